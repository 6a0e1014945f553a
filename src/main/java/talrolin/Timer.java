/*
 * Extends the Symantec timer. Its constructors default the int to 1000 and the boolean to false,
 * clear design-time mode and create the thread if none exists; the name calls forward to that
 * thread.
 */
package talrolin;


public class Timer extends symantec.itools.util.Timer {

	public Timer()
	{ this(1000, false); }
	public Timer(int d)
	{ this(d,false); }
	public Timer(boolean r)
	{ this(1000,r); }
	public Timer(int d, boolean r) {
		super(d,r);
		isDesignTime = false;
		if ( thread == null ) thread = new Thread(this);
	}

	public void setName(String s) {
		if (thread!=null)
			thread.setName(s);
	}
	public String getName()
	{ if (thread!=null) 
		return thread.getName(); 
	  else return "(no name)";
	}
}
