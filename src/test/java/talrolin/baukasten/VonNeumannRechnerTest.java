package talrolin.baukasten;

import static org.junit.Assert.*;
import static talrolin.baukasten.AppletHost.allShowing;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.ItemSelectable;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Von-Neumann-Rechner as a user runs it: the buttons, choices and menus of its control window,
 * the help pane, the instruction trace, register editing and info tips; then the instruction set.
 */
public class VonNeumannRechnerTest {

   private Von_Neumann_Rechner v;
   private SimControl c;
   private AppletHost host;

   @Before
   public void start() {
      v = new Von_Neumann_Rechner();
      host = AppletHost.start(v, 510, 490);
      c = v.SimControl;
   }

   @After
   public void close() {
      host.close();
      Rechner.NUMBERBASE = 16;
      Rechner.expandNumbers = true;
   }

   /** Presses a button of the control window, or picks a menu item, as the user does: on the
    *  event thread, which a trace window taking the focus would otherwise deadlock with. */
   private static void press(Object b) {
      try {
         EventQueue.invokeAndWait(() -> click(b));
      } catch (Exception e) {
         throw new IllegalStateException(e);
      }
   }

   private static void click(Object b) {
      if (b instanceof MenuItem) {
         ((MenuComponent) b).dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
      } else if (b instanceof java.awt.Button) {
         ((Component) b).dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
      } else {
         Component k = (Component) b;
         k.dispatchEvent(new MouseEvent(k, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
         k.dispatchEvent(new MouseEvent(k, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false));
      }
   }

   /** Checks or unchecks a checkbox (menu item), or confirms a choice, and tells its listeners. */
   private static void check(ItemSelectable box, boolean state) {
      if (box instanceof CheckboxMenuItem) ((CheckboxMenuItem) box).setState(state);
      else if (box instanceof java.awt.Checkbox) ((java.awt.Checkbox) box).setState(state);
      ItemEvent e = new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, "",
            state ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
      if (box instanceof MenuComponent) ((MenuComponent) box).dispatchEvent(e);
      else ((Component) box).dispatchEvent(e);
   }

   private void choose(String program) {
      c.progChoice.select(program);
      check(c.progChoice, true);
   }

   /** The lines the help pane shows. */
   private String help() {
      return String.join("\n", v.helpText.getParsedText().lines);
   }

   /** Clicks at p into the applet and types text into the register's input cell. */
   private void enter(Register16 r, Point p, String text) {
      v.dispatchEvent(new MouseEvent(v, MouseEvent.MOUSE_PRESSED, 0, 0, p.x, p.y, 1, false,
            MouseEvent.BUTTON1));
      r.inputCell.setText(text);
      r.inputCell.dispatchEvent(new KeyEvent(r.inputCell, KeyEvent.KEY_RELEASED, 0, 0,
            KeyEvent.VK_ENTER, '\n'));
   }

   @Test
   public void loadsThenStepsPhasesForwardAndBackWithTheirHelp() {
      assertEquals(LoadProgress.WAITLENGTH, v.wm.waitbar.getText().length());
      assertFalse(v.wm.isDisplayable());

      check(c.checkboxDecode, true);
      for (int i = 0; i < 6; i++) press(c.directionPlay);
      assertTrue(help(), help().startsWith("DECODE"));
      assertEquals(1, v.pc.getValue());
      assertArrayEquals(new String[] {"pcInc", "end"}, v.pcIncOutputBus.getActivationState());

      press(c.directionPlay);
      press(c.directionPlay);
      assertTrue(help(), help().startsWith("LDA absol."));
      assertTrue(help(), help().contains("(Schritt 1 von 2)"));
      assertArrayEquals(new String[] {"ireg", "aluOutput"}, v.dbus.getActivationState());
      press(c.directionPlay);
      // The lit accumulator shows the value it just took.
      assertEquals("0038", v.akku.valueExpanded);
      press(c.directionReverse);
      press(c.directionReverse);
      assertTrue(help(), help().startsWith("DECODE"));
      assertEquals(0, v.dbus.getActivationState().length);
   }

   @Test
   public void stepBackFromAnUntakenJumpReturnsToItsFetch() throws Exception {
      choose("Alles 0000");
      v.ram.speicher[0] = 0x5205;   // JNZ 05, the zero flag is set
      for (int i = 0; i < 9 && v.c_state != 86; i++) press(c.directionPlay);
      assertEquals(86, v.c_state);
      Thread back = new Thread(() -> click(c.directionReverse));
      back.start();
      back.join(10000);
      if (back.isAlive()) back.stop();   // else the endless replay would block the close
      assertFalse("the step back does not return", back.isAlive());
      assertEquals(82, v.n_state);
      assertTrue(v.demonstrationReady);
   }

   @Test
   public void instructionsForwardAndBackWithTraceAndPendingInstruction() {
      choose("Alle Befehle");
      check(c.cbmiShowTrace, true);
      ConsoleWindow trace = Rechner.traceWindow;
      assertTrue(trace.isShowing());
      press(trace.buttonClear);
      check(trace.checkboxVerbose, false);
      press(c.directionFast);
      press(c.directionFast);
      assertEquals("\n--NOP\n--IN 48\n", trace.textArea1.getText());
      // OUT (0x71) is up next.
      assertTrue(help(), help().endsWith("(OUT mem - Daten an Peripherieger\u00e4t senden)"));

      int[] before = v.ram.getAllValues();
      press(c.directionFast);
      press(c.directionRewind);
      assertEquals(2, v.pc.getValue());
      assertArrayEquals(before, v.ram.getAllValues());
      assertTrue(help(), help().endsWith("(OUT mem - Daten an Peripherieger\u00e4t senden)"));
      press(c.directionRewind);
      assertEquals(1, v.pc.getValue());
      // The IREG shows the restored NOP, as low and high byte.
      assertEquals(0x1000, v.ireg.getValue());
      assertArrayEquals(new int[] {0x00, 0x10}, v.ireg.getAllDisplayValues());

      check(trace.checkboxVerbose, true);
      press(c.directionFast);
      String text = trace.textArea1.getText();
      assertTrue(text, text.endsWith("--IN 48 (1, 2, 3)\n"));
   }

   @Test
   public void runsToTheBreakpointRestartsAndReportsErrors() {
      int errors = allShowing(ErrorMessage.class).size();
      // Nothing to go back to yet: the error window says so, "<<" included.
      press(c.directionRewind);
      assertTrue(allShowing(ErrorMessage.class).stream().anyMatch(w -> ((ErrorMessage) w).messageLabel
            .getParsedText().parsedText.startsWith("'<<': Keine weiteren")));
      choose("Alle Befehle");
      press(c.directionBreakpoint);
      assertEquals(errors + 2, allShowing(ErrorMessage.class).size());
      v.ram.setBreakpoint(0x0f, true);
      press(c.directionBreakpoint);
      assertEquals(0x0f, v.pc.getValue());
      assertEquals(0xc5, v.akku.getValue());
      assertEquals(6, v.ram.getAllValues()[0x31]);
      for (int i = 0; i < 4; i++) press(c.directionPlay);
      assertArrayEquals(new int[] {0x03, 0x3c}, v.ireg.getAllDisplayValues());   // SHL #03
      // Choosing a program restarts the machine, and its registers show that.
      choose("Alles 0000");
      assertEquals("0000", v.akku.valueExpanded);

      press(c.buttonRestart);
      assertArrayEquals(new int[4], new int[] {v.pc.getValue(), v.akku.getValue(),
            v.ireg.getValue(), v.ram.getAllValues()[0x31]});
      assertArrayEquals(new int[] {0, 0}, v.ireg.getAllDisplayValues());

      // Opcode 00 is no instruction: the machine reports it and goes on with the next cell.
      choose("Alles 00ff");
      press(c.directionFast);   // after a restart, the first press only shows the instruction
      press(c.directionFast);
      assertEquals(errors + 3, allShowing(ErrorMessage.class).size());
      assertEquals(1, v.pc.getValue());
   }

   @Test
   public void showsAndTakesDecimalNumbersAndEditsRegistersByteWise() {
      check(c.cbmiDezimal, true);
      assertEquals("06200", v.ram.displaySpeicher[0]);
      enter(v.akku, v.akku.getCoordinates("left"), "1000");
      assertEquals(1000, v.akku.getValue());
      // A click on the left half of the IREG edits its high byte, on the right half its low byte.
      Point p = v.ireg.getCoordinates("left");
      enter(v.ireg, new Point(p.x + 5, p.y), "65");
      enter(v.ireg, new Point(v.ireg.getCoordinates("right").x - 5, p.y), "5");
      assertEquals(0x4105, v.ireg.getValue());

      check(c.cbmiErweitern, false);
      assertEquals("6200", v.ram.displaySpeicher[0]);
      press(c.miStandard);
      assertEquals(16, Rechner.NUMBERBASE);
      assertTrue(c.cbmiErweitern.getState() && !c.cbmiDezimal.getState());
      assertEquals("1838", v.ram.displaySpeicher[0]);
      // Bytes of values from 8000 on: as typed, and as set and shown on the next activation.
      enter(v.ireg, new Point(p.x + 5, p.y), "c3");
      enter(v.ireg, new Point(v.ireg.getCoordinates("right").x - 5, p.y), "d4");
      assertEquals((short) 0xc3d4, v.ireg.getValue());
      v.ireg.setValue(0x80ff);
      v.ireg.activate();
      assertArrayEquals(new int[] {0xff, 0x80}, v.ireg.getAllDisplayValues());
   }

   @Test
   public void notInvertsTheAkkuAndGoesOn() {
      int errors = allShowing(ErrorMessage.class).size();
      choose("Alles 0000");
      v.ram.speicher[0] = 0x18f0;   // LDA #f0
      v.ram.speicher[1] = 0x3600;   // NOT
      press(c.directionFast);
      press(c.directionFast);
      assertEquals((short) 0xff0f, v.akku.getValue());
      assertEquals(2, v.pc.getValue());
      assertEquals(errors, allShowing(ErrorMessage.class).size());
   }

   @Test
   public void restingOnTheRamShowsItsCellAndInfoShowsTheVersion() throws Exception {
      for (Component table : v.ram.getRessource().getComponents())
         if (table instanceof EditableTable)
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, 3, 3, 0, false));
      Thread.sleep(1200);
      EventQueue.invokeAndWait(() -> { });
      assertTrue(v.infoTipPanel.isVisible());
      assertEquals("Programm- und Datenspeicher: (00) LDA #38", v.infoTipLabel.getText());

      press(c.miUeber);
      AboutRechnerDialog about = (AboutRechnerDialog) allShowing(AboutRechnerDialog.class).get(0);
      assertEquals(Von_Neumann_Rechner.VERSIONSTRING, about.nameAndVersion_label.getText());
      assertEquals("Erika Beispiel", about.author_label.getText());
      assertTrue(about.freeMemory_label.getText()
            .matches("Speicher f\u00fcr Java \\(frei\\): \\d+ \\(\\d+\\) Bytes"));
      press(about.okButton);
      assertFalse(about.isDisplayable());
   }

   @Test
   public void everyInstructionOfAllCommandsDoesWhatTheInstructionSetSays() {
      choose("Alle Befehle");
      // PC and accumulator after each instruction, as the comments of allcommands.prg say.
      int[][] after = {{0x01, 0}, {0x02, 0}, {0x03, 0}, {0x04, 6}, {0x05, 6}, {0x06, 6}, {0x07, 9},
         {0x08, 7}, {0x09, 0x15}, {0x0a, 0x0a}, {0x0b, 0x0a}, {0x0c, 0x3a}, {0x0d, 0xc5}, {0x0e, 0xc6},
         {0x0f, 0xc5}, {0x10, 0x628}, {0x11, 0x314}, {0x12, 0x314}, {0x13, 0x314}, {0x15, 0x314},
         {0x16, 0}, {0x18, 0}, {0x19, 0}, {0x1a, -1}, {0x1c, -1}, {0x1e, -1}, {0x1f, -1}, {0x21, -1},
         {0x00, -1}};
      for (int[] a : after) {
         if (v.pc.getValue() == 0x16) {
            // JZE 39 reads its target from cell 39, and the RAM lights that cell.
            for (int i = 0; i < 9 && !(v.c_state == 81 && v.demonstrationStep == 3); i++)
               press(c.directionPlay);
            assertEquals(0x39, v.ram.getAddress());
         }
         press(c.directionFast);
         assertArrayEquals(a, new int[] {v.pc.getValue(), v.akku.getValue()});
         // The help pane ends the instruction and names the next one, once.
         assertEquals(help(), 2, help().split("anstehende Befehl").length);
      }
      int[] ram = v.ram.getAllValues();
      assertEquals(6, ram[0x31]);
      assertEquals(0x314, ram[0x38]);
      assertEquals(0x38, v.jreg.getValue());
   }
}
