/*
 * Shows a small AWT window where the user picks one of ten component kinds by checkbox and creates
 * a new instance of it in the Editor passed to the constructor. OK and Cancel arrive through the
 * old event model in handleEvent. OK maps the first checked box to a type string.
 * createNewComponent then builds that component at (20, 20), registers its position and refreshes
 * the editor, after which this window hides and the editor's control window is shown again. Cancel
 * and closing the window only swap back to the control window, and show places this window at the
 * control window's top-left corner.
 */
package talrolin.baukasten;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import symantec.itools.awt.RadioButtonGroupPanel;

public class Editor_CreateNewComponent extends Frame {
  /**
   * Editor that owns this window and supplies the control window, the component lists, the tree
   * update and the repaint used below; set once in the constructor.
   */
  private Editor parent = null;
    RadioButtonGroupPanel radioButtonGroupPanel1;
    Checkbox rb_SimpleBus;
    Checkbox rb_Mux;
    Checkbox rb_Register16;
    Checkbox rb_Misc;
    Checkbox rb_ALU;
  Checkbox rb_PipelineRegister;
    Checkbox rb_Adder;
    Checkbox rb_EditableMemory;
    Checkbox rb_PipelineStageLabel;
    Checkbox rb_TagMemory;
    Panel buttonPanel;
    Button buttonOK;
    Button buttonCancel;

    void buttonCancel_Clicked(Event event)
    {
      //##begin Editor_CreateNewComponent.buttonCancel.Clicked.body preserve=yes
      hide();
      // Hiding this window and showing the control window is the same swap OK performs after a
      // successful choice.
      parent.editor_Control.show();
      //##end Editor_CreateNewComponent.buttonCancel.Clicked.body
    }

    void buttonOK_Clicked(Event event)
    {
      //##begin Editor_CreateNewComponent.buttonOK.Clicked.body preserve=yes
      boolean anyIsSelected = true; 
    	// Boxes are tested in this fixed order, so if more than one were checked the first match
    	// wins; for example Register16 is tested before SimpleBus.
    	if (rb_Register16.getState()) showPropertiesForNew("Register16");
		else if (rb_SimpleBus.getState()) showPropertiesForNewBus();
		else if (rb_PipelineRegister.getState()) showPropertiesForNew("PipelineRegister");
		else if (rb_PipelineStageLabel.getState()) showPropertiesForNew("PipelineStageLabel");
		else if (rb_Misc.getState()) showPropertiesForNew("Misc");
		else if (rb_Mux.getState()) showPropertiesForNew("Mux");
		else if (rb_EditableMemory.getState()) showPropertiesForNew("EditableMemory");
		else if (rb_TagMemory.getState()) { 
			// With no EditableMemory in the editor yet, an EditableMemory is created in place of
			// the requested TagMemory; the TagMemory box itself is disabled in the constructor.
			if (parent.getComponentVector("EditableMemory").size() < 1) showPropertiesForNew("EditableMemory");
			else showPropertiesForNew("TagMemory");
		}
		else if (rb_ALU.getState()) showPropertiesForNew("ALU");
		else if (rb_Adder.getState()) showPropertiesForNew("Adder");
        else anyIsSelected = false; 
	  // With nothing checked the window stays open so the user can pick again.
	  if (anyIsSelected) {
		hide();
		parent.editor_Control.show();
	  }
      //##end Editor_CreateNewComponent.buttonOK.Clicked.body
    }

    /**
     * Shows a wait cursor while the component is built; the default cursor returns only after
     * createNewComponent, including any properties window call, has returned.
     */
    private void showPropertiesForNew(String componentType) {
    	setCursor(parent.WAIT_CURSOR);
		createNewComponent(componentType);
		setCursor(parent.DEFAULT_CURSOR);
    }
    
    /**
     * Same as showPropertiesForNew with the type fixed to SimpleBus.
     */
    private void showPropertiesForNewBus() {
    	setCursor(parent.WAIT_CURSOR);
		createNewComponent("SimpleBus");
		setCursor(parent.DEFAULT_CURSOR);
    }
    
    /**
     * Builds a two-column checkbox panel in grid row 0 that grows in both directions and a one-row
     * button panel in row 1 that stretches horizontally, both with 10-pixel insets; the window
     * starts hidden with Register16 checked and TagMemory disabled.
     */
    public Editor_CreateNewComponent(Editor parent)
    {   
      //##begin Editor_CreateNewComponent.Editor_CreateNewComponent.body preserve=yes
        super();
        this.parent = parent;
    
        GridBagLayout gridBagLayout;
        gridBagLayout   = new GridBagLayout();
        
        setLayout(gridBagLayout);
        setVisible(false);
        // Initial size of 342 by 226 pixels plus the frame insets; the layout managers place the
        // children inside that area.
        setSize(insets().left + insets().right + 342, insets().top + insets().bottom + 226);
        setFont(new Font("Helvetica", Font.PLAIN, 12));
        setBackground(Color.lightGray);
        radioButtonGroupPanel1 = new RadioButtonGroupPanel();
        try
        {
            // A veto of this initial index is ignored; Register16 is also checked directly further
            // down.
            radioButtonGroupPanel1.setSelectedRadioButtonIndex(2);
        }
        catch (PropertyVetoException e)
        {
        }
        // Zero rows with two columns lets the grid add rows as needed, so the ten checkboxes fill
        // five rows.
        radioButtonGroupPanel1.setLayout(new GridLayout(0, 2, 5, 5));
        radioButtonGroupPanel1.setBounds(insets().left + 10, insets().top + 10, 322, 139);        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10,10,10,10);
        ((GridBagLayout)getLayout()).setConstraints(radioButtonGroupPanel1, gbc);
        add(radioButtonGroupPanel1);
        rb_SimpleBus = new Checkbox("SimpleBus");
        // Bounds set on children of a GridLayout panel are replaced when the panel is laid out, so
        // these sizes only apply until then.
        rb_SimpleBus.setBounds(0, 0, 158, 23);
        radioButtonGroupPanel1.add(rb_SimpleBus);
        rb_Mux = new Checkbox("Mux");
        rb_Mux.setBounds(0, 0, 158, 23);
        radioButtonGroupPanel1.add(rb_Mux);
        rb_Register16 = new Checkbox("Register16");
        rb_Register16.setBounds(0, 0, 158, 31);
        radioButtonGroupPanel1.add(rb_Register16);
        rb_Register16.setState(true);
        rb_Misc = new Checkbox("Misc");
        rb_Misc.setBounds(0, 0, 158, 31);
        radioButtonGroupPanel1.add(rb_Misc);
        rb_ALU = new Checkbox("ALU");
        rb_ALU.setBounds(0, 0, 158, 43);
        radioButtonGroupPanel1.add(rb_ALU);
        rb_PipelineRegister = new Checkbox("PipelineRegister");
        rb_PipelineRegister.setBounds(0, 0, 158, 43);
        radioButtonGroupPanel1.add(rb_PipelineRegister);
        rb_Adder = new Checkbox("Adder");
        rb_Adder.setBounds(0, 0, 158, 67);
        radioButtonGroupPanel1.add(rb_Adder);
        rb_EditableMemory = new Checkbox("EditableMemory");
        rb_EditableMemory.setBounds(0, 0, 158, 67);
        radioButtonGroupPanel1.add(rb_EditableMemory);
        rb_PipelineStageLabel = new Checkbox("PipelineStageLabel");
        rb_PipelineStageLabel.setBounds(0, 0, 158, 139);
        radioButtonGroupPanel1.add(rb_PipelineStageLabel);
        rb_TagMemory = new Checkbox("TagMemory");
        rb_TagMemory.setBounds(0, 0, 158, 139);
        radioButtonGroupPanel1.add(rb_TagMemory);
        buttonPanel = new Panel();
        // One row with as many columns as buttons, 20 pixels apart.
        buttonPanel.setLayout(new GridLayout(1, 0, 20, 0));
        buttonPanel.setBounds(insets().left + 10, insets().top + 101, 322, 23);        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10,10,10,10);
        ((GridBagLayout)getLayout()).setConstraints(buttonPanel, gbc);
        add(buttonPanel);
        buttonOK = new Button();
        buttonOK.setLabel("OK");
        buttonOK.setBounds(0, 0, 151, 23);
        buttonPanel.add(buttonOK);
        buttonCancel = new Button();
        buttonCancel.setLabel("Abbrechen");
        buttonCancel.setBounds(0, 0, 322, 23);
        buttonPanel.add(buttonCancel);
        setTitle("Neue Komponente erzeugen");
      rb_Register16.setState(true);
      // TagMemory cannot be chosen while disabled.
      rb_TagMemory.disable();
      hide();
      //##end Editor_CreateNewComponent.Editor_CreateNewComponent.body
    }

    /**
     * Same window, with a caller-chosen title replacing the default one.
     */
    public Editor_CreateNewComponent(String title, Editor parent)
    {   
        this(parent);
        setTitle(title);
    }

    public synchronized void show()
    {
        // Ausrichtung relativ zum Editor ControlPanel
        Rectangle pb = parent.editor_Control.getBounds();
        // Repositioned on every call, so the window always opens where the control window
        // currently is.
        setLocation(pb.x, pb.y);

        super.show(); 
	}

  /**
   * Builds the component named by componentType at (20, 20) with the editor as parent and takes
   * its wrapper; only the nine names tested here produce one. The wrapper's position is then
   * registered from its left-top point and size, a properties window opens if the editor's flag
   * asks for it, and the tree and canvas are refreshed for that type.
   */
  private void createNewComponent(String componentType) {
    RKWrapper source = null;
    String qualifier = "";
    if (qualifier == null) qualifier = new String("");
	if (componentType.equals("SimpleBus")) {
		source = new SimpleBus("", 20, 20, 100, 0, parent).getWrapper();
	} else if  (componentType.equals("Register16")) {
		source = new Register16("", 20, 20, "left", parent).getWrapper();
		Register16 reg = (Register16) source.getRK();
	} else if  (componentType.equals("ALU")) {
		source = new ALU("", 20, 20, "leftInput", parent).getWrapper();
	} else if  (componentType.equals("Adder")) {
		source = new Adder("", 20, 20, "leftInput", parent).getWrapper();
	} else if  (componentType.equals("EditableMemory")) {	
		source = new EditableMemory("", 20, 20, 1, 8, 256, 32, parent).getWrapper();
	} else if  (componentType.equals("Misc")) {
		String title[] = {""};
		source = (new Misc(title, 20, 20, 20, 20, "left", parent)).getWrapper();
	} else if  (componentType.equals("Mux")) {
		String title[] = {""};
		source = (new Mux(title, 20, 20, 20, 20, "upperInput", parent)).getWrapper();
	} else if  (componentType.equals("PipelineRegister")) {
		source = (new PipelineRegister("", 20, 20, 20, 20, "left", parent)).getWrapper();
	} else if  (componentType.equals("PipelineStageLabel")) {
		source = (new PipelineStageLabel("", "", 20, 20, 20, 20, "left", parent)).getWrapper();
	}
	// An unrecognised type leaves source null, and the error is printed through Rechner.out.
	if (source == null) Rechner.out(("FEHLER in Editor_CreateNewComponent.createNewComponent():"+" Unbekannter <i>target type</i>: "+componentType+"!"));

	source.getDescription();
	// The casts truncate fractional values; for example a left-top point of (20, 20) and a size of
	// 60 by 40 are registered as 20, 20, 60, 40 anchored at leftTop.
	source.registerPosition((int) source.getCoordinates("leftTop").x, (int) source.getCoordinates("leftTop").y, (int) source.getSize().width, (int) source.getSize().height, "leftTop");
	if (parent.showPropertiesAfterCreation) source.showPropertiesWindow();
	// The tree update and repaint run whether or not a properties window was opened.
	parent.updateTree(componentType);
	parent.repaint();
  }

	/**
	 * Uses the old AWT event model. Closing the window acts as Cancel and re-shows the control
	 * window.
	 */
	public boolean handleEvent(Event event) {
      //##begin Editor_CreateNewComponent.handleEvent.body preserve=yes
	  if (event.id == Event.WINDOW_DESTROY) {
		// Returning true keeps the close request away from the Frame's default handling.
		buttonCancel_Clicked(event);
		return true;
	  }
	  //##end Editor_CreateNewComponent.handleEvent.body
	
	  if (event.target == buttonCancel && event.id == 1001) {
		// Event id 1001 is Event.ACTION_EVENT, which AWT sends when a button is pressed.
		buttonCancel_Clicked(event);
		return true;
	  }
	  if (event.target == buttonOK && event.id == 1001) {
		buttonOK_Clicked(event);
		return true;
	  }
	  
	  // Any other event goes to the Frame's default handling.
	  return super.handleEvent(event);
	}

}
