/*
 * Small frame with one monospaced label, placed at the bottom-left of the screen, whose text
 * callers replace through setText. The constructor lays out the label with GridBagLayout, routes
 * window closing to dispose and shows the frame. show recomputes the position on every call, and
 * addNotify enlarges the frame by its insets once the peer exists.
 */
package talrolin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WatchDogWindow extends Frame
{
        public WatchDogWindow()
        {
		GridBagLayout gridBagLayout;
                gridBagLayout = new GridBagLayout();
                setLayout(gridBagLayout);
                setVisible(false);
                setSize(insets().left + insets().right + 174,insets().top + insets().bottom + 58);
                setBackground(Color.lightGray);
                label = new Label("Moment...");
                label.setBounds(insets().left + 10,insets().top + 10,154,38);
                label.setFont(new Font("MonoSpaced", Font.PLAIN, 14));
		// The label fills the single grid cell with a 10-pixel margin and takes all extra space.
		strangeTypeOfConstraint=new GridBagConstraints();
                strangeTypeOfConstraint.gridx=0;
                strangeTypeOfConstraint.gridy=0;
                strangeTypeOfConstraint.weightx=1.0;
                strangeTypeOfConstraint.weighty=1.0;
                strangeTypeOfConstraint.fill=GridBagConstraints.BOTH;
                strangeTypeOfConstraint.insets=new Insets(10,10,10,10);
                ((GridBagLayout) getLayout()).setConstraints(label,strangeTypeOfConstraint);
                add(label);
                setTitle("Untitled");

                SymWindow aSymWindow = new SymWindow(this);
                addWindowListener(aSymWindow);
		
		// Only this exact os.name value turns on the taskbar offset in show.
		if ( System.getProperty("os.name", "?").equals("Windows 95") ) {
			isWin32=true;
		}
		show();
        }

        public WatchDogWindow(String title)
        {
                this();
                setTitle(title);
        }

	public synchronized void show() {
	
		// For example, a 768-pixel screen and an 80-pixel frame give y = 688, or 640 on Windows
		// 95.
		int y=getToolkit().getScreenSize().height-bounds().height;
		// leave room for the Windows 95 taskbar
		if (isWin32) y-=48;
		move(0,y);
		super.show();
	}

        public void addNotify()
        {
                // The size is read before super.addNotify creates the peer. The insets known
                // afterwards are added to it and every child is shifted by them, only once thanks
                // to fComponentsAdjusted, so a second addNotify does not grow the frame again.
                Dimension d = getSize();
                super.addNotify();
                if (fComponentsAdjusted)
                        return;
                setSize(insets().left + insets().right + d.width,insets().top + insets().bottom + d.height);
                Component components[] = getComponents();
                for (int i = 0; i < components.length; i++)
                {
                        Point p = components[i].getLocation();
                        p.translate(insets().left,insets().top);
                        components[i].setLocation(p);
                }
                fComponentsAdjusted = true;
        }

        boolean fComponentsAdjusted = false;


        Label label;

        /**
         * Forwards windowClosing only for events from its own frame.
         */
        static class SymWindow extends WindowAdapter
        {
                public void windowClosing(WindowEvent event)
                {
                        Object object = event.getSource();
                        if (object == owner)
                                owner.Frame1_WindowClosing(event);
                }
                SymWindow(WatchDogWindow o){
		   owner = o;
		}
		private WatchDogWindow owner;
        }

        void Frame1_WindowClosing(WindowEvent event)
        {
                dispose();
        }

	private GridBagConstraints strangeTypeOfConstraint;
	private boolean isWin32 = false;


	public void setText(String text) {
		label.setText(text);
	}
}
