package talrolin.baukasten;

import static org.junit.Assert.*;
import static talrolin.baukasten.AppletHost.allShowing;
import static talrolin.baukasten.AppletHost.find;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Speicherhierarchie: Cache-Einstellungen, Schritte mit Cache, Statistik und Steuerfenster. */
public class SpeicherhierarchieTest {

	private static Speicherhierarchie sh;
	private static SimControlSpeicherhierarchie control;
	private static CacheControl cc;
	private static AppletHost host;
	private static String startProgramm; // Auswahl im Steuerfenster gleich nach dem Start

	@BeforeClass
	public static void starten() {
		sh = new Speicherhierarchie();
		host = AppletHost.start(sh, 775, 490);
		control = (SimControlSpeicherhierarchie) sh.SimControl;
		startProgramm = control.progChoice.getSelectedItem();
		// Der allererste Schritt holt die Uebergabe nach; danach beginnt jeder Lauf mit ihr.
		klicke(control.directionPlay, 1);
		for (Window w : Window.getWindows())
			if (w instanceof CacheControl) cc = (CacheControl) w;
	}

	@AfterClass
	public static void beenden() {
		host.close();
	}

	/** Standardeinstellungen des Caches, leerer Speicher, Neustart. */
	@Before
	public void grundstellung() {
		waehle(cc.cacheSizeChoice, "8");
		waehle(cc.lineSizeChoice, "1");
		waehle(cc.associativityChoice, "direct mapped");
		waehle(cc.writeModeChoice, "write through");
		waehle(cc.replaceModeChoice, "zuf\u00e4llig");
		waehle(control.progChoice, "Alles 0000");
		druecke(control.buttonRestart);
	}

	private static void waehle(Choice c, String eintrag) {
		c.select(eintrag);
		c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, eintrag, ItemEvent.SELECTED));
	}

	private static void druecke(Button b) {
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	/** Klick auf einen Pfeilknopf (ImageButton) des Steuerfensters. */
	private static void klicke(Component b, int mal) {
		for (int i = 0; i < mal; i++) {
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false));
		}
	}

	private static void waehle(MenuItem mi) {
		mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getLabel()));
	}

	/** Liest adr ueber den Cache und liefert den Ergebniscode des Tag-Speichers. */
	private static int lies(int adr) {
		sh.jreg.setValue(adr);
		sh.tag.readRam(sh.jreg, 255);
		return sh.tag.getLastResult();
	}

	private static int schreibe(int adr, int wert) {
		sh.jreg.setValue(adr);
		sh.tag.writeRam(sh.jreg, wert, 255);
		return sh.tag.getLastResult();
	}

	/** Anzeige der Statistik fuer einen Ergebniscode des Tag-Speichers. */
	private static String stat(int code) {
		return sh.statInfo.codeLabels[java.util.Arrays.asList(0x410, 0x420, 0x421, 0x422, 0x430, 0x431,
			0x432, 0x438, 0x440, 0x448).indexOf(code)].getText();
	}

	@Test
	public void cacheGroesseUndAbschalten() {
		waehle(cc.cacheSizeChoice, "16");
		assertEquals(16, sh.cache.getMemorySize());
		assertEquals(16, sh.tag.getMemorySize());
		waehle(cc.cacheSizeChoice, "(deaktiviert)");
		assertEquals(0x421, lies(0x14)); // am Cache vorbei
		assertFalse(sh.tag.isValid(4));
		waehle(cc.cacheSizeChoice, "8");
		assertEquals(0x420, lies(0x14));
		assertTrue(sh.tag.isValid(4));
	}

	@Test
	public void zeilengroesseFuelltGanzeZeile() {
		sh.ram.speicher[0x15] = 0x4711;
		waehle(cc.lineSizeChoice, "2");
		assertEquals(4, sh.tag.getMemorySize());
		assertEquals(0x420, lies(0x14));
		assertEquals(0x4711, sh.cache.speicher[5]);
		assertEquals(0x410, lies(0x15)); // dieselbe Zeile: Treffer
	}

	@Test
	public void assoziativitaetUndLruErsetzung() {
		waehle(cc.associativityChoice, "voll");
		assertTrue(sh.tag.isFullyAssociative());
		waehle(cc.associativityChoice, "zweifach");
		waehle(cc.replaceModeChoice, "least recently used");
		assertEquals(2, sh.tag.getAssociativity());
		// 0x10, 0x20 und 0x30 gehoeren in dieselbe Menge aus zwei Zeilen.
		lies(0x10);
		lies(0x20);
		lies(0x10);
		assertEquals(0x420, lies(0x30)); // verdraengt 0x20, am laengsten unbenutzt
		assertEquals(0x410, lies(0x10));
		assertEquals(0x420, lies(0x20));
		// Voll assoziativ, acht Zeilen: 0x10 bleibt die am laengsten unbenutzte, auch nach acht Zugriffen.
		waehle(cc.associativityChoice, "voll");
		for (int adr = 0x10; adr <= 0x17; adr++) lies(adr);
		lies(0x11);
		lies(0x18);
		assertEquals(0x410, lies(0x12));
		assertEquals(0x420, lies(0x10));
	}

	@Test
	public void vollAssoziativBleibtUndDirtyZeilenErreichenDenRam() {
		int fehler = allShowing(ErrorMessage.class).size();
		waehle(cc.associativityChoice, "voll");
		waehle(cc.cacheSizeChoice, "16");
		waehle(cc.lineSizeChoice, "2");
		assertTrue(sh.tag.isFullyAssociative());
		assertEquals("voll", cc.associativityChoice.getSelectedItem());
		lies(0x10);
		assertEquals(0x410, lies(0x10));
		// write back: die dirty Zeile wird vor dem Umbau des Caches zurueckgeschrieben
		waehle(cc.writeModeChoice, "write back");
		lies(0x16);
		assertEquals(0x430, schreibe(0x16, 0x33)); // Treffer, die Zeile wird dirty
		waehle(cc.cacheSizeChoice, "8");
		assertTrue(sh.tag.isFullyAssociative());
		assertEquals(0x33, sh.ram.speicher[0x16]);
		// Vierfach mit so vielen Zeilen wie Wegen bleibt vierfach: Groesse 32 gibt zwei Mengen.
		waehle(cc.lineSizeChoice, "4");
		waehle(cc.cacheSizeChoice, "16");
		waehle(cc.associativityChoice, "vierfach");
		waehle(cc.cacheSizeChoice, "32");
		assertEquals("vierfach", cc.associativityChoice.getSelectedItem());
		assertEquals(4, sh.tag.getAssociativity());
		assertFalse(sh.tag.isFullyAssociative());
		assertEquals(fehler, allShowing(ErrorMessage.class).size());
	}

	@Test
	public void schreibmodi() {
		assertEquals(0x440, schreibe(0x16, 0x1234)); // write through: sofort im RAM
		assertEquals(0x1234, sh.ram.speicher[0x16]);

		waehle(cc.writeModeChoice, "write back");
		assertEquals(0x431, schreibe(0x16, 0x5678));
		assertEquals(0x1234, sh.ram.speicher[0x16]);
		assertTrue(sh.tag.isDirty(6));
		assertEquals(0x422, lies(0x1e)); // verdraengt die Zeile und schreibt sie zurueck
		assertEquals(0x5678, sh.ram.speicher[0x16]);

		waehle(cc.lineSizeChoice, "2");
		assertEquals(0x438, schreibe(0x25, 0x4321)); // Fehlzugriff: nur in den RAM
		assertEquals(0x4321, sh.ram.speicher[0x25]);
		lies(0x16);
		schreibe(0x16, 0x6789); // Treffer: die Zeile wird dirty
		waehle(cc.writeModeChoice, "write through"); // der Wechsel schreibt sie zurueck
		assertEquals(0x6789, sh.ram.speicher[0x16]);
	}

	@Test
	public void writeBackImProgrammZaehltJedenZugriffEinmal() {
		assertEquals("Bubble Sort (gleiche Daten)", startProgramm); // das Programm, das init laedt
		waehle(cc.writeModeChoice, "write back");
		waehle(control.progChoice, "Cachetest 2");
		assertEquals("cachetest2", sh.PROGRAM);
		// Zweiter Durchlauf: LDA 14 trifft auf die Zeile, die STA #24 dirty hinterliess.
		klicke(control.directionFast, 6);
		assertEquals("1", stat(0x422));
		assertEquals("1", stat(0x431));
		assertEquals(0x33, sh.ram.speicher[0x24]);
		assertEquals("5", sh.statInfo.instructionsLabel.getText());
	}

	@Test
	public void inZaehltDenSchreibzugriff() {
		sh.ram.speicher[0] = 0x6110; // IN 10
		klicke(control.directionFast, 2);
		assertEquals("21", sh.statInfo.cyclesLabel.getText()); // Holen (10 + 1), Schreiben 10
	}

	@Test
	public void schritteZurueckUndBreakpointMitStatistik() {
		waehle(control.progChoice, "Cachetest 1");
		klicke(control.directionPlay, 5); // Uebergabe, dann Holen bis zum Fuellen der Zeile
		assertTrue(sh.cache.activated && sh.tag.activated);
		assertEquals("1", stat(0x420));
		assertEquals("10", sh.statInfo.cyclesLabel.getText());
		klicke(control.directionReverse, 2);
		assertEquals("0", stat(0x420));

		klicke(control.directionFast, 1);
		assertEquals("1", sh.statInfo.instructionsLabel.getText());
		klicke(control.directionRewind, 1);
		assertEquals("0", sh.statInfo.instructionsLabel.getText());

		sh.ram.setBreakpoint(3, true);
		klicke(control.directionBreakpoint, 1);
		assertEquals(3, sh.pc.getValue());
		assertEquals("3", sh.statInfo.instructionsLabel.getText());
		assertEquals("5", stat(0x420));
		assertEquals("1", stat(0x440));
		assertEquals("64", sh.statInfo.cyclesLabel.getText()); // 3 x Holen (10 + 1), 2 x Lesen 10, Addieren 1, Schreiben 10
		sh.ram.setBreakpoint(3, false);
	}

	@Test
	public void schrittZurueckNachNichtAusgefuehrtemSprung() throws Exception {
		sh.ram.speicher[0] = 0x5205; // JNZ 05, das Zero-Flag ist gesetzt
		for (int i = 0; i < 12 && sh.c_state != 0x56; i++) klicke(control.directionPlay, 1);
		assertEquals(0x56, sh.c_state);
		Thread zurueck = new Thread(() -> klicke(control.directionReverse, 1));
		zurueck.start();
		zurueck.join(10000);
		if (zurueck.isAlive()) zurueck.stop(); // sonst sperrte die endlose Wiederholung das Applet
		assertFalse("der Schritt zurueck kehrt nicht zurueck", zurueck.isAlive());
		assertEquals(0x52, sh.n_state);
		assertTrue(sh.demonstrationReady);
	}

	@Test
	public void validUndDirtyUmschalten() {
		waehle(cc.writeModeChoice, "write back");
		taste('v');
		assertTrue(sh.tag.isValid(2));
		taste('i');
		assertTrue(sh.tag.isDirty(2));
		taste('i');
		taste('v');
		assertFalse(sh.tag.isValid(2) || sh.tag.isDirty(2));
	}

	/** Oeffnet Zeile 2 des Tag-Speichers und drueckt dort die Taste. */
	private static void taste(char taste) {
		EditableTable tabelle = find(sh.tag.getRessource(), EditableTable.class);
		TextField eingabe = find(sh.tag.getRessource(), TextField.class);
		tabelle.dispatchEvent(new MouseEvent(tabelle, MouseEvent.MOUSE_PRESSED, 0, 0, 1,
			2 * tabelle.getCellHeight() + 1, 1, false));
		eingabe.dispatchEvent(new KeyEvent(eingabe, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, taste));
	}

	@Test
	public void adresseInTagIndexByte() {
		waehle(cc.lineSizeChoice, "2");
		waehle(control.progChoice, "Cachetest 1");
		klicke(control.directionPlay, 8); // LDA 14, Schritt 1: ireg treibt den Adressbus
		AddressExplainer ax = find(sh, AddressExplainer.class);
		assertEquals("02", ax.tagArea.getText());
		assertEquals("2", ax.indexArea.getText());
		assertEquals("0", ax.byteArea.getText());
		assertEquals("00010", ax.tagAreaBin.getText());
		assertEquals("10", ax.indexAreaBin.getText());
	}

	@Test
	public void neustartLeertCacheUndStatistik() {
		waehle(cc.writeModeChoice, "write back");
		waehle(control.progChoice, "Cachetest 1");
		klicke(control.directionFast, 4); // STA #16 hinterlaesst eine dirty Zeile
		assertTrue(sh.tag.isDirty(6));
		druecke(control.buttonRestart);
		assertFalse(sh.tag.isValid(6) || sh.tag.isValid(4));
		assertEquals(0, sh.cache.speicher[4]);
		assertEquals(0, sh.ram.speicher[0x16]); // das Programm steht wieder unveraendert im RAM
		assertEquals("0", sh.statInfo.cyclesLabel.getText());
		assertEquals("-", sh.statInfo.hitRateLabel.getText());
		assertTrue(sh.helpText.getText().contains("Das Speichersystem wird")); // Holen ueber den Cache
	}

	@Test
	public void menueZeigtUndVerbirgtFenster() {
		waehle(control.miCacheShow);
		assertTrue(cc.isShowing());
		waehle(control.miCacheHide);
		assertFalse(cc.isShowing());
		waehle(control.miStatShow);
		assertTrue(sh.statInfo.isShowing());
		waehle(control.miStatHide);
		assertFalse(sh.statInfo.isShowing());
		waehle(control.miColorShow);
		assertTrue(control.colorControl.isShowing());
		waehle(control.miColorHide);
		assertFalse(control.colorControl.isShowing());
		// Der Schliessknopf verbirgt die Fenster ebenso.
		for (Window w : new Window[] {cc, control.colorControl}) {
			w.setVisible(true);
			w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
			assertFalse(w.isShowing());
		}
	}
}
