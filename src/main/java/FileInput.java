/*
 * Prompts for a file name, passes it to the machine's load or save according to mode, and shows a
 * help text chosen by the returned code.
 */
import java.awt.Panel;

class FileInput extends Input {
    static final int LOAD = 1;
    static final int SAVE = 2;
    /**
     * Starts as SAVE, so input is saved unless setMode(LOAD) is called first.
     */
    private int mode = SAVE;

    public FileInput (Panel p) {
        super (p, "Type file name:");
    }

    public void setMode(int mode) {
	this.mode = mode;
    }


    // maps the result code of loading or saving to a help text
    public void passInput(String filename) {
	// Any other mode value, not just SAVE, takes the save branch.
	if (mode == LOAD) {
	    switch (machine.loadFile(filename)) {
	    case 9: 
		help.setHelp(17); break;
	    case 11:
		help.setHelp(20); break;
	    case 13:
		help.setHelp(21); break;
	    default: 
		help.setHelp(22); break;
	    }
	} else {
	    switch (machine.saveFile(filename)) {
	    case 10:
		help.setHelp(18); break;
	    case 12:
		help.setHelp(19); break;
	    default: 
		help.setHelp(23); break;
	    }
	}
    }
}
