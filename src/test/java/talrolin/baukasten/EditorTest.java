/*
 * Drives the Editor applet through its own windows by sending synthetic AWT events on the event
 * dispatch thread, then checks the design it holds. Before each test a new Editor starts in an
 * AppletHost, and after each test every window is closed. Editor_Main, the editor_Control window,
 * holds the buttons, menu items and component tree the tests press. Helpers create components
 * through the "Neu" dialog, select tree rows by pressing them and fill coordinate windows. layout
 * turns any Rechner into a sorted list of strings, so a saved and loaded design, or a compiled
 * generated one, can be compared with what the Editor built.
 */
package talrolin.baukasten;

import static org.junit.Assert.*;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuComponent;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import symantec.itools.awt.TreeNode;
import symantec.itools.awt.TreeView;

/**
 * Drives the Editor as a user does: its main window, the properties and coordinate windows, the
 * mouse on the canvas; then checks save/load and the generated code.
 */
public class EditorTest {

   /**
    * These three are set anew for each test by startEditor.
    */
   private Editor ed;
   private AppletHost host;
   private Editor_Main main;

   @Before
   public void startEditor() {
      // The Editor is built and started on the event thread, where all events later sent to it are
      // handled.
      edt(() -> host = AppletHost.start(ed = new Editor(), 500, 400));
      main = ed.editor_Control;
   }

   @After
   public void closeEditor() {
      // close disposes every window, the Editor's dialogs included. Beans design time is a
      // JVM-wide flag, and resetting it keeps it from carrying into the next test.
      host.close();
      Beans.setDesignTime(false);
   }

   // --- the user's hand, on the event dispatch thread like the user's ---

   static void edt(Runnable r) {
      // Runs r on the event thread and waits for it. An exception from r comes back wrapped and is
      // rethrown with its cause, so a test fails with the real error. invokeAndWait cannot be
      // called from the event thread itself.
      try {
         EventQueue.invokeAndWait(r);
      } catch (InvocationTargetException e) {
         throw new RuntimeException(e.getCause());
      } catch (InterruptedException e) {
         throw new RuntimeException(e);
      }
   }

   static void post(Component c, AWTEvent e) {
      // When post returns, e has been fully handled, so the next line of a test sees its effects.
      edt(() -> c.dispatchEvent(e));
   }

   static void click(Component c) {
      // Components, buttons and text fields alike, are clicked by an ActionEvent as if Enter or
      // the button had been pressed.
      post(c, new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
   }

   static void click(MenuComponent m) {
      // A MenuComponent is not a Component, hence this overload; menu items get their ActionEvent
      // the same way.
      edt(() -> m.dispatchEvent(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, "")));
   }

   static void choose(Choice c, String item) {
      // select only changes the shown item and fires no listener, so an ItemEvent for the same
      // item follows to run the window's handler.
      edt(() -> c.select(item));
      post(c, new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
   }

   static void mouse(Component c, int id, int x, int y, int modifiers, int button) {
      // Every event has a click count of 1 and is no popup trigger; modifiers holds the buttons
      // down, and button tells which one changed.
      post(c, new MouseEvent(c, id, 0, modifiers, x, y, 1, false, button));
   }

   static void press(Component c) {
      // A left press at (1, 1), the way the main window's buttons are operated.
      mouse(c, MouseEvent.MOUSE_PRESSED, 1, 1, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
   }

   /** Drags with the left button on c from p by (dx, dy). */
   static void drag(Component c, Point p, int dx, int dy) {
      // A drag is a press, one drag event straight at the end point, and a release there. The drag
      // event carries the button-down mask with NOBUTTON, as real drag events do, and the release
      // has no modifiers.
      mouse(c, MouseEvent.MOUSE_PRESSED, p.x, p.y, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
      mouse(c, MouseEvent.MOUSE_DRAGGED, p.x + dx, p.y + dy, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON);
      mouse(c, MouseEvent.MOUSE_RELEASED, p.x + dx, p.y + dy, 0, MouseEvent.BUTTON1);
   }

   void rightClick(RKWrapper w) {
      // The press point is the left top plus half the size; for example, a 40 by 20 component at
      // (10, 10) is pressed at (30, 20).
      Point p = w.getCoordinates("leftTop");   // the middle, where no resize point takes the press
      mouse(ed, MouseEvent.MOUSE_PRESSED, p.x + w.getSize().width / 2, p.y + w.getSize().height / 2,
            InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
   }

   /** "Neu", a type, OK. */
   RKWrapper create(Checkbox type) {
      // "Neu" must open newComponentCreator. Checking the type's box and pressing OK appends a
      // wrapper to ed.elements, so the last element is the new component.
      press(main.buttonNew);
      assertTrue(ed.newComponentCreator.isShowing());
      edt(() -> type.setState(true));
      click(ed.newComponentCreator.buttonOK);
      return (RKWrapper) ed.elements.lastElement();
   }

   static <T extends Window> T showing(Class<T> type) {
      // Returns the first showing match in getWindows order, not the last one as
      // AppletHost.showing does.
      for (Window w : Window.getWindows())
         if (type.isInstance(w) && w.isShowing())
            return type.cast(w);
      return null;
   }

   static Button button(Container c, String label) {
      // Searches depth first; a nested container that holds the button is searched twice, once to
      // test and once to return the result.
      for (Component k : c.getComponents())
         if (k instanceof Button && ((Button) k).getLabel().equals(label))
            return (Button) k;
         else if (k instanceof Container && button((Container) k, label) != null)
            return button((Container) k, label);
      return null;
   }

   /** Presses the rows of the component tree until the node with this text is selected. */
   int select(String text) {
      TreeView t = main.treeView1;
      // The row height is taken as the font height plus 2. For font height 14 the rows are 16
      // apart and are pressed at y = 8, 24, 40 and so on, at x = 100. The y of the matching row is
      // returned so a later press can hit the same row.
      int h = t.getFontMetrics(t.getFont()).getHeight() + 2;
      for (int y = h / 2; y < t.getHeight(); y += h) {
         mouse(t, MouseEvent.MOUSE_PRESSED, 100, y, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
         if (text.equals(t.getSelectedNode().getText()))
            return y;
      }
      // Reached when no row in the visible height selects the node, for example when its parent is
      // collapsed.
      throw new AssertionError(text + " not in the tree");
   }

   /** The texts of the children of the tree node with this text. */
   String treeChildren(String text) {
      return children(main.treeView1.getRootNode(), text).trim();
   }

   static String children(TreeNode n, String text) {
      // Walks the whole tree recursively. A child's text, followed by a space, is added only when
      // its parent's text equals text. Children of every node with that text are listed, and
      // treeChildren trims the final space.
      String s = "";
      for (TreeNode k = n.getChild(); k != null; k = k.getSibling())
         s += (n.getText().equals(text) ? k.getText() + " " : "") + children(k, text);
      return s;
   }

   static String[] items(Choice c) {
      // The items are copied in display order, to be compared with a qualifier array.
      String[] items = new String[c.getItemCount()];
      for (int i = 0; i < items.length; i++)
         items[i] = c.getItem(i);
      return items;
   }

   /**
    * In a coordinate window: picks the source, checks that the anchor list is that source's, picks
    * the anchor point and enters the offset.
    */
   void relative(Choice source, Choice anchor, TextField offset, String name, String point, int by) {
      // Right after picking the source, the anchor list must equal that component's possible
      // qualifiers. The ActionEvent on the offset field then makes the window take the typed
      // number.
      choose(source, name);
      assertArrayEquals(ed.getComponent(name).getPossibleQualifiers(), items(anchor));
      choose(anchor, point);
      edt(() -> offset.setText("" + by));
      click(offset);
   }

   /** Each component's type, place and size; for a bus the end of its edge e1. */
   static List<String> layout(Rechner r) {
      List<String> l = new ArrayList<>();
      for (Object o : r.elements) {
         RKWrapper w = (RKWrapper) o;
         // Only a SimpleBus that has an edge named e1 gets e1's end point appended. Each entry
         // joins the type with the Point and Dimension texts, and sorting makes the comparison
         // independent of element order.
         boolean e1 = w.getRK() instanceof SimpleBus && ((SimpleBus) w.getRK()).existsEdge("e1");
         l.add(w.getComponentType() + w.getCoordinates("leftTop") + w.getSize() + (e1 ? w.getCoordinates("e1") : ""));
      }
      Collections.sort(l);
      return l;
   }

   // --- jobs ---

   @Test
   public void newCreatesEveryTypeWithAndWithoutItsPropertiesWindow() {
      // All nine types are created twice, first with the properties window turned off and then on,
      // so 2 times 9 = 18 elements remain at the end.
      Editor_CreateNewComponent c = ed.newComponentCreator;
      Checkbox[] types = {c.rb_Register16, c.rb_SimpleBus, c.rb_PipelineRegister, c.rb_PipelineStageLabel,
            c.rb_Misc, c.rb_Mux, c.rb_EditableMemory, c.rb_ALU, c.rb_Adder};
      for (boolean show : new boolean[] {false, true}) {
         // setState on the menu checkbox fires no listener, so the ItemEvent is dispatched by
         // hand.
         main.showPropertiesCBMI.setState(show);
         edt(() -> main.showPropertiesCBMI.dispatchEvent(
               new ItemEvent(main.showPropertiesCBMI, ItemEvent.ITEM_STATE_CHANGED, "", 0)));
         for (Checkbox type : types) {
            RKWrapper w = create(type);
            // A bus opens Editor_PropertiesSimpleBus and the other types open
            // Editor_PropertiesRechnerKomponente; either counts as the properties window.
            Frame p = showing(Editor_PropertiesRechnerKomponente.class);
            if (p == null)
               p = showing(Editor_PropertiesSimpleBus.class);
            assertEquals(show, p != null);
            if (show)
               click(button(p, "OK"));
            // The new instance name must be among the tree children of its type's node, and the
            // main window must be showing again.
            assertTrue(w.getDescription().getInstanceName(),
                  Arrays.asList(treeChildren(w.getComponentType()).split(" ")).contains(w.getDescription().getInstanceName()));
            assertTrue(main.isShowing());
         }
      }
      assertEquals(18, ed.elements.size());
   }

   @Test
   public void draggingMovesResizesAndAnchorsAComponentThatThenFollows() {
      RKWrapper reg = create(ed.newComponentCreator.rb_Register16), alu = create(ed.newComponentCreator.rb_ALU);
      Point a = alu.getCoordinates("leftTop");
      // The press lies 100 right of and 40 below the ALU's left top, so the expected left top is
      // moved by the same (100, 100). The description's evaluated X must agree.
      drag(ed, new Point(a.x + 100, a.y + 40), 100, 100);   // the ALU, not under the register
      a.translate(100, 100);
      assertEquals(a, alu.getCoordinates("leftTop"));
      assertEquals(a.x, alu.getDescription().evaluateX());

      int width = reg.getSize().width;
      // The drag starts at (2, 2) inside the resize point. A 12-pixel move to the right must add
      // 10 to the width, both on screen and in the description.
      drag(reg.getResizePoints()[5], new Point(2, 2), 12, 0);   // "right", on a 6 pixel grid
      assertEquals(width + 10, reg.getSize().width);
      assertEquals(width + 10, reg.getDescription().evaluateWidth());

      // drop the ALU's left top point on the register's right top point
      Point to = reg.getCoordinates("rightTop");
      // Since the press is (100, 40) inside the ALU, this move puts the ALU's left top 2 pixels
      // left of the register's right top. Dropping it there must make the register the ALU's X
      // source.
      drag(ed, new Point(a.x + 100, a.y + 40), to.x - 2 - a.x, to.y - a.y);
      assertSame(reg, alu.getDescription().getSourceX());
      Point r = reg.getCoordinates("leftTop");
      // Moving the register by (30, 40) must carry the ALU along, so the ALU's grab point stays on
      // the register's right top.
      drag(ed, new Point(r.x + 5, r.y + 5), 30, 40);
      r.translate(30, 40);
      assertEquals(r, reg.getCoordinates("leftTop"));
      assertEquals(reg.getCoordinates("rightTop"), alu.getCoordinates(alu.getDescription().getGrabMode()));
   }

   @Test
   public void propertiesWindowSetsNameTextClassOrientationMemoryAndCoordinates() {
      Editor_CreateNewComponent c = ed.newComponentCreator;
      RKWrapper reg = create(c.rb_Register16), alu = create(c.rb_ALU), ram = create(c.rb_EditableMemory);

      rightClick(reg);
      Editor_PropertiesRechnerKomponente p = showing(Editor_PropertiesRechnerKomponente.class);
      assertFalse(((Register16) reg.getRK()).inputCell.isShowing());   // the right button opens no input cell
      edt(() -> {
         // The name, label text and editable flag are set on the event thread, and the class is
         // changed to Register8. After OK the component is found by its new name "acc". It is a
         // Register8 that can still be cast to Register16, and its tree node stays under
         // "Register16".
         p.textField_Name.setText("acc");
         p.textArea1.setText("Akku");
         p.checkbox_editable.setState(false);
      });
      choose(p.choice_componentType, "Register8");
      click(p.buttonOK);
      RKWrapper acc = ed.getComponent("acc");
      assertTrue(acc.getRK() instanceof Register8);
      assertEquals("Akku", acc.getLabel()[0]);
      assertFalse(((Register16) acc.getRK()).isEditable());
      assertEquals("Register8", acc.getDescription().getClassName());
      assertEquals("acc", treeChildren("Register16"));

      select("alu_1");
      // "Ändern" opens the properties of the selected ALU; choosing "^" in its type choice sets
      // the orientation.
      press(main.buttonChange);
      Editor_PropertiesRechnerKomponente pa = showing(Editor_PropertiesRechnerKomponente.class);
      choose(pa.choice_componentType, "^");
      click(pa.buttonOK);
      assertEquals("^", ((ALU) alu.getRK()).orientation);

      select("editableMemory_1");
      press(main.buttonChange);
      Editor_PropertiesRechnerKomponente pm = showing(Editor_PropertiesRechnerKomponente.class);
      // buttonEnhanced opens the memory window. Its choices set the size in cells, memory size,
      // line size, bit width, program, editable, opcode display and breakpoints. All of these are
      // read back from the memory after both OK buttons.
      click(pm.buttonEnhanced);
      Editor_PropertiesEditableMemory e = showing(Editor_PropertiesEditableMemory.class);
      choose(e.widthChoice, "2");
      choose(e.heightChoice, "4");
      choose(e.cacheSizeChoice, "32");
      choose(e.lineSizeChoice, "2");
      choose(e.bitWidthChoice, "16");
      choose(e.programChoice, "VNR_LoadAbs");
      choose(e.editableChoice, "Nein");
      choose(e.opcodeChoice, "Ja");
      choose(e.breakpointChoice, "Ja");
      click(e.buttonOK);
      click(pm.buttonOK);
      EditableMemory m = (EditableMemory) ram.getRK();
      assertEquals(new java.awt.Dimension(2, 4), m.getSizeInCells());
      assertEquals(32, m.getMemorySize());
      assertEquals(16, m.getBitWidth());
      assertEquals(2, m.getLineSize());
      assertEquals(0x1801, m.getAllValues()[0]);
      assertFalse(m.isEditable());
      assertTrue(m.opcodesAreShowing() && m.breakpointsAllowed());
      assertEquals("EditableMemory", ram.getDescription().getClassName());

      // "Koordinaten...": X relative to the memory's right bottom point plus 5
      select("acc");
      press(main.buttonChange);
      Editor_PropertiesRechnerKomponente pc = showing(Editor_PropertiesRechnerKomponente.class);
      click(pc.buttonCoordinates);
      Editor_CoordRechnerKomponente k = showing(Editor_CoordRechnerKomponente.class);
      relative(k.choice_xSourceName, k.choice_xSourceQualifier, k.textField_xRelOffset, "editableMemory_1", "rightBottom", 5);
      click(k.buttonOK);
      click(pc.buttonOK);
      // The acc's x at its grab point must be the memory's right bottom x plus the offset 5.
      assertEquals(ram.getCoordinates("rightBottom").x + 5, acc.getCoordinates(acc.getDescription().getGrabMode()).x);
   }

   @Test
   public void busPropertiesPlaceTheBusAndAddAndEditAnEdgeRelativeToAComponent() {
      RKWrapper reg = create(ed.newComponentCreator.rb_Register16), bus = create(ed.newComponentCreator.rb_SimpleBus);
      drag(ed, new Point(30, 12), 40, 60);                   // the register, off the bus
      SimpleBus s = (SimpleBus) bus.getRK();

      rightClick(bus);
      Editor_PropertiesSimpleBus pb = showing(Editor_PropertiesSimpleBus.class);
      edt(() -> {
         pb.textArea1.setText("Datenbus");
         pb.cb_BLACK_ROOT.setState(false);
      });
      // The label position is chosen as one item and read back as two strings, "end" and "bottom".
      choose(pb.choice_labelPosHorz, "end, bottom");
      click(pb.button_Coordinates);                          // y: 20 below the register's bottom
      Editor_CoordSimpleBus k = showing(Editor_CoordSimpleBus.class);
      relative(k.choice_ySourceName, k.choice_ySourceQualifier, k.textField_yRelOffset, "register16_1", "bottom", 20);
      click(k.buttonOK);
      // The bus's start must lie 20 below the register's bottom.
      assertEquals(reg.getCoordinates("bottom").y + 20, s.getCoordinates("start").y);

      addEdge(pb, "register16_1");
      click(pb.buttonOK);
      Point start = s.getCoordinates("start");
      // e1 ends at the register's left x and top y, from the two anchors addEdge sets. Unchecking
      // cb_BLACK_ROOT must have cleared that flag bit.
      assertEquals(new Point(reg.getCoordinates("left").x, reg.getCoordinates("top").y), s.getCoordinates("e1"));
      assertEquals("Datenbus", s.getLabel()[0]);
      assertArrayEquals(new String[] {"end", "bottom"}, s.getLabelPosition());
      assertEquals(0, s.getFlags() & SimpleBus.BLACK_ROOT);
      assertEquals("e1", treeChildren("simpleBus_1"));

      // open the bus in the tree, select the edge, "Ändern"
      mouse(main.treeView1, MouseEvent.MOUSE_PRESSED, 22, select("simpleBus_1"), InputEvent.BUTTON1_DOWN_MASK,
            MouseEvent.BUTTON1);
      // The earlier press at x = 22 on the bus row opens the node, so e1 becomes a row that select
      // can reach.
      select("e1");
      press(main.buttonChange);
      Editor_PropertiesSimpleEdge pe2 = showing(Editor_PropertiesSimpleEdge.class);
      // Both ends are relative. Giving c1 the absolute value 50 moves e1's end to x = start.x +
      // 50, while y stays at the register's top.
      assertTrue(pe2.rb_c1Rel.getState() && pe2.rb_c2Rel.getState());
      assertEquals("top", pe2.choice_c2SourceQualifier.getSelectedItem());
      edt(() -> pe2.textField_c1Abs.setText("50"));
      click(pe2.textField_c1Abs);
      click(pe2.buttonOK);
      assertEquals(new Point(start.x + 50, reg.getCoordinates("top").y), s.getCoordinates("e1"));

      // With e1 still selected, "Löschen" deletes the edge, so the bus has no edges and no tree
      // children.
      press(main.buttonDelete);
      assertEquals(0, s.getNumberOfEdges());
      assertEquals("", treeChildren("simpleBus_1"));
   }

   /** "Neuer Ast..." e1, from the source's left point up to its top point. */
   void addEdge(Editor_PropertiesSimpleBus pb, String source) {
      // Both ends of e1 are anchored to the source with offset 0, c1 at its "left" point and c2 at
      // its "top" point.
      click(pb.buttonAddEdge);
      Editor_PropertiesSimpleEdge pe = showing(Editor_PropertiesSimpleEdge.class);
      edt(() -> pe.textField_Name.setText("e1"));
      relative(pe.choice_c1SourceName, pe.choice_c1SourceQualifier, pe.textField_c1RelOffset, source, "left", 0);
      relative(pe.choice_c2SourceName, pe.choice_c2SourceQualifier, pe.textField_c2RelOffset, source, "top", 0);
      click(pe.buttonOK);
   }

   @Test
   public void deleteLeavesDependantsInPlaceAndDeleteAllAsksFirst() throws Exception {
      RKWrapper reg = create(ed.newComponentCreator.rb_Register16), alu = create(ed.newComponentCreator.rb_ALU);
      create(ed.newComponentCreator.rb_EditableMemory);
      Editor_Description d = alu.getDescription();
      // The ALU's X is made relative to the register's right top plus 10 through its description,
      // and the coordinates are recomputed.
      d.setX(reg, "rightTop", 10);
      ed.updateCoordinates();
      Point at = alu.getCoordinates("leftTop"), r = reg.getCoordinates("leftTop");
      Register16 deleted = (Register16) reg.getRK();
      select("register16_1");
      press(main.buttonDelete);
      assertNull(ed.getComponent("register16_1"));
      assertFalse(treeChildren("Register16").contains("register16_1"));
      // After the delete, the ALU's description must hold only a constant X. Recomputing must then
      // leave the ALU where it was.
      assertTrue(d.isConstantOnlyX());
      edt(ed::updateCoordinates);
      assertEquals(at, alu.getCoordinates("leftTop"));
      // A press and release where the register was must not open the deleted register's input
      // cell.
      mouse(ed, MouseEvent.MOUSE_PRESSED, r.x + 5, r.y + 5, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
      mouse(ed, MouseEvent.MOUSE_RELEASED, r.x + 5, r.y + 5, 0, MouseEvent.BUTTON1);
      assertFalse(deleted.inputCell.isShowing());                    // a deleted register opens no input cell

      // deleteAllMI opens a modal YesNoDialog, so its click runs on a separate thread. This thread
      // waits for the dialog, answers it and joins. "Nein" keeps the two remaining elements, and
      // "Ja" removes them.
      for (String answer : new String[] {"Nein", "Ja"}) {
         Thread t = new Thread(() -> click(main.deleteAllMI));
         t.start();
         talrolin.YesNoDialog q;
         while ((q = showing(talrolin.YesNoDialog.class)) == null)
            Thread.sleep(20);
         click(button(q, answer));
         t.join(5000);
         assertEquals(answer.equals("Ja") ? 0 : 2, ed.elements.size());
      }
      // With no components left, the tree shows a single placeholder node.
      assertEquals("(keine Komponenten)", main.treeView1.getRootNode().getChild().getText());
   }

   @Test
   public void savedDesignLoadsWithTheSameComponentsAndCoordinates() throws Exception {
      RKWrapper reg = create(ed.newComponentCreator.rb_Register16), alu = create(ed.newComponentCreator.rb_ALU);
      RKWrapper ram = create(ed.newComponentCreator.rb_EditableMemory);
      create(ed.newComponentCreator.rb_SimpleBus);
      create(ed.newComponentCreator.rb_PipelineRegister);
      // The ALU is anchored to the register and the memory is made not editable, so loading must
      // restore both.
      alu.getDescription().setX(reg, "rightTop", 10);
      edt(() -> {
         ed.updateCoordinates();
         ((EditableMemory) ram.getRK()).setEditable(false);
      });
      List<String> before = layout(ed);
      String[] names = ed.getAllInstanceNames("");
      File f = File.createTempFile("aufbau", ".bke");
      try {
         edt(() -> ed.saveAll(f.getPath()));
         assertTrue(f.length() > 0);
         // Disposing and loading run in one event-thread task. The loop runs over an array copy of
         // the elements.
         edt(() -> {
            for (Object o : ed.elements.toArray())
               ((RKWrapper) o).dispose();
            ed.loadAll(f.getPath());
         });
      } finally {
         f.delete();
      }
      // After loading, the design must have the same sorted layout and the same names. The ALU's X
      // source must be the loaded register itself, and the memory must be showing its resource and
      // still not be editable.
      assertEquals(before, layout(ed));
      assertArrayEquals(names, ed.getAllInstanceNames(""));
      assertSame(ed.getComponent("register16_1"), ed.getComponent("alu_1").getDescription().getSourceX());
      EditableMemory m = (EditableMemory) ed.getComponent("editableMemory_1").getRK();
      assertTrue(m.getRessource().isShowing());
      assertFalse(m.isEditable());
   }

   @Test
   public void cancelInTheFileDialogsSavesAndLoadsNothing() throws Exception {
      create(ed.newComponentCreator.rb_ALU);
      for (java.awt.MenuItem mi : new java.awt.MenuItem[] {main.saveAsMI, main.loadMI}) {
         // Save as and load each open a modal FileDialog, so each click runs on its own thread.
         // Hiding the dialog acts as Cancel. Afterwards no "nullnull" file may exist, no error
         // window may show, and the single ALU must remain.
         Thread t = new Thread(() -> click(mi));
         t.start();
         java.awt.FileDialog d;
         while ((d = showing(java.awt.FileDialog.class)) == null)
            Thread.sleep(20);
         java.awt.FileDialog cancelled = d;
         edt(() -> cancelled.setVisible(false));
         t.join(5000);
      }
      assertFalse(new File("nullnull").exists());
      assertNull(showing(ErrorMessage.class));   // no "cannot find nullnull"
      assertEquals(1, ed.elements.size());
   }

   @Test
   public void closeBoxOfTheNewComponentWindowActsAsCancel() {
      press(main.buttonNew);
      Editor_CreateNewComponent c = ed.newComponentCreator;
      // A WINDOW_CLOSING event must hide the creator and leave the main window showing.
      post(c, new java.awt.event.WindowEvent(c, java.awt.event.WindowEvent.WINDOW_CLOSING));
      assertFalse(c.isShowing());
      assertTrue(main.isShowing());
   }

   @Test
   public void generatedCodeCompilesAndBuildsTheDesign() throws Exception {
      // The design holds a register, an ALU, a memory, a bus with edge e1 on the moved register,
      // and a second register changed into an EditableLabel.
      create(ed.newComponentCreator.rb_Register16);
      create(ed.newComponentCreator.rb_ALU);
      create(ed.newComponentCreator.rb_EditableMemory);
      create(ed.newComponentCreator.rb_SimpleBus);
      drag(ed, new Point(30, 12), 200, 100);                 // the register
      select("simpleBus_1");
      press(main.buttonChange);
      Editor_PropertiesSimpleBus pb = showing(Editor_PropertiesSimpleBus.class);
      addEdge(pb, "register16_1");
      click(pb.buttonOK);
      create(ed.newComponentCreator.rb_Register16);
      select("register16_2");
      press(main.buttonChange);
      Editor_PropertiesRechnerKomponente pl = showing(Editor_PropertiesRechnerKomponente.class);
      choose(pl.choice_componentType, "EditableLabel");
      click(pl.buttonOK);
      assertTrue(ed.getComponent("register16_2").getRK() instanceof EditableLabel);

      ByteArrayOutputStream code = new ByteArrayOutputStream();
      PrintStream out = System.out;
      // The generated source is printed to System.out. It is captured as UTF-8 while the button is
      // pressed, and the stream is restored even if the press fails.
      System.setOut(new PrintStream(code, true, "UTF-8"));
      try {
         press(main.buttonCreateOutput);
      } finally {
         System.setOut(out);
      }
      File dir = Files.createTempDirectory("code").toFile();
      dir.deleteOnExit();
      File source = new File(dir, "MeinAufbau.java");
      Files.write(source.toPath(), code.toByteArray());
      source.deleteOnExit();
      new File(dir, "MeinAufbau.class").deleteOnExit();
      // The source is compiled with the platform's javac against the location that holds Rechner's
      // classes. An exit code other than 0 fails with the compiler's error text.
      String classes = new File(Rechner.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
      ByteArrayOutputStream errors = new ByteArrayOutputStream();
      int result = ToolProvider.getSystemJavaCompiler().run(null, null, errors, "-nowarn", "-encoding", "UTF-8",
            "-cp", classes, "-d", dir.getPath(), source.getPath());
      assertEquals(errors.toString(), 0, result);

      List<String> design = layout(ed);
      Beans.setDesignTime(false);
      // The compiled class is loaded with this test's loader as parent, so it shares Rechner and
      // the component classes. Design time is turned off before it is constructed.
      Rechner built = (Rechner) new URLClassLoader(new java.net.URL[] {dir.toURI().toURL()}, getClass().getClassLoader())
            .loadClass("MeinAufbau").getDeclaredConstructor().newInstance();
      AppletHost[] h = new AppletHost[1];
      edt(() -> h[0] = AppletHost.start(built, 400, 300));
      try {
         // The generated applet, once started, must lay out the same components at the same places
         // as the Editor.
         assertEquals(design, layout(built));
      } finally {
         h[0].close();
      }
   }

   @Test
   public void infoShowsTheAboutDialogAndTheStatusBarTellsAboutTheComponentUnderTheMouse() throws Exception {
      RKWrapper reg = create(ed.newComponentCreator.rb_Register16);
      click(main.aboutMI);
      click(button(showing(AboutRechnerDialog.class), "OK"));
      create(ed.newComponentCreator.rb_ALU);   // "Neu" hides the main window, OK shows it again
      assertNull(showing(AboutRechnerDialog.class));

      Point p = reg.getCoordinates("leftTop");
      p.translate(10, 10);
      // After moving over the register, the test waits 1.2 s and runs an empty task on the event
      // thread to drain pending events. The StatusBar's private statusText field is then read by
      // reflection and must equal the register's info-tip text at that point.
      mouse(ed, MouseEvent.MOUSE_MOVED, p.x, p.y, 0, MouseEvent.NOBUTTON);
      Thread.sleep(1200);
      edt(() -> { });
      Field text = symantec.itools.awt.StatusBar.class.getDeclaredField("statusText");
      text.setAccessible(true);
      assertEquals(reg.getInfoTipText(p), text.get(main.statusBar1));
   }
}
