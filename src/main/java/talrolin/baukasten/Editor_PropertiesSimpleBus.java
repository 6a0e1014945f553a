package talrolin.baukasten;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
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
import java.beans.PropertyVetoException;
import java.util.Vector;

import symantec.itools.awt.StateCheckBox;

/**
 * Editor f&uuml;r Bus-Kapton.
 */

public class Editor_PropertiesSimpleBus extends Editor_Properties {

	protected Rechner parent;		/** <= Instanz der aufrufenden Hauptklasse */
	private SimpleBus s;			/** <= Editierte Komponente */
	protected Editor_DescriptionSimpleBus d;	/** <= Zugehörige Beschreibung */

	private Editor_CoordSimpleBus coordEnter;	/** <= Eingabefenster für Koordinaten */
	private boolean createNew = false;	
		/** wird zu true, wenn ein neues Bauteil angelegt werden soll */
	private boolean coordEntered = true;	
		/** wird zu false, wenn noch keine Koordinaten eingegeben wurden */
	private boolean disposeFinally;

	Panel propertiesPanel;
	Label label1;
	Label label2;
	Button button_Coordinates;
	TextField textField_Name;
	Label label3;
	Choice choice_labelPosHorz;
	Choice choice_labelPosVert;
	Checkbox cb_BLACK_ROOT;
	Button buttonAddEdge;
	TextArea textArea1;
	StateCheckBox cb_WITH_GATES;
	StateCheckBox cb_WITH_SOLDER_DOTS;
	Label label4;
	Label label10;
	Panel buttonPanel;
	Button buttonOK;
	Button buttonCancel;

	void button_Coordinates_Clicked(Event event) {
		coordEnter.show();
	}

	/**
	 * Schlie&szlig;e das Fenster, ohne die Eigenschaften zu &uuml;bernehmen
	 */
	void buttonCancel_Clicked(Event event) 	{	
		// Cancel applies nothing from either window. The bus is still notified that its properties
		// window closed.
		hide();
		parent.repaint();
		s.propertiesWindowCloseNotify();
		if (disposeFinally) dispose();
	}

	/**
	 * Teile dem Hauptfenster mit, da&szlig; sich die Eigenschaften &auml;ndern
	 */
	void buttonOK_Clicked(Event event) {
		if (createNew) {	// Diese Komponente wird neugeschaffen
			if (coordEntered) {	// Koordinaten wurden schon eingegeben
				parseWindows();	// Eingaben übernehmen
				parent.componentChanged(s.getWrapper());// Wrapper registrieren
				hide();		// Dieses Fenster schließen
				// The coordinate window is released on every OK that applies input. This window is
				// released only when disposeFinally is set.
				coordEnter.hide();
				coordEnter.dispose();
				if (disposeFinally) dispose();
			} else {
				hide();
				button_Coordinates_Clicked(event);// Neu eintreten
			}
		} else { // Komponente wurde modifiziert
			parseWindows();	// Eingaben übernehmen
			parent.componentChanged(s.getWrapper());// Wrapper registrieren
			hide();		// Dieses Fenster schließen
			coordEnter.hide();
			coordEnter.dispose();
			if (disposeFinally) dispose();
		}
	}

	/**
	 * Vorbereitung, um ein neues Bauteil zu erzeugen
	 */
 	public void initialize() {
		initialize(null, null);
	}

	/**
	 * Vorbereitung für das Modifizieren eines Bauteils
	 * @param	s			Zusammenfassung des Bauteils
	 * @param	d		Beschreibung des Bauteils
	 */
	public void initialize(SimpleBus s, Editor_DescriptionSimpleBus d) {
		this.s = s;
		this.d = d;

		if (s != null) {
			Point p = s.getCoordinates("rightBottom");// Koordinaten setzen
			p.translate(parent.getLocationOnScreen().x, 
					parent.getLocationOnScreen().y);
			setLocation(p.x, p.y);	// Koordinaten für dieses Fenster
			coordEnter.setLocation(p.x, p.y);
		}

		// Only the existing-component path fills the fields. Every other combination just logs an
		// error, but the window is still shown below.
		if ((s != null) && (d != null)) {// ein altes Bauteil wurde übergeben
			createNew = false;
			prepareWindows();

		} else if ((s==null) && (d==null))	// Fehlermeldung ausgeben
			Rechner.out("FEHLER in Editor_PropertiesRechnerKomponente: "+
					"s und d sind null!");
  		else if (s == null) 
			Rechner.out("FEHLER in Editor_PropertiesRechnerKomponente: "+
					"s ist null!");
    		else Rechner.out("FEHLER in Editor_PropertiesRechnerKomponente: "+
				"d ist null!");

		show();
	}

	/**
	 * Erzeuge Eingabefenster für Bus
	 * @param	parent		Instanz der aufrufenden Hauptklasse	
	 * @param disposeFinally	wird zu true, wenn resources bei Beendigung
	 *				freigegeben werden sollen.
	 */
	public Editor_PropertiesSimpleBus(Rechner parent, boolean disposeFinally) {
		this.parent = parent;		// Rechner speichern
		this.disposeFinally = disposeFinally;	// Resources freigeben ?

		coordEnter= new Editor_CoordSimpleBus(this, parent);// Koordinatenfenster
		coordEnter.hide();

		GridBagLayout gridBagLayout = new GridBagLayout();
		setLayout(gridBagLayout);
		setVisible(false);
		// Window insets are added, so the inner area is 245 by 378 pixels.
		setSize(insets().left + insets().right + 245, 
			insets().top + insets().bottom + 378);
		setFont(new Font("Helvetica", Font.PLAIN, 12));
		setBackground(Color.lightGray);

		// $$begin Editor_PropertiesSimpleBus buttons
		propertiesPanel = new Panel();
		// Absolute positions inside this panel. The two label-position lists share the same
		// bounds, and only one of them is visible at a time.
		propertiesPanel.setLayout(null);
		propertiesPanel.setBounds(insets().left+10, insets().top+10, 225, 325);

		GridBagConstraints gbc;
		gbc = new GridBagConstraints();
		gbc.gridx = 0; gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 10, 0, 10);
		((GridBagLayout)getLayout()).setConstraints(propertiesPanel, gbc);
		add(propertiesPanel);

		label1 = new Label("Name");
		label1.setBounds(2, 50, 48, 23);
		propertiesPanel.add(label1);

		label2 = new Label("Text");
		label2.setBounds(2, 86, 36, 23);
		propertiesPanel.add(label2);

		button_Coordinates = new Button();
		button_Coordinates.setLabel("Koordinaten...");
		button_Coordinates.setBounds(2, 2, 90, 23);
		propertiesPanel.add(button_Coordinates);

		textField_Name = new TextField();
		textField_Name.setText("bus1");
		textField_Name.setBounds(62, 50, 132, 23);
		textField_Name.setBackground(Color.white);
		propertiesPanel.add(textField_Name);

		label3 = new Label("Textposition");
		label3.setBounds(2, 158, 80, 23);
		propertiesPanel.add(label3);

		choice_labelPosHorz = new Choice();
		choice_labelPosHorz.addItem("start, top");
		choice_labelPosHorz.addItem("start, bottom");
		choice_labelPosHorz.addItem("end, top");
		choice_labelPosHorz.addItem("end, bottom");
		propertiesPanel.add(choice_labelPosHorz);
		choice_labelPosHorz.setBounds(86, 159, 108, 21);
		choice_labelPosHorz.setBackground(Color.white);
		// Dieser wird visible, wenn der Bus horizontal verläuft

		choice_labelPosVert = new Choice();
		choice_labelPosVert.addItem("left, start");
		choice_labelPosVert.addItem("right, start");
		choice_labelPosVert.addItem("left, end");
		choice_labelPosVert.addItem("right, end");
		propertiesPanel.add(choice_labelPosVert);
		choice_labelPosVert.setBounds(86, 159, 84, 21);
		choice_labelPosVert.setBackground(Color.white);
		// Dieser wird visible, wenn der Bus vertikal verläuft

		cb_BLACK_ROOT = new Checkbox("  BLACK_ROOT");
		cb_BLACK_ROOT.setBounds(2, 194, 110, 14);
		propertiesPanel.add(cb_BLACK_ROOT);
		cb_BLACK_ROOT.setState(true);

		buttonAddEdge = new Button();
		buttonAddEdge.setLabel("Neuer Ast...");
		buttonAddEdge.setBounds(122, 2, 77, 23);
		propertiesPanel.add(buttonAddEdge);

		textArea1 = new TextArea();
		textArea1.setBounds(62, 86, 132, 60);
		textArea1.setBackground(Color.white);
		propertiesPanel.add(textArea1);

		cb_WITH_GATES = new StateCheckBox();
		try { cb_WITH_GATES.setStyle(1); } 
		catch (PropertyVetoException ex) { }
		cb_WITH_GATES.setBounds(2, 218, 14, 14);
		propertiesPanel.add(cb_WITH_GATES);

		cb_WITH_SOLDER_DOTS = new StateCheckBox();
		try { cb_WITH_SOLDER_DOTS.setStyle(1); } 
		catch (PropertyVetoException ex) { }
		cb_WITH_SOLDER_DOTS.setBounds(2, 242, 14, 14);
		propertiesPanel.add(cb_WITH_SOLDER_DOTS);

		label4 = new Label("WITH_GATES");
		label4.setBounds(26, 218, 90, 14);
		propertiesPanel.add(label4);

		label10 = new Label("WITH_SOLDER_DOTS");
		label10.setBounds(26, 242, 141, 14);
		propertiesPanel.add(label10);

		buttonPanel = new Panel();
		// One row with a 20 pixel gap. GridLayout sizes both buttons itself, so their setBounds
		// values are overridden.
		buttonPanel.setLayout(new GridLayout(1, 0, 20, 0));
		buttonPanel.setBounds(insets().left+10, insets().top+345, 225, 23);
		gbc = new GridBagConstraints();
		gbc.gridx = 0; gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 10, 10, 10);
		((GridBagLayout) getLayout()).setConstraints(buttonPanel, gbc);
		add(buttonPanel);
		buttonOK = new Button();
		buttonOK.setLabel("OK");
		buttonOK.setBounds(0, 0, 225, 23);
		buttonPanel.add(buttonOK);
		buttonCancel = new Button();
		buttonCancel.setLabel("Abbrechen");
		buttonCancel.setBounds(122, 0, 102, 23);
		buttonPanel.add(buttonCancel);
		// $$end

		setTitle("Eigenschaften f\u00fcr SimpleBus");
		
		hide();
	}

	/**
	 * Erzeuge Eingabefenster
	 * @param	title		Beschriftung
	 * @param	parent		Instanz der aufrufenden Klasse
	 * @param disposeFinally	wird zu true, wenn resources bei Beendigung
	 *				freigegeben werden sollen.
	 */
	public Editor_PropertiesSimpleBus(String title, Rechner parent,
					  boolean disposeFinally) {
		this(parent, disposeFinally);
		setTitle(title);
	}

	/**
	 * Fills both windows from s and d. The four source lists get every instance name the parent
	 * returns for this bus's own name. Items are appended, not replaced.
	 */
	private void prepareWindows() {
		String[] allInstances = parent.getAllInstanceNames(d.getInstanceName());

		for (int i=0; i<allInstances.length; i++)
			{		// Bus darf nicht mit sich selbst verbunden sein
			coordEnter.choice_xSourceName.addItem(allInstances[i]);
			coordEnter.choice_ySourceName.addItem(allInstances[i]);
			coordEnter.choice_widthSourceName.addItem(allInstances[i]);
			coordEnter.choice_heightSourceName.addItem(allInstances[i]);
			}

		if (!createNew)
			{
			setTitle("Eigenschaften f"+(char)'\374'+"r "+
				d.getInstanceName());
			coordEnter.setTitle("Koordinaten f"+(char)'\374'+"r "+
				d.getInstanceName());

			textField_Name.setText(d.getInstanceName());

			// Label in textArea eintragen
			String temp = new String("");
			String[] label = s.getLabel();
			for (int i=0; i<label.length; i++) {
				if (i == label.length-1)	// letzte Zeile
					temp += label[i];
				else		// nicht letzte Zeile
					temp += label[i]+"\n";
			}
			textArea1.setText(temp);

			String[] lp = s.getLabelPosition();
			// A width of zero marks a vertical bus. Only the matching position list is shown, and
			// the hidden one is reset to its first item.
			if (d.evaluateWidth() == 0)	{ 
				// Bus verläuft von oben nach unten
				choice_labelPosHorz.hide();
				choice_labelPosVert.show();

 				choice_labelPosHorz.select(0);
				// The item text is the two stored label-position parts joined by ", ". For example
				// "left" and "end" selects "left, end". parseWindows splits the text at the comma
				// again.
				choice_labelPosVert.select(lp[0]+", "+lp[1]);
				} else {	
				// Bus verläuft von links nach rechts
				choice_labelPosHorz.show(); 
				choice_labelPosVert.hide();

	 			choice_labelPosHorz.select(lp[0]+", "+lp[1]);
				choice_labelPosVert.select(0);
				}

			// Flags setzen
			int flags = s.getFlags();
			int uFlags = s.getUniqueFlags();
			cb_BLACK_ROOT.setState((flags & 0x01) == 0x01);
			try {
			if ((uFlags & 0x02) != 0x02) cb_WITH_GATES.setState(2);
				else if ((flags & 0x02) == 0x02) cb_WITH_GATES.setState(
					1);
				else	cb_WITH_GATES.setState(0);
			if ((uFlags & 0x04) != 0x04) 
				cb_WITH_SOLDER_DOTS.setState(2);
				else if ((flags & 0x04) == 0x04) 
					cb_WITH_SOLDER_DOTS.setState(1);
				else cb_WITH_SOLDER_DOTS.setState(0);
			} catch (PropertyVetoException ex) { }


			// Koordinaten eintragen
			if (d.isConstantOnlyX()) {
				coordEnter.rb_xAbs.setState(true);// Buttons setzen
			} else {
				coordEnter.rb_xRel.setState(true);
				coordEnter.textField_xRelOffset.setText(
					Integer.toString(d.getOffsetX()));
			}
			coordEnter.textField_xAbs.setText(
				Integer.toString(d.evaluateX()));// Koordinaten
	
			// Qualifier eintragen
			String sourceName = parent.getDescription(d.getSourceX()).
								getInstanceName();
			coordEnter.choice_xSourceName.select(sourceName);// Komponente
			parent.setChoiceItems(coordEnter.choice_xSourceQualifier,
				d.getSourceX());	// Eigenschaften
			coordEnter.choice_xSourceQualifier.select(
				d.getQualifierX());	// Eigenschaft auswählen
			//------------------------------------------------------------------
			if (d.isConstantOnlyY()) {
				coordEnter.rb_yAbs.setState(true);// Buttons setzen
			} else {
				coordEnter.rb_yRel.setState(true);
				coordEnter.textField_yRelOffset.setText(
					Integer.toString(d.getOffsetY()));
			}
			coordEnter.textField_yAbs.setText(
				Integer.toString(d.evaluateY()));// Koordinaten
	
			// Qualifier eintragen
			sourceName = parent.getDescription(d.getSourceY()).
								getInstanceName();
			coordEnter.choice_ySourceName.select(sourceName);// Komponente
			parent.setChoiceItems(coordEnter.choice_ySourceQualifier,
				d.getSourceY());	// Eigenschaften
			coordEnter.choice_ySourceQualifier.select(
				d.getQualifierY());	// Eigenschaft auswählen
			//------------------------------------------------------------------
			if (d.isConstantOnlyWidth()) {
				coordEnter.rb_widthAbs.setState(true);// Buttons setzen
			} else {
				coordEnter.rb_widthRel.setState(true);
				coordEnter.textField_widthRelOffset.setText(
					Integer.toString(d.getOffsetWidth()));
			}
			coordEnter.textField_widthAbs.setText(
				Integer.toString(d.evaluateWidth()));
	
			// Qualifier eintragen
			sourceName = parent.getDescription(d.getSourceWidth()).
								getInstanceName();
			coordEnter.choice_widthSourceName.select(sourceName);// Komponente
			parent.setChoiceItems(coordEnter.choice_widthSourceQualifier,
				d.getSourceWidth());	// Eigenschaften
			coordEnter.choice_widthSourceQualifier.select(
				d.getQualifierWidth());	// Eigenschaft auswählen
			//------------------------------------------------------------------
			if (d.isConstantOnlyHeight()) {
				coordEnter.rb_heightAbs.setState(true);// Buttons setzen
			} else {
				coordEnter.rb_heightRel.setState(true);
				coordEnter.textField_heightRelOffset.setText(
					Integer.toString(d.getOffsetHeight()));
			}
			coordEnter.textField_heightAbs.setText(
				Integer.toString(d.evaluateHeight()));
	
			// Qualifier eintragen
			sourceName = parent.getDescription(d.getSourceHeight()).
								getInstanceName();
			coordEnter.choice_heightSourceName.select(sourceName);// Komp.
			parent.setChoiceItems(coordEnter.choice_heightSourceQualifier,
				d.getSourceHeight());	// Eigenschaften
			coordEnter.choice_heightSourceQualifier.select(
				d.getQualifierHeight());	// Eigenschaft auswählen
			} else {

			setTitle("Eigenschaften f\u00fcr neuen Bus");
			// In Titelzeile des Koordinatenfensters 
			coordEnter.setTitle("Koordinaten f"+(char)'\374'+"r neuen Bus");

			// Setze Standardwerte für Komponente
			// Name der Komponente
			Vector v = parent.getComponentVector("SimpleBus");
			// Default values for a new bus come from the number of existing SimpleBus components.
			// With 2 of them the name is "bus3" and y is 120.
			textField_Name.setText("bus"+Integer.toString(
				(v.size()+1),10));

			textArea1.setText("Another\nbus");
			coordEnter.textField_yAbs.setText(Integer.toString(40*
				(v.size()+1)));


			label3.hide();
			choice_labelPosHorz.hide();
			choice_labelPosVert.hide();
			}
	}

	public Editor_DescriptionSimpleBus getDescription() {
		return d;
	}

	public boolean getCoordEntered() {
		return coordEntered;
	}

	public void setCoordEntered(boolean b)	{
		coordEntered = b;
	}

	public boolean getCreateNew() {
		return createNew;
	}

	/**
	 * @return true, wenn dieser Bus horizontal verläuft
	 */
	public boolean isHorizontalBus() {
		// With no description, a bus counts as horizontal.
		if (d == null)	return true;
		return d.isHorizontalBus();
	}

	public synchronized void show() {
		super.show();
	}

	public boolean handleEvent(Event event) {
		// Closing the window from the frame is handled like Cancel.
		if (event.id == Event.WINDOW_DESTROY) {
			buttonCancel_Clicked(event);
			return true;
		}

		if (event.target == button_Coordinates && event.id == Event.ACTION_EVENT) {
			button_Coordinates_Clicked(event);
			return true;
		}
		if (event.target == buttonOK && event.id == Event.ACTION_EVENT) {
			buttonOK_Clicked(event);
			return true;
		}
		if (event.target == buttonCancel && event.id == Event.ACTION_EVENT) {
			buttonCancel_Clicked(event);
			return true;
		}
		if (event.target == buttonAddEdge && event.id == Event.ACTION_EVENT) {
			new Editor_PropertiesSimpleEdge(s, this).show();
			return true;
		}

		return super.handleEvent(event);
	}

	/**
	 * Order matters: coordinates are stored first, so the width evaluated below already reflects
	 * the new values when choosing between the vertical and horizontal position lists.
	 */
	private void parseWindows() {
		parseCoordWindow();

		String str    = textArea1.getText();
		
		// Anzahl der Zeilenumbrüche ermitteln
		int zCount = 0;
		for (int i=0; i<str.length(); i++)
			if (str.substring(i, i+1).equals("\n")) zCount++;

		// Ein Eintrag pro Zeile
		String[] strArray = new String[zCount+1];
		int j=0;
		for (int i=0; i<=zCount; i++) strArray[i] = new String("");

		for (int i=0; i<str.length(); i++)
			// Text in strArray verteilen
			if (str.substring(i, i+1).equals("\n"))		j++;
			else strArray[j] += str.substring(i, i+1);

		s.setLabel(strArray);

		// Name und Property des Buses setzen
		d.setInstanceName(textField_Name.getText());

		// FLags setzen
		int flags = 0; int flagMask = 0;
		if (cb_BLACK_ROOT.getState())		flags++;
		if (cb_WITH_SOLDER_DOTS.getState()== 1) {
			flags += 4;	flagMask +=4;
		} else if (cb_WITH_SOLDER_DOTS.getState() == 0) flagMask+=4;
		if (cb_WITH_GATES.getState() == 1) {
			flags += 2;	flagMask +=2;
		} else if (cb_WITH_GATES.getState() == 0) flagMask+=2;
		s.setFlags(flags, flagMask);

		// Position des Textlabels festlegen
		String labelPosX    = new String("");
		String labelPosY    = new String("");
		String labelPos;
		boolean firstPart = true;
		if (d.evaluateWidth() == 0)		// vertikaler Bus
			labelPos = choice_labelPosVert.getSelectedItem();
			else		labelPos = choice_labelPosHorz.getSelectedItem();

		// Splits the item at its comma. The extra i++ also skips the blank after it, so "start,
		// top" gives "start" and "top". Any later comma is dropped.
		for (int i=0; i<labelPos.length(); i++) {
			if (labelPos.substring(i, i+1).equals(",")) {
				i++;
				firstPart = false;
			} else {
				if (firstPart)
					labelPosX += labelPos.substring(i, i+1);
					else 
					labelPosY += labelPos.substring(i, i+1);
			}
		}
		s.setLabelPosition(labelPosX, labelPosY);
	}

	/**
	 * Each coordinate is first stored in its relative form and then overwritten with the absolute
	 * value if that radio button is on. All offset and absolute fields are parsed in both modes,
	 * so each must hold an integer or parseInt throws NumberFormatException.
	 */
	protected void parseCoordWindow() {
		if (coordEnter == null) {
			if (createNew)
				Rechner.out("FEHLER in Editor_PropertiesSimpleBus"+
				    ".parseCoordWindow(): Neuer Bus, aber "+
						"keine Koordinaten eingegeben!");
			else	Rechner.out("FEHLER in Editor_PropertiesSimpleBus."+
						"parseCoordWindow(): Koordinaten des"+
						" Busses wurden nicht verändert.");
		} else {
			//--------------	x-Koordination ---------------------
			d.setX(
				parent.getComponent(
				    coordEnter.choice_xSourceName.
				    getSelectedItem()),
				coordEnter.choice_xSourceQualifier.
				    getSelectedItem(),
				Integer.parseInt(
				    coordEnter.textField_xRelOffset.
				    getText()));	// Erzeugung

			if (coordEnter.rb_xAbs.getState()) d.setX(
				Integer.parseInt(
					coordEnter.textField_xAbs.
					getText()));// Absoluter Wert

			//--------------	y-Koordination	----------------------
			d.setY(
				parent.getComponent(
				    coordEnter.choice_ySourceName.
				    getSelectedItem()),
				coordEnter.choice_ySourceQualifier.
				    getSelectedItem(),
				Integer.parseInt(
				    coordEnter.textField_yRelOffset.getText()));
				// Erzeugung
			if (coordEnter.rb_yAbs.getState()) d.setY(
				Integer.parseInt(
					coordEnter.textField_yAbs.getText()));
				// Absoluter Wert

			//--------------	Breite	------------------------------
			d.setWidth(
				parent.getComponent(
					coordEnter.choice_widthSourceName.
					    getSelectedItem()),
				coordEnter.choice_widthSourceQualifier.
					getSelectedItem(),
				Integer.parseInt(
				    coordEnter.textField_widthRelOffset.
				    getText()));	// Erzeugung
			if (coordEnter.rb_widthAbs.getState())
 				d.setWidth(Integer.parseInt(
				coordEnter.textField_widthAbs.getText()));
				// Absoluter Wert

			//--------------	Höhe	-----------------------------
			d.setHeight(
				parent.getComponent(
					coordEnter.choice_heightSourceName.
						getSelectedItem()),
				coordEnter.choice_heightSourceQualifier.
					getSelectedItem(),
				Integer.parseInt(
				    coordEnter.textField_heightRelOffset.
				    getText()));	// Erzeugung
			if (coordEnter.rb_heightAbs.getState())
				d.setHeight(Integer.parseInt(
				coordEnter.textField_heightAbs.getText()));// Absoluter Wert

			//--------------------------------------------------
			if (!createNew)	parent.updateCoordinates();
				else
				s.setBounds(d.evaluateX(), d.evaluateY(), 
					d.evaluateWidth(), d.evaluateHeight());
		}
	}

	/**
	 * Nimmt alle Änderungen an einem Ast auf
	 * @param	prop	Eingabefenster der zu modifizierenden Kante
	 */
	private SimpleEdge addEdge(Editor_PropertiesSimpleEdge prop) { 
		if (prop == null)	{
			Rechner.out("FEHLER in Editor_PropertiesSimpleEdge."+
				"addEdge(): Null übergeben!");
			return null;	}
		if (s == null)	{
			Rechner.out("FEHLER in Editor_PropertiesSimpleEdge."+
				"addEdge(): SimpleBus ist null!");
			return null;	}
		if (d == null)	{
			Rechner.out("FEHLER in Editor_PropertiesSimpleEdge."+
				"addEdge(): Description ist null");
			return null;	}

		Editor_DescriptionSimpleEdge dse = new
			Editor_DescriptionSimpleEdge(d);// leere Beschreibung

		// Label setzen
		String label = prop.textField_Name.getText();
		dse.setLabel(label);	// setzt automatisch instanzName

		// evaluierte Koordinaten für Zusammenfassung SimpleBus setzen
		int x1=-1, x2=-1, x3=-1, x4=-1, x5=-1,
	    	    y1=-1, y2=-1, y3=-1, y4=-1, y5=-1;
		// c3 to c5 are optional. If switched off they keep -1 in both the description and the x
		// and y values passed to the bus.
		for (int i=0; i<5; i++) dse.setCoord(i, -1);	// default

		if (prop.rb_c1Abs.getState()) {		// c1 ist absolut gesetzt
			x1 = Integer.parseInt(prop.textField_c1Abs.getText());
			y1 = 0;
			// Absoluten Wert in Beschreibung setzen
			dse.setCoord(0, x1);
		} else {	// c1 ist relativ gesetzt
			dse.setCoord(0, // c1 setzen
				parent.getComponent(prop.
					choice_c1SourceName.
					getSelectedItem()),
				prop.choice_c1SourceQualifier.
					getSelectedItem(),
				Integer.parseInt(prop.
					textField_c1RelOffset.getText()));
			// For a relative coordinate, the bus gets the value evaluated now, while the
			// description keeps the reference to the source component.
			x1 = dse.evaluate(0);// evaluierter Wert
			y1 = 0;
		}

		if (prop.rb_c2Abs.getState()) {		// c2 ist absolut gesetzt
			x2 = 0;
			y2 = Integer.parseInt(prop.textField_c2Abs.getText());
			// Absoluten Wert in Beschreibung setzen
			dse.setCoord(1, y2);
		} else {	// c2 ist relativ gesetzt
			dse.setCoord(1, // c2 setzen
				parent.getComponent(prop.
					choice_c2SourceName.
					getSelectedItem()),
				prop.choice_c2SourceQualifier.
					getSelectedItem(),
				Integer.parseInt(prop.
					textField_c2RelOffset.getText()));
			x2 = 0;
			y2 = dse.evaluate(1);	// evaluierter Wert
		}

		if (!prop.rb_c3Off.getState()) { // c3 wird verwendet
			if (prop.rb_c3Abs.getState()) {	// c3 ist absolut
				x3 = Integer.parseInt(
					prop.textField_c3Abs.getText());
				y3 = 0;
				// Absoluten Wert in Beschreibung setzen
				dse.setCoord(2, x3);
			} else {	// c3 ist relativ
				dse.setCoord(2, // c3 setzen
					parent.getComponent(prop.
					choice_c3SourceName.
					getSelectedItem()),
					prop.choice_c3SourceQualifier.
					getSelectedItem(),
					Integer.parseInt(prop.
					textField_c3RelOffset.getText()));
				x3 = dse.evaluate(2);	// evaluierter Wert
				y3 = 0;
			}
		} 

		if (!prop.rb_c4Off.getState()) { // c4 wird verwendet
			if (prop.rb_c4Abs.getState()) {	// c4 ist absolut
				x4 = 0;
				y4 = Integer.parseInt(
					prop.textField_c4Abs.getText());
				// Absoluten Wert in Beschreibung setzen
				dse.setCoord(3, y4);
			} else {	// c4 ist relativ
				dse.setCoord(3, // c4 setzen
					parent.getComponent(prop.
					choice_c4SourceName.
					getSelectedItem()),
					prop.choice_c4SourceQualifier.
					getSelectedItem(),
					Integer.parseInt(prop.
					textField_c4RelOffset.getText()));
				x4 = 0;
				y4 = dse.evaluate(3);	// evaluierter Wert
			}
		}

		if (!prop.rb_c5Off.getState()) { // c5 wird verwendet
			if (prop.rb_c5Abs.getState()) {	// c5 ist absolut
				x5 = Integer.parseInt(
					prop.textField_c5Abs.getText());
				y5 = 0;
				// Absoluten Wert in Beschreibung setzen
				dse.setCoord(4, x5);
			} else {	// c5 ist relativ
				dse.setCoord(4, // c5 setzen
					parent.getComponent(prop.
					choice_c5SourceName.
					getSelectedItem()),
					prop.choice_c5SourceQualifier.
					getSelectedItem(),
					Integer.parseInt(prop.
					textField_c5RelOffset.getText()));
				x5 = dse.evaluate(4);	// evaluierter Wert
				y5 = 0;
			}
		}

		// The edge's own flag uses the same bits as the bus: 2 for a gate and 4 for solder dots.
		// If an edge differs from a bus box that is in state 0 or 1, that box switches to state 2
		// (mixed). A box already in state 2 stays unchanged.
		int flag = 0;
		try {
		// Flags für Busverbindungen dem Bus mitteilen
		if (prop.cb_WITH_GATE.getState())	{ // hat PullDown
			flag += 2;
			// WITH_GATES-Flag beim Bus auf "mixed" setzen
			if (cb_WITH_GATES.getState() == 0) 
				cb_WITH_GATES.setState(2); 
			} else {					// hat kein PullDown
			if (cb_WITH_GATES.getState() == 1) 
				cb_WITH_GATES.setState(2);
			}
		// Soll mit Lötzinn gemalt werden ? => Flag hochsetzen
		if (prop.cb_WITH_SOLDER_DOT.getState()) { // Flag ist gesetzt
			flag += 4;
			if (cb_WITH_SOLDER_DOTS.getState() == 0) 
				cb_WITH_SOLDER_DOTS.setState(2);
			} else {					// kein Flag
			if (cb_WITH_SOLDER_DOTS.getState() == 1) 
				cb_WITH_SOLDER_DOTS.setState(2);
			}
		} catch (PropertyVetoException ex) { }

		// Änderungen auf dem Bildschirm aktualisieren
		cb_WITH_GATES.repaint();
		cb_WITH_SOLDER_DOTS.repaint();

	 	/* Wenn der Bus von oben nach unten verläuft, sind die Koordinaten
		 * im SimpleEdge in der falschen Reihenfolge, denn sie sind immer 
		 * explizit/absolut angegeben und kehren sich im SimpleEdge bei 
		 * vertikalen Bussen um.
		*/
		if (!isHorizontalBus()) {	// Koordinaten vertauschen
			int t = x1; x1=y1; y1 = t;
			t = x2; x2=y2; y2 = t;
			t = x3; x3=y3; y3 = t;
			t = x4; x4=y4; y4 = t;
			t = x5; x5=y5; y5 = t;
		}

		// SimpleEdge generieren
		s.addEdge(label, x1, y1, x2, y2, x3, y3, x4, y4, x5, y5);
		// The edge is addressed by its label, so the flag is set only after addEdge has created
		// it.
		s.setFlag(label, flag);

		// Beschreibung für neue SimpleEdge in <code>Description</code> 
		// hochgeben
		d.addEdge(dse);

		// Ast der veränderten SimpleEdge übergeben
		return s.getEdge(label);
	}

	/**
	 * Neudefinition einer Kupferbahn
	 * @param	e	alter Ast
	 * @param	prop	auszuführende &Auml;nderungen
	 */
	public SimpleEdge changeEdge(SimpleEdge e, Editor_PropertiesSimpleEdge prop) {
		// A null edge means a new branch. Otherwise the old edge is removed by label from the bus
		// and its description first, so addEdge can reuse the same label.
		if (e != null)	{
			// Ast aus der zugehörigen SimpleEdge löschen
			s.removeEdge(e.getLabel());
	
			// evtl. Zeiger im Bestimmungsobjekt löschen
			d.removeEdge(e.getLabel());
			}
		// Ast neu anlegen
		SimpleEdge se = addEdge(prop);

		parent.updateCoordinates();
		parent.repaint();
		return se;
	}
}
