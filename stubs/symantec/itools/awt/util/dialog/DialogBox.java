// Stand-in for the symantec.itools library class symantec.itools.awt.util.dialog.DialogBox,
// written from its callers in this project.
package symantec.itools.awt.util.dialog;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A dialog that closes when its okButton is pressed or its window is closed. Subclasses put
 * their button into okButton; it is looked up when the event arrives. The close box is taken
 * by a window listener, since AWT stops calling handleEvent for the dialog's own events once a
 * subclass adds a listener to it.
 */
public class DialogBox extends Dialog {
    protected Button okButton;

    public DialogBox(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
    }

    public boolean handleEvent(Event e) {
        if (e.id == Event.ACTION_EVENT && e.target == okButton) {
            dispose();
            return true;
        }
        return super.handleEvent(e);
    }
}
