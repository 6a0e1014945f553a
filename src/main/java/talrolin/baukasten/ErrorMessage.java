package talrolin.baukasten;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ein kleines Fenster in den Ausmaessen 222x232 Pixel
 * (zuzueglich Fensterrand), das eine Fehlernachricht
 * enthaelt. Der Untertitel gibt an, welche Ursache
 * der Fehler hat. Gibt es mehrere ErrorMessage-Fenster,
 * so werden diese um jeweils (25,25) Pixel versetzt angezeigt; die
 * Position wird dabei auf einen Bereich von 640x480 Pixeln begrenzt.
 *
 * @see         Rechner
 *
 */


public class ErrorMessage extends Frame {
    Button buttonOK;
    Label titleLabel;
    RTFTextArea messageLabel;


    /**
     * Konstruiert ein neues ErrorMessage-Objekt und initialisiert die
     * GUI-Komponenten. Das Fenster wird noch nicht angezeigt.
     *
     * @param   errorMessage - Eine RTF-Zeichenkette mit den Fehlermeldungen
     */

public ErrorMessage(String errorMessage) {

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    this.setLayout(gridBagLayout1);
    this.setVisible(false);
    // The setBounds calls below only matter until the first layout; the GridBagLayout then
    // replaces every child's bounds.
    this.setSize(insets().left + insets().right + 222, insets().top + insets().bottom + 232);
    this.setFont(new Font("Helvetica", 0, 12));
    this.setBackground(Color.lightGray);
    buttonOK = new Button();
    buttonOK.setLabel("OK");
    buttonOK.setBounds(new Rectangle(insets().left + 95, insets().top + 157, 31, 23));

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = 0;
    // fill 0 (NONE) keeps the button at its preferred size. The 30 px side insets keep it away
    // from the window edges.
    gbc.insets = new Insets(0, 30, 10, 30);

    ((GridBagLayout) getLayout()).setConstraints(buttonOK, gbc);
    add(buttonOK);

    titleLabel = new Label("Es ist ein Fehler aufgetreten:");
    titleLabel.setBounds(new Rectangle(insets().left + 10, insets().top + 51, 171, 23));

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = 0;
    gbc.insets = new Insets(10, 10, 0, 10);

    ((GridBagLayout) getLayout()).setConstraints(titleLabel, gbc);
    add(titleLabel);
    // Default title. The three-argument constructor replaces it after this one returns.
    this.setTitle("FEHLER");

    messageLabel = new RTFTextArea(Rechner.SMALLFONT);
    messageLabel.setBounds(new Rectangle(insets().left + 10, insets().top + 43, 191, 68));
    messageLabel.setBackground(new Color(12632256));

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(10, 10, 10, 10);

    gridBagLayout1.setConstraints(messageLabel, gbc);
    add(messageLabel);

    // Base position centres the window in a 640x480 area. Each window already counted is shifted
    // by 25 px on both axes. With an outer size of 222x232 and two windows showing: x = (209 + 50)
    // % 640 = 259, y = (124 + 50) % 480 = 174.
    Rectangle bounds = bounds();
    int x = (640 - bounds.width) / 2;
    int y = (480 - bounds.height) / 2;

    x = (x + Rechner.numberOfErrorMessagesShowing * 25) % 640;
    y = (y + Rechner.numberOfErrorMessagesShowing * 25) % 480;
    this.setLocation(x, y);
    // Counted here, on construction, not when shown. closeWindow is the only place that
    // decrements, so the offset of later windows depends on every window being closed through it.
    Rechner.numberOfErrorMessagesShowing++;
    messageLabel.setText(errorMessage);
    EventHandler eventHandler = new EventHandler(this);
    buttonOK.addActionListener(eventHandler);
    this.addWindowListener(eventHandler);
}


/**
 * Erzeugt eine neue Fehlermeldungsbox. Zusaetzlich zur Fehlermeldung
 * werden hier ein Untertitel und ein Titel fuer die Titelleiste
 * des Fensters angegeben.
 *
 * @param   title          Der Titel des Fensters.
 * @param   message        Die Fehlerueberschrift.
 * @param   errorMessage   Eine RTF-Zeichenkette mit der Fehlermeldung.
 * @see              Rechner
 */

public ErrorMessage(String title, String message, String errorMessage) {
    // The single-argument constructor must run first so that titleLabel exists and the default
    // title can be overwritten.
    this(errorMessage);
    titleLabel.setText(message);
    this.setTitle(title);
}


/**
 * Both the OK button and the window-close event end here. The counter is lowered before the frame
 * is released.
 */
private void closeWindow() {
    Rechner.numberOfErrorMessagesShowing--;
    this.hide();
    this.dispose();
}


/**
 * der EventHandler zum Erkennen von Events
 *
 */

static class EventHandler extends WindowAdapter implements ActionListener {
    private ErrorMessage errorMessage;


    /*
     * Die Methode schaut nach, welche Komponente ein Ereignis
     * erzeugt hat und reagiert auf bestimmte Ereignisse.
     */

    public void windowClosing(WindowEvent e) {
        errorMessage.closeWindow();
    }


    public void actionPerformed(ActionEvent e) {
        // Action events from any other source are ignored.
        if (e.getSource().equals(errorMessage.buttonOK)) {
            errorMessage.closeWindow();
        }
    }


    EventHandler(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

}

}
