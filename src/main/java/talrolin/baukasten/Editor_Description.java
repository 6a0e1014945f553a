/*
 * Records how an editor component's coordinates are derived: X, Y, width and height sit at indices
 * 0 to 3. Each one is either a fixed constant or a reference to another component's wrapper, plus
 * a qualifier naming one of that wrapper's points and an offset. The evaluate methods resolve
 * those references against the source's current points. A description built with an owner gets a
 * default label that is unique among the editor's descriptions of the same component type, and
 * setLabel keeps that uniqueness later. changeReferences either retargets references to a
 * replacement component or freezes them into constants.
 */
package talrolin.baukasten;

import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

/**
 * Der Editor bedient sich dieser Objekte, um sich ein Bild ueber die
 * Zusammenhaenge zwischen den Komponenten zu verschaffen.
 * Insb. fragt er die evaluate-Methode ab, um die jeweils aktuellen Werte
 * fuer die Repositionierung der Komponenten zu bekommen.
 */

public class Editor_Description implements Serializable {
    
    /**
     * Number of coordinate slots and the length of every array below; setters ignore indices at or
     * above it, and getters return neutral defaults for them.
     */
    private int numberOfCoordinates;
    private RKWrapper owner;
    protected String label;
    private String className;
    private String grabMode, program;
    
    /**
     * Per slot: true means constant holds the value itself; false means constant is an offset
     * added to the point named by sourceQualifier on source.
     */
    protected boolean[] isConstantOnly;
    protected RKWrapper[] source;
    protected String[] sourceQualifier;
    protected int[] constant;

    /*
    * 
    * Neu erzeugen einer Beschreibung ohne Komponenten-Referenz
    */
    public Editor_Description(int numberOfCoordinates) {
       this.numberOfCoordinates = numberOfCoordinates;
    owner = null;
    label = "";
    className = new String("");
	grabMode = new String("leftTop");
	program = "zero";
	isConstantOnly = new boolean[numberOfCoordinates];
	source = new RKWrapper[numberOfCoordinates];
	sourceQualifier = new String[numberOfCoordinates];
	constant = new int[numberOfCoordinates];
    // Every slot starts as the constant 0 with no source and an empty qualifier.
    for (int i=0; i<numberOfCoordinates; i++) {
    	isConstantOnly[i] = true;
    	source[i] = null;
    	sourceQualifier[i] = new String("");
    	constant[i] = 0;
    }	
	}
    
    /*
	 * 
	 * Neu erzeugen einer Beschreibung mit Komponenten-Referenz
	 */
	public Editor_Description(int numberOfCoordinates, RKWrapper owner) {
	   this(numberOfCoordinates);
	    
	   this.owner = owner;
	   if (owner == null) Rechner.out(("FEHLER in Editor_Description: owner ist null!"));
	    
	   String componentType = owner.getComponentType();
	   // The name prefix is the type with its first letter lowered, except ALU, which becomes alu
	   // in full; for example Register16 gives register16.
	   String lowerCaseStart = (componentType.equals("ALU")) ? "alu" : (componentType.substring(0, 1).toLowerCase() + componentType.substring(1, componentType.length()));
	    
	   Vector v = owner.getParent().getDescriptionVector(componentType);
	   int i=1;
	   boolean exists; 
	   String tempString;
	   // Tries prefix_(n+1), prefix_(n+2) and so on, where n is the number of existing
	   // descriptions of this type, until no name matches case-insensitively. Example:
	   // register16_1 and register16_3 give n = 2; register16_3 is taken, so register16_4 is used.
	   do {
	       exists = false;
	       tempString = lowerCaseStart + "_" + Integer.toString((v.size() + i),10);
	       for (int j=0; j<v.size(); j++) {
	           if (((Editor_Description) v.elementAt(j)).getInstanceName().equalsIgnoreCase(tempString)) {
	           	  exists = true;
	           	  break; }}
	       i++;
	   } while (exists);
       
	   label = tempString;
	   className = componentType;
	}
    
	public int getNumberOfCoordinates() {
		return numberOfCoordinates;
	}
	
	/**
	 * Labels stay unique among descriptions of the owner's type, ignoring this description and
	 * letter case. A free name is used as given; otherwise _2, _3 and so on are appended until
	 * free, so with alu taken the result is alu_2, or alu_3 if alu_2 is taken too. Without an
	 * owner the name is stored unchanged.
	 */
	public void setLabel(String name) {
		if (owner != null) {
			Vector v = owner.getParent().getDescriptionVector(owner.getComponentType());
			boolean exists = false;
			for (int j=0; j<v.size(); j++) {
				if (((Editor_Description) v.elementAt(j)).getInstanceName().equalsIgnoreCase(name)
					&& !((Editor_Description) v.elementAt(j)).equals(this)) {
					exists = true;
					break; }}
			if (!exists) { label = name; return; }
			
			int i=2;
			String tempString;
			do {
				exists = false;
				tempString = name + "_" + i;
				for (int j=0; j<v.size(); j++) {
					if (((Editor_Description) v.elementAt(j)).getInstanceName().equalsIgnoreCase(tempString)
						&& !((Editor_Description) v.elementAt(j)).equals(this)) {
						exists = true;
						break; }}
				i++;
			} while (exists);
			label = tempString;
			return;
		} else 
			label = name;
	}

	public String getLabel() {
		return label;
	}
	
	public void setProgram(String prg) {program = prg;}

	public String getProgram() {return program;}
	
	public void setClassName(String str) {className = str;}

	public String getClassName() {return className;}
	
    public void setGrabMode(String str) {grabMode = str;}

    public String getGrabMode() {return grabMode;}
    
	/**
	 * Makes the slot constant without clearing its source or qualifier, so usesAsSource still sees
	 * a previous source.
	 */
	public void setCoord(int which, int constant) {
		if (which < numberOfCoordinates) {
		    isConstantOnly[which] = true;
			this.constant[which] = constant;
		}
	}

	public void setCoord(int which, RKWrapper source, String qualifier) {
		setCoord(which, source, qualifier, 0);
	}

	/**
	 * Turns the slot into a reference in which constant is the offset added to the source point; a
	 * null qualifier is stored as an empty string.
	 */
	public void setCoord(int which, RKWrapper source, String qualifier, int constant) {
		if (which < numberOfCoordinates) {
		    isConstantOnly[which] = false;
			this.source[which] = source;
			if (qualifier != null) sourceQualifier[which] = qualifier;
			else sourceQualifier[which] = new String("");
			this.constant[which] = constant;
		}
	}
	
    public boolean isConstantOnly(int which) {
    	// Out-of-range slots report constant.
    	if (which < numberOfCoordinates) return isConstantOnly[which];
        else return true;
    }
    
	/**
	 * Also true when there are zero slots.
	 */
	public boolean areConstantsOnly() {
		for (int i=0; i<numberOfCoordinates; i++) {
			if (!isConstantOnly(i)) return false; }
		return true;
	}

	public int getOffset(int which) {
		if (which < numberOfCoordinates) {
			return constant[which]; }
		return 0;
	}

	public RKWrapper getSource(int which) {
		if (which < numberOfCoordinates) {
			return source[which]; }
		return null;
	}

	public String getQualifier(int which) {
		if (which < numberOfCoordinates) {
			return sourceQualifier[which]; }
		return new String("");
	}
	
	/**
	 * Compares with equals across all slots, including slots currently marked constant.
	 */
	public boolean usesAsSource(RKWrapper changedComponent) {
		for (int i=0; i<numberOfCoordinates; i++) {
			if (source[i] != null && source[i].equals(changedComponent)) {
				return true; }}
		return false;
	}
	
	/**
	 * With a replacement, each slot pointing at oldComponent is retargeted and keeps its qualifier
	 * and offset. Without one, each such slot is frozen into a constant holding its value as
	 * evaluated just before. When the old source is a SimpleBus and deletedEdge is non-empty, only
	 * slots whose qualifier equals deletedEdge are frozen and the rest keep pointing at the bus;
	 * deletedEdge must not be null in that branch.
	 */
	public void changeReferences(RKWrapper oldComponent, RKWrapper newComponent, String deletedEdge) {
        if (newComponent != null) {
            for (int i=0; i<numberOfCoordinates; i++) {
                if (source[i] != null && source[i].equals(oldComponent))
                    source[i] = newComponent;}
        } else {
            for (int i=0; i<numberOfCoordinates; i++) {
                if (source[i] != null && source[i].equals(oldComponent)) {
                	if (source[i].getRK() instanceof SimpleBus && !deletedEdge.equals("")) {
                		if (sourceQualifier[i].equals(deletedEdge))
                			setCoord(i, evaluate(i));
                	} else
                	  setCoord(i, evaluate(i));}}}
	}
	
	public void setInstanceName(String name) {setLabel(name);}
	
	public String getInstanceName() { return getLabel();}

	/**
	 * Dispatches slots 0 to 3 to X, Y, width and height; any other index yields 0.
	 */
	public int evaluate(int which) {
		if (which < numberOfCoordinates) {
		if (which==0) return evaluateX();
		else if (which==1) return evaluateY();
		else if (which==2) return evaluateWidth();
		else if (which==3) return evaluateHeight();
		else
		return 0;
		} return 0;
	}

	public void setX(int constant) {
		setCoord(0, constant);
	}

	public void setX(RKWrapper source, String qualifier) {
		setCoord(0, source, qualifier, 0);
	}

	public void setX(RKWrapper source, String qualifier, int constant) {
		setCoord(0, source, qualifier, constant);
	}
    
	public boolean isConstantOnlyX() {
		return isConstantOnly(0);
	}

	/**
	 * A referenced slot yields the source point's x plus the offset; for example point (120, 40)
	 * with offset 5 gives 125. A reference slot without a source is turned into a constant of its
	 * offset, and a qualifier the source does not list falls back to the offset alone.
	 * getCoordinates must return a Point here.
	 */
	public int evaluateX() {
	    if (isConstantOnly(0)) return getOffset(0);
		if (source[0] == null) {
			setCoord(0, getOffset(0));
			return getOffset(0);
		} else {
			if (contains(source[0].getPossibleQualifiers(), sourceQualifier[0])) {
				Point p = (Point) source[0].getCoordinates(sourceQualifier[0]);
				return (int) (p.x + constant[0]);
			}
		}
		return getOffset(0);
	}
	
	public int getOffsetX() {return getOffset(0);}

    public RKWrapper getSourceX() {return getSource(0);}

	public String getQualifierX() {return getQualifier(0);}

	public void setY(int constant) {
		setCoord(1, constant);
	}

	public void setY(RKWrapper source, String qualifier) {
		setCoord(1, source, qualifier, 0);
	}

	public void setY(RKWrapper source, String qualifier, int constant) {
		setCoord(1, source, qualifier, constant);
	}
	
	public boolean isConstantOnlyY() {
		return isConstantOnly(1);
	}

	/**
	 * Same steps as evaluateX, using the point's y.
	 */
	public int evaluateY() {
        if (isConstantOnly(1)) return getOffset(1);
		if (source[1] == null) {
			setCoord(1, getOffset(1));
			return getOffset(1);
		} else {
			if (contains(source[1].getPossibleQualifiers(), sourceQualifier[1])) {
				Point p = (Point) source[1].getCoordinates(sourceQualifier[1]);
				return (int) (p.y + constant[1]);
			}
		}
		return getOffset(1);
	}
	
	public int getOffsetY() {return getOffset(1);}

    public RKWrapper getSourceY() {return getSource(1);}

	public String getQualifierY() {return getQualifier(1);}

	public void setWidth(int constant) {
		setCoord(2, constant);
	}

	public void setWidth(RKWrapper source, String qualifier) {
		setCoord(2, source, qualifier, 0);
	}

	public void setWidth(RKWrapper source, String qualifier, int constant) {
		setCoord(2, source, qualifier, constant);
	}
	
	public boolean isConstantOnlyWidth() {
		return isConstantOnly(2);
	}

	/**
	 * Width is measured from this component's evaluated X to the referenced point's x: with X 100,
	 * point x 180 and offset -4 the width is 76.
	 */
	public int evaluateWidth() {
        if (isConstantOnly(2)) return getOffset(2);
		if (source[2] == null) {
			setCoord(2, getOffset(2));
			return getOffset(2);
		} else {
			if (contains(source[2].getPossibleQualifiers(), sourceQualifier[2])) {
				Point p = (Point) source[2].getCoordinates(sourceQualifier[2]);
				return (int) (p.x-evaluateX() + constant[2]);
			}
		}
		return getOffset(2);
	}
	
	public int getOffsetWidth() {return getOffset(2);}

	public RKWrapper getSourceWidth() {return getSource(2);}

	public String getQualifierWidth() {return getQualifier(2);}

	public void setHeight(int constant) {
		setCoord(3, constant);
	}

	public void setHeight(RKWrapper source, String qualifier) {
		setCoord(3, source, qualifier, 0);
	}

	public void setHeight(RKWrapper source, String qualifier, int constant) {
		setCoord(3, source, qualifier, constant);
	}
	
	public boolean isConstantOnlyHeight() {
		return isConstantOnly(3);
	}

	/**
	 * Height is the referenced point's y minus this component's evaluated Y plus the offset,
	 * mirroring evaluateWidth.
	 */
	public int evaluateHeight() {
        if (isConstantOnly(3)) return getOffset(3);
		if (source[3] == null) {
			setCoord(3, getOffset(3));
			return getOffset(3);
		} else {
			if (contains(source[3].getPossibleQualifiers(), sourceQualifier[3])) {
				Point p = (Point) source[3].getCoordinates(sourceQualifier[3]);
				return (int) (p.y-evaluateY() + constant[3]);
			}
		}
		return getOffset(3);
	}
	
	public int getOffsetHeight() {return getOffset(3);}

    public RKWrapper getSourceHeight() {return getSource(3);}

	public String getQualifierHeight() {return getQualifier(3);}

	/**
	 * Linear search using equals; the container's entries must not be null.
	 */
	private boolean contains(String[] container, String content) {
		for (int i=0; i<container.length; i++) {
			if (container[i].equals(content)) return true; }
		return false;
	}
	
	/**
	 * Null for descriptions built without an owner.
	 */
	public RKWrapper getOwner() {
		return owner;
	}
}
