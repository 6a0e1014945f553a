/*
 * Builds the control window for Pipeline_1 and turns its buttons and program choice into calls on
 * the parent. The single-step buttons advance or undo one demonstration step, then refresh all
 * values and repaint straight to the parent's on-screen graphics. The fast buttons call
 * singleInstruction or singleInstructionBack with repainting enabled, so nothing is drawn here
 * afterwards. Restart, and any change of program, stops the simulation, refreshes and deactivates
 * all components, then repaints. Closing the window only hides it.
 */
package talrolin.baukasten;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Steuerfenster der Pipeline: Takte vor und zurueck, Neustart und Wahl des
 * Befehlsprogramms.
 */
public class Pipeline_1_Control extends Frame implements ActionListener, ItemListener {

    private Pipeline_1 parent;

    Button buttonRewind; // Fuenf Takte zurueck
    Button buttonReverse; // Einen Takt zurueck
    Button buttonPlay; // Einen Takt vor
    Button buttonFast; // Fuenf Takte vor
    Button buttonRestart; // Simulation neu starten
    Choice progChoice; // Befehlsprogramm (INSTRUCTIONS)

    public Pipeline_1_Control(Pipeline_1 parent) {
        this.parent = parent;

        // The window stays hidden after construction, and pack() at the end sizes it to its
        // contents.
        setVisible(false);
        setFont(new Font("Helvetica", Font.PLAIN, 12));
        setBackground(Color.lightGray);
        // A single column with as many rows as are added and 10 pixels between them holds the
        // arrow row, the restart button and the program choice.
        setLayout(new GridLayout(0, 1, 0, 10));

        Panel arrowPanel = new Panel();
        arrowPanel.setLayout(new GridLayout(1, 0, 5, 0));
        buttonRewind = addButton(arrowPanel, "<<");
        buttonReverse = addButton(arrowPanel, "<");
        buttonPlay = addButton(arrowPanel, ">");
        buttonFast = addButton(arrowPanel, ">>");
        add(arrowPanel);

        buttonRestart = addButton(this, "Simulation neu starten");

        progChoice = new Choice();
        progChoice.addItem("mips_single");
        progChoice.addItem("mips_instructions");
        // Selection is by item text, so the item names must match the values Pipeline_1 uses for
        // INSTRUCTIONS.
        progChoice.select(parent.INSTRUCTIONS);
        progChoice.setBackground(Color.white);
        progChoice.addItemListener(this);
        add(progChoice);

        pack();
    }

    private Button addButton(java.awt.Container c, String label) {
        Button b = new Button(label);
        b.addActionListener(this);
        c.add(b);
        return b;
    }

    public void actionPerformed(ActionEvent e) {
        Object target = e.getSource();
        if (target == buttonPlay) {
            // Unlike the fast buttons, a single step does not repaint itself, so the update and
            // paint follow here.
            parent.demonstrate(true);
            parent.updateAll();
            parent.paint(parent.onScreenGC);
        } else if (target == buttonReverse) {
            parent.demonstrateBack();
            parent.updateAll();
            parent.paint(parent.onScreenGC);
        } else if (target == buttonFast) {
            // Passing true makes the parent redraw itself, so no paint follows this call.
            parent.singleInstruction(true);
        } else if (target == buttonRewind) {
            parent.singleInstructionBack(true);
        } else if (target == buttonRestart) {
            restart();
        }
    }

    /**
     * Das gewaehlte Programm wird beim Neustart geladen, der sofort erfolgt.
     */
    public void itemStateChanged(ItemEvent e) {
        // The item text itself becomes the program name that the restart uses.
        parent.INSTRUCTIONS = progChoice.getSelectedItem();
        restart();
    }

    private void restart() {
        // Deactivating before the paint keeps the reset display free of highlighted components.
        parent.stopSimulation();
        parent.updateAll();
        parent.deactivateAll();
        parent.paint(parent.onScreenGC);
    }

    public boolean handleEvent(Event evt) {
        // Das Schliessfeld blendet das Fenster nur aus.
        if (evt.id == Event.WINDOW_DESTROY) {
            hide();
            // Returning true consumes the event, so the default handling never sees the close
            // request.
            return true;
        }
        return super.handleEvent(evt);
    }
}
