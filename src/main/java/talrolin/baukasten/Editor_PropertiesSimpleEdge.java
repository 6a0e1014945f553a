/*
 * Shows a dialog window for editing one edge of a simple bus: its name, two flag checkboxes and
 * five coordinates on tabs. Each coordinate is absolute, or relative to a qualifier of a chosen
 * instance plus a pixel offset; coordinates 3 to 5 can also be off. The constructor builds the
 * components, fills the instance choices from the bus editor's own parent, then loads either
 * defaults or the edge's stored description. handleEvent routes AWT 1.0 events to the small
 * handlers. Each handler first selects the radio button that matches the field just changed, then
 * calls useValues, which hands this dialog to the bus editor's changeEdge and keeps the edge it
 * returns.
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
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.beans.PropertyVetoException;

import symantec.itools.awt.RadioButtonGroupPanel;
import symantec.itools.awt.TabPanel;

public class Editor_PropertiesSimpleEdge extends Frame {

 // internal degrees of freedom
 private Editor_PropertiesSimpleBus  parent = null;
 /**
  * The bus is read only in the constructor, to number a new edge's default name and to take its
  * default flags.
  */
 private SimpleBus  bus = null;
 /**
  * Null while the dialog edits a new edge. Each apply replaces it with the edge that changeEdge
  * returns, so later applies pass that edge on instead of the constructor argument.
  */
 private SimpleEdge edge = null;

 // visual components
  Panel buttonPanel;
  Button buttonOK;
  Button buttonUse;
  Button buttonCancel;
  TabPanel tabPanel1;
  Panel panelAllgemein;
  Label label2;
  Checkbox cb_WITH_GATE;
  Checkbox cb_WITH_SOLDER_DOT;
  TextField textField_Name;
  Panel panelC1;
  TextField textField_c1Abs;
  Choice choice_c1SourceName;
  Choice choice_c1SourceQualifier;
  Label label6;
  Label label_c1;
  TextField textField_c1RelOffset;
  RadioButtonGroupPanel radioButtonGroupPanelC1;
  Checkbox rb_c1Abs;
  Checkbox rb_c1Rel;
  Label label1;
  Label label3;
  Label label7;
  Label label4;
  Panel panelC2;
  TextField textField_c2Abs;
  Choice choice_c2SourceName;
  Choice choice_c2SourceQualifier;
  Label label8;
  Label label_c2;
  TextField textField_c2RelOffset;
  Label label10;
  Label label19;
  RadioButtonGroupPanel radioButtonGroupPanelC2;
  Checkbox rb_c2Abs;
  Checkbox rb_c2Rel;
  Label label5;
  Label label9;
  Panel panelC3;
  TextField textField_c3Abs;
  Choice choice_c3SourceName;
  Choice choice_c3SourceQualifier;
  Label label11;
  Label label12;
  TextField textField_c3RelOffset;
  Label label13;
  Label label14;
  RadioButtonGroupPanel radioButtonGroupPanel1;
  Checkbox rb_c3Abs;
  Checkbox rb_c3Rel;
  Checkbox rb_c3Off;
  Label label15;
  Label label16;
  Panel panelC4;
  TextField textField_c4Abs;
  Choice choice_c4SourceName;
  Choice choice_c4SourceQualifier;
  Label label17;
  Label label18;
  TextField textField_c4RelOffset;
  Label label20;
  Label label21;
  RadioButtonGroupPanel radioButtonGroupPanel2;
  Checkbox rb_c4Abs;
  Checkbox rb_c4Rel;
  Checkbox rb_c4Off;
  Label label22;
  Label label23;
  Panel panelC5;
  Choice choice_c5SourceQualifier;
  TextField textField_c5Abs;
  Choice choice_c5SourceName;
  Label label24;
  Label label25;
  TextField textField_c5RelOffset;
  Label label26;
  Label label27;
  RadioButtonGroupPanel radioButtonGroupPanel3;
  Checkbox rb_c5Abs;
  Checkbox rb_c5Rel;
  Checkbox rb_c5Off;
  Label label28;
  Label label29;

  /**
   * Pressing Enter in the offset field of coordinate 5 makes it relative before the values are
   * applied, so the typed offset takes effect without a separate radio click.
   */
  void textFieldC5RelOffset_Action(Event event)
  {
    rb_c5Rel.setState(true);
	useValues();
  }

  /**
   * Picking a qualifier only makes sense in relative mode, so that mode is selected before
   * applying.
   */
  void choiceC5SourceQualifier_Action(Event event)
  {
    rb_c5Rel.setState(true);
	useValues();
  }

  /**
   * A new source instance changes which qualifiers exist. The qualifier list is rebuilt before
   * applying, so changeEdge reads a qualifier that belongs to the chosen instance.
   */
  void choiceC5SourceName_Action(Event event)
  {
    rb_c5Rel.setState(true);
	String sourceName=choice_c5SourceName.getSelectedItem();
	// The qualifier list for coordinate index 4 (tab 5) is rebuilt from the chosen component.
	this.parent.parent.setChoiceItems(this.choice_c5SourceQualifier,this.parent.parent.getComponent(sourceName));
	useValues();
  }

  /**
   * Enter in the absolute field switches coordinate 5 back to absolute mode and applies at once.
   */
  void textFieldC5Abs_Action(Event event)
  {
    rb_c5Abs.setState(true);
	useValues();
  }

  /**
   * Coordinate 4 handlers work the same way as those of coordinate 5 above: select the matching
   * mode, then apply.
   */
  void textFieldC4RelOffset_Action(Event event)
  {
    rb_c4Rel.setState(true);
	useValues();
  }

  void choiceC4SourceQualifier_Action(Event event)
  {
    rb_c4Rel.setState(true);
	useValues();
  }

  void choiceC4SourceName_Action(Event event)
  {
    rb_c4Rel.setState(true);
	String sourceName=choice_c4SourceName.getSelectedItem();
	// Same as for coordinate 5.
	this.parent.parent.setChoiceItems(this.choice_c4SourceQualifier,this.parent.parent.getComponent(sourceName));
	useValues();
  }

  void textFieldC4Abs_Action(Event event)
  {
    rb_c4Abs.setState(true);
	useValues();
  }

  /**
   * Coordinate 3 handlers follow the same pattern.
   */
  void textFieldC3RelOffset_Action(Event event)
  {
    rb_c3Rel.setState(true);
	useValues();
  }

  void choiceC3SourceQualifier_Action(Event event)
  {
    rb_c3Rel.setState(true);
	useValues();
  }

  void choiceC3SourceName_Action(Event event)
  {
    rb_c3Rel.setState(true);
	String sourceName=choice_c3SourceName.getSelectedItem();
	// Same as for coordinate 5.
	this.parent.parent.setChoiceItems(this.choice_c3SourceQualifier,this.parent.parent.getComponent(sourceName));
	useValues();
  }

  void textFieldC3Abs_Action(Event event)
  {
    rb_c3Abs.setState(true);
	useValues();
  }

  /**
   * Coordinate 2 handlers follow the same pattern. Coordinate 2 has no Off choice.
   */
  void textFieldC2RelOffset_Action(Event event)
  {
    rb_c2Rel.setState(true);
	useValues();
  }

  void choiceC2SourceQualifier_Action(Event event)
  {
    rb_c2Rel.setState(true);
	useValues();
  }

  void choiceC2SourceName_Action(Event event)
  {
    rb_c2Rel.setState(true);
	String sourceName=choice_c2SourceName.getSelectedItem();
	// Same as for coordinate 5.
	this.parent.parent.setChoiceItems(this.choice_c2SourceQualifier,this.parent.parent.getComponent(sourceName));
	useValues();
  }

  void textFieldC2Abs_Action(Event event)
  {
    rb_c2Abs.setState(true);
	useValues();
  }

  /**
   * Coordinate 1 handlers follow the same pattern. Coordinate 1 has no Off choice.
   */
  void textFieldC1RelOffset_Action(Event event)
  {
    rb_c1Rel.setState(true);
	useValues();
  }

  void choiceC1SourceQualifier_Action(Event event)
  {
    rb_c1Rel.setState(true);
	useValues();
  }

  void choiceC1SourceName_Action(Event event)
  {
    rb_c1Rel.setState(true);
	String sourceName=choice_c1SourceName.getSelectedItem();
	// Same as for coordinate 5.
	this.parent.parent.setChoiceItems(this.choice_c1SourceQualifier,this.parent.parent.getComponent(sourceName));
	useValues();
  }

  void textFieldC1Abs_Action(Event event)
  {
    rb_c1Abs.setState(true);
	useValues();
  }

  /**
   * Copies the Off state of coordinate 3 onto coordinates 4 and 5. Switching 3 off therefore
   * switches both later ones off. Switching it back on clears their Off buttons too, before
   * everything is applied.
   */
  void rbC3Off_Action(Event event)
  {
    rb_c4Off.setState(rb_c3Off.getState());
    rb_c5Off.setState(rb_c3Off.getState());
	useValues();
  }

  /**
   * Same cascade one step later: Off on coordinate 4 is mirrored onto coordinate 5 only, and
   * coordinate 3 is left as it is.
   */
  void rbC4Off_Action(Event event)
  {
    rb_c5Off.setState(rb_c4Off.getState());
	useValues();
  }

  /**
   * Applies the values one last time, then shows the bus editor again and disposes this window.
   * The returned edge is not kept because the dialog is gone afterwards.
   */
  void buttonOK_Clicked(Event event)
  {
    parent.changeEdge(this.edge,this);
	parent.show();
	hide();
	dispose();
  }

  /**
   * The Use button applies the current values and keeps the dialog open for further edits.
   */
  void buttonUse_Clicked(Event event)
  {
	useValues();
  }

  /**
   * changeEdge gets the current edge (null for an edge not yet created) and this dialog, from
   * whose fields it can read the values. Keeping the result makes repeated applies act on the same
   * edge.
   */
  private void useValues() { edge=parent.changeEdge(edge,this); }
	                                             
  /**
   * Builds all components with absolute bounds inside the tabs, then fills them from the edge's
   * description. Passing null for edge sets the dialog up for a new edge.
   */
  public Editor_PropertiesSimpleEdge(SimpleEdge edge,SimpleBus bus,Editor_PropertiesSimpleBus parent) {
    this.parent=parent;
    this.bus=bus;
    this.edge=edge;
    GridBagLayout gridBagLayout=new GridBagLayout();
    setLayout(gridBagLayout);
	// Kept hidden until the caller shows it, so the fields are filled before the window appears.
	setVisible(false);
    // The client area is 494 by 287 pixels. The frame insets are added so the border and title bar
    // don't eat into that space.
    setSize(insets().left+insets().right+494,insets().top+insets().bottom+287);
    setFont(new Font("Helvetica",Font.PLAIN,12));
    setBackground(Color.lightGray);
    buttonPanel = new Panel();
    // One row with as many columns as buttons and a 20 pixel gap, so the three buttons share the
    // width equally.
    buttonPanel.setLayout(new GridLayout(1,0,20,0));
    // These bounds are only initial values. Under the frame's GridBagLayout the constraints below
    // decide where the panel ends up.
    buttonPanel.setBounds(insets().left+10,insets().top+253,474,23);
    {
      GridBagConstraints gbc=new GridBagConstraints();

      gbc.gridx=0;
      // Row 1 puts the buttons below the tab panel, which takes row 0.
      gbc.gridy=1;
      gbc.weightx=1;
      gbc.weighty=1;
      gbc.fill=GridBagConstraints.HORIZONTAL;
      gbc.insets=new Insets(10,10,10,10);
      ((GridBagLayout)getLayout()).setConstraints(buttonPanel,gbc);
    }
    add(buttonPanel);
    buttonOK = new Button();
    buttonOK.setLabel("OK");
    buttonOK.setBounds(0,0,144,23);
    buttonPanel.add(buttonOK);
    buttonUse = new Button();
    buttonUse.setLabel("Übernehmen");
    buttonUse.setBounds(164,0,144,23);
    buttonPanel.add(buttonUse);
    buttonCancel = new Button();
    buttonCancel.setLabel("Abbrechen");
    buttonCancel.setBounds(328,0,144,23);
    buttonPanel.add(buttonCancel);
    tabPanel1 = new TabPanel();
    // The tab labels alternate X and Y, starting with X1, for a horizontal bus. They are replaced
    // further down when the bus is vertical.
    try
    {String[] tempString=new String[6]; tempString[0]=new String("Allgemein"); tempString[1]=new String("X1"); tempString[2]=new String("Y2"); tempString[3]=new String("X3"); tempString[4]=new String("Y4"); tempString[5]=new String("X5");tabPanel1.setPanelLabels(tempString);} 
    catch (java.beans.PropertyVetoException e) {}
    // Index 5 is the sixth label, so the dialog opens on the tab of coordinate 5 (X5 or Y5).
    try{tabPanel1.setCurrentPanelNdx((int)5);}
    catch(java.beans.PropertyVetoException e)
  	{}
    tabPanel1.setBounds(insets().left+10,insets().top+10,474,223);
    {
      GridBagConstraints gbc=new GridBagConstraints();

      gbc.gridx=0;
      gbc.gridy=0;
      gbc.weightx=1;
      gbc.weighty=1;
      // The tab panel fills both directions, so it grows with the window while the button row only
      // stretches sideways.
      gbc.fill=GridBagConstraints.BOTH;
      gbc.insets=new Insets(10,10,10,10);
      ((GridBagLayout)getLayout()).setConstraints(tabPanel1,gbc);
    }
    add(tabPanel1);
    panelAllgemein = new Panel();
    // Null layout: each child keeps the absolute bounds set on it.
    panelAllgemein.setLayout(null);
    // Every tab page except panelC5 starts hidden. panelC5 is left visible, matching the current
    // tab index set above.
    panelAllgemein.setVisible(false);
    panelAllgemein.setBounds(12,33,450,179);
    tabPanel1.add(panelAllgemein);
    label2 = new Label("Name");
    label2.setBounds(14,17,48,23);
    panelAllgemein.add(label2);
    cb_WITH_GATE = new Checkbox("WITH_GATE");
    cb_WITH_GATE.setBounds(14,77,98,23);
    panelAllgemein.add(cb_WITH_GATE);
    cb_WITH_SOLDER_DOT = new Checkbox("WITH_SOLDER_DOT");
    cb_WITH_SOLDER_DOT.setBounds(14,113,149,23);
    panelAllgemein.add(cb_WITH_SOLDER_DOT);
    textField_Name = new TextField();
    textField_Name.setBounds(74,17,96,23);
    textField_Name.setBackground(Color.white);
    panelAllgemein.add(textField_Name);
    panelC1 = new Panel();
    panelC1.setLayout(null);
    panelC1.setVisible(false);
    panelC1.setBounds(12,33,450,179);
    tabPanel1.add(panelC1);
    textField_c1Abs = new TextField();
    textField_c1Abs.setBounds(86,29,60,23);
    textField_c1Abs.setBackground(Color.white);
    panelC1.add(textField_c1Abs);
    choice_c1SourceName = new Choice();
    panelC1.add(choice_c1SourceName);
    choice_c1SourceName.setBounds(170,89,100,21);
    choice_c1SourceName.setBackground(Color.white);
    choice_c1SourceQualifier = new Choice();
    panelC1.add(choice_c1SourceQualifier);
    choice_c1SourceQualifier.setBounds(290,89,100,21);
    choice_c1SourceQualifier.setBackground(Color.white);
    label6 = new Label("(");
    label6.setBounds(278,88,18,23);
    panelC1.add(label6);
    label_c1 = new Label(")");
    label_c1.setBounds(398,88,18,23);
    panelC1.add(label_c1);
    textField_c1RelOffset = new TextField();
    // The relative offsets start at 0, so switching to relative mode without typing an offset
    // places the coordinate exactly at the chosen qualifier.
    textField_c1RelOffset.setText("0");
    textField_c1RelOffset.setBounds(170,125,60,23);
    textField_c1RelOffset.setBackground(Color.white);
    panelC1.add(textField_c1RelOffset);
    radioButtonGroupPanelC1 = new RadioButtonGroupPanel();
    // The group panel makes its checkboxes behave as radio buttons. Index 0 is the Absolute
    // button, which also gets its state set to true below.
    try{radioButtonGroupPanelC1.setSelectedRadioButtonIndex((int)0);}
    catch(PropertyVetoException e)
  	{}
    radioButtonGroupPanelC1.setLayout(null);
    radioButtonGroupPanelC1.setBounds(2,15,78,108);
    panelC1.add(radioButtonGroupPanelC1);
    rb_c1Abs = new Checkbox("Absolut:");
    rb_c1Abs.setBounds(12,14,70,23);
    radioButtonGroupPanelC1.add(rb_c1Abs);
    rb_c1Abs.setState(true);
    rb_c1Rel = new Checkbox("Relativ:");
    rb_c1Rel.setBounds(12,74,70,23);
    radioButtonGroupPanelC1.add(rb_c1Rel);
    // Coordinate 1 measures from the start of the bus; the relative row reads 'at the level of
    // instance (qualifier), start, moved by offset'.
    label1 = new Label("Pixel vom Busanfang entfernt");
    label1.setBounds(158,29,173,23);
    panelC1.add(label1);
    label3 = new Label("Pixel verschieben");
    label3.setBounds(242,125,110,23);
    panelC1.add(label3);
    label7 = new Label("Auf Höhe von");
    label7.setBounds(86,89,78,23);
    panelC1.add(label7);
    label4 = new Label("beginnen, um");
    label4.setBounds(86,125,80,23);
    panelC1.add(label4);
    panelC2 = new Panel();
    panelC2.setLayout(null);
    panelC2.setVisible(false);
    panelC2.setBounds(12,33,450,179);
    tabPanel1.add(panelC2);
    textField_c2Abs = new TextField();
    textField_c2Abs.setBounds(86,29,60,23);
    textField_c2Abs.setBackground(Color.white);
    panelC2.add(textField_c2Abs);
    choice_c2SourceName = new Choice();
    panelC2.add(choice_c2SourceName);
    choice_c2SourceName.setBounds(194,89,100,21);
    choice_c2SourceName.setBackground(Color.white);
    choice_c2SourceQualifier = new Choice();
    panelC2.add(choice_c2SourceQualifier);
    choice_c2SourceQualifier.setBounds(314,89,100,21);
    choice_c2SourceQualifier.setBackground(Color.white);
    label8 = new Label("(");
    label8.setBounds(302,89,18,23);
    panelC2.add(label8);
    label_c2 = new Label(")");
    label_c2.setBounds(422,89,18,23);
    panelC2.add(label_c2);
    textField_c2RelOffset = new TextField();
    textField_c2RelOffset.setText("0");
    textField_c2RelOffset.setBounds(194,125,60,23);
    textField_c2RelOffset.setBackground(Color.white);
    panelC2.add(textField_c2RelOffset);
    label10 = new Label("überbrücken, um");
    label10.setBounds(86,125,107,23);
    panelC2.add(label10);
    label19 = new Label("Pixel verschieben");
    label19.setBounds(266,125,110,23);
    panelC2.add(label19);
    radioButtonGroupPanelC2 = new RadioButtonGroupPanel();
    try{radioButtonGroupPanelC2.setSelectedRadioButtonIndex((int)0);}
    catch(PropertyVetoException e)
  	{}
    radioButtonGroupPanelC2.setLayout(null);
    radioButtonGroupPanelC2.setBounds(2,7,78,108);
    panelC2.add(radioButtonGroupPanelC2);
    rb_c2Abs = new Checkbox("Absolut:");
    rb_c2Abs.setBounds(12,22,70,23);
    radioButtonGroupPanelC2.add(rb_c2Abs);
    rb_c2Abs.setState(true);
    rb_c2Rel = new Checkbox("Relativ:");
    rb_c2Rel.setBounds(12,83,70,23);
    radioButtonGroupPanelC2.add(rb_c2Rel);
    // From coordinate 2 on, the absolute value is a length in pixels, and relative mode bridges
    // the distance up to the chosen qualifier.
    label5 = new Label("Pixel lang");
    label5.setBounds(158,29,67,23);
    panelC2.add(label5);
    label9 = new Label("Entfernung bis zu");
    label9.setBounds(86,89,102,23);
    panelC2.add(label9);
    panelC3 = new Panel();
    panelC3.setLayout(null);
    panelC3.setVisible(false);
    panelC3.setBounds(12,33,450,179);
    tabPanel1.add(panelC3);
    textField_c3Abs = new TextField();
    textField_c3Abs.setBounds(86,17,60,23);
    textField_c3Abs.setBackground(Color.white);
    panelC3.add(textField_c3Abs);
    choice_c3SourceName = new Choice();
    panelC3.add(choice_c3SourceName);
    choice_c3SourceName.setBounds(194,65,100,21);
    choice_c3SourceName.setBackground(Color.white);
    choice_c3SourceQualifier = new Choice();
    panelC3.add(choice_c3SourceQualifier);
    choice_c3SourceQualifier.setBounds(314,65,100,21);
    choice_c3SourceQualifier.setBackground(Color.white);
    label11 = new Label("(");
    label11.setBounds(302,65,18,23);
    panelC3.add(label11);
    label12 = new Label(")");
    label12.setBounds(422,65,18,23);
    panelC3.add(label12);
    textField_c3RelOffset = new TextField();
    textField_c3RelOffset.setText("0");
    textField_c3RelOffset.setBounds(194,101,60,23);
    textField_c3RelOffset.setBackground(Color.white);
    panelC3.add(textField_c3RelOffset);
    label13 = new Label("überbrücken, um");
    label13.setBounds(86,101,107,23);
    panelC3.add(label13);
    label14 = new Label("Pixel verschieben");
    label14.setBounds(266,101,110,23);
    panelC3.add(label14);
    radioButtonGroupPanel1 = new RadioButtonGroupPanel();
    try{radioButtonGroupPanel1.setSelectedRadioButtonIndex((int)0);}
    catch(PropertyVetoException e)
  	{}
    radioButtonGroupPanel1.setLayout(null);
    radioButtonGroupPanel1.setBounds(2,12,78,192);
    panelC3.add(radioButtonGroupPanel1);
    rb_c3Abs = new Checkbox("Absolut:");
    rb_c3Abs.setBounds(12,5,70,23);
    radioButtonGroupPanel1.add(rb_c3Abs);
    rb_c3Abs.setState(true);
    rb_c3Rel = new Checkbox("Relativ:");
    rb_c3Rel.setBounds(12,53,70,23);
    radioButtonGroupPanel1.add(rb_c3Rel);
    // Only coordinates 3, 4 and 5 have an Off button, labelled "Aus".
    rb_c3Off = new Checkbox("Aus");
    rb_c3Off.setBounds(12,125,51,23);
    radioButtonGroupPanel1.add(rb_c3Off);
    label15 = new Label("Pixel lang");
    label15.setBounds(158,17,67,23);
    panelC3.add(label15);
    label16 = new Label("Entfernung bis zu");
    label16.setBounds(86,65,104,23);
    panelC3.add(label16);
    panelC4 = new Panel();
    panelC4.setLayout(null);
    panelC4.setVisible(false);
    panelC4.setBounds(12,33,450,179);
    tabPanel1.add(panelC4);
    textField_c4Abs = new TextField();
    textField_c4Abs.setBounds(86,17,60,23);
    textField_c4Abs.setBackground(Color.white);
    panelC4.add(textField_c4Abs);
    choice_c4SourceName = new Choice();
    panelC4.add(choice_c4SourceName);
    choice_c4SourceName.setBounds(194,65,100,21);
    choice_c4SourceName.setBackground(Color.white);
    choice_c4SourceQualifier = new Choice();
    panelC4.add(choice_c4SourceQualifier);
    choice_c4SourceQualifier.setBounds(314,65,100,21);
    choice_c4SourceQualifier.setBackground(Color.white);
    label17 = new Label("(");
    label17.setBounds(302,65,18,23);
    panelC4.add(label17);
    label18 = new Label(")");
    label18.setBounds(422,65,18,23);
    panelC4.add(label18);
    textField_c4RelOffset = new TextField();
    textField_c4RelOffset.setText("0");
    textField_c4RelOffset.setBounds(194,101,60,23);
    textField_c4RelOffset.setBackground(Color.white);
    panelC4.add(textField_c4RelOffset);
    label20 = new Label("überbrücken, um");
    label20.setBounds(86,101,102,23);
    panelC4.add(label20);
    label21 = new Label("Pixel verschieben");
    label21.setBounds(266,101,110,23);
    panelC4.add(label21);
    radioButtonGroupPanel2 = new RadioButtonGroupPanel();
    try{radioButtonGroupPanel2.setSelectedRadioButtonIndex((int)0);}
    catch(PropertyVetoException e)
  	{}
    radioButtonGroupPanel2.setLayout(null);
    radioButtonGroupPanel2.setBounds(2,5,78,252);
    panelC4.add(radioButtonGroupPanel2);
    rb_c4Abs = new Checkbox("Absolut:");
    rb_c4Abs.setBounds(12,12,70,23);
    radioButtonGroupPanel2.add(rb_c4Abs);
    rb_c4Abs.setState(true);
    rb_c4Rel = new Checkbox("Relativ:");
    rb_c4Rel.setBounds(12,60,70,23);
    radioButtonGroupPanel2.add(rb_c4Rel);
    rb_c4Off = new Checkbox("Aus");
    rb_c4Off.setBounds(12,132,51,23);
    radioButtonGroupPanel2.add(rb_c4Off);
    label22 = new Label("Pixel lang");
    label22.setBounds(158,17,67,23);
    panelC4.add(label22);
    label23 = new Label("Entfernung bis zu");
    label23.setBounds(86,65,103,23);
    panelC4.add(label23);
    panelC5 = new Panel();
    panelC5.setLayout(null);
    panelC5.setBounds(12,33,450,179);
    tabPanel1.add(panelC5);
    choice_c5SourceQualifier = new Choice();
    panelC5.add(choice_c5SourceQualifier);
    choice_c5SourceQualifier.setBounds(314,65,100,21);
    choice_c5SourceQualifier.setBackground(Color.white);
    textField_c5Abs = new TextField();
    textField_c5Abs.setBounds(86,17,60,23);
    textField_c5Abs.setBackground(Color.white);
    panelC5.add(textField_c5Abs);
    choice_c5SourceName = new Choice();
    panelC5.add(choice_c5SourceName);
    choice_c5SourceName.setBounds(194,65,100,21);
    choice_c5SourceName.setBackground(Color.white);
    label24 = new Label("(");
    label24.setBounds(302,65,18,23);
    panelC5.add(label24);
    label25 = new Label(")");
    label25.setBounds(422,65,18,23);
    panelC5.add(label25);
    textField_c5RelOffset = new TextField();
    textField_c5RelOffset.setText("0");
    textField_c5RelOffset.setBounds(194,101,60,23);
    textField_c5RelOffset.setBackground(Color.white);
    panelC5.add(textField_c5RelOffset);
    label26 = new Label("überbrücken, um");
    label26.setBounds(86,101,107,23);
    panelC5.add(label26);
    label27 = new Label("Pixel verschieben");
    label27.setBounds(266,101,110,23);
    panelC5.add(label27);
    radioButtonGroupPanel3 = new RadioButtonGroupPanel();
    try{radioButtonGroupPanel3.setSelectedRadioButtonIndex((int)0);}
    catch(PropertyVetoException e)
  	{}
    radioButtonGroupPanel3.setLayout(null);
    radioButtonGroupPanel3.setBounds(2,10,78,228);
    panelC5.add(radioButtonGroupPanel3);
    rb_c5Abs = new Checkbox("Absolut:");
    rb_c5Abs.setBounds(12,7,70,23);
    radioButtonGroupPanel3.add(rb_c5Abs);
    rb_c5Abs.setState(true);
    rb_c5Rel = new Checkbox("Relativ:");
    rb_c5Rel.setBounds(12,55,70,23);
    radioButtonGroupPanel3.add(rb_c5Rel);
    rb_c5Off = new Checkbox("Aus");
    rb_c5Off.setBounds(12,127,51,23);
    radioButtonGroupPanel3.add(rb_c5Off);
    label28 = new Label("Pixel lang");
    label28.setBounds(158,17,67,23);
    panelC5.add(label28);
    label29 = new Label("Entfernung bis zu");
    label29.setBounds(86,65,101,23);
    panelC5.add(label29);
    setTitle("Untitled");
    // On a vertical bus the axes swap, so the labels start with Y1 and alternate from there.
    if (!parent.isHorizontalBus())
	{String[] tempString=new String[6]; tempString[0]=new String("Allgemein"); tempString[1]=new String("Y1"); tempString[2]=new String("X2"); tempString[3]=new String("Y3"); tempString[4]=new String("X4"); tempString[5]=new String("Y5");try{tabPanel1.setPanelLabels(tempString);} 
                    catch (java.beans.PropertyVetoException e) {}
	}
    // gemeinsame Parts aus parent einlesen und in Choices setzen
    String[] allInstances=this.parent.parent.getAllInstanceNames("");
    // All five source choices receive the same instance names in the same order, so any instance
    // can serve as the reference for any coordinate.
    for (int i=0;i<allInstances.length;i++)
    	{ choice_c1SourceName.addItem(allInstances[i]);
    			 choice_c2SourceName.addItem(allInstances[i]);
    			 choice_c3SourceName.addItem(allInstances[i]);
    			 choice_c4SourceName.addItem(allInstances[i]);
    			 choice_c5SourceName.addItem(allInstances[i]);
    	}
    // New edge. The default name numbers it after the bus's current edge count: a bus with 3 edges
    // proposes "edge4".
    if (edge==null)
    	{ setTitle("Eigenschaften für neuen Ast");
    	  this.textField_Name.setText((new StringBuffer("edge").append(bus.getNumberOfEdges()+1)).toString());
    	  // Defaults: coordinate 1 starts at 0, coordinate 2 is 20 pixels long, and coordinates 3
    	  // to 5 are off, with 20 pre-filled so that switching one on gives a usable length.
    	  this.textField_c1Abs.setText("0");
    	  this.textField_c2Abs.setText("20");
    	  this.textField_c3Abs.setText("20");
    	  this.textField_c4Abs.setText("20");
    	  this.textField_c5Abs.setText("20");
    	  this.rb_c1Abs.setState(true);
    	  this.rb_c2Abs.setState(true);
    	  this.rb_c3Off.setState(true);
    	  this.rb_c4Off.setState(true);
    	  this.rb_c5Off.setState(true);
    	  // The new edge takes its checkbox defaults from the bus's flags. Bit value 2 ticks
    	  // WITH_GATE and bit value 4 ticks WITH_SOLDER_DOT, so flags 6 ticks both and flags 2
    	  // only the gate.
    	  int flags=bus.getFlags();
    	  cb_WITH_GATE.setState((flags&2)==2);
    	  cb_WITH_SOLDER_DOT.setState((flags&4)==4);
    	}
    else
    	{ setTitle(new StringBuffer("Eigenschaften für ").append(edge.getLabel()).toString());
    	  // The stored description of an existing edge is looked up in the bus description by the
    	  // edge's label.
    	  Editor_DescriptionSimpleBus busDescription=parent.getDescription();
    	  Editor_DescriptionSimpleEdge desc=busDescription.getEdge(edge.getLabel());
    	  this.textField_Name.setText(edge.getLabel());
    	  // The edge's own flags use the same two bits as the bus flags above.
    	  int flags=edge.getFlags();
    	  cb_WITH_GATE.setState((flags&2)==2);
    	  cb_WITH_SOLDER_DOT.setState((flags&4)==4);
    	  // A constant-only coordinate is shown as absolute. Otherwise relative mode is selected
    	  // and its offset is shown.
    	  if (desc.isConstantOnly(0)) this.rb_c1Abs.setState(true);
    	  else { this.rb_c1Rel.setState(true);
    	  		 this.textField_c1RelOffset.setText(Integer.toString(desc.getOffset(0)));
    	  	   }
    	  // The absolute field shows the evaluated value in both cases, so a relative coordinate
    	  // also displays the pixel value it currently resolves to.
    	  this.textField_c1Abs.setText(Integer.toString(desc.evaluate(0)));
    	  // The source is stored as a reference. Its description supplies the instance name that
    	  // the name choice lists.
    	  String sourceName=(this.parent.parent.getDescription(desc.getSource(0))).getInstanceName();
    	  this.choice_c1SourceName.select(sourceName);
    	  // The qualifier list must be filled for this source before the stored qualifier can be
    	  // selected in it. Reversing these two calls would select from an empty or stale list.
    	  this.parent.parent.setChoiceItems(this.choice_c1SourceQualifier,desc.getSource(0));
    	  this.choice_c1SourceQualifier.select(desc.getQualifier(0));
    	  if (desc.isConstantOnly(1)) this.rb_c2Abs.setState(true);
    	  else { this.rb_c2Rel.setState(true);
    	  		 this.textField_c2RelOffset.setText(Integer.toString(desc.getOffset(1)));
    	  	   }
    	  this.textField_c2Abs.setText(Integer.toString(desc.evaluate(1)));
    	  sourceName=this.parent.parent.getDescription(desc.getSource(1)).getInstanceName();
    	  this.choice_c2SourceName.select(sourceName);
    	  this.parent.parent.setChoiceItems(this.choice_c2SourceQualifier,desc.getSource(1));
    	  this.choice_c2SourceQualifier.select(desc.getQualifier(1));
    	  // For coordinates 3 to 5, a constant value of -1 means the coordinate is off. For
    	  // example, evaluate(2) == -1 ticks Aus and leaves the absolute field blank. Any other
    	  // constant is shown as absolute.
    	  if (desc.isConstantOnly(2)) 
	    	 { if (desc.evaluate(2)==-1) this.rb_c3Off.setState(true);
    		   else { this.rb_c3Abs.setState(true);
    		   		  this.textField_c3Abs.setText(Integer.toString(desc.evaluate(2)));
    		   		}
    		 }
    	  else { this.rb_c3Rel.setState(true);
    	  		 this.textField_c3RelOffset.setText(Integer.toString(desc.getOffset(2)));
    	  		 this.textField_c3Abs.setText(Integer.toString(desc.evaluate(2)));
    	  	   }
    	  // The source and qualifier are restored even when the coordinate is absolute or off, so
    	  // switching it to relative later starts from the stored reference.
    	  sourceName=this.parent.parent.getDescription(desc.getSource(2)).getInstanceName();
    	  this.choice_c3SourceName.select(sourceName);
    	  this.parent.parent.setChoiceItems(this.choice_c3SourceQualifier,desc.getSource(2));
    	  this.choice_c3SourceQualifier.select(desc.getQualifier(2));
    	  // Coordinate 4 is restored exactly like coordinate 3, with -1 again meaning off.
    	  if (desc.isConstantOnly(3)) 
    	    { if (desc.evaluate(3)==-1) this.rb_c4Off.setState(true);
    	    	else { this.rb_c4Abs.setState(true);
    	    		   this.textField_c4Abs.setText(Integer.toString(desc.evaluate(3)));
    	    	     }
    	    }
    	  else { this.rb_c4Rel.setState(true);
    	  		 this.textField_c4RelOffset.setText(Integer.toString(desc.getOffset(3)));
    	  		 this.textField_c4Abs.setText(Integer.toString(desc.evaluate(3)));
    	  	   }
    	  sourceName=this.parent.parent.getDescription(desc.getSource(3)).getInstanceName();
    	  this.choice_c4SourceName.select(sourceName);
    	  this.parent.parent.setChoiceItems(this.choice_c4SourceQualifier,desc.getSource(3));
    	  this.choice_c4SourceQualifier.select(desc.getQualifier(3));
    	  // Coordinate 5 is restored the same way.
    	  if (desc.isConstantOnly(4))
    	  	{ if (desc.evaluate(4)==-1) this.rb_c5Off.setState(true);
    	      else { this.rb_c5Abs.setState(true);
    	      		 this.textField_c5Abs.setText(Integer.toString(desc.evaluate(4)));
    	      	   }
    	  	}
    	  else { this.rb_c5Rel.setState(true);
    	  		 this.textField_c5RelOffset.setText(Integer.toString(desc.getOffset(4)));
    	  		 this.textField_c5Abs.setText(Integer.toString(desc.evaluate(4)));
    	  	   }
    	  sourceName=this.parent.parent.getDescription(desc.getSource(4)).getInstanceName();
    	  this.choice_c5SourceName.select(sourceName);
    	  this.parent.parent.setChoiceItems(this.choice_c5SourceQualifier,desc.getSource(4));
    	  this.choice_c5SourceQualifier.select(desc.getQualifier(4));
    	}
     // Position des Fensters
     Rectangle pb=parent.getBounds();
     setLocation(pb.x,pb.y);				                        
  }

  /**
   * Convenience constructor for creating a new edge. It passes null as the edge, which selects the
   * defaults branch.
   */
  public Editor_PropertiesSimpleEdge(SimpleBus bus,Editor_PropertiesSimpleBus parent) { this(null,bus,parent); }

  /**
   * Only delegates to Frame.show. The synchronized modifier is the only addition.
   */
  public synchronized void show() {
    super.show();
  }

  /**
   * AWT 1.0 event routing: each matched event is consumed by returning true, and anything
   * unmatched goes to the superclass at the end.
   */
  public boolean handleEvent(Event event) {
    // Closing the window acts like Cancel. Nothing is applied, the parent is shown again and the
    // frame is disposed.
    if (event.id==Event.WINDOW_DESTROY) {
      hide();
      this.parent.show();
      dispose();
      return true;
    }
    // Buttons, text fields (on Enter) and choices (on selection change) all report ACTION_EVENT,
    // so the target alone tells the branches apart.
    if (event.target==this.buttonOK&&event.id==Event.ACTION_EVENT) {
      buttonOK_Clicked(event);
      return true;
    }
    if (event.target==this.buttonUse&&event.id==Event.ACTION_EVENT) {
      buttonUse_Clicked(event);
      return true;
    }
    // Cancel closes exactly like the window close box. Values already applied through Use or the
    // field actions stay applied, because changeEdge was already called for them.
    if (event.target==this.buttonCancel&&event.id==Event.ACTION_EVENT) {
   	  this.hide();
   	  this.parent.show();
   	  this.dispose();
      return true;
    }
    // Of the radio buttons, only Off on coordinates 3 and 4 is routed here, because those two
    // cascade to later coordinates. Other radio clicks reach the superclass without applying
    // anything.
    if (event.target==this.rb_c3Off&&event.id==Event.ACTION_EVENT) {
   	  rbC3Off_Action(event);
      return true;
    }
    if (event.target==this.rb_c4Off&&event.id==Event.ACTION_EVENT) {
   	  rbC4Off_Action(event);
      return true;
    }
    // From here on, each coordinate's absolute field, offset field, source choice and qualifier
    // choice is routed to its handler, coordinate by coordinate.
    if (event.target==this.textField_c1Abs&&event.id==Event.ACTION_EVENT) {
   	  textFieldC1Abs_Action(event);
      return true;
    }
    if (event.target==this.textField_c1RelOffset&&event.id==Event.ACTION_EVENT) {
   	  textFieldC1RelOffset_Action(event);
      return true;
    }
    if (event.target==this.choice_c1SourceName&&event.id==Event.ACTION_EVENT) {
   	  choiceC1SourceName_Action(event);
      return true;
    }
    if (event.target==this.choice_c1SourceQualifier&&event.id==Event.ACTION_EVENT) {
   	  choiceC1SourceQualifier_Action(event);
      return true;
    }
    if (event.target==this.textField_c2Abs&&event.id==Event.ACTION_EVENT) {
   	  textFieldC2Abs_Action(event);
      return true;
    }
    if (event.target==this.textField_c2RelOffset&&event.id==Event.ACTION_EVENT) {
   	  textFieldC2RelOffset_Action(event);
      return true;
    }
    if (event.target==this.choice_c2SourceName&&event.id==Event.ACTION_EVENT) {
   	  choiceC2SourceName_Action(event);
      return true;
    }
    if (event.target==this.choice_c2SourceQualifier&&event.id==Event.ACTION_EVENT) {
   	  choiceC2SourceQualifier_Action(event);
      return true;
    }
    if (event.target==this.textField_c3Abs&&event.id==Event.ACTION_EVENT) {
   	  textFieldC3Abs_Action(event);
      return true;
    }
    if (event.target==this.textField_c3RelOffset&&event.id==Event.ACTION_EVENT) {
   	  textFieldC3RelOffset_Action(event);
      return true;
    }
    if (event.target==this.choice_c3SourceName&&event.id==Event.ACTION_EVENT) {
   	  choiceC3SourceName_Action(event);
      return true;
    }
    if (event.target==this.choice_c3SourceQualifier&&event.id==Event.ACTION_EVENT) {
   	  choiceC3SourceQualifier_Action(event);
      return true;
    }
    if (event.target==this.textField_c4Abs&&event.id==Event.ACTION_EVENT) {
   	  textFieldC4Abs_Action(event);
      return true;
    }
    if (event.target==this.textField_c4RelOffset&&event.id==Event.ACTION_EVENT) {
   	  textFieldC4RelOffset_Action(event);
      return true;
    }
    if (event.target==this.choice_c4SourceName&&event.id==Event.ACTION_EVENT) {
   	  choiceC4SourceName_Action(event);
      return true;
    }
    if (event.target==this.choice_c4SourceQualifier&&event.id==Event.ACTION_EVENT) {
   	  choiceC4SourceQualifier_Action(event);
      return true;
    }
    if (event.target==this.textField_c5Abs&&event.id==Event.ACTION_EVENT) {
   	  textFieldC5Abs_Action(event);
      return true;
    }
    if (event.target==this.textField_c5RelOffset&&event.id==Event.ACTION_EVENT) {
   	  textFieldC5RelOffset_Action(event);
      return true;
    }
    if (event.target==this.choice_c5SourceName&&event.id==Event.ACTION_EVENT) {
   	  choiceC5SourceName_Action(event);
      return true;
    }
    if (event.target==this.choice_c5SourceQualifier&&event.id==Event.ACTION_EVENT) {
   	  choiceC5SourceQualifier_Action(event);
      return true;
    }

	// Events not matched above, including the remaining radio and checkbox clicks, get the default
	// Frame handling.
	return super.handleEvent(event);
  }
}
