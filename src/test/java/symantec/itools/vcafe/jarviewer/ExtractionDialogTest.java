/*
 * Opens ExtractionDialog modally over a visible frame and checks three things. Its folder tree
 * must list exactly the directories of the file system root. Extract must close it with
 * shouldExtract set and the options chosen before it. Cancel must close it with shouldExtract
 * false and the default choices of selected files and overwrite on. Each dialog is shown on the
 * event thread while the test thread clicks it, and clicking Extract or Cancel makes the dialog
 * not displayable.
 */
package symantec.itools.vcafe.jarviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;

import org.junit.Test;

import symantec.itools.awt.Mouse;

public class ExtractionDialogTest {

    /**
     * The jar viewer shows the dialog modally from its event handler and reads the options once it
     * returns. (The dialog's synchronized show would deadlock with dispose off the event thread.)
     */
    static ExtractionDialog open(Frame viewer) {
        ExtractionDialog dialog = new ExtractionDialog(viewer, "Extract", true);
        // invokeLater returns at once, so the caller can click into the dialog while its modal
        // show runs on the event thread.
        EventQueue.invokeLater(dialog::show);
        return dialog;
    }

    @Test
    public void extractHandsBackTheChosenOptionsCancelDoesNot() throws Exception {
        Frame viewer = new Frame("Jar Viewer");
        viewer.setBounds(0, 0, 700, 330);
        viewer.setVisible(true);
        try {
            ExtractionDialog dialog = open(viewer);
            // the tree shows the folders of "/", as the dialog was started with
            java.util.Set<String> shown = new java.util.TreeSet<>();
            // Walks the children of the tree's root through getChild and getSibling; both sides
            // are gathered into TreeSets, so the order of folders in the tree does not matter.
            for (symantec.itools.awt.TreeNode n = dialog.treeViewFolders.getRootNode().getChild(); n != null;
                    n = n.getSibling())
                shown.add(n.getText());
            java.util.Set<String> folders = new java.util.TreeSet<>();
            // The isDirectory filter keeps only folders, matching what the tree shows.
            for (java.io.File f : new java.io.File("/").listFiles(java.io.File::isDirectory))
                folders.add(f.getName());
            assertEquals(folders, shown);
            // The clicks at (6, 12) hit the box of the radio button and of the checkbox; the
            // overwrite box starts checked, as the second dialog shows, so this click clears it.
            Mouse.click(dialog.radioButtonAllFiles, 6, 12, 1);
            Mouse.click(dialog.checkboxOverwriteFiles, 6, 12, 1);
            // The target folder is set directly rather than typed, and must come back unchanged
            // after Extract.
            dialog.textFieldExtractionFolder.setText("/tmp/ziel");
            Mouse.click(dialog.buttonExtract, 10, 10, 1);
            assertTrue(dialog.shouldExtract);
            assertFalse(dialog.isDisplayable());
            assertEquals("/tmp/ziel", dialog.textFieldExtractionFolder.getText());
            assertTrue(dialog.radioButtonAllFiles.getState());
            assertFalse(dialog.radioButtonSelectectFiles.getState());
            assertFalse(dialog.checkboxOverwriteFiles.getState());

            // A new dialog starts from the defaults again, which the checks after Cancel rely on.
            dialog = open(viewer);
            Mouse.click(dialog.buttonCancel, 10, 10, 1);
            assertFalse(dialog.shouldExtract);
            assertFalse(dialog.isDisplayable());
            assertTrue(dialog.radioButtonSelectectFiles.getState());
            assertTrue(dialog.checkboxOverwriteFiles.getState());
        } finally {
            viewer.dispose();
        }
    }
}
