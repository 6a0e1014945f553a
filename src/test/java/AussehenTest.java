import static org.junit.Assert.assertFalse;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

import talrolin.baukasten.AppletHost;
import talrolin.baukasten.Rechner;

/**
 * Starts Aussehen_* demos in a host frame and clicks them: the click reaches the demo's
 * mouseDown and toggles its components, which changes the picture on the screen.
 */
public class AussehenTest {

   static int[] pixels(Rechner r) throws Exception {
      EventQueue.invokeAndWait(() -> { });
      Thread.sleep(300);
      BufferedImage b = new Robot().createScreenCapture(new Rectangle(r.getLocationOnScreen(), r.getSize()));
      return b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth());
   }

   @Test
   public void demosToggleTheirComponentsOnAClick() throws Exception {
      // AluDemosTest and BusDemosTest click the other four demos.
      for (String demo : new String[] {"Aussehen_EditableMemory", "Aussehen_Misc",
            "Aussehen_PipelineStageLabel", "Aussehen_Register"}) {
         Rechner r = (Rechner) Class.forName(demo).getDeclaredConstructor().newInstance();
         AppletHost host = AppletHost.start(r, 400, 300);
         try {
            r.stop();	// no timer changes the picture meanwhile
            Thread.sleep(700);	// the window has settled
            int[] before = pixels(r);
            r.dispatchEvent(new MouseEvent(r, MouseEvent.MOUSE_PRESSED, 0, 0, r.WIDTH - 2,
                  r.HEIGHT - 2, 1, false, MouseEvent.BUTTON1));
            assertFalse(demo, Arrays.equals(before, pixels(r)));
         } finally {
            host.close();
         }
      }
   }
}
