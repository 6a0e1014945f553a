/*
 * Starts the Aussehen_ALU and Aussehen_Adder demos in an AppletHost and checks each click in two
 * ways: through the ALU objects' isActivated flags and through the pixels of the offscreen image.
 * alu unwraps one entry of the Rechner's elements. click delivers a mouse press at (5, 5) on the
 * event thread. lit counts pixels of ALU_COLOR_ACTIVATED inside an ALU's box. Each test closes its
 * host in finally, so no frame outlives it.
 */
import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import talrolin.baukasten.ALU;
import talrolin.baukasten.AppletHost;
import talrolin.baukasten.RKWrapper;
import talrolin.baukasten.Rechner;

/** The ALU and Adder demo applets: a click switches their components on and off. */
public class AluDemosTest {

   private static ALU alu(Rechner r, int i) {
      return (ALU) ((RKWrapper) r.elements.elementAt(i)).getRK();
   }

   private static void click(Rechner r) throws Exception {
      // invokeAndWait returns only after the press has been dispatched, so the assertions that
      // follow see what the handler did.
      EventQueue.invokeAndWait(() ->
         r.dispatchEvent(new MouseEvent(r, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
   }

   /** Pixels in the colour of an activated ALU inside the box of a. */
   private static int lit(Rechner r, ALU a) {
      Point p = a.getCoordinates("leftTop");
      int n = 0;
      // The offscreen image is read while holding the Rechner's monitor, so no other code
      // synchronized on the same object runs during the count.
      synchronized (r) {
         BufferedImage img = (BufferedImage) r.offScreenImage;
         // The scan is clipped to the image and includes the far edge: a box at x 10 with width 50
         // scans columns 10 through 60.
         for (int x = Math.max(p.x, 0); x <= Math.min(p.x + a.getSize().width, img.getWidth() - 1); x++)
            for (int y = Math.max(p.y, 0); y <= Math.min(p.y + a.getSize().height, img.getHeight() - 1); y++)
               if (img.getRGB(x, y) == r.ALU_COLOR_ACTIVATED.getRGB())
                  n++;
      }
      return n;
   }

   @Test
   public void clickTogglesBothAlus() throws Exception {
      Aussehen_ALU r = new Aussehen_ALU();
      AppletHost host = AppletHost.start(r, 350, 120);
      try {
         ALU upright = alu(r, 0), turned = alu(r, 1);
         // Fixes where the second ALU's upper input lies, before any click.
         assertEquals(new Point(196, 30), turned.getCoordinates("upperInput"));
         click(r);
         assertTrue(upright.isActivated() && turned.isActivated());
         assertTrue(lit(r, upright) > 0 && lit(r, turned) > 0);
         click(r);
         // The second click must switch both off again, and no pixel of either box may keep the
         // activated colour.
         assertFalse(upright.isActivated() || turned.isActivated());
         assertEquals(0, lit(r, upright) + lit(r, turned));
      } finally {
         host.close();
      }
   }

   @Test
   public void adderStandsAtItsCornerAndClickLightsIt() throws Exception {
      Aussehen_Adder r = new Aussehen_Adder();
      AppletHost host = AppletHost.start(r, 400, 300);
      try {
         ALU adder = alu(r, 0);
         assertEquals(new Point(10, 20), adder.getCoordinates("leftTop"));
         assertEquals(new Point(10, 30), adder.getCoordinates("upperInput"));
         click(r);
         assertTrue(adder.isActivated());
         assertTrue(lit(r, adder) > 0);
      } finally {
         host.close();
      }
   }
}
