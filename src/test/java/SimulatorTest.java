import static org.junit.Assert.*;

import java.awt.*;
import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Starts the simulator the way its host does (in a Frame: init, start) and drives a job through
 * its own 1.0-style event path.
 */
public class SimulatorTest {

   static Button button(Container c, String label) {
      for (Component k : c.getComponents()) {
         if (k instanceof Button && label.equals(((Button) k).getLabel()))
            return (Button) k;
         if (k instanceof Container) {
            Button b = button((Container) k, label);
            if (b != null)
               return b;
         }
      }
      return null;
   }

   static Machine machine(Simulator s) throws Exception {
      Field f = Simulator.class.getDeclaredField("machine");
      f.setAccessible(true);
      return (Machine) f.get(s);
   }

   @Test
   public void addStateThenClickPutsAStateIntoTheMachine() throws Exception {
      Frame frame = new Frame("Simulator");
      Simulator sim = new Simulator();
      frame.add(sim);
      frame.setSize(520, 560);
      frame.setVisible(true);
      try {
         sim.init();
         sim.start();
         Button add = button(sim, "Add State");
         assertNotNull(add);
         sim.handleEvent(new Event(add, Event.ACTION_EVENT, "Add State"));
         sim.handleEvent(new Event(sim, 0, Event.MOUSE_DOWN, 200, 200, 1, 0));
         State s = machine(sim).resolveId(0);
         assertNotNull(s);
         assertTrue(s.inside(210, 210));
      } finally {
         sim.stop();
         frame.dispose();
      }
   }
}
