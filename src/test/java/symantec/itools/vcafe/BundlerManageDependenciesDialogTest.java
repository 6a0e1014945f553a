/*
 * Exercises BundlerManageDependenciesDialog as a modal dialog whose setVisible runs on a separate
 * thread, so the test thread can click it and then join that thread to learn when it closed. One
 * test moves entries between the included and excluded lists and reads both back after OK. The
 * other ends the dialog with a WINDOW_CLOSING event and checks that the showing thread returned
 * and the dialog was disposed.
 */
package symantec.itools.vcafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;

import symantec.itools.awt.Mouse;

public class BundlerManageDependenciesDialogTest {

    /**
     * Builds a one-entry table keyed by the full name; the entry's second argument drops the first
     * two characters, so "a/A" gives "A".
     */
    static Hashtable<String, BundlerManifestEntry> entry(String name) {
        Hashtable<String, BundlerManifestEntry> table = new Hashtable<>();
        table.put(name, new BundlerManifestEntry(name, name.substring(2), "", true, false));
        return table;
    }

    /**
     * The Bundler fills the dialog and shows it modally; the user moves B in with the arrow
     * button and A out with a double click, then presses OK.
     */
    @Test
    public void entriesMoveBetweenTheListsAndOkHandsBackTheChosenDependencies() throws Exception {
        Frame frame = new Frame();
        BundlerManageDependenciesDialog dialog = new BundlerManageDependenciesDialog(frame, "Depends-On");
        dialog.calculateLists(entry("a/A"), entry("b/B"));
        // setVisible blocks while the modal dialog is open, so it runs here; bundler.join later
        // tells when the dialog has closed.
        Thread bundler = new Thread(() -> dialog.setVisible(true));
        bundler.start();
        try {
            // A y of twice the list font's line height is the point used to click the first row of
            // either list.
            int row0 = 2 * dialog.includedMLst.getFontMetrics(dialog.includedMLst.getFont()).getHeight();
            // The add button is enabled only once a row of includedMLst is selected.
            assertFalse(dialog.addBtn.isEnabled());
            Mouse.click(dialog.includedMLst, 20, row0, 1);
            assertTrue(dialog.addBtn.isEnabled());
            Mouse.click(dialog.addBtn, 5, 5, 1);
            Mouse.click(dialog.excludedMLst, 20, row0, 2);
            Mouse.click(dialog.okBtn, 10, 10, 1);
            // The wait is capped at five seconds; the checks after it expect OK to have ended the
            // modal show.
            bundler.join(5000);
            assertTrue(dialog.isOk());
            assertEquals(Arrays.asList("b/B"), dialog.getIncluded());
            assertEquals(Arrays.asList("a/A"), dialog.getExcluded());
        } finally {
            frame.dispose();
            dialog.dispose();
        }
    }

    /** With OK and Cancel disabled, the close box is the only way out of the modal dialog. */
    @Test
    public void theCloseBoxClosesTheDialog() throws Exception {
        Frame frame = new Frame();
        BundlerManageDependenciesDialog dialog = new BundlerManageDependenciesDialog(frame, "Depends-On", true);
        Thread bundler = new Thread(() -> dialog.setVisible(true));
        bundler.start();
        try {
            // Polls every 20 ms until the dialog is on screen, so the close event reaches a
            // showing window.
            while (!dialog.isShowing())
                Thread.sleep(20);
            // The event is dispatched on the event thread and waited for, so the dialog handles it
            // as it would a real close box.
            EventQueue.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
            bundler.join(5000);
            // A finished thread means setVisible returned, so the modal loop ended.
            assertFalse(bundler.isAlive());
            assertFalse(dialog.isDisplayable());
        } finally {
            frame.dispose();
            dialog.dispose();
        }
    }
}
