/*
 * Pairs a foreground and background colour, black on white by default.
 */
package talrolin.baukasten;

import java.awt.Color;

public class Colorpoint {


    public Color foreground;
    public Color background;

    public Colorpoint() {
        foreground = Color.black;
        background = Color.white;
    }
    

    /**
     * Takes background first, the reverse of the field order.
     */
    public Colorpoint(Color back, Color fore) {
        foreground = fore;
        background = back;
    }


}
