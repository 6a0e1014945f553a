/*
 * Provides a separate AWT window for editing the position and size of a component. It has one tab
 * each for x, y, width and height, plus a tab holding a Bezugspunkt choice. Each of the four
 * coordinate tabs offers either an absolute number or a relative form built from a component name,
 * a qualifier and an added offset; labels spell this form out on screen as
 * name.getCoord(qualifier).x or .y plus offset. Every edit first marks its tab relative or
 * absolute, then calls useValues, which asks the owning Editor_PropertiesRechnerKomponente to
 * parse this window and then repaints the Rechner. OK and Abbrechen both hide this window and show
 * the owner again, but only OK calls setCoordEntered(true) on it. After removeButtonUse disables
 * Übernehmen, edits no longer trigger parsing or repainting.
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
import java.awt.TextField;

import symantec.itools.awt.RadioButtonGroupPanel;
import symantec.itools.awt.TabPanel;

/**
 * Window bound to one owner panel and one Rechner for its whole life. Both must be non-null before
 * any handler runs, because the handlers call methods on them directly.
 */
public class Editor_CoordRechnerKomponente extends Frame {
        /**
         * Owning properties editor. It receives the parseCoordWindow, show and setCoordEntered
         * calls, and its member d supplies the getSourceX/getQualifierX style values that the
         * source-name handlers compare against.
         */
        private Editor_PropertiesRechnerKomponente parent = null;
        /**
         * Rechner that resolves component names via getComponent and fills the qualifier choices
         * via setChoiceItems; it is repainted after each applied edit.
         */
        private Rechner parent_rechner = null;
        /**
         * The widget fields are package-visible. Every coordinate axis has one absolute text
         * field, a source-name choice, a qualifier choice, an offset text field and an
         * Absolut/Relativ Checkbox pair inside a RadioButtonGroupPanel.
         */
        Panel buttonPanel;
        Button buttonOK;
        Button buttonUse;
        Button buttonCancel;
        /**
         * Tab labels are X, Y, Breite, Höhe, Bezugspunkt, and the five panels are added to this
         * tab panel in that same order.
         */
        TabPanel tabPanel1;
        Panel panelX;
        TextField textField_xRelOffset;
        Choice choice_xSourceQualifier;
        Choice choice_xSourceName;
        TextField textField_xAbs;
        Label label3;
        Label label2;
        Label label1;
        /**
         * The handlers only ever set one box of a pair to true and never clear the other box
         * themselves.
         */
        RadioButtonGroupPanel radioButtonGroupPanelX;
        Checkbox rb_xRel;
        Checkbox rb_xAbs;
        Panel panelY;
        TextField textField_yRelOffset;
        Choice choice_ySourceQualifier;
        Choice choice_ySourceName;
        TextField textField_yAbs;
        Label label4;
        Label label6;
        Label label5;
        RadioButtonGroupPanel radioButtonGroupPanelY;
        Checkbox rb_yAbs;
        Checkbox rb_yRel;
        Panel panelWidth;
        TextField textField_widthRelOffset;
        Choice choice_widthSourceQualifier;
        Choice choice_widthSourceName;
        TextField textField_widthAbs;
        RadioButtonGroupPanel radioButtonGroupPanelWidth;
        Checkbox rb_widthAbs;
        Checkbox rb_widthRel;
        Label label8;
        Label label9;
        Label label10;
        Panel panelHeight;
        TextField textField_heightRelOffset;
        Choice choice_heightSourceQualifier;
        Choice choice_heightSourceName;
        TextField textField_heightAbs;
        RadioButtonGroupPanel radioButtonGroupPanelHeight;
        Checkbox rb_heightAbs;
        Checkbox rb_heightRel;
        Label label7;
        Label label11;
        Label label12;
        /**
         * Fifth tab, and the only panel created visible and with a real size, matching tab index 4
         * being selected in the constructor.
         */
        Panel panelGrabMode;
        Label label_grabMode;
        Choice choice_grabMode;

        /**
         * The Bezugspunkt tab has no mode boxes, so a new selection there only re-applies the
         * values.
         */
        void choiceGrabMode_Action(Event event) {
                useValues();
        }


        /**
         * Enter in the height offset field sets height to relative before useValues, so the parse
         * triggered here already sees the relative mode; swapping the two calls would parse with
         * the old mode.
         */
        void textFieldHeightRelOffset_Action(Event event) {
                rb_heightRel.setState(true);
                useValues();
        }


        // Geänderte Markenauswahl (Koordinate und Index)
        void choiceHeightSourceQualifier_Action(Event event) {
                rb_heightRel.setState(true);
                useValues();
        }


        /**
         * Same steps as choiceXSourceName_Action, for the height.
         */
        void choiceHeightSourceName_Action(Event event) {
                // The mode box is set before the qualifier list is rebuilt, and useValues runs
                // last, so the parse sees the new name, the refilled qualifiers and the relative
                // mode together.
                rb_heightRel.setState(true);
                String sourceName =
                        choice_heightSourceName.getSelectedItem();
                parent_rechner.setChoiceItems
                (choice_heightSourceQualifier, parent_rechner.getComponent(sourceName));
                // getComponent is called a second time for this comparison, which is by object
                // identity against parent.d.getSourceHeight().
                if (parent_rechner.getComponent(sourceName) == parent.d.getSourceHeight())
                        choice_heightSourceQualifier.select(parent.d.getQualifierHeight());
                useValues();
        }


        /**
         * Enter in the absolute height field switches height back to absolute mode before
         * applying.
         */
        void textFieldHeightAbs_Action(Event event) {
                rb_heightAbs.setState(true);
                useValues();
        }


        /**
         * Width counterpart of the height offset handler: relative mode first, then apply.
         */
        void textFieldWidthRelOffset_Action(Event event) {
                rb_widthRel.setState(true);
                useValues();
        }


        // Geänderte Markenauswahl (Koordinate und Index)
        void choiceWidthSourceQualifier_Action(Event event) {
                // Picking a width qualifier switches width to relative before the parse.
                rb_widthRel.setState(true);
                useValues();
        }


        /**
         * Same steps as choiceXSourceName_Action, for the width.
         */
        void choiceWidthSourceName_Action(Event event) {
                rb_widthRel.setState(true);
                String sourceName = choice_widthSourceName.getSelectedItem();
                parent_rechner.setChoiceItems
                (choice_widthSourceQualifier, parent_rechner.getComponent(sourceName));
                // Identity comparison with parent.d.getSourceWidth(): only when the named
                // component is that very object does its stored width qualifier come back.
                if (parent_rechner.getComponent(sourceName) == parent.d.getSourceWidth())
                        choice_widthSourceQualifier.select(parent.d.getQualifierWidth());
                useValues();
        }


        /**
         * Enter in the absolute width field selects Absolut for width before applying.
         */
        void textFieldWidthAbs_Action(Event event) {
                rb_widthAbs.setState(true);
                useValues();
        }


        /**
         * Enter in the Y offset field selects Relativ for Y before applying.
         */
        void textFieldYRelOffset_Action(Event event) {
                rb_yRel.setState(true);
                useValues();
        }


        // Geänderte Markenauswahl (Koordinate und Index)
        void choiceYSourceQualifier_Action(Event event) {
                // A new Y qualifier selects Relativ for Y before the parse.
                rb_yRel.setState(true);
                useValues();
        }


        /**
         * Y counterpart of choiceXSourceName_Action; it refills the Y qualifiers and restores
         * parent.d.getQualifierY() when the named component is parent.d.getSourceY().
         */
        void choiceYSourceName_Action(Event event) {
                rb_yRel.setState(true);
                String sourceName = choice_ySourceName.getSelectedItem();
                parent_rechner.setChoiceItems(choice_ySourceQualifier,
                parent_rechner.getComponent(sourceName));
                if (parent_rechner.getComponent(sourceName) == parent.d.getSourceY())
                        choice_ySourceQualifier.select(parent.d.getQualifierY());
                useValues();
        }


        /**
         * Enter in the absolute Y field selects Absolut for Y before applying.
         */
        void textFieldYAbs_Action(Event event) {
                rb_yAbs.setState(true);
                useValues();
        }


        /**
         * Enter in the X offset field selects Relativ for X before applying.
         */
        void textFieldXRelOffset_Action(Event event) {
                rb_xRel.setState(true);
                useValues();
        }


        // Geänderte Markenauswahl (Koordinate und Index)
        void choiceXSourceQualifier_Action(Event event) {
                // A new X qualifier selects Relativ for X before the parse.
                rb_xRel.setState(true);
                useValues();
        }


        /**
         * Resolves the name chosen in choice_xSourceName through parent_rechner.getComponent, and
         * setChoiceItems then refills choice_xSourceQualifier for that component. The relative
         * mode is set first and useValues runs last, so the parse sees the new name together with
         * its refilled qualifier list.
         */
        void choiceXSourceName_Action(Event event) {
                rb_xRel.setState(true);
                String sourceName = choice_xSourceName.getSelectedItem();
                // Refilling has to come before the select below; otherwise the stored qualifier
                // would be looked up in the list of the previously named component.
                parent_rechner.setChoiceItems(choice_xSourceQualifier,
                parent_rechner.getComponent(sourceName));
                // The stored qualifier is selected again only when the chosen component is the
                // stored source. Otherwise the Choice keeps its first item.
                if (parent_rechner.getComponent(sourceName) == parent.d.getSourceX())
                        choice_xSourceQualifier.select(parent.d.getQualifierX());
                useValues();
        }


        /**
         * Enter in the absolute X field selects Absolut for X before applying.
         */
        void textFieldXAbs_Action(Event event) {
                rb_xAbs.setState(true);
                useValues();
        }


        /**
         * Flags the owner that coordinates were entered, shows the owner and hides this window. OK
         * does not call useValues itself, so the values last applied are those from earlier edits
         * or from Übernehmen.
         */
        void buttonOK_Clicked(Event event) {
                parent.setCoordEntered(true);
                parent.show();
                hide();
        }


        /**
         * Übernehmen applies the current widget values and leaves the window open.
         */
        void buttonUse_Clicked(Event event) {
                useValues();
        }


        /**
         * Applies edits only while buttonUse is enabled, so after removeButtonUse every handler
         * just updates its mode box. The repaint follows the parse, so the redraw comes after the
         * owner has read this window.
         */
        private void useValues() {
                if (buttonUse.isEnabled()) {
                        parent.parseCoordWindow();
                        parent_rechner.repaint();
                }
        }


        /**
         * Builds the whole window while it is still hidden. The tab panel sits in GridBag row 0
         * and takes all extra space; the button row sits in row 1 and stretches only horizontally.
         * Inside each tab a null layout places widgets at fixed pixel bounds, so moving a widget
         * means editing its setBounds numbers. Every coordinate ends in absolute mode, with
         * defaults x 20, y 40, width 100, height 0 and all offsets 0.
         */
        public Editor_CoordRechnerKomponente(Editor_PropertiesRechnerKomponente p,
                                             Rechner rechner) {
                super();
                parent = p; // Panel, in dessen Scope dieses liegt und das
                // diesem Entsprechende enthält.
                parent_rechner = rechner;
                GridBagLayout gridBagLayout3 = new GridBagLayout();
                setLayout(gridBagLayout3);
                setVisible(false);
                // The size is 461 by 286 plus the insets; for example, insets of 4 left, 4 right,
                // 23 top and 4 bottom give a 469 by 313 frame.
                setSize(insets().left + insets().right + 461,
                        insets().top + insets().bottom + 286);
                setFont(new Font("Helvetica", Font.PLAIN, 12));
                setBackground(Color.lightGray);
                buttonPanel = new Panel();
                // One row and any number of columns, 20 px apart, so the three buttons get equal
                // widths.
                buttonPanel.setLayout(new GridLayout(1, 0, 20, 0));
                // These bounds and the buttons' own setBounds values are replaced by the GridBag
                // and Grid layouts when the frame is laid out.
                buttonPanel.setBounds(insets().left + 10,
                                      insets().top + 253, 441, 23);
                GridBagConstraints gbc;
                gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = 1;
                gbc.weightx = 1.0;
                gbc.fill = GridBagConstraints.HORIZONTAL;
                // 10 px margin on every side of the button row.
                gbc.insets = new Insets(10, 10, 10, 10);
                ((GridBagLayout) getLayout()).setConstraints(buttonPanel, gbc);
                add(buttonPanel);
                buttonOK = new Button();
                buttonOK.setLabel("OK");
                buttonOK.setBounds(0, 0, 133, 23);
                buttonPanel.add(buttonOK);
                buttonUse = new Button();
                buttonUse.setLabel("Übernehmen");
                buttonUse.setBounds(153, 0, 133, 23);
                buttonPanel.add(buttonUse);
                buttonCancel = new Button();
                buttonCancel.setLabel("Abbrechen");
                buttonCancel.setBounds(306, 0, 133, 23);
                buttonPanel.add(buttonCancel);
                tabPanel1 = new TabPanel();
                // setPanelLabels and setCurrentPanelNdx declare PropertyVetoException; if a change
                // is vetoed, the exception is swallowed and the tab panel keeps its previous
                // labels or index.
                try {
                        String[] tempString = new String[5];
                        tempString[0] = new String("X");
                        tempString[1] = new String("Y");
                        tempString[2] = new String("Breite");
                        tempString[3] = new String("Höhe");
                        tempString[4] = new String("Bezugspunkt");
                        tabPanel1.setPanelLabels(tempString);
                } catch (java.beans.PropertyVetoException e) {
                }
                try {
                        // Index 4 is the Bezugspunkt tab, the fifth label.
                        tabPanel1.setCurrentPanelNdx(4);
                } catch (java.beans.PropertyVetoException e) {
                }
                tabPanel1.setBounds(insets().left + 10, insets().top + 10,
                                    441, 223);
                gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = 0;
                gbc.weightx = 1.0;
                gbc.weighty = 1.0;
                gbc.fill = GridBagConstraints.BOTH;
                gbc.insets = new Insets(10, 10, 10, 10);
                ((GridBagLayout) getLayout()).setConstraints(tabPanel1, gbc);
                add(tabPanel1);
                panelX = new Panel();
                // With a null layout, the children are placed only by their setBounds values.
                panelX.setLayout(null);
                panelX.setVisible(false);
                // The first four tab panels start hidden with a negative size, unlike
                // panelGrabMode.
                panelX.setBounds(12, 33, -4, -4);
                tabPanel1.add(panelX);
                textField_xRelOffset = new TextField();
                textField_xRelOffset.setText("0");
                textField_xRelOffset.setBounds(108, 123, 60, 23);
                textField_xRelOffset.setBackground(Color.white);
                panelX.add(textField_xRelOffset);
                choice_xSourceQualifier = new Choice();
                panelX.add(choice_xSourceQualifier);
                choice_xSourceQualifier.setBounds(264, 87, 100, 21);
                choice_xSourceQualifier.setBackground(Color.white);
                choice_xSourceName = new Choice();
                panelX.add(choice_xSourceName);
                choice_xSourceName.setBounds(84, 87, 100, 21);
                choice_xSourceName.setBackground(Color.white);
                textField_xAbs = new TextField();
                textField_xAbs.setText("20");
                textField_xAbs.setBounds(84, 27, 60, 23);
                textField_xAbs.setBackground(Color.white);
                panelX.add(textField_xAbs);
                // Together with the two choices, these labels read name .getCoord( qualifier ).x,
                // with + in front of the offset field.
                label3 = new Label(").x");
                label3.setBounds(372, 87, 26, 23);
                panelX.add(label3);
                label2 = new Label(".getCoord(");
                label2.setBounds(192, 87, 72, 23);
                panelX.add(label2);
                label1 = new Label("+");
                label1.setBounds(84, 123, 21, 23);
                panelX.add(label1);
                radioButtonGroupPanelX = new RadioButtonGroupPanel();
                try {
                        // X's group gets index 1, while Y, width and height get 0; in X the
                        // Relativ box is added to the group first, in the others the Absolut box
                        // is.
                        radioButtonGroupPanelX.setSelectedRadioButtonIndex(1);
                } catch (java.beans.PropertyVetoException e) {
                }
                radioButtonGroupPanelX.setLayout(null);
                radioButtonGroupPanelX.setBounds(0, 24, 84, 96);
                panelX.add(radioButtonGroupPanelX);
                rb_xRel = new Checkbox("Relativ:");
                rb_xRel.setBounds(12, 63, 70, 23);
                radioButtonGroupPanelX.add(rb_xRel);
                rb_xAbs = new Checkbox("Absolut:");
                rb_xAbs.setBounds(12, 3, 70, 23);
                radioButtonGroupPanelX.add(rb_xAbs);
                // The constructor's closing block sets all four Absolut boxes to true again.
                rb_xAbs.setState(true);
                panelY = new Panel();
                panelY.setLayout(null);
                panelY.setVisible(false);
                panelY.setBounds(12, 33, -4, -4);
                tabPanel1.add(panelY);
                textField_yRelOffset = new TextField();
                textField_yRelOffset.setText("0");
                textField_yRelOffset.setBounds(108, 123, 60, 23);
                textField_yRelOffset.setBackground(Color.white);
                panelY.add(textField_yRelOffset);
                choice_ySourceQualifier = new Choice();
                panelY.add(choice_ySourceQualifier);
                choice_ySourceQualifier.setBounds(264, 87, 100, 21);
                choice_ySourceQualifier.setBackground(Color.white);
                choice_ySourceName = new Choice();
                panelY.add(choice_ySourceName);
                choice_ySourceName.setBounds(84, 87, 100, 21);
                choice_ySourceName.setBackground(Color.white);
                textField_yAbs = new TextField();
                textField_yAbs.setText("40");
                textField_yAbs.setBounds(84, 27, 60, 23);
                textField_yAbs.setBackground(Color.white);
                panelY.add(textField_yAbs);
                label4 = new Label("+");
                label4.setBounds(84, 123, 12, 23);
                panelY.add(label4);
                label6 = new Label(".getCoord(");
                label6.setBounds(192, 87, 72, 23);
                panelY.add(label6);
                // The Y tab repeats the X layout but reads .y after the qualifier.
                label5 = new Label(").y");
                label5.setBounds(372, 87, 26, 23);
                panelY.add(label5);
                radioButtonGroupPanelY = new RadioButtonGroupPanel();
                try {
                        radioButtonGroupPanelY.setSelectedRadioButtonIndex(0);
                } catch (java.beans.PropertyVetoException e) {
                }
                radioButtonGroupPanelY.setLayout(null);
                radioButtonGroupPanelY.setBounds(0, 12, 78, 108);
                panelY.add(radioButtonGroupPanelY);
                rb_yAbs = new Checkbox("Absolut:");
                rb_yAbs.setBounds(12, 15, 70, 23);
                radioButtonGroupPanelY.add(rb_yAbs);
                rb_yAbs.setState(true);
                rb_yRel = new Checkbox("Relativ:");
                rb_yRel.setBounds(12, 75, 72, 23);
                radioButtonGroupPanelY.add(rb_yRel);
                panelWidth = new Panel();
                panelWidth.setLayout(null);
                panelWidth.setVisible(false);
                panelWidth.setBounds(12, 33, -4, -4);
                tabPanel1.add(panelWidth);
                textField_widthRelOffset = new TextField();
                textField_widthRelOffset.setText("0");
                // Offset field at x 144 instead of 108, leaving room for the wider "- startX +"
                // label.
                textField_widthRelOffset.setBounds(144, 123, 60, 23);
                textField_widthRelOffset.setBackground(Color.white);
                panelWidth.add(textField_widthRelOffset);
                choice_widthSourceQualifier = new Choice();
                panelWidth.add(choice_widthSourceQualifier);
                choice_widthSourceQualifier.setBounds(264, 87, 100, 21);
                choice_widthSourceQualifier.setBackground(Color.white);
                choice_widthSourceName = new Choice();
                panelWidth.add(choice_widthSourceName);
                choice_widthSourceName.setBounds(84, 87, 100, 21);
                choice_widthSourceName.setBackground(Color.white);
                textField_widthAbs = new TextField();
                textField_widthAbs.setText("100");
                textField_widthAbs.setBounds(84, 27, 60, 23);
                textField_widthAbs.setBackground(Color.white);
                panelWidth.add(textField_widthAbs);
                radioButtonGroupPanelWidth = new RadioButtonGroupPanel();
                try {
                        radioButtonGroupPanelWidth.setSelectedRadioButtonIndex
                        (0);
                } catch (java.beans.PropertyVetoException e) {
                }
                radioButtonGroupPanelWidth.setLayout(null);
                radioButtonGroupPanelWidth.setBounds(0, 12, 78, 108);
                panelWidth.add(radioButtonGroupPanelWidth);
                rb_widthAbs = new Checkbox("Absolut:");
                rb_widthAbs.setBounds(12, 15, 70, 23);
                radioButtonGroupPanelWidth.add(rb_widthAbs);
                rb_widthAbs.setState(true);
                rb_widthRel = new Checkbox("Relativ:");
                rb_widthRel.setBounds(12, 75, 70, 23);
                radioButtonGroupPanelWidth.add(rb_widthRel);
                label8 = new Label(".getCoord(");
                label8.setBounds(192, 87, 72, 23);
                panelWidth.add(label8);
                label9 = new Label(").x");
                label9.setBounds(372, 87, 26, 23);
                panelWidth.add(label9);
                // Width's relative form is shown as name.getCoord(qualifier).x - startX + offset.
                label10 = new Label("- startX +");
                label10.setBounds(84, 123, 62, 23);
                panelWidth.add(label10);
                panelHeight = new Panel();
                panelHeight.setLayout(null);
                panelHeight.setVisible(false);
                panelHeight.setBounds(12, 33, -4, -4);
                tabPanel1.add(panelHeight);
                textField_heightRelOffset = new TextField();
                textField_heightRelOffset.setText("0");
                textField_heightRelOffset.setBounds(144, 123, 60, 23);
                textField_heightRelOffset.setBackground(Color.white);
                panelHeight.add(textField_heightRelOffset);
                choice_heightSourceQualifier = new Choice();
                panelHeight.add(choice_heightSourceQualifier);
                choice_heightSourceQualifier.setBounds(264, 87, 100, 21);
                choice_heightSourceQualifier.setBackground(Color.white);
                choice_heightSourceName = new Choice();
                panelHeight.add(choice_heightSourceName);
                choice_heightSourceName.setBounds(84, 87, 100, 21);
                choice_heightSourceName.setBackground(Color.white);
                textField_heightAbs = new TextField();
                textField_heightAbs.setText("0");
                textField_heightAbs.setBounds(84, 27, 60, 23);
                textField_heightAbs.setBackground(Color.white);
                panelHeight.add(textField_heightAbs);
                radioButtonGroupPanelHeight = new RadioButtonGroupPanel();
                try {
                        radioButtonGroupPanelHeight.
                        setSelectedRadioButtonIndex(0);
                } catch (java.beans.PropertyVetoException e) {
                }
                radioButtonGroupPanelHeight.setLayout(null);
                radioButtonGroupPanelHeight.setBounds(0, 12, 78, 108);
                panelHeight.add(radioButtonGroupPanelHeight);
                rb_heightAbs = new Checkbox("Absolut:");
                rb_heightAbs.setBounds(12, 15, 70, 23);
                radioButtonGroupPanelHeight.add(rb_heightAbs);
                rb_heightAbs.setState(true);
                rb_heightRel = new Checkbox("Relativ:");
                rb_heightRel.setBounds(12, 75, 70, 23);
                radioButtonGroupPanelHeight.add(rb_heightRel);
                label7 = new Label(".getCoord(");
                label7.setBounds(192, 87, 72, 23);
                panelHeight.add(label7);
                label11 = new Label(").y");
                label11.setBounds(372, 87, 26, 23);
                panelHeight.add(label11);
                label12 = new Label("- startX +");
                label12.setBounds(84, 123, 62, 23);
                panelHeight.add(label12);
                // Bezugspunkt tab: a label and choice_grabMode, which the constructor leaves
                // empty.
                panelGrabMode = new Panel();
                panelGrabMode.setLayout(null);
                panelGrabMode.setBounds(12, 33, 417, 179);
                tabPanel1.add(panelGrabMode);
                label_grabMode = new Label("Bezugspunkt");
                label_grabMode.setBounds(12, 27, 85, 23);
                panelGrabMode.add(label_grabMode);
                choice_grabMode = new Choice();
                panelGrabMode.add(choice_grabMode);
                choice_grabMode.setBounds(108, 27, 108, 21);
                choice_grabMode.setBackground(Color.white);
                // Placeholder title, overwritten by the three-argument constructor.
                setTitle("Untitled");
                // All four coordinates are put into absolute mode after every group and box
                // exists, so the starting mode does not depend on the group indices set earlier.
                rb_xAbs.setState(true);
                rb_yAbs.setState(true);
                rb_widthAbs.setState(true);
                rb_heightAbs.setState(true);
        }


        /**
         * Runs the two-argument constructor first, then replaces its placeholder title.
         */
        public Editor_CoordRechnerKomponente(String title,
                                             Editor_PropertiesRechnerKomponente panel, Rechner rechner) {
                this(panel, rechner);
                setTitle(title);
        }


        /**
         * Only delegates to Frame.show, holding this window's lock for the duration of the call.
         */
        public synchronized void show() {
                super.show();
        }


        /**
         * AWT 1.0 style dispatch: each branch matches the event target by identity together with
         * ACTION_EVENT, calls the matching handler and returns true, so the event is not passed
         * on. Anything unmatched goes to Frame.handleEvent. Closing the window through its frame
         * control only hides it and does not show the owner, unlike Abbrechen.
         */
        public boolean handleEvent(Event event) {
                if (event.id == Event.WINDOW_DESTROY) {
                        hide();
                        return true;
                }
                if (event.target == buttonOK && event.id == Event.ACTION_EVENT) {
                        buttonOK_Clicked(event);
                        return true;
                } else if (event.target == buttonUse &&
                           event.id == Event.ACTION_EVENT) {
                        buttonUse_Clicked(event);
                        return true;
                } else if (event.target == buttonCancel &&
                           event.id == Event.ACTION_EVENT) {
                        // Abbrechen hides this window before showing the owner, the reverse of
                        // OK's order. It does not call setCoordEntered, so the owner's flag is
                        // left unchanged.
                        hide();
                        parent.show();
                        return true;
                } else if (event.target == choice_grabMode &&
                           event.id == Event.ACTION_EVENT) {
                        choiceGrabMode_Action(event);
                        return true;
                } else if (event.target == textField_xAbs &&
                           event.id == Event.ACTION_EVENT) {
                        textFieldXAbs_Action(event);
                        return true;
                } else if (event.target == choice_xSourceName &&
                           event.id == Event.ACTION_EVENT) {
                        choiceXSourceName_Action(event);
                        return true;
                } else if (event.target == choice_xSourceQualifier &&
                           event.id == Event.ACTION_EVENT) {
                        choiceXSourceQualifier_Action(event);
                        return true;
                } else if (event.target == textField_xRelOffset &&
                           event.id == Event.ACTION_EVENT) {
                        textFieldXRelOffset_Action(event);
                        return true;
                } else if (event.target == textField_yAbs &&
                           event.id == Event.ACTION_EVENT) {
                        textFieldYAbs_Action(event);
                        return true;
                } else if (event.target == choice_ySourceName &&
                           event.id == Event.ACTION_EVENT) {
                        choiceYSourceName_Action(event);
                        return true;
                } else if (event.target == choice_ySourceQualifier &&
                           event.id == Event.ACTION_EVENT) {
                        choiceYSourceQualifier_Action(event);
                        return true;
                } else if (event.target == textField_yRelOffset &&
                           event.id == Event.ACTION_EVENT) {
                        textFieldYRelOffset_Action(event);
                        return true;
                } else if (event.target == textField_widthAbs &&
                           event.id == Event.ACTION_EVENT) {
                        textFieldWidthAbs_Action(event);
                        return true;
                } else if (event.target == choice_widthSourceName &&
                           event.id == Event.ACTION_EVENT) {
                        choiceWidthSourceName_Action(event);
                        return true;
                } else if (event.target == choice_widthSourceQualifier &&
                           event.id == Event.ACTION_EVENT) {
                        choiceWidthSourceQualifier_Action(event);
                        return true;
                } else if (event.target == textField_widthRelOffset &&
                           event.id == Event.ACTION_EVENT) {
                        textFieldWidthRelOffset_Action(event);
                        return true;
                } else if (event.target == textField_heightAbs &&
                           event.id == Event.ACTION_EVENT) {
                        textFieldHeightAbs_Action(event);
                        return true;
                } else if (event.target == choice_heightSourceName &&
                           event.id == Event.ACTION_EVENT) {
                        choiceHeightSourceName_Action(event);
                        return true;
                } else if (event.target == choice_heightSourceQualifier &&
                           event.id == Event.ACTION_EVENT) {
                        choiceHeightSourceQualifier_Action(event);
                        return true;
                } else if (event.target == textField_heightRelOffset &&
                           event.id == Event.ACTION_EVENT) {
                        textFieldHeightRelOffset_Action(event);
                        return true;
                } else
                        return super.handleEvent(event);
        }

        /**
         * Disabling Übernehmen also turns off useValues, so no later edit triggers parsing or
         * repainting; nothing in this class enables the button again.
         */
        protected void removeButtonUse() {
                buttonUse.disable();
        }

}
