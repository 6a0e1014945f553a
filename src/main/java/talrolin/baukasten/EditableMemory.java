/*
 * Models a word-addressed memory component for the simulated computer, with a breakpoint and
 * colours for each cell and an on-screen grid drawn by an EditableMemory_Resource, which this
 * class creates and forwards painting, hit-testing and positioning to. read() and write() each
 * pick exactly one activated address connection (write also needs one data input), set the address
 * and value, then call activate(). activate() refreshes the text and colours of the addressed
 * cell, or of its whole line when lineSize exceeds one and tagMode is off. updateText,
 * updateForeground and updateBackground all read the shared address field, which keeps the colour
 * arrays, display strings and resource in step. After deserialisation addRessources must run to
 * rebuild the transient display parts.
 */
package talrolin.baukasten;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.util.Vector;

public class EditableMemory extends SimpleMemory {

	/**
	 * getWriteMode of this class always returns NOT_AVAILABLE; the remaining constants are only
	 * declared here.
	 */
	public static final int	NOT_AVAILABLE		= -1;
	public static final int WRITE_THROUGH	= 10;
	public static final int WRITE_BACK		= 11;
	public static final int LRU				= 20;
	public static final int RANDOM			= 21;
	public static final int FULL			= 0;
	public static final int DIRECT_MAPPED	= 1;

	protected transient EditableMemory_Resource	bild;	// Anzeige; nach dem Laden neu aus addRessources
	protected Label						label;
	protected boolean					tagMode		=false;
	protected int						topLine;
	protected int						maxLine;
	protected int						cellX;
	protected int						cellY;
	public boolean						withScrollbar;
	/**
	 * Background colour chosen for each cell, either normal or breakpoint; it is the persistent
	 * source that updateBackground, updateAll and addRessources copy into displayFarben.
	 */
	protected Color						farben[];
	protected transient Colorpoint displayFarben[];	// nach dem Laden neu aus addRessources
	private Image                      imageCache;

	/**
	 * Number of words the display treats as one line; with values above one the update methods act
	 * on every word of the aligned line containing address.
	 */
	protected int						lineSize	=1;	// line size in words
	/**
	 * Stays -1 until saveLine runs; restoreLine writes back to this address.
	 */
	private int						savedLineAddress;
	/**
	 * Starts as distinct negative numbers -1, -2 and so on, and is replaced by a copy of the line
	 * on each saveLine.
	 */
	private int						savedLineValue[];
	private boolean					breakpointsAllowed;
	private boolean					breakpoints[];
	private boolean					opcodesSupported;
	/**
	 * Kept alongside the resource's own flag so addRessources can restore it on the rebuilt
	 * display.
	 */
	private boolean					editable	=true;	// für die neu aufgebaute Anzeige

	// listener lists
	protected Vector					connectionsAddress;


	// constructor
	public EditableMemory(String title, int x, int y, int cellX, int cellY, int memsize, int bitwidth, Rechner par) {

		super(par);
		initialize(title, x, y, cellX, cellY, memsize, bitwidth, par);

	} // Konstruktor


	protected void initialize(String title, int x, int y, int cellX, int cellY, int memsize, int bitwidth, 
							  Rechner par) {

		parent=par;
		startX=x;
		startY=y;
		memorySize=memsize;
		bitWidth=bitwidth;
		// Number of distinct values for the bit width, e.g. bitWidth 8 gives 256; it is passed to
		// the formatting calls that render cell text.
		zwei_hoch_bitWidth=(long)Math.pow(2.0,bitWidth);
		speicher=new int[memorySize];
		displaySpeicher=new String[memorySize];
		breakpointsAllowed=false;
		breakpoints=new boolean[memorySize];
		opcodesSupported=true;
		farben=new Color[memorySize];
		displayFarben=new Colorpoint[memorySize];
		initRam();

		topLine=0;
		// Rows of cellX words minus the visible rows: 64 words shown 4 wide and 8 high give 16
		// rows, so maxLine is 8. This uses the parameters, since the fields are assigned only
		// afterwards.
		maxLine=memorySize/cellX - cellY;
		this.cellX=cellX;
		this.cellY=cellY;
		activated=false;	// vor dem Zeichnen des Resource!
		hasBeenActivated=false;
		imageCache=null;

		// No line is saved yet; the placeholder values keep savedLineValue sized to the current
		// lineSize.
		savedLineAddress=-1;
		savedLineValue=new int[lineSize];
		for (int i=0; i<lineSize; i++) savedLineValue[i]=-(i+1);
		showOpcodes=false;
		SimpleMemory.technicalOpcodes=false;
		address=0;

		withScrollbar=false;
		// A scrollbar is needed only when memory holds more words than the cellX by cellY grid
		// shows, e.g. 64 words in a 4 by 8 grid of 32 cells.
		if (memorySize>cellX*cellY) withScrollbar=true;

		// Resources erzeugen oder rc.out...
		if ((cellX==1 || cellX==2 || cellX==4 || cellX==8) &&
			(cellY==4 || cellY==8)) {
			// Any earlier display is removed from the parent first, so re-initialising does not
			// leave a second grid on screen.
			if (bild!=null) parent.remove(bild);
			bild=new EditableMemory_Resource(cellX,cellY,this);
			parent.add(bild);
			bild.show();
		} else {
			Rechner.out("EditableMemory: Erlaubte Werte für Breite in Zellen: 1, 2, 4, 8. Erlaubte Werte für Höhe in Zellen: 4, 8.");
		}

		// The title goes through setLabel, which places it just above the grid at startY.
		String str[]={title};
		setLabel(str);

		// Listener
		connectionsAddress=new Vector();

	}


	/**
	 * Reloads the contents through the superclass, then resets every breakpoint and both colours
	 * of every cell, so old markings do not carry over to a new program. The name "bubblesort_s"
	 * also gets a breakpoint at word 25, which takes effect only if breakpoints are allowed, and
	 * the grid is redrawn at once.
	 */
	public void initRam (String str) {

		super.initRam(str);
		for (int i=0; i<memorySize; i++) {
			breakpoints[i]=false;
			displayFarben[i]=new Colorpoint();
			farben[i]=displayFarben[i].background=((Rechner)parent).BACKGROUND;
			displayFarben[i].foreground=((Rechner)parent).MEM_COLOR;
		}
		if (str.equalsIgnoreCase("bubblesort_s")) {
			setBreakpoint(25,true);
			updateValues(25);
			paint(parent.onScreenGC);
		}

	}


	/**
	 * Baut nach dem Laden die nicht gespeicherte Anzeige wieder auf und zeigt den Titel.
	 */
	public void addRessources() {

		// displayFarben is transient, so it is rebuilt from the stored backgrounds of the cells
		// with the normal foreground colour.
		displayFarben=new Colorpoint[memorySize];
		for (int i=0; i<memorySize; i++) displayFarben[i]=new Colorpoint(farben[i],((Rechner)parent).MEM_COLOR);
		int y=startY;	// die neue Anzeige rückt startY sonst nochmals um das Lineal hoch
		bild=new EditableMemory_Resource(cellX,cellY,this);
		startY=y;
		// tagMode and the editable flag are kept in this object, so they are pushed into the new
		// resource.
		bild.setTagMode(tagMode);
		bild.setEditable(editable);
		parent.add(bild);
		bild.show();
		// Re-creates the title label from the text held before the reload.
		setLabel(getLabel());

	}


	// graphic methods

	public void paint(Graphics g) {

		bild.paint(g);

	}


	public void paintRemove(Graphics g) {

	}


	/**
	 * Draws while active, and once more after deactivation so the highlight gets cleared; that
	 * last draw resets hasBeenActivated, so later calls draw nothing until the next activate.
	 */
	public void paintActivated(Graphics g) {

		if (activated || hasBeenActivated) {
			if (!activated) hasBeenActivated=false;
			bild.paint(g);
		}

	}


	// methods

	public int getLineSize() {

		return lineSize;

	}


	public Dimension getSizeInCells() {

		return new Dimension(cellX,cellY);

	}


	public int getBitWidth() {

		return bitWidth;

	}


	public int getMemorySize() {

		return memorySize;

	}


	public int getWriteMode() {

		return NOT_AVAILABLE;

	}


	public void setLineSize(int l) {

		lineSize=l;

	}


	public void setEditable(boolean b) {

		editable=b;
		bild.setEditable(b);

	}


	public boolean isEditable() {

		// Answers from the resource, not from the stored field.
		return bild.isEditable();

	}


	public void allowBreakpoints(boolean b) {

		breakpointsAllowed=b;

	}


	public boolean breakpointsAllowed() {

		return breakpointsAllowed;

	}


	/**
	 * Only changes the colour in farben; the cell shows it after updateBackground, updateValues or
	 * updateAll. When breakpoints are not allowed the call does nothing. An index outside 0 to
	 * memorySize-1 throws ArrayIndexOutOfBoundsException.
	 */
	public void setBreakpoint(int i, boolean b) {

		if (breakpointsAllowed) {
			breakpoints[i]=b;
			if (b) {
				farben[i]=((Rechner)parent).MEM_COLOR_BREAKPOINT;
			} else {
				farben[i]=((Rechner)parent).BACKGROUND;
			}
		}

	}


	public boolean hasBreakpoint() {

		// Linear scan that returns true as soon as any cell has a breakpoint.
		for (int i=0; i<breakpoints.length; i++) {
			if (breakpoints[i]) return true;
		}
		return false;

	}


	public boolean isBreakpoint(int i) {

		return breakpoints[i];

	}


	public EditableMemory_Resource getRessource() {

		return bild;

	}


	public Point getCoordinates(String qualifier) {

		return bild.getCoordinates(qualifier);

	}


	public Dimension getSize() {
		return bild.getSize();
	}


	public String[] getPossibleQualifiers() {
		String q[]={"left","right","top","bottom","leftTop","rightTop","leftBottom","rightBottom"};
		return q;
	}


	// more methods

	public void activate(){
		activate(((Rechner)parent).MEM_COLOR_ACTIVATED,((Rechner)parent).MEM_COLOR_ACTIVATED_LINE);
	}


	public void activate(Color restColor){
		activate(((Rechner)parent).MEM_COLOR_ACTIVATED,restColor);
	}


	/**
	 * Order matters: text and colours are refreshed first; then, with a scrollbar, the grid
	 * scrolls if the address is out of view (atWhichCell returns -1); last, the resource learns
	 * the new address. While activationLocked is set nothing changes.
	 */
	public void activate(Color selectColor, Color restColor){
		if (!activationLocked) {
			activated=true;
			hasBeenActivated=true;
			updateText();
			updateForeground(selectColor,restColor);
			updateBackground();
			if (withScrollbar && bild.atWhichCell(address)==-1) bild.makeVisible(address);
			bild.setAddress(address);
		}
	}


	/**
	 * Refreshes and marks just the addressed word, not its line, with the compared colour.
	 */
	public void activateCompared(){
		if (!activationLocked) {
			activated=true;
			hasBeenActivated=true;
			if (showOpcodes) {
				displaySpeicher[address]=SimpleMemory.toOpcode(speicher[address],zwei_hoch_bitWidth);
			} else {
				displaySpeicher[address]=Rechner.expandToString(speicher[address],zwei_hoch_bitWidth);
			}
			displayFarben[address].foreground=((Rechner)parent).MEM_COLOR_COMPARED;
			displayFarben[address].background=farben[address];
		}
	}


	public void deactivate(){
		if (!activationLocked) {
			activated=false;
			// Only foregrounds are reset; text and backgrounds stay as last updated.
			for (int i=0; i<memorySize; i++) {
				displayFarben[i].foreground=((Rechner)parent).MEM_COLOR;
			}
		}
	}


	/**
	 * Needs exactly one activated address connection; with none or more than one it prints an
	 * error and returns without touching the address.
	 */
	public void read(){

		Connection addressCon=null;
		String realName;

		if (connectionsAddress==null) {
			if (label==null || label.getText()=="") realName="Für eine Instanz ohne Titel";
			else realName="Für die Instanz \"" + label.getText() + "\"";
			if (connectionsAddress==null) Rechner.out("FEHLER in EditableMemory.write(): "+
				realName+" von "+getClass().getName()+" sind keine Adreßeingänge definiert!");
			return;
		}
		for (int i=0; i<connectionsAddress.size(); i++) {
			if (((Connection)connectionsAddress.elementAt(i)).isActivated()) {
				if (addressCon!=null) {
					if (label==null || label.getText()=="") realName="Bei einer Instanz ohne Titel";
					else realName="Bei der Instanz \"" + label.getText() + "\"";
					Rechner.out("FEHLER in EditableMemory.write(): "+
								realName+" von "+getClass().getName()+" ist mehr als ein Adreßeingang aktiviert!");
					return;
				}
				addressCon=(Connection)connectionsAddress.elementAt(i);
			}
		}
		if (addressCon==null) {
			if (label==null || label.getText()=="") realName="Bei einer Instanz ohne Titel";
			else realName="Bei der Instanz \"" + label.getText() + "\"";
			if (addressCon==null) Rechner.out("FEHLER in EditableMemory.write(): "+
				realName+" von "+getClass().getName()+" ist kein Adreßingang aktiviert!");
			return;
		}
		// The connection's value becomes the address, and activate then shows and highlights that
		// cell.
		setAddress(addressCon.getValue());
		activate();

	}


	/**
	 * Needs exactly one activated data input and one activated address connection; any other count
	 * prints an error and leaves memory unchanged.
	 */
	public void write(){

		Connection dataCon=null;
		Connection addressCon=null;
		String realName;

		if (connectionsIn==null || connectionsAddress==null) {
			if (label==null || label.getText()=="") realName="Für eine Instanz ohne Titel";
			else realName="Für die Instanz \"" + label.getText() + "\"";
			if (connectionsIn==null) Rechner.out("FEHLER in EditableMemory.write(): "+
				realName+" von "+getClass().getName()+" sind keine Eingänge definiert!");
			if (connectionsAddress==null) Rechner.out("FEHLER in EditableMemory.write(): "+
				realName+" von "+getClass().getName()+" sind keine Adreßeingänge definiert!");
			return;
		}
		for (int i=0; i<connectionsIn.size(); i++) {
			if (((Connection)connectionsIn.elementAt(i)).isActivated()) {
				if (dataCon!=null) {
					if (label==null || label.getText()=="") realName="Bei einer Instanz ohne Titel";
					else realName="Bei der Instanz \"" + label.getText() + "\"";
					Rechner.out("FEHLER in EditableMemory.write(): "+
								realName+" von "+getClass().getName()+" ist mehr als ein Eingang aktiviert!");
					return;
				}
				dataCon=(Connection)connectionsIn.elementAt(i);
			}
		}
		for (int i=0; i<connectionsAddress.size(); i++) {
			if (((Connection)connectionsAddress.elementAt(i)).isActivated()) {
				if (addressCon!=null) {
					if (label==null || label.getText()=="") realName="Bei einer Instanz ohne Titel";
					else realName="Bei der Instanz \"" + label.getText() + "\"";
					Rechner.out("FEHLER in EditableMemory.write(): "+
								realName+" von "+getClass().getName()+" ist mehr als ein Adreßeingang aktiviert!");
					return;
				}
				addressCon=(Connection)connectionsAddress.elementAt(i);
			}
		}
		if ((dataCon==null) || (addressCon==null)) {
			if (label==null || label.getText()=="") realName="Bei einer Instanz ohne Titel";
			else realName="Bei der Instanz \"" + label.getText() + "\"";
			if (dataCon==null) Rechner.out("FEHLER in EditableMemory.write(): "+
				realName+" von "+getClass().getName()+" ist kein Eingang aktiviert!");
			if (addressCon==null) Rechner.out("FEHLER in EditableMemory.write(): "+
				realName+" von "+getClass().getName()+" ist kein Adreßingang aktiviert!");
			return;
		}
		// The address is set before the value, so setValue stores into the word just addressed.
		setAddress(addressCon.getValue());
		setValue(dataCon.getValue());
		activate();

	}


	/**
	 * Sorts a neighbour by type into the input, output or address list; an INOUT neighbour (3)
	 * joins both the input and output lists, and an unknown type is only reported.
	 */
	public void setConnection(Connection neighbour) {

		// 1=IN, 2=OUT, 3=INOUT, 4=ADDRESS_IN
		int type=neighbour.getType();
		if (type==1) connectionsIn.addElement(neighbour);
		else if (type==2) connectionsOut.addElement(neighbour);
		else if (type==3) {
			connectionsIn.addElement(neighbour);
			connectionsOut.addElement(neighbour);
		} else if (type==4) connectionsAddress.addElement(neighbour);
		else Rechner.out("FEHLER in EditableMemory.setConnection(): Unbekannter Typ \""+type+"\" - erlaubt: Rechner.IN, OUT, INOUT, ADDRESS_IN.");

	}


	public void updateValues() {

		updateText();
		updateBackground();

	}


	// same as updateValues(), but address needs not be set earlier
	public void updateValues(int adr) {

		// The current address is saved and restored, so the update touches word adr without moving
		// the caller's selection.
		int a=address;
		setAddress(adr);
		updateValues();
		setAddress(a);

	}


	public void updateText() {

		int lineadr;

		if (lineSize!=1 && !tagMode) {
			lineadr=address&(memorySize-lineSize);
			for (int i=0; i<lineSize; i++) {
				if (showOpcodes) {
					displaySpeicher[(lineadr+i)]=SimpleMemory.toOpcode(speicher[(lineadr+i)],zwei_hoch_bitWidth);
				} else {
					displaySpeicher[(lineadr+i)]=Rechner.expandToString(speicher[(lineadr+i)],zwei_hoch_bitWidth);
				}
			}
		} else {
			if (showOpcodes) {
				displaySpeicher[address]=SimpleMemory.toOpcode(speicher[address],zwei_hoch_bitWidth);
			} else {
				displaySpeicher[address]=Rechner.expandToString(speicher[address],zwei_hoch_bitWidth);
			}
		}

	}


	public void updateForeground(Color selectColor, Color restColor) {

		int lineadr;

		if (lineSize!=1 && !tagMode) {
			lineadr=address&(memorySize-lineSize);
			for (int i=0; i<lineSize; i++) {
				if (lineadr+i==address) {
					displayFarben[(lineadr+i)].foreground=selectColor;
				} else {
					displayFarben[(lineadr+i)].foreground=restColor;
				}
			}
		} else {
			displayFarben[address].foreground=selectColor;
		}

	}


	public void updateBackground() {

		int lineadr;

		if (lineSize!=1 && !tagMode) {
			lineadr=address&(memorySize-lineSize);
			for (int i=0; i<lineSize; i++) {
				displayFarben[(lineadr+i)].background=farben[(lineadr+i)];
			}
		} else {
			displayFarben[address].background=farben[address];
		}

	}


	/**
	 * Re-renders every word and copies every background; showOpcodes calls it when the view is
	 * toggled.
	 */
	public void updateAll() {

		for (int i=0; i<memorySize; i++) {
			if (showOpcodes) {
				displaySpeicher[i]=SimpleMemory.toOpcode(speicher[i],zwei_hoch_bitWidth);
			} else {
				displaySpeicher[i]=Rechner.expandToString(speicher[i],zwei_hoch_bitWidth);
			}
			displayFarben[i].background=farben[i];
		}

	}


	public synchronized void blink(boolean blinker) {

		// Only an active memory blinks; blink and remove are both synchronized on this object, so
		// they cannot run at the same time.
		if (activated) bild.blink(blinker);

	}


	public void saveLine() {

		// Copies the aligned line containing address, using the same mask as updateText.
		savedLineAddress=address&(memorySize-lineSize);
		savedLineValue=new int[lineSize];
		for(int i=0; i<lineSize; i++) {
			savedLineValue[i]=speicher[savedLineAddress+i];
		}

	}


	/**
	 * Must follow saveLine with the same lineSize; before any save savedLineAddress is -1 and the
	 * first write throws.
	 */
	public void restoreLine() {

		for (int i=0; i<lineSize; i++) {
			speicher[savedLineAddress+i]=savedLineValue[i];
		}

	}


	public void showOpcodes(boolean b) {

		// Ignored when opcodes are unsupported, and re-renders everything only on a real change.
		if (!opcodesSupported) return;
		if (b!=showOpcodes) {
			showOpcodes=b;
			updateAll();
		}

	}


	public boolean opcodesAreShowing() {

		return (showOpcodes && opcodesSupported);
		
	}


	public void setOpcodesSupported(boolean b) {

		opcodesSupported=b;
		// Switching support off also drops the opcode view flag.
		if (!opcodesSupported) showOpcodes=false;
		
	}


	public boolean getOpcodesSupported() {

		return opcodesSupported;
		
	}


	// GRAPHIC METHODS


	public void setBounds (int x, int y, int width, int height) {

		// Moves the resource only when the position changes; width, height and any gravitation
		// point are ignored.
		if (x!=startX || y!=startY) {
			startX=x;
			startY=y;
			bild.setLocation(x,y);
		}
		
	}


	public void setBounds (int x, int y, int width, int height, String gravitationPoint) {

		setBounds(x,y,width,height);
		
	}


	public void setCoordinates(int x, int y, String gravitationPoint) {

		setBounds(x,y,-1,-1);
		
	}


	public boolean intersectsWith(Point p) {

		// The point is converted to coordinates relative to the memory's top-left corner before
		// the resource tests it.
		Point q=new Point(p.x-startX, p.y-startY);
		return bild.intersectsWith(q);
		
	}


	public String getInfoTipText(Point here) {

		Point there=new Point(here.x-startX, here.y-startY);
		return bild.getInfoTipText(there);
		
	}


	public String getInfoTipTextWithLabel(Point here) {

		String str="";
		String itt=getInfoTipText(here);
		// An empty tip stays empty rather than showing the title alone.
		if (!itt.equals("")) {
			str=Rechner.arrayToString(getLabel())+": "+itt;
		}
		return str;
		
	}


	public synchronized void remove() {

		if (parent!=null) {
			parent.remove(bild);
			if (label!=null) parent.remove(label);
		}
		
	}


	public void dispose() {

		remove();
		super.dispose();
		
	}


	/**
	 * Replaces any existing label; an empty first string leaves the memory without a title, and a
	 * null array changes nothing. The label sits two pixels above the grid, one font height tall
	 * and as wide as the text.
	 */
	public void setLabel(String[] str) {

		if (str!=null) {
			if (label!=null) {
				parent.remove(label);
				label=null;
			}
			if (!"".equals(str[0])) {
				label=new Label(str[0],Label.LEFT);
				label.setFont(Rechner.DIALOGFONT);
				parent.add(label);
				int sw=Rechner.stringWidth(Rechner.DIALOGFONT,str[0]);
				getCoordinates("leftTop");
				label.setBounds(startX,
								startY-Rechner.DIALOGFONTHEIGHT-2,
								sw,Rechner.DIALOGFONTHEIGHT);
				label.show();
			}
		}

	}


	public String[] getLabel() {

		String str[];

		// Always returns a one-element array, "" when there is no label, so getLabel and setLabel
		// round-trip.
		if (label!=null) {
			str=new String[1];
			str[0]=label.getText();
		} else {
			str=new String[1];
			str[0]="";
		}
		return str;

	}


	/**
	 * This memory keeps no valid or dirty state for its words: the queries answer false and the
	 * setters do nothing.
	 */
	protected boolean isValid(int i) {

		return false;

	}


	protected boolean isDirty(int i) {

		return false;

	}


	protected void setValid(int i, boolean b) {

		return;

	}


	protected void setDirty(int i, boolean b) {

		return;

	}

}
