/*
 * Keeps the list of input names in step with the InputSignal and lets the user add, rename or
 * delete names. Add and Rename set the InputSignal's mode and open the NameInput dialog.
 * updateTokens, called with the entered name, uses lastChoice to pass the change to the machine
 * and to the Simulator's activation window. Delete acts at once: it removes the name from the
 * signal and calls updateTokens(null) itself. setMachine must run before any button is used,
 * because machine and inputNameInput are null until then.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;

class InputMaintenance extends Frame {
  /**
   * Values for lastChoice; NONE means no action is pending.
   */
  static final int ADD = 1;
  static final int RENAME = 2;
  static final int DELETE = 3;
  static final int NONE = 4;

  private Panel topPanel;
  private Panel buttons;
  private Machine machine;
  private Help help;
  private InputSignal inputSignal;
  private NameInput inputNameInput;
  private Panel parent;
  private List liste;
  private String selectedItem;
  /**
   * Number of rows the list holds. paint compares it with the signal's size to decide whether to
   * add or delete rows.
   */
  private int listEntrys;
  private int lastChoice;

  public InputMaintenance(Panel ip, InputSignal signal) {
    super();
    parent = ip;
    inputSignal = signal;
    selectedItem = null;
    lastChoice = NONE;
    // Five visible rows; false allows only one item to be selected at a time.
    liste = new List(5,false);

    setLayout(new BorderLayout());

    topPanel = new Panel();
    topPanel.setLayout(new BorderLayout(0, 20));
    add("Center", topPanel);

    for (int i = 0; i < inputSignal.size(); i++) {
      System.out.println(" " + i + " - " + (String)inputSignal.elementAt(i));
      // addItem with an index inserts at position i, so the rows follow the signal's order.
      liste.addItem((String)inputSignal.elementAt(i),i);
    }
    topPanel.add("Center",liste);
    listEntrys = liste.countItems();

    buttons = new Panel();
    buttons.setLayout(new GridLayout(0, 3));
    buttons.add(new Button("Add"));
    buttons.add(new Button("Rename"));
    buttons.add(new Button("Delete"));
    buttons.add(new Button("OK"));
    topPanel.add("South",buttons);

    hide();
  }

  /**
   * Also replaces the InputSignal given to the constructor, so from then on the list follows i.
   */
  public void setMachine(Machine m, Help h, InputSignal i, NameInput in) {
    machine = m;
    help = h;
    inputSignal = i;
    inputNameInput = in;
  }

  /**
   * Overwrites the rows shared with the signal, then adds every missing row, or removes every
   * surplus row. With 4 rows and 5 names, rows 0 to
   * 3 are overwritten and row 4 is added; a loaded machine may add several.
   */
  public void paint(Graphics g) {
    int sis = inputSignal.size();
    int cnt;
    for (cnt = 0; cnt < Math.min(sis, listEntrys); cnt++) {
      liste.replaceItem((String)inputSignal.elementAt(cnt), cnt);
    }
    System.out.println("inputMaintenance: Elemente in Liste: " + cnt);

    if (listEntrys < sis)     // Es wurden neue Elemente in der inputSignal hinzugefügt
      for (; cnt < sis; cnt++)
        liste.addItem((String)inputSignal.elementAt(cnt),cnt);
      // Überflüssige Elemente aus Liste löschen
    else if (listEntrys > sis)
      liste.delItems(cnt, listEntrys - 1);
    // After the sync, the row count equals the signal size again.
    listEntrys = sis;
  }

  public void updateTokens(String name) {
    switch (lastChoice) {
      case ADD:
        System.out.println("ADD");
        ((Simulator)parent).updateInputActivation(InputActivation.ADD,name);
        break;
      case DELETE:
        // The DELETE case acts on selectedItem and ignores name, which is null when called from
        // Delete.
        machine.removeToken(selectedItem);
        ((Simulator)parent).updateInputActivation(InputActivation.DELETE,selectedItem);
        parent.repaint();
        System.out.println("DELETE");
        break;
      case RENAME:
        // Renames in the machine first, then relabels the activation checkbox from the old name to
        // the new one.
        machine.renameToken(selectedItem,name);
        ((Simulator)parent).updateInputActivation(selectedItem,name);
        parent.repaint();
        System.out.println("RENAME");
        break;
    }
    // Clears the pending action, so a second call with no new button press does nothing.
    lastChoice = NONE;
  }

  public Insets insets() {
    return new Insets(30, 20, 30, 20);
  }

  public boolean handleEvent(Event evt) {
    // The selection at the moment of this event, null when nothing is selected. Rename and Delete
    // keep it in selectedItem, since a repaint clears the list's selection before the new name
    // comes back.
    String selection = liste.getSelectedItem();

    if (evt.target instanceof Button && evt.id == Event.ACTION_EVENT) {
      String label = (String)(((Button) evt.target).getLabel());
      if (label.equals("OK")) {
        hide();
        parent.repaint();
        return true;
      } else if (label.equals("Add")) {
        lastChoice = ADD;
        // In ADD mode the signal's handleInput appends the typed name.
        inputSignal.setMode(InputSignal.ADD);
        inputNameInput.setTextfield("");
        inputNameInput.show();
        return true;
      } else if (label.equals("Rename")) {
        if (selection != null)
          {
          selectedItem = selection;
          lastChoice = RENAME;
          // The signal needs the old name selected before RENAME mode, because its rename looks
          // that name up.
          inputSignal.select(selectedItem);
          inputSignal.setMode(InputSignal.RENAME);
          inputNameInput.setTextfield(selectedItem);
          inputNameInput.show();
          }
        // Returns true even with nothing selected, so the click is consumed without any effect.
        return true;
      } else if (label.equals("Delete")) {
        if (selection != null) {
          selectedItem = selection;
          lastChoice = DELETE;
          System.out.println("inputMaintenance/Delete - gewählt: " + liste.getSelectedIndex());
          inputSignal.delete(selectedItem);  // inputSignal update
          // Delete needs no dialog, so lastChoice is consumed right away.
          updateTokens(null);   // Activation update
          // Triggers paint, which trims the now-surplus row from the list.
          repaint();
        }
        return true;
      }
    } else if (evt.id == Event.WINDOW_DESTROY) {
      hide();
      parent.repaint();
      return true;
    }
    return false;
  }
}
