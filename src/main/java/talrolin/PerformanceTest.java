/*
 * Applet that times floating-point work. init opens an output window to the right of the applet,
 * writes Java and OS properties and whether java.home is readable, then runs calculate on the
 * calling thread. calculate repeats calculateInner OUTERLOOP times and reports each round's
 * milliseconds and their sum to both standard output and the text area. stop closes the window and
 * marks the applet stopped, so a later start runs init again.
 */
package talrolin;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.TextArea;

public class PerformanceTest extends Applet {


	public static final String VERSIONSTRING="Geschwindigkeitstest für Java-Code 0.3.0";
	public static final int OUTERLOOP = 20;
	public static final int INNERLOOP = 4000;
	public static final int NUMBERBASE = 32;

	void updateAll() {}
	synchronized void paintActivated(Graphics onScreenGC) {}
	synchronized void invalidateAllImageCaches() {}
	synchronized void timerWokeUp(String title) {}
	void deactivateAll() {}
	void scrollAll() {}
	void stopSimulation() {}
	void singleInstruction() {}
	void singleInstructionBack() {}
	void singleStep(boolean doRepaint) {}
	void demonstrate() {}
	void demonstrate(boolean doRepaint) {}
	void demonstrateBack() {}
	synchronized void bufferComputer() {}
	synchronized void setComputer() {}
	void initCacheComponents(int cSize,int tSize,int assoc) {}
	void removeCacheRessources() {}


	private boolean hasBeenStopped=false;

	private Frame frame;
	private TextArea textArea;
	private Graphics g;
	


  public String getAppletInfo()
  {
    return VERSIONSTRING;
  }
  public void init()
  {
	g=getGraphics();
	frame=new Frame();
	frame.setTitle("Ausgabe");
    Rectangle appletBounds=bounds();
  	frame.setLayout(new BorderLayout());
    frame.show();
	textArea = new TextArea("");
	frame.add("Center",textArea);
	frame.setBounds(appletBounds.x+appletBounds.width,appletBounds.y,350,450);

	   textArea.appendText("java.class.version: "+System.getProperty("java.class.version")+"\n");
	   textArea.appendText("java.vendor: "+System.getProperty("java.vendor")+"\n");
	   textArea.appendText("java.vendor.url: "+System.getProperty("java.vendor.url")+"\n");
	   textArea.appendText("java.version: "+System.getProperty("java.version")+"\n");
	   textArea.appendText("os.arch: "+System.getProperty("os.arch")+"\n");
	   textArea.appendText("os.name: "+System.getProperty("os.name")+"\n");
	   // The placeholder comes back when the property is not available, and the output then
	   // reports the applet as loaded over the network.
	   String home=System.getProperty("java.home", "[nicht verfügbar]");
	   if ( home.equals("[nicht verfügbar]") ) {
	      textArea.appendText("  Dieses applet wurde über das Netz geladen\n  (java.home ist nicht zugreifbar).\n\n");
	   } else {
	      textArea.appendText("  Dieses applet wurde lokal geladen\n  (java.home: "+home+").\n\n");
	   }
	   String out = new String(VERSIONSTRING+
		  "\n--------------------------------------------------------------\n");
	   System.out.print(out);
	   textArea.appendText(out);
	   
	   show();
	   paint(g);
	   
	   calculate();
  }

  public void stop() {
	hasBeenStopped=true;
	frame.hide();
	frame.dispose();
  }

  public void start() {
	// The first start after init does nothing; only a restart after stop rebuilds the window and
	// reruns the test.
	if (hasBeenStopped)
		init();
  }

  private void calculate() {
	 int totalTime=0;
	 for (int i=1; i<=OUTERLOOP; ++i) {
	    int numberTime=calculateInner();
	    String out = new String("Berechnung Nr. "+Integer.toString(i)+
	    	" benötigte "+Integer.toString(numberTime)+" ms.");
	    System.out.println(out);
	    textArea.appendText(out+"\n");
	    textArea.paint(g);
	    totalTime+=numberTime;
	 }
	 String out = new String("--------------------------------------------------------\n");
     out=new String(out+"Gesamtzeit für "+Integer.toString(OUTERLOOP)+
    	" Durchläufe: "+Integer.toString(totalTime)+" ms\n");
     System.out.print(out);
	 textArea.appendText(out);

  }

  /**
   * Times INNERLOOP rounds of fixed arithmetic with System.currentTimeMillis, so the result has
   * that clock's resolution and can be 0 for fast runs; the computed values are discarded.
   */
  private int calculateInner(){
	 long timeBefore = System.currentTimeMillis();
	 double v,u,w;
	 for (int i=1; i<=INNERLOOP; ++i) {
	    // v is a random value in [0, 2^32), w its fraction of 2^32, and u then equals v; the next
	    // sum makes w equal to 2^32-10 whatever the random draw.
	    v=Math.random()*Math.pow((double)2,(double)32);
	    u=Math.pow((double)2,(double)32);
	    w=v/u;
	    u*=w;
	    v=Math.pow((double)2,(double)32)*(1.0-w);
	    w=-10+v+u;
	    v=w-u;
	    u=w/u;
	    u/=11;
	    v/=17;
	    w=v+u;
         }
	 long timeAfter = System.currentTimeMillis();
	 return (int)(timeAfter-timeBefore);
  }

}
