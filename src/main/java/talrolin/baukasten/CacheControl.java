/*
 * Window of five drop-down menus that set the cache size, line size, associativity, write mode and
 * replacement strategy of parent.tag. handleEvent sends each menu's action event to its own
 * selected...Choice method. Each of those methods reads the other menus or the tag and calls the
 * tag's setters. The three geometry handlers end with setChoices, so the menus show the values the
 * tag was actually given; the one exception is switching the cache off. When a new geometry would
 * not fit (cache size below line size times ways), the handler shrinks the value the user did not
 * just pick: ways for a size or line change, line size for an associativity change.
 */
package talrolin.baukasten;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

public class CacheControl extends Frame {

    
    /**
     * Same 290 by 220 base that preferredSize scales with the font size.
     */
    public static final int WIDTH = 290;
    public static final int HEIGHT = 220;
    
    /**
     * Owner whose tag and cache fields receive and supply the cache settings.
     */
    private Speicherhierarchie parent;

    Panel labelPanel;
    Label cacheSizeLabel;
    Label lineSizeLabel;
    Label associativityLabel;
    Label writeModeLabel;
    Label replaceModeLabel;
    Panel choicePanel;
    Choice cacheSizeChoice;
    Choice lineSizeChoice;
    Choice associativityChoice;
    Choice writeModeChoice;
    Choice replaceModeChoice;

    /**
     * Builds a two-column GridBagLayout: right-aligned labels in column 0 and the matching menus
     * in column 1. Each column is a one-wide GridLayout with 5-pixel gaps, so label row i lines up
     * with menu row i. The setBounds y values step by 38 plus that 5-pixel gap: 0, 43, 86, 129,
     * 172.
     */
    public CacheControl(Speicherhierarchie parent) {
        super("CacheControl window");

        Font f;
        
        this.parent = parent;
        // Menus get a 10-point Dialog font when the small font size is 10 or less, otherwise the
        // shared dialog font.
        if (Rechner.SMALLFONTSIZE <= 10)
          f = new Font ("Dialog", Font.PLAIN, 10);
        else
          f = Rechner.DIALOGFONT;

	    GridBagLayout gridBagLayout1 = new GridBagLayout();
	    setLayout(gridBagLayout1);

	    setVisible(false);
        // insets() is overridden below, so this size already includes its extra 5/5/10/5 margin.
        setSize(insets().left + insets().right + 281, insets().top + insets().bottom + 234);
        setFont(new Font("Helvetica", Font.PLAIN, 12));
        setBackground(Color.lightGray);
        labelPanel = new Panel();
        labelPanel.setLayout(new GridLayout(0, 1, 5, 5));
        labelPanel.setBounds(insets().left + 1, insets().top + 10, 124, 214);
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // The label column only stretches vertically, whereas the menu panel fills its whole cell.
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(10, 0, 10, 0);
        ((GridBagLayout)getLayout()).setConstraints(labelPanel, gbc);
        
        add(labelPanel);
        cacheSizeLabel = new Label("Größe", Label.RIGHT);
        cacheSizeLabel.setBounds(0, 0, 124, 38);
        cacheSizeLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        labelPanel.add(cacheSizeLabel);
        lineSizeLabel = new Label("Größe der 'lines'", Label.RIGHT);
        lineSizeLabel.setBounds(0, 5+38, 124, 38);
        lineSizeLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        labelPanel.add(lineSizeLabel);
        associativityLabel = new Label("Assoziativität", Label.RIGHT);
        associativityLabel.setBounds(0, 5+38+38+5, 124, 38);
        associativityLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        labelPanel.add(associativityLabel);
        writeModeLabel = new Label("Schreibmodus", Label.RIGHT);
        writeModeLabel.setBounds(0, 5+38+38+5+38+5, 124, 38);
        writeModeLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        labelPanel.add(writeModeLabel);
        replaceModeLabel = new Label("Ersetzungsstrategie", Label.RIGHT);
        replaceModeLabel.setBounds(0, 5+38+38+5+38+5+38+5, 124, 38);
        replaceModeLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
        labelPanel.add(replaceModeLabel);
        choicePanel = new Panel();
        choicePanel.setLayout(new GridLayout(0, 1, 5, 5));
        choicePanel.setBounds(insets().left + 137, insets().top + 10, 134, 214);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10, 10, 10, 10);
        ((GridBagLayout)getLayout()).setConstraints(choicePanel, gbc);
        
        add(choicePanel);
        cacheSizeChoice = new Choice();
        cacheSizeChoice.addItem("(deaktiviert)");
        cacheSizeChoice.addItem("8");
        cacheSizeChoice.addItem("16");
        cacheSizeChoice.addItem("32");
        try {
	      // Index 1 is "8", so the size menu starts at the smallest enabled size; the tag is not
	      // told of this here.
	      cacheSizeChoice.select(1);
	    } catch (IllegalArgumentException iae) {
	      /* ignore */
	    }
        cacheSizeChoice.setBounds(0, 0, 134, 38);
        choicePanel.add(cacheSizeChoice);
        lineSizeChoice = new Choice();
        lineSizeChoice.addItem("1");
        lineSizeChoice.addItem("2");
        lineSizeChoice.addItem("4");
        lineSizeChoice.setBounds(0, 5+38, 134, 38);
        choicePanel.add(lineSizeChoice);
        associativityChoice = new Choice();
        associativityChoice.addItem("direct mapped");
        associativityChoice.addItem("zweifach");
        associativityChoice.addItem("vierfach");
        associativityChoice.addItem("voll");
        associativityChoice.setBounds(0, 5+38+38+5, 134, 38);
        choicePanel.add(associativityChoice);
        writeModeChoice = new Choice();
        writeModeChoice.addItem("write through");
        writeModeChoice.addItem("write back");
        writeModeChoice.setBounds(0, 5+38+38+5+38+5, 134, 38);
        choicePanel.add(writeModeChoice);
        replaceModeChoice = new Choice();
        replaceModeChoice.addItem("zufällig");
        replaceModeChoice.addItem("least recently used");
        replaceModeChoice.setBounds(0, 5+38+38+5+38+5+38+5, 134, 38);
        choicePanel.add(replaceModeChoice);
        // This replaces the title given to the superclass constructor.
        setTitle("Untitled");
        
        // Font anpassen
        cacheSizeChoice.setFont(f);
        lineSizeChoice.setFont(f);
        associativityChoice.setFont(f);
        // These two labels follow the small font size, overriding the 12-point Helvetica set
        // above; the other three labels keep it.
        writeModeLabel.setFont(new Font("Helvetica", Font.PLAIN, Rechner.SMALLFONTSIZE));
        writeModeChoice.setFont(f);
        replaceModeLabel.setFont(new Font("Helvetica", Font.PLAIN, Rechner.SMALLFONTSIZE));
        replaceModeChoice.setFont(f);
        // Replaces the lightGray set earlier with the owner's background colour.
        setBackground(parent.BACKGROUND);
    }


    public synchronized void show() {
	    super.show();
    } 

    /**
     * Adds a margin to the frame's own insets: 5 on top, left and right and 10 at the bottom.
     * Frame insets of top 20, left 4, bottom 4, right 4 become top 25, left 9, bottom 14, right 9.
     */
    public Insets insets() {
    
        Insets sup = super.insets();
        return new Insets(sup.top + 5, sup.left + 5, sup.bottom + 10, sup.right + 5);
    
    } 

    /**
     * Scales 290 by 220 by SMALLFONTSIZE/12 and truncates. At size 10 the factor is 0.833, giving
     * 241 by 183; at size 12 the base size comes back unchanged.
     */
    public Dimension preferredSize() {

	    double psX = 290;
	    double psY = 220;
	    double faktor = Rechner.SMALLFONTSIZE / 12.0;
	    psX *= faktor;
	    psY *= faktor;	
	
	return new Dimension((int)psX,(int)psY);
}
    
    /**
     * Reports the preferred size as the minimum, so the window asks for no less than the
     * font-scaled size.
     */
    public Dimension minimumSize() {
	
	return preferredSize();
}
    /**
     * Uses the old AWT event model: each menu's action event goes to its handler and returns true
     * to mark it consumed. Anything else goes to Frame's default handling.
     */
    public synchronized boolean handleEvent(Event evt) {
	
	// choice für Ersetzungsstrategie
	if (evt.id == Event.ACTION_EVENT && evt.target == replaceModeChoice) {
	    selectedReplaceModeChoice();
	    return true;
	}

	// choice für write back oder write through
	if (evt.id == Event.ACTION_EVENT && evt.target == writeModeChoice) {
	    selectedWriteModeChoice();
	    return true;
	}

    // choice für Assoziativität
	if (evt.id == Event.ACTION_EVENT && evt.target == associativityChoice) {
	    selectedAssociativityChoice();
	    return true;
	}

    // choice für Größe der lines
	if (evt.id == Event.ACTION_EVENT && evt.target == lineSizeChoice) {
	    selectedLineSizeChoice();
	    return true;
	}

    // choice für Größe des Caches
	if (evt.id == Event.ACTION_EVENT && evt.target == cacheSizeChoice) {
	    selectedcacheSizeChoice();
	    return true;
	}

	// A close request hides the window so that it can be shown again later.
	if (evt.id == Event.WINDOW_DESTROY) {
	    setVisible(false);
	    return true;
    }
	return super.handleEvent(evt);

}

    /**
     * Applies a new cache size. "(deaktiviert)" only switches the cache off and leaves the other
     * menus as they are. Otherwise the cache is switched on, and line size and ways are read back
     * from the tag before the size is set.
     */
    public synchronized void selectedcacheSizeChoice() {
	
	int cs;
	int ls;
	int a;
	String selection = cacheSizeChoice.getSelectedItem();
	    
    if (selection.equals("(deaktiviert)")) {
        
        //Cache deaktivieren
        parent.tag.disableCache();
    } 
    else {
            
	    // Reached only for the numeric items 8, 16 and 32.
	    int newCacheSize = Integer.valueOf(cacheSizeChoice.getSelectedItem()).intValue();
	    cs = newCacheSize;
	    ls = parent.tag.getLineSize();
	    a = parent.tag.getAssociativity();
	    // Only the choice "voll" keeps the cache fully associative: it is rebuilt direct mapped at
	    // the new size and made fully associative there. Other choices keep their ways.
	    boolean voll = associativityChoice.getSelectedItem().equals("voll");
	
        parent.tag.enableCache();
	    // Reduces the ways when the new size cannot hold them. New size 8 with line size 4 and 4
	    // ways needs 16, so ways become 8/4 = 2.
	    if (newCacheSize < ls * a && !voll) {
            a = newCacheSize/ls;
            parent.tag.setAssociativity(a);
        }
        if (voll) parent.tag.setAssociativity(1);
        
	    parent.tag.setCacheSize(newCacheSize);
	    // After full associativity is restored, setChoices gets cs as the way count, so its a ==
	    // cs branch reselects "voll".
	    if (voll) parent.tag.setAssociativity(0);
	
    	// Choices setzen
	    setChoices(cs, ls, voll ? cs : a);
    }
}

    /**
     * Applies a new line size. With the cache switched off, parent.cache.getMemorySize() is used
     * as cs for the fit check.
     */
    public synchronized void selectedLineSizeChoice() {
	
	int cs;
	int ls;
	int a;
	
	if (cacheSizeChoice.getSelectedItem().equals("(deaktiviert)"))
        cs = parent.cache.getMemorySize();
    else
        cs = Integer.valueOf(cacheSizeChoice.getSelectedItem()).intValue();  

	int newLineSize = Integer.valueOf(lineSizeChoice.getSelectedItem()).intValue();
	ls = newLineSize;
	a = parent.tag.getAssociativity();
	// Only the choice "voll" keeps the cache fully associative, as in selectedcacheSizeChoice.
	boolean voll = associativityChoice.getSelectedItem().equals("voll");
	if (voll) parent.tag.setAssociativity(1);
		
	// Too many ways for the new line size are cut to cs/ls: cs 16, ls 8 and 4 ways gives 16 < 32,
	// so 2 ways. The result is passed on as 1, 0 or the count, under the same coding as
	// selectedAssociativityChoice.
	if (cs < ls*a && !voll) {
        a = cs/ls;
	    if (a == 1)
            parent.tag.setAssociativity(1);
	    else if (a == cs)
   	        parent.tag.setAssociativity(0);
	    else
	        parent.tag.setAssociativity(a);
	}
		
	parent.tag.setLineSize(newLineSize);
	if (voll) parent.tag.setAssociativity(0);

	// Choices setzen
	setChoices(cs, ls, voll ? cs : a);
}

    /**
     * Maps the picked item to a way count, with "voll" meaning as many ways as the cache size,
     * then shrinks the line size if cs < a*ls. Example: cs 8, line size 4 and "vierfach" gives 8 <
     * 16, so the line size becomes 2; with "voll" any line size above 1 becomes cs/cs = 1.
     */
    public synchronized void selectedAssociativityChoice() {
	
	int cs;
	int ls;
	int a = 1;
	String selection;

	if (cacheSizeChoice.getSelectedItem().equals("(deaktiviert)"))
        cs = parent.cache.getMemorySize();
    else
        cs = Integer.valueOf(cacheSizeChoice.getSelectedItem()).intValue();
	
	ls = parent.tag.getLineSize();
	
	selection = associativityChoice.getSelectedItem();
	if (selection.equals("direct mapped"))
        a = 1;
	else if (selection.equals("zweifach"))
        a = 2;
	else if (selection.equals("vierfach"))
        a = 4;
	else
	    a = cs;
	
	if (cs < a*ls) {
	    ls = cs/a;
	    parent.tag.setLineSize(ls);
	}

	// The tag takes 1 for direct mapped, 0 for fully associative and the way count otherwise.
	if (a == 1)
	   parent.tag.setAssociativity(1);
	else if (a == cs)
   	    parent.tag.setAssociativity(0);
	else
	    parent.tag.setAssociativity(a);

	// Choices setzen
	setChoices(cs, ls, a);
}

    /**
     * Maps each write-mode item to the numeric code passed to the tag; any other text changes
     * nothing.
     */
    public synchronized void selectedWriteModeChoice() {
	    String selection = writeModeChoice.getSelectedItem();
	    if (selection.equals("write through"))
	        parent.tag.setWriteMode(10);
	    else if (selection.equals("write back"))
	        parent.tag.setWriteMode(11);
}

    /**
     * Maps the replacement item to a numeric code for the tag: "zufällig" gives 21 and "least
     * recently used" gives 20, the reverse of menu order.
     */
    public synchronized void selectedReplaceModeChoice() {
	String selection = replaceModeChoice.getSelectedItem();
	if (selection.equals("zufällig"))
	    parent.tag.setReplaceMode(21);
	else if (selection.equals("least recently used"))
	    parent.tag.setReplaceMode(20);
}


    /**
     * Makes the menus show the values just applied. A disabled cache selects index 0,
     * "(deaktiviert)", whatever cs is. Way counts other than 1, 2, 4 or cs match no branch and
     * leave the associativity menu as it was.
     */
    private synchronized void setChoices(int cs, int ls, int a) {

	if (parent.tag.isCacheDisabled())
        cacheSizeChoice.select(0);
    else
        cacheSizeChoice.select(Integer.toString(cs));
	
	lineSizeChoice.select(Integer.toString(ls));
	if (a == 1)
	    associativityChoice.select("direct mapped");
	else if (a == 2)
  	    associativityChoice.select("zweifach");
	else if (a == 4)
	    associativityChoice.select("vierfach");
	else if (a == cs)
	    associativityChoice.select("voll");
}


}
