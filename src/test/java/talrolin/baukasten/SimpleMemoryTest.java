/*
 * Tests the memory of a Von-Neumann-Rechner applet by dispatching AWT events straight to its
 * controls, table and menus, then checking the word array speicher, breakpoints and display
 * strings. One simulator is started for the whole class, so memory, display mode and open windows
 * carry over from test to test. Tests that need given contents first load a program through the
 * program choice or initRam. Dialogs are looked up with AppletHost.showing, and the modal file
 * dialog is answered from a helper thread while the menu action waits.
 */
package talrolin.baukasten;

import static org.junit.Assert.*;
import static talrolin.baukasten.AppletHost.find;
import static talrolin.baukasten.AppletHost.showing;

import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.MenuItem;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** SimpleMemory und die Programme der Speicher, im Von-Neumann-Rechner. */
public class SimpleMemoryTest {

	/**
	 * Shared by every test and never reset between them, so a test that changes the display mode
	 * puts it back itself.
	 */
	private static Von_Neumann_Rechner vnr;
	private static AppletHost host;

	@BeforeClass
	public static void starten() {
		// AWT's own file dialog can be closed from another thread at any time (GTK's not before its
		// main loop runs).
		System.setProperty("sun.awt.disableGtkFileDialogs", "true");
		vnr = new Von_Neumann_Rechner();
		host = AppletHost.start(vnr, 510, 490);
	}

	@AfterClass
	public static void beenden() {
		host.close();
	}

	private static void waehle(String programm) {
		vnr.SimControl.progChoice.select(programm);
		// Choice.select fires no item event, so the event is dispatched by hand; the simulator's
		// listener then loads the named program into memory.
		vnr.SimControl.progChoice.dispatchEvent(new ItemEvent(vnr.SimControl.progChoice,
			ItemEvent.ITEM_STATE_CHANGED, programm, ItemEvent.SELECTED));
	}

	@Test
	public void programmWaehlenUndAlsOpcodesZeigen() {
		// setState alone notifies no listener either; the dispatched event switches the memory
		// display to instruction text.
		vnr.SimControl.checkboxOpcodes.setState(true);
		vnr.SimControl.checkboxOpcodes.dispatchEvent(new ItemEvent(vnr.SimControl.checkboxOpcodes,
			ItemEvent.ITEM_STATE_CHANGED, "", ItemEvent.SELECTED));
		try {
			waehle("Bubble Sort (gleiche Daten)");
			// 0x1838 shows as "LDA #38": the high byte 0x18 selects LDA with an immediate operand,
			// and the low byte is the operand.
			assertEquals(0x1838, vnr.ram.speicher[0]);
			assertTrue(vnr.ram.isBreakpoint(25));
			assertEquals("LDA #38", vnr.ram.displaySpeicher[0]);
			assertEquals("LDA (1f)", vnr.ram.displaySpeicher[6]);
		} finally {
			// Restored in finally, because a later test compares cell text as a hex word, "4242".
			vnr.showAllOpcodes(false);
		}
	}

	@Test
	public void bubblesortBisZumBreakpointUndZumEnde() {
		waehle("Bubble Sort (gleiche Daten)");
		// The preset breakpoint (cell 25) ends a pass: the largest value has reached the last place.
		do vnr.singleInstruction(false); while (!vnr.ram.isBreakpoint(vnr.pc.getValue()));
		// The loop above has no step limit: it stops only when the PC lands on a marked cell, here
		// 25.
		assertEquals(25, vnr.pc.getValue());
		// Cells 0x30 to 0x37 hold the eight data words; after one pass the largest, 0xa5, sits in
		// 0x37.
		assertEquals(0xa5, vnr.ram.speicher[0x37]);

		waehle("Bubble Sort");
		// Copied before the run, so that the sorted copy can serve as the expected result.
		int[] daten = Arrays.copyOfRange(vnr.ram.speicher, 0x30, 0x38);
		// At most 600 instructions, so a program that never reaches 0x1b fails the assertion
		// instead of hanging.
		for (int i = 0; i < 600 && vnr.pc.getValue() != 0x1b; i++) vnr.singleInstruction(false);
		assertEquals(0x1b, vnr.pc.getValue());
		Arrays.sort(daten);
		assertArrayEquals(daten, Arrays.copyOfRange(vnr.ram.speicher, 0x30, 0x38));
	}

	@Test
	public void zelleEditierenBreakpointUndScrollen() throws Exception {
		waehle("Alles 0000");
		EditableTable table = find(vnr.ram.getRessource(), EditableTable.class);
		TextField eingabe = find(vnr.ram.getRessource(), TextField.class);
		int w = table.getCellWidth();
		// x = 3 * w + 1 falls one pixel into the fourth column of the first row, which selects
		// cell 3 and opens the input field there.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 3 * w + 1, 1, 1, false));
		eingabe.setText("1234");
		// Enter on key release takes the text as hex, so "1234" becomes 0x1234.
		eingabe.dispatchEvent(new KeyEvent(eingabe, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		assertEquals(0x1234, vnr.ram.speicher[3]);
		// Ein geleertes Feld wird beim Klick auf eine andere Zelle als 0 uebernommen.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 3 * w + 1, 1, 1, false));
		eingabe.setText("");
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 2 * w + 1, 1, 1, false));
		assertEquals(0, vnr.ram.speicher[3]);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 3 * w + 1, 1, 1, false));
		// A typed 'p' in the cell editor sets a breakpoint on the open cell instead of entering
		// text.
		eingabe.dispatchEvent(new KeyEvent(eingabe, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_P, 'p'));
		assertTrue(vnr.ram.isBreakpoint(3));

		// Writes through the address and value registers; updateText then refreshes the table
		// text.
		vnr.ram.setAddress(80);
		vnr.ram.setValue(0x4242);
		vnr.ram.updateText();
		Scrollbar leiste = find(vnr.ram.getRessource(), Scrollbar.class);
		// on the event thread, so that no repaint of the old lines comes in between
		EventQueue.invokeAndWait(() -> {
			leiste.setValue(10);
			leiste.dispatchEvent(new AdjustmentEvent(leiste, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
				AdjustmentEvent.TRACK, 10));
		});
		// After scrolling to 10, the first visible text is cell 80: ten rows of eight cells.
		assertEquals("4242", table.getText(0));
	}

	@Test
	public void programmEingebenSpeichernUndLaden() throws Exception {
		waehle("Alles 0000");
		// A right-click on the table opens the context menu there, and no cell editor.
		EditableTable table = find(vnr.ram.getRessource(), EditableTable.class);
		// Button 3 with the popup-trigger flag set, as a real right-click delivers it.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
			5, 5, 1, true, MouseEvent.BUTTON3));
		assertFalse(find(vnr.ram.getRessource(), TextField.class).isVisible());
		// The memory panel's added popup menus sit in Component's private field popups; the test
		// takes the last one as the context menu.
		Field popups = Component.class.getDeclaredField("popups");
		popups.setAccessible(true);
		Vector<?> offen = (Vector<?>) popups.get(vnr.ram.getRessource());
		EditableMemory_ContextMenu kontext = (EditableMemory_ContextMenu) offen.lastElement();
		kontext.pasteProgram.dispatchEvent(new ActionEvent(kontext.pasteProgram, ActionEvent.ACTION_PERFORMED, ""));
		vnr.ram.getRessource().remove(kontext);
		EditableMemory_ProgramChange eingeben = showing(EditableMemory_ProgramChange.class);
		// Listing lines hold a hex address, then an instruction or a raw hex word, with an
		// optional ; comment. LDA #05 gives 0x1805, and STA #10 gives 0x2810.
		eingeben.textArea1.setText("00    LDA #05\n01    STA #10  ; Kommentar\n10    0abc\n");
		// The dialog takes old-style AWT events, so OK is sent as an ACTION_EVENT to handleEvent.
		eingeben.handleEvent(new Event(eingeben.buttonOK, Event.ACTION_EVENT, null));
		assertEquals(0x1805, vnr.ram.speicher[0]);
		assertEquals(0x2810, vnr.ram.speicher[1]);
		assertEquals(0x0abc, vnr.ram.speicher[0x10]);

		File datei = File.createTempFile("programm", ".prg");
		datei.deleteOnExit();
		// A second thread chooses the file in the (modal) file dialog, as the user would.
		AtomicBoolean fertig = new AtomicBoolean();
		Runnable waehleDatei = () -> {
			// Counts the polls in a row that found the dialog; drops to 0 whenever none is
			// showing.
			int gesehen = 0;
			while (!fertig.get()) {
				FileDialog d = showing(FileDialog.class);
				// Left alone for a while, as it is still built up. The dialog puts its own
				// directory back when it is hidden, so the file is set once more before the dialog
				// thread can go on, which needs the lock.
				gesehen = d == null ? 0 : gesehen + 1;
				// Acts on every fifth sighting in a row, about 250 ms at 50 ms per poll; if the
				// dialog is still open, it tries again five polls later.
				if (gesehen % 5 == 0 && d != null) {
					synchronized (d.getTreeLock()) {
						d.setVisible(false);
						d.setDirectory(datei.getParent());
						d.setFile(datei.getName());
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		};
		// Built only for its items; their actions work on vnr.ram.
		EditableMemory_ContextMenu menu = new EditableMemory_ContextMenu(vnr.ram);
		for (MenuItem eintrag : new MenuItem[] { menu.saveProgram, menu.loadProgram }) {
			if (eintrag == menu.loadProgram) waehle("Alles 00ff");
			fertig.set(false);
			Thread dialog = new Thread(waehleDatei);
			dialog.start();
			// Returns only once the helper thread has closed the modal dialog, so fertig is set
			// after the save or load has finished.
			eintrag.dispatchEvent(new ActionEvent(eintrag, ActionEvent.ACTION_PERFORMED, ""));
			fertig.set(true);
			dialog.join();
		}
		// Loaded over an all-00ff memory: 0x2810 and the 0 in cell 2 can only come from the saved
		// file.
		assertEquals(0x2810, vnr.ram.speicher[1]);
		assertEquals(0, vnr.ram.speicher[2]);
	}

	@Test
	public void listingLaedtDieselbenWorte() {
		vnr.ram.initRam("allcommands");
		vnr.ram.speicher[0x50] = -1;		// 0xffff
		vnr.ram.speicher[0x51] = 0x3805;	// INC needs no operand: a number
		vnr.ram.speicher[0x52] = 0x5500;	// no instruction
		int[] worte = vnr.ram.getAllValues();
		// commentProgram turns the words into a listing; loading that listing back must yield the
		// same words.
		vnr.ram.initRam(EditableMemory_ProgramChange.commentProgram(worte, vnr.ram));
		assertArrayEquals(worte, vnr.ram.getAllValues());

		// A second memory built with other parameters, checked the same way and disposed in
		// finally.
		EditableMemory mips = new EditableMemory("", 400, 300, 1, 8, 32, 32, vnr);
		try {
			mips.setOpcodesSupported(false);
			mips.initRam("mips_instructions");
			worte = mips.getAllValues();
			mips.initRam(EditableMemory_ProgramChange.commentProgram(worte, mips));
			assertArrayEquals(worte, mips.getAllValues());
			// Word 2 of that program has all bits set and still comes back as -1.
			assertEquals(-1, worte[2]);
		} finally {
			mips.dispose();
		}
	}

	@Test
	public void programmeNachNamenOhneGrossKleinschreibung() {
		// The names mix upper and lower case; each must still load without an error window and
		// leave at least one word non-zero.
		for (String name : new String[] { "VNR_LoadAbs", "VNR_LoadStore", "VNR_Calculate", "VNR_Jump",
				"AllCommands", "LoadStore", "LoadStore2", "BubbleSort", "bubblesort_s", "CacheTest",
				"CacheTest2", "ReplaceTest", "Power", "Address", "3Address", "MIPS_Single",
				"MIPS_Instructions", "MIPS_Random" }) {
			vnr.ram.initRam(name);
			assertNull(name, showing(ErrorMessage.class));
			assertTrue(name, Arrays.stream(vnr.ram.speicher).anyMatch(w -> w != 0));
		}
		vnr.ram.initRam("");
		assertTrue(Arrays.stream(vnr.ram.speicher).allMatch(w -> w == 0x00ff));
	}

	@Test
	public void unbekanntesProgrammUndFalscheZeilenWerdenGemeldet() {
		vnr.ram.initRam("gibtsnicht");
		ErrorMessage meldung = showing(ErrorMessage.class);
		assertNotNull(meldung);
		// Disposed so that later showing(ErrorMessage.class) checks find no leftover window.
		meldung.dispose();
		assertTrue(Arrays.stream(vnr.ram.speicher).allMatch(w -> w == 0));

		// LDA #105 needs an operand wider than the low byte, and INC takes none, so both lines are
		// rejected and their cells stay 0, while the valid lines still load.
		vnr.ram.initRam("00    LDA #05\n01    LDA #105\n02    INC 3\n03    0abc\n");
		meldung = showing(ErrorMessage.class);
		assertNotNull(meldung);
		meldung.dispose();
		assertArrayEquals(new int[] { 0x1805, 0, 0, 0x0abc }, Arrays.copyOf(vnr.ram.speicher, 4));
	}

	@Test
	public void adressenUndWerteWerdenGefaltet() {
		// Addresses wrap modulo 256: -1 gives 255, and 259 gives 259 - 256 = 3.
		vnr.ram.setAddress(-1);
		assertEquals(255, vnr.ram.getAddress());
		vnr.ram.setAddress(259);
		assertEquals(3, vnr.ram.getAddress());
		// Values keep their low 16 bits: 0x12345 becomes 0x2345, and 0xffff is stored as the
		// signed word -1.
		vnr.ram.setValue(0x12345);
		assertEquals(0x2345, vnr.ram.getValue());
		vnr.ram.setValue(0xffff);
		assertEquals(-1, vnr.ram.speicher[3]);
	}

	@Test
	public void befehlstexteJeAdressierungsart() {
		// The range sets the digit count of toLongerOpcode: 65536 gives four hex digits, and 1L <<
		// 32 gives eight, zero-padded as in "0000181f". The extra true on toOpcode appends the
		// effect, "(PC := 1f)".
		long r = 65536;
		assertEquals("LDA 1f", SimpleMemory.toOpcode(0x111f, r));
		assertEquals("LDA (1f)", SimpleMemory.toOpcode(0x121f, r));
		assertEquals("LDA #1f", SimpleMemory.toOpcode(0x181f, r));
		assertEquals("INC", SimpleMemory.toOpcode(0x3800, r));
		assertEquals("JMP #1f (PC := 1f)", SimpleMemory.toOpcode(0x481f, r, true));
		assertEquals("3805", SimpleMemory.toLongerOpcode(0x3805, r));
		assertEquals("ffff", SimpleMemory.toLongerOpcode(-1, r));
		assertEquals("0000181f", SimpleMemory.toLongerOpcode(0x181f, 1L << 32));
	}
}
