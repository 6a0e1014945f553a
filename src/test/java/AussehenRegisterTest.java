import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

import talrolin.FormattedTextFieldAnyRadix;
import talrolin.baukasten.AppletHost;
import talrolin.baukasten.RKWrapper;
import talrolin.baukasten.Rechner;
import talrolin.baukasten.Register16;

/**
 * Aussehen_Register: a click on a register opens its input cell; the typed value, in the current
 * number base, becomes the register's value on Enter.
 */
public class AussehenRegisterTest {

   /** Clicks r at p, types text into the input cell that opened and presses Enter. */
   static void enter(Rechner r, Point p, String text) throws Exception {
      r.dispatchEvent(new MouseEvent(r, MouseEvent.MOUSE_PRESSED, 0, 0, p.x, p.y, 1, false,
            MouseEvent.BUTTON1));
      TextField cell = null;
      for (Component c : r.getComponents())
         if (c instanceof FormattedTextFieldAnyRadix && c.isVisible())
            cell = (TextField) c;
      TextField f = cell;
      EventQueue.invokeAndWait(() -> {
         f.selectAll();
         for (char ch : text.toCharArray())
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
         f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
      });
      assertFalse(f.isVisible());
   }

   @Test
   public void typedValuesGoIntoTheThreeRegisters() throws Exception {
      Rechner r = new Aussehen_Register();
      AppletHost host = AppletHost.start(r, 400, 300);
      try {
         Register16[] reg = new Register16[3];
         for (int i = 0; i < 3; i++)
            reg[i] = (Register16) ((RKWrapper) r.elements.get(i)).getRK();
         enter(r, reg[0].getCoordinates("left"), "1a2b");
         assertEquals(0x1a2b, reg[0].getValue());
         // the low byte of the split register (its right half)
         Point right = reg[1].getCoordinates("right");
         enter(r, new Point(right.x - 5, right.y), "12");
         assertEquals(0x12, reg[1].getValue());
         Rechner.NUMBERBASE = 10;
         enter(r, reg[2].getCoordinates("left"), "99");
         assertEquals(99, reg[2].getValue());
      } finally {
         Rechner.NUMBERBASE = 16;
         host.close();
      }
   }
}
