/*
 * Confirmation frame, hidden at start, asking whether to quit the program. Its own handleEvent
 * decides: OK ends the whole JVM with System.exit, while Cancel, closing the window or iconifying
 * it just hide the frame again. The panel given to the constructor is not used.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

class QuitDialog extends Frame {

    public QuitDialog(Panel p) {
        
        super();
        this.setLayout(new BorderLayout());
        Panel p_quit = new Panel();
        p_quit.setLayout(new BorderLayout(0,20));
        add("Center",p_quit);
        Label l_quit = new Label("Do you really want to quit?",Label.CENTER);
        l_quit.setFont(new Font("Helvetica",Font.BOLD,12));
        p_quit.add("Center",l_quit);
        Panel p_ok_cancel = new Panel();
        p_ok_cancel.add(new Button("OK"));
        p_ok_cancel.add(new Button("Cancel"));
        p_quit.add("South",p_ok_cancel);
        hide();
    }
        
    public void paint(Graphics g) {
    }
    
    public Insets insets() {
    
        return new Insets(30,20,30,20);
    }

    public boolean handleEvent(Event ev) {

        // Events that are not button actions get the text "null", so the equals calls below are
        // not made on a null reference.
        String ereignis;
        if (ev.target instanceof Button && ev.id==Event.ACTION_EVENT) {
          ereignis=((Button)ev.target).getLabel();
        } else {
            ereignis="null";
        }        
        
        if (ev.id==Event.WINDOW_ICONIFY) {
            System.out.println("Ikonifizieren");
            this.hide();
            return true;
        } else if (ev.id==Event.WINDOW_DESTROY) {
            System.out.println("Zerst\u00f6ren");
            this.hide();
            return true;            
        } else if (ereignis.equals("OK")) {
            System.out.println("Auf OK geklickt");
            System.exit(0);
            return true;
        } else if (ereignis.equals("Cancel")) {
            System.out.println("Auf Cancel geklickt");
            this.hide();
            return true;
        } else if (ev.id==Event.MOUSE_DOWN) {
            System.out.println("Daneben geklickt");
            return true;
        }
        // All other events are left for the default handling.
        return false;    
    }
}
