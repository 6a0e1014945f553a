package talrolin.baukasten;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.Beans;
import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.util.Vector;

/**
Superklasse für alle Elementarkomponenten.
*/

public abstract class RechnerKomponente
implements MouseListener, MouseMotionListener, Serializable
{

	// Flags und Information
	protected boolean activated = false,			// Eingang hat Wert, Ausgang hat Wert geschrieben
					  activationLocked = false,		// Die Komponente darf (wegen Aenderung der Verbindungen) zur Zeit nicht aktiviert bzw. deaktiviert werden
					  beingMoved = false,			// wird zur Zeit bewegt
					  beingResized = false;			// wird zur Zeit resized
	protected Vector  connectionsIn,				// Eingangsverbindungen, *alle*
					  connectionsOut;				// Ausgangsverbindungen, *alle*
	Editor_Description desc;						// Objektdescription
	private	 RKWrapper wrapper;						// Wrapper-Objekt
	private  transient Editor_PropertiesRechnerKomponente propertiesWindow; // Eigenschaftenfenster

	// Zeichenbereich
	protected int width,							// des gesamten Objektes
				  height;
	protected Point upperLeft;						// linke obere Ecke

	// sonstige Referenzen
	protected transient Rechner 		parent;					// übergeordnetes Rechner-Objekt
		
	// Interaktion (Resizing, Moving)
	protected Point 	mouseDownOffset;			// f. Verschieben

	protected String 	resizeQualifier = ""; 		// f. Resizing
	protected int		resizeQualifierInt = -1;	// s.o.
	protected transient ResizePoint[] resizePoints; // f. Resizing


	// Construktoren

	/**
	* Leerer Konstruktor. Zur Verwendung als Bean.
	*/					  
	public RechnerKomponente()
	{
	}

	/**
	* Konstruktor zur Verwendung des manuellen Konstruktionsmodus.
	* 
	* @param r Rechner-Objekt (Eltern-Objekt der Komponente)
	*/
	public RechnerKomponente(Rechner r)
	{
		// parent has to be assigned before createResizePoints, which uses it.
		parent = r;

		// Hinzufuegen der als AWT-Komponente behandelten Wrapper-Klasse zum Rechner
		r.addComponent(this.getWrapper());

		// hinzufügen der eventhandler zum Behandeln der MouseEvent's
		r.addMouseListener(this);
		r.addMouseMotionListener(this);

		createResizePoints();
	}

	/**
	* Erzeugt die ResizePoints.
	*/
	protected void createResizePoints()
	{
		// Resize points exist only at design time, so resizePoints stays null otherwise. parent
		// must already be set, because the points are added to it and take its cursors.
		if (Beans.isDesignTime())
		{
			resizePoints=new ResizePoint[8];
			for(int i=0; i<resizePoints.length; i++)
			{
				resizePoints[i]=new ResizePoint(getWrapper(),i);
				resizePoints[i].setSize(4, 4);
				try
				{
					resizePoints[i].setBevelStyle(1);
					resizePoints[i].setFillMode(false);
				}
				catch(PropertyVetoException e)
				{} // tritt nie auf
				parent.add(resizePoints[i]);
				resizePoints[i].setVisible(true);
	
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
	* Ermoeglicht es, die Interaktionslistener und ResizePoints nach
	* dem Deserialisieren wieder hinzuzufügen.
	* 
	*/
	public void addListeners()
	{
		// parent, propertiesWindow and resizePoints are transient and are null after
		// deserialization, so parent must be set again before this is called.
		parent.addMouseListener(this);
		parent.addMouseMotionListener(this);
		createResizePoints();
	}

	/**
	* Ermoeglicht es, die beim Serialisieren geloeschten Ressourcen
	* an den Rechner zu uebergeben. Hier ohne Funktion.
	* 
	*/
	public void addRessources()
	{
	}

	/**
	* Sperrt die Komponente gegen Aktivierung oder Deaktivierung.
	* Diese Methode kommt beim Bearbeiten der Anzahl moeglicher Ein-
	* und Ausgangsverbindungen zum Einsatz, um eine Aenderung dieser
	* Anzahl nicht mehrfach hintereinander durchzufuehren.
	*/
	public void lock()
	{
		activationLocked = true;
	}


	/**
	* Gibt die Komponente zur Aktivierung oder Deaktivierung frei.
	*/
	public void unlock()
	{
		activationLocked = false;
	}


	/**
	* Zeichnet das Objekt im inaktiven Zustand.
	*
	* @param g "Grafik-Objekt"
	*/
	public abstract void paint(Graphics g);


	/**
	* Zeichnet das Objekt im aktiven Zustand.
	*
	* @param g "Grafik-Objekt"
	*/
	public abstract void paintActivated(Graphics g);


	/**
	* Loescht die Komponente.
	* Die Implementation wird normalerweise so aussehen, dass erst
	* ein setActivated(false) durchgefuehrt wird und mit der
	* Implementation der Zeichenmethoden unter der Beruecksichtigung
	* dieses Setzens dann das Gelöschtwerden des Objektes erreicht wird.
	* Gezeichnet werden darf jedoch tatsaechlich nichts.
	*
	* @param g "Grafik-Objekt"
	*/
	public abstract void paintRemove(Graphics g);
	
	/**
	* Zeichnet die Resize-Marken des Objektes
	*
	* @param g "Grafik-Objekt"
	*/
	public synchronized void paintResizePoints(Graphics g)
	{
		if (Beans.isDesignTime() && !propertiesWindowIsShowing())
		{
			// beim Resizen wird nur der gegriffene Punkt gezeichnet
			if (!beingResized)
			{
				Graphics gClipped;
				for (int i=0; i<resizePoints.length; i++)
				{
					Point p = resizePoints[i].getLocation();
					// The copy is shifted to the point's location so that each ResizePoint paints
					// in its own coordinates while g stays unchanged.
					gClipped = g.create();
					gClipped.translate(p.x, p.y);
					resizePoints[i].paint(gClipped);
					gClipped.dispose();
				}
			}
			else
			{
				Graphics gClipped;
				Point p = resizePoints[resizeQualifierInt].getLocation();
				gClipped = g.create();
				gClipped.translate(p.x, p.y);
				resizePoints[resizeQualifierInt].paint(gClipped);
				gClipped.dispose();
			}
		}
	}


	/**
	* Wird benutzt beim tatsächlichen Ablauf (oder Simulation).
	* Aktiviert die Komponente, und benachrichtigt das Rechner-Objekt,
	* dass Dinge zu zeichnen sind.
	*/
	public abstract void activate();


	/**
	* Wird benutzt beim tatsächlichen Ablauf.
	* Deaktiviert die Komponente, und benachrichtigt das Rechner-
	* Objekt, dass Dinge zu zeichnen sind.
	*/
	public abstract void deactivate();


	/**
	* Liefert true für eingangsaktiviert oder ausgangsaktiviert.
	*/
	public boolean isActivated()
	{
		return activated;
	}


	/**
	* Setzt Position und Größe der Komponente, verankert an der
	* linken oberen Ecke.
	*
	* @param x10 die x-Koordinate des linken oberen Punktes
	* @param y10 die y-Koordinate des linken oberen Punktes
	* @param x20 die Breite
	* @param y20 die Höhe
	*/
	public void setBounds(int x10, int y10, int x20, int y20) 
	{
		setBounds(x10, y10, x20, y20, "leftTop");
	}

	/**
	* Setzt Position und Größe der Komponente.
	*
	* @param x10 die x-Koordinate des Bezugspunktes
	* @param y10 die y-Koordinate des Bezugspunktes
	* @param x20 die Breite
	* @param y20 die Höhe
	* @param grabMode Wo soll die Zeichnung verankert sein: "leftTop" wählt
	*				  die linke obere Ecke des Bounding Rectangle.
	*/
	public abstract void setBounds(int x10, int y10, int x20, int y20,
									String grabMode);

	/**
	* Aktualisiert die Description mit der neuen Position
	*/
	public void registerPosition(int x, int y, int width, int height, 
															String grabMode)
	{
		// Without a description nothing is recorded, and unlike getDescription no description is
		// created here.
		if (desc != null)
		{
			desc.setX(x);
			desc.setY(y);
			desc.setWidth(width);
			desc.setHeight(height);
			desc.setGrabMode(grabMode);
		}
	}

	public void registerPosition(int x, int y, String grabMode)
	{
		if (desc != null)
		{
			desc.setX(x);
			desc.setY(y);
			desc.setGrabMode(grabMode);
		}
	}

	/**
	* Setzt die ResizePoints der Komponente sauber um.
	*/
	public void moveResizePoints()
	{
		if (Beans.isDesignTime())
		{
			// Half of the 4x4 point size set in createResizePoints, so the middle points are
			// centred on the edges. The right and bottom rows use -4 so those points lie inside
			// the bounds.
			int halfPoint=2;
			Point p = getCoordinates("leftTop");
			Dimension d = getSize();
			int halfWidth=p.x+d.width/2-halfPoint;
			int halfHeight=p.y+d.height/2-halfPoint;

			// Index layout: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, 4 left, 5
			// right, 6 top, 7 bottom. It matches the cursors set in createResizePoints, and
			// mousePressed turns the index into resizeQualifier. Example: top-left (10,20), size
			// 40x30 puts 6 at (28,20), 1 at (46,20), 5 at (46,33), 3 at (46,46).
			resizePoints[0].setLocation(p.x, p.y);
			resizePoints[6].setLocation(halfWidth, p.y);
			// d and p are fresh objects from getSize and getCoordinates, so changing them here
			// does not move the component.
			d.width+=p.x;
			resizePoints[1].setLocation(d.width-4, p.y);
			resizePoints[4].setLocation(p.x, halfHeight);
			resizePoints[5].setLocation(d.width-4, halfHeight);
			p.y=p.y+d.height-4;
			resizePoints[2].setLocation(p.x, p.y);
			resizePoints[7].setLocation(halfWidth, p.y);
			resizePoints[3].setLocation(d.width-4, p.y);
		}
	}

	/**
	* Äquivalent zu setBounds(x1, y1, x2, y2).
	*/
	public void reshape(int x1, int y1, int x2, int y2)
	{
		setBounds(x1, y1, x2, y2);
	}

	/**
	* Äquivalent zu setBounds(x1, y1, x2, y2, grabMode).
	*/
	public void reshape(int x1, int y1, int x2, int y2, String grabMode)
	{
		setBounds(x1, y1, x2, y2, grabMode);
	}

	/**
	* Setzt die Position der Komponente. grabMode gibt den Bezugspunkt an;
	* andere Bezugspunkte als "leftTop" werden auf "leftTop" umgerechnet.
	*/
	public void setCoordinates(int x, int y, String grabMode)
	{
		// In this class "leftTop" and unknown modes change nothing here. Every other mode is
		// converted to the top-left corner and re-dispatched, so the final effect depends on the
		// override. Example: "right" at (100,50), size 40x30 becomes "leftTop" at (60,35).
		if (grabMode.equalsIgnoreCase("left"))							// Referenz links
			setCoordinates(x, y - height/2, "leftTop");
		else if (grabMode.equalsIgnoreCase("right"))					// Referenz rechts
			setCoordinates(x - width, y - height /2, "leftTop");
		else if (grabMode.equalsIgnoreCase("top"))						// Referenz oben
			setCoordinates(x - width/2 , y, "leftTop");
		else if (grabMode.equalsIgnoreCase("bottom"))					// Referenz unten
			setCoordinates(x - width/2 , y - height, "leftTop");
		else if (grabMode.equalsIgnoreCase("rightTop"))					// Referenz rechtes oberes Eck
			setCoordinates(x - width, y, "leftTop");
		else if (grabMode.equalsIgnoreCase("leftBottom"))				// Referenz linkes unteres Eck
			setCoordinates(x, y - height, "leftTop");
		else if (grabMode.equalsIgnoreCase("rightBottom")) 				// Referenz rechts unterer Eck
			setCoordinates(x - width, y - height, "leftTop");
	}

	/**
	* Berechnet die Koordinatenposition der 'grabMode'-Komponente
	*/
	public Point getCoordinates(String grabMode)
	{
		// Inverse of setCoordinates. Any unrecognised mode yields the top-left corner, and
		// matching ignores case.
		Point p = new Point(0,0);
		if (grabMode.equalsIgnoreCase("left"))							// Referenz links
			p.setLocation(upperLeft.x, upperLeft.y + height / 2);
		else if (grabMode.equalsIgnoreCase("right"))				// Referenz rechts
			p.setLocation(upperLeft.x + width, upperLeft.y + height / 2);
		else if (grabMode.equalsIgnoreCase("top"))					// Referenz oben
			p.setLocation(upperLeft.x + width / 2, upperLeft.y);
		else if (grabMode.equalsIgnoreCase("bottom"))				// Referenz unten
			p.setLocation(upperLeft.x + width / 2, upperLeft.y + height);
		else if (grabMode.equalsIgnoreCase("rightTop"))				// Referenz rechtes oberes Eck
			p.setLocation(upperLeft.x + width, upperLeft.y);
		else if (grabMode.equalsIgnoreCase("leftBottom"))			// Referenz linkes unteres Eck
			p.setLocation(upperLeft.x, upperLeft.y + height);
		else if (grabMode.equalsIgnoreCase("rightBottom")) 			// Referenz rechts unterer Eck
			p.setLocation(upperLeft.x + width, upperLeft.y + height);
		else
			p.setLocation(upperLeft.x, upperLeft.y);					// leftTop, (default)
		return p;
	}
	
	/**
	*	Berechnet die Größe einer Zeichnung und liefert diese zurück.
	*/
	public Dimension getSize()
	{
		return new Dimension(width, height);
	}


	/**
	* FUNKTIONALER BAUSTEIN: Setzt den Inhalt.
	* @param i der Inhalt
	*/
	public abstract void setValue(int i);


	/**
	* FUNKTIONALER BAUSTEIN: Liefert den Inhalt.
	* @return der Inhalt
	*/
	public abstract int getValue();


	/**
	* FUNKTIONALER BAUSTEIN: Liefert den maximalen Inhalt.
	* Erforderlich bei der Initialisierung des Eingangspuffers der
	* RechnerKomponentenPanel, um z.B. bei ungenutzten Verbindungen
	* Überlauf abzufangen. (-1 fuer nicht unterstützt)
	* @return der maximale Inhalt bzw. -1
	*/
	public abstract long getMaxValue();


	/**
	* Aktiviert die Komponente.
	* Diese Funktion wird von einer Bearbeitungsroutine verwendet, die fuer
	* das interne Schreiben bzw. lesen geeignet ist.
	*/
	public void read()
	{
		activate();
	}


	/**
	* Liest den einzigen aktivierten Eingang,
	* setzt seinen Wert als Wert der Komponente,
	* und aktiviert diese.
	*/
	public void write()
	{
		// When getActivatedInput returns null, neither the value nor the activation state changes.
		Connection input = getActivatedInput();

		if (input != null)
		{
			// Eingang lesen
			setValue(input.getValue());
			activate();
		}
	}


	/**
	* Ermittelt den aktivierten Eingang.
	* Wenn die Methode fehlschlaegt (null zurueckgibt), erzeugt sie eine
	* hinreichend sinnvolle Fehlermeldung zu dem Zweck, dem Nutzer zu
	* verdeutlichen, dass er die Simulation falsch eingestellt hat.
	*
	* @return Eingang bzw. null bei (oben beschriebenem) Fehlschlagen.
	*/
	public Connection getActivatedInput()
	{
		Connection input = null;
		String str, intro;

		if (connectionsIn == null)
		{
			str = Rechner.arrayToString(getLabel());

			if (str == "")
				intro = "F\u00fcr eine Instanz ohne Titel";
			else
				intro = "F\u00fcr die Instanz \"" + str + "\"" ;

			Rechner.out("FEHLER in RechnerKomponente.write(): "
						+ intro + " von " + getClass().getName()
						+ " sind keine Eing\u00e4nge definiert!");

			return null;
		}

		// Exactly one activated input is required. None or more than one is reported and gives
		// null. The messages name write(), the caller here.
		for (int i=0; i < connectionsIn.size(); i++)
		{
			if (((Connection) connectionsIn.elementAt(i)).isActivated())
			{
				if (input != null)
				{
					str = Rechner.arrayToString(getLabel());

					if (str == "")
						intro = "Bei einer Instanz ohne Titel";
					else
						intro = "Bei der  Instanz \"" + str + "\"";

					Rechner.out("FEHLER in RechnerKomponente.write(): "
								+ intro + " von " + getClass().getName()
								+ " ist mehr als ein Eingang aktiviert!");

					return null;
				}
				else
				{
					input = (Connection) connectionsIn.elementAt(i);
				}
			}
		}

		if (input == null)
		{
			str = Rechner.arrayToString(getLabel());

			if (str == "")
				intro = "Bei einer Instanz ohne Titel";
			else
				intro = "Bei der Instanz \"" + str + "\"";

			Rechner.out("FEHLER in RechnerKomponente.write(): "
						+ intro + " von " + getClass().getName()
						+ " ist kein Eingang aktiviert!");

			return null;
		}

		return input;
	}



	/**
	* Fügt der Komponente eine Verbindung zur gegebenen Komponente hinzu.
	* 
	* @param  rk          die zu verbindende Komponente
	* @param  type        Art und Weise der Verbindung: Eingang oder Ausgang?
	*/
	public void setConnection(RechnerKomponente rk, int type)
	{
		setConnection(new Connection(rk, type));
	}

	/**
	* Fügt der Komponente eine Verbindung zum gegebenen Panel hinzu.
	* 
	* @param  rkp         das zu verbindende Panel
	* @param  type        Art und Weise der Verbindung: Eingang oder Ausgang?
	*/
	public void setConnection(RechnerKomponentePanel rkp, int type)
	{
		setConnection(new Connection(rkp, type));
	}

	/**
	* Fügt der Komponente eine Verbindung zum gegebenen Wrapper hinzu.
	* 
	* @param  source      der zu verbindende Wrapper
	* @param  type        Art und Weise der Verbindung: Eingang oder Ausgang?
	*/
	public void setConnection(RKWrapper source, int type)
	{
		setConnection(new Connection(source, type));
	}

	/**
	* Fügt der Komponente die gegebene Verbindung je nach Typ als
	* Eingang, Ausgang oder beides hinzu.
	* 
	* @param neighbour  die Referenz der Verbindungseigenschaften
	*/
	public void setConnection(Connection neighbour)
	{
		int type = neighbour.getType();

		// Type 3 puts the same Connection object into both vectors. An unknown type is only
		// reported and nothing is added. connectionsIn and connectionsOut are not created in this
		// class and must exist before this is called.
		if (type == 1)				// Eingang
		{
			connectionsIn.addElement(neighbour);
		}
		else if (type == 2)			// Ausgang
		{
			connectionsOut.addElement(neighbour);
		}
		else if (type == 3)			// Ein- und Ausgang
		{
			connectionsIn.addElement(neighbour);
			connectionsOut.addElement(neighbour);
		}
		else
		{
			Rechner.out("FEHLER in RechnerKomponente.setConnection(): Un"
						+ "bekannter Typ \"" + type + "\" - erlaubt: Rech"
						+ "ner.IN, OUT, INOUT.");
		}
	}


	/**
	* Setzt die Bezeichnungen für diese Komponente.
	* Soll außerdem nur eines oder gar keines verwendet werden, so sind
	* dabei Nullstände (null) zu übergeben, nicht
	* leere Zeichenketten ("")!
	* 
	* DIE INHALTE WERDEN NICHT GEKOPIERT!
	* 
	* @param  newLabels	die neuen Bezeichnungen in Unicode,
	*					jeweils beliebig null.
	*/
	public abstract void setLabel(String[] newLabels);


	/**
	* Setzt die einzige Bezeichnung für diese Komponente.
	* 
	* @param   newLabel 	die neue Bezeichnung in Unicode,
	*					jeweils beliebig null.
	*/
	public void setLabel(String newLabel)
	{
		String[] strArray = new String[1];
		strArray[0] = newLabel;
		setLabel(strArray);
	}


	/**
	* Liefert die Bezeichnungen für diese Komponente (als Referenz).
	* 
	* DIE INHALTE WERDEN NICHT GEKOPIERT!
	* 
	* @return	die Bezeichnungen in Unicode, jeweils beliebig null.
	*/
	public abstract String[] getLabel();	


	/**
	* Liefert die Objektbeschreibungskomponente für Editoren.
	* @return 	die Objektbeschreibungskomponente für Editoren.
	*/
	public Editor_Description getDescription()
	{
		if (this.desc==null)
			this.desc = new Editor_Description(4,this.getWrapper());
		return this.desc;
	}

	/**
	* Liefert das RKWrapper-Objekt.
	* Wird dieses noch nicht verwendet, so wird es erst erzeugt und dann geliefert.
	* @return 	das RKWrapper-Objekt.
	*/
	public RKWrapper getWrapper()
	{
		// Lazily created. After dispose has cleared wrapper, the next call creates a new wrapper.
		if (wrapper == null)
			wrapper = new RKWrapper(this);
		return wrapper;
	}

	public void setWrapper(RKWrapper w)
	{
		wrapper = w;
	}

	public boolean hasWrapper()
	{
		if (wrapper == null)
			return false;
		else
			return true;
	}

	/**
	*	Installiert das Komponenteneigenschaftenfenster für diese Komponente und zeigt es an.
	*/
	public void showPropertiesWindow()
	{
		if (this.propertiesWindowIsShowing())
			return;
		
		parent.setCursor(parent.WAIT_CURSOR);

		// The points stay hidden while the window is open. propertiesWindowCloseNotify makes them
		// visible again.
		for (int i=0; i<resizePoints.length; i++)
		{
			resizePoints[i].setVisible(false);
		}
				
		String componentType=getComponentType();
		// The window is created once and reused, but initialize runs on every opening.
		if (this.propertiesWindow == null)
			this.propertiesWindow = new Editor_PropertiesRechnerKomponente(componentType,this.parent,false);
		this.propertiesWindow.initialize(componentType,this.getWrapper(),this.getDescription());
		// vorsichtshalber zeichnen:
		parent.repaint();
		parent.setCursor(parent.DEFAULT_CURSOR);
	}

	/**
	* Wird aufgerufen, wenn das Eigenschaftenfenster geschlossen wird.
	*/
	public synchronized void propertiesWindowCloseNotify()
	{
		for (int i=0; i<resizePoints.length; i++)
		{
			resizePoints[i].setVisible(true);
		}
	}
	/**
	*	Zeigt dem Aufrufer, ob das Eigenschaftenfenster geöffnet ist oder nicht.
	*/
	public boolean propertiesWindowIsShowing() 
	{
		return (this.propertiesWindow != null) && (this.propertiesWindow.isShowing());
	}

	/**
	* Liefert alle für die Komponente möglichen Qualifier als Zeichenketten.
	*
	* @return alle möglichen Qualifier
	*/
	public abstract String[] getPossibleQualifiers();


	/**
	* Gibt an, ob der gegebene Punkt innerhalb des Objekts liegt.
	*
	* @param p der betrachtete Punkt
	* @return wahr wenn die Komponente 'p' enthält, ansonsten falsch.
	*/
	public abstract boolean intersectsWith(Point p);


	/**
	* Wenn der eingegebene Punkt im Objekt liegt, erklärt es den Punkt und seine
	* Funktion in einem Satz. Liegt der eingegebene Punkt nicht im Objekt, dann kommt eine
	* Null-Zeichenkette.
	*
	* @param p der betrachtete Punkt
	* @return InfoTip-text von der Komponente gespeichert oder null, wenn der Punkt nicht
	*		  innerhalb des Objekts liegt
	*/
	public abstract String getInfoTipText(Point p);

	public String getInfoTipTextWithLabel(Point p)	
	// Stellt dem von getInfoTipText(Point p) gelieferten String die
	// Bezeichnung der Komponente voran, sofern eine vorhanden ist.
	{
		String label = Rechner.arrayToString(this.getLabel());
		// Without a label the plain tip text is returned, which is null when the point lies
		// outside.
		if (! label.equals(""))
			return label + ": " + this.getInfoTipText(p);
		else
			return this.getInfoTipText(p);
	}

	/**
	* Gibt den Komponenten-Typ zurück.
	*
	* @return der Klassenname ohne Paketpräfix
	*/
	public String getComponentType()
	{
		// Cutting 19 characters removes the package prefix "talrolin.baukasten." exactly, so this
		// only yields the bare class name for classes directly in that package; renaming the
		// package means changing this count.
		String componentType = getClass().getName().substring(19); // "talrolin.baukasten." abschneiden
		return componentType;
	}

	// Referenzen explizit zu null setzen und parent-Objekt von diversen Listeners befreien.
	public void dispose()
	{
		if (parent != null)
		{
			parent.removeMouseListener(this);
			parent.removeMouseMotionListener(this);
			// Uses the existing wrapper before it is cleared below.
			parent.removeComponent(getWrapper());
		}
		if (Beans.isDesignTime())
		{
			for (int i=0; i<resizePoints.length; i++)
			{
				resizePoints[i].removeMouseListener(this);
				resizePoints[i].removeMouseMotionListener(this);
				parent.remove(resizePoints[i]);
				resizePoints[i]=null;
			}
		}
		desc = null;
		wrapper = null;
		propertiesWindow = null;
	}

	/**
	* Überschriebene Interaktionsmethode.
	*
	* Methode zur Reaktion auf das Drücken der Maustaste.
	* Beginnt das Verschieben bzw. Resizen der Komponente oder öffnet
	* das Eigenschaftenfenster.
	*
	* @param e Objekt, das die zugrundeliegenden Events speichert
	*/
	public synchronized void mousePressed(MouseEvent e)
	{
		// Prüfen, ob Komponente interaktiv verändert werden darf (Builder)
		if (!(Beans.isDesignTime()) || (propertiesWindowIsShowing()))
			return;

		// Wenn auf ResizePoint geklickt wurde
		if (e.getSource() instanceof ResizePoint)
		{
			// Menue öffnen (rechte Maustaste; isMetaDown() meldet sie unter JDK 17 nicht mehr)
			if ((e.getModifiers() & MouseEvent.META_MASK) != 0)
				showPropertiesWindow();
			// Objekt ReSizen
			else
			{
				Point where = e.getPoint();
				ResizePoint s = (ResizePoint) e.getSource();
				// The event point is relative to the ResizePoint. Adding its location gives parent
				// coordinates, which the drag deltas need.
				Point whereOffset = s.getLocation();
				where.translate(whereOffset.x, whereOffset.y);
	
				beingResized = true;
				beingMoved = false;
	
				mouseDownOffset = new Point(where.x, where.y);
	
				for (int i=0; i<resizePoints.length; i++)
				{
					if (resizePoints[i].equals(s))
					{
						resizeQualifierInt = i;
						resizeQualifier =
							 Rechner.intQualifierToString(resizeQualifierInt);
					}
					else
					{
						// Only the grabbed point stays visible. paintResizePoints then draws just
						// resizeQualifierInt, which must hold a valid index while beingResized is
						// set.
						resizePoints[i].setVisible(false);
					}
				}
	
				// The other components are drawn once into moverImage on press. Each drag then
				// only copies that image and paints this component over it, so this must happen
				// before the first drag event.
				parent.paintAllBut(parent.moverImageGC, this.getWrapper()); // alle anderen Komponenten ins Hintergrundbild
				parent.offScreenGC.drawImage(parent.moverImage, 0, 0, parent);
				this.paint(parent.offScreenGC);
				parent.onScreenGC.drawImage(parent.offScreenImage, 0, 0, parent);
			}
		}
		else
		{
			// Wenn bereits eine andere Komponente bewegt wird, nichts tun
			if (parent.anyIsMoved)
			{
				return;
			}
			// Wenn auf Objekt geklickt wurde, wenn erlaubt: Moving
			if (intersectsWith(e.getPoint()))
			{
				// Menue oeffnen
				if ((e.getModifiers() & MouseEvent.META_MASK) != 0)
					showPropertiesWindow();
				// Objekt bewegen
				else
				{
					parent.setCursor(parent.MOVE_CURSOR);
					Point where = e.getPoint();
					parent.anyIsMoved = true;
					beingMoved = true;
					beingResized = false;

					Point p = getCoordinates("leftTop");
					mouseDownOffset = new Point(where.x - p.x, where.y - p.y);

					// resizepoints verbergen
					for (int i=0; i<resizePoints.length; i++)
					{
						resizePoints[i].setVisible(false);
					}

					parent.paintAllBut(parent.moverImageGC, this.getWrapper());	// alle anderen Komponenten ins Hintergrundbild
					parent.offScreenGC.drawImage(parent.moverImage, 0, 0, parent);

					this.paint(parent.offScreenGC);
					parent.onScreenGC.drawImage(parent.offScreenImage, 0, 0, parent);
				}
			}
		}
	}

	/**
	* Genutzte Interaktionsmethode.
	*
	* Die von mousePressed() begonnene Bewegung wird hier abgeschlossen.
	*/
	public synchronized void mouseReleased(MouseEvent e)
	{
		// ändern der Struktur erlaubt?
		if ( !(Beans.isDesignTime()) || !(beingResized || beingMoved) )
			return;
		else
		{
			// Registrieren der neuen Position

			ResizePoint[] rpi = parent.getRPI();
			// While the stored pair of points overlaps, the position is stored relative to the
			// owner and corner of rpi[1], with rpi[0]'s corner as grab mode, instead of as
			// absolute top-left coordinates.
			if (rpi != null && rpi[0] != null && rpi[0].getBounds().intersects(rpi[1].getBounds()))
			{
				getDescription().setX(rpi[1].getOwner(), Rechner.intQualifierToString(rpi[1].getCorner()));
				getDescription().setY(rpi[1].getOwner(), Rechner.intQualifierToString(rpi[1].getCorner()));
				getDescription().setGrabMode(Rechner.intQualifierToString(rpi[0].getCorner()));
				parent.deleteRPI();
			}
			else
			{
				getDescription().setX(this.getCoordinates("leftTop").x);
				getDescription().setY(this.getCoordinates("leftTop").y);
				getDescription().setGrabMode("leftTop");
			}

			if (beingResized)
			{
				getDescription().setWidth(this.getSize().width);
				getDescription().setHeight(this.getSize().height);
			}

			parent.setCursor(parent.DEFAULT_CURSOR);

			// resizepoints einbauen
			for(int i=0; i<resizePoints.length; i++)
				resizePoints[i].setVisible(true);

			// Cleared after a resize as well as after a move.
			parent.anyIsMoved = false;
			beingResized = false;
			beingMoved = false;
		}
		// Runs only after a move or resize, because the branch above returns first.
		this.parent.updateCoordinates();
		parent.repaint();					// auch andere im Rechner liegenden Elemente neu zeichnen
	}

	public void mouseEntered(MouseEvent e)
	{
	}
	
	public void mouseExited(MouseEvent e)
	{
	}
	
	public void mouseClicked(MouseEvent e)
	{
	}

	/**
	* Genutzte Interaktionsmethode.
	*
	* Methode zur Reaktion auf das Draggen der Maustaste: verschiebt bzw.
	* resized die Komponente und zeichnet sie neu.
	*
	* @param e Objekt, das die zugrundeliegenden Events speichert
	*/
	public synchronized void mouseDragged(MouseEvent e)
	{
		// Prüfen, ob Komponente interaktiv verändert werden darf (Builder)
		if ((!(Beans.isDesignTime())) || (propertiesWindowIsShowing()))
			return;
		if (beingMoved)
		{
			// mouseDownOffset is the click position relative to the top-left corner, so
			// subtracting it gives the new corner. Example: corner (10,20), press at (15,28), drag
			// to (100,100) gives corner (95,92).
			e.translatePoint(-mouseDownOffset.x, -mouseDownOffset.y);
			Point target = e.getPoint();
						
			setCoordinates(target.x, target.y, "leftTop");
			registerPosition(target.x, target.y, "leftTop");

			// Neuzeichnen
			this.parent.offScreenGC.drawImage(
											this.parent.moverImage, 0, 0,
											this.parent);

			this.paint(parent.offScreenGC);
			this.parent.onScreenGC.drawImage(this.parent.offScreenImage,
													0, 0, this.parent);

			// rpi was fetched before deleteRPI, so after a deletion the check below is skipped and
			// a new pair is searched for only on the next drag event.
			ResizePoint[] rpi = parent.getRPI();
			if (rpi != null && rpi[0] != null && !rpi[0].getBounds().intersects(rpi[1].getBounds()))
			{
				parent.deleteRPI();
			}
			if (rpi == null || rpi[0] == null)
			{
				parent.checkRPI(this.getWrapper(), resizePoints);
			}
		}
		else if(beingResized)
		{
			Point where = e.getPoint();
			// auf 6er-Raster ausrichten
			where = new Point((where.x / 6)*6, (where.y / 6)*6);

			if (e.getSource() instanceof ResizePoint)
			{
				ResizePoint s = (ResizePoint) e.getSource();
				Point whereOffset = s.getLocation();
				where.translate(whereOffset.x, whereOffset.y);
				ResizePoint[] rpi = parent.getRPI();
				if (rpi != null && rpi[0] != null && !rpi[0].getBounds().intersects(rpi[1].getBounds()))
				{
					parent.deleteRPI();
				}
				if (rpi == null || rpi[0] == null)
				{
					ResizePoint[] sArray = new ResizePoint[1];
					sArray[0] = s;
					parent.checkRPI(this.getWrapper(), sArray);
				}
			}
			
			Point p = getCoordinates("leftTop");
			int dx = where.x - mouseDownOffset.x;
			int dy = where.y - mouseDownOffset.y;
			// mouseDownOffset holds the last pointer position, so dx and dy are the step since the
			// previous drag event, not since the press.
			mouseDownOffset = new Point(where.x, where.y);

			Dimension size = getSize();

			if (resizeQualifier.equals("leftTop"))
			{
				// Each grabbed side moves by the delta and the size changes by the opposite
				// amount, so the opposite side stays fixed. Example: (10,20) size 40x30 with dx=6,
				// dy=-6 gives (16,14) size 34x36.
				this.setBounds(p.x + dx, p.y + dy, size.width - dx, size.height - dy, "leftTop");
			}
			else if (resizeQualifier.equals("rightTop"))
			{
				this.setBounds(p.x, p.y + dy, size.width + dx, size.height - dy, "leftTop");
			}
			else if (resizeQualifier.equals("leftBottom"))
			{
				this.setBounds(p.x + dx, p.y, size.width - dx, size.height + dy, "leftTop");
			}
			else if (resizeQualifier.equals("rightBottom"))
			{
				this.setBounds(p.x, p.y, size.width + dx, size.height + dy, "leftTop");
			}
			else if (resizeQualifier.equals("left"))
			{
				this.setBounds(p.x + dx, p.y, size.width - dx, size.height, "leftTop");
			}
			else if (resizeQualifier.equals("right"))
			{
				this.setBounds(p.x, p.y, size.width + dx, size.height, "leftTop");
			}
			else if (resizeQualifier.equals("top"))
			{
				this.setBounds(p.x, p.y + dy, size.width, size.height - dy, "leftTop");
			}
			else // "bottom"
			{
				this.setBounds(p.x, p.y, size.width, size.height + dy, "leftTop");
			}
			
			this.registerPosition(this.getCoordinates("leftTop").x, 
				this.getCoordinates("leftTop").y, this.getSize().width, 
				this.getSize().height, "leftTop");					

			parent.offScreenGC.drawImage(
											this.parent.moverImage, 0, 0,
											this.parent);

			this.paint(parent.offScreenGC);
			this.parent.onScreenGC.drawImage(this.parent.offScreenImage,
													0, 0, this.parent);
		}
	}

	public void mouseMoved(MouseEvent e)
	{
	}
	public ResizePoint[] getResizePoints()
	{
		return resizePoints;
	}
}
