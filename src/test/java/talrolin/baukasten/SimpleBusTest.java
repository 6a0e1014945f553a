/*
 * Checks SimpleBus through what it paints. The helpers count pixels in the activated colour on the
 * offscreen image, or compare whole snapshots of it. host() builds a bare Rechner that only
 * carries colours and a 300 x 200 image for a bus to paint into. The tests cover edge geometry,
 * activation along the trunk, locking, and keeping activation state across rebuilt buses. The full
 * Von-Neumann-Rechner tests step it with Play presses.
 */
package talrolin.baukasten;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * SimpleBus: the buses of the Von-Neumann-Rechner while it steps, and the rules the applets rest
 * on (edge end points from the legs, activation along trunk and edges, activation state by names).
 */
public class SimpleBusTest {

   /** Pixels in the activated colour on the middle half of the bus line from a to b. */
   public static int lit(Rechner r, Point a, Point b) {
      // A quarter is trimmed from each end. For a = (20, 0) and b = (20, 100), qy = 25, so y runs
      // from 25 to 74.
      int x0 = Math.min(a.x, b.x), x1 = Math.max(a.x, b.x), qx = (x1 - x0) / 4;
      int y0 = Math.min(a.y, b.y), y1 = Math.max(a.y, b.y), qy = (y1 - y0) / 4;
      int n = 0, rgb = r.REG_COLOR_ACTIVATED.getRGB();
      synchronized (r) {
         BufferedImage img = (BufferedImage) r.offScreenImage;
         // On a vertical or horizontal line, one span would be empty. It is widened by LINEWIDTH
         // so that the stroke's pixels are counted.
         for (int x = x0 + qx; x < x1 - qx + (x0 == x1 ? r.LINEWIDTH : 0); x++)
            for (int y = y0 + qy; y < y1 - qy + (y0 == y1 ? r.LINEWIDTH : 0); y++)
               if (img.getRGB(x, y) == rgb)
                  n++;
      }
      return n;
   }

   public static int[] snapshot(Rechner r) {
      synchronized (r) {
         BufferedImage img = (BufferedImage) r.offScreenImage;
         // Reads the whole image as one ARGB array, row by row.
         return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
      }
   }

   /** The scroll timer's handler moves the stripes (after a first call has drawn the current state). */
   public static void assertScrolls(Rechner r) {
      r.scrollAll();
      int[] before = snapshot(r);
      r.scrollAll();
      assertFalse(Arrays.equals(before, snapshot(r)));
   }

   /** A Rechner that only hosts components and paints into a 300 x 200 image. */
   private static Rechner host() {
      Rechner r = new Von_Neumann_Rechner();
      // An empty element list means nothing else is painted into the image.
      r.elements = new Vector();
      // The colours must be chosen before painting, since lit compares against
      // REG_COLOR_ACTIVATED.
      r.chooseColors();
      r.offScreenImage = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
      r.offScreenGC = r.offScreenImage.getGraphics();
      return r;
   }

   /** Presses the Play button of the control window, as the user steps the machine. */
   private static void play(Von_Neumann_Rechner r) throws Exception {
      Component b = r.SimControl.directionPlay;
      // Press and release both run on the event thread, and play returns only when they have been
      // handled.
      EventQueue.invokeAndWait(() -> {
         b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
         b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false));
      });
   }

   @Test
   public void fetchLightsAddressBusFromPcThenDataBusToIreg() throws Exception {
      Von_Neumann_Rechner r = new Von_Neumann_Rechner();
      AppletHost host = AppletHost.start(r, 510, 490, "PROGRAM", "zero");
      try {
         play(r);
         // The first step drives the address bus from the pc edge to the trunk start; the ireg
         // edge stays dark.
         assertArrayEquals(new String[] {"pc", "start"}, r.abus.getActivationState());
         Point b = r.abus.getCoordinates("pc", "start");
         assertTrue(lit(r, b, new Point(b.x, r.abus.getCoordinates("pc").y)) > 0);
         b = r.abus.getCoordinates("ireg", "start");
         assertEquals(0, lit(r, b, new Point(b.x, r.abus.getCoordinates("ireg").y)));
         assertScrolls(r);

         play(r);
         play(r);
         assertArrayEquals(new String[] {"start", "ireg"}, r.dbus.getActivationState());
         assertTrue(lit(r, r.dbus.getCoordinates("ireg", "start"), r.dbus.getCoordinates("ireg")) > 0);
      } finally {
         host.close();
      }
   }

   @Test
   public void edgeEndsFollowTheLegsAndMoveWithTheBus() {
      // The trunk runs from (70, 10) down to (70, 110).
      SimpleBus bus = new SimpleBus("", 70, 10, 0, 100, SimpleBus.NONE, host());
      bus.addEdge("e3", 0, 40, 60, 0, 0, 20, 40, 0, 0, 40);
      bus.addEdge("ed", 0, 20, -30, 0, -1, -1, -1, -1, -1, -1);   // as the editor passes it
      // The start of e3 lies 40 down the trunk, at (70, 50). Its legs add up to (60 + 40, 20 +
      // 40), which puts its end at (170, 110).
      assertEquals(new Point(70, 50), bus.getCoordinates("e3", "start"));
      assertEquals(new Point(170, 110), bus.getCoordinates("e3"));
      // Edge ed starts 20 down the trunk at (70, 30), and its leg of -30 puts its end at (40, 30).
      assertEquals(new Point(40, 30), bus.getCoordinates("ed", "end"));
      assertEquals(new Point(70, 110), bus.getCoordinates("end"));
      bus.setBounds(0, 0, 0, 100);
      // After the trunk moves to (0, 0), e3 keeps its legs and ends at (100, 100).
      assertEquals(new Point(100, 100), bus.getCoordinates("e3"));
   }

   @Test
   public void activationRunsFromTheSourceAlongTheTrunkToBothSinks() {
      Rechner r = host();
      // The trunk runs horizontally from (20, 100) to (220, 100). Edge up branches off at x = 70,
      // down at 140 and other at 190.
      SimpleBus bus = new SimpleBus("", 20, 100, 200, 0, SimpleBus.NONE, r);
      bus.addEdge("up", 50, 0, 0, -60);
      bus.addEdge("down", 120, 0, 0, 60);
      bus.addEdge("other", 170, 0, 0, -60);
      // One pixel below the trunk line, between up and down.
      Point onTrunk = new Point(100, 101);
      assertEquals("(nicht getrieben)", bus.getInfoTipText(onTrunk));
      bus.setValue(42);
      bus.activate("up", "start", "down");
      bus.paint(r.offScreenGC);
      Point up = bus.getCoordinates("up", "start"), down = bus.getCoordinates("down", "start");
      assertTrue(lit(r, bus.getCoordinates("up"), up) > 0);
      assertTrue(lit(r, bus.getCoordinates("start"), up) > 0);
      assertTrue(lit(r, up, down) > 0);
      assertTrue(lit(r, down, bus.getCoordinates("down")) > 0);
      // The trunk part past down, toward the end, stays dark.
      assertEquals(0, lit(r, down, bus.getCoordinates("end")));
      assertEquals(0, lit(r, bus.getCoordinates("other", "start"), bus.getCoordinates("other")));
      assertEquals(Integer.toString(42, Rechner.NUMBERBASE), bus.getInfoTipText(onTrunk));
      // A point 50 pixels below the trunk gets no tip text.
      assertEquals("", bus.getInfoTipText(new Point(100, 150)));

      int[] before = snapshot(r);
      bus.scroll();
      bus.paintActivated(r.offScreenGC);
      assertFalse(Arrays.equals(before, snapshot(r)));

      // While the bus is locked, deactivate and activate leave the activation unchanged.
      bus.lock();
      bus.deactivate();
      bus.activate("start", "end");
      bus.unlock();
      assertArrayEquals(new String[] {"up", "start", "down"}, bus.getActivationState());
      // After unlock, deactivate takes effect again.
      bus.deactivate();
      bus.paintActivated(r.offScreenGC);
      assertEquals(0, lit(r, up, down));
   }

   @Test
   public void activationStateIsRestoredByNamesOnARebuiltBus() {
      Rechner r = host();
      SimpleBus old = new SimpleBus("", 0, 0, 100, 0, SimpleBus.NONE, r);
      old.addEdge("pc", 20, 0, 0, 50);
      old.addEdge("ram", 80, 0, 0, 50);
      old.activate("pc", "start", "ram");
      String[] state = old.getActivationState();

      // The rebuilt bus has other coordinates and another edge order. Restoring works by edge
      // names.
      SimpleBus bus = new SimpleBus("", 10, 10, 150, 0, SimpleBus.NONE, r);
      bus.addEdge("ram", 140, 0, 0, 30);
      bus.addEdge("pc", 30, 0, 0, 30);
      bus.restoreActivationState(state);
      assertArrayEquals(state, bus.getActivationState());
      // The source string is the very same instance as the "pc" literal.
      assertSame("pc", bus.getSourceString());

      SimpleBus withoutRam = new SimpleBus("", 0, 0, 100, 0, SimpleBus.NONE, r);
      withoutRam.addEdge("pc", 20, 0, 0, 50);
      // A name with no matching edge is dropped, and the rest of the path is kept.
      withoutRam.restoreActivationState(state);
      assertArrayEquals(new String[] {"pc", "start"}, withoutRam.getActivationState());

      // The saved state outlives the removal of ram. Once an edge with that name is added again,
      // restoring brings back the full path.
      bus.saveActivationState();
      bus.removeEdge("ram");
      assertArrayEquals(new String[] {"pc", "start"}, bus.getActivationState());
      bus.addEdge("ram", 100, 0, 0, 30);
      bus.restoreActivationState();
      assertArrayEquals(state, bus.getActivationState());
   }
}
