/*
 * Shows a single adder symbol from the component kit on a 400×300 surface and toggles it on mouse
 * clicks. paint clears an inherited off-screen image, lets the adder draw, adds the version text
 * and copies the result to the screen. Timer ticks are routed by title to scrollAll or blinkAll.
 * The inherited activationLocked flag, set by lockAll and cleared by unlockAll, stops
 * deactivateAll and scrollAll while it holds. init must create the adder before any other method
 * runs.
 */
import talrolin.baukasten.Adder;
import talrolin.baukasten.Rechner;
import talrolin.baukasten.SimControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class Aussehen_Adder extends Rechner
{
	final static String VERSIONSTRING = "";

	private Adder Adder_1;
	private SimControl scrollControl;


	public String getAppletInfo()
	{
		return "Mein Aufbau aus Komponenten des Rechner-Baukastens von Jonas Berger";
	}


	public String getVersionString()
		{
		return VERSIONSTRING;
	}


	/**
	 * With only one component, a click flips the adder between active and inactive, unless the
	 * lock keeps it active. The screen is repainted before the superclass handles the event.
	 */
	public boolean mouseDown(Event evt, int x, int y)
	{
	  if(Adder_1.isActivated())
	    deactivateAll();
	  else
	  {
			Adder_1.activate();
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

		Adder_1 = new Adder("Addierer", 10, 20, 26, 60, "leftTop", this);


		scrollControl = null;

		show();

		// Version String ausgeben
		versionStringX = WIDTH - Rechner.stringWidth(Rechner.DIALOGFONT, VERSIONSTRING) - 5;
		versionStringY = Rechner.DIALOGFONTHEIGHT;

		paint(onScreenGC);
	}


	/**
	 * Drawing goes to the off-screen buffer first, cleared across the full bounds, and reaches the
	 * screen in one copy at the end.
	 */
	public synchronized void paint(Graphics onScreenGC)
	{
		Rectangle size = bounds();
		offScreenGC.setColor(BACKGROUND);
		offScreenGC.fillRect( 0, 0, size.width, size.height );


		Adder_1.paint(offScreenGC);


		// gleich die Version ausgeben
		offScreenGC.setColor(Color.black);
		offScreenGC.setFont(Rechner.DIALOGFONT);
		offScreenGC.drawString(VERSIONSTRING, versionStringX, versionStringY);

		onScreenGC.drawImage(offScreenImage, 0, 0, this);
	}


	public synchronized void paintActivated(Graphics onScreenGC)
	{
	  Adder_1.paintActivated(offScreenGC);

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
		// scrollControl is still null after init, so this placement block is skipped.
		if (scrollControl != null)
			{
			Rectangle bbounds = scrollControl.bounds();
			int x = Math.min(bounds.x + bounds.width, getScreenSize().width - bbounds.width);
			scrollControl.move(x, bounds.y);
			scrollControl.show();
		}
	}


	public void deactivateAll()
	{
		if (!activationLocked) {
			Adder_1.deactivate();
		}
	}


	/**
	 * Nothing here scrolls. A scroll tick only copies the off-screen image to the screen again,
	 * and not at all while activation is locked.
	 */
	public synchronized void scrollAll()
	{
		if (!activationLocked)
		{
			onScreenGC.drawImage(offScreenImage, 0, 0, this);
		}
	}


	/**
	 * Flips the shared blinker phase and passes it to the adder; the timer callback does the
	 * screen copy afterwards.
	 */
	public void blinkAll()
	{
		blinker = !blinker;

		Adder_1.blink(blinker);
	}

	public void updateAll()
	{
		Adder_1.updateValues();
	}

	public void lockAll()
	{
		activationLocked = true;
		Adder_1.lock();
	}

	public void unlockAll()
	{
		activationLocked = false;
		Adder_1.unlock();
	}

	public synchronized void invalidateAllImageCaches()
	{
	}

	/**
	 * Only the inherited flag changes and the adder is not told; the repaint is the only other
	 * effect.
	 */
	public void showAllOpcodes(boolean b)
	{
		showOpcodes = b;
		paint(onScreenGC);
	}


	/**
	 * Timer titles are compared without regard to case, and any other title is ignored.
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
		// nicht benötigt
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
