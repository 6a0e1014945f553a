/*
 * Shows a frame in which the memory of an EditableMemory is listed and edited as text, one line
 * per address, using the annotated listing from commentProgram. The constructor builds a text area
 * above a two-column button panel and fills the text from the parent's current values. handleEvent
 * drives the rest. Picking a choice entry loads that program into the parent only to read its
 * values back for display, then restores the old memory. Nothing changes in the parent until OK
 * passes the text to initRam, and Cancel closes the frame without touching memory.
 */
package talrolin.baukasten;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;

public class EditableMemory_ProgramChange extends java.awt.Frame {
	/**
	 * Memory being edited; its own parent is cast to Rechner to read PROGRAM and supplies
	 * onScreenGC for repainting.
	 */
	private EditableMemory parent;

	TextArea textArea1;
	Panel buttonPanel;
	Button buttonOK;
	Button buttonCancel;
	Button buttonClear;
	Choice progChoice;

	public EditableMemory_ProgramChange(EditableMemory p) {
		parent = p;
		GridBagLayout gridBagLayout = new GridBagLayout();
		setLayout(gridBagLayout);
		setVisible(false);
		setSize(insets().left + insets().right + 245, insets().top
				+ insets().bottom + 332);
		setFont(new Font("Helvetica", Font.PLAIN, 12));
		setBackground(Color.lightGray);
		textArea1 = new TextArea();

		textArea1.setBounds(insets().left + 10, insets().top + 10, 225, 247);
		textArea1.setFont(new Font("Courier", Font.BOLD, 12));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill=GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 10, 0, 10);
		((GridBagLayout)getLayout()).setConstraints(textArea1, gbc);
		add(textArea1);
		buttonPanel = new Panel();
		// Zero rows and two columns, so the four components fill two rows: OK and Abbrechen, then
		// Löschen and the program choice.
		buttonPanel.setLayout(new GridLayout(0, 2, 20, 10));
		buttonPanel.setBounds(insets().left + 10, insets().top + 267, 225, 54);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 10, 10, 10);
		((GridBagLayout)getLayout()).setConstraints(buttonPanel, gbc);
		add(buttonPanel);
		buttonOK = new Button();
		buttonOK.setLabel("OK");
		buttonOK.setBounds(0, 0, 102, 22);
		buttonPanel.add(buttonOK);
		buttonCancel = new Button();
		buttonCancel.setLabel("Abbrechen");
		buttonCancel.setBounds(122, 0, 102, 22);
		buttonPanel.add(buttonCancel);
		buttonClear = new Button();
		buttonClear.setLabel("Löschen");
		buttonClear.setBounds(0, 32, 102, 22);
		buttonPanel.add(buttonClear);
		progChoice = new Choice();
		progChoice.addItem("Alles 0000");
		progChoice.addItem("Alles 00ff");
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
		progChoice.setBounds(122, 32, 102, 23);
		progChoice.setFont(new Font("Helvetica",Font.PLAIN,12));
		progChoice.setBackground(Color.white);
		buttonPanel.add(progChoice);
		setTitle("Programm eingeben");
		// The text area starts with the parent's present memory; the selection below only sets
		// which choice item is shown.
		displayProgram(parent.getAllValues());
		// An empty PROGRAM selects index 1 ("Alles 00ff") and "bubblesort" in any case selects
		// index 12 ("Bubble Sort"); any other value leaves the first entry selected.
		if (((Rechner)parent.parent).PROGRAM.equals("")) {
			progChoice.select(1);
		} else if (((Rechner)parent.parent).PROGRAM.equalsIgnoreCase("bubblesort")){
			progChoice.select(12);
		}
		show();
	}

	/**
	 * Same frame, with the given title replacing "Programm eingeben".
	 */
	public EditableMemory_ProgramChange(String title, EditableMemory p) {
		this(p);
		setTitle(title);
	}

	public synchronized void show() {
		super.show();
	}

	/**
	 * Returns true for the three buttons so the event stops here; choice events and all others go
	 * on to super.handleEvent.
	 */
	public boolean handleEvent(Event event) {
		
		if ((event.id == Event.ACTION_EVENT) && (event.target == buttonCancel)) {
			hide();
			dispose();
			return true;
		}
		// The edited text, not the previewed program, is what gets written; the parent is
		// repainted before the frame closes.
		if ((event.id == Event.ACTION_EVENT) && (event.target == buttonOK)) {
			parent.initRam(textArea1.getText());
			parent.paint(parent.parent.onScreenGC);
			hide();
			dispose();
			return true;
		}

		// Only empties the text area; memory stays as it is until OK.
		if ((event.id == Event.ACTION_EVENT) && (event.target == buttonClear)) {
			textArea1.setText("");
			return true;
		}

		if ((event.id == Event.ACTION_EVENT) && (event.target == progChoice)) {
		// Alles, Nur LDA .., Laden/Speichern, Bubble Sort

			String label = "";

			if (progChoice.getSelectedItem() == null) {
				return super.handleEvent(event);
			}
			else label = progChoice.getSelectedItem();

			String program = "";

			// A label matching no branch, such as a separator line, leaves program empty, the same
			// string used for "Alles 00ff".
			if	(label.equals("Alles 0000")) 
				program = "zero";
			else if (label.equals("Alles 00ff"))
				program = "";
			else if (label.equals("Nur LDA abs."))
				program = "vnr_loadabs";
			else if (label.equals("Alle Lade-/Speicherbefehle"))
				program = "vnr_loadstore";
			else if (label.equals("Einfaches Rechnen"))
				program = "vnr_calculate";
			else if (label.equals("Sprungbefehle"))
				program = "vnr_jump";
			else if (label.equals("Alle Befehle"))
				program = "allcommands";
			else if (label.equals("Cachetest 1"))
				program = "cachetest";
			else if (label.equals("Cachetest 2"))
				program = "cachetest2";
			else if (label.equals("Verdrängungstest"))
				program = "replacetest";
			else if	(label.equals("Bubble Sort")) 
				program = "bubblesort";
			else if	(label.equals("Laden/Speichern")) 
				program = "loadstore";
			else if	(label.equals("Laden/Speichern 2")) 
				program = "loadstore2";

			// Loads the chosen program into the parent just to read its values, then writes the
			// saved values back and refreshes the parent, so the choice previews without changing
			// memory.
			int[] oldSpeicher = parent.getAllValues();
			parent.initRam(program);
			int[] speicher = parent.getAllValues();
			displayProgram(speicher);
			parent.setValue(oldSpeicher);
			parent.updateAll();
		}

		return super.handleEvent(event);
	}

	private void displayProgram (int[] speicher) {
		textArea1.setText(commentProgram(speicher, parent));
	}

	/**
	 * Builds one line per address with hex address and opcode text, then appends loop and MOVE
	 * notes when the memory supports opcodes; lines are kept in an array because a later word can
	 * change earlier lines.
	 */
	public static String commentProgram (int[] speicher, EditableMemory parent) {
		String[] lines = new String[speicher.length];
		StringBuffer s = new StringBuffer();
		int loopCount = 1;

		for (int i = 0; i < speicher.length; i++) {		
			lines[i] = Rechner.expandToString(i, parent.memorySize, 16, true) + "    " + SimpleMemory.toLongerOpcode(speicher[i], parent.zwei_hoch_bitWidth); // Adresse + Befehl

			if (parent.getOpcodesSupported()) {

				// Each word splits into a command in the high byte and a parameter in the low
				// byte, e.g. 0x4805 gives cmd 72 and param 5.
				int cmd = speicher[i] / 256;
				int prevCmd = -1;
				if (i > 0) prevCmd = speicher[i-1] / 256;
				int param = speicher[i] & 0xff;

				// Schleifen: Rücksprung auf eine frühere Adresse
				if ((cmd == 72 || cmd == 88 || cmd == 89 || cmd == 90) && (param < i) && (param >= 0)) {
					lines[param] = lines[param] + "  ; Anfang Schleife " + loopCount;
					lines[i] = lines[i] + "  ; Ende Schleife " + loopCount;					
					for (int j = param+1; j < i; j++) lines[j] = "  " + lines[j];
					loopCount++;
				}

				// Operanden: Ladebefehl gefolgt von Speicherbefehl als MOVE kommentieren
				if ((cmd == 40 || cmd == 33) && (prevCmd == 24 || prevCmd == 17 || prevCmd == 18)) {
					String dst;
					String src;
					int prevParam = speicher[i-1] & 0xff;
					
					// Destination gets "#" for command 40; source gets "#" for 24, plain hex for
					// 17 and parentheses for 18, e.g. 18 with 0x20 then 40 with 0x30 gives "MOVE
					// #30, (20)".
					if (cmd == 40)
						dst = "#"+Integer.toString(param , 16);
					else
						dst = Integer.toString(param , 16);
					
					if (prevCmd == 24)
						src = "#"+Integer.toString(prevParam , 16);
					else if (prevCmd == 17)
						src = Integer.toString(prevParam , 16);
					else src = "("+Integer.toString(prevParam , 16)+")";
					
					lines[i] = lines[i]+ "  ; MOVE "+dst+", "+src;
				}
			}
		}

		// Every line ends with a newline, including the last.
		for (int i = 0; i < speicher.length; i++) s.append(lines[i]+"\n");
		return s.toString();
	}
}
