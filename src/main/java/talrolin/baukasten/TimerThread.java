/*
 * Runs forever, sleeping delay milliseconds and then passing its title to timerWokeUp on its
 * Rechner or LoadProgress owner, on this thread rather than the AWT event thread.
 */
package talrolin.baukasten;

public
class TimerThread
extends Thread
{
	
	//
	// Instanzvariablen
	
	private int delay;
	private String title;
	private Rechner parent;
	private LoadProgress parentLoadProgress;
	
	
	//
	// Konstruktor(en)
	
	public TimerThread( int pDelay, String pTitle, Rechner pParent )
	{
		delay = pDelay;
		title = pTitle;
		parent = pParent;
		parentLoadProgress = null;
		this.setName( "TimerThread \"" + title + "\"" );
	}
	
	public TimerThread( int pDelay, String pTitle, LoadProgress pParent )
	{
		delay = pDelay;
		title = pTitle;
		parentLoadProgress = pParent;
	}
	
	
	//
	// Methoden
	
	public
	void
	run()
	{
		while (true)
		{
			// An interrupt only ends the current sleep early; the callback still fires and the
			// loop goes on.
			try
			{
				sleep( delay );
			}
			catch (InterruptedException e)
			{
			}
			
			// A LoadProgress owner takes precedence when set; the Rechner constructor leaves it
			// null.
			if( parentLoadProgress == null )
			{
				parent.timerWokeUp( title );
			}
			else
			{
				parentLoadProgress.timerWokeUp( title );
			}
		}
	}
	
}
