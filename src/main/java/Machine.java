/*
 * Holds a finite state machine of up to STATES states, edited through screen coordinates, stepped
 * as a simulation, saved and loaded in a marker-based binary format, and printed as a VHDL
 * skeleton. States sit in a fixed array whose slot index is also the state's id; locateState maps
 * a point to a state, and most editing calls go through it. Edges take several calls:
 * selectFirstState and selectLastState store the two endpoints that addTransition,
 * removeTransition or renameState then use. runSimulation needs setInputActivation to have been
 * called first, because each step reads the checked boxes of that object's panel.
 */
import java.awt.Checkbox;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

class Machine implements StateIdResolver {

    /**
     * Result codes returned by the start, run, load and save methods; only some of them are
     * produced in this class.
     */
    static final int STATUS_NORMAL         =  1;
    static final int STATUS_NO_INPUT       =  2;    
    static final int STATUS_NO_INITIAL     =  3;
    static final int STATUS_NO_ACCEPTING   =  4;
    static final int STATUS_ACCEPTED       =  5;
    static final int STATUS_NOT_ACCEPTED   =  6;
    static final int STATUS_BAD_TOKEN      =  7;
    static final int STATUS_BAD_GRAMMAR    =  8;
    static final int STATUS_FILE_NOT_FOUND =  9;
    static final int STATUS_FILE_CREATE_ERROR = 10;
    static final int STATUS_READ_ERROR     = 11;
    static final int STATUS_WRITE_ERROR    = 12;
    static final int STATUS_BAD_INPUT_FILE = 13;
    static final int STATUS_MACHINE_WAITING= 14;
        
    /**
     * Fixed capacity of the states array; a state's slot index is its id, so in a saved file the
     * id after BOS must be below this bound.
     */
    static final int STATES = 10;
    
    /**
     * Together with the next three bytes, forms the four-byte header that saveFile writes first
     * and loadFile checks first.
     */
    static final int CODE1 = 70;  // Schluesselcode fuer SAVE-Dateien
    static final int CODE2 = 83;  // Schluesselcode fuer SAVE-Dateien
    static final int CODE3 = 77;  // Schluesselcode fuer SAVE-Dateien
    static final int CODE4 = 83; // Schluesselcode fuer SAVE-Dateien
    /**
     * These three markers frame the records after the header: BOI is followed by a UTF signal
     * name, BOS by a slot id and the state's own data, and EOM ends the file.
     */
    static final int BOI = 125;  // Anfang eines Eingabesignals
    static final int BOS = 126;  // Beginn eines Zustands
    static final int EOM = 127;  // Ende der Eingabedatei
    
    private State[] states;               // alle Zustaende, max 10
    private int numStates;                // Anzahl der Zustaende
    private State removing;               // zu loeschender Zustand
    private State initialState;           // Anfangszustand
    private State firstState;             // erster Zustand einer Kante
    private State lastState;              // zweiter Zustand einer Kante
    private State dragState;              // gezogener Zustand
    private State currState;              // aktueller Zustand
    /**
     * Counter kept in step by the make methods and recomputed from the state flags after loading.
     */
    private int acceptingStates;          // akzeptierende Zustaende
    
    private InputSignal inputSignal;      // InputSignal-Instanz

    private InputActivation inputActivation;

    
    Machine(InputSignal is) {
        
        this.inputSignal = is;
        dragState = null;
        lastState = null;
        firstState= null;
        currState = null;
        initialState = null;
        removing = null;
        acceptingStates=0;
        numStates = 0;
        states = new State[STATES];
        for (int i=0; i < STATES; i++)
        {
            states[i]=null; // im Moment gibt es noch keine Zustaende
        }
    }
    /**
     * Maps a stored id back to the live state in that slot; ids outside 0..STATES-1 and empty
     * slots both give null.
     */
    public State resolveId(int wanted)
    {
        if (wanted>=0 && wanted<STATES)
            return states[wanted];
        else
            return null;
    }       

    /**
     * Erases a state removed since the last paint once, then draws from the highest slot down, so
     * lower slots are drawn last and end up on top.
     */
    public synchronized void paint(Graphics g, int which) {

        if (removing != null) {
            removing.remove(g);
            removing = null;
        }        
        for (int i=STATES-1; i>=0; i--) {
            if (states[i] != null)
                states[i].paint(g);        
        }
    }
    
    public void setInputActivation(InputActivation ia)
    {
        this.inputActivation=ia;
    }
    
    /**
     * Raises the count before searching: as long as fewer than STATES slots were full, a null slot
     * exists and the search stops inside the array. The lowest free slot is reused, e.g. with
     * slots 0 and 2 taken the new state gets id 1.
     */
    public boolean addState(int x, int y) {
        
        if (numStates == STATES) {
            return false;
        } else {
            numStates++;
        }
        
        int free=0;
        while (free<STATES && states[free]!=null)
        {
            free++;
        }
        states[free]=new State(free, x, y, this.inputSignal);
        return true;
    }
    
    /**
     * Picks the lowest-numbered occupied slot containing the point, the same state locateState
     * would return.
     */
    public boolean removeState(int x, int y) {

        if (numStates == 0) {
			return false;
        }

        int i=0;
        while (i<STATES && (states[i]==null || (states[i].inside(x,y)==false)))
        {
            i++;
        }
        if (i==STATES)
            return false;
        else
        {
            numStates--;
            removing=states[i];
            // Goes before makeInvalid, so that acceptingStates and initialState stop counting or
            // pointing at the state being dropped.
            makeNormal(removing);   // Seiteneffekte beachten
            removing.makeInvalid();      
            states[i]=null;
            return true;
        }
    }

    public boolean makeStateInitial(int x, int y) {

        if (initialState != null) {
            return false;    // It is not allowed to create more than one 
                             // initial state!
        }
        // The field itself takes the lookup result, so a miss leaves it null and a later call can
        // still set an initial state.
        initialState = locateState(x, y);
        if (initialState == null) {
            return false;
        }
        initialState.makeInitial();
        return true;
    }
        
    public boolean makeStateAccepting(int x, int y) {

        State state = locateState(x, y);
        if (state == null) {
            return false;
        }
        // Counts a state only when it becomes accepting.
        if (!state.isAccepting()) {
            acceptingStates++;
        }
        state.makeAccepting();
        return true;
    }

    /**
     * Undoes both the accepting count and the initial mark before clearing the state's flags, so
     * the counters match the states again.
     */
    public boolean makeStateNormal(int x, int y) {

        State state = locateState(x, y);
        if (state == null) {
            return false;
        }
        if (state.isAccepting()) {
            acceptingStates--;
        }
        if (state.isInitial()) {
            initialState = null;
        }
        state.makeNormal();
        return true;
    }
    
    /**
     * First step of an edge or rename: the state is highlighted and stays stored until
     * addTransition or removeTransition clears it.
     */
    public State selectFirstState(int x, int y) {

        firstState = locateState(x, y);
        if (firstState == null) {
            return null;
        }
        firstState.highlightOn();
        return firstState;
    }


    /**
     * Only the highlight of the first state is turned off here; both endpoints stay stored for the
     * following add or remove call.
     */
    public boolean selectLastState(int x, int y) {

        lastState = locateState(x, y);
        if (lastState == null) {
            return false;
        }
        if (firstState != null) {
            firstState.highlightOff();
        }
        return true;
    }

    /**
     * Does nothing unless both endpoints were selected; afterwards both are cleared, so every new
     * edge needs a fresh pair of selections.
     */
    public void addTransition(InputSignal sigForLabel) {

        if (firstState == null || lastState == null) {
            return;
        }
        
        firstState.addTransition(lastState, sigForLabel);
        lastState = null;
        firstState = null;
    }        
    
    public void removeTransition() {

        if (firstState == null || lastState == null) {
            return;
        }

        firstState.removeTransition(lastState);
        lastState = null;
        firstState = null;
    }        

    /**
     * Renames the state chosen by selectFirstState; without that selection only a message is
     * printed.
     */
    public void renameState(String name)
    {
        System.out.println("renameState bekam "+name);
        if (this.firstState!=null)
            this.firstState.setLabel(name);
        else
            System.out.println("machine.renameState: firstState ist null!");
    }

    /**
     * Starts a drag only when the press hits a state; dragState and deselectDragState do nothing
     * until then.
     */
    public boolean selectDragState(int x, int y) {

        dragState = locateState(x, y);
        if (dragState == null) {
            return false;
        }      
        dragState.dragStart(x, y);
        return true;
    }        

    public void deselectDragState(int x, int y) {

        if (dragState != null) {
            dragState.dragStop(x, y);
        }        
        dragState = null;
    }        

    public void dragState(int x, int y) {

        if (dragState != null) {
            dragState.drag(x, y);
        }        
    }

    /**
     * Needs an initial state; otherwise it clears the current state, so the next runSimulation
     * starts over at the initial state.
     */
    public int startSimulation() {
    
        if (initialState == null) {
            return STATUS_NO_INITIAL;
        }
        stopSimulation();
        return STATUS_NORMAL;
    }

    public void stopSimulation() {
    
        if (currState != null) {
            currState.giveToken();
            currState.highlightOff();
            currState=null;
        }
    }

    
    /**
     * The first call after a start or stop enters the initial state; each later call moves on to
     * the state returned by giveToken.
     */
    public int runSimulation() {
    
        if (currState == null) {
            currState = initialState;
        } else {
    	    currState = currState.giveToken();
    	}
    	currState.activeOn();
        
        // Eingabesignal aus den angekreuzten Checkboxen zusammenstellen
        InputSignal inputS=new InputSignal(20,1);
        for (int i = 0; i < inputActivation.checkPanel.countComponents(); i++)
        {
            Checkbox c = (Checkbox) inputActivation.checkPanel.getComponent(i);
            if (c.getState())
            {
                inputS.addElement(c.getLabel());
            }
        }

        // Maps the state's result for the checked signals: 1 gives STATUS_BAD_GRAMMAR, 2 gives
        // STATUS_ACCEPTED or STATUS_MACHINE_WAITING, and any other value gives STATUS_ACCEPTED or
        // STATUS_NORMAL.
        switch (currState.takeTokens(inputS)) {
            
            case 1:    
                return STATUS_BAD_GRAMMAR;
            case 2:
                if (currState.isAccepting()) {
                    return STATUS_ACCEPTED;
                } else {
					return STATUS_MACHINE_WAITING;    
				}
            default:
                if (currState.isAccepting()) {
                    return STATUS_ACCEPTED;
                } else {
                    return STATUS_NORMAL;
                }
        }
    }

    public synchronized int loadFile(String file) {
        
        FileInputStream fis;
        
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return STATUS_FILE_NOT_FOUND;
        }
        try {
            // A wrong header byte returns before anything is cleared, so the machine in memory
            // stays as it was.
            if (fis.read() != CODE1) {
				return STATUS_BAD_INPUT_FILE;
            }
            if (fis.read() != CODE2) {
				return STATUS_BAD_INPUT_FILE;
            }
            if (fis.read() != CODE3) {
				return STATUS_BAD_INPUT_FILE;
            }
			if (fis.read() != CODE4) {
				return STATUS_BAD_INPUT_FILE;
            }
            for (int i=0; i<STATES; i++) {
                states[i] = null;
            }
            initialState = null;
            int in = 0;
            // Reads one record per pass; any byte other than the three markers, including the -1
            // of an early end of stream, makes the file invalid.
            while (in != EOM) {
                in = fis.read();
                if (in == BOS) {
                    in = fis.read();
                    if (in < 0 || in >= STATES) {
                        return STATUS_BAD_INPUT_FILE;
                    } else {
                        states[in] = new State(in, fis);
                    }                
                } else if (in == BOI) {
                    // A signal of the machine's input set. A new name also gets its box in Set
                    // Inputs.
                    String name = new DataInputStream(fis).readUTF();
                    if (inputSignal.indexOf(name) == -1) {
                        inputSignal.add(name);
                        inputActivation.paint(InputActivation.ADD, name);
                    }
                } else if (in != EOM) {
                    return  STATUS_BAD_INPUT_FILE;
                }
            }
            // Counts, the initial state and id references are rebuilt from the loaded states. Ids
            // are resolved only after the whole file is read, so a reference can point to a state
            // stored later in the file.
            acceptingStates = 0;
            numStates = 0;
            
            for (int i=0; i<STATES; i++) {
                if (states[i] != null) {
                    numStates++;
                    if (states[i].isInitial()) {
                        initialState = states[i];
                    }
                    if (states[i].isAccepting()) {
                        acceptingStates++;
                    }
                    states[i].resolveId(this);
                }
            }
        } catch (IOException e) {
            return STATUS_READ_ERROR;
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
            }
        }
        return STATUS_NORMAL;
    }

    public int saveFile(String file) {
        
        FileOutputStream fos;
        
        try {
            fos = new FileOutputStream(file);
        } catch (IOException e) {
			return STATUS_FILE_CREATE_ERROR;
        }
        try {
			fos.write(CODE1);
			fos.write(CODE2);
			fos.write(CODE3);
			fos.write(CODE4);
            // The machine's input set, each signal as a UTF string behind BOI.
            for (int i=0; i<inputSignal.size(); i++) {
                fos.write(BOI);
                new DataOutputStream(fos).writeUTF((String)inputSignal.elementAt(i));
            }
            for (int i=0; i<STATES; i++) {
                if (states[i] != null) {
            	    fos.write(BOS);
                    // The slot index is written as the id, so states come back in the same slots
                    // and stored ids still resolve.
                    fos.write(i);
                    // A failure reported by a state is turned into an IOException, so it ends in
                    // STATUS_WRITE_ERROR like a stream error.
                    if (states[i].saveFile(fos) == false) {
                        throw new IOException();
                    }
                }
            }
            fos.write(EOM);
        } catch (IOException e) {
            return STATUS_WRITE_ERROR;
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
            }
        }
        return STATUS_NORMAL;
    }


    /**
     * Passes a signal rename or removal on to every existing state so their transitions use the
     * current signal names.
     */
    public void renameToken(String original, String renamed) {

        for (int i=0; i<STATES; i++) {
            if (states[i] != null) {
        	    states[i].renameToken(original, renamed);
            }
        }
    }

    public void removeToken(String token) {

        for (int i=0; i<STATES; i++) {
            if (states[i] != null) {
        	    states[i].removeToken(token);
            }
        }
    }
   
    /**
     * Prints a VHDL skeleton to standard output. States keep their slot ids, so the occupied slots
     * are gathered first; e.g. after slot 0 was deleted, used holds the states of slots 1 and 2.
     */
    public void createVHDL() {

        // Set by a transition that carries "All", which prints an unconditional assignment; it
        // then drops the closing else branch for that state and is reset for the next one.
        boolean hadAll = false;
        State[] used = new State[numStates];
        for (int i=0, n=0; i<STATES; i++) {
            if (states[i] != null) {
                used[n++] = states[i];
            }
        }
        // The conditions read the tokens of the transitions; add() lists each one once.
        InputSignal read = new InputSignal(20,1);
        for (int i=0; i<numStates; i++) {
            Vector tn = used[i].getTransitions();
            for (int j=0; j<tn.size(); j++) {
                Vector tokens = ((Transition) tn.elementAt(j)).getTokens();
                for (int k=0; k<tokens.size(); k++) {
                    read.add((String) tokens.elementAt(k));
                }
            }
        }
        // "All" is not a signal, so it stays out of the process sensitivity list and out of the
        // conditions.
        read.removeElement("All");
        System.out.print("architecture [your_architecture] of [your_design] is \n\n");
        System.out.print("...\n\n");
        System.out.print("type state_type is (");
        for (int i=0; i<numStates; i++) {
            System.out.print(used[i].getLabel());
            if (i != numStates-1) {
                System.out.print(", ");
            }
        }
        System.out.print(");\n");        
        System.out.print("signal current_state, next_state: state_type;\n\n");
        System.out.print("begin  -- [your_architecture]\n\n");
        System.out.print("    CONTROL: process(current_state");
        for (int i=0; i<read.size(); i++) {
            System.out.print(", " + read.elementAt(i));
        }
        System.out.print(")\n");
        System.out.print("    begin\n");        
        System.out.print("        case current_state is\n");
        // Example for state A with edges on x to B and on y to C: if (x = '1') then next_state <=
        // B; elsif (y = '1') then next_state <= C; else next_state <= A; end if. Several tokens on
        // one edge are joined with OR, and a state without edges gets next_state <= A.
        for (int i=0; i<numStates; i++) {
	    	System.out.print("            when ");
	    	System.out.print(used[i].getLabel());
	       	System.out.print(" => ");
	       	Vector tn = used[i].getTransitions();
	       	int number = tn.size();
	       	if (number > 0) {
	       	    for (int j=0; j<number; j++) {
	       	        Transition t = (Transition) tn.elementAt(j);
	       	        Vector tokens = t.getTokens();
  	       	        State dest = t.destination();
	       	        if (tokens.contains("All") == false) {
			        	if (j == 0) {
			            	System.out.print("\n                if (");
						} else {
						    System.out.print("                elsif (");
						}
				        for (int k=0; k<tokens.size(); k++) {
				        	if (k >= 1) {
					   			System.out.print("\n                OR ");
				        	}
		                	System.out.print(tokens.elementAt(k)+" = '1'");
				        }
				      	System.out.print(") then\n");
			           	System.out.print("                    next_state <= ");
					    System.out.print(dest.getLabel());
					    System.out.print(";\n"); 
			        } else {
			        	hadAll = true;
			            System.out.print("next_state <= ");
			            System.out.print(dest.getLabel());
					    System.out.print(";\n");
				    }
			    }	                        
						
				if (hadAll == false) {
                    System.out.print("                else\n");
                    System.out.print("                    next_state <= "+used[i].getLabel());
                    System.out.print(";\n");
                    System.out.print("                end if;\n\n");
                } else {
                    hadAll = false;
                }
			} else {
		        System.out.print("next_state <= "+used[i].getLabel());
		        System.out.print(";\n\n");
			}
        }
        System.out.print("        end case;\n");        
        System.out.print("    end process;\n\n");
        System.out.print("    SYNCH: process(clk, reset)\n");
        System.out.print("    begin\n");
        System.out.print("        if (reset = '0') then  -- low-active\n");
        System.out.print("            current_state <= ");
        // Without an initial state the reset assignment is printed with no state name after it.
        if (initialState != null) {
        	System.out.print(initialState.getLabel()+";\n");
        }
        System.out.print("        elsif (clk'event and clk='1') then  -- rising flank\n");
        System.out.print("            current_state <= next_state;\n");
        System.out.print("        end if;\n");
        System.out.print("    end process;\n\n");
        System.out.print("end [your_architecture];\n");
    }

    
    /**
     * Scans from slot 0 upward, so where states overlap the lowest slot wins; that is the one
     * paint draws last, on top.
     */
    private State locateState(int x, int y) {

        for (int i=0; i<STATES; i++) {
            if (states[i]!=null && states[i].inside(x,y)) {
                return states[i];
            }        
        }
        return null;
    }

    /**
     * Same bookkeeping as makeStateNormal, for a state that is already known, as removeState
     * needs.
     */
    private void makeNormal(State who)
    {
        if (who.isAccepting())
            acceptingStates--;
        if (who.isInitial())
            initialState=null;
        who.makeNormal();
    }
}
