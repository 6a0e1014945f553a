/*
 * Thread at maximum priority that, once started, repeatedly sleeps for the delay in milliseconds
 * and shows the next animation frame in its own WatchDogWindow, until it is stopped. The
 * constructor creates the window, which shows itself; dispose stops a live thread and closes the
 * window, and finalize calls dispose.
 */
package talrolin;


public class WatchDog extends Thread {


	public static final int DEFAULT_DELAY_MS=333;
	public static final String DEFAULT_NAME="Watch Dog";
	public String[] animation = {"|","/","-","\\","|","/","-","\\"};


	private int delay;
	private int animationCounter;
	private WatchDogWindow wwin;
	private String title;




	public WatchDog() {
		this(DEFAULT_DELAY_MS,DEFAULT_NAME);
	}
	public WatchDog(int delayMs) {
		this(delayMs,DEFAULT_NAME);
	}
	public WatchDog(String name) {
		this(DEFAULT_DELAY_MS,name);
	}
	public WatchDog(int delayMs,String name) {
		setPriority(Thread.MAX_PRIORITY);
		delay=delayMs;
		title=name;
		wwin=new WatchDogWindow();
		if (title.equals(DEFAULT_NAME)) {
			setName(title);
			wwin.setTitle(title);
		} else {
			setName("WatchDog \""+title+"\"");
			wwin.setTitle("WatchDog \""+title+"\"");
		}
		System.out.println("WatchDog erzeugt und gestartet.");
	}


	public void run() {
		for(;;) {
			try { 
				Thread.sleep(delay);
			} catch (InterruptedException e) { }
			playAnimation();
		}
	}

	private void playAnimation() {
		// Wrapping before indexing keeps the counter in range even after setAnimation installs a
		// shorter array.
		if (animationCounter>=animation.length)
			animationCounter=0;
		if (wwin!=null)
			wwin.setText(animation[animationCounter]);
		++animationCounter;
	}

	public void setAnimation(String[] pictures) {
		if (pictures!=null)
			animation=pictures;
	}


	public void dispose() {
		if (isAlive()) stop();
		wwin.dispose();
	}
	protected void finalize() throws Throwable {
		dispose(); 
	}

}
