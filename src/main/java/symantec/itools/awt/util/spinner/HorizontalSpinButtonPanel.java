/*
 * Lays out two square buttons side by side, sized from the panel's height, and reports a size that
 * fits exactly those two squares.
 */
package symantec.itools.awt.util.spinner;

import java.awt.Dimension;

/**
 * A panel that indicates scrolling of data objects.
 */

public class HorizontalSpinButtonPanel extends SpinButtonPanel {        
    public void reshape(int x, int y, int width, int height) {
        // Each button is a square with side equal to height times the ratio, centered vertically:
        // height 20 gives side 15 and offset 2, and the decrement button starts where the
        // increment one ends.
        int calcDim = (int)(height * heightWidthRatio);
        int yAdj = (height - calcDim) / 2;
        incButton.setBounds(0, yAdj, calcDim, calcDim);
        decButton.setBounds(calcDim, yAdj, calcDim, calcDim);

        super.reshape(x, y, width, height);
    }
    
    public Dimension getPreferredSize() {
        // Based on the current size, so before the panel is first sized this yields a zero width.
        int height = getSize().height;
        int calcDim = (int)(height * heightWidthRatio);
        return new Dimension(calcDim+calcDim, height);
     }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
    
    public Dimension preferredSize() {
        return getPreferredSize();
    }
    
    public Dimension minimumSize() {
        return getMinimumSize();
    }
    
    protected double heightWidthRatio = 0.75;
}
