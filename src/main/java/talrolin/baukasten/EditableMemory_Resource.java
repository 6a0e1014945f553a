package talrolin.baukasten;

import talrolin.FormattedTextFieldAnyRadix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

/** Anzeige einer Memory - Darstellung (Scrollbar etc.).
*/
public class EditableMemory_Resource extends Panel  implements KeyListener {
    private int numCols;
    private int numRows;
    private int sizeX;
    private int sizeY;
    
    protected EditableMemory parent;
    private Rechner parent_rechner;
    
    
    private    int address, 
			    topLine;
    private    int maxLine; // hoechste Zeile, bei der das Display noch sinnvoll gefuellt ist
    private    long lastRefresh;
    private EditableTable table;
    private    Panel    topRuler,
			    leftRuler;
    private    Scrollbar scrollbar1;
    private    Label[] leftLabel, 
		           topLabel;
    private    FormattedTextFieldAnyRadix inputCell;
    private    int inputCellNumber;
    private   boolean tagMode;
    private    boolean blinker;
    private int topRulerHeight;
    
    
  /**
   @param par Parent-Klasse, die die Texte liefert
   */
 public EditableMemory_Resource(int cols, int rows, EditableMemory par) {
    int cellWidth, cellHeight;
    numCols = cols;
    numRows=rows;
    parent=par;
    parent_rechner= parent.parent;
    
    
    address = -1;
    topLine = 0;
    lastRefresh = -1L; 
    tagMode=false;
    blinker=false;

    
    
    Dimension d = parent_rechner.calculateCellSize(parent.bitWidth);
    cellWidth = d.width;
    cellHeight = d.height;
    
    
    Font rulerFont = new Font("Dialog", Font.PLAIN, 10);
    Font cellFont;
    if(  parent_rechner.SMALLFONTSIZE<= 10)
		cellFont = parent_rechner.SMALLDIALOGFONT;
    else
		cellFont = parent_rechner.DIALOGFONT;


    // 42 is the 24-pixel left ruler plus the 18-pixel scrollbar. The scrollbar width is subtracted
    // again when there is no scrollbar.
    sizeX = 42 + numCols * (cellWidth);
    // 13 is the top ruler height. It is removed again for a single column.
    sizeY = 0 + 13 + numRows * (cellHeight);
    
        // Highest useful top line: total lines minus visible rows. With 256 cells, 8 columns and 8
        // rows there are 32 lines, so maxLine is 24, and the scrollbar maximum maxLine+numRows is
        // again 32.
        maxLine = parent.memorySize/numCols - numRows;
	leftLabel = new Label[numRows];
	
	setLayout(null);
	setFont(new Font("Dialog", Font.BOLD, 10));
	setSize(insets().left + insets().right + sizeX,
		insets().top + insets().bottom + sizeY);



// einzeilige Eingabe - fuer AnyRadix-Zahlen
// max. Laenge: siehe Rechner.charsNeededForBits()
	int charsNeeded = parent_rechner.charsNeededForBits(parent.getBitWidth());
	inputCell = new FormattedTextFieldAnyRadix(charsNeeded);
	StringBuffer mask = new StringBuffer();
	
	// The mask has one placeholder per character needed for the bit width.
	for( int i=0; i<charsNeeded; i++) {
	    mask.append('-');
	}
		
	inputCell.setMask(mask.toString());
	inputCellNumber=0;    
	inputCell.setEditable(true);
	inputCell.setFont(cellFont);
	if( parent_rechner.isWin32()) 	
	    inputCell.setBounds(24, 13, cellWidth, cellHeight+2);
	else	
	    inputCell.setBounds(24, 9, cellWidth, 2*cellHeight+2);
	add(inputCell);
	inputCell.hide();


        // This local height, not the field, offsets the left labels, table and scrollbar below. It
        // becomes 0 when there is only one column and no top ruler.
        int topRulerHeight=13;
	if( numCols >1) {
						topLabel = new Label[numCols];
						topRuler = new Panel();
						topRuler.setFont(rulerFont);
						topRuler.setLayout(null);
						add(topRuler);
						topRuler.setBounds(insets().left + 24, insets().top, 18 + 8*cellWidth, topRulerHeight);
						// das Panel ist schlanker als die Table (wenn zu viele Spalten) damit die Label korrekt angeordnet werden...
						for( int col=0; col<topLabel.length; col++) {
								topLabel[col] = new Label(Integer.toString(col), Label.CENTER);
								topLabel[col].setFont(rulerFont);
								topRuler.add(topLabel[col]);
								topLabel[col].setBounds(col*cellWidth, 0, cellWidth, topRulerHeight);
								
						}
			// The panel is moved up by the ruler height, so the table rather than the ruler lands
			// at the parent's startY.
			parent.startY= parent.startY - topRulerHeight;
	
	} else { sizeY = sizeY-topRulerHeight;
		 setSize(insets().left + insets().right + sizeX,
	      		         insets().top + insets().bottom + sizeY);
		 topRulerHeight=0;
	}
        
        
        
		leftRuler = new Panel();
		leftRuler.setFont(rulerFont);
	        leftRuler.setLayout(null);
		add(leftRuler);
	        // sizeY ist die KOMPLETTE HOEHE	
		leftRuler.setBounds(insets().left, 0 + insets().top, 24, sizeY);
	    for ( int row=0; row<numRows; row++) {
  		leftLabel[row] = new Label(parent_rechner.expandToString(row*numCols, maxLine+numRows), Label.CENTER);
	        leftLabel[row].setFont(rulerFont);
		leftRuler.add(leftLabel[row]);
	        leftLabel[row].setBounds(0, topRulerHeight + row * (cellHeight), 24, 13); 
	    }

        table = new EditableTable(numCols, numRows, cellWidth, cellHeight, parent_rechner, this);

	    add(table);
		table.setBounds(insets().left + 24, insets().top+topRulerHeight, numCols * cellWidth, numRows * (cellHeight));
	    
	    table.setFont(cellFont);
	   
		int scrollbarWidth = 18;
	    if ( parent.withScrollbar) {
       
		 	scrollbar1 = new Scrollbar(Scrollbar.VERTICAL);
	    	add(scrollbar1);
	scrollbar1.setBounds(insets().left + 24 + numCols * (cellWidth),	
		insets().top+topRulerHeight, scrollbarWidth, numRows * (cellHeight)); 
			// Value 0, visible numRows, range 0 to maxLine+numRows, so the thumb can reach at most
			// maxLine.
			scrollbar1.setValues(0, /*visible*/ numRows, 0, maxLine+numRows);
		scrollbar1.setLineIncrement(1); // Pfeiltasten
		scrollbar1.setPageIncrement(numRows); //Bild-hoch
	    } else {
			sizeX= sizeX-scrollbarWidth;
			setSize(insets().left + insets().right + sizeX,
	      		           insets().top + insets().bottom + sizeY);
		}
	
	setBackground(parent_rechner.BACKGROUND);
	leftRuler.setBackground(parent_rechner.RULER_COLOR); 
	if (topRuler != null)
		topRuler.setBackground(parent_rechner.RULER_COLOR); 
	table.setEditable(true);
	EventHandler eventHandler = new EventHandler(this);
	if (scrollbar1 != null)
		scrollbar1.addAdjustmentListener(eventHandler);
	table.addMouseListener(eventHandler);
	table.addMouseMotionListener(eventHandler);

	inputCell.addKeyListener(this);

	scrollTo(topLine);
	
   System.out.println("Eine Instanz von EditableMemory_Resource("+numCols+","+numRows+") wurde erzeugt.");
}

  /** An der Position des Parents anzeigen.
  */
public void show() {
setLocation(parent.startX, parent.startY);
	super.show();
}

  /** Aktivierte Zelle blinken lassen.
        @param blinker true: Zelle hervorheben, false: normale Farbe
  */
public void blink(boolean blinker) {
	this.blinker=blinker;
	 lastRefresh=-1L;
	if( blinker) 
	   colorActivatedCell(parent_rechner.MEM_COLOR_ACTIVATED);
	else
	   colorActivatedCell(parent_rechner.BACKGROUND);
}

  /** Adresse eines aktiven Bereich-Elements finden.
	@param adr gesuchte Adresse
        @returns Zellen-Index, bei dem sich adr befindet   [0..N-1]
		-1 wenn adr in diesem Fenster nicht sichtbar ist
		-2 wenn adr <0 ist
  */
public int atWhichCell(int adr) {
	if ( adr<0) return -2;
	// With 8 columns and topLine 2, address 21 is on line 2 and maps to cell 21 - 16 = 5.
	int adrLine = adr / numCols;
	if ( adrLine<topLine || adrLine>=topLine+numRows ) return -1;
	return adr - (topLine*numCols);
		
}

  /** Adresse passend ausrichten.
	@param adr Adresse, bei der ein Element sichtbar sein soll
  */
public void makeVisible(int adr) {
	if ( adr<0)
	   return;
	// diese Zelle muss in diesem Fenster (irgendwo) sichtbar sein
	int adrLine = adr / numCols;
	// Scrolls to the start of the page containing the line, capped at maxLine. With 8 rows,
	// address line 19 gives top line 16.
	scrollTo( Math.min((adrLine/numRows) * numRows, maxLine) );
		
}



 /** Setzt die Vordergrundfarbe der aktivierten Zelle, falls sie sichtbar ist.
  */
 public void colorActivatedCell(Color color) {
   // The color is set only when the activated address is in the visible window. -1 and -2 are both
   // skipped.
   int activatedCell = atWhichCell(address);
   if ( activatedCell>=0)
       table.setForeground(activatedCell, color);
}

  public void setEditable(boolean b)
    { table.setEditable(b);
    }
  public boolean isEditable()
    { return table.isEditable();
    }

  /** Adresse der aktivierten Zelle merken.
        @param adr aktivierte Adresse; -1, wenn keine gewaehlt ist.
  */
  public void setAddress(int adr)
    { address = adr;
    }

  
  public void setTagMode(boolean b)
      { tagMode=b;
      }
 

  /** Fenster-Inhalt neu zeichnen.
      Wir frischen gleich alle Eintrage auf.
  */
  public void paint(Graphics g)
    {
	// Every paint refreshes all visible cells from the parent's display arrays.
	scrollTo(topLine);
    }

  /**
   * Calls paint directly so the default background clear is skipped before redrawing.
   */
  public void update(Graphics g)
    { paint(g);
    }
 
    
  public void keyPressed(KeyEvent event) {
	char key = event.getKeyChar();
	// Only letters and digits are handled, compared in lower case.
	if( ! Character.isLetterOrDigit(key) )
	    return; // aussteigen
	key = Character.toLowerCase(key);
	
	// In tag mode, 'v' toggles the valid flag and 'i' toggles the dirty flag, but 'i' only does so
	// in write mode 11. Other letters fall through to the breakpoint check.
	if( tagMode) {
	    int memNumber = topLine*numCols+inputCellNumber;
	    if( key=='v') {
		parent.setValid(memNumber, ! parent.isValid(memNumber));
		parent.updateValues(memNumber);
		inputCell.hide();
		repaint();
		return;
	    } else if( (parent.getWriteMode() == 11) && (key=='i')) {
		parent.setDirty(memNumber, ! parent.isDirty(memNumber));
		parent.updateValues(memNumber);
		inputCell.hide();
		repaint();
		return;
	    }
	};
	if( parent.breakpointsAllowed()) {
	    int memNumber = topLine*numCols+inputCellNumber;
	    if( key=='p') {
		parent.setBreakpoint(memNumber, ! parent.isBreakpoint(memNumber));
		parent.updateValues(memNumber);
		inputCell.hide();
		repaint();
		return;
	    }
	};
  }


  public void keyReleased(KeyEvent event) {
	char key = event.getKeyChar();	
	// Every key release writes the field's current text to memory, not only Enter. Text that does
	// not parse in NUMBERBASE is stored as 0.
	int memNumber = topLine*numCols+inputCellNumber;	
			int dezimalValue;
			try {
				dezimalValue = (int) Long.parseLong(inputCell.getText(), parent_rechner.NUMBERBASE);
				} catch( NumberFormatException e) {
				    dezimalValue = 0;
				    }
			// The parent's address is pointed at the edited cell only for setValue and restored
			// below, so the selected address stays unchanged.
			int oldAddress = parent.getAddress();
			parent.setAddress(memNumber);	    
			parent.setValue(dezimalValue);
	// Enter and space reformat the field from the stored value and sync the parent's other
	// displays. Only Enter also closes the field.
	if( key=='\n' || key== ' ') {	
			inputCell.setText(parent_rechner.expandToString(parent.getValue(), parent.zwei_hoch_bitWidth));
			parent.updateText(); // alle hochsynchronisieren - z.B. Kommentar-Label...
	}
	parent.setAddress(oldAddress);	    
	if( key=='\n') {
		hideInputCell();
	}
		
		
	} 
	
  public void keyTyped(KeyEvent event) {
  }
	
	
  
  private void showContextMenu(MouseEvent event) {

      EditableMemory_ContextMenu cm = new EditableMemory_ContextMenu(parent);
      add(cm);
      cm.show( this, event.getPoint().x, event.getPoint().y );
  }

  static class EventHandler extends MouseAdapter implements AdjustmentListener
    { /** Parent-Objekt, um Zugriff auf die Methoden-Tabelle zu haben. */
	private EditableMemory_Resource owner;

	/**
	 * All five scroll handlers do the same thing: hide the input field and scroll to the
	 * scrollbar's current value. Which name each adjustment type maps to has no effect on
	 * behavior.
	 */
	public void adjustmentValueChanged(AdjustmentEvent event)
	{
	    int type=event.getAdjustmentType();
	    if (type == AdjustmentEvent.BLOCK_INCREMENT)
	        owner.scrollPageUp(event);
	    else if (type == AdjustmentEvent.BLOCK_DECREMENT)
	        owner.scrollPageDown(event);
	    else if (type == AdjustmentEvent.UNIT_INCREMENT)
	        owner.scrollLineUp(event);
	    else if (type == AdjustmentEvent.UNIT_DECREMENT)
	        owner.scrollLineDown(event);
	    else if (type == AdjustmentEvent.TRACK)
	        owner.scrollAbsolute(event);
	}

	public void mousePressed(MouseEvent event)
	{
		// In AWT, the meta modifier reports the right mouse button.
		if ((event.getModifiers() & MouseEvent.META_MASK) != 0) // rechte Maustaste: Kontextmenue
		{
			owner.showContextMenu( event );
			return;
		}
	};
	/** Mausbewegung ueber der Tabelle an den Rechner weitergeben, damit er den InfoTip
	    des Speichers zeigt; die Tabelle verdeckt ihn sonst.
	    @param event Maus-Ereignis der Tabelle
	*/
	public void mouseMoved(MouseEvent event)
	{
		owner.parent_rechner.dispatchEvent(SwingUtilities.convertMouseEvent(owner.table, event, owner.parent_rechner));
	}
	/** Konstruktor nur fuer den Owner-Zeiger.
	    @param owner Objekt, dessen Ereignisse behandelt werden.
	*/
	EventHandler(EditableMemory_Resource owner) { super();
	    this.owner=owner;
    }
  };

  
  	/** Zeige-Box fuer den Text scrollen (Thumb gezogen).
		@param event Scroll-Ereignis
    */
  public synchronized  void scrollAbsolute(AdjustmentEvent event)
    { lastRefresh =-1L;
    hideInputCell();
    scrollTo(scrollbar1.getValue());
    }
    
  	/** Zeige-Box fuer den Text scrollen (eine Zeile).
        @param event Scroll-Ereignis
    */
  public void scrollLineDown(AdjustmentEvent event)
    { lastRefresh=-1L;
    hideInputCell();
    scrollTo(scrollbar1.getValue());
    }
  	/** Zeige-Box fuer den Text scrollen (eine Zeile).
        @param event Scroll-Ereignis
    */
  public void scrollLineUp(AdjustmentEvent event)
    { lastRefresh=-1L;
    hideInputCell();
    scrollTo(scrollbar1.getValue());
    }

  	/** Zeige-Box fuer den Text scrollen (eine Seite).
        @param event Scroll-Ereignis
    */
  public void scrollPageDown(AdjustmentEvent event)
    { lastRefresh=-1L;
    hideInputCell();
    scrollTo(scrollbar1.getValue());
    }
 	/** Zeige-Box fuer den Text scrollen (eine Seite).
        @param event Scroll-Ereignis
    */
  public void scrollPageUp(AdjustmentEvent event)
    { lastRefresh=-1L;
    hideInputCell();
      scrollTo(scrollbar1.getValue());
    }
    
  /**
   * Returns the start point shifted toward the named side. An unrecognised name, such as
   * "leftTop", returns the unshifted start point.
   */
  public Point getCoordinates(String str) { // bezogen auf parent.startX/startY
      Point p= new Point(parent.startX, parent.startY);
      int total = numCols*numRows;
      if( str.equalsIgnoreCase("top")) {
          Rectangle b = table.getBounds((numCols)/2);
          if( numCols ==1)
              p.translate( b.x+b.width/2, -1 );
          else
              p.translate( b.x, -1 ); //  ueber der oberen linken Ecke von Zelle "numCols/2"
      } else if( str.equalsIgnoreCase("left") ) { 
          Rectangle b =table.getBounds(total / 2);
          p.translate( -1, b.y ); // links von der oberen Kante von Zelle "total/2"
      } else if( str.equalsIgnoreCase("right")) {  
          Rectangle b=table.getBounds( total / 2 + numCols - 1);
          if( parent.withScrollbar) {
              Rectangle sb=scrollbar1.getBounds();
              p.translate(  sb.x+sb.width, b.y ); // rechts von Scrollbar == totale Breite
          } else
              p.translate(  b.x+b.width+1, b.y ); // rechts von der oberen rechten Ecke der Zelle
      } else
      if( str.equalsIgnoreCase("bottom")) {
          if( numCols ==1 ) {
              Rectangle b=table.getBounds(total - 1 );
              p.translate(  b.x+b.width/2, b.y+b.height ); // unter der Mitte der letzten Zelle
          } else {
              Rectangle b = table.getBounds(total - numCols/2 );
              p.translate(  b.x, b.y+b.height ); // unter der unteren linken Ecke von Zelle  (total-numCols/2)
          }
      } else if( str.equalsIgnoreCase("rightBottom")) {   
          Rectangle b;
          if( parent.withScrollbar) {
              b=scrollbar1.getBounds();
          } else {
              b=table.getBounds(total - 1 );
          }
          p.translate(  b.x+b.width, b.y+b.height ); // untere rechte Ecke
      } else if( str.equalsIgnoreCase("rightTop")) {   
          Rectangle b;
          if( parent.withScrollbar) {
              b=scrollbar1.getBounds();
          } else {
             b=table.getBounds(numCols - 1 );
          }
          p.translate(  b.x+b.width, b.y ); // obere rechte Ecke
      } else if( str.equalsIgnoreCase("leftBottom")) {
          Rectangle b=table.getBounds(total - numCols );
          p.translate(  -1, b.y+b.height ); // unter der unteren linken Ecke von Zelle (total - numCols)
      }
      return p;
  }

   public Dimension getSize() {        
      // "leftTop" falls to the unshifted start point, so the size is measured from
      // parent.startX/startY to the lower right corner.
      Point plt = getCoordinates("leftTop");
      Point prb = getCoordinates("rightBottom");
      return new Dimension(prb.x - plt.x, prb.y - plt.y);
      }
    
    
    /** Zeige-Box fuer den Text scrollen.
    Scrollt genau zur Zeile mit dieser Nummer (topLine).
	Aendert topLine.
        @param topLine Nummer der ersten sichtbaren Zeile
    */
  public void scrollTo(int topLine) {
     // topLine is stored as given. The scrollbar clamps its own value, but the row labels and
     // cells below use the unclamped topLine.
     this.topLine=topLine;
	if( parent.withScrollbar) {
		scrollbar1.setValue(topLine);
		// Row address labels are refreshed only when a scrollbar exists. Without one, the labels
		// keep their initial values.
		for( int i=0; i<numRows; i++)  // leftRuler
	   	   leftLabel[i].setText( parent_rechner.expandToString((topLine+i)*(numCols), maxLine+numRows));
	}
		int j =topLine*(numCols);
		// Capped by the memory size so a memory smaller than one window fills only its existing
		// cells.
		int maxNumber = Math.min(numRows*numCols, parent.getMemorySize());
          for( int i=0; (i<maxNumber) ; i++) {
		table.setText(i, parent.displaySpeicher[j+i]);
		Colorpoint cp = parent.displayFarben[j+i];
		table.setBackground(i, cp.background);
		table.setForeground(i, cp.foreground);
	    }
	    table.repaint();
    }
    

  /** Eingabefeld ueber einer Zelle anzeigen; ein offenes Eingabefeld wird vorher in den Speicher uebernommen.

        @param x Bildschirm-Position des Eingabefeldes (horiz.)
        @param y Bildschirm-Position des Eingabefeldes (vert.)
        @param cell Index der Zelle [0..N-1]
        */
 public void showInputCell(int x, int y, int cell) {
	int memNumber;
	int dezimalValue;
	
	// This uses the previous inputCellNumber, so an open field is committed to the cell it was
	// opened on before inputCellNumber is switched to the new cell.
	memNumber = topLine*numCols+inputCellNumber;
	if( inputCell.isShowing()) {
	    // Reinschreiben in SPEICHER und refresh
	    // Text that does not parse in NUMBERBASE is stored as 0, as in keyReleased.
	    try {
		dezimalValue = (int) Long.parseLong(inputCell.getText(), parent_rechner.NUMBERBASE);
	    } catch( NumberFormatException e) {
		dezimalValue = 0;
	    }
	    
	    int oldAddress = parent.getAddress();
	    parent.setAddress(memNumber);	    
	    parent.setValue(dezimalValue);
	    
	    String str = parent_rechner.expandToString(dezimalValue, parent.zwei_hoch_bitWidth);
	    
 	    table.setText(inputCellNumber, str);			    
	    parent.updateText();	    
	    parent.setAddress(oldAddress);
	};
	
	
	inputCellNumber =cell;
	memNumber = topLine*numCols+inputCellNumber;	
	
// Outside Win32 the field sits 4 pixels higher, matching its taller bounds from the constructor.
if( parent_rechner.isWin32())
	  inputCell.setLocation(x, y);
	else
		inputCell.setLocation(x, y-4);
   
    inputCell.setText( parent_rechner.expandToString(parent.speicher[memNumber], parent.zwei_hoch_bitWidth));
	
   if( tagMode) {
    	// In tag mode the field's color follows the cell's dirty or valid background. Otherwise a
    	// breakpoint cell gets the breakpoint color.
    	if ( parent.displayFarben[memNumber].background.equals(parent_rechner.MEM_COLOR_DIRTY))
		inputCell.setBackground(parent_rechner.INPUT_COLOR_DIRTY);
	else if ( parent.displayFarben[memNumber].background.equals(parent_rechner.MEM_COLOR_VALID))
		inputCell.setBackground(parent_rechner.INPUT_COLOR_VALID);
	else
		inputCell.setBackground(Color.white);
  } else if( parent.isBreakpoint(memNumber)) {
		inputCell.setBackground(parent_rechner.INPUT_COLOR_BREAKPOINT);
  } else
		inputCell.setBackground(Color.white);

  inputCell.show();
  
 };
 
  public void hideInputCell() {
      
 	if( inputCell.isVisible()) {
 	    // The whole Rechner is repainted before the field is hidden, so the area under it is
 	    // redrawn.
 	    parent_rechner.paint(parent_rechner.onScreenGC);
	    inputCell.hide();
      }
    };
  
  	/** Spezifiziert, ob im Window eine Adresse liegt.
		@param    where Bildschirm-Position
		@return true wenn where in diesem Window liegt und sinnvolle Infos anzeigen
kann.
    */
   public boolean intersectsWith(Point where) {
       Rectangle b = table.getBounds();
       // Edges count as inside on all four sides.
       return ( b.x<=where.x && b.x+b.width>=where.x
       && b.y<=where.y && b.y+b.height>=where.y);
    }
  
  	/** Liefert den Text fuer die Floating-Help an dieser Position.
		@param    where Bildschirm-Position
	@return String, der in der Floating-Help angezeigt wird (evtl. leerer String)
*/
public String getInfoTipText(Point where) {
	Rectangle b = table.getBounds();
	if ( b.x<=where.x && b.x+b.width>=where.x
	  && b.y<=where.y && b.y+b.height>=where.y) {
		where.translate(-b.x, -b.y);
		int cellNumber= table.whichCell(where);
		int memNumber1 = topLine*numCols + cellNumber;

			
		String a, baseDesc, otherBaseDesc;
		int    b1, b2;
		
		b1=parent_rechner.NUMBERBASE;
		// Only base 16 counts as hex; any other base is labelled decimal, with hex as the second
		// base.
		if( b1 == 16) {
		    baseDesc=" hex.";
		    otherBaseDesc=" dez.";
		    b2=10;
		}
		else {
		    baseDesc=" dez.";
		    otherBaseDesc=" hex.";
		    b2=16;
		}
		
		// Adresse in der eingestellten Zahlenbasis
		a=new StringBuffer("(").append(parent_rechner.expandToString(memNumber1, parent.getMemorySize(), b1)).
		    append(")").append(" ").toString();
		   
		/* ANSICHT *1* - Tabelle zeigt Zahlen ==> Opcode im Tooltip */
		if( parent.getOpcodesSupported() && !parent.showOpcodes) {
		    int displayValue=Integer.parseInt(parent.displaySpeicher[memNumber1], b1);
			return new StringBuffer(a).append(SimpleMemory.toOpcode(displayValue, parent.zwei_hoch_bitWidth)).toString();
		/* ANSICHT *2* - Tabelle zeigt Opcodes ==> Wert in beiden Zahlenbasen */
		} else if( parent.getOpcodesSupported() ) {
		    return new StringBuffer(a).append(parent_rechner.expandToString(parent.speicher[memNumber1], parent.zwei_hoch_bitWidth, b1)).append(baseDesc).append(" / ").
			append(parent_rechner.expandToString(parent.speicher[memNumber1], parent.zwei_hoch_bitWidth, b2)).append(otherBaseDesc).toString();
		/* ANSICHT *3* - normale Memory-Instanz */
		} else {
		    int displayValue=(int) Long.parseLong(parent.displaySpeicher[memNumber1], b1);
			return new StringBuffer(a).append(parent_rechner.expandToString(displayValue, parent.zwei_hoch_bitWidth, b2)).append(otherBaseDesc).toString();
		}
	}
	return new String("");
    }
    
}
