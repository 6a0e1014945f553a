/*
 * A Vector of input names plus a mode that decides whether handleInput adds or renames. Set the
 * mode with setMode and choose the entry to rename with select. add ignores null and names already
 * present. rename needs both a selection and a new name, and acts only if the selected name is
 * still in the vector.
 */
import java.util.Vector;

class InputSignal extends Vector {
  static final int ADD = 1;
  static final int RENAME = 2;
  private int mode;
  private String selectedInput;

  public InputSignal(int capacity, int increment) {
    super(capacity, increment);
    mode = ADD;
    selectedInput = null;
    System.out.println("inputSignal hat " + elementCount + " Elemente.");
  }

  public void setMode(int m) {
    mode = m;
  }

  public void handleInput(String s) {
    switch (mode) {
      case ADD:
        add(s);
        break;
      case RENAME:
        rename(s);
        break;
    }
  }

  public void select(String sel) {
    selectedInput = sel;
  }

  public void rename(String newInput) {
    int si;
    if (selectedInput != null && newInput != null) {
      // Replaces only the first match found by indexOf. The new name is not checked against
      // existing entries.
      if ((si = indexOf(selectedInput)) != -1)
        setElementAt(newInput,si);
    }
  }

  public void add(String token) {
    int si;
    if (token != null) {
      si = indexOf(token);
      System.out.println("inputSignal.add ermittelte " + si);
      if (si == -1) addElement(token);
    }
  }

  public void delete(String selectedInput) {
    if (selectedInput != null) {
      System.out.println("Elemente in inputSignal: " + size());
    }
    // Vector.removeElement removes only the first equal element.
    removeElement(selectedInput);
    System.out.println("Elemente in inputSignal: " + size());
  }
}
