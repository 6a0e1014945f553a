/*
 * Asks the Introspector for the BeanInfo of seven bean classes. For each table row it checks the
 * bean descriptor's FOLDER value, one property's display name and the size of the CONNECTIONS
 * vector on one method descriptor. Two further checks read CONNECTIONS on the bean descriptors of
 * DirectionButton and Slider. find picks a descriptor by name and fails the test when none has
 * that name.
 */
package symantec.itools.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.beans.BeanInfo;
import java.beans.FeatureDescriptor;
import java.beans.Introspector;
import java.util.Vector;

import org.junit.Test;

import geo.emblaze.Emblaze20;
import symantec.itools.awt.util.spinner.DaySpinner;
import symantec.itools.awt.util.spinner.ListSpinner;
import symantec.itools.awt.util.spinner.MonthSpinner;

/**
 * A bean builder asks the Introspector about each bean; the in-tree BeanInfos answer with their
 * folders, properties, methods and connections.
 */
public class BeanInfosTest {

    static FeatureDescriptor find(FeatureDescriptor[] features, String name) {
        for (FeatureDescriptor f : features)
            if (f.getName().equals(name))
                return f;
        // Throwing AssertionError makes a missing descriptor fail with its name, rather than with
        // a NullPointerException later.
        throw new AssertionError(name + " missing");
    }

    @Test
    public void introspectorReadsTheSevenBeanInfos() throws Exception {
        Object[][] beans = {
            // bean, folder, property, its display name, method, its number of connections
            {Slider.class, null, "showBorder", "Show border", "setValue", 3},
            {DirectionButton.class, "Additional", "arrowIndent", "Arrow indent", "setArrowColor", 1},
            {ScrollingPanel.class, "Panels", "scrollLineIncrement", "Scroll line increment", "getShowVerticalScroll", 2},
            {ListSpinner.class, "Additional", "listItems", "List items", "addItem", 1},
            {DaySpinner.class, "Additional", "allowDynamicResizing", "Allow dynamic resizing", "getCurrentText", 1},
            {MonthSpinner.class, "Additional", "listItems", "List items", "addItem", 1},
            {Emblaze20.class, "Multimedia", "fileURL", "File URL", "freeze", 1},
        };
        for (Object[] b : beans) {
            BeanInfo info = Introspector.getBeanInfo((Class<?>) b[0]);
            // A null folder in the table, as for Slider, requires that the descriptor has no
            // FOLDER value.
            assertEquals(b[1], info.getBeanDescriptor().getValue("FOLDER"));
            assertEquals(b[3], find(info.getPropertyDescriptors(), (String) b[2]).getDisplayName());
            Vector<?> connections = (Vector<?>) find(info.getMethodDescriptors(), (String) b[4]).getValue("CONNECTIONS");
            // The message names class and method, so a failure shows which row broke.
            assertEquals(b[0] + "." + b[4], b[5], connections.size());
        }
        Vector<?> constants = (Vector<?>) Introspector.getBeanInfo(DirectionButton.class).getBeanDescriptor().getValue("CONNECTIONS");
        // DirectionButton's own bean descriptor carries four connections.
        assertEquals(4, constants.size());
        assertNotNull(Introspector.getBeanInfo(Slider.class).getBeanDescriptor().getValue("CONNECTIONS"));
    }
}
