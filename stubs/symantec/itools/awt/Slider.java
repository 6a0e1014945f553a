// Stand-in for the symantec.itools library bean symantec.itools.awt.Slider, written from its BeanInfo.
package symantec.itools.awt;

import java.awt.Component;

/**
 * A slider bean: a value between a minimum and a maximum, with tick marks every tickFreq units
 * in a tick style and an optional border. Holds the properties its BeanInfo describes.
 */
public class Slider extends Component {

    /** Tick style: ticks on both sides. */
    public static final int TICK_BOTH = 0;
    /** Tick style: no ticks. */
    public static final int TICK_NONE = 1;

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getValue() {
        return value;
    }

    /** Sets the value, kept within minimum and maximum. */
    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
    }

    public int getTickStyle() {
        return tickStyle;
    }

    public void setTickStyle(int tickStyle) {
        this.tickStyle = tickStyle;
    }

    public int getTickFreq() {
        return tickFreq;
    }

    public void setTickFreq(int tickFreq) {
        this.tickFreq = tickFreq;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    private int minValue = 0;
    private int maxValue = 100;
    private int value = 0;
    private int tickStyle = TICK_BOTH;
    private int tickFreq = 10;
    private boolean showBorder = true;
}
