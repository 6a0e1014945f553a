/*
 * Small frame that stays hidden after construction and shows a waiting message above a label of
 * dots. The dots buffer and its label are public so that PatienceThread can add to them and reset
 * them while this frame stays passive.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

class PatienceBox extends Frame {

    private Panel p_text;
    public StringBuffer dots;
    public Label dotLabel;
   
    public PatienceBox(String title) {
        
        super(title);
        this.setLayout(new BorderLayout());

        p_text = new Panel();
        // Three rows: the two lines of text and the growing dot label.
        p_text.setLayout(new GridLayout(3,0));
        Label l_program = new Label("The program is working -- ",Label.CENTER);
        l_program.setForeground(Color.blue);
        l_program.setFont(new Font("Helvetica",Font.PLAIN,14));
        p_text.add(l_program);
        Label l_patience = new Label("please be patient.",Label.CENTER);
        l_patience.setForeground(Color.blue);
        l_patience.setFont(new Font("Helvetica",Font.ITALIC,14));
        p_text.add(l_patience);

        this.dots = new StringBuffer("");
        this.dotLabel = new Label(this.dots.toString(),Label.LEFT);
        p_text.add("Center",this.dotLabel);
        
        add("Center",p_text);
        hide();
    }
        
    public synchronized void paint(Graphics g) {
    }
    
    /**
     * Fixed margin around the content.
     */
    public Insets insets() {
    
        return new Insets(30,20,30,20);
    }
    
    /**
     * Empties the buffer and the shown label together, so the next tick starts from a single dot.
     */
    public void noDots()
    {
        this.dots=new StringBuffer();
        this.dotLabel.setText(this.dots.toString());
    }

}
