// Stand-in for the symantec.itools library class symantec.itools.awt.FormattedTextField, written
// from its callers in this project.
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.TextField;
import java.awt.event.KeyEvent;

/**
 * A text field whose input is checked against a mask: one mask character per allowed text
 * character. A typed character is taken only if the whole new text passes the mask; the text
 * itself holds no mask characters. Mask characters of this class: '#' a digit, '?' a letter, any
 * other character any character. Subclasses give mask characters their own meaning by
 * overriding validChar.
 */
public class FormattedTextField extends TextField {
    private String mask;

    public FormattedTextField(int columns) {
        super(columns);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    public FormattedTextField(String text, int columns) {
        super(text, columns);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    /**
     * Sets the mask; null accepts any input.
     */
    public void setMask(String mask) {
        this.mask = mask;
    }

    /**
     * Finds the first character of text, from start on, that fits the mask character ch.
     * @return its index, or -1 if there is none
     */
    protected int validChar(String text, int start, char ch) {
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((ch != '#' || Character.isDigit(c)) && (ch != '?' || Character.isLetter(c))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True if every character of text, in turn, fits the next mask character, and text is no
     * longer than the mask.
     */
    private boolean fitsMask(String text) {
        int pos = 0;
        for (int m = 0; m < mask.length() && pos < text.length(); m++) {
            if (validChar(text, pos, mask.charAt(m)) != pos) {
                return false;
            }
            pos++;
        }
        return pos == text.length();
    }

    /**
     * Drops a typed character that would make the text fail the mask.
     */
    protected void processKeyEvent(KeyEvent e) {
        char c = e.getKeyChar();
        if (e.getID() == KeyEvent.KEY_TYPED && mask != null && !Character.isISOControl(c)) {
            String text = getText();
            if (!fitsMask(text.substring(0, getSelectionStart()) + c
                          + text.substring(getSelectionEnd()))) {
                e.consume();
            }
        }
        super.processKeyEvent(e);
    }
}
