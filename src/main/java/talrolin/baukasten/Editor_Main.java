/*
 * Implements the editor's main window: a tree of the created components on the left, a column of
 * four buttons on the right and a status bar below, plus File, Settings and Help menus. The
 * constructor builds the layout and menus, then routes menu events through Action, the checkbox
 * through SymItem and button presses and hover text through SymMouse, and each route calls one
 * handler method here. Most handlers read the selected tree node and pass the work to the shared
 * Editor referenced by parent, whose description and component vectors they index. Tree depth
 * decides the case: depth 1 is a component under its type node, depth 2 is an edge under its bus
 * node.
 */
package talrolin.baukasten;

import talrolin.YesNoDialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

import symantec.itools.awt.StatusBar;
import symantec.itools.awt.TreeNode;
import symantec.itools.awt.TreeView;
import symantec.itools.util.Timer;

/**
 * Implementiert den Hauptbildschirm des Bausteineditors.
 * Zeigt die Liste der bisher angelegten Komponenten und mehrere
 * Buttonen zum Neuanlegen, Ändern und Löschen, sowie zum Erzeugen
 * des Codes.
 *
 */
public class Editor_Main extends Frame {

    /**
     * Routes every menu item event by comparing the event source with the item fields, so one
     * listener instance serves all five items; a source that matches none is ignored.
     */
    class Action implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == aboutMI) {
                aboutMI_Action(event);
            } else if (object == loadMI) {
                loadMI_Action(event);
            } else if (object == saveAsMI) {
                saveAsMI_Action(event);
            } else if (object == createCodeMI) {
                createCodeMI_Action(event);
            } else if (object == deleteAllMI) {
                deleteAllMI_Action(event);
            }
        }
    }

    /**
     * Forwards state changes of the "Eigenschaften sofort anzeigen" checkbox item, the only item
     * this listener is registered on.
     */
    class SymItem implements ItemListener {
        @Override
        public void itemStateChanged(ItemEvent event) {
            Object object = event.getSource();
            if (object == showPropertiesCBMI) {
                showPropertiesCBMI_ItemStateChanged(event);
            }
        }
    }

    /**
     * Shared editor that holds the component and description vectors, the tree update methods and
     * the code, load and save actions every handler delegates to.
     */
    private Editor parent;
    private Panel infoTipPanel;
    private Label infoTipLabel;
    private Timer infoTipTimer;
    private int lastMouseMoveX;
    private int lastMouseMoveY;

    // Konstruktor für Hauptfenster des Assistenten.
    public Editor_Main(Editor parent) {
        // Automatisch erzeugte Initialisierung
        GridBagConstraints gbc;
        // The frame uses a GridBagLayout with two columns: the tree at (0,0) takes all extra
        // space, the button panel sits at (1,0) and the status bar spans both columns in row 1.
        GridBagLayout gbLayout = new GridBagLayout();
        this.setLayout(gbLayout);
        this.setVisible(false);
        // The insets are added so the area inside the frame border starts at 374 by 266 pixels;
        // the setBounds calls below only give initial sizes, since the layout manager sets the
        // final bounds when it lays out.
        setSize(insets().left + insets().right + 374, insets().top + insets().bottom + 266);
        setFont(new Font("Helvetica", Font.PLAIN, 12));
        setBackground(Color.lightGray);
        // Both file dialogs are created once and reused on every load or save, so each shows the
        // directory last chosen in it.
        openFileDialog1 = new FileDialog(this);
        openFileDialog1.setMode(FileDialog.LOAD);
        openFileDialog1.setTitle("Aufbau laden");
        saveFileDialog1 = new FileDialog(this);
        saveFileDialog1.setMode(FileDialog.SAVE);
        saveFileDialog1.setTitle("Aufbau speichern");
        treeView1 = new TreeView();
        treeView1.setLayout(null);
        String tempString[] = new String[1];
        tempString[0] = new String("(keine Komponenten)");
        // The tree starts with one placeholder entry until the editor fills it with real
        // components.
        treeView1.setTreeStructure(tempString);
        treeView1.setBounds(insets().left, insets().top, 256, 216);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout) getLayout()).setConstraints(treeView1, gbc);
        add(treeView1);
        buttonPanel = new Panel();
        // Zero rows with one column lets the panel hold any number of buttons stacked vertically,
        // with a 20-pixel gap between them.
        buttonPanel.setLayout(new GridLayout(0, 1, 5, 20));
        buttonPanel.setBounds(insets().left + 266, insets().top + 10, 98, 196);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(10, 10, 10, 10);
        ((GridBagLayout) getLayout()).setConstraints(buttonPanel, gbc);
        add(buttonPanel);
        buttonNew = new Button();
        buttonNew.setActionCommand("Neu...");
        buttonNew.setLabel("Neu");
        buttonNew.setBounds(0, 0, 98, 34);
        buttonPanel.add(buttonNew);
        buttonChange = new Button();
        buttonChange.setLabel("Ändern");
        buttonChange.setBounds(0, 54, 98, 34);
        buttonPanel.add(buttonChange);
        buttonDelete = new Button();
        buttonDelete.setLabel("Löschen");
        buttonDelete.setBounds(0, 108, 98, 34);
        buttonPanel.add(buttonDelete);
        buttonCreateOutput = new Button();
        buttonCreateOutput.setLabel("Code erzeugen");
        buttonCreateOutput.setBounds(0, 162, 98, 34);
        buttonPanel.add(buttonCreateOutput);
        // The status bar setters declare PropertyVetoException, so each call is wrapped; a vetoed
        // change leaves the bar's previous value.
        statusBar1 = new StatusBar();
        try {
            statusBar1.setBevelStyle(0);
        } catch (PropertyVetoException e) {
        }
        try {
            statusBar1.setStatusText("Zeigen Sie auf eine Schaltfläche.");
        } catch (PropertyVetoException e) {
        }
        statusBar1.setLayout(new BorderLayout(0, 0));
        statusBar1.setBounds(insets().left, insets().top + 226, 374, 40);
        statusBar1.setFont(new Font("Helvetica", Font.PLAIN, 12));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10, 0, 0, 0);
        ((GridBagLayout) getLayout()).setConstraints(statusBar1, gbc);
        add(statusBar1);

        // Zuweisung der Eigenschaften
        setTitle("Editor für Baukasten");
        infoTipPanel = null;
        infoTipLabel = null;
        infoTipTimer = null;
        lastMouseMoveX = lastMouseMoveY = -1;
        /* Zeiger auf Statusbar an Rechner übergeben */
        Rechner.setStatusBar(statusBar1);

        // Menu items are kept in fields because Action identifies the clicked item by reference
        // comparison with these fields.
        menuBar1 = new MenuBar();
        fileMenu = new Menu("Datei");
        loadMI = new MenuItem("Laden...");
        fileMenu.add(loadMI);
        saveAsMI = new MenuItem("Speichern unter...");
        fileMenu.add(saveAsMI);
        fileMenu.addSeparator();
        deleteAllMI = new MenuItem("Aufbau löschen");
        fileMenu.add(deleteAllMI);
        fileMenu.addSeparator();
        createCodeMI = new MenuItem("Code erzeugen");
        fileMenu.add(createCodeMI);
        menuBar1.add(fileMenu);
        setupMenu = new Menu("Einstellungen");
        showPropertiesCBMI = new CheckboxMenuItem("Eigenschaften sofort anzeigen");
        showPropertiesCBMI.setState(false);
        setupMenu.add(showPropertiesCBMI);
        menuBar1.add(setupMenu);
        helpMenu = new Menu("Hilfe");
        // setHelpMenu marks this menu as the help menu of the bar, which some platforms place at
        // the far right.
        menuBar1.setHelpMenu(helpMenu);
        aboutMI = new MenuItem("Info");
        helpMenu.add(aboutMI);
        menuBar1.add(helpMenu);
        setMenuBar(menuBar1);

        // Referenz auf den Editor merken
        this.parent = parent;

        // Initialisiere die showProperties-Variable im Editor richtig
        parent.showPropertiesAfterCreation = showPropertiesCBMI.getState();

        // All listeners are attached only after parent is set, because every handler reaches the
        // editor through it.
        Action lAction = new Action();
        aboutMI.addActionListener(lAction);
        loadMI.addActionListener(lAction);
        saveAsMI.addActionListener(lAction);
        createCodeMI.addActionListener(lAction);
        deleteAllMI.addActionListener(lAction);
        // One SymMouse instance serves the four buttons and the tree; the tree only gets hover
        // text, since mousePressed has no branch for it.
        SymMouse aSymMouse = new SymMouse(this);
        buttonNew.addMouseListener(aSymMouse);
        buttonChange.addMouseListener(aSymMouse);
        buttonDelete.addMouseListener(aSymMouse);
        buttonCreateOutput.addMouseListener(aSymMouse);
        treeView1.addMouseListener(aSymMouse);
        SymItem lSymItem = new SymItem();
        showPropertiesCBMI.addItemListener(lSymItem);
    }

    // Konstruktor falls die Überschrift angepasst werden soll
    public Editor_Main(String title, Editor parent) {
        // Runs the full construction first and then replaces the default title "Editor für
        // Baukasten".
        this(parent);
        setTitle(title);
    }

    @Override
    public synchronized void show() {
        // Places the window at the top of the screen, 10 pixels to the right of the Rechner's
        // width; the cast requires parent to be a Rechner, otherwise a ClassCastException is
        // thrown.
        this.setLocation(((Rechner) parent).WIDTH + 10, 0);
        super.show();
    }

    FileDialog openFileDialog1;
    FileDialog saveFileDialog1;
    TreeView treeView1;
    Panel buttonPanel;
    Button buttonNew;
    Button buttonChange;
    Button buttonDelete;
    Button buttonCreateOutput;
    StatusBar statusBar1;
    MenuBar menuBar1;
    Menu fileMenu;
    MenuItem loadMI;
    MenuItem saveAsMI;
    MenuItem deleteAllMI;
    MenuItem createCodeMI;
    Menu setupMenu;
    CheckboxMenuItem showPropertiesCBMI;
    Menu helpMenu;
    MenuItem aboutMI;

    // Reagiert auf Mausklicks auf die Buttons und zeigt beim
    // Überfahren einen Hinweis in der Statusleiste an.
    static class SymMouse extends MouseAdapter {

        /**
         * Outer window whose package-visible button fields and handlers this static nested
         * listener uses.
         */
        private Editor_Main editorMain;

        @Override
        public void mousePressed(MouseEvent event) {
            // Buttons act on mouse press rather than through an ActionListener, so an action fires
            // as soon as the button is pressed.
            Object object = event.getSource();
            if (object == editorMain.buttonNew) {
                editorMain.buttonNew_Clicked(event);
            } else if (object == editorMain.buttonChange) {
                editorMain.buttonChange_Clicked(event);
            } else if (object == editorMain.buttonDelete) {
                editorMain.buttonDelete_Clicked(event);
            } else if (object == editorMain.buttonCreateOutput) {
                // Same call as the "Code erzeugen" menu item, so both trigger identical code
                // generation.
                editorMain.parent.createCode();
            }
        }

        @Override
        public void mouseEntered(MouseEvent event) {
            Object source = event.getSource();
            // Starting from an empty string means that entering any other registered component
            // clears the status text.
            String newStatusText = "";

            if (source == editorMain.buttonNew) {
                newStatusText = "Erzeugt eine neue Komponente";
            } else if (source == editorMain.buttonChange) {
                newStatusText = "Zeigt das Kontextmenü der links ausgewählten Komponente";
            } else if (source == editorMain.buttonDelete) {
                newStatusText = "Löscht die links ausgewählte Komponente";
            } else if (source == editorMain.buttonCreateOutput) {
                newStatusText = "Erzeugt den Java-Code für Ihren Aufbau";
            } else if (source == editorMain.treeView1) {
                newStatusText = "Markieren Sie eine Komponente zum Löschen oder Ändern";
            }

            try {
                editorMain.statusBar1.setStatusText(newStatusText);
            } catch (PropertyVetoException e) {
            }
        }

        SymMouse(Editor_Main editorMain) {
            this.editorMain = editorMain;
        }
    }

    void buttonNew_Clicked(MouseEvent event) {
        // Opens the dialog for creating a component and hides the main window while that dialog is
        // in use.
        parent.newComponentCreator.show();
        this.hide();
    }

    void buttonChange_Clicked(MouseEvent event) {

        // Each return path below resets the cursor to default, including the early exit when
        // nothing usable is selected.
        setCursor(Frame.WAIT_CURSOR);

        // hole selektierten knoten
        TreeNode selectedNode = treeView1.getSelectedNode();

        // keine Komponente ausgewählt
        if (selectedNode == null || selectedNode.getDepth() < 1) {
            setCursor(Frame.DEFAULT_CURSOR);
            return;
        }

        // hole vater der komponente
        String parentText = selectedNode.getParent().getText();

        // falls der vater eine gewöhnliche komponente ist
        if (selectedNode.getDepth() == 1) {
            // hole den entsprechenden Rechnerbaustein
            RKWrapper component = parent.getComponent(parentText, selectedNode.getText());
            // Opens the properties window of the component found by type name and instance name,
            // for example type "SimpleBus" and instance "bus1".
            component.showPropertiesWindow();
        } // falls der vater ein bus ist, so hole alle kanten-properties des busses
        else if (selectedNode.getDepth() == 2) {
            // finde entsprechende property-komponente in busDescription
            Vector v = parent.getDescriptionVector("SimpleBus");
            for (int i = 0; i < v.size(); i++) {
                Editor_DescriptionSimpleBus description = (Editor_DescriptionSimpleBus) v.elementAt(i);
                // The match index i is also used in the SimpleBus component vector, so this relies
                // on both vectors keeping their buses in the same order.
                if (description.getInstanceName().equals(parentText)) {
                    // finde bus in busvektor
                    // hole entsprechenden Rechnerbaustein
                    SimpleBus thisSimpleBus = (SimpleBus) ((RKWrapper) parent.getComponentVector("SimpleBus").elementAt(i)).getRK();

                    // Reuses the editor's bus properties window only if it exists and is not on
                    // screen; otherwise a new bus window is built below so the open one is not
                    // reinitialised.
                    if (parent.propBusEnter != null && !parent.propBusEnter.isShowing()) {
                        // zeige properties
                        parent.propBusEnter.initialize(thisSimpleBus, description);
                        // The bus window is initialised but kept hidden; it serves as the owner
                        // the new edge window is tied to.
                        parent.propBusEnter.hide();

                        new Editor_PropertiesSimpleEdge((thisSimpleBus.getEdge(selectedNode.getText())),
                                thisSimpleBus, parent.propBusEnter).show();
                    } else {
                        // Fresh bus properties window for this bus, prepared the same way as the
                        // shared one above.
                        Editor_PropertiesSimpleBus psb = new Editor_PropertiesSimpleBus(parent, true);

                        psb.initialize(thisSimpleBus, description);
                        psb.hide();

                        new Editor_PropertiesSimpleEdge((thisSimpleBus.getEdge(selectedNode.getText())),
                                thisSimpleBus, psb).show();
                    }
                    // Stops after the first bus whose instance name matches; if none matches, no
                    // window opens.
                    break;
                }
            }

        }
        // Depths greater than 2 match neither branch and only reach this cursor reset.
        setCursor(Frame.DEFAULT_CURSOR);
    }

    void buttonDelete_Clicked(MouseEvent event) {
        // hole selektierten knoten
        TreeNode selectedNode = treeView1.getSelectedNode();

        // keine Komponente ausgewählt
        if (selectedNode == null) {
            return;
        }

        // hole vater der komponente
        String parentText = "";
        // A depth-0 type node keeps parentText empty, so neither branch below runs and only the
        // repaint at the end happens.
        if (selectedNode.getDepth() >= 1) {
            parentText = selectedNode.getParent().getText();
        }

        // hole text des knotens
        String selectedText = selectedNode.getText();

        // falls der vater eine gewöhnliche komponente ist
        if (selectedNode.getDepth() == 1) {
            // hole entsprechenden description-vektor
            Vector v = parent.getDescriptionVector(parentText);
            // Looks up the description by instance name in the vector of the selected node's type
            // and takes its owning wrapper.
            for (int i = 0; i < v.size(); i++) {
                Editor_Description d = (Editor_Description) v.elementAt(i);
                if (d.getInstanceName().equals(selectedText)) {
                    RKWrapper oldComponent = d.getOwner();

                    // Passing null as the replacement clears references to the component before it
                    // is disposed and the tree rebuilt.
                    parent.changeReferences(oldComponent, parentText, null);

                    // entfernen
                    oldComponent.dispose();

                    // aktualisiere baum
                    parent.updateTree(parentText);

                    break;
                }
            }
        } // falls der vater ein bus ist, so lösche die entsprechende kante des busses
        else if (selectedNode.getDepth() == 2) {
            // finde entsprechende property-komponente in busDescription
            Vector v = parent.getDescriptionVector("SimpleBus");
            for (int i = 0; i < v.size(); i++) {
                Editor_DescriptionSimpleBus description = (Editor_DescriptionSimpleBus) v.elementAt(i);
                if (description.getInstanceName().equals(parentText)) {
                    // referenzen ändern
                    parent.changeReferences((RKWrapper) parent.getComponentVector("SimpleBus").elementAt(i), "SimpleBus", null, selectedText);

                    // lösche kante in simplebus und description
                    SimpleBus s = (SimpleBus) ((RKWrapper) parent.getComponentVector("SimpleBus").elementAt(i)).getRK();
                    // The edge is removed from both the bus and its description so that the two
                    // stay consistent.
                    s.removeEdge(selectedText);
                    description.removeEdge(selectedText);

                    // aktualisiere baum
                    parent.updateTree("SimpleBus", parentText);

                    break;
                }
            }
        }

        // Runs for every non-null selection, redrawing the editor view after any deletion.
        parent.paint(parent.onScreenGC);
    }

    void showPropertiesCBMI_ItemStateChanged(ItemEvent event) {
        // Copies the checkbox state into the editor, which reads it when a new component is
        // created.
        parent.showPropertiesAfterCreation = showPropertiesCBMI.getState();
    }

    void aboutMI_Action(ActionEvent event) {
        new AboutRechnerDialog(parent, this).show();
    }

    void loadMI_Action(ActionEvent event) {
        // FileDialog is modal, so show() returns only after the dialog closes. Directory and file
        // name are then joined into one path; after Cancel there is no file name.
        openFileDialog1.show();
        // Prints the choice to the console even after Cancel, when both values read null.
        System.out.println("Sie haben die Datei '" + openFileDialog1.getFile() + "' im Verzeichnis '" + openFileDialog1.getDirectory() + "' gewählt.");
        if (openFileDialog1.getFile() == null) return;

        // lade file als schaltnetz
        parent.loadAll(openFileDialog1.getDirectory() + openFileDialog1.getFile());
    }

    void saveAsMI_Action(ActionEvent event) {
        // The save dialog is modal as well, so the file name is read only after the user has
        // closed it.
        saveFileDialog1.show();
        System.out.println("Sie haben die Datei '" + saveFileDialog1.getFile() + "' im Verzeichnis '" + saveFileDialog1.getDirectory() + "' gewählt.");
        // After Cancel there is no file name, so nothing is saved.
        if (saveFileDialog1.getFile() == null) return;

        // speichere schaltnetz in file
        parent.saveAll(saveFileDialog1.getDirectory() + saveFileDialog1.getFile());
    }


    void createCodeMI_Action(ActionEvent event) {
        // Same call as the "Code erzeugen" button handled in SymMouse.
        parent.createCode();
    }


    void deleteAllMI_Action(ActionEvent event) {
        // The modal confirmation dialog returns from show() once answered; "Ja" deletes everything.
        YesNoDialog dialog = new YesNoDialog(this, "Aufbau löschen", true);
        dialog.show();
        if (dialog.answerIsYes) {
            // Iterating a shallow copy keeps the loop's indices and size stable even if dispose
            // changes parent.elements during the loop.
            Vector all = (Vector) parent.elements.clone();
            for (int i = 0; i < all.size(); i++)
                ((RKWrapper) all.elementAt(i)).dispose();
        }
    }


}
