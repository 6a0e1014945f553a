/*
 * Starts the PerformanceTest applet in an AppletHost and reads the text area of its "Ausgabe"
 * window for system property lines, a load note and the timing lines of 20 runs. It then builds a
 * WatchDog, finds its window and samples the window's label until one turn of the spinner
 * animation has been seen. Disposing the watch dog must end its thread and close the window.
 */
package talrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Window;

import org.junit.Test;

import talrolin.baukasten.AppletHost;

/** The speed test applet and the watch dog. */
public class SmallProgramsTest {

   @Test
   public void performanceTestListsPropertiesAndTimingsInItsOutputWindow() {
      AppletHost host = AppletHost.start(new PerformanceTest(), 200, 100);
      try {
         Frame ausgabe = null;
         // The loop keeps the last showing match, so if several "Ausgabe" frames are open the one
         // latest in getWindows order is read.
         for (Window w : Window.getWindows())
            if (w instanceof Frame && "Ausgabe".equals(((Frame) w).getTitle()) && w.isShowing())
               ausgabe = (Frame) w;
         String text = ((TextArea) ausgabe.getComponent(0)).getText();
         assertTrue(text.contains("java.version: " + System.getProperty("java.version") + "\n"));
         assertTrue(text.contains("os.name: " + System.getProperty("os.name") + "\n"));
         assertTrue(text.contains("lokal geladen"));
         // The expected text shows that all 20 runs have finished by the time start returns.
         assertTrue(text.contains("\nBerechnung Nr. 20 benötigte "));
         assertTrue(text.contains("\nGesamtzeit für 20 Durchläufe: "));
      } finally {
         host.close();
      }
   }

   @Test
   public void watchDogTurnsInItsWindowUntilDisposed() throws Exception {
      WatchDog dog = new WatchDog(100, "Test");
      WatchDogWindow win = null;
      for (Window w : Window.getWindows())
         if (w instanceof WatchDogWindow && w.isShowing())
            win = (WatchDogWindow) w;
      assertEquals("WatchDog \"Test\"", win.getTitle());
      dog.start();
      try {
         StringBuilder seen = new StringBuilder(win.label.getText());
         // Samples the label every 5 ms for at most 400 tries, about 2 s. A text is appended only
         // when it differs from the end of what has been seen. The loop stops once "|/-\|" has
         // appeared.
         for (int i = 0; i < 400 && seen.indexOf("|/-\\|") < 0; i++) {
            Thread.sleep(5);
            String frame = win.label.getText();
            if (!seen.toString().endsWith(frame))
               seen.append(frame);
         }
         // The first 14 characters must be the starting text "Moment..." followed by one full turn
         // of four frames back to "|".
         assertEquals("Moment...|/-\\|", seen.substring(0, 14));
      } finally {
         dog.dispose();
      }
      // Waits up to a second after dispose, then expects the watch dog's thread to have ended and
      // its window to be gone.
      dog.join(1000);
      assertFalse(dog.isAlive());
      assertFalse(win.isDisplayable());
   }
}
