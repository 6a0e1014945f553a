/*
 * Draws one generic component, built with a three-line label, on a 400×300 surface and toggles it
 * on mouse clicks. Frames are drawn into an inherited off-screen image, which paint clears, fills
 * and copies to the screen. Timer titles choose between scrollAll and blinkAll. The inherited
 * activationLocked flag, switched by lockAll and unlockAll, stops deactivation and scroll copies
 * while it is set. init must run before the others, since they all use Misc_1.
 */
import talrolin.baukasten.Misc;
import talrolin.baukasten.Rechner;
import talrolin.baukasten.SimControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class Aussehen_Misc extends Rechner
{
	public static final String VERSIONSTRING = "";

	private Misc Misc_1;
	private SimControl scrollControl;


	public String getAppletInfo()
	{
		return "Mein Aufbau aus Komponenten des Rechner-Baukastens von Jonas Berger";
	}


	public String getVersionString()
		{
		return VERSIONSTRING;
	}


	public boolean mouseDown(Event evt, int x, int y)
	{
	  // A click activates the component, or deactivates it unless activation is locked. The frame
	  // is redrawn before the superclass sees the event.
	  if(Misc_1.isActivated())
	    deactivateAll();
	  else
	  {
			Misc_1.activate();
	  }

	  paint(onScreenGC);
	  return super.mouseDown(evt, x, y);
	}

	public void init()
	{

		System.out.println(VERSIONSTRING);

		initialize(new Dimension(400, 300), new Dimension(400, 300));


		String[] arrayLabel = null;
		int dimHeight = 0;
		int dimWidth = 0;
		int coordY = 0;
		int coordX = 0;

		int spare5 = 0;
		int spare4 = 0;
		int spare3 = 0;
		int spare2 = 0;
		int spare1 = 0;

		// Misc receives the three strings as its label array, in index order.
		arrayLabel = new String[3];
		arrayLabel[0] = "Symbol für";
		arrayLabel[1] = "\"Sonstiges\"";
		arrayLabel[2] = "(Misc)";

		Misc_1 = new Misc(arrayLabel, 10, 60, 80, 100, "left", this);


		scrollControl = null;

		show();

		// Version String ausgeben
		versionStringX = WIDTH - Rechner.stringWidth(Rechner.DIALOGFONT, VERSIONSTRING) - 5;
		versionStringY = Rechner.DIALOGFONTHEIGHT;

		paint(onScreenGC);
	}


	/**
	 * The off-screen image is cleared to the background over the full bounds, so earlier frames
	 * leave no trace, and it is copied to the screen once at the end.
	 */
	public synchronized void paint(Graphics onScreenGC)
	{
		Rectangle size = bounds();
		offScreenGC.setColor(BACKGROUND);
		offScreenGC.fillRect( 0, 0, size.width, size.height );


		Misc_1.paint(offScreenGC);


		// gleich die Version ausgeben
		offScreenGC.setColor(Color.black);
		offScreenGC.setFont(Rechner.DIALOGFONT);
		offScreenGC.drawString(VERSIONSTRING, versionStringX, versionStringY);

		onScreenGC.drawImage(offScreenImage, 0, 0, this);
	}


	public synchronized void paintActivated(Graphics onScreenGC)
	{
	  Misc_1.paintActivated(offScreenGC);

	  onScreenGC.drawImage(offScreenImage, 0, 0, this);
	}


	public void stop()
	{
		super.stop();
		if (scrollControl != null) scrollControl.hide();
	}


	public void start()
	{
		super.start();
		Rectangle bounds = bounds();
		if (scrollControl != null)
			{
			Rectangle bbounds = scrollControl.bounds();
			// The x position is clamped so the control stays on screen; a window ending at x=450
			// with a 200-wide control on a 1024 screen stays at 450.
			int x = Math.min(bounds.x + bounds.width, getScreenSize().width - bbounds.width);
			scrollControl.move(x, bounds.y);
			scrollControl.show();
		}
	}


	public void deactivateAll()
	{
		if (!activationLocked) {
			Misc_1.deactivate();
		}
	}


	/**
	 * A scroll tick only copies the off-screen image to the screen again, and is skipped while
	 * activation is locked.
	 */
	public synchronized void scrollAll()
	{
		if (!activationLocked)
		{
			onScreenGC.drawImage(offScreenImage, 0, 0, this);
		}
	}


	/**
	 * The shared phase flips once and goes to Misc_1; timerWokeUp does the screen copy.
	 */
	public void blinkAll()
	{
		blinker = !blinker;

		Misc_1.blink(blinker);
	}


	/**
	 * Unlike blinkAll and lockAll, no call reaches Misc_1 here.
	 */
	public void updateAll()
	{
	}


	public void lockAll()
	{
		activationLocked = true;
		Misc_1.lock();
	}

	public void unlockAll()
	{
		activationLocked = false;
		Misc_1.unlock();
	}


	public synchronized void invalidateAllImageCaches()
	{
	}


	/**
	 * Only the inherited flag is stored, followed by a full repaint.
	 */
	public void showAllOpcodes(boolean b)
	{
		showOpcodes = b;
		paint(onScreenGC);
	}


	/**
	 * Matching ignores case, and titles other than the two shown do nothing.
	 */
	public synchronized void timerWokeUp(String title)
	{
		// ein Timer hatte sich gemeldet

		if(title.equalsIgnoreCase("scrolltimer"))
			scrollAll();
		else if(title.equalsIgnoreCase("blinktimer"))
		{
			blinkAll();
			onScreenGC.drawImage(offScreenImage, 0, 0, this);
		}
	}


	public void stopSimulation()
	{
		// keine Komponenten mit benötigtem Timer
		// ergo nicht relevant
	}


	public void showWindow(String name)
	{
			// nicht benötigt
	}
	public void hideWindow(String name)
	{
			// nicht benötigt
	}



	public void initCacheComponents(int cSize, int tSize, int assoc)
	{
		// nicht benötigt
	}

	public void removeCacheRessources()
	{
			// nicht benötigt
	}


	// all dummy functions: Nothing to do
	public void demonstrate() 						{ demonstrate(true); }
	public void demonstrate(boolean doRepaint)		{}
	public void demonstrateBack()					{}
	public void bufferComputer() 					{ }
	public void setComputer() 						{ }
	public void singleInstruction(boolean doRepaint)	{}
	public void singleInstructionBack(boolean doRepaint) {}
	public void goUntilBreakpoint() 				{}
	public void showInfoTip(Point p)				{}

}
