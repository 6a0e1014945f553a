/*
 * Abstract frame with a one-line text field and OK and Cancel buttons. Subclasses implement
 * passInput to receive the text. OK passes the field's text to passInput, then hides the frame and
 * repaints the parent container. Cancel clears the field and hides the frame. machine and help
 * stay null until setMachine is called, so a passInput that uses them depends on that call coming
 * first.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

abstract class Input extends Frame {
  private TextField input;
  private Container parent;
  protected Machine machine;
  protected Help help;

  public Input(Container ip, String title) {
    super();
    parent = ip;
    setTitle(title);
    machine = null;
    help = null;

    setLayout(new BorderLayout());

    // Central panel
    Container mainPanel = new Panel();
    mainPanel.setLayout(new BorderLayout(0, 20));
    add("Center", mainPanel);

    // Allocate a label
    Label title0 = new Label(title);
    title0.setAlignment(Label.CENTER);
    mainPanel.add("North", title0);

    input = new TextField(50);
    mainPanel.add("Center", input);

    // South panel: OK and Cancel buttons
    Container southPanel = new Panel();
    // 1 is FlowLayout.CENTER; the two buttons sit 100 pixels apart.
    southPanel.setLayout(new FlowLayout(1, 100, 0));
    southPanel.add(new Button("OK"));
    southPanel.add(new Button("Cancel"));
    mainPanel.add("South", southPanel);

    // Built hidden; a caller must show it.
    hide();
  }

  public void setTextfield(String t) {
    input.setText(t);
  }

  public void setMachine(Machine m, Help h) {
    machine = m;
    help = h;
  }

  public void paint(Graphics g) {
  }

  public Insets insets() {
    return new Insets(30, 20, 30, 20);
  }

  public abstract void passInput(String s);

  public boolean handleEvent(Event evt) {
    // Buttons are told apart only by their label text, so changing a label in the constructor
    // needs the same change here.
    if (evt.target instanceof Button && evt.id == Event.ACTION_EVENT) {
      String label = (String) (((Button) evt.target).getLabel());
      if (label.equals("OK")) {
        passInput(input.getText());
        hide();
        parent.repaint();
        return true;
      } else if (label.equals("Cancel")) {
        input.setText("");
        hide();
        parent.repaint();
        return true;
      }
    } else if (evt.id == Event.WINDOW_DESTROY) {
      hide();
      return true;
    }
    // false lets AWT's default event handling continue.
    return false;
  }
}
