/*
 * Console window for text output that holds back whatever arrives while it is hidden or locked.
 * append and appendIfVerbose write straight into the text area only when the window is showing and
 * not locked; otherwise the text goes to arrivedWhenLocked. show() flushes that buffer if
 * unlocked, and unlock() flushes it if showing. The Ausführlich checkbox sets the verbose flag
 * that appendIfVerbose checks, and the Löschen button empties the text area.
 */
package talrolin.baukasten;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ConsoleWindow extends Frame {

    /**
     * Read by appendIfVerbose; set from the checkbox and by setVerbose.
     */
    private boolean verbose;
    /**
     * While true, output is buffered even when the window is showing.
     */
    private boolean locked;

    /**
     * Listener for the clear button and the verbose checkbox, registered at the end of the
     * constructor.
     */
    class EventHandler implements ActionListener, ItemListener {
    
        public void actionPerformed(ActionEvent evt) {
        
            Object source = evt.getSource();

            if (source == buttonClear) {
            
                // Only the visible text is cleared; pending buffered text stays and appears on the
                // next flush.
                textArea1.setText("");
            }
        }

        public void itemStateChanged(ItemEvent evt) {
            Object source = evt.getSource();
        
            if (source == checkboxVerbose) {
                verbose = checkboxVerbose.getState();
                // Switching verbose off ends the current line in the text area, whether or not the
                // window is showing.
                if (!verbose)
                    textArea1.appendText("\n");
            }
        }
    }


    public ConsoleWindow() {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	setLayout(gridBagLayout1);

	setVisible(false);
        setSize(insets().left + insets().right + 403, insets().top + insets().bottom + 351);
        setFont(new Font("Helvetica", Font.PLAIN, 12));
        setBackground(Color.lightGray);
        textArea1 = new TextArea();
        textArea1.setBounds(insets().left + 10, insets().top + 10, 383, 298);
        textArea1.setFont(new Font("Courier", Font.BOLD, 12));
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10, 10, 0, 10);
        ((GridBagLayout)getLayout()).setConstraints(textArea1, gbc);
        
        add(textArea1);
        buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 30, 5));
        buttonPanel.setBounds(insets().left + 10, insets().top + 308, 383, 33);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 10, 10, 10);
        ((GridBagLayout)getLayout()).setConstraints(buttonPanel, gbc);
        
        add(buttonPanel);
        buttonClear = new Button();
        buttonClear.setLabel("Löschen");
        buttonClear.setBounds(112, 5, 62, 23);
        buttonPanel.add(buttonClear);
        checkboxVerbose = new Checkbox("Ausführlich");
        checkboxVerbose.setBounds(179, 5, 91, 23);
        buttonPanel.add(checkboxVerbose);
        // Verbose starts on, and the flag is read back from the checkbox below so both agree.
        checkboxVerbose.setState(true);
        setTitle("Befehlsgeschichte");
        // The window starts hidden, so output is buffered until the first show().
        hide();
        locked = false;
        verbose = checkboxVerbose.getState();
    
    setLocation(0,0);
    
    EventHandler handler = new EventHandler();
    checkboxVerbose.addItemListener(handler);
    buttonClear.addActionListener(handler);
    
    }


    /**
     * Pending output; after each flush or clear it is replaced by a fresh buffer rather than
     * emptied.
     */
    private StringBuffer arrivedWhenLocked = new StringBuffer(1000);
    TextArea textArea1;
    Panel buttonPanel;
    Button buttonClear;
    Checkbox checkboxVerbose;

    public ConsoleWindow(String title) {
	
	this();
	setTitle(title);
}

    public void append(String s) {
	if (isShowing() && !locked)
	    textArea1.appendText(s);
	else
	    arrivedWhenLocked.append(s);
}

    /**
     * Same routing as append, but when verbose is off the text is dropped, not buffered.
     */
    public void appendIfVerbose(String s) {
	if (verbose) {
	    if (isShowing() && !locked)
	        textArea1.appendText(s);
	    else
	        arrivedWhenLocked.append(s);
	}
}

    /**
     * Drops both the shown and the pending text.
     */
    public void clear() {
	textArea1.setText("");
	arrivedWhenLocked = new StringBuffer(1000);
}

    public boolean isVerbose() {
	return verbose;
}

    /**
     * Changes only the flag; the checkbox keeps its state until it is next clicked.
     */
    public void setVerbose(boolean b) {
	verbose = b;
}

    /**
     * Flushes pending text before the window appears; if locked, the text stays pending until
     * unlock().
     */
    public synchronized void show() {
	if (!locked && (arrivedWhenLocked.length() > 0)) {
	    textArea1.appendText(arrivedWhenLocked.toString());
	    arrivedWhenLocked = new StringBuffer(1000);
	}
	super.show();
}

    public synchronized void lock() {
	locked = true;
}

    public synchronized void unlock() {
	locked = false;
	// If the window is hidden, pending text waits for the next show().
	if (isShowing() && (arrivedWhenLocked.length() > 0)) {
	    textArea1.appendText(arrivedWhenLocked.toString());
	    arrivedWhenLocked = new StringBuffer(1000);
	}
}
}
