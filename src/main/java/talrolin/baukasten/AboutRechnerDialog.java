package talrolin.baukasten;

import talrolin.Timer;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import symantec.itools.awt.WrappingLabel;

/**
 * Modeless About dialog for a Rechner. It also acts as the listener for its own memory timer,
 * while the OK button uses the inner Action class.
 */
public class AboutRechnerDialog extends Dialog implements ActionListener {
    public static final int REFRESH_TIME = 3000; // refresh Zeit des Timers in Millisekunden

    private Rechner parent_rechner;
    private Frame parent;
    private Timer memoryTimer;

    Button okButton;
    WrappingLabel description_label;
    Label author_label;
    Label freeMemory_label;
    Label nameAndVersion_label;

    /**
     * wird bei Button-Aktionen abgefangen und an entsprechende Routinen weitergeleitet
     */
    class Action implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == okButton) okButton_Clicked(event);
        }
    } // end Action

    /**
     * wird aufgerufen, wenn der Button okButton gedrückt wird
     * Schließt den Dialog und zerstört ihn (das sorgt dann wieder für
     * Freispeicher).
     */
    void okButton_Clicked(ActionEvent event) {
        // hide() is overridden to stop and drop the memory timer, so it must run before dispose().
        // Otherwise the timer would keep updating a disposed dialog.
        hide();
        dispose();
    }

    /**
     * Konstruiert einen Dialog, der vom Frame "parent" abhängig ist, mit dem
     * Titel "Über dieses applet". Der Dialog wird beim Aufruf des Konstruktors automatisch
     * auf setVisible(false) gesetzt, so daß der Dialog dargestellt wird, indem show()
     * aufgerufen wird.
     * @param parent_rechner ist das Rechner-Applet, dessen "About"-Dialog dieses Objekt darstellt.
     * @param parent parent-Frame-Objekt
     */
    public AboutRechnerDialog(Rechner parent_rechner, Frame parent) {
        // false makes the dialog modeless, so the Rechner stays usable while it is open.
        super(parent, false);
        // Merke Rechner und Frame; die Informationen werden erst in show() geholt
        this.parent_rechner = parent_rechner;
        this.parent = parent;

        GridBagLayout gridBagLayout1 = new GridBagLayout();
        setLayout(gridBagLayout1);
        // This goes through the overridden setVisible() and so calls hide(). No timer exists yet,
        // so it only resets memoryTimer to null.
        setVisible(false);
        // The setBounds() calls below only matter until the GridBagLayout lays out the dialog.
        // Grid rows and insets decide the final placement.
        setSize(insets().left + insets().right + 292, insets().top + insets().bottom + 286);
        setFont(new Font("Helvetica", Font.PLAIN, 12));
        setBackground(Color.lightGray);
        okButton = new Button();
        okButton.setLabel("OK");

        okButton.setBounds(insets().left + 131, insets().top + 225, 31, 23);
        GridBagConstraints constraints;

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.fill = GridBagConstraints.NONE;
        // The 30-pixel top inset sets the button apart from the memory line in row 3.
        constraints.insets = new Insets(30, 10, 10, 10);

        ((GridBagLayout) (getLayout())).setConstraints(okButton, constraints);


        add(okButton);
        description_label = new WrappingLabel();
        try {
            // A veto is ignored because show() replaces this text with the Rechner's applet info
            // anyway.
            description_label.setText("Kurzbeschreibung");  // ändert sich in show
        } catch (PropertyVetoException e) {
        }
        description_label.setBounds(insets().left + 10, insets().top + 71, 273, 58);
        description_label.setFont(new Font("Dialog", Font.PLAIN, 12));

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(10, 10, 0, 10);

        ((GridBagLayout) (getLayout())).setConstraints(description_label, constraints);
        add(description_label);
        author_label = new Label("(c) 1997  Max Mustermann");

        author_label.setBounds(insets().left + 10, insets().top + 139, 273, 23);
        author_label.setFont(new Font("Helvetica", Font.ITALIC, 12));


        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 0, 10);

        ((GridBagLayout) (getLayout())).setConstraints(author_label, constraints);
        add(author_label);

        freeMemory_label = new Label("Speicher für Java (frei):");

        freeMemory_label.setBounds(insets().left + 10, insets().top + 172, 283, 23);


        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 0, 0);

        ((GridBagLayout) (getLayout())).setConstraints(freeMemory_label, constraints);
        add(freeMemory_label);
        nameAndVersion_label = new Label("Name und Version");
        nameAndVersion_label.setBounds(insets().left + 10, insets().top + 38, 273, 23);
        nameAndVersion_label.setFont(new Font("Helvetica", Font.BOLD, 12));


        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 10, 0, 10);

        ((GridBagLayout) (getLayout())).setConstraints(nameAndVersion_label, constraints);
        add(nameAndVersion_label);

        setTitle("Über dieses applet");
        author_label.setAlignment(java.awt.Label.CENTER);
        Action lAction = new Action();
        okButton.addActionListener(lAction);

    } // end AboutRechnerDialog( Rechner, Frame )

    /**
     * Dito wie AboutRechnerDialog( Rechner, Frame ), nur dass der Titel "title" heißt.
     * @param parent_rechner ist das Rechner-Applet, dessen "About"-Dialog dieses Objekt darstellt.
     * @param parent parent-Frame-Objekt
     * @param title Titel des Dialogs
     */
    public AboutRechnerDialog(Rechner parent_rechner, Frame parent, String title) {
        this(parent_rechner, parent);
        // Runs after the full setup of the two-argument constructor and overrides its default
        // title.
        setTitle(title);

    } // end AboutRechnerDialog( Rechner, Frame, String )

    /** wird vom Timer aufgerufen
     */
    public void actionPerformed(ActionEvent event) {
        // Only timer ticks are handled here. Other sources are ignored.
        if (event.getSource() == memoryTimer) {
            // Speicherinformation aktualisieren
            freeMemory_label.setText("Speicher für Java (frei): " + Runtime.getRuntime().totalMemory() + " (" + Runtime.getRuntime().freeMemory() + ") Bytes");
        }
    } // end actionPerformed

    /**  Diese Methode existiert, damit der den Dialog öffnende Rechner diesen einfach
     * mit setVisible(true) anzeigen kann.
     */
    public synchronized void setVisible(boolean doShow) {
        // Routing through show()/hide() ensures the memory timer starts and stops together with
        // visibility.
        if (doShow) show();
        else hide();
    } // end setVisible( boolean )

    /**  Zentriert den Dialog über dem parent-Frame, füllt die Labels mit den
     *   Informationen des Rechners, startet den Speicher-Timer und zeigt den Dialog an.
     */
    public synchronized void show() {

        Rectangle bounds = parent.getBounds();
        Rectangle aboutWinBounds = bounds();
        // Centers the dialog on the parent. Example: parent x=100, width 600, dialog width 292
        // gives x = 100 + (600-292)/2 = 254. A parent smaller than the dialog gives an offset to
        // the left of/above the parent.
        setLocation(bounds.x + (bounds.width - aboutWinBounds.width) / 2, bounds.y + (bounds.height - aboutWinBounds.height) / 2);


        try {
            // Texts are fetched on every show(), so changes in the Rechner appear the next time
            // the dialog opens.
            nameAndVersion_label.setText(parent_rechner.getVersionString());
            description_label.setText(parent_rechner.getAppletInfo());
            author_label.setText(parent_rechner.getAuthorString());
            freeMemory_label.setText("Speicher für Java (frei): " + Runtime.getRuntime().totalMemory() + " (" + Runtime.getRuntime().freeMemory() + ") Bytes");

        } catch (PropertyVetoException e) {
        } // don't care

        // Starte einen Timer, um regelmäßig die Information
        // über den verbleibenden Speicher zu erhalten

        memoryTimer = new Timer();
        // A fresh timer is created on each show(), ticking every REFRESH_TIME ms until hide()
        // stops it.
        try {
            memoryTimer.setDelay(REFRESH_TIME);
            memoryTimer.setRepeat(true);
            memoryTimer.addActionListener(this);
            memoryTimer.setName("memoryTimer for AboutRechnerDialog");
            memoryTimer.start();
        }
        catch (PropertyVetoException e) {
            // On a veto the dialog is still shown, but the memory line stays at the value set
            // above and is not refreshed. memoryTimer is null so that hide() skips stop().
            System.out.println("AboutRechnerDialog.memoryTimer legt Veto ein: " + e.toString());
            System.out.println("AboutRechnerDialog.memoryTimer wird gelöscht.");
            memoryTimer = null;
        }

        // Shown only after the labels are filled, so the first frame already holds the current
        // values.
        super.show();
    } // end show()

    /**  Macht den durch show() gestarteten Speicher-Timer wieder rückgängig
     * und verbirgt den Dialog.
     */
    public synchronized void hide() {
        // Information über den verbleibenden Speicher nicht mehr holen
        if (memoryTimer != null) memoryTimer.stop();
        // Cleared so that repeated hide() calls are harmless and the next show() builds a new
        // timer.
        memoryTimer = null;
        super.hide();

    } // end hide()

    /**
     * Stops a still-running timer if the dialog is collected without hide() having been called.
     */
    protected void finalize() throws Throwable {
        // Information über den verbleibenden Speicher nicht mehr holen
        if (memoryTimer != null) memoryTimer.stop();
        memoryTimer = null;
    } // end finalize()

} // end public class AboutRechnerDialog extends Dialog implements ActionListener
