/*
 * Checks that a HorizontalSpinButtonPanel in a visible frame turns a click on its left part into
 * an "increment" action and a click on its right part into a "decrement" action, each with the
 * panel as source.
 */
package symantec.itools.awt.util.spinner;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import symantec.itools.awt.Mouse;

public class HorizontalSpinButtonPanelTest {

    /** A spinner sizes the panel and listens to it; the user clicks the left, then the right square. */
    @Test
    public void leftButtonIncrementsRightButtonDecrements() throws Exception {
        Frame frame = new Frame("Spinner");
        frame.setLayout(null);
        HorizontalSpinButtonPanel buttons = new HorizontalSpinButtonPanel();
        List<String> steps = new ArrayList<>();
        // Any event whose source is not the panel is recorded as "?", so the list comparison below
        // also checks the source.
        buttons.addActionListener(e -> steps.add(e.getSource() == buttons ? e.getActionCommand() : "?"));
        frame.add(buttons);
        try {
            buttons.setBounds(20, 40, 30, 20);
            frame.setBounds(0, 0, 200, 100);
            frame.setVisible(true);
            // The panel is 30 wide and 20 high, so x = 7 lies left of its middle at 15, x = 22
            // lies right of it, and y = 10 is halfway down.
            Mouse.click(buttons, 7, 10, 1);
            Mouse.click(buttons, 22, 10, 1);
            assertEquals(Arrays.asList("increment", "decrement"), steps);
        } finally {
            frame.dispose();
        }
    }
}
