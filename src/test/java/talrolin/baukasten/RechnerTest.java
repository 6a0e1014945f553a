/*
 * Starts the editor and the Rechner applets as their hosts do, then checks the static helpers
 * Rechner offers: formatting, trace and messages. Several of these tests change static state in
 * Rechner or Beans. Where a test changes NUMBERBASE, expandNumbers or the design-time flag, it
 * sets them back in finally, so that later tests see the defaults again.
 */
package talrolin.baukasten;

import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.util.Arrays;

import org.junit.Test;

/**
 * Starts the Rechner programs as their hosts do and checks what Rechner gives them: the editor
 * registry, applet parameters, info tips, number formatting, trace lines and error messages.
 */
public class RechnerTest {

   static long showing(Class<?> type) {
      // Counts only frames that are showing, so a disposed message no longer adds to the count.
      return Arrays.stream(Frame.getFrames()).filter(f -> type.isInstance(f) && f.isShowing()).count();
   }

   /**
    * Ticks the chosen type and then sends the old-style ACTION_EVENT from the OK button, just as a
    * click on OK would.
    */
   static void create(Editor ed, java.awt.Checkbox type) {
      Editor_CreateNewComponent c = ed.newComponentCreator;
      type.setState(true);
      c.handleEvent(new Event(c.buttonOK, Event.ACTION_EVENT, null));
   }

   @Test
   public void editorCreatesComponentsAndPlacesThemByTheirReferences() throws Exception {
      EditorApp.main(new String[0]);
      Editor ed = null;
      // EditorApp.main opens the editor in an AppletWrapper frame. The editor is the first applet
      // of that frame.
      for (Frame f : Frame.getFrames())
         if (f instanceof AppletWrapper && f.isShowing())
            ed = (Editor) ((AppletWrapper) f).getApplets().nextElement();
      try {
         create(ed, ed.newComponentCreator.rb_Register16);
         create(ed, ed.newComponentCreator.rb_ALU);
         assertEquals("ALU", ed.editor_Control.treeView1.getRootNode().getChild().getText());
         assertArrayEquals(new String[] {"alu_1"}, ed.getAllInstanceNames("register16_1"));
         RKWrapper reg = ed.getComponent("Register16", "register16_1"), alu = ed.getComponent("alu_1");
         // A lookup qualified by type gives null when the name belongs to a component of another
         // type.
         assertNull(ed.getComponent("ALU", "register16_1"));

         Editor_Description d = alu.getDescription();
         // Places the ALU 10 pixels to the right of the register's rightTop point. The position
         // only takes effect after updateCoordinates.
         d.setX(reg, "rightTop", 10);
         ed.updateCoordinates();
         assertEquals(reg.getCoordinates("rightTop").x + 10, alu.getCoordinates(d.getGrabMode()).x);
         ed.changeReferences(reg, "Register16", null);
         assertTrue(d.isConstantOnlyX());
      } finally {
         ed.stop();
         // Disposes every window, so no editor window is left over for later tests.
         for (Window w : Window.getWindows())
            w.dispose();
         Beans.setDesignTime(false);	// set by Editor.init
      }
   }

   @Test
   public void vonNeumannShowsAnInfoTipWhereTheMouseRests() throws Exception {
      Von_Neumann_Rechner v = new Von_Neumann_Rechner();
      AppletHost host = AppletHost.start(v, 510, 490);
      try {
         Point p = v.dbus.getCoordinates("start");
         // Moves the mouse to a point 60 pixels below the start of the data bus.
         v.dispatchEvent(new MouseEvent(v, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y + 60, 0, false));
         // Sleeps so that a tip shown after a delay has time to appear.
         Thread.sleep(1200);
         // An empty invokeAndWait returns only after the events queued before it have run.
         EventQueue.invokeAndWait(() -> { });
         assertTrue(v.infoTipPanel.isVisible());
         assertTrue(v.infoTipLabel.getText().startsWith("Datenbus"));
      } finally {
         host.close();
      }
   }

   @Test
   public void meinAufbauTakesAppletParametersAndKeepsStandardValuesOtherwise() {
      MeinAufbau m = new MeinAufbau();
      // The parameters are given as name and value pairs. Any setting not passed here keeps its
      // standard value.
      AppletHost host = AppletHost.start(m, 400, 300, "PROGRAM", "zero", "buttonFast", "false",
            "editableFlags", "16");
      try {
         assertEquals(2, m.elements.size());
         assertEquals("zero", m.PROGRAM);
         assertFalse(m.buttonFast);
         assertEquals(16, m.editableFlags);
         assertTrue(m.programChoice && m.manualRedraw && m.buttonDecode && m.buttonOpcodes);
         assertFalse(m.blackAndWhite || m.showOpcodes || m.showDecodeCycle);
         assertEquals(16, Rechner.NUMBERBASE);
         assertTrue(Rechner.expandNumbers);
      } finally {
         host.close();
      }
   }

   @Test
   public void numbersArePaddedToTheirRangeInTheCurrentBase() {
      try {
         // Values are padded to the width of the largest value in the range. 2^16 - 1 needs four
         // hex digits, so 255 becomes 00ff.
         assertEquals("00ff", Rechner.expandToString(255, 1 << 16));
         assertEquals("8c410008", Rechner.expandToString(0x8c410008, 1L << 32));
         assertEquals("00001010", Rechner.expandToString(10, 256, 2));
         Rechner.NUMBERBASE = 10;
         // In base 10, 65535 needs five digits, so 255 is padded to 00255.
         assertEquals("00255", Rechner.expandToString(255, 1 << 16));
         Rechner.expandNumbers = false;
         assertEquals("255", Rechner.expandToString(255, 1 << 16));
         // Passing base and padding flag explicitly still pads, even though expandNumbers is off.
         assertEquals("0a", Rechner.expandToString(10, 256, 16, true));
         assertEquals(5, Rechner.charsNeededForBits(16));
         // When every entry is null, the result is the empty string literal itself. Any null entry
         // is skipped, and the rest are joined with single spaces.
         assertSame("", Rechner.arrayToString(new String[] {null, null}));
         assertEquals("a b", Rechner.arrayToString(new String[] {"a", null, "b"}));
      } finally {
         Rechner.NUMBERBASE = 16;
         Rechner.expandNumbers = true;
      }
   }

   @Test
   public void traceHasOneLinePerInstructionInBothModes() {
      // Sets the static trace window that the outToTrace methods write to.
      ConsoleWindow t = Rechner.traceWindow = new ConsoleWindow();
      t.show();
      try {
         for (boolean verbose : new boolean[] {false, true}) {
            t.setVerbose(verbose);
            Rechner.outToTrace("--LDA 1f", " (");
            Rechner.outToTraceS("1");
            Rechner.outToTracelnS(")");
            Rechner.outToTraceln("Halt");
         }
         // When not verbose, the second argument and the S calls add nothing, but each line still
         // ends once. Verbose mode writes the whole line.
         assertEquals("--LDA 1f\nHalt\n--LDA 1f (1)\nHalt\n", t.textArea1.getText());
      } finally {
         t.dispose();
      }
   }

   @Test
   public void outShowsOneMessageEvenWhenBuildingItReportsAnError() {
      // Counts the ErrorMessage frames already showing, so that exactly one new one can be
      // asserted.
      long before = showing(ErrorMessage.class);
      try {
         // The RTF text reports its unmatched '<' through out() again.
         Rechner.out("a < b");
         assertEquals(before + 1, showing(ErrorMessage.class));
      } finally {
         for (Frame f : Frame.getFrames())
            if (f instanceof ErrorMessage)
               f.dispose();
      }
   }
}
