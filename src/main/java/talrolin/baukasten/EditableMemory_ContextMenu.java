/*
 * Popup menu for an EditableMemory that lets the user type in a program, load one from a file or
 * save the current contents to a file. actionPerformed routes each menu item to its action.
 * Loading hands the file text to initRam and repaints; saving turns getAllValues into text through
 * EditableMemory_ProgramChange.commentProgram. Both file actions open an AWT FileDialog on a
 * hidden throwaway Frame and return at once when the computer reports no file dialog support.
 */
package talrolin.baukasten;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditableMemory_ContextMenu extends PopupMenu implements ActionListener {

	private EditableMemory			parent_memory;
	private Rechner					parent_rechner;

	/**
	 * Last file chosen in a dialog, or null when the dialog was cancelled.
	 */
	private File					programFile;


	MenuItem	pasteProgram,			// "Eingeben"
				loadProgram,			// "Laden"
				saveProgram;			// "Speichern"


	void saveProgram_Action(ActionEvent e) {
		if (!parent_rechner.fileDialogIsSupported()) return;

		// A FileDialog needs a parent Frame; this invisible one is disposed at the end.
		Frame dummy=new Frame();
		String filename;
		dummy.setVisible(false);
		FileDialog saveDialog=new FileDialog(dummy,"Programm speichern",FileDialog.SAVE);
		saveDialog.setFile("*.prg");
		saveDialog.show();
		filename=saveDialog.getDirectory()+saveDialog.getFile();

		if (saveDialog.getDirectory()!=null &&
			saveDialog.getFile()!=null) {
			// Filename mit Anhängsel *.*?
			filename=saveDialog.getFile();
			// Strips a trailing ".*.*", e.g. "prog.prg.*.*" becomes "prog.prg".
			if (filename.endsWith(".*.*")) {
				filename=filename.substring(0,filename.length()-4);
			}
			programFile=new File(saveDialog.getDirectory(),filename);
		} else {
			// Dialog abgebrochen
			programFile=null;
		}
		FileOutputStream fos=null;
		if (programFile!=null) {
			try {
				fos=new FileOutputStream(programFile);
			} catch (IOException ex) {
				Rechner.out("Fehler beim Anlegen der Datei!");
			}
		}
		
		// Nothing is written if the dialog was cancelled or the file could not be created.
		if (fos!=null) {
			String prg=EditableMemory_ProgramChange.commentProgram(
				parent_memory.getAllValues(),parent_memory);
			byte[] contents=new byte[prg.length()];
			// This getBytes form keeps the low eight bits of each character, one byte per char,
			// which matches the buffer size.
			prg.getBytes(0,prg.length(),contents,0);
			try {
				fos.write(contents);
			} catch (IOException ex) {
				Rechner.out("Fehler beim Schreiben in die Datei!");
			}
			// The stream is closed even when writing failed.
			try {
				fos.close();
			} catch (IOException ex) {
				Rechner.out("Fehler beim Schließen der Datei!");
			}
		}
		
		saveDialog.hide();
		saveDialog.dispose();
		dummy.dispose();

	}			


	void loadProgram_Action(ActionEvent e) {
		if (!parent_rechner.fileDialogIsSupported()) return;

		Frame dummy=new Frame();
		String filename;

		dummy.setVisible(false);
		FileDialog loadDialog=new FileDialog(dummy,"Programm laden",FileDialog.LOAD);
		loadDialog.setFile("*.prg");
		loadDialog.show();
		filename=loadDialog.getDirectory()+loadDialog.getFile();

		if (loadDialog.getDirectory()!=null &&
			loadDialog.getFile()!=null) {
			programFile=new File(loadDialog.getDirectory(),loadDialog.getFile());
		} else {
			// Dialog abgebrochen
			programFile=null;
		}
		// Only an existing regular file is read; a cancelled dialog or a chosen directory skips
		// straight to disposing the dialog.
		if (programFile!=null && programFile.isFile()) {
			FileInputStream fis=null;
			
			try {
				fis=new FileInputStream(programFile);
			} catch (FileNotFoundException ex) {
				Rechner.out("Ich kann die Datei nicht finden!");
			}		

			if (fis!=null) {
				// Reads until the end of the file or until the buffer, sized from the file length,
				// is full. The byte count is the number of bytes actually read.
				byte[] contents=new byte[(int)programFile.length()];
				int programLength=0;
				boolean readFailed=false;
				try {
					int n;
					while (programLength<contents.length &&
						(n=fis.read(contents,programLength,contents.length-programLength))>0) {
						programLength+=n;
					}
				} catch (IOException ex) {
					Rechner.out("Fehler beim Lesen aus der Datei!");
					readFailed=true;
				}
				// Wagenrücklauf (CR, 13) aus Windows-Zeilenenden entfernen
				StringBuffer sb=new StringBuffer();
				for (int i=0; i<programLength; i++) {
					if (contents[i]!=13) sb.append((char)contents[i]);
				}
				// The memory is reloaded only when every read succeeded, so a failed read leaves
				// the old contents in place.
				if (!readFailed) {
					parent_memory.initRam(sb.toString());
					parent_memory.paint(parent_rechner.onScreenGC);
				}
				// The stream is closed whether or not reading failed.
				try {
					fis.close();
				} catch (IOException ex) {
					Rechner.out("Fehler beim Schließen der Datei!");
				}		
			}	
		}
		loadDialog.hide();
		loadDialog.dispose();
		dummy.dispose();

	}


	void pasteProgram_Action(ActionEvent e) {

		EditableMemory_ProgramChange pc=
			new EditableMemory_ProgramChange(parent_memory);
		// Opens the dialog for typing in a program and centres it; this works even without file
		// dialog support.
		parent_rechner.centerOnScreen(pc);

	}


	/**
	 * Dispatches on the source item; any other source is ignored.
	 */
	public void actionPerformed(ActionEvent e) {

		Object target=e.getSource();
		if (target==saveProgram) {
			saveProgram_Action(e);
			return;
		}
		if (target==loadProgram) {
			loadProgram_Action(e);
			return;
		}
		if (target==pasteProgram) {
			pasteProgram_Action(e);
			return;
		}

	}


	// constructors

	public EditableMemory_ContextMenu(EditableMemory parent_memory) {

		super("EditableMemory");
		this.parent_memory=parent_memory;
		parent_rechner=parent_memory.parent;

		pasteProgram=new MenuItem("Eingeben...");
		add(pasteProgram);
		pasteProgram.addActionListener(this);
		loadProgram=new MenuItem("Laden...");
		add(loadProgram);
		loadProgram.addActionListener(this);
		saveProgram=new MenuItem("Speichern unter...");
		add(saveProgram);
		saveProgram.addActionListener(this);

		// Load and save are disabled when file dialogs are unsupported; their actions also check
		// this themselves.
		if (!parent_rechner.fileDialogIsSupported()) {
			loadProgram.disable();
			saveProgram.disable();
		}

	}


	/**
	 * Builds the same menu, then replaces the default title with the given one.
	 */
	public EditableMemory_ContextMenu(String title, EditableMemory parent_memory) {

		this(parent_memory);
		setLabel(title);

	}

}
