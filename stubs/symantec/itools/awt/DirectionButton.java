// Stand-in for the symantec.itools library bean symantec.itools.awt.DirectionButton, written from its BeanInfo.
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Component;

/**
 * A button bean showing an arrow that points in one of four directions, indented from the
 * button's edge and drawn in its own colour. Holds the properties its BeanInfo describes.
 */
public class DirectionButton extends Component {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int UP = 2;
    public static final int DOWN = 3;

    public int getDirection() {
        return direction;
    }

    /** LEFT, RIGHT, UP or DOWN. */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getArrowIndent() {
        return arrowIndent;
    }

    public void setArrowIndent(int arrowIndent) {
        this.arrowIndent = arrowIndent;
    }

    public Color getArrowColor() {
        return arrowColor;
    }

    public void setArrowColor(Color arrowColor) {
        this.arrowColor = arrowColor;
    }

    private int direction = LEFT;
    private int arrowIndent = 0;
    private Color arrowColor = Color.black;
}
