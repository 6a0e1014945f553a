// Stand-in for the symantec.itools library class symantec.itools.awt.util.spinner.SpinButtonPanel, written from its callers.
package symantec.itools.awt.util.spinner;

import java.awt.AWTEventMulticaster;
import java.awt.Button;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The increment and decrement buttons of a spinner. Pressing one sends its spinner an ActionEvent
 * with this panel as source and the command "increment" or "decrement". The panel has no layout
 * manager: subclasses place the two buttons (HorizontalSpinButtonPanel side by side).
 */
public class SpinButtonPanel extends Panel {

    public SpinButtonPanel() {
        super(null);
        add(incButton);
        add(decButton);
        ActionListener press = e -> {
            if (listener != null)
                listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                        e.getSource() == incButton ? "increment" : "decrement"));
        };
        incButton.addActionListener(press);
        decButton.addActionListener(press);
    }

    /** Registers the spinner that is to step on the buttons. */
    public void addActionListener(ActionListener l) {
        listener = AWTEventMulticaster.add(listener, l);
    }

    protected Button incButton = new Button("+");
    protected Button decButton = new Button("-");
    private ActionListener listener;
}
