package talrolin.baukasten;

import symantec.itools.awt.shape.Rect;

/**
 * ResizePoint - ein Punkt, mit dem Elemente auf der Workarea
 * modifiziert werden können.
 */

public class ResizePoint extends Rect
{
  ////////////////////////////////////////////////////////////////
  // Felder
  ////////////////////////////////////////////////////////////////
  private RKWrapper owner;   // Besitzer des Resize Points
  /**
   * The corner number as given by the caller; it is stored and returned unchanged.
   */
  private int corner;        // Ecke


  /**
   * Konstruktor
   * @param parent Besitzer
   * @param corner Ecke
   */
  public  ResizePoint( RKWrapper parent, int corner )
  {
    super();
    // The owner is the element this point belongs to, returned by getOwner.
    this.owner = parent;
    this.corner = corner;
  }


  /**
   * Liefert den Besitzer zurück
   * @return Besitzer in einem RKWrapper Objekt
   */
  public RKWrapper getOwner()
  {
    return owner;
  }

  /**
   * Liefert die Ecke zurück
   * @return Ecke
   */
  public int getCorner()
  {
    return corner;
  }
}
