package talrolin.baukasten;

import java.beans.Beans;

/**
 *
 * Dies ist eine Erweiterung von Register16, die allerdings nur
 * noch Register mit acht Bits zulässt
 */
public class Register8 extends Register16
{
  /** Vorgabegröße */
  public static final int DEFAULT_WIDTH = 36;

  /** Anzahl der Bits */
  public static final int BITWIDTH = 8;


  /**
   * Constructor
   * @param componentName Name, unter dem die Komponente im Simulator
   *                      angesprochen wird.
   * @param x X-Koordinate der linken oberen Ecke
   * @param y Y-Koordinate der linken oberen Ecke
   * @param label Beschriftung
   * @param p Elternfeld
   */
  public Register8( String componentName, int x, int y,
                    String label, Rechner p )
  {
    // The default size is 36 by 27, with a bit width of 8 passed to Register16.
    super( componentName, x, y, DEFAULT_WIDTH, 27, label, p, BITWIDTH );

    if (Beans.isDesignTime())
    {
      getDescription().setClassName("Register8");
    }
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
  public Register8( String componentName, int x, int y,
                    int width, int height,
                    String label, Rechner p )
  {
    super( componentName, x, y, width, height, label, p, BITWIDTH );

    if (Beans.isDesignTime())
    {
      getDescription().setClassName("Register8");
    }
  }


  /**
   * Setze den Wert
   * @param val Wert, der gesetzt werden soll, wird zur Modulorechnung
   *            mit bitWidth benutzt
   */
  public void setValue( int val )
  {
    // Marks the register so it is redrawn.
    modified = true;
    // Java's % keeps the sign of the dividend, so negative results are shifted up. With a range of
    // 256, -1 becomes 255 and 300 becomes 44.
    value = val % ZWEI_HOCH_BITWIDTH;
    if (value < 0)
      value += ZWEI_HOCH_BITWIDTH;
  }

  //////////////////////////////////////////////////////////////////
  // Simulator Intialisierung und Aktualisierung
  //////////////////////////////////////////////////////////////////

  /**
   * Komponenten-Typ
   */
  public String getComponentType() {
    // Register8 reports the same type string as Register16.
    return "Register16";
  }
}
