/*
 * Base for the components of a Rechner. It is a panel that registers a wrapper with its Rechner
 * parent, listens to the parent's mouse events and, at design time, manages eight resize handles,
 * dragging, resizing and a properties window. Pressing on the component or on a handle sets
 * beingMoved or beingResized and paints everything except this component into the parent's mover
 * image. Each drag redraws this component over that image, and the release writes the final
 * geometry into the Editor_Description and clears the flags. At run time, write() copies the value
 * of the single activated input connection and then activates the component. Subclasses supply
 * painting, geometry and values through the abstract methods.
 */
package talrolin.baukasten;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.Beans;
import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.util.Vector;

/**
 * The transient fields (parent, propertiesWindow, resizePoints) are not serialized, so after
 * deserialization parent must be set again before addListeners can rebuild the listeners and
 * handles.
 */
public abstract class RechnerKomponentePanel
                     extends Panel
                  implements MouseListener,
                              MouseMotionListener,
                                    Serializable{
//*********************************************************************************************************************
//ZUSTANDSVARIABLEN
//*********************************************************************************************************************
// Die Variable activated gibt an, ob das Bauteil gerade aktiv ist oder nicht.
protected boolean activated = false;

// Die Variable activationLocked gibt an, ob das Aktivieren des Bauteils gerade gesperrt oder freigegeben ist.
protected boolean activationLocked = false;

/**
 * An empty title makes the error messages of getActivatedInput speak of an untitled instance.
 */
protected String title;

/**
 * setConnection files each Connection by its type, and a type 3 connection goes into both vectors;
 * getActivatedInput reports an error and returns null when connectionsIn is null.
 */
protected Vector connectionsIn;
protected Vector connectionsOut;

/**
 * Created lazily by getDescription; registerPosition writes only into an existing desc, so
 * position changes made before the first getDescription call are not recorded.
 */
private Editor_Description desc;

/**
 * Created lazily by getWrapper; dispose clears it, so a later getWrapper call builds a new
 * wrapper.
 */
private RKWrapper wrapper;

// Diese Variable wird beim ersten Aufruf von showPropertiesWindow() mit einem entsprechenden Objekt gefüllt,
// sorgt also dafür, daß dieses Fenster nur einmal erzeugt wird.
private transient Editor_PropertiesRechnerKomponente propertiesWindow;

// Größenangaben bzw Positionen:
protected int width;
/**
 * setCoordinates reads width and height to turn an anchor point into the top-left corner.
 */
protected int height;
protected Point upperLeft;

// Der Parent wird nicht serialisiert.
protected transient Rechner parent;

// Der Punkt, an dem auf die Komponente geklickt wurde (beim Verschieben relativ zur linken oberen Ecke).
// Wichtig um die Komponente auch anfassen zu können.
private Point mouseDownOffset;

// Arbeitsvariablen, um Anklicken und Verschieben zu verwalten.
protected boolean beingMoved = false;
protected boolean beingResized = false;
/**
 * resizeQualifier is the anchor name of the grabbed handle, taken from
 * Rechner.intQualifierToString; resizeQualifierInt is its index 0 to 7 and stays -1 until a handle
 * is pressed. paintResizePoints indexes with it while beingResized is set.
 */
protected String resizeQualifier = "";
protected int resizeQualifierInt = -1;

// Die acht Anfasspunkte zum Ändern der Größe (nur zur Entwurfszeit).
protected transient ResizePoint[] resizePoints;

//*********************************************************************************************************************
// ANFANG KONSTRUKTOREN
//*********************************************************************************************************************
public RechnerKomponentePanel(Rechner parent){
	// Listening on the parent rather than only on this panel means a press anywhere on the parent
	// reaches every component; each one checks intersectsWith itself.
	super();
		this.parent=parent;
		parent.addComponent(getWrapper());
		parent.addMouseListener(this);
		parent.addMouseMotionListener(this);
		createResizePoints();
}

/**
 * Only at design time; otherwise resizePoints stays null. Index to position, as placed by
 * moveResizePoints and matched by the cursors: 0 top-left, 1 top-right, 2 bottom-left, 3
 * bottom-right, 4 left middle, 5 right middle, 6 top middle, 7 bottom middle.
 */
private void createResizePoints(){
	if(Beans.isDesignTime()){
		resizePoints = new ResizePoint[8];

		for(int i = 0; i < resizePoints.length; i++){
			resizePoints[i] = new ResizePoint(getWrapper(), i); // Der Wrapper wird als Eigentümer übergeben.
			// The 4x4 size matches halfPoint 2 and the minus 4 offsets in moveResizePoints.
			resizePoints[i].setSize(4,4);
			try {
				resizePoints[i].setBevelStyle(1);
				resizePoints[i].setFillMode(false);
			} catch (PropertyVetoException e) {}
			// Handles are children of the parent, not of this panel, so their locations are parent
			// coordinates.
			parent.add(resizePoints[i]);
			resizePoints[i].setVisible(true);
			// With this listener on each handle, mousePressed and mouseDragged can see a
			// ResizePoint as the event source.
			resizePoints[i].addMouseListener(this);
			resizePoints[i].addMouseMotionListener(this);
		}

		resizePoints[0].setCursor(parent.NW_RESIZE_CURSOR);
		resizePoints[6].setCursor(parent.N_RESIZE_CURSOR);
		resizePoints[1].setCursor(parent.NE_RESIZE_CURSOR);
		resizePoints[5].setCursor(parent.E_RESIZE_CURSOR);
		resizePoints[3].setCursor(parent.SE_RESIZE_CURSOR);
		resizePoints[7].setCursor(parent.S_RESIZE_CURSOR);
		resizePoints[2].setCursor(parent.SW_RESIZE_CURSOR);
		resizePoints[4].setCursor(parent.W_RESIZE_CURSOR);
  	}
}

/**
 * Repeats the constructor's wiring except the wrapper registration; parent must already be set.
 */
public void addListeners(){
	parent.addMouseListener(this);
	parent.addMouseMotionListener(this);
	createResizePoints();
}

public void addRessources(){
  }

/**
 * Only sets the flag; what it blocks is left to code that reads activationLocked.
 */
public void lock(){
	activationLocked=true;
	}

public void unlock(){
	activationLocked=false;
	}

	//*********************************************************************************************************************
// MÖGLICHE OVERRIDDEN FUNKTIONEN
//*********************************************************************************************************************
public abstract void paintActivated(Graphics tisch);

public abstract void paintRemove(Graphics tisch);

//*********************************************************************************************************************
// ANFANG FUNKTIONEN BEZÜGLICH DES EIGENEN OBJEKTES
//*********************************************************************************************************************
public synchronized void paintResizePoints(Graphics g){
  if(Beans.isDesignTime() && ! propertiesWindowIsShowing()){
    if(beingResized == false){
		  for(int i = 0; i < resizePoints.length; i++){
		    Point p = resizePoints[i].getLocation();
   		  Graphics gClipped = g.create(); // Originalgrafiken dürfen nicht geändert werden.
 		  gClipped.translate(p.x, p.y);
		    resizePoints[i].paint(gClipped);
		    gClipped.dispose();
		    }
		    }
	  else{
		// Nun muß selbverständlich nur noch der tatsächlich bearbeitete Halt angezeigt werden.
		  Point p = resizePoints[resizeQualifierInt].getLocation();
		  Graphics gClipped = g.create(); // Originalgrafiken dürfen nicht geändert werden.
		  gClipped.translate(p.x, p.y);
		  resizePoints[resizeQualifierInt].paint(gClipped);
		  gClipped.dispose();
   	  }
    }
  }
  
public abstract void activate();
  
public abstract void deactivate();

public boolean isActivated(){
	if(activated){
		return true;
		}
	else{
		return false;
		}
	}

// Setzt die Werte des Anzeigeobjektes gleich denen der Beschreibungsklasse.
public abstract void updateValues();

/**
 * Lets subclasses reach Panel.setBounds directly, since this class routes the four-argument
 * setBounds to the anchored version.
 */
protected void setBoundsPassThrough(int x,int y,int w,int h){
  	super.setBounds(x,y,w,h);
	}

/**
 * AWT callers pass a top-left position, so the call is forwarded with the "leftTop" anchor.
 */
public void setBounds(int x,int y,int w,int h){
  setBounds(x,y,w,h,"leftTop");
}

public abstract void setBounds(int x,int y,int w,int h,String gr);

/**
 * Does not create desc; nothing is stored until getDescription has run once.
 */
public void registerPosition(int x, int y,int w,int h,String GRABMODE){
  	if(desc!=null){
		desc.setX(x);
		desc.setY(y);
	    desc.setWidth(w);
	    desc.setHeight(h);
	    desc.setGrabMode(GRABMODE);
	  	}
	}

public void registerPosition(int x, int y, String GRABMODE){
  	if(desc!=null){
		desc.setX(x);
		desc.setY(y);
	    desc.setGrabMode(GRABMODE);
	  }
	}

/**
 * Example with top-left (10,20) and size 40x30: halfWidth=28 and halfHeight=33, so handle 0 goes
 * to (10,20) and handle 6 to (28,20). d.width becomes 50, giving handle 1 (46,20), handle 4
 * (10,33) and handle 5 (46,33). p.y becomes 46, giving handles 2, 7 and 3 at x 10, 28 and 46.
 * Because p and d are changed in place, the order of these lines matters.
 */
public void moveResizePoints(){
  if(Beans.isDesignTime()){
    int halfPoint = 2; // (=4/2)
    Point p = getCoordinates("leftTop");
    Dimension d = getSize();
    int halfWidth = p.x + d.width/2 - halfPoint;
    int halfHeight = p.y + d.height/2 - halfPoint;

    resizePoints[0].setLocation(p.x, p.y);
    resizePoints[6].setLocation(halfWidth, p.y);
    d.width += p.x;
    resizePoints[1].setLocation(d.width - 4, p.y);
    resizePoints[4].setLocation(p.x, halfHeight);
    resizePoints[5].setLocation(d.width - 4, halfHeight);
    p.y +=  d.height - 4;
    resizePoints[2].setLocation(p.x, p.y);
    resizePoints[7].setLocation(halfWidth, p.y);
    resizePoints[3].setLocation(d.width - 4, p.y);
    }
  }

/**
 * Turns the given anchor into a top-left point and calls again with "leftTop". For example,
 * "right" at (100,50) with width 40 and height 20 gives (60,40). An anchor string that matches no
 * branch changes nothing.
 */
public void setCoordinates(int x,int y,String where){
	if(where.equalsIgnoreCase("left")){
		setCoordinates(x,y-height/2,"leftTop");
		}
	else if(where.equalsIgnoreCase("right")){
		setCoordinates(x-width,y-height/2,"leftTop");
		}
	else if(where.equalsIgnoreCase("top")){
		setCoordinates(x-width/2,y,"leftTop");
		}
	else if(where.equalsIgnoreCase("bottom")){
		setCoordinates(x-width/2,y-height,"leftTop");
		}
	else if(where.equalsIgnoreCase("rightTop")){
		setCoordinates(x-width,y,"leftTop");
		}
	else if(where.equalsIgnoreCase("leftBottom")){
		setCoordinates(x,y-height,"leftTop");
		}
	else if(where.equalsIgnoreCase("rightBottom")){
		setCoordinates(x-width,y-height,"leftTop");
		}

	}

public abstract Point getCoordinates(String grabMode);

public abstract Dimension getSize();

public abstract void setValue(int value);

public abstract int getValue();

public abstract long getMaxValue();
//*********************************************************************************************************************
// ANFANG FUNKTIONEN BEZÜGLICH DES NACHBARN
//*********************************************************************************************************************
// read() ist die Standard-Read-Funktion. Falls eine Rechnerkomponente sich anders verhalten soll, muss diese
// Funktion entsprechend überschrieben werden.
public void read(){
	activate();
	}

/**
 * When getActivatedInput returns null, it has already printed the error, and neither the value nor
 * the activation changes.
 */
public void write(){
	Connection input = getActivatedInput();
	if(input!=null){
			setValue(input.getValue());
			activate();
		}
	}


// Diese Funktion ist zwar nicht für alle Bauteile relevant, muss aber bei den Bauteilen existieren, sonst könnte nicht auf
// sie unabhängig von ihrer Bauteil-Variante zugegriffen werden.
public Connection getActivatedInput(){
	Connection input=null;
	if(connectionsIn==null){
		String intro;
		if("".equals(title)){
			intro="Für eine Instanz ohne Titel";
	        }
	    else{intro= new StringBuffer("Für die Instanz \"").append(title).append("\"").toString();
	    }
    	Rechner.out(new StringBuffer("FEHLER in RechnerKomponentePanel.write(): ").append(intro).append(" von ").append(getClass().getName()).append(" sind keine Eingänge definiert!").toString());
   		return null;
		}
	else{
		 // The first activated input is kept, and a second one aborts the scan at once.
		 for(int i=0; i<connectionsIn.size(); i++){
		  if(((Connection) connectionsIn.elementAt(i)).isActivated()){
		    if(input!=null){
				String intro;
				if("".equals(title)){
					intro="Bei einer Instanz ohne Titel";
			        }
			    else{intro= new StringBuffer("Bei der  Instanz \"").append(title).append("\"").toString();
			    }
				Rechner.out(new StringBuffer("FEHLER in RechnerKomponentePanel.write(): ").append(intro).append(" von ").append(getClass().getName()).append(" ist mehr als ein Eingang aktiviert!").toString());
				return null;
				}
			    else{
	    	 	input=(Connection) connectionsIn.elementAt(i);
	    	 	}
		    }
		 }

		if(input==null){
			String intro;
			if("".equals(title)){
				intro="Bei einer Instanz ohne Titel";
		        }
		    else{intro= new StringBuffer("Bei der Instanz \"").append(title).append("\"").toString();
		    }
	    	Rechner.out(new StringBuffer("FEHLER in RechnerKomponentePanel.write(): ").append(intro).append(" von ").append(getClass().getName()).append(" ist kein Eingang aktiviert!").toString());
			return null;
			}

	return input;
	}
	}

//*********************************************************************************************************************
// ANFANG FUNKTIONEN ZUM SETZEN UND LESEN DER NACHBARN
//*********************************************************************************************************************
public void setConnection(RechnerKomponente rk,int type){
	// These overloads wrap the argument in a Connection and hand it to setConnection(Connection).
	setConnection(new Connection(rk,type));
	}

public void setConnection(RechnerKomponentePanel rkp, int type){
	setConnection(new Connection(rkp, type));
	}

public void setConnection(RKWrapper source, int type)
	{
	setConnection(new Connection(source,type));
	}

// Typ 1 = Eingang, 2 = Ausgang, 3 = beides
public void setConnection(Connection neighbour){
	// Any type other than 1, 2 or 3 is printed as an error and the connection is dropped.
	int type = neighbour.getType();
	if(type == 1){
		connectionsIn.addElement(neighbour);
	}
	else if(type == 2){
		connectionsOut.addElement(neighbour);
	}
	else if(type == 3){
		connectionsIn.addElement(neighbour);
		connectionsOut.addElement(neighbour);
    }
  	else {
		Rechner.out(new StringBuffer("FEHLER in RechnerKomponentePanel.setConnection(): Unbekannter Typ \"").append(type).append("\" - erlaubt: Rechner.IN, OUT, INOUT.").toString());
	}
}

public void setLabel(String newLabel){
	title = newLabel;
	}

public String getLabel(){
	return title;
	}

 // Diese Funktion ist nur zum Überschreiben der Hauptfunktion update() der Mutterklasse gewidmet.
public void update(Graphics g){
	}

/**
 * Built once with the wrapper as owner; later calls return the same object.
 */
public Editor_Description getDescription(){
	if(desc==null){
		desc=new Editor_Description(4,getWrapper());
	}
	  return desc;
	}

public RKWrapper getWrapper(){
	if(wrapper==null){
		wrapper=new RKWrapper(this);
		}
	return wrapper;
	}

public void setWrapper(RKWrapper w){
	wrapper = w;
	}

public boolean hasWrapper(){
	if(wrapper==null) return false;
	else return true;
	}

/**
 * Needs resizePoints, so it is for design time only. It hides the handles, shows the wait cursor,
 * builds the window on first use and refills it on every call with the current type, wrapper and
 * description. The handles come back through propertiesWindowCloseNotify.
 */
public synchronized void showPropertiesWindow(){
  if(! propertiesWindowIsShowing()){
  parent.setCursor(parent.WAIT_CURSOR);
	for(int i = 0; i < resizePoints.length; i++){
	  resizePoints[i].setVisible(false);
	  }

  String componentType=getComponentType();
  if(propertiesWindow == null){
    propertiesWindow = new Editor_PropertiesRechnerKomponente(componentType, parent, false);
  }
  // Das Fenster wird getrennt von seiner Erzeugung gefüllt.
  propertiesWindow.initialize(componentType, getWrapper(), getDescription());
  parent.repaint();
  parent.setCursor(parent.DEFAULT_CURSOR);
  }
}

/**
 * True only when the window exists and is on screen; paintResizePoints, mousePressed and
 * mouseDragged skip their design work while it is true.
 */
public boolean propertiesWindowIsShowing(){
  if((propertiesWindow != null) && propertiesWindow.isShowing()){
    return true;
    }
  return false;
  }

/**
 * Called when the properties window closes, to undo the hiding done by showPropertiesWindow.
 */
public synchronized void propertiesWindowCloseNotify(){
  for(int i = 0; i < resizePoints.length; i++){
    resizePoints[i].setVisible(true);
    }
  }

public abstract String[] getPossibleQualifiers();

//*********************************************************************************************************************
// ANFANG SCHNITTSTELLENFUNKTIONEN
//*********************************************************************************************************************
public abstract boolean intersectsWith(Point p);
public abstract String getInfoTipText(Point p);

// Klassenname ohne das Paketpräfix "talrolin.baukasten."
public String getComponentType(){
  // The 19 is the length of the package prefix "talrolin.baukasten." (8 + 1 + 9 + 1). A subclass
  // outside this package gets a cut-off name, and one whose full name is shorter than 19
  // characters throws.
  String componentType = getClass().getName().substring(19);
  return componentType;
}

/**
 * Listeners and the panel are removed only when the parent still contains this panel, but the
 * wrapper is unregistered in either case. Handles are removed at design time, and finally the
 * lazily built objects are cleared.
 */
public void dispose(){
  if(parent != null){
    if(parent.isAncestorOf(this) == true){
      parent.removeMouseListener(this);
      parent.removeMouseMotionListener(this);
      parent.remove(this);
      }
    parent.removeComponent(getWrapper());
    }

  if(Beans.isDesignTime()){
    for(int i = 0; i < resizePoints.length; i++){
      resizePoints[i].removeMouseListener(this);
      resizePoints[i].removeMouseMotionListener(this);
      parent.remove(resizePoints[i]);
      resizePoints[i] = null;
      }
    }

  desc = null;
  wrapper = null;
  propertiesWindow = null;
}

//*********************************************************************************************************************
// ANFANG MAUS-HANDLING
//*********************************************************************************************************************
public synchronized void mousePressed(MouseEvent e){
  // A press on a handle starts a resize, and a press inside the component starts a move. In AWT a
  // right click sets isMetaDown, which opens the properties window instead.
  if(Beans.isDesignTime() && ! propertiesWindowIsShowing()){
	if(e.getSource() instanceof ResizePoint){
		// Ein Rechtsklick öffnet das Eigenschaftsfenster.
		if(e.isMetaDown()){
		  showPropertiesWindow();
		  return;
		  }
	Point where = e.getPoint();

	// Es muß berechnet werden, auf welchem Punkt der Maus-Down-Punkt liegt.
	ResizePoint s = (ResizePoint) e.getSource();
	// The event point is relative to the handle, so adding the handle's location gives parent
	// coordinates. For example, a click at (1,2) on a handle at (46,20) gives (47,22), which is
	// kept as the absolute point that mouseDragged measures its deltas from.
	Point whereOffset = s.getLocation();
	where.translate(whereOffset.x, whereOffset.y);

	// Man muß sich jetzt den Rest merken und ein paar Flags setzen.
	beingResized = true;
	beingMoved = false;
	mouseDownOffset= new Point(where.x, where.y);

	// Der angefasste Punkt bestimmt den Qualifier, die übrigen Punkte werden ausgeblendet.
	for(int i = 0; i < resizePoints.length; i++){
		if(resizePoints[i].equals(s)){
			resizeQualifierInt = i;
			resizeQualifier = Rechner.intQualifierToString(resizeQualifierInt);
			}
		else{
			resizePoints[i].setVisible(false);
			}
		}

	// und jetzt wird ein Screenshot gemacht.
	parent.paintAllBut(parent.moverImageGC, getWrapper());
	parent.offScreenGC.drawImage(parent.moverImage, 0,  0, parent);
	paint(parent.offScreenGC);
	parent.onScreenGC.drawImage(parent.offScreenImage, 0, 0, parent);
  return;
	}

  // Sonst wird die Komponente verschoben.
  if(parent.anyIsMoved || ! intersectsWith(e.getPoint())){
        return;
      }
  if(intersectsWith(e.getPoint()) && e.isMetaDown()){
    showPropertiesWindow();
    return;
    }

  parent.setCursor(parent.MOVE_CURSOR);
  Point where = e.getPoint();

  // Man muß sich jetzt den Rest merken und ein paar Flags setzen.
  parent.anyIsMoved = true;
  beingMoved = true;
  beingResized = false;

  Point p = getCoordinates("leftTop");
     // Unlike the resize path, this offset is relative to the top-left corner. For example, a
     // press at (30,25) on a component at (10,20) stores (20,5).
     mouseDownOffset = new Point(where.x-p.x,where.y-p.y);

  for(int i = 0; i < resizePoints.length; i++){
    resizePoints[i].setVisible(false);
    }

// und jetzt wird ein Screenshot gemacht.
    	parent.paintAllBut(parent.moverImageGC, getWrapper());
    	parent.offScreenGC.drawImage(parent.moverImage, 0,  0, parent);
		paint(parent.offScreenGC);
		parent.onScreenGC.drawImage(parent.offScreenImage, 0, 0, parent);
  }
} // mousePressed()

public synchronized void mouseReleased(MouseEvent e){
    // Die Änderungen werden eingetragen.
    if(Beans.isDesignTime() && (beingResized || beingMoved)){
        // When the parent holds a handle pair whose bounds overlap, the position is stored
        // relative to the owner of rpi[1] at its corner, and the grab mode comes from rpi[0]'s
        // corner. Otherwise the absolute top-left corner is stored. The size is saved only after a
        // resize.
        ResizePoint[] rpi=parent.getRPI();
        if(rpi!=null && rpi[0]!=null && rpi[0].getBounds().intersects(rpi[1].getBounds())){ //Die Verbindungsfunktion
            getDescription().setX(rpi[1].getOwner(), Rechner.intQualifierToString(rpi[1].getCorner()));
  			getDescription().setY(rpi[1].getOwner(), Rechner.intQualifierToString(rpi[1].getCorner()));
  			getDescription().setGrabMode(Rechner.intQualifierToString(rpi[0].getCorner()));
  			parent.deleteRPI();
  		}
  		else{
  			getDescription().setX(getCoordinates("leftTop").x);
  			getDescription().setY(getCoordinates("leftTop").y);
  			getDescription().setGrabMode("leftTop");
  		}

      	if(beingResized){
			getDescription().setWidth(getSize().width);
			getDescription().setHeight(getSize().height);
		}
		parent.setCursor(parent.DEFAULT_CURSOR);
		for(int i = 0; i < resizePoints.length; i++){
			resizePoints[i].setVisible(true);
		}

        // Clearing these flags ends the drag for this component and lets another component start
        // moving.
        parent.anyIsMoved = false;

		beingResized = false;
		beingMoved = false;

        parent.updateCoordinates();

  		// Beim Releasen sofort neu Malen.
        parent.repaint();
    }
} // mouseReleased()

public void mouseClicked(MouseEvent e){
}

public void mouseEntered(MouseEvent e){
}

public void mouseExited(MouseEvent e){
}

public synchronized void mouseDragged(MouseEvent e){
  if(Beans.isDesignTime() && ! propertiesWindowIsShowing()){
    if(beingMoved){
      // Verschieben.
       		   e.translatePoint(-mouseDownOffset.x, -mouseDownOffset.y);
       	 // Subtracting the offset gives the new top-left corner. For example, a drag to (80,45)
       	 // with offset (20,5) moves the component to (60,40).
       	 Point target = e.getPoint();

       setLocation(target.x, target.y);
       registerPosition(target.x,target.y,"leftTop");

			parent.offScreenGC.drawImage(parent.moverImage, 0,  0, parent);
			paint(parent.offScreenGC);
			parent.onScreenGC.drawImage(parent.offScreenImage, 0, 0, parent);
      	} 
       else if(beingResized){
		    // Groessenaender.
			Point where = e.getPoint();

			// Events from a handle are relative to that handle; events from the parent are already
			// in parent coordinates.
			if(e.getSource() instanceof ResizePoint){
				// Es muss berechnet werden, auf welchem Punkt der Maus-Drag-Punkt liegt.
				ResizePoint s = (ResizePoint) e.getSource();
				Point whereOffset = s.getLocation();
				where.translate(whereOffset.x, whereOffset.y);
			}

			// p wird als Hilfsvariable aufgefasst.
			Point p = getCoordinates(resizeQualifier);
    
			// The deltas count only since the previous drag event, because mouseDownOffset is
			// replaced right after. For example, from (47,22) to (50,20) gives dx=3 and dy=-2.
			int dx = where.x - mouseDownOffset.x;
			int dy = where.y - mouseDownOffset.y;

			mouseDownOffset = new Point(where.x, where.y);

			// Je nach angefasstem Punkt werden Position und Groesse anders angepasst.
			Dimension size = getSize();
			if(resizeQualifier.equals("leftTop")){
				setBounds(p.x + dx, p.y+   dy,      size.width   -dx,     size.height -dy, "leftTop");
			} 
			else if(resizeQualifier.equals("rightTop")){
				setBounds(p.x + dx, p.y + dy,       size.width   +dx, size.height  -dy,  "rightTop");
			} 
			else if(resizeQualifier.equals("leftBottom")){
				setBounds(p.x + dx, p.y + dy,       size.width   -dx, size.height    +dy, "leftBottom");
			} 
			else if(resizeQualifier.equals("rightBottom")){
				setBounds(p.x + dx, p.y + dy,       size.width   +dx, size.height    +dy, "rightBottom");
			} 
			else if(resizeQualifier.equals("left")){
				setBounds(p.x + dx, p.y,            size.width   -dx, size.height ,     "left");
			} 
			else if(resizeQualifier.equals("right")){
				setBounds(p.x + dx, p.y,            size.width   +dx, size.height ,     "right");
	       } 
			else if(resizeQualifier.equals("top")){
				setBounds(p.x, p.y + dy,            size.width, size.height   -dy,    "top");
			} else{
				setBounds(p.x, p.y + dy,            size.width, size.height   +dy,    "bottom");
			}

			// Records the resulting geometry as an absolute top-left position, which is the same
			// form mouseReleased uses when no snapping happens.
			registerPosition(getCoordinates("leftTop").x, getCoordinates("leftTop").y,
					getSize().width, getSize().height, "leftTop");

			parent.offScreenGC.drawImage(parent.moverImage, 0,  0, parent);
			paint(parent.offScreenGC);
			parent.onScreenGC.drawImage(parent.offScreenImage, 0, 0, parent);
      	}
  }
} // mouseDragged()


public void mouseMoved(MouseEvent e){

} // mouseMoved()

/**
 * Returns the array itself, which is null outside design time.
 */
public ResizePoint[] getResizePoints(){
    return resizePoints;
    }
} //Klasse
