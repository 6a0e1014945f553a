/*
 * Starts the Aussehen_SimpleBus and Aussehen_Mux demos and delivers a mouse press at (5, 5) on the
 * event thread. It then checks which SimpleBus paths report activation and which segments
 * SimpleBusTest.lit finds drawn in colour. SimpleBusTest.assertScrolls checks the scrolling. bus
 * unwraps one entry of the Rechner's elements as a SimpleBus.
 */
import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.MouseEvent;

import org.junit.Test;

import talrolin.baukasten.AppletHost;
import talrolin.baukasten.RKWrapper;
import talrolin.baukasten.Rechner;
import talrolin.baukasten.SimpleBus;
import talrolin.baukasten.SimpleBusTest;

/**
 * The bus demo applets: a click lights the bus paths, and the scroll timer's handler moves their
 * stripes.
 */
public class BusDemosTest {

   private static SimpleBus bus(Rechner r, int i) {
      return (SimpleBus) ((RKWrapper) r.elements.elementAt(i)).getRK();
   }

   private static void click(Rechner r) throws Exception {
      EventQueue.invokeAndWait(() ->
         r.dispatchEvent(new MouseEvent(r, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
   }

   @Test
   public void clickLightsTheTrunkWithEdge1AndEdge3() throws Exception {
      Aussehen_SimpleBus r = new Aussehen_SimpleBus();
      AppletHost host = AppletHost.start(r, 400, 300);
      try {
         SimpleBus b = bus(r, 0);
         click(r);
         // The activation state lists the lit path names in this order; edge2 is absent, and its
         // segment must stay dark.
         assertArrayEquals(new String[] {"start", "edge1", "edge3"}, b.getActivationState());
         assertTrue(SimpleBusTest.lit(r, b.getCoordinates("edge1", "start"), b.getCoordinates("edge1")) > 0);
         Point end = b.getCoordinates("edge3");
         // Checks the 40 pixels above edge3's end point, the stretch leading into it.
         assertTrue(SimpleBusTest.lit(r, new Point(end.x, end.y - 40), end) > 0);
         assertEquals(0, SimpleBusTest.lit(r, b.getCoordinates("edge2", "start"), b.getCoordinates("edge2")));
         SimpleBusTest.assertScrolls(r);

         // A second click switches the whole bus off and clears edge1's segment.
         click(r);
         assertFalse(b.isActivated());
         assertEquals(0, SimpleBusTest.lit(r, b.getCoordinates("edge1", "start"), b.getCoordinates("edge1")));
      } finally {
         host.close();
      }
   }

   @Test
   public void clickLightsTheThreeMuxBuses() throws Exception {
      Aussehen_Mux r = new Aussehen_Mux();
      AppletHost host = AppletHost.start(r, 400, 300);
      try {
         click(r);
         // Elements 2 to 4 are the three buses; each must report start and end active and show
         // colour from its start to its end.
         for (int i = 2; i < 5; i++) {
            SimpleBus b = bus(r, i);
            assertArrayEquals(new String[] {"start", "end"}, b.getActivationState());
            assertTrue(SimpleBusTest.lit(r, b.getCoordinates("start"), b.getCoordinates("end")) > 0);
         }
         SimpleBusTest.assertScrolls(r);
      } finally {
         host.close();
      }
   }
}
