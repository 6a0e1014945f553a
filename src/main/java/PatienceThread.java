/**
 * Background thread that ticks every delay milliseconds and appends a bar to the PatienceBox dots,
 * updating its label. When the text comes within 60 pixels of the frame width, the buffer is
 * reset; the label keeps the long text until the next tick shows a single bar again. It loops
 * until the program ends.
 */
class PatienceThread extends Thread
{
    private PatienceBox patienceBox;
    private long delay;
    
    public PatienceThread(long d, PatienceBox patienceBox)
    {
        this.delay=d;
        this.patienceBox=patienceBox;
        System.out.println("patienceThread instanziiert.");
    }
    
    public void run()
    {
        while(true)
        {
            try
            {
                // An interruption only ends the wait early; the tick then runs as usual.
                sleep(this.delay);
            }
            catch (InterruptedException e)
            {
            }
            System.out.println("patienceThread aufgewacht.");
            this.patienceBox.dots.append("|");
            
            // Anpassung des patienceBoxLabel an die patienceBox-Groesse
            String neu=new String(this.patienceBox.dots.toString());
            this.patienceBox.dotLabel.setText(neu);
            java.awt.Graphics g=this.patienceBox.getGraphics();
            // Free width left beside the text; e.g. a 300-pixel frame with 250 pixels of bars
            // leaves 50, below 60, so the bars start over.
            int sd=this.patienceBox.size().width-
                   g.getFontMetrics().stringWidth(neu);
            g.dispose();
            if (sd-60 < 0)
            {
                this.patienceBox.dots=new StringBuffer("");
            }
        }
    }
    
    public void hideBox()
    {
        this.patienceBox.hide();
    }
}
