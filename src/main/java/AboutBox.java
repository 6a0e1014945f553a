/*
 * Builds a small window showing three centred blue text labels above an OK button. A border layout
 * holds a one-column grid of labels in the centre and the button row at the south edge. The frame
 * starts hidden, so a caller must show it. Its event handler hides it again when the window is
 * closed or the button fires an action.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

class AboutBox extends Frame
{
	public AboutBox(Panel aPanel)
	{
        	this.setLayout(new BorderLayout());

        	Panel mainPanel = new Panel();
        	mainPanel.setLayout(new BorderLayout(0,20));
		this.add("Center", mainPanel);

		Panel labelPanel = new Panel();
		// With rows fixed at three and columns at zero, the grid works out the column count
		// itself, so the three labels stack in one column with 10 px gaps.
		labelPanel.setLayout(new GridLayout(3,0,10,10));

		Label titleLabel = new Label("State Machine Simulator", Label.CENTER);
		titleLabel.setFont(new Font("Helvetica", Font.BOLD, 14));
		titleLabel.setForeground(Color.blue);
		labelPanel.add(titleLabel);

		Label authorLabel = new Label("Developed by Alex Morgan, 1995", Label.CENTER);
		authorLabel.setFont(new Font("Helvetica", Font.ITALIC, 14));
		authorLabel.setForeground(Color.blue);
		labelPanel.add(authorLabel);


		Label enhancementLabel = new Label("Enhancements by Jonas Berger, 1996", Label.CENTER);
		enhancementLabel.setFont(new Font("Helvetica", Font.ITALIC, 14));
		enhancementLabel.setForeground(Color.blue);
		labelPanel.add(enhancementLabel);

		mainPanel.add("Center", labelPanel);

		Panel buttonPanel = new Panel();
		buttonPanel.add(new Button("OK"));


		mainPanel.add("South", buttonPanel);

		this.hide();
	}

	public void paint(Graphics g)
	{
	}

	public Insets insets()
	{
		return new Insets(30,20,30,20);
	}

	public boolean handleEvent(Event e)
	{
		// The OK button is the only component here that sends an action, so either event hides the
		// frame; returning true marks the event consumed, and false leaves it to default handling.
		if((e.id == Event.WINDOW_DESTROY) || (e.id == Event.ACTION_EVENT))
		{
			hide();
			return true;
		}

		return false;
	}

}
