/*
 * A frame that edits four geometry values of a bus element, X, Y, width and height, on separate
 * tabs, each either as an absolute number or as a relative expression built from a source
 * component, a qualifier and an offset. All input arrives through handleEvent, which sends each
 * text-field Enter and each choice selection to a per-field handler. Each handler checks the
 * matching Absolut or Relativ box and then calls useValues. useValues asks the parent properties
 * window to parse this window and repaints the Rechner, but only while the Übernehmen button is
 * enabled. OK and Abbrechen both hide this frame and show the parent again; OK also flags the
 * coordinates as entered and picks which label-position choice the parent displays.
 */
package talrolin.baukasten;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import symantec.itools.awt.RadioButtonGroupPanel;
import symantec.itools.awt.TabPanel;

/**
 * The frame itself uses a GridBagLayout, so the tab area stretches with the window while the
 * button row keeps its height. Inside each tab, panels with a null layout keep the fixed pixel
 * bounds set in the constructor.
 */
public class Editor_CoordSimpleBus extends Frame {
    //----------------------------------------------------------------------------------
    //    Declarations
    //----------------------------------------------------------------------------------
    
    private Editor_PropertiesSimpleBus parent;
    /**
     * Looks up components by the name selected in a source choice, fills the qualifier choices and
     * is repainted after each applied change; parent is the properties window this frame returns
     * to and whose fields it changes.
     */
    private Rechner parent_rechner;
    
	/**
	 * One row of three equal buttons, OK, Übernehmen and Abbrechen, placed below the tab panel.
	 */
	Panel buttonPanel;
	Button buttonOK;
	Button buttonUse;
	Button buttonCancel;
	/**
	 * Holds the four axis panels as tabs in the order they are added: X, Y, width, height.
	 */
	TabPanel tabPanel1;
	/**
	 * Each of the four axis panels has the same set of widgets: an absolute text field, a
	 * source-name choice, a qualifier choice, a relative offset field, static labels and a radio
	 * group with one absolute and one relative checkbox.
	 */
	Panel panelX;
	TextField textField_xAbs;
	Choice choice_xSourceName;
	Choice choice_xSourceQualifier;
	TextField textField_xRelOffset;
	Label label3;
	Label label2;
	Label label1;
	RadioButtonGroupPanel radioButtonGroupPanelX;
	Checkbox rb_xRel;
	Checkbox rb_xAbs;
	Panel panelY;
	TextField textField_yAbs;
	Choice choice_ySourceName;
	Choice choice_ySourceQualifier;
	TextField textField_yRelOffset;
	Label label4;
	Label label6;
	Label label5;
	RadioButtonGroupPanel radioButtonGroupPanelY;
	Checkbox rb_yAbs;
	Checkbox rb_yRel;
	Panel panelWidth;
	TextField textField_widthAbs;
	Choice choice_widthSourceName;
	Choice choice_widthSourceQualifier;
	TextField textField_widthRelOffset;
	RadioButtonGroupPanel radioButtonGroupPanelWidth;
	Checkbox rb_widthAbs;
	Checkbox rb_widthRel;
	Label label8;
	Label label9;
	Label label10;
	Panel panelHeight;
	TextField textField_heightAbs;
	Choice choice_heightSourceName;
	Choice choice_heightSourceQualifier;
	TextField textField_heightRelOffset;
	RadioButtonGroupPanel radioButtonGroupPanelHeight;
	Checkbox rb_heightAbs;
	Checkbox rb_heightRel;
	Label label7;
	Label label11;
	Label label12;


    /**
     * Every text-field and choice handler follows the same pattern: first check the mode box that
     * the edited widget belongs to, then call useValues. So pressing Enter in an offset field or
     * picking a qualifier switches that axis to relative before anything is applied.
     */
    void textFieldHeightRelOffset_Action(Event event) {
		   	 		rb_heightRel.setState(true);
	useValues();
    }

    void choiceHeightSourceQualifier_Action(Event event) {
		   	 		rb_heightRel.setState(true);
	useValues();
    }

    void choiceHeightSourceName_Action(Event event) {
		// The mode is switched before the qualifier list is rebuilt, so the later useValues call
		// sees relative mode together with the new qualifier.
		rb_heightRel.setState(true);
		
		String sourceName = choice_heightSourceName.getSelectedItem();
		
		// The qualifier list is rebuilt from the chosen component, which resets what was
		// selected in the qualifier choice.
		parent_rechner.setChoiceItems( choice_heightSourceQualifier, parent_rechner.getComponent( sourceName ) );
		
		// The previous selection is restored only when the chosen component is the stored
		// height source. Otherwise the choice keeps whatever setChoiceItems left selected.
		if( parent_rechner.getComponent( sourceName ) == parent.d.getSourceHeight() ) // update choice_heightSourceQualifier from property-window
			choice_heightSourceQualifier.select( parent.d.getQualifierHeight() );
			
		// Runs last so that the parse sees both the rebuilt qualifier list and any restored
		// selection.
		useValues();
    }

    /**
     * Enter in the absolute height field switches height back to absolute mode.
     */
    void textFieldHeightAbs_Action(Event event) {
		   	 		rb_heightAbs.setState(true);
	useValues();
    }

    void textFieldWidthRelOffset_Action(Event event) {
		   	 		rb_widthRel.setState(true);
	useValues();
    }

    void choiceWidthSourceQualifier_Action(Event event) {
		   	 		rb_widthRel.setState(true);
	useValues();
    }

    /**
     * Same rebuild-and-restore sequence as the height handler, compared against the stored width
     * source and qualifier.
     */
    void choiceWidthSourceName_Action(Event event) {
		rb_widthRel.setState(true);
		
		String sourceName = choice_widthSourceName.getSelectedItem();
		
		parent_rechner.setChoiceItems( choice_widthSourceQualifier, parent_rechner.getComponent( sourceName ) );
		
		// The comparison is by identity, so the qualifier is restored only when getComponent
		// returns the very object stored as the width source.
		if( parent_rechner.getComponent( sourceName ) == parent.d.getSourceWidth() ) // update choice_widthSourceQualifier from property-window
			choice_widthSourceQualifier.select( parent.d.getQualifierWidth() );
		
		useValues();
    }

    void textFieldWidthAbs_Action(Event event) {
		   	 		rb_widthAbs.setState(true);
	useValues();
    }

    void textFieldYRelOffset_Action(Event event) {
		   	 		rb_yRel.setState(true);
	useValues();
    }

    void choiceYSourceQualifier_Action(Event event) {
		   	 		rb_yRel.setState(true);
	useValues();	
    }

    /**
     * Same rebuild-and-restore sequence for Y, compared against the stored Y source and qualifier.
     */
    void choiceYSourceName_Action(Event event) {
		rb_yRel.setState(true);
		
		String sourceName = choice_ySourceName.getSelectedItem();
		
		parent_rechner.setChoiceItems( choice_ySourceQualifier, parent_rechner.getComponent( sourceName ) );
		
		if( parent_rechner.getComponent( sourceName ) == parent.d.getSourceY() ) // update choice_ySourceQualifier from property-window
			choice_ySourceQualifier.select( parent.d.getQualifierY() );
			
		useValues();
    }

    void textFieldYAbs_Action(Event event) {
		   	 		rb_yAbs.setState(true);
	useValues();
    }

    void textFieldXRelOffset_Action(Event event) {
		   	 		rb_xRel.setState(true);
	useValues();
    }

    void choiceXSourceQualifier_Action(Event event) {
		   	 		rb_xRel.setState(true);
	useValues();
    }

    /**
     * Same rebuild-and-restore sequence for X, compared against the stored X source and qualifier.
     */
    void choiceXSourceName_Action(Event event) {
		rb_xRel.setState(true);
		
		String sourceName = choice_xSourceName.getSelectedItem();
				
		parent_rechner.setChoiceItems( choice_xSourceQualifier, parent_rechner.getComponent( sourceName ) );
		
		// Picking the stored X source again brings back its saved qualifier; picking any other
		// component leaves the qualifier choice as setChoiceItems filled it.
		if( parent_rechner.getComponent( sourceName ) == parent.d.getSourceX() ) // update choice_xSourceQualifier from property-window
			choice_xSourceQualifier.select( parent.d.getQualifierX() );
			
		useValues();

    }

    void textFieldXAbs_Action(Event event) {
		   	 		rb_xAbs.setState(true);
	useValues();	
    }

    /**
     * OK does not call useValues itself; values already applied through field actions or
     * Übernehmen stay as they are.
     */
    void buttonOK_Clicked(Event event) {
 	   	 	   	 	   	 	   	 	      
        // Marks the parent's coordinate entry as done before the parent window is shown again.
        parent.setCoordEntered( true );
		parent.label3.show();
		
		// An absolute width of exactly 0 shows the vertical label-position choice. Any other
		// width, and relative width mode, shows the horizontal one. The width text is parsed only
		// when absolute mode is checked (short-circuit &&); text that is not a plain int counts as non-zero.
		if( rb_widthAbs.getState() && isZeroInt( textField_widthAbs.getText() ) )
		{
			parent.choice_labelPosHorz.hide();
			parent.choice_labelPosVert.show();
		}
		else
		{
			parent.choice_labelPosHorz.show();
			parent.choice_labelPosVert.hide();
		}
		
		// The parent is shown before this frame hides, so one of the two windows stays visible
		// throughout the switch.
		parent.show();	
		hide();
    }

    /**
     * Applies the current fields without closing the frame; does nothing once removeButtonUse has
     * disabled the button.
     */
    void buttonUse_Clicked(Event event) {
		useValues();
    }
    
    // true only when the text is a plain int equal to 0
    private static boolean isZeroInt( String text )
    {
    	try
    	{
    		// Examples: "0", "00" and "-0" all parse to 0 and give true; "100" gives false; " 0"
    		// with a space and an empty field both throw NumberFormatException and give false.
    		return Integer.parseInt( text ) == 0;
    	}
    	catch( NumberFormatException e )
    	{
    		return false;
    	}
    }
    
    // applies the entered values only while the "use" button is enabled
    private void useValues()
    {
    	// Every handler and the Übernehmen button go through this check, so a disabled Use button
    	// stops all live updates from this frame.
    	if( buttonUse.isEnabled() )
    	{
			// The parent reads this window's fields, then the Rechner repaints so the change
			// becomes visible at once.
			parent.parseCoordWindow();	
			parent_rechner.repaint();
		}	
    }

    //----------------------------------------------------------------------------------
    //    Initialisation
    //----------------------------------------------------------------------------------
    public Editor_CoordSimpleBus(Editor_PropertiesSimpleBus parent, Rechner parent_rechner) {
        // Both references are stored first because the handlers wired up below use them.
        this.parent = parent;
        this.parent_rechner = parent_rechner;
        
		GridBagLayout gridBagLayout;
		GridBagConstraints gbc;  
		
		gridBagLayout = new GridBagLayout();

        // 1st: set layout before insets adjustments
        setLayout(gridBagLayout);
        // The frame starts hidden; the caller makes it visible with show.
        setVisible(false);
        
        // 2nd: size the frame, includes space for insets in total size
        setSize(insets().left + insets().right + 461,
        		insets().top + insets().bottom + 286); 
        	
    	// The font and background are set on the frame, so child components that do not set their
    	// own take them over.
    	setFont( new Font("Helvetica",Font.PLAIN,12) );
    	setBackground( Color.lightGray ); 
        
		buttonPanel = new java.awt.Panel();
					
		// One row, as many columns as buttons, with a 20-pixel horizontal gap between them.
		buttonPanel.setLayout(new java.awt.GridLayout(1, 0, 20, 0));
		// The frame's GridBagLayout overrides these bounds when it lays out, so the constraints
		// below decide the real position.
		buttonPanel.setBounds(insets().left + 10,insets().top + 253,441,23);

		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		// Row 1 puts the buttons below the tab panel in row 0; with weighty left at 0 the row
		// keeps its preferred height.
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;;	    
		gbc.insets = new Insets( 10, 10, 10, 10 );
		((GridBagLayout)getLayout()).setConstraints( buttonPanel, gbc );
		   
		add(buttonPanel);
		
		buttonOK = new java.awt.Button();
		
		buttonOK.setLabel("OK");
		// Inside the GridLayout panel these bounds are also replaced at layout time; the three
		// buttons end up equal in width.
		buttonOK.setBounds(0,0,133,23);
		buttonPanel.add(buttonOK);
		
		buttonUse = new java.awt.Button();
		
		buttonUse.setLabel("Übernehmen");
		buttonUse.setBounds(153,0,133,23);
		buttonPanel.add(buttonUse);
		
		buttonCancel = new java.awt.Button();
		
		buttonCancel.setLabel("Abbrechen");
		buttonCancel.setBounds(306,0,133,23);
		buttonPanel.add(buttonCancel);
		
		tabPanel1 = new symantec.itools.awt.TabPanel();

		// Call to set the property 'panelLabels'
		try
		{
			// The tab labels must follow the order in which the axis panels are added: X, Y, width
			// (Breite), height (Höhe).
			String[] tempString = new String [4];

			tempString[0] = new String("X");

			tempString[1] = new String("Y");

			tempString[2] = new String("Breite");

			tempString[3] = new String("Höhe");

			tabPanel1.setPanelLabels(tempString);

		}
		catch (java.beans.PropertyVetoException e) { }

		// Call to set the property 'currentPanelNdx'
		try
		{
			// Index 3 opens the height tab first; this matches panelHeight being the only axis
			// panel not hidden below.
			tabPanel1.setCurrentPanelNdx(3);

		}
		catch (java.beans.PropertyVetoException e) { }

		tabPanel1.setBounds(insets().left + 10,insets().top + 10,441,223);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		// weighty 1.0 gives the tab panel all extra vertical space when the frame is resized.
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;;	    
		gbc.insets = new Insets( 10, 10, 10, 10 );
		((GridBagLayout)getLayout()).setConstraints( tabPanel1, gbc );
		
		add(tabPanel1);
		
		panelX = new Panel();
		panelX.setLayout(null);
		// Hidden because another tab is the initial one; the tab panel decides which axis panel is
		// shown.
		panelX.setVisible(false);
		panelX.setBounds(12,33,417,160);					
		tabPanel1.add(panelX);
		
		textField_xAbs = new java.awt.TextField();
		
		// Startup defaults per axis are X 20, Y 40, width 100 and height 0, each in absolute mode.
		textField_xAbs.setText("20");
		textField_xAbs.setBounds(86,29,60,23);
		textField_xAbs.setBackground(java.awt.Color.white);
		panelX.add(textField_xAbs);
		
		choice_xSourceName = new java.awt.Choice();
		
		panelX.add(choice_xSourceName);
		choice_xSourceName.setBounds(86,89,100,21);
		choice_xSourceName.setBackground(java.awt.Color.white);
		choice_xSourceQualifier = new java.awt.Choice();
		
		panelX.add(choice_xSourceQualifier);
		choice_xSourceQualifier.setBounds(266,89,100,21);
		choice_xSourceQualifier.setBackground(java.awt.Color.white);
		textField_xRelOffset = new java.awt.TextField();
		
		textField_xRelOffset.setText("0");
		textField_xRelOffset.setBounds(110,125,60,23);
		textField_xRelOffset.setBackground(java.awt.Color.white);
		panelX.add(textField_xRelOffset);
		
		// The static labels line up with the choices so the relative row reads as name, then
		// ".getCoord(", qualifier, then ").x", with the offset field after a "+" on the next row.
		label3 = new java.awt.Label(").x");
		
		label3.setBounds(374,89,26,23);
		panelX.add(label3);
		label2 = new java.awt.Label(".getCoord(");
		
		label2.setBounds(194,89,72,23);
		panelX.add(label2);
		label1 = new java.awt.Label("+");
		
		label1.setBounds(86,125,21,23);
		panelX.add(label1);
		radioButtonGroupPanelX = new RadioButtonGroupPanel();

		// Call to set the property 'selectedRadioButtonIndex'
		try
		{
			// For X the relative box is added first and the absolute box second, unlike the other
			// three axes.
			radioButtonGroupPanelX.setSelectedRadioButtonIndex(1);

		}
		catch (java.beans.PropertyVetoException e) { }

		radioButtonGroupPanelX.setLayout(null);
		radioButtonGroupPanelX.setBounds(2,28,84,96);					
		panelX.add(radioButtonGroupPanelX);
		rb_xRel = new java.awt.Checkbox("Relativ:");
		
		rb_xRel.setBounds(12,61,70,23);
		radioButtonGroupPanelX.add(rb_xRel);
		rb_xAbs = new java.awt.Checkbox("Absolut:");
		
		rb_xAbs.setBounds(12,1,70,23);
		radioButtonGroupPanelX.add(rb_xAbs);
		// The absolute box is checked explicitly here and again at the end of the constructor.
		rb_xAbs.setState(true);
		panelY = new Panel();
		panelY.setLayout(null);
		panelY.setVisible(false);
		panelY.setBounds(12,33,417,160);					
		tabPanel1.add(panelY);
		
		textField_yAbs = new java.awt.TextField();
		
		textField_yAbs.setText("40");
		textField_yAbs.setBounds(86,29,60,23);
		textField_yAbs.setBackground(java.awt.Color.white);
		panelY.add(textField_yAbs);
		
		choice_ySourceName = new java.awt.Choice();
		
		panelY.add(choice_ySourceName);
		choice_ySourceName.setBounds(86,89,100,21);
		choice_ySourceName.setBackground(java.awt.Color.white);
		choice_ySourceQualifier = new java.awt.Choice();
		
		panelY.add(choice_ySourceQualifier);
		choice_ySourceQualifier.setBounds(266,89,100,21);
		choice_ySourceQualifier.setBackground(java.awt.Color.white);
		textField_yRelOffset = new java.awt.TextField();
		
		textField_yRelOffset.setText("0");
		textField_yRelOffset.setBounds(110,125,60,23);
		textField_yRelOffset.setBackground(java.awt.Color.white);
		panelY.add(textField_yRelOffset);
		
		label4 = new java.awt.Label("+");
		
		label4.setBounds(86,125,12,23);
		panelY.add(label4);
		label6 = new java.awt.Label(".getCoord(");
		
		label6.setBounds(194,89,72,23);
		panelY.add(label6);
		label5 = new java.awt.Label(").y");
		
		label5.setBounds(374,89,26,23);
		panelY.add(label5);
		radioButtonGroupPanelY = new RadioButtonGroupPanel();

		// Call to set the property 'selectedRadioButtonIndex'
		try
		{
			// Index 0 here refers to the first box added to this group, rb_yAbs.
			radioButtonGroupPanelY.setSelectedRadioButtonIndex(0);

		}
		catch (java.beans.PropertyVetoException e) { }

		radioButtonGroupPanelY.setLayout(null);
		radioButtonGroupPanelY.setBounds(2,12,78,108);					
		panelY.add(radioButtonGroupPanelY);
		rb_yAbs = new java.awt.Checkbox("Absolut:");
		
		rb_yAbs.setBounds(12,17,70,23);
		radioButtonGroupPanelY.add(rb_yAbs);
		rb_yAbs.setState(true);
		rb_yRel = new java.awt.Checkbox("Relativ:");
		
		rb_yRel.setBounds(12,77,70,23);
		radioButtonGroupPanelY.add(rb_yRel);
		panelWidth = new Panel();
		panelWidth.setLayout(null);
		panelWidth.setVisible(false);
		panelWidth.setBounds(12,33,417,160);					
		tabPanel1.add(panelWidth);
		
		textField_widthAbs = new java.awt.TextField();
		
		textField_widthAbs.setText("100");
		textField_widthAbs.setBounds(86,29,60,23);
		textField_widthAbs.setBackground(java.awt.Color.white);
		panelWidth.add(textField_widthAbs);
		
		choice_widthSourceName = new java.awt.Choice();
		
		panelWidth.add(choice_widthSourceName);
		choice_widthSourceName.setBounds(86,89,100,21);
		choice_widthSourceName.setBackground(java.awt.Color.white);
		choice_widthSourceQualifier = new java.awt.Choice();
		
		panelWidth.add(choice_widthSourceQualifier);
		choice_widthSourceQualifier.setBounds(266,89,100,21);
		choice_widthSourceQualifier.setBackground(java.awt.Color.white);
		textField_widthRelOffset = new java.awt.TextField();
		
		textField_widthRelOffset.setText("0");
		// The offset field sits further right than on the X and Y tabs to leave room for the wider
		// label in front of it.
		textField_widthRelOffset.setBounds(146,125,60,23);
		textField_widthRelOffset.setBackground(java.awt.Color.white);
		panelWidth.add(textField_widthRelOffset);
		
		radioButtonGroupPanelWidth = new RadioButtonGroupPanel();

		// Call to set the property 'selectedRadioButtonIndex'
		try
		{
			radioButtonGroupPanelWidth.setSelectedRadioButtonIndex(0);

		}
		catch (java.beans.PropertyVetoException e) { }

		radioButtonGroupPanelWidth.setLayout(null);
		radioButtonGroupPanelWidth.setBounds(2,8,78,108);					
		panelWidth.add(radioButtonGroupPanelWidth);
		rb_widthAbs = new java.awt.Checkbox("Absolut:");
		
		rb_widthAbs.setBounds(12,21,70,23);
		radioButtonGroupPanelWidth.add(rb_widthAbs);
		rb_widthAbs.setState(true);
		rb_widthRel = new java.awt.Checkbox("Relativ:");
		
		rb_widthRel.setBounds(12,81,70,23);
		radioButtonGroupPanelWidth.add(rb_widthRel);
		label8 = new java.awt.Label(".getCoord(");
		
		label8.setBounds(194,89,72,23);
		panelWidth.add(label8);
		label9 = new java.awt.Label(").x");
		
		label9.setBounds(374,89,26,23);
		panelWidth.add(label9);
		// On the width tab the offset row reads "- startX +" before the offset field.
		label10 = new java.awt.Label("- startX +");
		
		label10.setBounds(86,125,62,23);
		panelWidth.add(label10);
		panelHeight = new Panel();
		panelHeight.setLayout(null);
		// No setVisible(false) here, so this is the panel that shows under the initially selected
		// height tab.
		panelHeight.setBounds(12,33,417,179);					
		tabPanel1.add(panelHeight);
		
		textField_heightAbs = new java.awt.TextField();
		
		// With height 0 and width 100 as defaults, OK initially shows the parent's horizontal
		// label-position choice.
		textField_heightAbs.setText("0");
		textField_heightAbs.setBounds(86,29,60,23);
		textField_heightAbs.setBackground(java.awt.Color.white);
		panelHeight.add(textField_heightAbs);
		
		choice_heightSourceName = new java.awt.Choice();
		
		panelHeight.add(choice_heightSourceName);
		choice_heightSourceName.setBounds(86,89,100,21);
		choice_heightSourceName.setBackground(java.awt.Color.white);
		choice_heightSourceQualifier = new java.awt.Choice();
		
		panelHeight.add(choice_heightSourceQualifier);
		choice_heightSourceQualifier.setBounds(266,89,100,21);
		choice_heightSourceQualifier.setBackground(java.awt.Color.white);
		textField_heightRelOffset = new java.awt.TextField();
		
		textField_heightRelOffset.setText("0");
		textField_heightRelOffset.setBounds(146,125,60,23);
		textField_heightRelOffset.setBackground(java.awt.Color.white);
		panelHeight.add(textField_heightRelOffset);
		
		radioButtonGroupPanelHeight = new RadioButtonGroupPanel();

		// Call to set the property 'selectedRadioButtonIndex'
		try
		{
			radioButtonGroupPanelHeight.setSelectedRadioButtonIndex(0);

		}
		catch (java.beans.PropertyVetoException e) { }

		radioButtonGroupPanelHeight.setLayout(null);
		radioButtonGroupPanelHeight.setBounds(2,15,78,108);					
		panelHeight.add(radioButtonGroupPanelHeight);
		rb_heightAbs = new java.awt.Checkbox("Absolut:");
		
		rb_heightAbs.setBounds(12,14,70,23);
		radioButtonGroupPanelHeight.add(rb_heightAbs);
		rb_heightAbs.setState(true);
		rb_heightRel = new java.awt.Checkbox("Relativ:");
		
		rb_heightRel.setBounds(12,74,70,23);
		radioButtonGroupPanelHeight.add(rb_heightRel);
		label7 = new java.awt.Label(".getCoord(");
		
		label7.setBounds(194,89,72,23);
		panelHeight.add(label7);
		label11 = new java.awt.Label(").y");
		
		label11.setBounds(374,89,26,23);
		panelHeight.add(label11);
		label12 = new java.awt.Label("- startX +");
		
		label12.setBounds(86,125,62,23);
		panelHeight.add(label12); 
        
        // A placeholder title; the three-argument constructor replaces it.
        setTitle("Untitled");

        // All four axes are left in absolute mode after construction, whatever the radio-group
        // index calls above selected.
        rb_xAbs.setState(true);
        rb_yAbs.setState(true);
        rb_widthAbs.setState(true);
        rb_heightAbs.setState(true);                                
    }
    
    /**
     * Builds the frame as the two-argument constructor does, then replaces the placeholder title.
     */
    public Editor_CoordSimpleBus(String title, Editor_PropertiesSimpleBus parent, Rechner parent_rechner) {
        this(parent, parent_rechner);
        setTitle(title);
    }

    public synchronized void show() {
        super.show();
    }

    /**
     * Each branch that reacts returns true so the event is not passed on; everything else goes to
     * the Frame's own handling.
     */
    public boolean handleEvent(Event event) {
    
        // Closing the window only hides it, so the frame keeps its field values and can be shown
        // again.
        if (event.id == Event.WINDOW_DESTROY) {
            //^^ ACTION: WINDOW: Get Window Hide
            hide();
            return true;
        }

        // AWT delivers a button press as ACTION_EVENT with the button as target.
        if (event.target == buttonOK && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: BUTTON: Get &OK button Clicked
            buttonOK_Clicked(event);
            return true;
        }

        if (event.target == buttonUse && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: BUTTON: Get buttonUse button Clicked
            buttonUse_Clicked(event);
            return true;
        }

        // Cancel applies nothing itself; changes already pushed through useValues are not rolled
        // back.
        if (event.target == buttonCancel && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: BUTTON: Get &Cancel button Clicked
                hide();
                parent.show();
            return true;
        }

        // Text fields send ACTION_EVENT when Enter is pressed in them; choices send it when an
        // item is selected.
        if (event.target == textField_xAbs && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: TEXTFIELD: Get textField_xAbs TextField Action
            textFieldXAbs_Action(event);
            return true;
        }

        if (event.target == choice_xSourceName && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: CHOICE: Get choice_xSourceName Choice Action
            choiceXSourceName_Action(event);
            return true;
        }

        if (event.target == choice_xSourceQualifier && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: CHOICE: Get choice_xSourceQualifier Choice Action
            choiceXSourceQualifier_Action(event);
            return true;
        }

        if (event.target == textField_xRelOffset && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: TEXTFIELD: Get textField_xRelOffset TextField Action
            textFieldXRelOffset_Action(event);
            return true;
        }

        if (event.target == textField_yAbs && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: TEXTFIELD: Get textField_yAbs TextField Action
            textFieldYAbs_Action(event);
            return true;
        }

        if (event.target == choice_ySourceName && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: CHOICE: Get choice_ySourceName Choice Action
            choiceYSourceName_Action(event);
            return true;
        }

        if (event.target == choice_ySourceQualifier && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: CHOICE: Get choice_ySourceQualifier Choice Action
            choiceYSourceQualifier_Action(event);
            return true;
        }

        if (event.target == textField_yRelOffset && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: TEXTFIELD: Get textField_yRelOffset TextField Action
            textFieldYRelOffset_Action(event);
            return true;
        }

        if (event.target == textField_widthAbs && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: TEXTFIELD: Get textField_widthAbs TextField Action
            textFieldWidthAbs_Action(event);
            return true;
        }

        if (event.target == choice_widthSourceName && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: CHOICE: Get choice_widthSourceName Choice Action
            choiceWidthSourceName_Action(event);
            return true;
        }

        if (event.target == choice_widthSourceQualifier && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: CHOICE: Get choice_widthSourceQualifier Choice Action
            choiceWidthSourceQualifier_Action(event);
            return true;
        }

        if (event.target == textField_widthRelOffset && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: TEXTFIELD: Get textField_widthRelOffset TextField Action
            textFieldWidthRelOffset_Action(event);
            return true;
        }

        if (event.target == textField_heightAbs && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: TEXTFIELD: Get textField_heightAbs TextField Action
            textFieldHeightAbs_Action(event);
            return true;
        }

        if (event.target == choice_heightSourceName && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: CHOICE: Get choice_heightSourceName Choice Action
            choiceHeightSourceName_Action(event);
            return true;
        }

        if (event.target == choice_heightSourceQualifier && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: CHOICE: Get choice_heightSourceQualifier Choice Action
            choiceHeightSourceQualifier_Action(event);
            return true;
        }

        if (event.target == textField_heightRelOffset && event.id == Event.ACTION_EVENT) {
            //^^ ACTION: TEXTFIELD: Get textField_heightRelOffset TextField Action
            textFieldHeightRelOffset_Action(event);
            return true;
        }

        // Events with other ids or targets, such as plain key strokes in the text fields, reach
        // the superclass unchanged.
        return super.handleEvent(event);
    }//handleEvent
    
       /**
        * After this call useValues skips every update, so field actions and Übernehmen no longer
        * change the parent or repaint the Rechner.
        */
       protected void removeButtonUse()
    {
    	buttonUse.disable();
    }
}
