/*
 * Starts Pipeline_1 in an AppletHost and drives it the way a user would: by events sent to the
 * buttons and choice of its control window, or by direct calls such as singleInstruction,
 * demonstrate and demonstrateBack. The components are looked up from the applet's element list,
 * and each test then checks the PC, the three memories and the stage captions. Setup order
 * matters: the host is started first, and only then are the control window and the components
 * searched for. The lookup helper and all assertions rely on these fields.
 */
package talrolin.baukasten;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Pipeline_1 in its host frame, driven through its control window: cycles forward and back,
 * restart, program choice, stage captions, info tips and cell editing; then add, sub, lw and sw.
 */
public class Pipeline_1Test {

   private Pipeline_1 p;
   private AppletHost host;
   private Pipeline_1_Control c;
   private Register16 pc;
   private List<EditableMemory> mem;	// instruction memory, register file, data memory
   private List<PipelineStageLabel> stufen;	// IF, ID, EX, MEM, WB

   @Before
   public void starte() {
      p = new Pipeline_1();
      host = AppletHost.start(p, 1012, 514);
      for (Window w : Window.getWindows())
         if (w instanceof Pipeline_1_Control && w.isShowing()) c = (Pipeline_1_Control) w;
      // The PC is the first Register16 in element order.
      pc = teile(Register16.class).get(0);
      mem = teile(EditableMemory.class);
      stufen = teile(PipelineStageLabel.class);
   }

   @After
   public void schliesse() {
      host.close();
   }

   /**
    * Unwraps each element through RKWrapper, so every element must be one or the cast fails. The
    * match is on the exact class, so subclasses are not collected. Results keep element order, and
    * the fixed indices used below rely on that order.
    */
   private <T> List<T> teile(Class<T> typ) {
      List<T> l = new ArrayList<>();
      for (Object w : p.elements) {
         Object k = ((RKWrapper) w).getRK();
         if (k.getClass() == typ) l.add(typ.cast(k));
      }
      return l;
   }

   /**
    * dispatchEvent handles the event at once on the calling thread, so the machine state has
    * already changed when this returns.
    */
   private static void druecke(Button b) {
      b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
   }

   /**
    * Takes the first caption line of each stage, in the same order as stufen.
    */
   private String[] beschriftungen() {
      return stufen.stream().map(s -> s.getLabel()[0]).toArray(String[]::new);
   }

   @Test
   public void einTaktVorUndZurueck() {
      druecke(c.buttonReverse);	// am Anfang ist kein Takt gespeichert: '<' laesst alles stehen
      assertEquals(0, pc.getValue());
      druecke(c.buttonPlay);
      druecke(c.buttonPlay);
      // Each cycle adds 4 to the PC: 0, then 4, then 8.
      assertEquals(8, pc.getValue());
      assertArrayEquals(new String[] {"", "lw $1, 8($2)", "", "", ""}, beschriftungen());
      assertTrue(mem.get(1).isActivated());
      assertFalse(mem.get(2).isActivated());
      druecke(c.buttonReverse);
      assertEquals(4, pc.getValue());
      assertEquals(4, pc.getDisplayValue());	// der PC zeigt den Wert nach dem Takt wie bei '>'
      assertEquals("lw $1, 8($2)", stufen.get(0).getLabel()[0]);
      assertTrue(mem.get(0).isActivated());
   }

   @Test
   public void fuenfTakteVorUndZurueck() {
      int[] reg = mem.get(1).getAllValues();
      druecke(c.buttonPlay);
      // The PC reaches 24 through one Play step (0 to 4) and then the five cycles of Fast (4 + 5 *
      // 4).
      druecke(c.buttonFast);
      assertEquals(24, pc.getValue());
      // The expected cell is computed from $2 as it was before the run. This holds as long as the
      // executed instructions leave $2 unchanged.
      mem.get(2).setAddress(reg[2] + 8);
      assertEquals(mem.get(2).getValue(), mem.get(1).getAllValues()[1]);	// lw $1, 8($2)
      // Rewind undoes the five Fast cycles together: the PC is back at 4 and the register file is
      // restored.
      druecke(c.buttonRewind);
      assertEquals(4, pc.getValue());
      assertArrayEquals(reg, mem.get(1).getAllValues());
      assertEquals("lw $1, 8($2)", stufen.get(0).getLabel()[0]);
   }

   @Test
   public void neustartUndProgrammwahl() {
      druecke(c.buttonFast);
      druecke(c.buttonRestart);
      assertEquals(0, pc.getValue());
      assertFalse(mem.get(1).isActivated());
      // Choice.select does not fire an ItemEvent when called from code, so the test dispatches one
      // itself.
      c.progChoice.select("mips_instructions");
      c.progChoice.dispatchEvent(new ItemEvent(c.progChoice, ItemEvent.ITEM_STATE_CHANGED,
            "mips_instructions", ItemEvent.SELECTED));
      assertEquals(0x8c010004, mem.get(0).getAllValues()[0]);
      druecke(c.buttonPlay);
      assertEquals("lw $1, 4($0)", stufen.get(0).getLabel()[0]);
      // WINDOW_CLOSING hides the control window.
      c.dispatchEvent(new WindowEvent(c, WindowEvent.WINDOW_CLOSING));
      assertFalse(c.isShowing());
   }

   @Test
   public void infoTipZeigtWerte() {
      // Index 2 is the third ALU in element order; the EX adder is expected to sit there.
      ALU alu = teile(ALU.class).get(2);
      mem.get(1).setAddress(2);
      // Sets $2 to 5 so that the EX tip reads 5 + 8. The sum 13 is shown as d because the number
      // base is 16.
      mem.get(1).setValue(5);
      for (int i = 0; i < 3; i++) druecke(c.buttonPlay);	// lw $1, 8($2) in EX
      p.showInfoTip(new Point(alu.upperLeft.x + alu.width / 2, alu.upperLeft.y + alu.height / 2));
      assertEquals("5 + 8 = d (>0)", p.infoTipLabel.getText());
      Point zelle0 = mem.get(0).getRessource().getLocation();
      // Moving 45 pixels right and 8 pixels down from the resource's corner is expected to land on
      // cell 0 of instruction memory.
      zelle0.translate(45, 8);
      p.showInfoTip(zelle0);
      assertEquals("(00) 2353070088 dez.", p.infoTipLabel.getText());	// 8c410008
   }

   @Test
   public void speicherzelleBearbeiten() {
      EditableMemory_Resource r = mem.get(0).getRessource();
      EditableTable tabelle = null;
      TextField feld = null;
      for (Component k : r.getComponents()) {
         if (k instanceof EditableTable) tabelle = (EditableTable) k;
         if (k instanceof TextField) feld = (TextField) k;
      }
      // A press at y = cellHeight + 5 falls into the second row, which is cell 1.
      tabelle.dispatchEvent(new MouseEvent(tabelle, MouseEvent.MOUSE_PRESSED, 0, 0, 5,
            tabelle.getCellHeight() + 5, 1, false));	// Zelle 1
      feld.setText("ac220008");
      // The Enter key release is what commits the field text into the selected cell.
      r.keyReleased(new KeyEvent(feld, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
      assertEquals(0xac220008, mem.get(0).getAllValues()[1]);
      druecke(c.buttonPlay);
      druecke(c.buttonPlay);
      assertEquals("sw $2, 8($1)", stufen.get(0).getLabel()[0]);
   }

   /** add, sub, lw und sw schreiben Registersatz und Datenspeicher im fuenften Takt. */
   @Test
   public void addSubLwSwNachFuenfTakten() {
      int[] befehle = new int[32];
      // A value of -1 in a cell stands for an empty slot in the pipeline.
      Arrays.fill(befehle, -1);	// Pipeline-Loecher
      befehle[0] = 0x00221820;	// add $3, $1, $2
      befehle[1] = 0x00412022;	// sub $4, $2, $1
      befehle[2] = 0x8C250004;	// lw $5, 4($1)
      befehle[3] = 0xAC220008;	// sw $2, 8($1)
      mem.get(0).setValue(befehle);
      int[] reg = {0, 3, 10, 0x55, 0x55, 0x55, 0x55, 0x55};
      mem.get(1).setValue(reg);
      int[] daten = mem.get(2).getAllValues();	// "3address": Zelle i = 3*i

      // After this call add has written back: $3 = $1 + $2 = 3 + 10 = 13.
      p.singleInstruction(true);
      assertArrayEquals(new String[] {"", "sw $2, 8($1)", "lw $5, 4($1)", "sub $4, $2, $1",
            "add $3, $1, $2"}, beschriftungen());
      reg[3] = 13;
      assertArrayEquals(reg, mem.get(1).getAllValues());
      p.demonstrate(true);
      // One more step lets sub write back: $4 = $2 - $1 = 10 - 3 = 7. Data memory is still
      // untouched.
      reg[4] = 7;
      assertArrayEquals(reg, mem.get(1).getAllValues());
      assertArrayEquals(daten, mem.get(2).getAllValues());
      p.demonstrate(true);
      int[] reg7 = reg.clone(), daten7 = daten.clone();
      // lw reads address $1 + 4 = 7, and cell 7 holds 3 * 7 = 21.
      reg7[5] = 21;
      // sw stores $2 = 10 at address $1 + 8 = 11.
      daten7[11] = 10;
      assertArrayEquals(reg7, mem.get(1).getAllValues());
      assertArrayEquals(daten7, mem.get(2).getAllValues());

      // Undoes only the last demonstrate step, leaving the state as it was after sub.
      p.demonstrateBack();
      assertEquals(24, pc.getValue());
      assertArrayEquals(reg, mem.get(1).getAllValues());
      assertArrayEquals(daten, mem.get(2).getAllValues());
   }
}
