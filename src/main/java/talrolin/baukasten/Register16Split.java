package talrolin.baukasten;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.beans.Beans;

/**
 *
 * Dies ist eine Erweiterung von Register16, deren Wert getrennt
 * in zwei Bytes dargestellt wird
 */
public class Register16Split extends Register16
{
  /** Vorgabegröße */
  public static final int DEFAULT_WIDTH = 64;

  /** konstante Berechnungen */
  public static final int ZWEI_HOCH_ACHT = 256;

  ////////////////////////////////////////////////////////////////
  // Die Konstanten, die das activated Feld enthalten kann
  ////////////////////////////////////////////////////////////////
  /** Konstanten */
  public static final int BOTH = 3;
  public static final int HIGH_BYTE = 2;
  public static final int LOW_BYTE = 1;
  public static final int NONE = 0;

  /** Werte für dargestellte Variablen */
  private int[] displayValue;

  /** Aktivierungsstatus */
  private int activated;
  private int activatedAtLastPaint;

  /** Ausgeschriebene Werte */
  private String[] valueExpandedSplit;

  /** Welches Byte bearbeitet wird (1: oberes, 0: unteres) */
  private int whichByte;

  /** Ob Opcodes unterstützt werden */
  private boolean opcodesSupported;


  /**
   * Constructor
   * @param componentName Name, unter dem die Komponente im Simulator
   *                      angesprochen wird.
   * @param x X-Koordinate der linken oberen Ecke
   * @param y Y-Koordinate der linken oberen Ecke
   * @param label Beschriftung
   * @param p Elternfeld
   */
  public Register16Split(String componentName, int x, int y,
                         String label, Rechner p)
  {
    // The default size is 64 by 27, so each byte gets a half 32 pixels wide.
    this( componentName, x, y, DEFAULT_WIDTH, 27, label, p );
  }

  /**
   * Constructor
   * @param componentName Name, unter dem die Komponente im Simulator
   *                      angesprochen wird.
   * @param x X-Koordinate der linken oberen Ecke
   * @param y Y-Koordinate der linken oberen Ecke
   * @param width Breite
   * @param height Höhe
   * @param label Beschriftung
   * @param p Elternfeld
   */
  public Register16Split(String componentName, int x, int y,
                         int width, int height,
                         String label, Rechner p)
  {
    super( componentName, x, y, width, height, label, p );

    /** Standardwert setzen */
    value = 0;

    /** Alloziere Platz für dargestellte Variablenwerte */
    displayValue = new int[2];
    // Both bytes start at zero to match the value of 0 set above. Index 1 holds the high byte and
    // index 0 the low byte.
    displayValue[1] = displayValue[0] = 0;

    /** Aktivieren */
    activated = NONE;
    // This starts different from activated, so the first activation is treated as a change in
    // paintActivated.
    activatedAtLastPaint = BOTH;

    /** Ist modifiziert, muß daher neu gezeichnet werden */
    modified = true;

    /** Erzeuge Felder für ausgeschriebene Werte */
    valueExpandedSplit = new String[2];
    // The byte strings are built now so paint has text to draw before the first activate.
    for (int i=0; i<=1; i++)
    {
      valueExpandedSplit[i] =
        Rechner.expandToString( displayValue[i], ZWEI_HOCH_ACHT );
    }

    /** Setze Stringkoordinaten neu */
    setBounds( x, y, width, height, label );

    // NONE is 0, so until showInputCell picks a byte, input goes to the low byte.
    whichByte = NONE;

    /* OpCodes erlauben */
    opcodesSupported = true;

    if (Beans.isDesignTime())
    {
      getDescription().setClassName("Register16Split");
    }
  }

  /**
   * Setze Koordinaten und Bezeichnung neu
   * @param x X-Koordinate der linken oberen Ecke
   * @param y Y-Koordinate der linken oberen Ecke
   * @param width Breite
   * @param height Höhe
   */
  public void setBounds(int x, int y, int width, int height)
  {
    // The input cell is placed relative to leftPortX and upperLeft, so the superclass bounds are
    // set first. The cell starts just below the separator line at upperLeft.y+6.
    super.setBounds( x, y, width, height );

    /* unten anhängen */
    if (parent.isWin32())
      inputCell.setBounds( leftPortX+2, upperLeft.y+6+1,
                           width/2-3, height-6-2 );
    else
      inputCell.setBounds( leftPortX+2, upperLeft.y+6-3,
                           width/2-3, 2*height-6-2 );
  }


  /**
   * Zeichne Register
   * @param g Graphics-Kontext
   */
  public void paint(Graphics g)
  {
    /* merken, wie gezeichnet wurde */
    activatedAtLastPaint = activated;

    /* Gemalt, also nicht mehr modifiziert */
    modified = false;

    /* erst den vorherigen Kram entfernen */
    paintRemove( g );

    /* Variablen für die String-Breite */
    int[] valueWidth = new int[2];
    // Each byte is centered in its own half. For example, with width 64 and a string 12 wide, the
    // high byte goes at leftPortX+10 and the low byte at leftPortX+42.
    int halfWidth = width / 2;

    /* Setze den Font und miss die Strings */
    if (Rechner.SMALLFONTSIZE <= 10)
    {
      // Widths are measured with the same font that is set on g, otherwise the centering would be
      // off.
      g.setFont( Rechner.SMALLDIALOGFONT );
      valueWidth[0] = Rechner.
      stringWidth( Rechner.SMALLDIALOGFONT, valueExpandedSplit[0] );
      valueWidth[1] = Rechner.
      stringWidth( Rechner.SMALLDIALOGFONT, valueExpandedSplit[1] );
    }
    else
    {
      g.setFont( Rechner.DIALOGFONT );
      valueWidth[0] = Rechner.
      stringWidth( Rechner.DIALOGFONT, valueExpandedSplit[0] );
      valueWidth[1] = Rechner.
      stringWidth( Rechner.DIALOGFONT, valueExpandedSplit[1] );
    }
    g.setColor( Color.black );

    /* Label */
    String [] arrayTitle = getLabel();
    g.drawString( arrayTitle[0], leftPortX, upperLeft.y-4 );

    /* Farbe nach Aktivierung wählen */
    if (activated == BOTH)
    {
      // Only BOTH draws the frame in the activated color. A single active byte is highlighted
      // through its text color further down.
      if (beingMoved)
        g.setColor( parent.DRAGGING_COLOR_ACTIVATED );
      else if (beingResized)
        g.setColor( parent.RESIZING_COLOR_ACTIVATED );
      else
        g.setColor( ((Rechner)parent).REG_COLOR_ACTIVATED );
    }
    else
    {
      if (beingMoved)
        g.setColor( parent.DRAGGING_COLOR );
      else if (beingResized)
        g.setColor( parent.RESIZING_COLOR );
      else
        g.setColor( ((Rechner)parent).REG_COLOR );
    }
    // The second rectangle, one pixel inside the first, gives the frame a double line.
    g.drawRect( leftPortX, upperLeft.y, width, height );
    g.drawRect( leftPortX+1, upperLeft.y+1, width-2, height-2 );

    /* Balken in der Mitte */
    g.drawLine( leftPortX+width/2, upperLeft.y+6,
                leftPortX+width/2, upperLeft.y+height-1 );

    /* Trennstrich */
    g.drawRect( leftPortX, upperLeft.y+6, width, 0 );

    /* Uhr */
    Point clk = getCoordinates("clock");
    // The two lines form a V pointing down to the clock input, 6 pixels high.
    g.drawLine( clk.x-4, clk.y,
                clk.x,   clk.y+6 );
    g.drawLine( clk.x+4, clk.y,
                clk.x,   clk.y+6 );

    /* Werte anzeigen */
    if ( (activated == HIGH_BYTE) || (activated == LOW_BYTE) )
    {
      ////////////////////////////////////////////////////////////////
      /////// Korrigiere die Wertanzeige
      ////////////////////////////////////////////////////////////////
      Color activeColor, inactiveColor;
      // The dragging and resizing colors take precedence here, as they do for the frame.
      if (beingMoved)
      {
        activeColor = parent.DRAGGING_COLOR_ACTIVATED;
        inactiveColor = parent.DRAGGING_COLOR;
      }
      else if (beingResized)
      {
        activeColor = parent.RESIZING_COLOR_ACTIVATED;
        inactiveColor = parent.RESIZING_COLOR;
      }
      else
      {
        activeColor = ((Rechner)parent).REG_COLOR_ACTIVATED;
        inactiveColor = ((Rechner)parent).REG_COLOR;
      }

      g.setColor( activeColor );
      // The high byte (index 1) is drawn in the left half and the low byte (index 0) in the right
      // half.
      if (activated == HIGH_BYTE)
      {
        g.drawString( valueExpandedSplit[1],
          leftPortX+(halfWidth-valueWidth[1])/2, stringY);
        g.setColor( inactiveColor );
        g.drawString( valueExpandedSplit[0],
          leftPortX+halfWidth+(halfWidth-valueWidth[0])/2, stringY);
      }
      else    /* LOW_BYTE */
      {
        g.drawString( valueExpandedSplit[0],
          leftPortX+halfWidth+(halfWidth-valueWidth[0])/2, stringY);
        g.setColor( inactiveColor );
        g.drawString( valueExpandedSplit[1],
          leftPortX+(halfWidth-valueWidth[1])/2, stringY);
      }
    }
    else
    {
      /* Alles einfach gleich gefärbt */
      g.drawString( valueExpandedSplit[1],
        leftPortX+(halfWidth-valueWidth[1])/2, stringY);
      // In this branch both bytes use the frame color chosen above.
      g.drawString( valueExpandedSplit[0],
        leftPortX+halfWidth+(halfWidth-valueWidth[0])/2, stringY);
    }

    /* Resizepoints zeichnen */
    paintResizePoints( g );
  }

  /**
   * Aktualisierung des Aktivierungsstatus
   * @param g Graphics-Kontext
   */
  public void paintActivated(Graphics g)
  {
    // A repaint happens only when the activation changed since the last paint or the value was
    // modified. After deactivation there is exactly one repaint to clear the highlight.
    if ( (activated != NONE) &&
         ( (activatedAtLastPaint != activated) || modified) )
      paint(g);
    else
    if ( (activated == NONE) && hasBeenActivated )
    {
      hasBeenActivated = false;
      paint(g);
    }
  }

  /**
   * Übernimmt die Eingabe aus dem Eingabefeld in das bearbeitete Byte.
   * @param e Info über die Taste usw.
   */
  public void keyReleased( KeyEvent e )
  {
    // This runs on every key release, so the byte follows the text while it is being typed.
    int key = e.getKeyCode();
    int val = value;
    // Empty or unparsable text counts as 0.
    int parsedValue;

    /* Parse den Integerwert */
    try
    { parsedValue = Integer.valueOf( inputCell.getText(),
                                     Rechner.NUMBERBASE ).intValue();
    }
    catch (java.lang.NumberFormatException ex)
    { parsedValue = 0; }

    /* Ändere das betreffende Byte */
    if (whichByte == 1)
      val = (val & 255) | ((parsedValue & 255) << 8);
    else
      val = (val & (255 << 8)) | (parsedValue & 255);

    /* setze den Wert */
    setValue( val );
    // The display bytes are updated right away. For example, val 0xAB34 gives [1]=0xAB and
    // [0]=0x34.
    displayValue[HIGH_BYTE-1] = (val >> 8) & (ZWEI_HOCH_ACHT-1);
    displayValue[LOW_BYTE-1] = val & (ZWEI_HOCH_ACHT-1);

    /* Text des Eingabefeldes mit dem formatierten Wert neu setzen */
    if (key==KeyEvent.VK_ENTER || key==KeyEvent.VK_SPACE)
      inputCell.setText(
        Rechner.expandToString( displayValue[whichByte], ZWEI_HOCH_ACHT));

    /* Wenn jetzt Enter gedrückt wurde */
    if (key == KeyEvent.VK_ENTER)
      hideInputCell();
  }


  /**
   * Liefere den Wert zurück
   */
  public int getValue()
  {
    // The full value is returned unless exactly one byte is activated.
    if ((activated == NONE) || (activated == BOTH))
      return value;
    else
    if ( activated == HIGH_BYTE )
      return (value >> 8) & (ZWEI_HOCH_ACHT-1);
    else   /* LOW_BYTE */
      return value & (ZWEI_HOCH_ACHT-1);
  }

  /**
   * Liefere die Maximalanzahl Werte zurück, die von diesem Byte
   * repräsentiert werden kann
   * @return Maximale Anzahl
   */
  public long getMaxValue()
  {
    // A single activated byte represents 256 values.
    if ( (activated == NONE) || (activated == BOTH) )
      return ZWEI_HOCH_BITWIDTH;
    else
      return ZWEI_HOCH_ACHT;
  }

  /**
   * Liefere den Wert zurück, der angezeigt wird
   */
  public int getDisplayValue()
  {
    // The two bytes are recombined, so 0xAB and 0x34 give 0xAB34.
    return (displayValue[HIGH_BYTE-1]*ZWEI_HOCH_ACHT) +
           displayValue[LOW_BYTE-1];
  }

  /**
   * Liefere die Anzeigewerte zurück
   * @return In einem (feste Länge)-Feld alle Anzeigewerte,
   *         also für jedes der beiden Bytes.
   */
  public int[] getAllDisplayValues()
  { return displayValue; }

  /**
   * Aktiviere die Darstellung
   */
  public void activate()
  {
    /* Wenn keine Locks vorhanden */
    if (!activationLocked)
      activate(BOTH);
  }

  /**
   * Bestimmte Art von Aktivierung
   */
  public void activate( int activation )
  {
    /* Wenn keine Locks vorhanden */
    if (!activationLocked)
    {
      activated = activation;
      hasBeenActivated = true;

      /* Aktualisiere Feld */
      displayValue[LOW_BYTE-1] = (value & (ZWEI_HOCH_ACHT-1));
      displayValue[HIGH_BYTE-1] = ((value >> 8) & (ZWEI_HOCH_ACHT-1));
      // paint draws only these strings; activate, updateValues and hideInputCell rebuild them.
      valueExpandedSplit[LOW_BYTE-1] =
        Rechner.expandToString( displayValue[LOW_BYTE-1], ZWEI_HOCH_ACHT);
      valueExpandedSplit[HIGH_BYTE-1] =
        Rechner.expandToString( displayValue[HIGH_BYTE-1], ZWEI_HOCH_ACHT);
    }
  }

  /**
   * Deaktiviere die Darstellung
   */
  public synchronized void deactivate()
  {
    /* Wenn keine Locks vorhanden */
    if (!activationLocked)
      activated = NONE;
  }

  /**
   * Wenn Register sich ändert gibt es sich die Werte
   * für die Anzeige zurück
   */
  public void updateValues()
  {
    /* Da ja hier nichts gezeichnet wird, setze modified auf true */
    modified = true;

    // For example, 0x1234 gives [0]=0x34 and [1]=0x12.
    displayValue[LOW_BYTE-1] = (value & (ZWEI_HOCH_ACHT-1));
    displayValue[HIGH_BYTE-1] = ((value >> 8) & (ZWEI_HOCH_ACHT-1));
    for (int i=0; i<=1; i++)
      valueExpandedSplit[i] = Rechner.expandToString( displayValue[i], ZWEI_HOCH_ACHT );
  }

  /**
   * Blinken wird hier nicht unterstützt
   */
  public synchronized void blink(boolean flashing)
  {
  }

  /**
   * Zeige inputCell an
   * @param which  Index des Bytes (1: oberes, 0: unteres)
   */
  public void showInputCell( int which )
  {
    // which is used as an index into displayValue, so it must be 0 or 1.
    whichByte = which;

    /* Lasse angezeigten Wert stehen und setze den String */
    inputCell.setText(
      Rechner.expandToString( displayValue[whichByte], ZWEI_HOCH_ACHT) );
    // The high byte is edited in the left half. Its test on the HIGH_BYTE bit also matches BOTH,
    // since BOTH is HIGH_BYTE plus LOW_BYTE.
    if (whichByte == 1)
    {
      /* Setze Koordinaten neu */
      inputCell.setLocation( leftPortX+2, inputCell.getLocation().y );
      /* Setze Farbe (ob Aktiviert oder nicht) */
      if ((activated & HIGH_BYTE) == HIGH_BYTE)
        inputCell.setForeground( ((Rechner)parent).REG_COLOR_ACTIVATED );
      else
        inputCell.setForeground( ((Rechner)parent).REG_COLOR );
    }
    else
    {
      /* Setze Koordinaten neu */
      inputCell.setLocation( leftPortX+2+width/2, inputCell.getLocation().y );
      /* Setze Farbe (ob Aktiviert oder nicht) */
      if (activated == LOW_BYTE)
        inputCell.setForeground( ((Rechner)parent).REG_COLOR_BYTE_ACTIVATED );
      else if (activated == BOTH)
        inputCell.setForeground( ((Rechner)parent).REG_COLOR_ACTIVATED );
      else
        inputCell.setForeground( ((Rechner)parent).REG_COLOR );
    }
    // The cell is only moved and recolored here; its size stays as set in setBounds.
    inputCell.show();
    /* Zeige das inputCell an und fordere einen Refresh an */
    parent.validate();
  }

  /**
   * Zeige inputCell für das angeklickte Byte an (links das obere, rechts das untere)
   * @param p Stelle des Mausklicks
   */
  public void showInputCell( Point p )
  {
    showInputCell( (p.x < leftPortX+width/2) ? 1 : 0 );
  }

  /**
   * Verstecke inputCell
   */
  public void hideInputCell()
  {
    /* Setze den String neu */
    valueExpandedSplit[whichByte] =
      Rechner.expandToString( displayValue[whichByte], ZWEI_HOCH_ACHT);
    // The edited byte's string was rebuilt above before hiding, so the next paint shows the
    // entered value.
    inputCell.hide();
    /* Verstecke das inputCell und fordere einen Refresh an */
    parent.validate();
  }

  /**
   * Zurückgeben des Tips für Informationen über die Komponente
   * @return Text, der angezeigt werden soll
   */
  public String getInfoTipText( Point p )
  {
    /* Dieses mit erledigen */
    return getInfoTipText( p, true );
  }

  /**
   * Zurückgeben des Tips für Informationen über die Komponente
   * @return Text, der angezeigt werden soll
   */
  public String getInfoTipText( Point p, boolean use_opcode )
  {
    /* Aktualisiere den Wert (aus der Anzeige) */
    super.displayValue = 256*displayValue[1] + displayValue[0];

    // super.displayValue is taken from the two display bytes, so the tip shows what is on screen
    // rather than value.
    if (opcodesSupported && use_opcode)
      return talrolin.baukasten.SimpleMemory.
               toOpcode( super.displayValue, ZWEI_HOCH_BITWIDTH, true );
    else
      return super.getInfoTipText(p);
  }

  /**
   * Zurückgeben des Tips für Informationen über die Komponente,
   * zusätzlich wird die Beschriftung mit im String festgehalten.
   * @return Text, der angezeigt werden soll
   */
  public String getInfoTipTextWithLabel( Point p, boolean use_opcode )
  {
    // The text comes out as the label, then ": ", then the tip.
    return new StringBuffer( String.valueOf(
      Rechner.arrayToString( getLabel() ))).append( ": " ).
      append( getInfoTipText(p, use_opcode) ).toString();
  }

  /**
   * Schalte OpCodes ein/aus
   */
  public void setOpcodesSupported(boolean flag)
  { opcodesSupported = flag; }

  /**
   * Liefere zurück, ob OpCodes dargestellt werden
   */
  public boolean getOpcodesSupported()
  { return opcodesSupported; }

  //////////////////////////////////////////////////////////////////
  // Simulator Intialisierung und Aktualisierung
  //////////////////////////////////////////////////////////////////

  /**
   * Komponenten-Typ
   */
  public String getComponentType() {
    // The type string does not distinguish the split display from Register16.
    return "Register16";
  }
}
