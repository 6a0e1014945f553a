/*
 * A properties dialog for one component of a Rechner window: it loads the component's settings
 * into AWT widgets and, on OK, writes the edited values back. The constructor builds the widgets
 * and a hidden coordinate dialog, coordEnter. initialize(...) must run next: it binds the wrapper
 * and its description, places both dialogs, fills them through prepareWindows and shows the
 * window. OK runs parseWindows, which makes the changes for the component type, then calls
 * parseCoordWindow, then stores the label text, name and class name. Cancel only hides the window.
 * Both buttons notify the wrapper that the window closed, and when disposeFinally is set they also
 * dispose ramEnter and the dialog.
 */
package talrolin.baukasten;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
    Diese Klasse stellt Eigenschaften von Komponenten zur Verfügung
  */
public class Editor_PropertiesRechnerKomponente extends Editor_Properties
{
    /**
     * Rechner window used for repainting, for the screen offset when placing the dialog, for
     * looking up instance names and descriptions, and for reporting changes.
     */
    protected Rechner parent_rechner;
    private String componentType;           // hält den Typ der Komponente; Beispiel "Register16"
    /**
     * Wrapper of the component being edited; it is null after initialize(String), and parseWindows
     * replaces it when a Register16 is switched to another class.
     */
    private RKWrapper source;
    /**
     * Description of the edited component; after a class switch in parseWindows it is replaced by
     * the new wrapper's description.
     */
    protected Editor_Description d;   
    private Editor_CoordRechnerKomponente coordEnter;                // ein zusätzliches Dialogfenster zum genauen
                                            // Einstellen der Koordinaten, Art, Referenzen
    private Editor_PropertiesEditableMemory ramEnter;

    // Ereignisbehandler für zwei Ereignistypen:  Bei windowClosing, und alle anderen in einer
    // Funktion gesammelt.
    static class EventHandler extends WindowAdapter implements ActionListener
    {
        /**
         * Dialog whose button fields are compared by reference to find out which button fired.
         */
        private Editor_PropertiesRechnerKomponente owner;

        public void windowClosing(WindowEvent event)
        {
            owner.buttonCancel_Clicked(event);
        }

        /**
         * Matches the event source against the four button fields in turn; an event from any other
         * source does nothing.
         */
        public void actionPerformed(ActionEvent event)
        {
            if (event.getSource() == owner.buttonCoordinates)
            {
                owner.buttonCoordinates_Clicked(event);
            }
            else if (event.getSource() == owner.buttonOK)
            {
                owner.buttonOK_Clicked(event);
            }
            else if (event.getSource() == owner.buttonCancel)
            {
                owner.buttonCancel_Clicked(event);
            }
            else if (event.getSource() == owner.buttonEnhanced)
            {
                owner.buttonEnhanced_Clicked(event);
            }
        }

        EventHandler(Editor_PropertiesRechnerKomponente owner)
        {
            this.owner = owner;
            this.owner = owner;
        }
    }

    private boolean coordEntered = true;  // Merker, ob die Koordinaten für die
                        // Komponente schon eingegeben wurden
    private boolean disposeFinally;
        
    /**
     * Widgets are package-visible fields; EventHandler tells the buttons apart by comparing
     * references to these fields.
     */
    Panel propertiesPanel;
    Label label_componentType;
    Label label1;
    Label label2;
    Button buttonCoordinates;
    TextField textField_Name;
    TextArea textArea1;
    /**
     * Has two uses: for Register16 it lists the register classes to switch to, for ALU it lists
     * orientation symbols, and for other types prepareWindows leaves it empty.
     */
    Choice choice_componentType;
    Button buttonEnhanced;
    Checkbox checkbox_editable;
    Panel buttonPanel;
    Button buttonOK;
    Button buttonCancel;

    /**
     * Reaches ramEnter only through buttonEnhanced, and that button is enabled in the same
     * prepareWindows branch that creates ramEnter.
     */
    void buttonEnhanced_Clicked(ActionEvent event)
    {
        ramEnter.show();
    }

    /**
     * coordEnter is created in the constructor; its choices and fields hold whatever
     * prepareWindows last loaded.
     */
    void buttonCoordinates_Clicked(ActionEvent event)
    {
        coordEnter.show();
    }

    /**
     * Also reached through windowClosing. Nothing from the dialogs is written back, and coordEnter
     * stays alive for the next opening.
     */
    void buttonCancel_Clicked(AWTEvent event)
    {
        // Hiding before the repaint lets the Rechner redraw the area the dialog covered.
        hide();
        parent_rechner.repaint();
        // source is null when the dialog was opened through initialize(String), so there is no
        // wrapper to notify.
        if (source != null)
            source.propertiesWindowCloseNotify();
        if (disposeFinally)
        {
            if (ramEnter != null)
                ramEnter.dispose();
            dispose();
        }
    }

    /**
     * The order matters: parseWindows may swap source and d, so componentChanged and the close
     * notification below go to the new wrapper, not the old one.
     */
    void buttonOK_Clicked(ActionEvent event)
    {
        // Both references are needed because parseWindows and parseCoordWindow dereference source
        // and d throughout.
        if (source != null && d != null)
            parseWindows();
        
        if (source != null && d != null)
            parent_rechner.componentChanged(source);

        hide();
        // Unlike Cancel, OK hides the coordinate dialog and also disposes it.
        coordEnter.hide();
        coordEnter.dispose();
        parent_rechner.repaint();

        if (source != null)
            source.propertiesWindowCloseNotify();
        if (disposeFinally)
        {
            if (ramEnter != null)
                ramEnter.dispose();
            dispose();
        }
    }

    /**
     * Passes null wrapper and description, so initialize reaches the branch that logs that both
     * are null, skips prepareWindows and shows the dialog with empty fields.
     */
    public void initialize(String componentType)
    {
        initialize(componentType, null, null);
    }
      
    /** Initialisiert die Komponente.
        <p>
        @param componentType ist der Name der Komponentenart (z.B. <code>Register16</code>)
        @param src ist der component_wrapper der betreffenden Komponente
        @param desc ist die Description in der Liste des parent_rechners
     */
    public void initialize(String componentType, RKWrapper src, Editor_Description desc)
    {
        // componentType is stored here, not in the constructor; prepareWindows and parseWindows
        // branch on it.
        this.componentType = componentType;
            this.source = src;
            this.d = desc;

        // Das Fenster in die untere rechte Ecke des Fensters setzen

            if (this.source != null)
            {
                // The corner point is shifted by the Rechner's screen position, so a corner at
                // (120,80) in a Rechner placed at (300,200) opens both dialogs at screen point
                // (420,280).
                Point p = this.source.getCoordinates("rightBottom");
                p.translate(parent_rechner.getLocationOnScreen().x,
                            parent_rechner.getLocationOnScreen().y);
                setLocation(p.x, p.y);
                this.coordEnter.setLocation(p.x, p.y);
            }


        // Wenn diese Komponentenart nicht eigenschaftsveraendert ist, wird die Checkbox versteckt:

            if (!componentType.equals("Register16"))
                checkbox_editable.hide();

        // Text-Ausgaben für textField_Name, ...

            if ((source != null) && (d != null))
            {
                prepareWindows();
            }
            else if ((source == null) && (d == null))
            {
                Rechner.out("FEHLER in "+"Editor_PropertiesRechnerKomponente"+": source und d sind null!");
            }
            else if (source == null)
            {
                Rechner.out("FEHLER in "+"Editor_PropertiesRechnerKomponente"+": source ist null!");
            }
            else
            {
                Rechner.out("FEHLER in "+"Editor_PropertiesRechnerKomponente"+": d ist null!");
            }

        // The window is shown even after a logged error, with the fields at their constructor
        // defaults.
        show();
    }

    /** Konstruktor
        <p>
        @param componentType ist der Name der Komponentenart (z.B. <code>Register16</code>)
        @param parent_rechner ist das Rechnerfenster
        @param disposeFinally ob Fenster komplett eliminiert werden soll bei OK oder Cancel
     */
    public Editor_PropertiesRechnerKomponente(String componentType, Rechner parent_rechner, boolean disposeFinally)
    {
        // componentType is not kept here; initialize sets it before any widget is filled.
        this.parent_rechner = parent_rechner;
        this.disposeFinally = disposeFinally;

        // Das Fenster für die Feinwahl der Koordinaten wird versteckt angelegt:

        coordEnter = new Editor_CoordRechnerKomponente(this, parent_rechner);
        coordEnter.hide();
        
            ramEnter = null;    // wird in prepareWindows() erzeugt, wenn es gebraucht wird

        // Two-row GridBag: row 0 holds the properties panel and grows in both directions, row 1
        // holds the button panel and grows only horizontally.
        GridBagLayout gridBagLayout = new GridBagLayout();
            setLayout(gridBagLayout);
            setVisible(false);
            // Outer size is 249 x 381 pixels plus the frame insets.
            setSize(insets().left + insets().right + 249, insets().top + insets().bottom + 381);
            setFont(new Font("Helvetica", 0, 12));
            setBackground(Color.lightGray);

        propertiesPanel = new Panel();
            // With a null layout the children below keep the absolute bounds given to them inside
            // the panel.
            propertiesPanel.setLayout(null);
            propertiesPanel.setBounds(insets().left + 10, insets().top + 10, 229, 328);
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx= 1.0;
            gbc.weighty= 1.0;
            gbc.fill = GridBagConstraints.BOTH;
            // Bottom inset is 0 because the button panel's top inset of 10 already provides the
            // gap between the rows.
            gbc.insets = new Insets(10,10,0,10);
            ((GridBagLayout)getLayout()).setConstraints(propertiesPanel, gbc);
            add(propertiesPanel);

            // Rows inside the panel by y position: buttons at 2, name at 50, text at 86, type at
            // 170, checkbox at 206.
            label_componentType = new Label("Typ");
                label_componentType.setBounds(2, 170, 60, 23);
                propertiesPanel.add(label_componentType);
        
            label1 = new Label("Name");
                label1.setBounds(2, 50, 48, 23);
                propertiesPanel.add(label1);

            label2 = new Label("Text");
                label2.setBounds(2, 86, 36, 23);
                propertiesPanel.add(label2);

            buttonCoordinates = new Button();
                buttonCoordinates.setLabel("Koordinaten...");
                buttonCoordinates.setBounds(2, 2, 96, 23);
                propertiesPanel.add(buttonCoordinates);

            textField_Name = new TextField();
                textField_Name.setBounds(62, 50, 132, 23);
                textField_Name.setBackground(Color.white);
                propertiesPanel.add(textField_Name);

            textArea1 = new TextArea();
                textArea1.setBounds(62, 86, 132, 72);
                textArea1.setBackground(Color.white);
                propertiesPanel.add(textArea1);

            choice_componentType = new Choice();
                propertiesPanel.add(choice_componentType);
                choice_componentType.setBounds(86, 170, 108, 23);
                choice_componentType.setBackground(Color.white);

            buttonEnhanced = new Button();
                buttonEnhanced.setLabel("Erweitert...");
                buttonEnhanced.setBounds(122, 2, 96, 23);
                propertiesPanel.add(buttonEnhanced);
                    // Stays disabled unless prepareWindows handles an EditableMemory or TagMemory.
                    buttonEnhanced.setEnabled(false);

            checkbox_editable = new Checkbox("Editierbar");
                checkbox_editable.setBounds(2, 206, 83, 23);
                propertiesPanel.add(checkbox_editable);

        buttonPanel = new Panel();
            // One row with as many columns as buttons and a 20 pixel gap, so OK and Abbrechen
            // share the width equally.
            buttonPanel.setLayout(new GridLayout(1, 0, 20, 0));
            buttonPanel.setBounds(insets().left + 10, insets().top + 348, 229, 23);
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.weightx= 1.0;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(10,10,10,10);
            ((GridBagLayout)getLayout()).setConstraints(buttonPanel, gbc);
            add(buttonPanel);

            buttonOK = new Button();
                buttonOK.setLabel("OK");
                buttonOK.setBounds(0, 0, 229, 23);
                buttonPanel.add(buttonOK);

            buttonCancel = new Button();
                buttonCancel.setLabel("Abbrechen");
                buttonCancel.setBounds(124, 0, 104, 23);
                buttonPanel.add(buttonCancel);


        
        

        // prepareWindows later replaces this title with one built from the instance name.
        setTitle("Eigenschaften für SimpleBus");
        hide();
        // Ereignisbehandler für dieses Objekt 


        EventHandler eventHandler = new EventHandler(this);
        addWindowListener(eventHandler);
        // Button-Behandlung 

        buttonCoordinates.addActionListener(eventHandler);
        buttonOK.addActionListener(eventHandler);
        buttonCancel.addActionListener(eventHandler);
        buttonEnhanced.addActionListener(eventHandler);
    }

    /**
     * Prepare the Choices in the coordsEnter window
     */
    private void prepareWindows()
    {
        // Instance names come from the Rechner, which receives this component's own name; the same
        // list fills all four source-name choices.
        String[] allInstances = parent_rechner.getAllInstanceNames(d.getInstanceName());

        // All source choices are cleared first so that reopening the dialog does not add the names
        // twice.
        coordEnter.choice_xSourceName.removeAll();
        coordEnter.choice_ySourceName.removeAll();
        coordEnter.choice_widthSourceName.removeAll();
        coordEnter.choice_heightSourceName.removeAll();

        coordEnter.choice_xSourceQualifier.removeAll();
        coordEnter.choice_ySourceQualifier.removeAll();
        coordEnter.choice_widthSourceQualifier.removeAll();
        coordEnter.choice_heightSourceQualifier.removeAll();

        for (int i=0; i<allInstances.length; i++)
        {
            coordEnter.choice_xSourceName.addItem(allInstances[i]);
            coordEnter.choice_ySourceName.addItem(allInstances[i]);
            coordEnter.choice_widthSourceName.addItem(allInstances[i]);
            coordEnter.choice_heightSourceName.addItem(allInstances[i]);
        }

        // Einteilung nach Komponentenarten

        if (componentType.equals("Register16"))
        {
            choice_componentType.removeAll();
            choice_componentType.addItem("Register16");
            choice_componentType.addItem("Register16Split");
            choice_componentType.addItem("Register8");
            choice_componentType.addItem("EditableLabel");
            choice_componentType.addItem("PipelineRegister");

            checkbox_editable.setState(((Register16)source.getRK()).isEditable());
        }
        else if (componentType.equals("ALU"))
        {
            // For an ALU the type row is relabeled and the choice holds the four orientation
            // symbols passed to setOrientation.
            label_componentType.setText("Ausrichtung");
            choice_componentType.removeAll();
            choice_componentType.addItem("v");
            choice_componentType.addItem("^");
            choice_componentType.addItem("<");
            choice_componentType.addItem(">");
        }
        else if (componentType.equals("EditableMemory") ||
                 componentType.equals("TagMemory"))
        {
            // For memories a fresh extended dialog replaces the previous one, and the width and
            // height controls of coordEnter are disabled, so the size is set through the cell
            // counts in ramEnter.
            buttonEnhanced.enable();
            if (ramEnter != null)
                ramEnter.dispose();
            ramEnter = new Editor_PropertiesEditableMemory(
                    new StringBuffer("Erweitert: Neues ").append(componentType).toString(),
                    this, parent_rechner);
            
            coordEnter.rb_widthAbs.disable();
            coordEnter.rb_widthRel.disable();
            coordEnter.textField_widthAbs.disable();
            coordEnter.choice_widthSourceName.disable();
            coordEnter.choice_widthSourceQualifier.disable();
            coordEnter.textField_widthRelOffset.disable();

            coordEnter.rb_heightAbs.disable();
            coordEnter.rb_heightRel.disable();
            coordEnter.textField_heightAbs.disable();
            coordEnter.choice_heightSourceName.disable();
            coordEnter.choice_heightSourceQualifier.disable();
            coordEnter.textField_heightRelOffset.disable();
        }

        if (componentType.equals("EditableMemory") ||
            componentType.equals("TagMemory"))
        {
            // Loads the memory's current settings into ramEnter; the numeric choices are selected
            // by their decimal text, for example a bit width of 16 selects the item "16".
            ramEnter.setTitle(new StringBuffer("Erweitert: ").append(d.getInstanceName()).toString());

            EditableMemory ram = (EditableMemory)source.getRK();

            ramEnter.widthChoice.select(Integer.toString((ram.getSizeInCells()).width));
            ramEnter.heightChoice.select(Integer.toString((ram.getSizeInCells()).height));
            ramEnter.cacheSizeChoice.select(Integer.toString(ram.getMemorySize()));
            ramEnter.bitWidthChoice.select(Integer.toString(ram.getBitWidth()));
            ramEnter.lineSizeChoice.select(Integer.toString(ram.getLineSize()));
            // If selecting the stored program raises IllegalArgumentException, the first program
            // entry is selected instead.
            try
            {
                ramEnter.programChoice.select(d.getProgram());
            }
            catch (IllegalArgumentException e)
            {
                ramEnter.programChoice.select(0);
            }
            // Index 0 means yes and index 1 means no, the same convention parseWindows uses when
            // it reads these choices back.
            if (ram.isEditable())
            {
                ramEnter.editableChoice.select(0);  // Ja
            }
            else
                ramEnter.editableChoice.select(1);  // Nein
            if (ram.opcodesAreShowing())
            {
                ramEnter.opcodeChoice.select(0);    // Ja
            }
            else
                ramEnter.opcodeChoice.select(1);    // Nein
            if (ram.breakpointsAllowed())
            {
                ramEnter.breakpointChoice.select(0);// Ja
            }
            else
                ramEnter.breakpointChoice.select(1);// Nein
        }

        // Both dialog titles and the name field start from the current instance name.
        setTitle(new StringBuffer("Eigenschaften für ").append(d.getInstanceName()).toString());
        coordEnter.setTitle(new StringBuffer("Koordinaten für ").append(d.getInstanceName()).toString());
        textField_Name.setText(d.getInstanceName());
        // Joins the label lines with newlines and adds no newline after the last one, so {"A","B"}
        // becomes "A\nB".
        String temp = new String("");
            String[] label = source.getLabel();
        for (int i=0; i<label.length; i++)
        {
            if (i == label.length-1)
                temp = new StringBuffer(temp).append(label[i]).toString();
            else
                temp = new StringBuffer(temp).append(label[i]).append("\n").toString();
        }
        textArea1.setText(temp);
        // Preselects the current class name; for types whose choice stays empty nothing is
        // selected.
        choice_componentType.select(d.getClassName());

        // prepare the source selection from the coordEnter dialog box
        String[] grabModes = source.getPossibleQualifiers();
        // Grab modes are the wrapper's possible qualifiers; the description's current mode is then
        // selected.
        coordEnter.choice_grabMode.removeAll();
        for (int i=0; i<grabModes.length; i++)
            coordEnter.choice_grabMode.addItem(grabModes[i]);
        coordEnter.choice_grabMode.select(d.getGrabMode());

        // Each of x, y, width and height is loaded the same way: the absolute radio button if the
        // value is constant only, otherwise the relative one with its offset, and then the source
        // name and that source's qualifiers.
        if (d.isConstantOnlyX())
        {
            coordEnter.rb_xAbs.setState(true);
        }
        else
        {
            coordEnter.rb_xRel.setState(true);
            coordEnter.textField_xRelOffset.setText(Integer.toString(d.getOffsetX()));
        }
        // The absolute field always gets the evaluated value, so switching to absolute starts from
        // the current position.
        coordEnter.textField_xAbs.setText(Integer.toString(d.evaluateX()));
        String sourceName = parent_rechner.getDescription(d.getSourceX()).getInstanceName();
        coordEnter.choice_xSourceName.select(sourceName);
        // setChoiceItems fills the qualifier choice for the referenced source component before the
        // stored qualifier is selected.
        parent_rechner.setChoiceItems(coordEnter.choice_xSourceQualifier, d.getSourceX());
        coordEnter.choice_xSourceQualifier.select(d.getQualifierX());

        if (d.isConstantOnlyY())
        {
            coordEnter.rb_yAbs.setState(true);
        }
        else
        {
            coordEnter.rb_yRel.setState(true);
            coordEnter.textField_yRelOffset.setText(Integer.toString(d.getOffsetY()));
        }
        coordEnter.textField_yAbs.setText(Integer.toString(d.evaluateY()));
        sourceName = parent_rechner.getDescription(d.getSourceY()).getInstanceName();
        coordEnter.choice_ySourceName.select(sourceName);
        parent_rechner.setChoiceItems(coordEnter.choice_ySourceQualifier, d.getSourceY());
        coordEnter.choice_ySourceQualifier.select(d.getQualifierY());

        if (d.isConstantOnlyWidth())
        {
            coordEnter.rb_widthAbs.setState(true);
        }
        else
        {
            coordEnter.rb_widthRel.setState(true);
            coordEnter.textField_widthRelOffset.setText(Integer.toString(d.getOffsetWidth()));
        }
        coordEnter.textField_widthAbs.setText(Integer.toString(d.evaluateWidth()));
        sourceName = parent_rechner.getDescription(d.getSourceWidth()).getInstanceName();
        coordEnter.choice_widthSourceName.select(sourceName);
        parent_rechner.setChoiceItems(coordEnter.choice_widthSourceQualifier, d.getSourceWidth());
        coordEnter.choice_widthSourceQualifier.select(d.getQualifierWidth());

        if (d.isConstantOnlyHeight())
            coordEnter.rb_heightAbs.setState(true);
        else
        {
            coordEnter.rb_heightRel.setState(true);
            coordEnter.textField_heightRelOffset.setText(Integer.toString(d.getOffsetHeight()));
        }
        coordEnter.textField_heightAbs.setText(Integer.toString(d.evaluateHeight()));
        sourceName = parent_rechner.getDescription(d.getSourceHeight()).getInstanceName();
        coordEnter.choice_heightSourceName.select(sourceName);
        parent_rechner.setChoiceItems(coordEnter.choice_heightSourceQualifier, d.getSourceHeight());
        coordEnter.choice_heightSourceQualifier.select(d.getQualifierHeight());



    }

    /**
     * coordEntered starts as true and is changed from outside through setCoordEntered; apart from
     * the getter nothing in this class reads it.
     */
    public boolean getCoordEntered() { return coordEntered; }

    public void setCoordEntered(boolean entered)
    {
        coordEntered = entered;
    }

    /**
     * Delegates to Frame's show under this object's lock.
     */
    public synchronized void show()
    {   
        super.show();
    }

    /** Nach dem Drücken auf <code>OK</code> wird hiermit die <code>RKWrapper</code>-Komponente
     * entsprechend modifiziert!
     */
    private void parseWindows()
    {
        if (componentType.equals("Register16"))
        {
            // A new component is built only when the selected class differs from the one stored in
            // the description.
            if (!choice_componentType.getSelectedItem().equals(d.getClassName())) // Wenn der Wert verändert wurde
            {
                RKWrapper oldSource = source;
                String cType = choice_componentType.getSelectedItem();
                if (cType.equals("Register16"))
                {
                    // Each class writes its default size into the absolute width and height
                    // fields, for example 64 x 27 for Register16Split, before parseCoordWindow
                    // reads those fields.
                    coordEnter.textField_widthAbs.setText(Integer.toString(50));
                    coordEnter.textField_heightAbs.setText(Integer.toString(27));
                    source = (new Register16("", 20, 20, "left", parent_rechner)).getWrapper();
                }
                else if (cType.equals("Register16Split"))
                {
                    coordEnter.textField_widthAbs.setText(Integer.toString(64));
                    coordEnter.textField_heightAbs.setText(Integer.toString(27));
                    source = (new Register16Split("", 20, 20, "left", parent_rechner)).getWrapper();
                }
                else if (cType.equals("Register8"))
                {
                    coordEnter.textField_widthAbs.setText(Integer.toString(36));
                    coordEnter.textField_heightAbs.setText(Integer.toString(27));
                    source = (new Register8("", 20, 20, "left", parent_rechner)).getWrapper();
                }
                else if (cType.equals("EditableLabel"))
                {
                    coordEnter.textField_widthAbs.setText(Integer.toString(50));
                    coordEnter.textField_heightAbs.setText(Integer.toString(27));
                    source = (new EditableLabel(20, 20, "left", parent_rechner)).getWrapper();
                }
                else if (cType.equals("PipelineRegister"))
                {
                    coordEnter.textField_widthAbs.setText(Integer.toString(50));
                    coordEnter.textField_heightAbs.setText(Integer.toString(27));
                    source = (new PipelineRegister("", 20, 20, "left", parent_rechner)).getWrapper();
                }
                // The Rechner receives the old and new wrappers through changeReferences before
                // the old wrapper is disposed and d switches to the new wrapper's description.
                parent_rechner.changeReferences(oldSource, "Register16", source);
                oldSource.dispose();
                oldSource = null;
                d = source.getDescription();
                Register16 rk = (Register16)source.getRK();
            }
            ((Register16)source.getRK()).setEditable(checkbox_editable.getState());
        }
        else if (componentType.equals("ALU"))
        {
            ((ALU)source.getRK()).setOrientation(choice_componentType.getSelectedItem());
        }
        else if (componentType.equals("EditableMemory") ||
                 componentType.equals("TagMemory"))
        {
            // Only EditableMemory takes values from ramEnter here; for TagMemory this branch
            // changes nothing.
            if (componentType.equals("EditableMemory"))
            {
                int cellX = Integer.parseInt(ramEnter.widthChoice.getSelectedItem());
                int cellY = Integer.parseInt(ramEnter.heightChoice.getSelectedItem());
                int ramSize = Integer.parseInt(ramEnter.cacheSizeChoice.getSelectedItem());
                int bitWidth = Integer.parseInt(ramEnter.bitWidthChoice.getSelectedItem());
                int lineSize = Integer.parseInt(ramEnter.lineSizeChoice.getSelectedItem());
                String program = ramEnter.programChoice.getSelectedItem();
                boolean allowBreakpoints = false;
                boolean showOpcodes = false;
                boolean editable = false;
                    // A selected index of 0 (yes) turns the flag on; any other index leaves it
                    // false.
                    if (ramEnter.editableChoice.getSelectedIndex() == 0)
                        editable = true;
                    if (ramEnter.opcodeChoice.getSelectedIndex() == 0)
                        showOpcodes = true;
                    if (ramEnter.breakpointChoice.getSelectedIndex() == 0)
                        allowBreakpoints = true;

                EditableMemory ram = (EditableMemory)source.getRK();
                // Rebuilds the memory at position 10,10 with the chosen cell counts, size and bit
                // width, then applies the line size and loads the program.
                ram.initialize("", 10, 10, cellX, cellY, ramSize, bitWidth, parent_rechner);
                ram.setLineSize(lineSize);
                ram.initRam(program);
                // Storing the program in the description lets prepareWindows select it again the
                // next time the dialog opens.
                d.setProgram(program);
                ram.setEditable(editable);
                ram.showOpcodes(showOpcodes);
                ram.allowBreakpoints(allowBreakpoints);
            }
        }
        // Coordinates are applied before the label so they go to the current description, which
        // may have just been replaced.
        parseCoordWindow();
        // Splits the text at each newline: it counts them, allocates count+1 empty strings and
        // appends every other character to the current slot, so "A\n\nB" gives {"A","","B"} and
        // empty text gives {""}.
        String str = textArea1.getText();
        int numberOfCRs = 0;
        for (int i=0; i<str.length(); i++)
        {
            if (str.substring(i, i+1).equals("\n"))
                numberOfCRs++;
        }
        String[] strArray = new String[numberOfCRs+1];
        int j = 0;
        for (int i=0; i<=numberOfCRs; i++)
            strArray[i] = new String("");
        for (int i=0; i<str.length(); i++)
        {
            if (str.substring(i, i+1).equals("\n"))
                j++;
            else
                strArray[j] = new StringBuffer(strArray[j]).append(str.substring(i, i+1)).toString();
        }
        // These four types keep every line; all other types keep only the first line.
        if (componentType.equals("SimpleBus") || componentType.equals("Misc") || componentType.equals("Mux") || componentType.equals("PipelineStageLabel"))
            source.setLabel(strArray);
        else
        {
            String[] strArray2 = {strArray[0]};
            source.setLabel(strArray2);
        }

        // The name field goes into the description unchanged.
        d.setInstanceName(this.textField_Name.getText());
        // Only registers and ALUs fill the choice; the other types keep their class name.
        if (this.choice_componentType.getSelectedItem() != null)
            d.setClassName(this.choice_componentType.getSelectedItem());
    }
    
    /** Wertet die Angaben im coordEnter-Fenster aus und
     * leitet die Werte in die <code>Description</code> Datei der Komponente
     * weiter.
     * Danach wird die parent_rechner.updateCoordinates() aufgerufen.
     */
    protected void parseCoordWindow()
    {
        String grabMode = coordEnter.choice_grabMode.getSelectedItem();
        // An empty grab-mode choice returns null, so leftTop is used.
        if (grabMode == null)
            grabMode = new String("leftTop");
        d.setGrabMode(grabMode);
        // The offset field is parsed even in absolute mode; text that is not an integer throws
        // NumberFormatException out of this method before the description is fully updated.
        d.setX(parent_rechner.getComponent(coordEnter.choice_xSourceName.getSelectedItem()),
               coordEnter.choice_xSourceQualifier.getSelectedItem(),
               Integer.parseInt(coordEnter.textField_xRelOffset.getText()));
        if (coordEnter.rb_xAbs.getState())
            d.setX(Integer.parseInt(coordEnter.textField_xAbs.getText()));

        d.setY(parent_rechner.getComponent(coordEnter.choice_ySourceName.getSelectedItem()),
               coordEnter.choice_ySourceQualifier.getSelectedItem(),
               Integer.parseInt(coordEnter.textField_yRelOffset.getText()));
        if (coordEnter.rb_yAbs.getState())
            d.setY(Integer.parseInt(coordEnter.textField_yAbs.getText()));
        
        d.setWidth(parent_rechner.getComponent(coordEnter.choice_widthSourceName.getSelectedItem()),
                   coordEnter.choice_widthSourceQualifier.getSelectedItem(),
                   Integer.parseInt(coordEnter.textField_widthRelOffset.getText()));
        if (coordEnter.rb_widthAbs.getState())
            d.setWidth(Integer.parseInt(coordEnter.textField_widthAbs.getText()));

        d.setHeight(parent_rechner.getComponent(coordEnter.choice_heightSourceName.getSelectedItem()),
                    coordEnter.choice_heightSourceQualifier.getSelectedItem(),
                    Integer.parseInt(coordEnter.textField_heightRelOffset.getText()));
        if (coordEnter.rb_heightAbs.getState())
            d.setHeight(Integer.parseInt(coordEnter.textField_heightAbs.getText()));

        // The Rechner recomputes positions only after all four values and the grab mode are set.
        parent_rechner.updateCoordinates();
    }
}
