/*
 * Drives MeinAufbau inside an AppletHost with AWT events dispatched straight to its components. A
 * value is entered into a register's input cell, the SimControl buttons and opcode checkbox are
 * operated, and the info dialog is opened and closed. It then checks which typed characters the
 * FormattedTextFieldAnyRadix1 of Testgelaende keeps under different values of the static
 * Rechner.NUMBERBASE. The helpers click and type stand in for the mouse and keyboard; no real
 * input device is used.
 */
package talrolin.baukasten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static talrolin.baukasten.AppletHost.showing;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import symantec.itools.awt.ImageButton;

/**
 * MeinAufbau (the sample of the Editor's code) with its SimControl and info dialog, and the bean
 * test frame Testgelaende.
 */
public class DemosTest {

   /**
    * A Button gets an ActionEvent. Any other component, such as an ImageButton, gets a left-button
    * press at (1, 1).
    */
   static void click(Component c) {
      c.dispatchEvent(c instanceof Button ? new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "")
            : new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
   }

   static void type(TextField f, String keys) throws Exception {
      // Each character goes out as a KEY_TYPED event on the event thread; invokeAndWait returns
      // only after the field has handled all of them.
      EventQueue.invokeAndWait(() -> {
         for (char ch : keys.toCharArray())
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
      });
   }

   @Test
   public void meinAufbauTakesARegisterValueAndRunsItsControlButtons() throws Exception {
      MeinAufbau m = new MeinAufbau();
      AppletHost host = AppletHost.start(m, 430, 270);
      try {
         Register16 reg = (Register16) ((RKWrapper) m.elements.get(0)).getRK();
         // A left press at (30, 40) on the applet falls on the register, its first element, and
         // must show its input cell.
         m.dispatchEvent(new MouseEvent(m, MouseEvent.MOUSE_PRESSED, 0, 0, 30, 40, 1, false,
               MouseEvent.BUTTON1));
         assertTrue(reg.inputCell.isVisible());
         // Selecting all first makes the typed text replace the cell's contents.
         reg.inputCell.selectAll();
         type(reg.inputCell, "beef");
         // Releasing Enter makes the register take the typed text.
         reg.inputCell.dispatchEvent(new KeyEvent(reg.inputCell, KeyEvent.KEY_RELEASED, 0, 0,
               KeyEvent.VK_ENTER, '\n'));
         // 16 bits, signed: shown as typed
         assertEquals(0xbeef - 0x10000, reg.getValue());
         assertEquals("beef", reg.valueExpanded);

         // SimControl is found among the showing windows, not through the applet.
         SimControl s = showing(SimControl.class);
         // Each direction button is pressed and then released, so the applet sees a complete
         // click.
         for (ImageButton b : new ImageButton[] {s.directionPlay, s.directionReverse, s.directionFast,
               s.directionRewind, s.directionBreakpoint}) {
            click(b);
            b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false,
                  MouseEvent.BUTTON1));
         }
         assertFalse(m.firstTime);
         click(s.buttonRepaint);
         click(s.buttonUpdate);
         // After Update the applet's scroll thread must be running.
         assertTrue(m.scrollThread.isAlive());
         reg.activate();
         // Restart must deactivate the register that was just activated.
         click(s.buttonRestart);
         assertFalse(reg.isActivated());
         s.checkboxOpcodes.setState(true);
         // Checkbox.setState fires no item listener, so the ItemEvent is dispatched by hand to
         // reach the applet's handler.
         s.checkboxOpcodes.dispatchEvent(new ItemEvent(s.checkboxOpcodes,
               ItemEvent.ITEM_STATE_CHANGED, "", ItemEvent.SELECTED));
         assertTrue(m.showOpcodes);
      } finally {
         host.close();
      }
   }

   @Test
   public void infoDialogShowsTheRechnerAndItsFreeMemoryUntilOk() throws Exception {
      MeinAufbau m = new MeinAufbau();
      AppletHost host = AppletHost.start(m, 430, 270);
      try {
         SimControl s = showing(SimControl.class);
         s.miUeber.dispatchEvent(new ActionEvent(s.miUeber, ActionEvent.ACTION_PERFORMED, "Info"));
         AboutRechnerDialog d = showing(AboutRechnerDialog.class);
         assertEquals("Mein Aufbau 0.1.0", d.nameAndVersion_label.getText());
         assertEquals("Max Mustermann", d.author_label.getText());
         // Clearing the label first proves that the text checked after the wait was written by a
         // refresh. The wait is REFRESH_TIME plus half a second.
         d.freeMemory_label.setText("");
         Thread.sleep(AboutRechnerDialog.REFRESH_TIME + 500);
         assertTrue(d.freeMemory_label.getText().startsWith("Speicher für Java (frei): "));
         click(d.okButton);
         assertFalse(d.isDisplayable());
      } finally {
         host.close();
      }
   }

   @Test
   public void beanFieldTakesOnlyDigitsOfTheBaseUpToItsMask() throws Exception {
      Testgelaende t = new Testgelaende();
      PrintStream out = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      try {
         t.show();
         TextField f = t.FormattedTextFieldAnyRadix1;
         // The expected texts show which characters the field kept. In base 10 it became "+0000"
         // from "a+". In base 16, starting from "000", it became "a1000" from "ga1b".
         Rechner.NUMBERBASE = 10;
         type(f, "a+");
         assertEquals("+0000", f.getText());
         Rechner.NUMBERBASE = 16;
         f.setText("000");
         type(f, "ga1b");
         assertEquals("a1000", f.getText());
         // System.out is redirected only around the button click, so the one printed line can be
         // compared. Finally restores it and resets the static NUMBERBASE to 16, so the change
         // made here does not carry into later tests.
         System.setOut(new PrintStream(printed, true));
         click(t.button1);
         assertEquals("Auf den Knopf geklickt!", printed.toString().trim());
      } finally {
         System.setOut(out);
         Rechner.NUMBERBASE = 16;
         t.dispose();
      }
   }
}
