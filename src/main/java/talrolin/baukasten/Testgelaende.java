/*
 * Opens an AWT test window holding one FormattedTextFieldAnyRadix and a button at fixed pixel
 * positions, and prints their events to standard output. The constructor builds the controls under
 * a null layout and registers three listener objects. SymAction is an inner class that reads the
 * frame's fields directly, while SymWindow and SymKey are static and reach the frame through their
 * owner. Each event is matched by its source before the handler method is called.
 */
package talrolin.baukasten;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

public class Testgelaende extends Frame
{
	
	public
	Testgelaende()
	{
		//{{INIT_CONTROLS
		setLayout(null);
		setVisible(false);
		// Before the native peer exists insets() usually reports zero, so this gives a 274 by 148
		// frame that addNotify later enlarges by the real insets.
		setSize(insets().left + insets().right + 274, insets().top + insets().bottom + 148);
		setBackground(Color.lightGray);
		FormattedTextFieldAnyRadix1 = new talrolin.FormattedTextFieldAnyRadix();
		FormattedTextFieldAnyRadix1.setText("0000");
		FormattedTextFieldAnyRadix1.setColumns(6);
		FormattedTextFieldAnyRadix1.setMask( "-----" );
		FormattedTextFieldAnyRadix1.setBounds(insets().left + 12, insets().top + 12, 180, 48);
		add(FormattedTextFieldAnyRadix1);
		
		FormattedTextFieldAnyRadix1.setCursor(new Cursor(java.awt.Cursor.TEXT_CURSOR));
		button1 = new java.awt.Button();
		button1.setLabel("button");
		button1.setBounds(insets().left + 48, insets().top + 84, 60, 40);
		add(button1);
		setTitle("Testgelände für Beans");
		//}}
		
		//{{REGISTER_LISTENERS
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		FormattedTextFieldAnyRadix1.addActionListener(lSymAction);
		SymKey aSymKey = new SymKey(this);
		FormattedTextFieldAnyRadix1.addKeyListener(aSymKey);
		button1.addActionListener(lSymAction);
		//}}
	}
	
	
	public
	Testgelaende(String title)
	{
		// this() builds all controls first; the given title then replaces the default one.
		this();
		setTitle(title);
	}
	
	
	public synchronized void
	show()
	{
		move(50, 50);
		super.show();
	}
	
	/**
	* Used for addNotify check.
	*/
	boolean fComponentsAdjusted = false;
	
	
	public void
	addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
		
		// Only after super.addNotify does insets() return the real border sizes, which is why the
		// size was read beforehand.
		super.addNotify();
		
		// The flag stops a repeated addNotify from growing the frame and shifting the components a
		// second time.
		if (fComponentsAdjusted)
			return;
		
		// Adjust components according to the insets
		setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
		Component components[] = getComponents();
		// With insets of 4 left and 23 top, the text field placed at 12,12 moves to 16,35, keeping
		// its spot inside the border.
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	
	
	//{{DECLARE_CONTROLS
	talrolin.FormattedTextFieldAnyRadix FormattedTextFieldAnyRadix1;
	java.awt.Button button1;
	//}}
	
	static class SymWindow extends java.awt.event.WindowAdapter
	{
		SymWindow(Testgelaende adaptee)
		{
			owner = adaptee;
		}
		private Testgelaende owner;
		
		public void
		windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == owner)
				owner.Frame1_WindowClosing(event);
		}
	}
	
	
	
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == FormattedTextFieldAnyRadix1)
				FormattedTextFieldAnyRadix1_actionPerformed(event);
			else if (object == button1)
				button1_Action(event);
		}
	}
	
	
	
	static class SymKey extends java.awt.event.KeyAdapter
	{
		
		SymKey(Testgelaende adaptee)
		{
			owner = adaptee;
		}
		
		public void keyPressed(java.awt.event.KeyEvent event)
		{
			Object object = event.getSource();
			if (object == owner.FormattedTextFieldAnyRadix1)
				owner.FormattedTextFieldAnyRadix1_keyPressed(event);
		}
		
		private Testgelaende owner;
	}
	
	
	
	void
	Frame1_WindowClosing(java.awt.event.WindowEvent event)
	{
		// dispose the Frame when it is closing.
		this.dispose();
	}
	
	
	
	void
	FormattedTextFieldAnyRadix1_actionPerformed(java.awt.event.ActionEvent event)
	{
		System.out.println( "Eine Taste wurde gedrückt: " + event.toString() );
	}
	
	
	void
	FormattedTextFieldAnyRadix1_keyPressed(java.awt.event.KeyEvent event)
	{
		System.out.println( "Eine Taste wurde gedrückt: " + event.toString() );
	}
	
	
	void button1_Action(java.awt.event.ActionEvent event)
	{
		System.out.println( "Auf den Knopf geklickt!" );
	}
}
