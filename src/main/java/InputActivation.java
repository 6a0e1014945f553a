/*
 * Frame with one checkbox per input name, so the user can set each input on or off. All, None and
 * Invert set or flip every checkbox, and Hide hides the frame. The checkboxes are built from the
 * InputSignal at construction. After that the two paint overloads keep them in step: one relabels
 * a checkbox after a rename, the other adds or removes one. Every lookup matches checkboxes by
 * label text.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;

class InputActivation extends Frame {
  /**
   * Mode codes for paint(int, String). Any value other than ADD takes the removal branch.
   */
  static final int ADD = 1;
  static final int DELETE = 2;

  private Panel topPanel;
  public Panel checkPanel;
  private Panel okPanel;
  private Panel parent;
  private InputSignal inputSignal;
  private Rectangle ibounds;

  public InputActivation(Panel ip, InputSignal signal) {
    super();
    parent = ip;
    inputSignal = signal;

    setLayout(new BorderLayout());

    topPanel = new Panel();
    topPanel.setLayout(new BorderLayout(0, 20));
    add("Center", topPanel);

    // Allocate a label
    add("North", new Label("Set values of inputs:", Label.CENTER));

    checkPanel = new Panel();
    // Two columns with as many rows as needed; five inputs give three rows.
    checkPanel.setLayout(new GridLayout(0, 2));

    for (int i = 0 ; i < inputSignal.size(); i++) {
      String s = (String)inputSignal.elementAt(i);
      checkPanel.add(new Checkbox(s));
    }
    add("Center",checkPanel);

    okPanel = new Panel();
    // Three columns hold four buttons, so Hide sits alone on a second row. GridLayout ignores the
    // "CENTER" name passed to add.
    okPanel.setLayout(new GridLayout(0, 3));
    okPanel.add("CENTER", new Button("All"));
    okPanel.add("CENTER", new Button("None"));
    okPanel.add("CENTER", new Button("Invert"));
    okPanel.add("CENTER", new Button("Hide"));
    add("South", okPanel);

    hide();
  }

  /**
   * Relabels every checkbox whose label equals from, not just the first one.
   */
  public void paint(String from, String to) {
    ibounds = bounds();
    for (int i = 0; i < checkPanel.countComponents(); i++)
      if (((Checkbox)checkPanel.getComponent(i)).getLabel().equals(from))
          ((Checkbox)checkPanel.getComponent(i)).setLabel(to);
    checkPanel.repaint();
  }

  public void paint(int mode, String token) {
    ibounds = bounds();
    // Appends without checking for an existing checkbox with the same label, so the same token can
    // appear twice.
    if (mode == ADD) {
      Checkbox cb = new Checkbox(token);
      checkPanel.add(cb);
    } else {
      // remove the checkbox labelled with the token
      for (int i = checkPanel.countComponents() - 1; i >= 0; i--) {
        Checkbox cb = (Checkbox)checkPanel.getComponent(i);
        if (cb.getLabel().equals(token))
            checkPanel.remove(cb);
      }
    }
    checkPanel.repaint();
  }

  public Insets insets() {
    return new Insets(30, 20, 30, 20);
  }

  public boolean handleEvent(Event evt) {
    if (evt.target instanceof Button && evt.id == Event.ACTION_EVENT) {
      String label = (String)(((Button) evt.target).getLabel());
      // Read once before the loop; the loop body does not add or remove checkboxes.
      int ic = checkPanel.countComponents();
      if (label.equals("Hide")) {
        hide();
        return true;
      } else {
        for (int i = 0; i < ic; i++)
          if (label.equals("All"))
            ((Checkbox)checkPanel.getComponent(i)).setState(true);
          else if (label.equals("None"))
              ((Checkbox)checkPanel.getComponent(i)).setState(false);
            else if (label.equals("Invert")) {
                boolean state = ((Checkbox)checkPanel.getComponent(i)).getState();
                ((Checkbox)checkPanel.getComponent(i)).setState(!state);
            }
        // All, None and Invert return false, so the event also goes to default handling. Hide
        // returns true.
        return false;
      }
    } else if (evt.id == Event.WINDOW_DESTROY) {
        hide();
        return true;
    }
    return false;
  }
}
