package talrolin.baukasten;

import java.util.Vector;

/**
 * Bereits geparster und umbrochener Text einer RTFTextArea, wie er in deren
 * Text-Cache abgelegt wird.
 */
public class RTFParsedText {

    String unwrappedText;   // Text, wie er urspruenglich angegeben wurde
    String parsedText;      // Text ohne Formatierungsangaben
    Vector lines;           // umbrochene Zeilen (String)
    Vector attribs;         // je Zeile ein Vector von Rectangle oder null

    public RTFParsedText(String unwrappedText, String parsedText, Vector lines, Vector attribs) {
        this.unwrappedText = unwrappedText;
        this.parsedText = parsedText;
        this.lines = lines;
        this.attribs = attribs;
    }
}
