/*
 * Drives a Simulator applet through its editing, input, file and run jobs by posting AWT 1.0 Event
 * objects to its buttons, its drawing area and the buttons of its windows. It then checks the
 * machine and windows it reaches through reflection. Each test gets a fresh Frame and Simulator
 * from start, and end disposes every frame. idle runs after every posted event, so the handlers'
 * repaints have finished before anything is read. Buttons and checkboxes are found by label with a
 * depth-first search, and a press posts GOT_FOCUS before ACTION_EVENT.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The simulator's jobs, driven as AWT delivers them: 1.0-style events posted to the applet's
 * buttons and drawing area and to the buttons of its windows, waiting for the repaints in between.
 */
public class SimulatorJobsTest {

   private Frame frame;
   private Simulator sim;

   @Before
   public void start() {
      frame = new Frame("Simulator");
      sim = new Simulator();
      frame.add(sim);
      frame.setSize(520, 560);
      frame.setVisible(true);
      // init and start are called only after the frame is visible, in the order an applet
      // container uses.
      sim.init();
      sim.start();
   }

   @After
   public void end() {
      sim.stop();
      // Every frame is disposed, including windows such as the about box, so none carries over
      // into the next test.
      for (Frame f : Frame.getFrames())
         f.dispose();
   }

   @SuppressWarnings("unchecked")
   static <T> T get(Object o, String name) throws Exception {
      // getDeclaredField looks only at the object's own class, so a field declared in a superclass
      // throws NoSuchFieldException here.
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return (T) f.get(o);
   }

   /** Waits until the event queue stays empty, so the repaints the handlers asked for have run. */
   static void idle() throws Exception {
      EventQueue q = Toolkit.getDefaultToolkit().getSystemEventQueue();
      // quiet counts consecutive rounds that end with an empty queue, and any pending event resets
      // it, so the loop returns only after two empty checks in a row. Each round flushes drawing
      // with sync, waits 10 ms and runs an empty task on the event thread, so events queued before
      // it have been dispatched.
      for (int quiet = 0; quiet < 2; quiet = q.peekEvent() == null ? quiet + 1 : 0) {
         Toolkit.getDefaultToolkit().sync();
         Thread.sleep(10);
         EventQueue.invokeAndWait(() -> {});
      }
   }

   static Button button(Container c, String label) {
      // Searches depth-first in component order; the first button whose label matches wins. null
      // comes back when none does, which makes focus and press fail with a NullPointerException.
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

   /** Gives the button of that label in window w the focus, as AWT does when w opens again. */
   static void focus(Container w, String label) throws Exception {
      Button b = button(w, label);
      // Only GOT_FOCUS is posted, with no action, so callers can check that a window does not act
      // on focus alone.
      b.postEvent(new Event(b, Event.GOT_FOCUS, null));
      idle();
   }

   /** Clicks the button of that label in window w, as AWT posts it to the button's parents:
    *  the button first gets the focus, then the action. */
   static void press(Container w, String label) throws Exception {
      focus(w, label);
      Button b = button(w, label);
      // The action carries the label as its argument and comes after the focus event, the order in
      // which the handlers get the two from AWT.
      b.postEvent(new Event(b, Event.ACTION_EVENT, label));
      idle();
   }

   static ArrayList<Checkbox> boxes(Container c) {
      ArrayList<Checkbox> found = new ArrayList<>();
      for (Component k : c.getComponents()) {
         // Checkbox is not a Container, so each box is collected once and never searched into.
         if (k instanceof Checkbox)
            found.add((Checkbox) k);
         else if (k instanceof Container)
            found.addAll(boxes((Container) k));
      }
      return found;
   }

   /** The labels of the boxes in c, or of its ticked boxes only. */
   static ArrayList<String> labels(Container c, boolean tickedOnly) {
      ArrayList<String> l = new ArrayList<>();
      for (Checkbox b : boxes(c))
         if (b.getState() || !tickedOnly)
            l.add(b.getLabel());
      return l;
   }

   /** Ticks exactly the named boxes of window w. */
   static void tick(Container w, String... names) {
      for (Checkbox b : boxes(w))
         b.setState(Arrays.asList(names).contains(b.getLabel()));
   }

   Machine machine() throws Exception {
      return get(sim, "machine");
   }

   void press(String label) throws Exception {
      press(sim, label);
   }

   void mouse(int id, int x, int y) throws Exception {
      // Posts an Event with modifiers 0 at (x, y) to the applet as a 1.0 mouse event of the given
      // id.
      sim.postEvent(new Event(sim, 0, id, x, y, 1, 0));
      idle();
   }

   String status() throws Exception {
      // The status text is the currHelp field of the Simulator's help object, read through
      // reflection.
      return get(get(sim, "help"), "currHelp");
   }

   String click(int x, int y) throws Exception {
      mouse(Event.MOUSE_DOWN, x, y);
      return status();
   }

   void type(String window, String text) throws Exception {
      Input in = get(sim, window);
      // The text goes into the input window's field first; OK then hands it to the Simulator.
      in.setTextfield(text);
      press(in, "OK");
   }

   void addState(int x, int y) throws Exception {
      press("Add State");
      click(x, y);
   }

   void transition(int x1, int y1, int x2, int y2, String... tokens) throws Exception {
      press("Add Transition");
      click(x1, y1);
      click(x2, y2);
      TokenSelection ts = get(sim, "tokenSelection");
      // The token window must have opened after the second click, or the ticks below would go
      // nowhere.
      assertTrue(ts.isVisible());
      tick(ts, tokens);
      press(ts, "OK");
   }

   void rename(int x, int y, String name) throws Exception {
      press("Rename State");
      click(x, y);
      type("stateNameInput", name);
   }

   @Test
   public void editingJobsChangeTheMachineAndItsVhdl() throws Exception {
      // Adds three states at x 50, 200 and 350; the later clicks, 10 pixels right of and below
      // these points, pick them.
      addState(50, 150);
      addState(200, 150);
      addState(350, 150);
      Machine m = machine();
      press("Del State");
      // Deleting the first state leaves id 0 unresolved, while the others keep ids 1 and 2.
      click(60, 160);
      assertNull(m.resolveId(0));
      State a = m.resolveId(1), b = m.resolveId(2);
      rename(210, 160, "IDLE");
      rename(360, 160, "BUSY");
      assertEquals("IDLE", a.getLabel());
      press("Mark Initial");
      click(210, 160);
      press("Mark Accepting");
      click(360, 160);
      assertTrue(a.isInitial() && b.isAccepting());
      press("Mark Normal");
      click(360, 160);
      assertFalse(b.isAccepting());
      transition(210, 160, 360, 160, "ibf");
      transition(360, 160, 210, 160, "ibf", "m_obf");
      // IDLE's first transition goes to BUSY on ibf alone; the second transition, from BUSY back
      // to IDLE, is the one that also carries m_obf.
      Transition t = (Transition) a.getTransitions().elementAt(0);
      assertSame(b, t.destination());
      assertTrue(t.belongs("ibf") && !t.belongs("m_obf"));
      // VHDL-Output after slot 0 was deleted: each state and each input read is named once.
      PrintStream out = System.out;
      ByteArrayOutputStream vhdl = new ByteArrayOutputStream();
      // VHDL-Output prints to System.out, so the stream is swapped for a buffer and restored in
      // finally even if the press fails.
      System.setOut(new PrintStream(vhdl, true));
      try {
         press("VHDL-Output");
      } finally {
         System.setOut(out);
      }
      String v = vhdl.toString();
      assertTrue(v, v.contains("type state_type is (IDLE, BUSY);"));
      assertTrue(v, v.contains("CONTROL: process(current_state, ibf, m_obf)\n"));
      assertTrue(v, v.contains("<= IDLE;\n        elsif (clk'event and clk='1') then"));
      press("Del Transition");
      click(210, 160);
      // Clicking source, then destination, removes IDLE's only transition.
      click(360, 160);
      assertTrue(a.getTransitions().isEmpty());
      mouse(Event.MOUSE_DOWN, 360, 160);
      mouse(Event.MOUSE_DRAG, 380, 200);
      mouse(Event.MOUSE_UP, 390, 210);
      // The expected bounds put the state's corner at the drag point (380, 200), not at the
      // release point (390, 210), and keep its 50 by 50 size.
      assertEquals(new Rectangle(380, 200, 50, 50), b.bounds());
      Frame about = get(sim, "aboutBox");
      press("About");
      assertTrue(about.isVisible());
      press(about, "OK");
      assertFalse(about.isVisible());
      // Quit asks first: its OK button getting the focus must not end the program.
      Frame quit = get(sim, "quitDialog");
      press("Quit");
      focus(quit, "OK");
      // Cancel closes the dialog afterwards, and it must end up hidden.
      press(quit, "Cancel");
      assertFalse(quit.isVisible());
   }

   @Test
   public void definedInputsReachTokenWindowInputWindowAndMachine() throws Exception {
      addState(50, 150);
      addState(200, 150);
      InputMaintenance im = get(sim, "inputMaintenance");
      TokenSelection ts = get(sim, "tokenSelection");
      InputActivation ia = get(sim, "inputActivation");
      press("Define Inputs");
      // Add then opens the name input; the typed name becomes an input that the token window
      // offers for the transition.
      assertTrue(im.isVisible());
      press(im, "Add");
      type("inputNameInput", "go");
      transition(60, 160, 210, 160, "go");
      State first = machine().resolveId(0);
      Transition t = (Transition) first.getTransitions().elementAt(0);
      assertTrue(t.belongs("go"));
      // Rename "go": a repaint clears the list's selection, and an event comes before the new name.
      List liste = get(im, "liste");
      // Selects list entry 7 for the rename, the entry whose name transition t is expected to
      // lose.
      liste.select(7);
      press(im, "Rename");
      im.paint(im.getGraphics());
      liste.postEvent(new Event(liste, Event.LOST_FOCUS, null));
      type("inputNameInput", "run");
      // The transition keeps its link to the renamed input: it now belongs to run and no longer to
      // go.
      assertTrue(t.belongs("run") && !t.belongs("go"));
      // Deleting list entry 6 leaves the seven inputs asserted below, with run among them.
      liste.select(6);
      press(im, "Delete");
      press(im, "OK");
      assertFalse(im.isVisible());
      assertEquals(Arrays.asList("m_obf", "ibf", "m_reg_ack", "m_halt_ack", "disp_d7",
            "m_oe", "run", "All"), labels(ts, false));
      // The input window shows the same seven inputs as the token window, without its All box.
      assertEquals(labels(ts, false).subList(0, 7), labels(ia, false));
      press("Set Inputs");
      assertTrue(ia.isVisible());
      press(ia, "All");
      tick(ia, "ibf", "run");
      // All ticks every box, tick then leaves only ibf and run ticked, and Invert flips every box,
      // so each input but those two ends up ticked.
      press(ia, "Invert");
      assertEquals(Arrays.asList("m_obf", "m_reg_ack", "m_halt_ack", "disp_d7", "m_oe"),
            labels(ia, true));
      press(ia, "None");
      assertTrue(labels(ia, true).isEmpty());
      press(ia, "Hide");
      assertFalse(ia.isVisible());
   }

   @Test
   public void dialogsOpenedAgainActOnlyOnAClickOfTheirButtons() throws Exception {
      addState(50, 150);
      addState(200, 150);
      State a = machine().resolveId(0);
      rename(60, 160, "IDLE");
      press("Rename State");
      click(60, 160);
      Input name = get(sim, "stateNameInput");
      // Only focusing OK in the reopened rename window must leave it open and the label unchanged;
      // the type that follows sets WAIT.
      focus(name, "OK");
      assertTrue(name.isVisible());
      type("stateNameInput", "WAIT");
      assertEquals("WAIT", a.getLabel());
      transition(60, 160, 210, 160, "ibf");
      press("Add Transition");
      click(60, 160);
      click(210, 160);
      TokenSelection ts = get(sim, "tokenSelection");
      // Focus alone on the token window's OK must not add a second transition.
      focus(ts, "OK");
      assertTrue(ts.isVisible());
      assertEquals(1, a.getTransitions().size());
      press(ts, "Cancel");
      Input file = get(sim, "fileInput");
      press("Save");
      // The same holds for the file window that Save opens.
      focus(file, "OK");
      assertTrue(file.isVisible());
      press(file, "Cancel");
      InputMaintenance im = get(sim, "inputMaintenance");
      press("Define Inputs");
      ((List) get(im, "liste")).select(0);
      // Focusing Delete while entry 0 is selected must not delete it; the input list keeps 7
      // entries.
      focus(im, "Delete");
      assertEquals(7, ((InputSignal) get(sim, "inputSignal")).size());
   }

   /** Runs the machine below with x set, then with y as well; returns the status lines. */
   ArrayList<String> run() throws Exception {
      InputActivation ia = get(sim, "inputActivation");
      // The four statuses come from two clicks with only x ticked and two more with x and y
      // ticked; each click at (450, 450) steps the running machine.
      tick(ia, "x");
      press("Run");
      ArrayList<String> s = new ArrayList<>();
      s.add(click(450, 450));
      s.add(click(450, 450));
      tick(ia, "x", "y");
      s.add(click(450, 450));
      s.add(click(450, 450));
      press("Stop");
      return s;
   }

   @Test
   public void machineOnItsOwnInputsRunsTheSameAfterSaveAndLoadInANewStart() throws Exception {
      // The temporary file is deleted in finally, whatever the outcome.
      File file = File.createTempFile("machine", ".fsm");
      try {
         press("New");
         press("Run");
         // After New, Run refuses with this status, since no state is marked initial.
         assertEquals("Cannot run simulation - no initial state", status());
         InputMaintenance im = get(sim, "inputMaintenance");
         for (String input : new String[] {"x", "y"}) {
            press(im, "Add");
            type("inputNameInput", input);
         }
         addState(50, 150);
         addState(200, 150);
         addState(350, 150);
         press("Mark Initial");
         click(60, 160);
         press("Mark Accepting");
         click(360, 160);
         transition(60, 160, 210, 160, "x");
         transition(210, 160, 360, 160, "y");
         java.util.List<String> expected = Arrays.asList("Click to step through tokens",
               "Machine is waiting", "Click to step through tokens",
               "Input string accepted by the machine");
         assertEquals(expected, run());
         press("Save");
         type("fileInput", file.getPath());
         assertEquals("File saved successfully", status());
         // end and start are called directly, disposing the frames and building a new Frame and
         // Simulator, so the load below works on a fresh instance.
         end();
         start();
         press("Load");
         type("fileInput", file.getPath());
         assertEquals("File loaded successfully", status());
         // The window fields are read again, because sim now points to the new Simulator.
         im = get(sim, "inputMaintenance");
         press("Define Inputs");
         // After the load, y is entry 8 of the input list, and x and y follow seven other inputs
         // in the input and token windows.
         assertEquals("y", ((List) get(im, "liste")).getItem(8));
         assertEquals(Arrays.asList("x", "y"),
               labels(get(sim, "inputActivation"), false).subList(7, 9));
         press("Add Transition");
         click(60, 160);
         click(360, 160);
         assertEquals(Arrays.asList("x", "y", "All"),
               labels(get(sim, "tokenSelection"), false).subList(7, 10));
         press(get(sim, "tokenSelection"), "Cancel");
         // The loaded machine must give the same four statuses as before the save.
         assertEquals(expected, run());
         // A second transition from the initial state on x: the run halts at its first step.
         transition(60, 160, 360, 160, "x");
         press("Run");
         // Two transitions on x out of the initial state stop the run at its first step with this
         // status.
         assertEquals("More than one transition for this token - halting", click(450, 450));
      } finally {
         file.delete();
      }
   }
}
