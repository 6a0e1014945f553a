/*
 * Maps numeric message codes to status-line texts and draws the chosen text in red near the bottom
 * edge of a drawing area. Callers set the message with setHelp, then call paint with a baseline y
 * and a width. paint first calls remove to paint that strip light gray, so the previous message
 * does not show through. Only one message is held at a time, and each setHelp call replaces it.
 */
import java.awt.Color;
import java.awt.Graphics;

class Help {
  /**
   * EMPTY has no case in setHelp, so it falls to the default branch and clears the message.
   */
  static final int EMPTY = 0;
  static final int INITIAL = 1;
  static final int NO_STATE = 2;
  static final int MAX_STATES = 3;
  static final int INITIAL_STATE_PRESENT = 4;
  static final int NO_INPUT_STRING = 5;
  static final int NO_INITIAL_STATE = 6;
  static final int NO_ACCEPTING_STATE = 7;
  static final int TARGET_STATE = 8;
  static final int FIRST_STATE = 9;
  static final int LAST_STATE = 10;
  static final int SELECT_LOCATION = 11;
  static final int STRING_ACCEPTED = 12;
  static final int STRING_NOT_ACCEPTED = 13;
  static final int BAD_TOKEN = 14;
  static final int BAD_MACHINE = 15;
  static final int RUN_INSTRUCTIONS = 16;
  static final int FILE_NOT_FOUND = 17;
  static final int FILE_CREATE_ERROR = 18;
  static final int FILE_WRITE_ERROR = 19;
  static final int FILE_READ_ERROR = 20;
  static final int FILE_BAD_INPUT = 21;
  static final int FILE_LOADED_OK = 22;
  static final int FILE_SAVED_OK = 23;
  static final int NO_INPUTS = 24;
  static final int NO_TOKEN_STRING = 25;
  static final int RENAME_STATE = 26;
  static final int MACHINE_WAITING = 27;

  /**
   * Starts empty, so a paint before any setHelp only clears the strip.
   */
  private String currHelp = new String("");

  public Help() {
  }

  public void setHelp(int code) {
    switch (code) {
      case INITIAL:
        currHelp = new String("State Machine Simulator V1.2");
        break;
      case NO_STATE:
        currHelp = new String("There is no state there");
        break;
      case MAX_STATES:
        currHelp = new String("Maximum number of states is reached");
        break;
      case INITIAL_STATE_PRESENT:
        currHelp = new String("No state there or already have one initial state");
        break;
      case NO_INPUT_STRING:
        currHelp = new String("Cannot run simulation - no input string");
        break;
      case NO_INITIAL_STATE:
        currHelp = new String("Cannot run simulation - no initial state");
        break;
      case NO_ACCEPTING_STATE:
        currHelp = new String("Cannot run simulation - no accepting state(s)");
        break;
      case TARGET_STATE:
        currHelp = new String("Click on the target state");
        break;
      case FIRST_STATE:
        currHelp = new String("Click on the source state");
        break;
      case LAST_STATE:
        currHelp = new String("Click on the destination state");
        break;
      case SELECT_LOCATION:
        currHelp = new String("Click on desired location");
        break;
      case STRING_ACCEPTED:
        currHelp = new String("Input string accepted by the machine");
        break;
      case STRING_NOT_ACCEPTED:
        currHelp = new String("Input string NOT accepted by the machine");
        break;
      case BAD_TOKEN:
        currHelp = new String("Input string contains bad token - halting");
        break;
      case BAD_MACHINE:
        currHelp = new String("More than one transition for this token - halting");
        break;
      case RUN_INSTRUCTIONS:
        currHelp = new String("Click to step through tokens");
        break;
      case FILE_NOT_FOUND:
        currHelp = new String("Specified file not found");
        break;
      case FILE_CREATE_ERROR:
        currHelp = new String("Specified file could not be created");
        break;
      case FILE_WRITE_ERROR:
        currHelp = new String("Error writing file");
        break;
      case FILE_READ_ERROR:
        currHelp = new String("Error reading file");
        break;
      case FILE_BAD_INPUT:
        currHelp = new String("Bad input file");
        break;
      case FILE_LOADED_OK:
        currHelp = new String("File loaded successfully");
        break;
      case FILE_SAVED_OK:
        currHelp = new String("File saved successfully");
        break;
      case NO_INPUTS:
        currHelp = new String("No input signal was selected - transition not added");
        break;
      case NO_TOKEN_STRING:
        currHelp = new String("Empty input string was specified - not setting");
        break;
      case RENAME_STATE:
        currHelp = new String("Select state to rename");
        break;
      case MACHINE_WAITING:
        currHelp = new String("Machine is waiting");
        break;
      // Covers EMPTY and any number outside 1..27; the message becomes empty instead of keeping
      // the old text.
      default:
        currHelp = new String("");
    }
  }

  /**
   * o is a y coordinate and d the width to clear. With o = 300 and font height h, remove clears
   * rows 296 - h - 1 up to 296, and the text baseline sits at 295, inside the cleared strip. The
   * colour is set to red after remove, because remove leaves it light gray.
   */
  public void paint(Graphics g, int o, int d) {
    remove(g, o - 4, d);
    g.setColor(Color.red);
    g.drawString(currHelp, 4, o - 5);
  }

  /**
   * Fills from x = 0 across d pixels and from o - h - 1 for h + 1 rows, where h is the current
   * font's height. It changes the Graphics colour to light gray and does not restore it.
   */
  public void remove(Graphics g, int o, int d) {
    g.setColor(Color.lightGray);
    g.fillRect(0, o - g.getFontMetrics().getHeight() - 1,
        d, g.getFontMetrics().getHeight() + 1);
  }
}
