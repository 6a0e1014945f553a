// Stand-in for the symantec.itools library class symantec.itools.awt.shape.Rect, written from its
// callers in this project.
package symantec.itools.awt.shape;

/**
 * A rectangle; the drawing is that of Shape.
 */
public class Rect extends Shape {
}
