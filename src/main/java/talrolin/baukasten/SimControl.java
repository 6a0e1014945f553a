/*
 * Builds a small AWT control window for a Rechner simulation: step buttons, a restart button,
 * Repaint/Update, a program list, two display checkboxes and a settings menu. The constructor
 * reads the parent's flags and current settings, presets the controls, removes those the flags
 * disable and sizes the frame from the heights of what is left. It then attaches one shared
 * EventHandler and shows the frame to the right of the parent. Every user action goes through that
 * handler and becomes field writes and method calls on the Rechner, which holds the simulation
 * state, the timer threads and the trace window; this class keeps only its widgets and the initial
 * frame size.
 */
package talrolin.baukasten;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.net.MalformedURLException;
import java.net.URL;

import symantec.itools.awt.ImageButton;

public class SimControl extends Frame {

    /**
     * Full frame width and height, captured once in the constructor after the first setSize and
     * before any control is removed. preferredSize starts from these values and subtracts the
     * heights of hidden controls, so they must be set before preferredSize is first called.
     */
    private int WIDTH;
    private int HEIGHT;

    /**
     * The Rechner these controls drive. The handlers read and write its fields and call its
     * methods, and show places this frame next to its bounds.
     */
    protected Rechner parent;
    protected ColorControl colorControl;

    Button buttonRestart; // Simulation neu starten
    /**
     * Holds the Repaint and Update buttons; the constructor removes it from the frame when
     * parent.manualRedraw is false.
     */
    Panel mrPanel;
    Button buttonRepaint; // Repaint
    Button buttonUpdate; // Update
    /**
     * Program list. Item indices are fixed by the order of addItem in the constructor, and the
     * preselection there depends on that order.
     */
    Choice progChoice;
    Checkbox checkboxOpcodes; // Opcodes anzeigen
    Checkbox checkboxDecode; // DECODE-Phase zeigen
    /**
     * Row of step buttons; when parent.buttonFast is false, only directionReverse and
     * directionPlay stay in it.
     */
    Panel panel1;
    ImageButton directionRewind; // Einen Befehl zurueck
    ImageButton directionReverse; // Einen Schritt zurueck
    ImageButton directionPlay; // Einen Schritt vor
    ImageButton directionFast; // Einen Befehl vor
    ImageButton directionBreakpoint; // Bis zum naechsten Breakpoint
    MenuBar menubar;
    Menu preferencesMenu; // Einstellungen
    CheckboxMenuItem cbmiErweitern; // Auf n Stellen erweitern
    CheckboxMenuItem cbmiDezimal; // Dezimalzahlen
    MenuItem miStandard; // Standardwerte benutzen
    CheckboxMenuItem cbmiShowTrace; // Befehlsgeschichte anzeigen
    Menu helpMenu;
    MenuItem miUeber;

    /**
     * One listener is shared by every control and menu item. It tells sources apart first by type
     * and then by identity or label, so a new control needs both a branch here and a listener
     * registration in the constructor.
     */
    class EventHandler implements ActionListener, ItemListener {
        public void itemStateChanged(ItemEvent event) {
            Object target = event.getSource();
            if (target instanceof Choice) {
                String label = ((Choice) target).getSelectedItem();
                // The simulation is stopped before the program name changes; after the mapping,
                // initRam loads the chosen program and the display is refreshed. A separator row
                // matches no branch, so PROGRAM keeps its old value and that program is simply
                // reloaded.
                parent.stopSimulation();
                // 0000
                if (label.equals("Alles 0000")) {
                    parent.PROGRAM = "zero";
                }
                // 00ff
                else if (label.equals("Alles 00ff")) {
                    // This entry maps to the empty name, the same value the constructor checks to
                    // preselect it.
                    parent.PROGRAM = "";
                }
                // vnr_loadabs
                else if (label.equals("Nur LDA abs.")) {
                    parent.PROGRAM = "vnr_loadabs";
                }
                // vnr_loadstore
                else if (label.equals("Alle Lade-/Speicherbefehle")) {
                    parent.PROGRAM = "vnr_loadstore";
                }
                // vnr_calculate
                else if (label.equals("Einfaches Rechnen")) {
                    parent.PROGRAM = "vnr_calculate";
                }
                // vnr_jump
                else if (label.equals("Sprungbefehle")) {
                    parent.PROGRAM = "vnr_jump";
                }
                // allcommands
                else if (label.equals("Alle Befehle")) {
                    parent.PROGRAM = "allcommands";
                }
                // cachetest ...
                else if (label.equals("Cachetest 1")) {
                    parent.PROGRAM = "cachetest";
                }
                else if (label.equals("Cachetest 2")) {
                    parent.PROGRAM = "cachetest2";
                }
                else if (label.equals("Verdr\u00e4ngungstest")) {
                    parent.PROGRAM = "replacetest";
                }
                // bubble sort
                else if (label.equals("Bubble Sort")) {
                    parent.PROGRAM = "bubblesort";
                }
                else if (label.equals("Bubble Sort (gleiche Daten)")) {
                    parent.PROGRAM = "bubblesort_s";
                }
                // loadstore
                else if (label.equals("Laden/Speichern")) {
                    parent.PROGRAM = "loadstore";
                }
                // loadstore2
                else if (label.equals("Laden/Speichern 2")) {
                    parent.PROGRAM = "loadstore2";
                }
                // initialize ram
                parent.initRam(parent.PROGRAM);
                parent.updateAll();
                parent.paint(parent.onScreenGC);
            } // if (target instanceof Choice)

            else if (target instanceof Checkbox) {
                // eine Checkbox wurde veraendert

                boolean state = ((Checkbox) target).getState();

                // Checkbox checkboxDecode
                if (target.equals( checkboxDecode )) {
                    // Only the flag is set here; this branch triggers no update or repaint.
                    parent.showDecodeCycle = state;
                }

                // Checkbox checkboxOpcodes
                else if (target.equals( checkboxOpcodes )) {
                    // Unlike the decode box, which only sets a flag, the opcode box goes through
                    // showAllOpcodes with the new state.
                    parent.showAllOpcodes(state);
                }

            } // if (target instanceof Checkbox)

            else if (target instanceof CheckboxMenuItem) {
                // einer der Menue-Haken wurde veraendert

                CheckboxMenuItem cbmi = (CheckboxMenuItem) target;
                String label = cbmi.getLabel();
                // Schwarz-Weiss
                if (label.equals("Zweifarbig")) {
                    parent.blackAndWhite = cbmi.getState();
                    if ( !parent.blackAndWhite ) {
                        if (parent.blinkThread != null) parent.blinkThread.stop();
                    } else {
                        if ((parent.blinkThread == null) || !parent.blinkThread.isAlive()) {
                            parent.blinkThread =
                                    new TimerThread( ((Rechner)parent).BLINKTIME, "blinktimer", parent );
                            parent.blinkThread.start();
                        }
                    }
                    parent.chooseColors();
                    parent.invalidateAllImageCaches();
                    System.gc();
                    parent.paint(parent.onScreenGC);

                } else if (target == cbmiErweitern) {
                    // Auf n Stellen erweitern

                    ((Rechner)parent).expandNumbers = cbmi.getState();
                    // After expandNumbers changes, updateAll and a paint redraw the values with
                    // the new setting.
                    parent.updateAll();
                    parent.paint(parent.onScreenGC);

                } else if (target == cbmiDezimal) {
                    // Dezimalzahlen

                    if (cbmi.getState()) {
                        ((Rechner)parent).NUMBERBASE = 10;
                    } else {
                        ((Rechner)parent).NUMBERBASE = 16;
                    }
                    // A set mark selects base 10 and a cleared mark selects base 16; updateAll and
                    // paint then redraw the values in that base.
                    parent.updateAll();
                    parent.paint(parent.onScreenGC);

                } else if (target == cbmiShowTrace) {
                    // The trace window is created on the first check and kept in the static
                    // Rechner.traceWindow. Unchecking only hides it, so checking again reuses the
                    // same window.
                    if (cbmiShowTrace.getState()) {
                        if (Rechner.traceWindow == null)
                            Rechner.traceWindow = new ConsoleWindow();
                        Rechner.traceWindow.show();
                    } else {
                        if (Rechner.traceWindow != null)
                            Rechner.traceWindow.hide();
                    }

                } // else if (target == cbmiShowTrace)

            } // if (target instanceof CheckboxMenuItem)

        } // itemStateChanged

        /**
         * Buttons, step buttons and plain menu items arrive here; CheckboxMenuItem toggles come in
         * as item events instead.
         */
        public void actionPerformed(ActionEvent e) {
            Object target = e.getSource();
            if (target instanceof ImageButton) {

                if (target.equals(directionPlay)) {
                    // On a first press, Play calls demonstrate with false and then with true;
                    // later presses call it only with true. Every step button clears firstTime, so
                    // if Fast, Breakpoint or a backward button is pressed first, Play never makes
                    // the extra demonstrate(false) call.
                    if (parent.firstTime == true) {
                        parent.firstTime = false;
                        parent.demonstrate(false);
                        parent.demonstrate(true);
                    } else {
                        parent.demonstrate(true);
                    }
                    // In this handler only the forward single step paints the activated parts; the
                    // other step actions do no painting here.
                    parent.paintActivated(parent.onScreenGC);

                } else if (target.equals(directionReverse)) {
                    // Backward steps just clear firstTime, so a later forward press skips its
                    // first-press setup.
                    parent.firstTime = false;
                    parent.demonstrateBack();

                } else if (target.equals(directionFast)) {
                    // Fast and Breakpoint make one demonstrate(true) call on a first press before
                    // running a whole instruction or running to a breakpoint.
                    if (parent.firstTime == true) {
                        parent.firstTime = false;
                        parent.demonstrate(true);
                    }
                    parent.singleInstruction();

                } else if (target.equals(directionRewind)) {
                    parent.firstTime = false;
                    parent.singleInstructionBack();

                } else if (target.equals(directionBreakpoint)) {
                    if (parent.firstTime == true) {
                        parent.firstTime = false;
                        parent.demonstrate(true);
                    }
                    parent.goUntilBreakpoint();
                }
            } // else if (target instanceof ImageButton)

            else if (target instanceof Button) {
                String label = ((Button) target).getLabel();

                // Simulation neu starten
                if (label.equals("Simulation neu starten")) {
                    // Restart order: stop, refresh all values, clear every activation, then
                    // repaint.
                    parent.stopSimulation();
                    parent.updateAll();
                    parent.deactivateAll();
                    parent.paint(parent.onScreenGC);
                }

                // Repaint, Update
                else if (label.equals("Repaint") || label.equals("Update")) {
                    // A new scroll timer is created only when none exists or the last one has
                    // ended, so this branch never starts a second timer while one is alive.
                    if ((parent.scrollThread == null) || !parent.scrollThread.isAlive()) {
                        parent.scrollThread = new TimerThread( ((Rechner)parent).SCROLLTIME, "scrolltimer", parent );
                        parent.scrollThread.start();
                    }
                    // Update also refreshes all values and clears activations before the shared
                    // repaint; Repaint only repaints.
                    if (label.equals("Update")) {
                        parent.updateAll();
                        parent.deactivateAll();
                    }
                    parent.paint(parent.onScreenGC);
                }

                // Management des Scrollens
                //   einmal
                else if (label.equals("Einmal")) {
                    if (parent.scrollThread != null) parent.scrollThread.stop();
                    parent.scrollAll();
                }
                //   permanent
                else if (label.equals("Permanent")) {
                    if ((parent.scrollThread == null) || !parent.scrollThread.isAlive()) {
                        parent.scrollThread = new TimerThread( ((Rechner)parent).SCROLLTIME, "scrolltimer", parent );
                        parent.scrollThread.start();
                    }
                }
                //   aus
                else if (label.equals("Aus")) {
                    if (parent.scrollThread != null) parent.scrollThread.stop();
                }
            } // else if (target instanceof Button)


            else if (target instanceof MenuItem) {
                MenuItem mi = (MenuItem) target;
                String label = mi.getLabel();

                // Menuepunkt 'Ueber'
                if (target == miUeber) {
                    miUeber_Action(e);

                // Menuepunkt 'Standardwerte benutzen'
                } else if (target == miStandard) {
                    // The colours are re-chosen and cached images dropped after two-colour mode is
                    // switched off and its blink timer stopped, so later paints use the standard
                    // colours.
                    parent.blackAndWhite = false;
                    if (parent.blinkThread != null) parent.blinkThread.stop();
                    parent.chooseColors();
                    parent.invalidateAllImageCaches();

                    ((Rechner)parent).expandNumbers = true;
                    ((Rechner)parent).NUMBERBASE = 16;
                    // setState on a CheckboxMenuItem fires no item event, so the menu marks are
                    // synced by hand. Because the base was just set to 16, this clears the Dezimal
                    // mark.
                    cbmiErweitern.setState(((Rechner)parent).expandNumbers);
                    if (((Rechner)parent).NUMBERBASE == 10) {
                        cbmiDezimal.setState(true);
                    } else {
                        cbmiDezimal.setState(false);
                    }
                    parent.updateAll();
                    parent.paint(parent.onScreenGC);
                }

            } // else if (target instanceof MenuItem)

        } // actionPerformed

    } // class EventHandler


    /**
     * Opens the about dialog, passing the Rechner and this frame; it is reached from the Info menu
     * item or its F1 shortcut.
     */
    void miUeber_Action(ActionEvent event) {
        AboutRechnerDialog dlg = new AboutRechnerDialog( parent, this );
        dlg.show();
    }


    /**
     * The order matters here. Controls are built, preset from the parent and trimmed by its flags
     * before any listener exists, so the presetting triggers no handler.
     */
    public SimControl(Rechner parent) {

        this.parent = parent;
        colorControl = null;

        setFont(Rechner.SMALLFONT);

        GridBagLayout gridBagLayout = new GridBagLayout();
        setLayout(gridBagLayout);
        // The frame stays hidden while it is built; the overridden show at the end positions it
        // and makes it visible.
        setVisible(false);
        // insets() is overridden below to add 40 at the bottom, so this height is top + bottom +
        // 40 + 314. The same enlarged insets feed every setBounds call in this constructor.
        setSize(insets().left + insets().right + 245, insets().top + insets().bottom + 314);
        setFont(new Font("Helvetica", Font.PLAIN, 12));
        setBackground(Color.lightGray);
        buttonRestart = new Button();

        buttonRestart.setLabel("Simulation neu starten");
        // setBounds only gives a starting size; GridBagLayout places the component when the frame
        // is laid out. The height still matters, because preferredSize subtracts it.
        buttonRestart.setBounds(insets().left + 20, insets().top + 58, 205, 23);
        buttonRestart.setFont(new Font("Helvetica", Font.PLAIN, 12));

        // Rows run down from gridy 0: step buttons 0, restart 1, Repaint/Update 2, program list 3,
        // decode box 4, opcode box 5. This holds whatever order the controls are added in.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 20, 10, 20);

        ((GridBagLayout) getLayout()).setConstraints(buttonRestart, gbc);
        add(buttonRestart);


        mrPanel = new Panel();
        // With rows fixed at 1, GridLayout derives the column count from the number of children,
        // so the two buttons sit side by side with a 10-pixel gap.
        mrPanel.setLayout(new GridLayout(1, 1, 10, 0));
        mrPanel.setBounds(insets().left + 20, insets().top + 111, 205, 23);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 20, 0, 20);

        ((GridBagLayout) getLayout()).setConstraints(mrPanel, gbc);
        add(mrPanel);

        buttonRepaint = new Button();
        buttonRepaint.setLabel("Repaint");
        buttonRepaint.setBounds(0, 0, 97, 23);
        buttonRepaint.setFont(new Font("Helvetica", Font.PLAIN, 12));
        mrPanel.add(buttonRepaint);

        buttonUpdate = new Button();
        buttonUpdate.setLabel("Update");
        buttonUpdate.setBounds(107, 0, 97, 23);
        buttonUpdate.setFont(new Font("Helvetica", Font.PLAIN, 12));
        mrPanel.add(buttonUpdate);

        progChoice = new Choice();

        progChoice.addItem("Alles 0000");
        progChoice.addItem("Alles 00ff");
        // Separator rows are selectable entries; picking one sets no program in the handler.
        progChoice.addItem("-----------------------------------");
        progChoice.addItem("Nur LDA abs.");
        progChoice.addItem("Alle Lade-/Speicherbefehle");
        progChoice.addItem("Einfaches Rechnen");
        progChoice.addItem("Sprungbefehle");
        progChoice.addItem("Alle Befehle");
        progChoice.addItem("-----------------------------------");
        progChoice.addItem("Laden/Speichern");
        progChoice.addItem("Laden/Speichern 2");
        progChoice.addItem("-----------------------------------");
        progChoice.addItem("Bubble Sort");
        progChoice.addItem("Bubble Sort (gleiche Daten)");

        progChoice.setBounds(insets().left + 20, insets().top + 164, 205, 21);
        progChoice.setFont(new Font("Helvetica", Font.PLAIN, 12));
        progChoice.setBackground(Color.white);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10, 20, 0, 20);

        ((GridBagLayout) getLayout()).setConstraints(progChoice, gbc);
        add(progChoice);

        checkboxOpcodes = new Checkbox("Opcodes anzeigen");
        checkboxOpcodes.setBounds(insets().left + 20, insets().top + 268, 225, 23);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 20, 10, 0);

        ((GridBagLayout) getLayout()).setConstraints(checkboxOpcodes, gbc);
        add(checkboxOpcodes);

        checkboxDecode = new Checkbox("DECODE-Phase zeigen");
        checkboxDecode.setBounds(insets().left + 20, insets().top + 225, 225, 23);

        // The decode box takes row 4, above the opcode box in row 5, even though it is added after
        // it.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(20, 20, 0, 0);

        ((GridBagLayout) getLayout()).setConstraints(checkboxDecode, gbc);
        add(checkboxDecode);

        panel1 = new Panel();
        // FlowLayout centres the step buttons with no gaps and sizes them to their preferred
        // sizes, so the 6-by-6 bounds set below are replaced at layout time.
        panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panel1.setBounds(insets().left + 20, insets().top + 22, 205, 6);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10, 20, 10, 20);

        ((GridBagLayout) getLayout()).setConstraints(panel1, gbc);
        add(panel1);

        directionRewind = new ImageButton();
        directionRewind.setBounds(87, 0, 6, 6);
        panel1.add(directionRewind);
        directionReverse = new ImageButton();
        directionReverse.setBounds(93, 0, 6, 6);
        panel1.add(directionReverse);
        directionPlay = new ImageButton();
        directionPlay.setBounds(99, 0, 6, 6);
        panel1.add(directionPlay);
        directionFast = new ImageButton();
        directionFast.setBounds(105, 0, 6, 6);
        panel1.add(directionFast);
        directionBreakpoint = new ImageButton();
        directionBreakpoint.setBounds(111, 0, 6, 6);
        panel1.add(directionBreakpoint);
        setTitle("Rechner steuern");

        // Image URLs are resolved against parent.getDocumentBase(). A malformed URL leaves only
        // that button without an image, while a PropertyVetoException from any setImageURL skips
        // the images set after it.
        try {
            try {
                directionRewind.setImageURL(
                        new URL(parent.getDocumentBase(), "Bilder/Pfeile/doppellinks.gif"));
            } catch (MalformedURLException e) {
            }
            try {
                directionReverse.setImageURL(
                        new URL(parent.getDocumentBase(), "Bilder/Pfeile/links.gif"));
            } catch (MalformedURLException e) {
            }
            try {
                directionPlay.setImageURL(
                        new URL(parent.getDocumentBase(), "Bilder/Pfeile/rechts.gif"));
            } catch (MalformedURLException e) {
            }
            try {
                directionFast.setImageURL(
                        new URL(parent.getDocumentBase(), "Bilder/Pfeile/doppelrechts.gif"));
            } catch (MalformedURLException e) {
            }
            try {
                directionBreakpoint.setImageURL(
                        new URL(parent.getDocumentBase(), "Bilder/Pfeile/breakpoint.gif"));
            } catch (MalformedURLException e) {
            }
        } catch (PropertyVetoException e) {
        }

        menubar = new MenuBar();
        preferencesMenu = new Menu("Einstellungen");

        cbmiErweitern = new CheckboxMenuItem("Auf n Stellen erweitern");
        cbmiErweitern.setState(false);
        preferencesMenu.add(cbmiErweitern);

        cbmiDezimal = new CheckboxMenuItem("Dezimalzahlen");
        cbmiDezimal.setState(false);
        preferencesMenu.add(cbmiDezimal);

        preferencesMenu.addSeparator();

        miStandard = new MenuItem("Standardwerte benutzen");
        preferencesMenu.add(miStandard);

        preferencesMenu.addSeparator();

        cbmiShowTrace = new CheckboxMenuItem("Befehlsgeschichte anzeigen");
        cbmiShowTrace.setState(false);
        preferencesMenu.add(cbmiShowTrace);

        menubar.add(preferencesMenu);

        helpMenu = new Menu("Hilfe");
        menubar.setHelpMenu(helpMenu);

        miUeber = new MenuItem("Info");
        // Shortcut for miUeber
        miUeber.setShortcut(new MenuShortcut(KeyEvent.VK_F1, false));
        helpMenu.add(miUeber);

        menubar.add(helpMenu);

        setMenuBar(menubar);

        // bounds() still holds the size from the first setSize, taken before any control is
        // removed; this is the full size that preferredSize subtracts from.
        WIDTH = bounds().width;
        HEIGHT = bounds().height;

        // The menu marks mirror the parent's current expandNumbers and NUMBERBASE, so they agree
        // with what is drawn.
        cbmiErweitern.setState(((Rechner)parent).expandNumbers);
        cbmiDezimal.setState((((Rechner)parent).NUMBERBASE == 10));

        // Without buttonFast, only the single backward and forward step buttons remain.
        if (!parent.buttonFast) {
            panel1.remove(directionRewind);
            panel1.remove(directionFast);
            panel1.remove(directionBreakpoint);
        }

        if (!parent.manualRedraw) {
            remove(mrPanel);
        }

        // Preselects the entry that matches the parent's program, counting the separators at
        // indices 2, 8 and 11. An empty name selects index 1, "Alles 00ff", and "bubblesort" in
        // any case selects index 12, "Bubble Sort"; any other name leaves index 0.
        if (parent.PROGRAM.equals("")) {
            progChoice.select(1);
        } else if (parent.PROGRAM.equalsIgnoreCase("bubblesort")) {
            progChoice.select(12);
        }

        if (!parent.programChoice) {
            remove(progChoice);
        }

        // Box states are copied from the parent here, before listeners are attached below, so this
        // presetting runs no handler.
        checkboxDecode.setState(parent.showDecodeCycle);
        if (!parent.buttonDecode) {
            remove(checkboxDecode);
        }

        checkboxOpcodes.setState(parent.showOpcodes);
        if (!parent.buttonOpcodes) {
            remove(checkboxOpcodes);
        }

        // Shrinks the frame to preferredSize, which subtracts the heights of the controls just
        // removed.
        setSize(preferredSize().width, preferredSize().height);

        // A single handler instance serves every control and menu item registered below.
        EventHandler eventHandler = new EventHandler();
        buttonRestart.addActionListener(eventHandler);
        buttonRepaint.addActionListener(eventHandler);
        buttonUpdate.addActionListener(eventHandler);

        directionRewind.addActionListener(eventHandler);
        directionReverse.addActionListener(eventHandler);
        directionPlay.addActionListener(eventHandler);
        directionFast.addActionListener(eventHandler);
        directionBreakpoint.addActionListener(eventHandler);

        progChoice.addItemListener(eventHandler);
        checkboxOpcodes.addItemListener(eventHandler);
        checkboxDecode.addItemListener(eventHandler);

        // Menu-Handler
        cbmiErweitern.addItemListener(eventHandler);
        cbmiDezimal.addItemListener(eventHandler);
        miStandard.addActionListener(eventHandler);
        cbmiShowTrace.addItemListener(eventHandler);
        miUeber.addActionListener(eventHandler);

        // The overridden show positions the frame beside the parent before making it visible.
        show();

    } // constructor

    /**
     * Places the frame at the parent's top, just right of it, but no further right than the screen
     * width from parent.getScreenSize() allows. With the parent at x 100 and width 600, and this
     * frame 245 wide on a 1024-pixel screen, x is min(700, 779) = 700; with the parent at x 700, x
     * is min(1300, 779) = 779.
     */
    public void show() {
        Rectangle bounds = bounds();
        Rectangle pbounds = parent.getBounds();
            int x = Math.min( pbounds.x + pbounds.width, parent.getScreenSize().width - bounds.width );
            move( x, pbounds.y );
        super.show();
    }

    /**
     * Returns the real insets with 40 pixels added at the bottom. Every call to insets() in this
     * class, including the first size and all setBounds positions, sees the larger value.
     */
    public java.awt.Insets insets() {
        Insets r = super.insets();
        return new Insets( r.top, r.left, r.bottom + 40, r.right );
    }

    /**
     * Starts from the full WIDTH and HEIGHT and subtracts the height of each control the parent's
     * flags hide; the width is never reduced. With manualRedraw and programChoice both false, the
     * height is HEIGHT minus 23 for the Repaint/Update panel and minus 21 for the program list, as
     * given by their setBounds calls.
     */
    public Dimension preferredSize() {
        double psX = WIDTH;
        double psY = HEIGHT;
        if ( !((Rechner)parent).manualRedraw ) {
            psY -= mrPanel.getBounds().height;
        }
        if ( !((Rechner)parent).programChoice ) {
            psY -= progChoice.getBounds().height;
        }
        if ( !((Rechner)parent).buttonDecode ) {
            psY -= checkboxDecode.getBounds().height;
        }
        if ( !((Rechner)parent).buttonOpcodes ) {
            psY -= checkboxOpcodes.getBounds().height;
        }
        return new Dimension( (int)psX, (int)psY );
    }

    /**
     * Returns the same value as preferredSize, so a layout that asks for the minimum gets the full
     * computed size.
     */
    public Dimension minimumSize() {
        return preferredSize();
    }

} // class SimControl
