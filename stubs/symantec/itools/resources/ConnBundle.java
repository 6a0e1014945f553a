// Stand-in for the symantec.itools library resource bundle symantec.itools.resources.ConnBundle, written from its callers.
package symantec.itools.resources;

import java.util.ListResourceBundle;

/**
 * Texts of the beans' connection points, read by the BeanInfos.
 */
public class ConnBundle extends ListResourceBundle {

    protected Object[][] getContents() {
        return new Object[][] {
            {"freeze", "Freeze the animation"},
            {"unfreeze", "Unfreeze the animation"},
            {"startEmblaze", "Start the animation"},
            {"LEFT", "Direction left"},
            {"RIGHT", "Direction right"},
            {"UP", "Direction up"},
            {"DOWN", "Direction down"},
            {"setDirection", "Set the direction"},
            {"getDirection", "Get the direction"},
            {"setArrowColor", "Set the arrow color"},
            {"getArrowColor", "Get the arrow color"},
            {"scrollLeft", "Scroll left one line"},
            {"scrollRight", "Scroll right one line"},
            {"scrollUp", "Scroll up one line"},
            {"scrollDown", "Scroll down one line"},
            {"scrollPageLeft", "Scroll left one page"},
            {"scrollPageRight", "Scroll right one page"},
            {"scrollPageUp", "Scroll up one page"},
            {"scrollPageDown", "Scroll down one page"},
            {"scrollHorizontalAbsolute", "Scroll to a horizontal position"},
            {"scrollVerticalAbsolute", "Scroll to a vertical position"},
            {"getShowVerticalScrollVisible", "Vertical scrollbar is shown"},
            {"getShowVerticalScrollHidden", "Vertical scrollbar is hidden"},
            {"getShowHorizontalScrollVisible", "Horizontal scrollbar is shown"},
            {"getShowHorizontalScrollHidden", "Horizontal scrollbar is hidden"},
            {"getMinimumWidth", "Get the minimum width"},
            {"setMinimumWidth", "Set the minimum width"},
            {"getMinimumHeight", "Get the minimum height"},
            {"setMinimumHeight", "Set the minimum height"},
            {"getScrollLineIncrement", "Get the scroll line increment"},
            {"setScrollLineIncrement", "Set the scroll line increment"},
            {"getVerticalGap", "Get the vertical gap"},
            {"getHorizontalGap", "Get the horizontal gap"},
            {"TICK_BOTH", "Tick style both sides"},
            {"TICK_NONE", "Tick style none"},
            {"getMaxValue", "Get the maximum value"},
            {"setMaxValue", "Set the maximum value"},
            {"getMinValue", "Get the minimum value"},
            {"setMinValue", "Set the minimum value"},
            {"getTickStyle", "Get the tick style"},
            {"setTickStyle", "Set the tick style"},
            {"getTickFreq", "Get the tick frequency"},
            {"setTickFreq", "Set the tick frequency"},
            {"getValue", "Get the value"},
            {"setValueCurr", "Set the value"},
            {"setValueInc", "Increase the value by"},
            {"setValueDec", "Decrease the value by"},
            {"isShowBorder", "Border is shown"},
            {"isNotShowBorder", "Border is hidden"},
            {"setShowBorderToggle", "Toggle the border"},
            {"setShowBorderValue", "Show or hide the border"},
            {"addItemSpinner", "Add an item"},
            {"getCurrentText", "Get the current text"},
        };
    }
}
