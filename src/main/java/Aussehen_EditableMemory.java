/*
 * Shows one editable memory component of 256 × 16 cells on a 400×300 surface, preloaded and with
 * editing and breakpoints enabled. A click activates a randomly chosen address, and a further
 * click deactivates it. paint builds each frame in an inherited off-screen image and copies it to
 * the screen in one call. Unlike the simpler layouts, opcode display and image-cache invalidation
 * are passed on to the memory component itself. Timer callbacks, locking and blinking follow the
 * same route as in the other layouts.
 */
import talrolin.baukasten.EditableMemory;
import talrolin.baukasten.Rechner;
import talrolin.baukasten.SimControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class Aussehen_EditableMemory extends Rechner
{
	final static String VERSIONSTRING = "";

	private EditableMemory EditableMemory_1;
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
	  if(EditableMemory_1.isActivated())
	    deactivateAll();
	  else
	  {
			// Math.random() lies in [0,1) and the cast truncates, so adr runs from 0 to size - 1;
			// with a size of 4096, a draw of 0.5 gives 2048.
			int adr = (int) (Math.random() * EditableMemory_1.getMemorySize());	// Zufallszahl von 0 bis maximale Groesse
			EditableMemory_1.setAddress(adr);
			EditableMemory_1.activate();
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

		// 256 * 16 Zellen
		EditableMemory_1 = new EditableMemory("EditableMemory", 10, 20, 2, 4, 256, 16, this);
		EditableMemory_1.setLineSize(1);

		EditableMemory_1.initRam("BubbleSort");
			EditableMemory_1.setEditable(true);
		// Opcodes start hidden here; showAllOpcodes later switches the memory's display together
		// with the inherited flag.
		EditableMemory_1.showOpcodes(false);

			EditableMemory_1.allowBreakpoints(true);

		scrollControl = null;


		show();

		// Version String ausgeben
		versionStringX = WIDTH - Rechner.stringWidth(Rechner.DIALOGFONT, VERSIONSTRING) - 5;
		versionStringY = Rechner.DIALOGFONTHEIGHT;

		paint(onScreenGC);
	}


	/**
	 * The background fill covers the full bounds before the memory draws, so stale cells from the
	 * previous frame are erased before the single copy to the screen.
	 */
	public synchronized void paint(Graphics onScreenGC)
	{
		Rectangle size = bounds();
		offScreenGC.setColor(BACKGROUND);
		offScreenGC.fillRect( 0, 0, size.width, size.height );


		EditableMemory_1.paint(offScreenGC);


		// gleich die Version ausgeben
		offScreenGC.setColor(Color.black);
		offScreenGC.setFont(Rechner.DIALOGFONT);
		offScreenGC.drawString(VERSIONSTRING, versionStringX, versionStringY);

		onScreenGC.drawImage(offScreenImage, 0, 0, this);
	}


	/**
	 * The activated overlay is drawn on top of the current off-screen image, which is not cleared
	 * first.
	 */
	public synchronized void paintActivated(Graphics onScreenGC)
	{
	  EditableMemory_1.paintActivated(offScreenGC);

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
			int x = Math.min(bounds.x + bounds.width, getScreenSize().width - bbounds.width);
			scrollControl.move(x, bounds.y);
			scrollControl.show();
		}
	}


	public void deactivateAll()
	{
		if (!activationLocked) {
			EditableMemory_1.deactivate();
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
	 * The memory receives the new blinker phase; the timer callback does the copy to the screen.
	 */
	public void blinkAll()
	{
		blinker = !blinker;

		EditableMemory_1.blink(blinker);
	}


	public void updateAll()
	{
		EditableMemory_1.updateValues();
	}


	public void lockAll()
	{
		activationLocked = true;
		EditableMemory_1.lock();
	}

	public void unlockAll()
	{
		activationLocked = false;
		EditableMemory_1.unlock();
	}


	/**
	 * Forwards the request to the memory component, the only component in this layout.
	 */
	public synchronized void invalidateAllImageCaches()
	{
		EditableMemory_1.invalidateImageCache();
	}


	/**
	 * Both the flag and the memory's own setting change before the repaint, so the next frame
	 * reflects the choice.
	 */
	public void showAllOpcodes(boolean b)
	{
		showOpcodes = b;
		EditableMemory_1.showOpcodes(b);
		paint(onScreenGC);
	}


	/**
	 * Titles match case-insensitively, and unknown titles fall through with no effect.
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
