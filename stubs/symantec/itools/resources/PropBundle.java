// Stand-in for the symantec.itools library resource bundle symantec.itools.resources.PropBundle, written from its callers.
package symantec.itools.resources;

import java.util.ListResourceBundle;

/**
 * Display names of bean properties (and the file filter of Emblaze20's file property), read by
 * the BeanInfos.
 */
public class PropBundle extends ListResourceBundle {

    protected Object[][] getContents() {
        return new Object[][] {
            {"emblazeURL", "File URL"},
            {"emblazeURLFILTER", "*.emb"},
            {"direction", "Direction"},
            {"arrowIndent", "Arrow indent"},
            {"arrowColor", "Arrow color"},
            {"minimumWidth", "Minimum width"},
            {"minimumHeight", "Minimum height"},
            {"scrollLineIncrement", "Scroll line increment"},
            {"minValue", "Minimum value"},
            {"maxValue", "Maximum value"},
            {"tickFreq", "Tick frequency"},
            {"value", "Value"},
            {"showBorder", "Show border"},
            {"listItems", "List items"},
            {"allowDynamicResizing", "Allow dynamic resizing"},
        };
    }
}
