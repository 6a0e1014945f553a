import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

/**
 * Dialog that lists the tokens of inputSignal as checkboxes, followed by an "All" box. On OK it
 * passes the checked labels to the machine as one new transition.
 */
class TokenSelection extends Frame {
	public TokenSelection(Panel p,InputSignal inputSignal){
		parent = p;
		this.inputSignal = inputSignal;
		setLayout(new BorderLayout());
		topPanel = new Panel();
		
		topPanel.setLayout(new BorderLayout(0,20));
		add("Center",topPanel);
		Label l = new Label("Select tokens for this transition:",Label.CENTER);
		topPanel.add("North",l);

		checkPanel = new Panel();
		// Zero rows lets the grid grow as needed, two checkboxes per row.
		checkPanel.setLayout(new GridLayout(0,2));
		topPanel.add("Center",checkPanel);

		okPanel = new Panel();
		okPanel.setLayout(new FlowLayout(FlowLayout.CENTER,100,0));
		okPanel.add(new Button("OK")); 
		okPanel.add(new Button("Cancel")); 
		topPanel.add("South",okPanel);
		
		updateTokens();

		hide();
	}

	/**
	 * Builds the checkboxes anew from the current inputSignal, followed by the "All" box, and packs
	 * the window. Simulator calls it whenever Define Inputs adds, renames or deletes a signal.
	 */
	public void updateTokens(){
		checkPanel.removeAll();
		// Checkbox order must match inputSignal order, because handleEvent reads the boxes back by
		// index.
		for (int i=0;i<this.inputSignal.size();i++){
			String s=(String)this.inputSignal.elementAt(i);
			Checkbox c = new Checkbox(s);
			checkPanel.add(c);
		}
		Checkbox c = new Checkbox("All");
		checkPanel.add(c);
		pack();
	}

	/**
	 * Must be called before OK is pressed, since the OK handler uses all three.
	 */
	public void setMachine(Machine m, Help h, PatienceBox pb){
		machine = m;
		help = h;
		patienceBox = pb;
	}

	public void paint(Graphics g){
	}

	public Insets insets(){
		return new Insets(30,20,30,20);
	}

	public boolean handleEvent(Event e){
		if ( e.target instanceof Button && e.id == Event.ACTION_EVENT) {
			String label = (String)((Button)e.target).getLabel();
			if (label.equals("OK")){
				boolean flagAnyTokensSelected=false;
				InputSignal intokens=new InputSignal(20,1);
				patienceBox.show();
				patienceThread = new PatienceThread(333L,patienceBox);
				patienceThread.start(); 
				// the last checkbox is "All", hence the inclusive bound
				for (int i=0;i<=inputSignal.size();i++){
        				System.out.println("tokenSelection rechnet: "+
				 		Integer.toString(i)+ " von " + Integer.toString(inputSignal.size()));
					// Relies on checkPanel holding only checkboxes, rebuilt by updateTokens whenever
					// inputSignal changes.
					Checkbox c = (Checkbox)checkPanel.getComponent(i);
					boolean b = c.getState();
					if (b==true){
						intokens.addElement(c.getLabel());
					}
					flagAnyTokensSelected = flagAnyTokensSelected || b;
				}
				// With nothing checked, no transition is added and a help text is shown instead.
				if(flagAnyTokensSelected){
					machine.addTransition(intokens);
				} else {
					help.setHelp(24);
				}
				patienceThread.stop();
				// dispose, not hide: a window manager may map the box after a hide sent in the same event
				patienceBox.dispose();
				patienceBox.noDots();
				hide();
				parent.repaint();
				return true;
			}
			if (label.equals("Cancel")){
				hide();
				return true;
			}
		} else 
			if (e.id== Event.WINDOW_DESTROY){
				hide();
				return true;
			}

		return false;
	}
		
	private Panel topPanel;
	private Panel checkPanel;
	private Panel okPanel;


	private Machine machine;
	private Help help;
	private Panel parent;
	private PatienceThread patienceThread;
	private PatienceBox patienceBox;
	private InputSignal inputSignal;
	
	
}
