package talrolin.baukasten;

import talrolin.FormattedTextFieldAnyRadix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.Beans;

public class Register16 extends RechnerKomponente implements KeyListener
{
	public static final int DEFAULT_WIDTH         = 50;
	public static final int MINIMUM_HEIGHT		    = 27;
	public static final int CLOCK_WIDTH  			    =  8;    // Breite eines Taktsymbols
	public static final int CLOCK_HEIGHT 			    =  6;    // Höhe eines Taktsymbols
    public static final int BITWIDTH =  16;
    protected int ZWEI_HOCH_BITWIDTH;
    
    protected int leftPortX, leftPortY, rightPortX, rightPortY;
  protected int stringY;
  protected String grabMode;

  private String title;         // Name des Registers
  // Werte
  protected int value;                   // interner Wert
  protected String valueExpanded;        // angezeigte Elemente = Strings
  protected int    displayValue;         // anzuzeigender Wert

  protected boolean
    hasBeenActivated,                     // damit nur ein paint() nach einem paint() mit activated = true gerufen wird
    activatedAtLastPaint,                 // war die Komponente zum Zeitpunkt des letzten paint-Aufrufes aktiviert?
    modified,                             // flag, um sich zu merken, dass ein paint() nötig wird
    editable;                             // darf der Wert geändert werden?

  boolean characterDropped;        // um festzustellen, ob schon mal eine Taste gedrückt wurde.

  FormattedTextFieldAnyRadix inputCell;

  private transient EventHandler mouseHandler;

  static class EventHandler extends MouseAdapter
  {
    private Register16 register;

    public synchronized void mousePressed(MouseEvent e) 
    {
      super.mousePressed(e);
      // mouseDragging hat Vorrang
      if (!register.beingMoved && !register.beingResized && register.intersectsWith(e.getPoint()))
      {
        // A meta-down press, the right button on most systems, opens the properties instead of the
        // input cell.
        if (e.isMetaDown()) 
        {
          register.showPropertiesWindow();
        } else if ((e.getModifiers() & MouseEvent.META_MASK) == 0) {
          if (register.editable && ! register.inputCell.isShowing())
            register.showInputCell(e.getPoint());
        }    
      }
    }
    EventHandler(Register16 register) 
    {
      this.register=register;
      this.register = register; 
    }
  } // class EventHandler


  /**
   * Creates a register with a default size of the string
   * determined by the font size.
   */
  public Register16(String titl, int x, int y, String grabmode, Rechner parnt) 
  {
    this(titl, x, y, -1, MINIMUM_HEIGHT, grabmode, parnt, BITWIDTH);
  }

  public Register16(String titl, int x, int y, int width, int height,
      String grabmode, Rechner parnt)
  {
    this(titl, x, y, width, height, grabmode, parnt, BITWIDTH);
  }

  /**
   * Creates a register with a default size of the string
   * determined by the font size.
   */
  public Register16(String titl, int x, int y, String grabmode, Rechner parnt,
		    int bitwidth) 
  {
    this(titl, x, y, -1, -1, grabmode, parnt, bitwidth);
  }

  public Register16(String titl, int x, int y, int width, int height,
		    String grabmode, Rechner parnt,
		    int bitwidth)
  {
    super(parnt); 
    title = titl;
    if (width != -1) 
    {
      width = Math.abs(width); height = Math.abs(height);
      // Einen Größenwert haben wir bekommen. Jetzt in der Horizontalen schauen, 
      // daß es im kleinen und großen Font gut aussieht ...
      Dimension d = Rechner.calculateCellSize(bitwidth);
      // With the small font the given width is replaced by the cell width plus 8. The height is
      // only ever raised to fit the cell, the clock strip and 2 pixels above and below.
      if (Rechner.SMALLFONTSIZE<=10) 
        width = d.width + 8;
      else
        this.width = width;
      // Dann noch die Höhe schauen ...
      // Die addierten Konstanten sind die Anzeige für den Takt und etwas Luft.
      height =  Math.max(height, d.height+CLOCK_HEIGHT+2*2);   
    } 
    else 
    {
      Dimension d = Rechner.calculateCellSize(bitwidth);
      width = d.width+8;
      height = d.height+CLOCK_HEIGHT+2*2;   // +4/4 zum drüber-drunter-luftholen
    }

    // This is an exact power of two only for bitwidth up to 30. For 31 or more, the double-to-int
    // cast saturates at Integer.MAX_VALUE and the wrapping in setValue no longer fits.
    ZWEI_HOCH_BITWIDTH = (int)Math.pow(2,bitwidth);

    displayValue = 0;
    value = 0;  // internal value
    valueExpanded = new String(Rechner.expandToString(displayValue,ZWEI_HOCH_BITWIDTH));

    // MouseButtontaster per nested adapter class
    mouseHandler = new EventHandler(this);
    parnt.addMouseListener(mouseHandler);
    
    activated = false;
    hasBeenActivated  = false;
    // Starts opposite to activated so the first paintActivated sees a change.
    activatedAtLastPaint = ! activated;
    modified = true;			  // Neuzeichnen nötig
    // Values are editable by default only inside a bean design tool.
    editable = Beans.isDesignTime();

    int charsNeeded = Rechner.charsNeededForBits(bitwidth);
    inputCell = new FormattedTextFieldAnyRadix(charsNeeded);
    
    // Eingabemaske
    StringBuffer mask = new StringBuffer();
    for (int i=0; i<charsNeeded; i++) mask.append('-');
    inputCell.setMask( mask.toString() );
    
    inputCell.addKeyListener(this);   // Keylistener hinzufügen
    inputCell.setEditable(true);      // inputCell beschreibar, wenn sie angezeigt wird.
    /* Farbe setzen */
    inputCell.setForeground(((Rechner)parent).REG_COLOR);
    if (Rechner.SMALLFONTSIZE<=10)
    	inputCell.setFont(Rechner.SMALLDIALOGFONT);
    else
    	inputCell.setFont(Rechner.DIALOGFONT);
    parnt.add(inputCell);
    inputCell.setVisible(false);      // Inputcell beim Anlegen unsichtbar
    characterDropped = true;          // beim Anlegen gab es keine Eingabe

    setBounds(x, y, width, height, grabmode);  // QUASI EIN reshape()
    registerPosition(x, y, width, height, grabmode);

    if (Beans.isDesignTime())
    {  
      getDescription().setClassName("Register16");
    }
    
  } // constructor Register16()

  
  // brauche ich das noch ??
	public void addRessources() 
	{
		parent.add(inputCell);
	}
	
  /**
   * Verschoben / Größe verändern
   */
  public void setBounds(final int x, final int y,
			final int width, final int height)
  {
    // keine ZU kleinen Registerboxen
    final int MINIMUM_WIDTH  = 20;
    // This local limit of 20 hides the class constant of 27, so a resize may go below the height
    // the constructors use.
    final int MINIMUM_HEIGHT = 20; 
    int w = width;
    int h = height;
    if (w <= MINIMUM_WIDTH)  w = MINIMUM_WIDTH;
    if (h <= MINIMUM_HEIGHT) h = MINIMUM_HEIGHT;

    this.width  = w;
    this.height = h;

    // grabMode must be set before this call, because setCoordinates calls equalsIgnoreCase on it
    // and a null throws. The five-argument overload sets it.
    setCoordinates(x, y, grabMode);

    modified = true;
    
    // The input cell covers the box below the clock strip. The non-Win32 placement starts 4 pixels
    // higher and is nearly twice as tall.
    if (parent.isWin32())
        inputCell.setBounds(leftPortX+2, upperLeft.y+CLOCK_HEIGHT+ 1, 
                            w-3, h-CLOCK_HEIGHT-2);
    else
        inputCell.setBounds(leftPortX+2, upperLeft.y+CLOCK_HEIGHT-3, 
                            w-3, 2*h-CLOCK_HEIGHT-2);
  }
  
  /**
   * Verschoben / Größe verändern
   */
  public void setBounds(final int x, final int y, 
			final int width, final int height, final String newGrabMode)
  {
    grabMode = newGrabMode;
    setBounds(x, y, width, height);
  }

  /**
   * Reposition
   */
  public void setLocation(final int x, final int y)
  {
    // x and y are taken as the top-left corner.
    setBounds(x, y, width, height, "leftTop");	//left, top
  }
  
  /**
   * Resize
   */
  public void setSize(final int width, final int height)
  {
    // Keeps the left edge and top edge in place while the size changes.
    setBounds(leftPortX, upperLeft.y, width, height, "leftTop");  //left, top
  }

  /**
   * Zeichnet die Komponente
   */
  public void paint(Graphics g)
  {  
    // neue Merker für unsere Verfahren
    activatedAtLastPaint = activated;    // activated ist ein Merker, der von parent aktuell gelesen wird. Nötig für eventuelles Löschen/Übermalen.
    // Cleared before drawing, so any change made during this paint triggers another one.
    modified = false;                    // modified wird im ganzen Applet gesetzt, immer wenn eine Komponente
			                               // repainted werden muß.
   
    paintRemove(g);

    // Stringbreite berechnen
    int valueWidth;
    if (Rechner.SMALLFONTSIZE<=10)
    {
      g.setFont(Rechner.SMALLDIALOGFONT);
    	valueWidth = Rechner.stringWidth(Rechner.SMALLDIALOGFONT, valueExpanded);
    } else {
      g.setFont(Rechner.DIALOGFONT);
    	valueWidth = Rechner.stringWidth(Rechner.DIALOGFONT, valueExpanded);
    }
    
    // Bild malen
    g.setColor(Color.black);  g.drawString(title, leftPortX, upperLeft.y - 4);
    
    if (activated) 
    {
      // Moving takes precedence over resizing, and both take precedence over the normal register
      // colour.
      if (beingMoved) 
	       g.setColor(parent.DRAGGING_COLOR_ACTIVATED);
			else 
	      if (beingResized) 
	        g.setColor(parent.RESIZING_COLOR_ACTIVATED);
	      else 
	        g.setColor(((Rechner)parent).REG_COLOR_ACTIVATED);
    } 
    else 
    {
      if (beingMoved) 
	       g.setColor(parent.DRAGGING_COLOR);
			else 
	      if (beingResized) 
	        g.setColor(parent.RESIZING_COLOR);
	      else 
	        g.setColor(((Rechner)parent).REG_COLOR);
    }
    g.drawRect(leftPortX, upperLeft.y, width, height);
    // A second, inner rectangle gives the border a thickness of two pixels.
    g.drawRect(leftPortX+1, upperLeft.y+1, width-2, height-2);
    
    // Das Taktsymbol ziehen
    g.drawRect(leftPortX, upperLeft.y+CLOCK_HEIGHT, width, 0);
    Point clk = getCoordinates("clock");
    // Draws the clock mark as a V, 8 pixels wide and 6 deep, hanging from the clock anchor on the
    // top edge.
    g.drawLine(clk.x-CLOCK_WIDTH/2, clk.y, clk.x, clk.y+6);
    g.drawLine(clk.x+CLOCK_WIDTH/2, clk.y, clk.x, clk.y+6);

    // Die Zahl malen.
    g.drawString(valueExpanded, leftPortX+(width-valueWidth)/2, stringY);
    
    // Resize-Markierungen
    paintResizePoints(g);
  }

  public void paintRemove(Graphics g) 
  {
    // Raushauen erst einmal. Da dies oft zusätzlich zum normalen Löschen
    // geschiet, sollte dies eigentlich nur wegen der Resizepoints stimmen.
    g.setColor(((Rechner)parent).BACKGROUND);
    // Adds 1 to width and height because drawRect covers width+1 by height+1 pixels. The title is
    // redrawn in the background colour to erase it.
    g.fillRect(leftPortX, upperLeft.y, width+1, height+1);
    g.drawString(title, leftPortX, upperLeft.y - 4);
  }

  public void paintActivated(Graphics g)
  {
    // wir malen immer, wenn sich die Komponente geändert hat
    if (activated && (!activatedAtLastPaint || modified))
      // Komp. aktiviert, war vorher aber nicht aktiviert, oder musste neugezeichnet werden.
      paint(g);
    else if (!activated && hasBeenActivated) 
    {
      // wenn activate hängenbleibt, hasBeenActivated also nicht false wird, 
      // würde jeder paint sinnlos
      hasBeenActivated = false;
      // hasBeenActivated is cleared first, so only one repaint follows a deactivation.
      paint(g);
    }
  }


  /////////////////////////////////////////////////////
  // Ein-/Ausgabetechniken, es muss ja irgendwie     
  // auf die InputCell eingewirkt werden!            
  ///////////////////////////////////////////////////// 

  public void keyPressed(KeyEvent e)
  {
  }

  public void keyReleased(KeyEvent evt)
  {
    int key = evt.getKeyCode();  int parsedValue;  
    // FormattedTextField sieht ein, wann Eingaben nicht gültig sind !!!!
    // Wir versuchen nicht zu viel selbst zu überprüfen!
    // Und auf diese Art müssen wir es nicht ernst nehmen, wenn einem
    // die Tastenabfrage verweigert wird.
    try { parsedValue = Integer.valueOf(inputCell.getText(), Rechner.NUMBERBASE).intValue(); }
    catch (NumberFormatException e) {parsedValue = 0;}
    setValue(parsedValue); displayValue = value;
    // Enter and space rewrite the cell with the wrapped value, so an out-of-range entry shows what
    // was actually stored.
    if (key == KeyEvent.VK_ENTER || key == KeyEvent.VK_SPACE)
      // Wert anzeigen bei Enter oder space, auch wenn ungültig
      { inputCell.setText(Rechner.expandToString(displayValue,ZWEI_HOCH_BITWIDTH)); }
    if (key == KeyEvent.VK_ENTER)
      // bei Enter wird die Cell auch verschwinden
      hideInputCell();
  }

  public void keyTyped(KeyEvent e) { }   

  public void setValue(int newvalue)
  {
    // Wraps any int into the signed range of the bit width. With 16 bits the modulus is 65536 and
    // the limit 32768, so 40000 becomes -25536, -40000 becomes 25536, and the result always lies
    // in -32768..32767.
    int X = ZWEI_HOCH_BITWIDTH/2;     // Grenze
    modified = true;
    newvalue = newvalue %ZWEI_HOCH_BITWIDTH;
    if (newvalue >= X) newvalue = newvalue - ZWEI_HOCH_BITWIDTH;
    else if (newvalue < -X) newvalue = newvalue + ZWEI_HOCH_BITWIDTH;
    value = newvalue;
  }

  public int getValue() { return value; }
  /**
   * Returns the modulus 2^bitwidth, not the largest storable value, which is half of it minus one.
   */
  public long getMaxValue() { return ZWEI_HOCH_BITWIDTH; }
  public int  getDisplayValue() { return displayValue; } 

  /**
   * Setzt die Koordinaten des Ankerpunktes an der entsprechenden Position des Elements
   * @param location kann "bottom", "top", "left", "right", "rightTop",
   * "leftTop", "rightBottom", "leftBottom", "clock" sein
   */
  public void setCoordinates(int x, int y, String location)
  {
    modified = true;
    grabMode = location;
    
    if (location.equalsIgnoreCase("left"))
    {
      leftPortX  = x;               leftPortY = y;
      rightPortX = leftPortX+width; rightPortY = y;
      upperLeft  = new Point(leftPortX, leftPortY-height/2);
    } 
    else 
    if (location.equalsIgnoreCase("right"))
    {
      // The 1 subtracted here is added back by getCoordinates("right"), so asking for the anchor
      // returns the same x that was set.
      rightPortX = x-1; rightPortY = y;
      leftPortX = rightPortX-width; leftPortY = y;
      upperLeft = new Point(leftPortX, leftPortY-height/2);
    } 
    else 
    if (location.equalsIgnoreCase("top") || location.equalsIgnoreCase("clock"))
    {
      rightPortX = x+width/2; rightPortY = y+height/2;
      leftPortX  = x-width/2; leftPortY = rightPortY;
      upperLeft  = new Point(leftPortX,  y);
    } 
    else 
    if (location.equalsIgnoreCase("bottom"))
    {
      rightPortX = x+width/2; rightPortY = y-height/2-1;
      leftPortX  = x-width/2; leftPortY = rightPortY;
      // The bottom anchor sits one pixel below the box, matching upperLeft.y+height+1 in
      // getCoordinates.
      upperLeft = new Point(leftPortX,  y-height-1);
    } 
    else 
    if (location.equalsIgnoreCase("rightTop"))
    {
      rightPortX = x-1; rightPortY = y+height/2;
      leftPortX  = rightPortX-width; leftPortY = rightPortY;
      upperLeft = new Point(leftPortX, y);
    } 
    else 
    if (location.equalsIgnoreCase("leftBottom"))
    {
      leftPortX  = x; leftPortY = y-height/2-1;
      rightPortX = leftPortX+width; rightPortY = leftPortY;
      upperLeft = new Point(leftPortX, y-height-1);
    } 
    else 
    if (location.equalsIgnoreCase("rightBottom"))
    {
      rightPortX = x-1; rightPortY = y-height/2-1;
      leftPortX = rightPortX-width; leftPortY = rightPortY;
      upperLeft  = new Point(leftPortX, y-height-1);
    } 
    else 
    if (location.equalsIgnoreCase("leftTop"))
    {
      leftPortX  = x; leftPortY = y+height/2;
      rightPortX = leftPortX+width; rightPortY = leftPortY;
      upperLeft = new Point(leftPortX, y);
    } 
    else
      super.setCoordinates(x, y, location);	
  
    // Text baseline 7 pixels above the lower edge of the box.
    stringY = upperLeft.y+height-7;
  
    moveResizePoints();
  }

  public Point getCoordinates(String s)
  {
    Point p = new Point(0, 0);
    if (s.equalsIgnoreCase("left"))
    {
      p.x = leftPortX;
      p.y = leftPortY;
    } 
    else 
    if (s.equalsIgnoreCase("right"))
    {
      p.x = rightPortX+1;
      p.y = rightPortY;
    } 
    else 
    if (s.equalsIgnoreCase("top") || s.equalsIgnoreCase("clock"))
    {
      p.x = leftPortX+width/2;
      p.y = upperLeft.y; 
    } 
    else 
    if (s.equalsIgnoreCase("bottom"))
    {
      p.x = leftPortX+width/2;
      p.y = upperLeft.y+height+1; 
    } 
    else 
    if (s.equalsIgnoreCase("rightTop"))
    {
      p.x = rightPortX+1; 
      p.y = upperLeft.y; 
    } 
    else 
    if (s.equalsIgnoreCase("leftBottom"))
    {
      p.x = leftPortX; 
      p.y = upperLeft.y+height+1; 
    } 
    else 
    if (s.equalsIgnoreCase("rightBottom"))
    {
      p.x = rightPortX+1; 
      p.y = upperLeft.y+height+1; 
    }
    else
    {
      // Unknown names, including "leftTop", give the top-left corner of the box.
      p.x = leftPortX;
      p.y = upperLeft.y;
    }
    
    return p;
  }

  public Dimension getSize()
  {
    return new Dimension(width, height);
  }
  
  public void activate()
  {
    if (!activationLocked)
    {
      activated = true;  hasBeenActivated = true;
      // The shown value follows the internal value only on activation, updateValues or typed
      // input.
      displayValue = value;
      valueExpanded = Rechner.expandToString(displayValue,ZWEI_HOCH_BITWIDTH);
      inputCell.setForeground(((Rechner)parent).REG_COLOR_ACTIVATED);
    }
  }
  
  public synchronized void deactivate()
  {
    if (!activationLocked)
    {
      activated = false;
      inputCell.setForeground(((Rechner)parent).REG_COLOR);
    }
  }
  
  public void updateValues()
  {
    modified = true;
    displayValue = value;
    valueExpanded = Rechner.expandToString(displayValue,ZWEI_HOCH_BITWIDTH);
  }

  // markiert ein aktiviertes Register zum Neuzeichnen
  public synchronized void blink(boolean b)
  {
    // The argument is ignored. Only an active register gets marked for repainting.
    if (activated) modified = true;
  }

  public void setEditable(boolean b)
  {
    editable = b;
    // Hides an open input cell so no further input reaches the register.
    if (! editable) hideInputCell();
  }

  public boolean isEditable()
  {
    return editable;
  }


  public void showInputCell()
  {      
    inputCell.setText(Rechner.expandToString(displayValue,ZWEI_HOCH_BITWIDTH));
    inputCell.show();
    parent.validate();
  }

  /**
   * Zeigt die inputCell für einen Mausklick an der Stelle p
   */
  public void showInputCell(Point p)
  {
    showInputCell();
  }
      
  public void hideInputCell()
  {      
    // Rebuilds the painted string from displayValue, so a typed value appears in the box once the
    // cell is hidden.
    valueExpanded = Rechner.expandToString(displayValue,ZWEI_HOCH_BITWIDTH);
    inputCell.hide();
    parent.validate();
  }

  /**
   * Brauchen wir, um die Anhänge korrekt formatieren zu können
   */
  public String[] getPossibleQualifiers()
  {
    // "clock" is accepted by setCoordinates but not offered here.
    String[] q = {"left", "right", "top", "bottom",
		  "leftTop", "rightTop", "leftBottom", "rightBottom"};
    return q;
  }

  ///////////////////////////////////////////////////
  // Infofunktionen                                 
  ///////////////////////////////////////////////////

  public boolean intersectsWith(Point p) 
  {
    // Both edges are inclusive, so a point on the border counts as a hit.
    return (leftPortX <= p.x && rightPortX >= p.x
	    && upperLeft.y <= p.y && upperLeft.y+height >= p.y);
  }
  
  public String getInfoTipText(Point p)
  {	// Bemerkung: es interessiert hier nicht, ob der p ungefähr unter der Feldmitte sitzt
	  // sontdern nur, ob er drauf ist.
  int otherBase; String otherBaseDesc;
    // Shows the value in decimal when the base is 16, and in hexadecimal for any other base.
    if (Rechner.NUMBERBASE == 16)
    { otherBase = 10; otherBaseDesc = " dez."; }
    else
    { otherBase = 16; otherBaseDesc = " hex."; }  
    return  Rechner.expandToString(displayValue,ZWEI_HOCH_BITWIDTH, otherBase)+otherBaseDesc;
  }

  public void dispose()
  {
    parent.removeMouseListener(mouseHandler);
    parent.remove(inputCell);
    super.dispose();
  }

  /**
   * Setzt den Namen des Registers
   */
  public void setLabel(String[] label) {
    // Uses only the first element. An empty array throws ArrayIndexOutOfBoundsException.
    title = label[0];
  }

  /**
   * Holt den Namen des Registers
   */
  public String[] getLabel() {
    String[] s = {title};
    return s;
  }

} // class Register16
