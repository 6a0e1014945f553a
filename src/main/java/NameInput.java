/*
 * Takes the text entered in the inherited Input dialog and, depending on mode, either renames the
 * selected state or passes the text on as an input signal name. Callers must call setMachine
 * first, and in STATE mode setErsterZustand as well.
 */
import java.awt.Container;

class NameInput extends Input
{
    static final int STATE=1;
    static final int INPUT=2;
    
    /**
     * Chooses the target of passInput; starts in STATE mode.
     */
    private int mode=STATE;
    private InputSignal inputSignal;
    private InputMaintenance inputMaintenance;
    private State ersterZustand;
    
    public NameInput(Container parent, String name)
    {
        super(parent, name);
    }
    
    public void setMachine(Machine m, Help h, InputSignal is, InputMaintenance im)
    {
        this.machine = m;
        this.help=h;
        this.inputSignal=is;
        this.inputMaintenance=im;
    }
    
    public void setMode(int m)
    {
        this.mode=m;
    }
    
    public void setErsterZustand(State ez)
    {
        this.ersterZustand=ez;
    }
        
    public void passInput(String text)
    {
        // Relies on a state picked with selectFirstState and stored through setErsterZustand; its
        // highlight is turned off after the rename.
        if (mode == STATE)
        {
            machine.renameState(text);
            ersterZustand.highlightOff();
        }
        else
        {
            System.out.println("passInput reicht weiter: "+text);
            // Empty text is dropped; any other text first goes to inputSignal and then to
            // inputMaintenance.
            if (text.equals("")==false || text.equals("All"))
            {
                inputSignal.handleInput(text);
                inputMaintenance.updateTokens(text);
            }
        }
    }
}
