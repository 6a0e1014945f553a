/*
 * Lays out two ALU symbols from the component kit on a 350×120 surface and toggles them on mouse
 * clicks, using an applet-style init, start and stop lifecycle. All drawing goes to an inherited
 * off-screen image that is then copied to the screen in one call. Timer callbacks are routed by
 * title to scrollAll or blinkAll. lockAll and unlockAll set the inherited activationLocked flag,
 * which deactivateAll and scrollAll check. init must run first, because every other method uses
 * the ALU fields it creates.
 */
import talrolin.baukasten.ALU;
import talrolin.baukasten.Rechner;
import talrolin.baukasten.SimControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class Aussehen_ALU extends Rechner
{
	final static String VERSIONSTRING = "";

	private ALU ALU_1;
	private ALU ALU_3;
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
	 * A click toggles both ALUs but looks only at the first one's state. While activationLocked is
	 * set, deactivateAll does nothing, so an active pair stays active. The repaint happens before
	 * the superclass sees the event.
	 */
	public boolean mouseDown(Event evt, int x, int y)
	{
	  if(ALU_1.isActivated())
	    deactivateAll();
	  else
	  {
			ALU_1.activate();
			ALU_3.activate();
	  }

	  paint(onScreenGC);
	  return super.mouseDown(evt, x, y);
	}

	public void init()
	{

		System.out.println(VERSIONSTRING);

		initialize(new Dimension(350, 120), new Dimension(350, 120));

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

		ALU_1 = new ALU("ALU", 30, 20, 144, 80, "leftInput", "v", this);
		// ALU_3 is placed from ALU_1's connector points, so this must follow ALU_1's construction;
		// for a left input at y=20 and an output at y=100, coordY is 30 and dimHeight is 100 - 30
		// + 80 = 150.
		coordX = ALU_1.getCoordinates("rightInput").x + 70;
		coordY = ALU_1.getCoordinates("leftInput").y + 10;
		dimHeight = ALU_1.getCoordinates("output").y - coordY + 80;

		ALU_3 = new ALU("ALU (gedreht)", coordX, coordY, 80, dimHeight, "upperInput", ">", this);

		scrollControl = null;

		show();

		// Version String ausgeben
		versionStringX = WIDTH - Rechner.stringWidth(Rechner.DIALOGFONT, VERSIONSTRING) - 5;
		versionStringY = Rechner.DIALOGFONTHEIGHT;

		paint(onScreenGC);
	}


	/**
	 * The whole off-screen image is cleared to the background before the components draw, so
	 * nothing from an earlier frame survives, and it reaches the screen in a single drawImage; the
	 * parameter hides the inherited onScreenGC field.
	 */
	public synchronized void paint(Graphics onScreenGC)
	{
		Rectangle size = bounds();
		offScreenGC.setColor(BACKGROUND);
		offScreenGC.fillRect( 0, 0, size.width, size.height );


		ALU_1.paint(offScreenGC);
		ALU_3.paint(offScreenGC);


		// gleich die Version ausgeben
		offScreenGC.setColor(Color.black);
		offScreenGC.setFont(Rechner.DIALOGFONT);
		offScreenGC.drawString(VERSIONSTRING, versionStringX, versionStringY);

		onScreenGC.drawImage(offScreenImage, 0, 0, this);
	}


	/**
	 * Only the activated state is drawn over the existing off-screen image, without clearing it
	 * first.
	 */
	public synchronized void paintActivated(Graphics onScreenGC)
	{
	  ALU_1.paintActivated(offScreenGC);
		ALU_3.paintActivated(offScreenGC);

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
			// The control goes just right of the window, but no further than the screen width
			// minus its own width; a window at x=100 that is 350 wide, on a 1024 screen with a
			// 200-wide control, gives min(450, 824) = 450.
			int x = Math.min(bounds.x + bounds.width, getScreenSize().width - bbounds.width);
			scrollControl.move(x, bounds.y);
			scrollControl.show();
		}
	}


	public void deactivateAll()
	{
		if (!activationLocked) {
			ALU_1.deactivate();
			ALU_3.deactivate();
		}
	}


	public synchronized void scrollAll()
	{
		if (!activationLocked)
		{
			onScreenGC.drawImage(offScreenImage, 0, 0, this);
		}
	}


	/**
	 * The inherited blinker phase is flipped once and the same value goes to both ALUs, so they
	 * blink in step; the copy to the screen is left to timerWokeUp.
	 */
	public void blinkAll()
	{
		blinker = !blinker;

		ALU_1.blink(blinker);
		ALU_3.blink(blinker);
	}

	public void updateAll()
	{
		ALU_1.updateValues();
		ALU_3.updateValues();
	}

	public void lockAll()
	{
		activationLocked = true;
		ALU_1.lock();
		ALU_3.lock();
	}

	public void unlockAll()
	{
		activationLocked = false;
		ALU_1.unlock();
		ALU_3.unlock();
	}

	public synchronized void invalidateAllImageCaches()
	{
	}

	public void showAllOpcodes(boolean b)
	{
		showOpcodes = b;
		paint(onScreenGC);
	}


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
