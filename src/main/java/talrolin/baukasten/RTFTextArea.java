package talrolin.baukasten;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Hashtable;
import java.util.Vector;

/** The class RTFTextArea implements a multiline textarea that can be
 * accessed as if it was a TextArea but with formatting and multiple fonts.<br>
 * This is made possible by parsing the text when the setText-method
 * is called, attaching formatting infos to each word-wrapped line and
 * storing these infos in a vector.
 */
public class RTFTextArea extends Panel implements AdjustmentListener {

    public Color BACKGROUND = Color.white;
    public static final Color R_BACKGROUND = new Color(200, 200, 200);
    public static final Color MEDIUM_GREY = new Color(0x7f, 0x7f, 0x7f);
    public static final Color LIGHT_GREY = new Color(0xdf, 0xdf, 0xdf);
    public static final Color LIGHTER_GREY = new Color(0xef, 0xef, 0xef);
    // Formatierungs-Flags
    public static final int ALL_FLAGS = 0xff;
    public static final int BOLD_ON = (1 << 0);
    public static final int BOLD_OFF = (1 << 1);
    public static final int ITALIC_ON = (1 << 2);
    public static final int ITALIC_OFF = (1 << 3);
    public static final int END_OF_WORD = (1 << 4);
    // Konstanten, die Groesse von Scrollbar und horizontalen Rand angeben
    public static final int SCROLLBARWIDTH = 18;
    public static final int HORIZONTAL_GAP = 4;
    // Halten den unbearbeiteten Text und den schon geparsten, aber nicht word-gewraten Text
    private String unwrappedText = new String("");
    private String parsedText = new String("");
    // Fonts zum Malen des Textes
    private Font plainFont;
    private FontMetrics plainFontMetrics;
    private Font boldFont;
    private FontMetrics boldFontMetrics;
    private Font italicFont;
    private FontMetrics italicFontMetrics;
    private Font boldItalicFont;
    private FontMetrics boldItalicFontMetrics;
    // Zeilen und zugehoerige Attribute
    private Vector lines = new Vector(10, 3);
    private Vector attribs = new Vector(10, 3);
    // Nuetzliche Internas
    private boolean lastBold, lastItalic;
    private int lastNumWords, numRemovedSpaces;
    private int lineHeight;
    private int topLine;
    private int maxLine, maxLengthPixel;
    // Scrollbar
    private Scrollbar scrollbar;
    private boolean withScrollbar;
    private boolean blockMode;	//	Block oder Typewriter?
    // Cache fuer schon geparste Texte
    private Hashtable textCache;

    
    /** Erzeugt neue RTFTextArea mit Standard-Size, also 0x0
     *
     * @param	f			Der Font, mit dem im Fenster geschrieben wird
     * @see	 #RTFTextArea(Font,int,int)
     */
    public RTFTextArea(Font f) { this(f, new String(""), 0, 0); }
    /** Erzeugt neue RTFTextArea mit gegebener Size, berechnet anhand von Zeilen/Spalten
     *
     * @param	f			Der Font, mit dem im Fenster geschrieben wird
     * @param	rows		Anzahl an Zeilen
     * @param	cols		Anzahl an Spalten (gemessen an der Breite des Buchstabens 'e')
     * @see	 #RTFTextArea(Font,String,int,int)
     */
    public RTFTextArea(Font f, int rows, int cols) { this(f, new String(""), rows, cols); }
    /** Erzeugt neue RTFTextArea mit Standard-Size (0x0) und gegebenem Text
     *
     * @param	f			Der Font, mit dem im Fenster geschrieben wird
     * @param	text		Der zu schreibende Text
     * @see	 #RTFTextArea(Font,String,int,int)
     */
    public RTFTextArea(Font f, String text) { this(f, text, 0, 0); }
    /** Erzeugt neue RTFTextArea mit gegebener Size, berechnet anhand von Zeilen/Spalten 
     * 
     * Parameter
     * @param	f 		Der Font, mit dem im Fenster geschrieben wird
     * @param	text		Der zu schreibende Text
     * @param	rows		Anzahl an Zeilen
     * @param	cols		Anzahl an Spalten (gemessen an der Breite des Buchstabens 'e')
     */
    public RTFTextArea(Font f, String text, int rows, int cols) {
        // setup
        setLayout(null);
        setBackground(BACKGROUND);     
        topLine = 0;
        withScrollbar = false;
        // Einbauen der Scrollbar-Sache
        scrollbar = new Scrollbar(Scrollbar.VERTICAL);
        add(scrollbar);
        scrollbar.addAdjustmentListener(this);
        // Bounds are still 0x0 here. setBounds places the scrollbar again once the real size is
        // known.
        Rectangle bounds = bounds();
        scrollbar.setBounds(bounds.width - 2 - SCROLLBARWIDTH, 2, SCROLLBARWIDTH, bounds.height - 4);
        scrollbar.setBackground(R_BACKGROUND);
        scrollbar.hide();
        // Speicherung der Fonts...
        setFont(f);
        // Groesse des Fensters errechnend
        StringBuffer s = new StringBuffer("");
        for (int i = 0; i < cols; i++) 
            s.append("e");
        // lineHeight must be set before setSize, because setBounds divides by it to get maxLine.
        lineHeight = plainFontMetrics.getHeight();
        setSize(plainFontMetrics.stringWidth(s.toString()), rows * plainFontMetrics.getHeight());
        // Block-Modus:
        blockMode = true;
        // nuetzliche Internas...
        lastBold = false;
        lastItalic = false;
        lastNumWords = 0;
        textCache = new Hashtable(100);
        // Los geht s
        setText(text);
    }
    /** Setzt die Fonts fuer die verschiedenen Formatierungen
     *
     * Aus dem Font f werden Plain-, Bold-, Italic- und Bold-Italic-Fonts
     * gleichen Namens und gleicher Groesse abgeleitet.
     */
    public void setFont(Font f) {
        // The derived fonts share the name and size of f. The constructor needs plainFontMetrics
        // from here before it computes its size.
        super.setFont(f);
        // Der "lokale" Font
            plainFont = new Font(f.getName(), Font.PLAIN, f.getSize());
        plainFontMetrics = getFontMetrics(plainFont);
        // Die anderen Fonts und die zugehoerigen FontMetrics
        boldFont = new Font(plainFont.getName(), Font.BOLD, plainFont.getSize());
        boldFontMetrics = getFontMetrics(boldFont);
        italicFont = new Font(plainFont.getName(), Font.ITALIC, plainFont.getSize());
        italicFontMetrics = getFontMetrics(italicFont);
        boldItalicFont = new Font(plainFont.getName(), Font.BOLD + Font.ITALIC, plainFont.getSize());
        boldItalicFontMetrics = getFontMetrics(boldItalicFont);
        // Nach dem Konstruktor: Zeilenhoehe und Wordwrap an den neuen Font anpassen
        if (textCache != null) {
            lineHeight = plainFontMetrics.getHeight();
            maxLine = (bounds().height - 2)/lineHeight;
            textCache = new Hashtable(100);
            setText(getText());
        }
    }
    /** Setzt die Hintergrundfarbe
    */
    public void setBackground(Color c) { super.setBackground(c); BACKGROUND = c;	}     
    /***********************************************
     ********************** P A I N T **************
     ***********************************************/
    /** Malt RTFTextArea
     */
    public void paint(Graphics g) {
        // Hintergrund und Rahmen malen
        Rectangle bounds = bounds();
        g.setColor(BACKGROUND);
        g.fillRect(0, 0, bounds.width, bounds.height);
        g.setColor(MEDIUM_GREY);
        g.fillRect(0, 0, bounds.width-1, 1);
        g.fillRect(0, 0, 1, bounds.height-1);
        g.setColor(LIGHT_GREY);
        g.fillRect(1, bounds.height-2, bounds.width-2, 1);
        g.fillRect(bounds.width-2, 1, 1, bounds.height-3);
        g.setColor(LIGHTER_GREY);
        g.fillRect(0, bounds.height-1, bounds.width, 1);
        g.fillRect(bounds.width-1, 0, 1, bounds.height-1);
        g.setColor(Color.black);
        g.fillRect(1,1,bounds.width-3,1);
        g.fillRect(1,1,1,bounds.height-3);
        // drawString takes the baseline, so the first line is drawn one lineHeight down.
        int y = lineHeight;
        boolean bold = false, italic = false;
        // Pruefen, ob in den weggescrollten Zeilen bold oder italic gesetzt wurde
        for (int i = 0; i < topLine; i++) {
            Vector lineAttribs = (Vector) attribs.elementAt(i);
            if (lineAttribs != null) {
                for (int j = 0; j < lineAttribs.size(); j++) {
                    // Each attribute is a Rectangle used as a record: x is the character position
                    // in the line, y is one flag value (BOLD_ON, BOLD_OFF, ITALIC_ON, ITALIC_OFF
                    // or END_OF_WORD), and width is the extra pixel gap inserted there for
                    // justification.
                    Rectangle p = (Rectangle) lineAttribs.elementAt(j);
                    if (p.y == BOLD_ON) bold = true;
                    else
                    if (p.y == BOLD_OFF) bold = false;
                    else
                    if (p.y == ITALIC_ON) italic = true;
                    else
                    if (p.y == ITALIC_OFF) italic = false;
                }
            }
        }
        // At most maxLine lines are drawn, starting at topLine.
        for (int i = topLine; i < Math.min(lines.size(), topLine + maxLine); i++) {
            if (attribs.elementAt(i) != null) {
                // Formatierte Zeile: stueckweise malen
                Vector lineAttribs = (Vector) attribs.elementAt(i);
                String lineString = (String) lines.elementAt(i);
                int stringStart = 0;
                int pixelStart = HORIZONTAL_GAP;
                Rectangle p = new Rectangle(0, 0, 0, 0);
                for (int j = 0; j < lineAttribs.size(); j++) {
                    p = (Rectangle) lineAttribs.elementAt(j);
                    if (bold && italic) g.setFont(boldItalicFont);
                    else
                    if (bold) g.setFont(boldFont);
                    else
                    if (italic) g.setFont(italicFont);
                    else g.setFont(plainFont);
                    // Positionen hinter dem Zeilenende kappen
                    if (p.x > lineString.length()) p.x = lineString.length();
                    String subString = lineString.substring(stringStart, p.x);
                    g.drawString(subString, pixelStart, y);
                    // Auf X-Koordinate, wo naechster String angefangen wird:
                    if (bold && italic) pixelStart += boldItalicFontMetrics.stringWidth(subString);
                    else
                    if (bold) pixelStart += boldFontMetrics.stringWidth(subString);
                    else
                    if (italic) pixelStart += italicFontMetrics.stringWidth(subString);
                    else
                    pixelStart += plainFontMetrics.stringWidth(subString);
                    // After each piece comes the justification gap stored in width, which is zero
                    // except for END_OF_WORD markers built by makeBlock. The flag is applied only
                    // after the text before its position has been drawn.
                    pixelStart += p.width;
                    if (p.y == BOLD_ON) bold = true;
                    else
                    if (p.y == BOLD_OFF) bold = false;
                    else 
                    if (p.y == ITALIC_ON) italic = true;
                    else
                    if (p.y == ITALIC_OFF) italic = false;
                    stringStart = p.x;
                }
                // Jetzt muessen wir noch den Rest fertig malen...
                if (bold && italic) g.setFont(boldItalicFont);
                else
                if (bold) g.setFont(boldFont);
                else
                if (italic) g.setFont(italicFont);
                else
                g.setFont(plainFont);
                String subString = lineString.substring(stringStart, lineString.length());
                g.drawString(subString, pixelStart, y);
            } else { // wenn lineAttribs == null
                // sonst, als sei nichts gewesen:
                g.drawString((String) lines.elementAt(i), HORIZONTAL_GAP, y);
            }
            y += lineHeight;
        }
        if (withScrollbar) {
            // The visible amount is maxLine and the maximum is the line count, so the thumb size
            // reflects the visible share.
            scrollbar.setValues(topLine, maxLine, 0, lines.size());
            scrollbar.setLineIncrement(1);
            scrollbar.setPageIncrement(maxLine);
        }
    }
    public void update(Graphics g) { paint(g); }
    /***********************************************
     ***************** S  E  T   S I Z E ***********
     ***********************************************/
    /** Setzt die Groesse der RTFTextArea, word-wraped den Text entsprechend neu. Verwaltet Scrollbar.
     * 
     * Parameter
     * @param	width			Breiteangabe
     * @param	height			Hoeheangabe
     */
    public void setSize(int width, int height) { setBounds(bounds().x, bounds().y, width, height); }
    /** dito mit Dimension
     * 
     * @param	d	Dimension
     * @see	 #setSize(int,int)
     */
    public void setSize(Dimension d) { setBounds(bounds().x, bounds().y, d.width, d.height); }
    /** setzt die Location der RTFTextArea
     * 
     * Parameter 
     * 		x	X-Koordinate von oben links
     * 		y	Y-Koordinate von oben links
     */
    public void setLocation(int x, int y) { setBounds(x, y, bounds().width, bounds().height); }
    /** setzt die Location der RTFTextArea
     *
     * @param	p	Point, in den RTFTextArea verschoben werden soll, gibt 
     * 					Ortskoordinaten der linken oberen Ecke an.
     * @see	 #setLocation(int,int)
     */
    public void setLocation(Point p) { setBounds(p.x, p.y, bounds().width, bounds().height); }	
    /** setzt die Dimension der RTFTextArea
     * 
     * Parameter
     * @param	x 	X-Koordinate linken oberen Ecke
     * @param	y 	Y-Koordinate linken oberen Ecke
     * @param	width 	Breite
     * @param	height 	Hoehe
     */
    public void setBounds(int x, int y, int width, int height) {
        // The old width has to be read before super.setBounds replaces it.
        int oldWidth = bounds().width;			
        super.setBounds(x, y, width, height);
        Rectangle bounds = bounds();
        // Scrollbar richtig plazieren
        if (scrollbar != null)
            scrollbar.setBounds(bounds.width - 2 - SCROLLBARWIDTH, 2, 
            SCROLLBARWIDTH, bounds.height - 4);

        // maximale Zeilenanzahl errechnen...
        maxLine = (bounds.height - 2)/lineHeight;
        // Text neu wordwrapen?
        if (oldWidth != bounds.width) {							
            // Example: width 300 leaves 300-18-8-4 = 270 pixels for text.
            maxLengthPixel = bounds.width - SCROLLBARWIDTH - 8 - HORIZONTAL_GAP;
            // Cached wraps depend on maxLengthPixel, so the cache is thrown away whenever the
            // width changes.
            textCache = new Hashtable(100);
            setText(getText());
        } else {
            // Breite unveraendert, Scrollbar noetig?
            if (lines.size() > maxLine) {
                withScrollbar = true;
                scrollbar.show();
            } else {
                topLine = 0;
                withScrollbar = false;
                scrollbar.hide();
            }
        }
        repaint();
    }
    /***********************************************
     ********* P A R S E, M A K E S ****************
     ********* W O R D W R A P . . .      **********
     ***********************************************/
    private String[] parseText(String text) {
        StringBuffer parsedText = new StringBuffer(text.length());
        StringBuffer tokens = new StringBuffer(text.length());
        // Umwandeln in Initial-leere Buffers
        for (int i = 0; i < text.length(); i++) tokens.append(0);
        int parsedTextLength = 0;
        for (int i = 0; i < text.length(); i++) {
            String letter = new String(new Character(text.charAt(i)).toString());
            if (letter.equals("<")) {
                // passendes '>' suchen
                int j = i + 1;
                while ((j < text.length()) && (! new String(new Character(text.charAt(j)).toString()).equals(">"))) j++;
                if (j >= text.length()) {
                    // Without a closing '>' parsing stops here, and the rest of the text is
                    // dropped from the parsed result.
                    Rechner.out("FEHLER in RTFTextArea: Kein passendes '>' f\u00fcr '<' an Position " + i);
                    break;
                }
                // Tags are matched case-insensitively. An unknown tag is dropped and leaves no
                // mark in the text.
                String token = text.substring(i + 1, j);
                // Tokenizen...
                if (token.equalsIgnoreCase("b") || token.equalsIgnoreCase("strong")) 
                    tokens.setCharAt(parsedTextLength, (char) ((int) tokens.charAt(parsedTextLength) | BOLD_ON));
                else
                if (token.equalsIgnoreCase("/b") || token.equalsIgnoreCase("/strong")) 
                    tokens.setCharAt(parsedTextLength, (char) ((int) tokens.charAt(parsedTextLength) | BOLD_OFF));
                else
                if (token.equalsIgnoreCase("i")) 
                    tokens.setCharAt(parsedTextLength, (char) ((int) tokens.charAt(parsedTextLength) | ITALIC_ON));
                else
                if (token.equalsIgnoreCase("/i")) 
                    tokens.setCharAt(parsedTextLength, (char) ((int) tokens.charAt(parsedTextLength) | ITALIC_OFF));
                else
                if (token.equalsIgnoreCase("br") || token.equalsIgnoreCase("p")) {
                    parsedText.append("\n");
                    parsedTextLength++;
                }
                // i lands on the closing '>' and the loop's i++ moves past it.
                i = i + token.length() + 1; // hinter das schliessende '>' springen
            } else
            if (letter.equals("&")) {
                if (i < text.length() - 1) {
                    String nextLetter = new String(new Character(text.charAt(i + 1)).toString());
                    // "&<" is the only escape. Any other '&' is copied as is.
                    if (nextLetter.equals("<")) { // "&<" steht fuer ein literales '<'
                        i++;
                        parsedText.append("<");
                        parsedTextLength++;
                    } else {
                        parsedText.append("&");
                        parsedTextLength++;
                    }
                } else { // '&' am Textende
                    parsedText.append("&");
                    parsedTextLength++;
                }
            } else {
                parsedText.append(letter);
                parsedTextLength++;
            }
        }
        // Index 0 holds the text without tags. Index 1 holds one flag slot per input character,
        // addressed by position in the parsed text.
        String[] parseResult = new String[2];
        parseResult[0] = parsedText.toString();
        parseResult[1] = tokens.toString();
        return parseResult;
    }
    /** Verteilt den Restplatz der Zeile auf die Wortzwischenraeume (Blocksatz)
     *
     * Parameterznamen:
     * @param	lineAttribs		Attribute der Zeile
     * @param	lineLengthPixel		Laenge der Zeile (Text), dient der Ausrichtung
     * @param	numWords	 Anzahl der Woerter
     * @param	lineLength	 Laenge der Zeile in Zeichen
     * @return				Attribute mit Wortabstaenden
     */
    private final Vector makeBlock(Vector lineAttribs, int lineLengthPixel, int numWords, int lineLength) {
        // A single word has no gap to widen, and returning here also keeps the division below away
        // from zero.
        if (numWords <= 1) return lineAttribs;
        numWords--;
        Vector returnAttribs = new Vector(lineAttribs.size());
        // The spare pixels go into numWords-1 gaps. Example: maxLengthPixel 200, lineLengthPixel
        // 187, 4 words: 13 pixels over 3 gaps gives commonGap 4 and extraGap 1, so the gaps are 5,
        // 4, 4.
        int commonGap = (maxLengthPixel - lineLengthPixel)/numWords;
        int extraGap = (maxLengthPixel - lineLengthPixel)%numWords;
        for (int i = 0; i < lineAttribs.size(); i++) {
            Rectangle r = (Rectangle) lineAttribs.elementAt(i);
            // Positionen hinter dem Zeilenende kappen
            if (r.x > lineLength) r.x = lineLength;
            if (r.y != END_OF_WORD) {
                returnAttribs.addElement(r);
            } else {
                if (extraGap > 0) {
                    extraGap--;
                    returnAttribs.addElement(new Rectangle(r.x, r.y, commonGap + 1, 0));
                } else {
                    returnAttribs.addElement(new Rectangle(r.x, r.y, commonGap, 0));
                }					
            }
        }
        return returnAttribs;
    }
    /** Entfernt die Attribute-Elemente, die "end of word" sind.
    */ 
    private final Vector removeBlock(Vector lineAttribs) {
        Vector returnAttribs = new Vector(lineAttribs.size());
        for (int i = 0; i < lineAttribs.size(); i++) {
            Rectangle r = (Rectangle) lineAttribs.elementAt(i);
            if (r.y != END_OF_WORD) returnAttribs.addElement(r);
        }
        return returnAttribs;
    }
    private Vector newLineAttribs() {
        // Nur im Block-Modus wird ein Vector fuer die Word-End-Marker angelegt
        if (blockMode) return new Vector(10, 2);
        else return null;
    }
    /** Pixelbreite der Zeile n; bold und italic werden ab der ersten Zeile verfolgt.
     */
    private int linePixelLength(String lineString, int n) {
        boolean bold = false, italic = false;
        int length = 0;
        for (int i = 0; i <= n; i++) {
            Vector lineAttribs = (Vector) attribs.elementAt(i);
            int count = (lineAttribs == null) ? 0 : lineAttribs.size();
            int stringStart = 0;
            for (int j = 0; j <= count; j++) {
                Rectangle p = (j < count) ? (Rectangle) lineAttribs.elementAt(j) : new Rectangle(lineString.length(), 0, 0, 0);
                if (i == n) {
                    int end = Math.min(p.x, lineString.length());
                    String subString = lineString.substring(stringStart, end);
                    if (bold && italic) length += boldItalicFontMetrics.stringWidth(subString);
                    else if (bold) length += boldFontMetrics.stringWidth(subString);
                    else if (italic) length += italicFontMetrics.stringWidth(subString);
                    else length += plainFontMetrics.stringWidth(subString);
                    stringStart = end;
                }
                if (p.y == BOLD_ON) bold = true;
                else if (p.y == BOLD_OFF) bold = false;
                else if (p.y == ITALIC_ON) italic = true;
                else if (p.y == ITALIC_OFF) italic = false;
            }
        }
        return length;
    }
    /** Entfernt Leerzeichen am Zeilenende und merkt sich deren Anzahl in numRemovedSpaces.
     */
    private final String removeTrailingSpaces(String str) {
        // numRemovedSpaces counts spaces cut from the end and is read right after the call.
        int end = str.length();
        while ((end > 0) && (str.charAt(end - 1) <= ' ')) end--;
        String trimmed = str.substring(0, end);
        numRemovedSpaces = str.length() - trimmed.length();
        return trimmed;
    }
    /***********************************************
     ********* S E T   T E X T *********************
     ***********************************************/
    /** Text an vorhandenen Text anhaengen, word-wraping und Ausrichtung gegebenenfalls.
     * 
     * Parameter
     * @param	text	<code>String</code>: Anzuhaengender Text
     */
    public void appendText(String text) {
        unwrappedText = new String(unwrappedText + text);
        // Nachsehen, ob schonmal geparst
        RTFParsedText cached = (RTFParsedText) textCache.get(unwrappedText);
        if (cached == null) {
            String parsedResult[] = parseText(text);
            String newParsedText = parsedResult[0];
            parsedText = new String(parsedText + newParsedText);
            String tokens = parsedResult[1];
            // Zusammensetzen des Strings gemaess Wordwrap-Algorithmus
            // Letzte Zeile fortsetzen oder neue beginnen
            StringBuffer line;
            if (lines.isEmpty()) {
                line = new StringBuffer("");
            } else {
                // vorherige letzte Zeile wieder aufnehmen
                line = new StringBuffer((String) lines.elementAt(lines.size() - 1));
                lines.removeElementAt(lines.size() - 1);
            }
            // Wir wollen uns das Wort merken
            StringBuffer word = new StringBuffer("");
            // und dazugehoerige Attribute
            boolean bold = lastBold;
            boolean italic = lastItalic;
            int numWords = lastNumWords;
            int position = 0;
            // die Laenge der Zeilen...
            // Eine fortgesetzte Zeile bringt ihre bisherige Breite mit
            int lineLengthPixel = attribs.isEmpty() ? 0 : linePixelLength(line.toString(), attribs.size() - 1);
            int wordLengthPixel = 0, letterLengthPixel = 0;
            int spaceLength = plainFontMetrics.stringWidth(" ");
            bounds();
            Vector lineAttribs;
            if (attribs.isEmpty()) {
                lineAttribs = newLineAttribs();
            } else {
                lineAttribs = (Vector) attribs.elementAt(attribs.size() - 1);
                attribs.removeElementAt(attribs.size() - 1);
            }

            for (int i = 0; i < newParsedText.length(); i++) { // weitere Buchstaben nehmen
                String letter = new String(new Character(newParsedText.charAt(i)).toString());
                int token = (int) tokens.charAt(i);
                // aktuelle Position in der Zeile
                position = line.length() + word.length();
                // Attribute
                if ((token != 0) && (lineAttribs == null))	lineAttribs = new Vector(4, 2);
                // ON is tested before OFF with else-if. If both flags sit on the same position,
                // only the ON is applied.
                if ((token & BOLD_ON) == BOLD_ON) {
                    lineAttribs.addElement(new Rectangle(position, BOLD_ON, 0, 0));
                    bold = true;
                } else
                if ((token & BOLD_OFF) == BOLD_OFF) {
                    lineAttribs.addElement(new Rectangle(position, BOLD_OFF, 0, 0));
                    bold = false;
                }
                if ((token & ITALIC_ON) == ITALIC_ON) {
                    lineAttribs.addElement(new Rectangle(position, ITALIC_ON, 0, 0));
                    italic = true;
                } else
                if ((token & ITALIC_OFF) == ITALIC_OFF) {
                    lineAttribs.addElement(new Rectangle(position, ITALIC_OFF, 0, 0));
                    italic = false;
                }
                // Laenge des gerade eingelesenen Buchstabens in Pixel
                if (bold && italic) letterLengthPixel = boldItalicFontMetrics.stringWidth(letter.toString());
                else
                if (bold) letterLengthPixel = boldFontMetrics.stringWidth(letter.toString());
                else
                if (italic) letterLengthPixel = italicFontMetrics.stringWidth(letter.toString());
                else letterLengthPixel = plainFontMetrics.stringWidth(letter.toString());

                if (letter.equals(" ") || letter.equals("\n")) {
                    // Zeilenumbrueche und Leerzeichen beenden ein Wort
                    if (letter.equals(" ")	&& // Wort und Leerzeichen passen noch in die Zeile
                            (lineLengthPixel + wordLengthPixel + letterLengthPixel <= maxLengthPixel)) {
                        numWords++;
                        line.append(word);
                        line.append(letter);
                        lineLengthPixel = lineLengthPixel + wordLengthPixel + letterLengthPixel;
                        // Word-End-Marker setzen
                        if (blockMode)
                            lineAttribs.addElement(new Rectangle(position, END_OF_WORD, 0, 0));
                        word = new StringBuffer("");
                        wordLengthPixel = 0;
                    } else
                    if (lineLengthPixel + wordLengthPixel <= maxLengthPixel) {

                        // Wort passt noch, Zeile wird abgeschlossen
                        line.append(word);
                        lineLengthPixel += wordLengthPixel;
                        if (blockMode) {
                            if (letter.equals("\n")) {
                                // A line ended by a hard break is left ragged. Only its word-end
                                // markers are dropped, and its formatting markers are kept.
                                lineAttribs = removeBlock(lineAttribs);
                            } else {
                                // numWords + 1 also counts the word just appended, which got no
                                // END_OF_WORD marker.
                                lineAttribs = makeBlock(lineAttribs, lineLengthPixel, numWords + 1, line.length());
                            }
                        }
                        numWords = 0;
                        word = new StringBuffer("");
                        wordLengthPixel = 0;
                        lines.addElement(line.toString());
                        attribs.addElement(lineAttribs);
                        lineAttribs = newLineAttribs();
                        line = new StringBuffer("");
                        lineLengthPixel = 0;
                    } else { // Wort passt nicht mehr in die Zeile
                        if (blockMode) {
                            // Only trailing spaces are dropped. The pixel length is corrected with
                            // the plain-font space width, whatever font the spaces were measured
                            // in.
                            line = new StringBuffer(removeTrailingSpaces(line.toString()));
                            lineLengthPixel -= numRemovedSpaces * spaceLength;
                            lineAttribs = makeBlock(lineAttribs, lineLengthPixel, numWords, line.length());
                        }
                        // Wort in neue Zeile uebernehmen
                        numWords = 0;
                        lines.addElement(line.toString());
                        attribs.addElement(lineAttribs);
                        lineAttribs = newLineAttribs();
                        // The unfinished word becomes the start of the new line, and word gets a
                        // fresh buffer right after.
                        line = word;
                        lineLengthPixel = wordLengthPixel;
                        word = new StringBuffer("");
                        wordLengthPixel = 0;
                        if (blockMode) {
                            // The word carried over ends with a marker, so the gap after it can be
                            // widened when this line is justified.
                            lineAttribs.addElement(new Rectangle(line.length(), END_OF_WORD, 0, 0));
                            numWords++;
                        }
                        // Bei Zeilenumbruch die neue Zeile gleich abschliessen
                        if (letter.equals("\n")) {
                            lineAttribs = removeBlock(lineAttribs);
                            lines.addElement(line.toString());
                            attribs.addElement(lineAttribs);
                            lineAttribs = newLineAttribs();
                            line = new StringBuffer("");
                            lineLengthPixel = 0;
                            // The newline has already closed the line, so nothing is appended for
                            // it below.
                            letter = new String("");
                            letterLengthPixel = 0;
                        }
                        line.append(letter);
                        lineLengthPixel += letterLengthPixel;
                    }
                } else { // Buchstabe gelesen, Position und Token bereits oben erledigt
                    // Laenge des Buchstabens ist bereits oben errechnet worden...
                    // Buchstabe an Wort anhaengen
                    word.append(letter);
                    wordLengthPixel += letterLengthPixel;
                }
            }
            // Beim letzten Zeichen noch testen
            if (lineLengthPixel + wordLengthPixel > maxLengthPixel) {
                if (blockMode) {
                    line = new StringBuffer(removeTrailingSpaces(line.toString()));
                    lineLengthPixel -= numRemovedSpaces * spaceLength;
                    lineAttribs = makeBlock(lineAttribs, lineLengthPixel, numWords, line.length());
                }
                lines.addElement(line.toString());
                attribs.addElement(lineAttribs);
                lineAttribs = newLineAttribs();
                line = new StringBuffer("");
            }
            line.append(word);
            // Schliessende Tags am Textende gelten fuer den angehaengten Text
            if (newParsedText.length() < tokens.length()) {
                int token = (int) tokens.charAt(newParsedText.length());
                if ((token != 0) && (lineAttribs == null)) lineAttribs = new Vector(4, 2);
                if ((token & BOLD_OFF) == BOLD_OFF) {
                    lineAttribs.addElement(new Rectangle(line.length(), BOLD_OFF, 0, 0));
                    bold = false;
                }
                if ((token & ITALIC_OFF) == ITALIC_OFF) {
                    lineAttribs.addElement(new Rectangle(line.length(), ITALIC_OFF, 0, 0));
                    italic = false;
                }
            }

            lines.addElement(line.toString());
            attribs.addElement(lineAttribs);
            lastBold = bold;
            lastItalic = italic;
            lastNumWords = numWords;
            // Scrollbar ein- oder ausblenden
            if (lines.size() > maxLine) {
                withScrollbar = true;
                scrollbar.show();
            } else {
                topLine = 0;
                withScrollbar = false;
                scrollbar.hide();
            }
            // Stores a copy made by getParsedText, with every line and Rectangle copied.
            textCache.put(unwrappedText, getParsedText());
            repaint();
        } else // schon geparsten Text aus dem Cache nehmen
           setText(cached);
    }
    public void setText(String newText) {
        // Only wrapping and parsing state is reset here. appendText then rebuilds everything from newText.
        lines = new Vector(10, 3);
        attribs = new Vector(10, 3);
        unwrappedText = new String("");
        parsedText = new String("");
        lastBold = false;
        lastItalic = false;
        lastNumWords = 0;
        topLine = 0;
        appendText(newText);
    }
    /** mit Attributen
     */
    public void setText(RTFParsedText r) {
        // The vectors of r are copied (getParsedText), so later appends leave r, e.g. a cached
        // text, unchanged.
        unwrappedText = r.unwrappedText;
        parsedText = r.parsedText;
        lines = r.lines;
        attribs = r.attribs;
        r = getParsedText();
        lines = r.lines;
        attribs = r.attribs;
        lastBold = false;
        lastItalic = false;
        lastNumWords = 0;
        topLine = 0;
        // Scrollbar ein- oder ausblenden
        if (lines.size() > maxLine) {
            withScrollbar = true;
            scrollbar.show();
        } else {
            topLine = 0;
            withScrollbar = false;
            scrollbar.hide();
        }
        repaint();
    }
    public void setBlockMode(boolean b) {
        // Word-end markers only exist in block mode, so switching modes rewraps the text.
        if (b != blockMode) {		
            blockMode = b;
            textCache = new Hashtable(100);
            setText(unwrappedText);
        }
    }
    public boolean isBlockMode() {
        return blockMode;
    }
    /***********************************************
     ********* G E T   T E X T *********************
     ***********************************************/
    /*	Hol den Text, wie er urspruenglich angegeben wurde	*/
    public String getText() { return unwrappedText; }

    public RTFParsedText getParsedText() {
        Vector linesClone = new Vector(lines.size());
        Vector attribsClone = new Vector(attribs.size());
        // Jeden einzelnen Vector clonen...
        for (int i = 0; i < lines.size(); i++) 
            linesClone.addElement(new String((String) lines.elementAt(i)));
        for (int i = 0; i < attribs.size(); i++)
            if (attribs.elementAt(i) != null) {
                Vector lineAttribs = (Vector) attribs.elementAt(i);
                Vector lineAttribsClone = new Vector(lineAttribs.size());
                lineAttribsClone = new Vector(lineAttribs.size());
                for (int j = 0; j < lineAttribs.size(); j++) {
                    Rectangle r = (Rectangle) lineAttribs.elementAt(j);
                    lineAttribsClone.addElement(new Rectangle(r.x, r.y, r.width, r.height));
                }
                attribsClone.addElement(lineAttribsClone);
            } else attribsClone.addElement(null);
        RTFParsedText r = new RTFParsedText(unwrappedText, parsedText, linesClone, attribsClone);	
        return r;
    }
    /***********************************************
     ********* S C R O L L B A R *******************
     ***********************************************/
    public void adjustmentValueChanged(AdjustmentEvent event) {
        // Page steps move by maxLine lines, arrow steps by one, and dragging takes the scrollbar
        // value directly.
        int type = event.getAdjustmentType();
        // Seitenweise
        if (type == AdjustmentEvent.BLOCK_INCREMENT)	topLine += maxLine;
        else
        if (type == AdjustmentEvent.BLOCK_DECREMENT) topLine -= maxLine;
        else
        // 1er-Step
        if (type == AdjustmentEvent.UNIT_INCREMENT) topLine++;
        else
        if (type == AdjustmentEvent.UNIT_DECREMENT) topLine--;
        else
        if (type == AdjustmentEvent.TRACK) topLine = event.getValue();
        // topLine im gueltigen Bereich halten
        topLine = Math.max(topLine, 0);
        topLine = Math.min(topLine, lines.size() - maxLine);
        repaint();
    }
}
