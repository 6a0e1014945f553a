/*
 * Plays a three-page wizard against SimpleWizardController and DebugWizardController and checks
 * the shown page and enabled buttons after each step. Wizard implements WizardInterface with three
 * panels, keeps the shown index and renders the enabled buttons as letters. drive calls doPrepare,
 * shows the controller's first page and then presses buttons. Each press must pass validatePage
 * before the page changes or finish or cancel runs. The second run redirects System.err to a
 * buffer to check the debug controller's log lines.
 */
package symantec.itools.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Panel;
import java.beans.Beans;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class WizardControllerTest {

    /** A wizard of three pages that moves and sets its buttons as its controller says. */
    static class Wizard implements WizardInterface {
        final Component[] pages = {new Panel(), new Panel(), new Panel()};
        WizardController controller;
        /**
         * -1 means no page is shown yet, so show skips pageHidden on the first call.
         */
        int selected = -1;
        String buttons;

        public int getSelectedIndex() {
            return selected;
        }

        public int getPageCount() {
            return pages.length;
        }

        public Component getComponentAt(int index) {
            return pages[index];
        }

        /** Enabled buttons as letters: P(revious), N(ext), F(inish), C(ancel). */
        public void updateButtonsState() {
            buttons = (controller.isPreviousEnabled() ? "P" : "") + (controller.isNextEnabled() ? "N" : "")
                    + (controller.isFinishEnabled() ? "F" : "") + (controller.isCancelEnabled() ? "C" : "");
        }

        /** Presses the button of a direction (0 previous, 1 next, 2 finish, 3 cancel). */
        boolean press(int direction) {
            // Finish and cancel have no target page, so they pass null.
            Component to = direction == 0 ? controller.getPreviousPage() : direction == 1 ? controller.getNextPage() : null;
            // A refused validation stops the press before any page change, finish or cancel, and
            // press returns false.
            if (!controller.validatePage(pages[selected], to, direction))
                return false;
            if (direction == 2)
                controller.doFinish();
            else if (direction == 3)
                controller.doCancel();
            else
                show(to, direction);
            return true;
        }

        void show(Component page, int direction) {
            // The order is pageHidden for the old page, preparePage, the index update, pageShown,
            // then the button refresh.
            if (selected >= 0)
                controller.pageHidden(pages[selected]);
            controller.preparePage(page, direction);
            // indexOf gives -1 for a page that is not in the array, such as a null target.
            selected = Arrays.asList(pages).indexOf(page);
            controller.pageShown(page);
            updateButtonsState();
        }
    }

    /** Runs the wizard with the controller: forward with a jump, back through the history, finish. */
    static void drive(Wizard w, SimpleWizardController c) {
        w.controller = c;
        c.doPrepare();
        w.show(c.getNextPage(), 1);
        assertEquals(0, w.selected);
        assertEquals("NC", w.buttons);
        // On the first page, neither Previous nor Finish may pass validation.
        assertFalse(w.press(0));
        assertFalse(w.press(2));
        // Next then jumps straight from page 0 to page 2.
        c.setNextPageIndex(2);
        assertTrue(w.press(1));
        assertEquals(2, w.selected);
        c.resetChainInfo();
        w.updateButtonsState();
        assertEquals("PFC", w.buttons);
        // After resetChainInfo, Previous from page 2 still returns to page 0, the page the jump
        // came from.
        assertTrue(w.press(0));
        assertEquals(0, w.selected);
        assertEquals("NC", w.buttons);
        c.setCancelEnabled(false);
        // buttons changes without any call from the test, so setCancelEnabled must itself call
        // updateButtonsState.
        assertEquals("N", w.buttons);
        assertFalse(w.press(3));
        assertTrue(w.press(1));
        assertTrue(w.press(1));
        assertEquals("PF", w.buttons);
        assertTrue(w.press(2));
    }

    @Test
    public void pagesAndButtonsFollowTheRulesAndTheDebugControllerLogsEachCall() {
        // The run happens with design time off.
        Beans.setDesignTime(false);
        Wizard w = new Wizard();
        drive(w, new SimpleWizardController(w));

        Wizard d = new Wizard();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            drive(d, new DebugWizardController(d));
        } finally {
            System.setErr(err);
        }
        String text = log.toString();
        // The debug controller writes each call to System.err as a line of
        // "DebugWizardController:: " plus the call, with doPrepare first.
        assertTrue(text.startsWith("DebugWizardController:: doPrepare"));
        for (String call : new String[] {"getNextPage", "preparePage:1", "preparePage:0", "pageShown", "pageHidden",
                "validatePage:0", "setNextPageIndex: 2", "resetChainInfo", "setCancelEnabled", "doFinish"})
            assertTrue(call, text.contains("DebugWizardController:: " + call + System.lineSeparator()));
    }
}
