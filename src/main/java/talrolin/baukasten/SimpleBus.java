package talrolin.baukasten;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
Bus. Ein gerader Stamm vom Anfang (x, y) mit der Ausdehnung (dx, dy) und
benannte Äste (SimpleEdge), die am Stamm abzweigen.
<p>
Anschlüsse (für activate, setConnection, getCoordinates):
<br>"start" Anfang des Stammes
<br>"end" Ende des Stammes
<br>Name eines Astes: Ende dieses Astes
<p>
Eine Linie der Dicke LINEWIDTH hängt rechts bzw. unterhalb ihrer Koordinate.
Ein aktivierter Weg führt von der Quelle über Äste und Stamm zu den Senken;
scroll() lässt die Streifen darauf von der Quelle zu den Senken laufen.
*/

public class SimpleBus extends RechnerKomponente
{
	public static final int NONE = 0,				// keine Flags
							BLACK_ROOT = 1,			// Stamm schwarz (nur für den Bus)
							WITH_GATES = 2,			// Ast mit Treiber am Ende
							WITH_SOLDER_DOTS = 4;	// Ast mit Lötpunkt am Abzweig
	private static final Color BUS_COLOR = Color.gray;	// inaktiver Bus
	private static final int SCROLLSTEP = 2;		// Streifenvorschub je scroll() in Pixeln

	private String[] label;
	private String[] labelPosition;
	private int flags;
	private Vector edges = new Vector();			// SimpleEdge
	private Connection startConnection, endConnection;
	private int value;

	// Aktivierung: Quelle und Senken als Anschlussnamen
	private String source = "";
	private Vector sinks = new Vector();
	private String[] savedActivationState = new String[0];
	private int phase;								// Lage der Streifen
	private boolean changed;						// Aktivierung seit dem letzten paint() geändert

	private transient Editor_PropertiesSimpleBus propertiesWindow;


	// Konstruktoren

	/**
	* Konstruktor; der Stamm wird schwarz gezeichnet (BLACK_ROOT).
	* @param label Beschriftung
	* @param x Anfang x
	* @param y Anfang y
	* @param dx Ausdehnung waagerecht (0 für einen senkrechten Bus)
	* @param dy Ausdehnung senkrecht
	* @param par Wurzelelternteil
	*/
	public SimpleBus(String label, int x, int y, int dx, int dy, Rechner par)
	{
		this(label, x, y, dx, dy, BLACK_ROOT, par);
	}

	/**
	* Konstruktor.
	* @param flags BLACK_ROOT, WITH_GATES, WITH_SOLDER_DOTS; die beiden letzten erben neue Äste
	*/
	public SimpleBus(String label, int x, int y, int dx, int dy, int flags, Rechner par)
	{
		this(new String[] {label}, x, y, dx, dy, flags, par);
	}

	/**
	* Konstruktor mit mehrzeiliger Beschriftung.
	*/
	public SimpleBus(String[] label, int x, int y, int dx, int dy, int flags, Rechner par)
	{
		super(par);
		this.label = label;
		this.flags = flags;
		connectionsIn = new Vector();
		connectionsOut = new Vector();
		setBounds(x, y, dx, dy, "leftTop");
		registerPosition(x, y, dx, dy, "leftTop");
		labelPosition = isHorizontal() ? new String[] {"start", "top"} : new String[] {"left", "start"};
	}


	// Geometrie

	/**
	* Der Stamm ist gerade: mit einer Breite waagerecht, sonst senkrecht.
	*/
	public void setBounds(int x, int y, int dx, int dy, String grabMode)
	{
		width = dx;
		height = (dx != 0) ? 0 : dy;
		setCoordinates(x, y, grabMode);
	}

	/**
	* Verschiebt den Bus samt Ästen (deren Punkte relativ zum Anfang sind).
	* grabMode: "start" bzw. "leftTop", "end" oder ein Standard aus RechnerKomponente.
	*/
	public void setCoordinates(int x, int y, String grabMode)
	{
		if (grabMode.equalsIgnoreCase("end"))
			upperLeft = new Point(x - width, y - height);
		else if (grabMode.equalsIgnoreCase("start") || grabMode.equalsIgnoreCase("leftTop"))
			upperLeft = new Point(x, y);
		else
			super.setCoordinates(x, y, grabMode);
		moveResizePoints();
	}

	/**
	* @param qualifier "start", "end", Name eines Astes (dessen Ende) oder ein Standard aus RechnerKomponente
	* @return neuer Punkt
	*/
	public Point getCoordinates(String qualifier)
	{
		if (qualifier.equalsIgnoreCase("start"))
			return new Point(upperLeft);
		if (qualifier.equalsIgnoreCase("end"))
			return new Point(upperLeft.x + width, upperLeft.y + height);
		if (existsEdge(qualifier))
			return getCoordinates(qualifier, "end");
		return super.getCoordinates(qualifier);
	}

	/**
	* @param edge Name des Astes
	* @param which "start" für den Abzweig am Stamm, sonst das Ende
	*/
	public Point getCoordinates(String edge, String which)
	{
		Point[] p = getEdge(edge).getPoints(upperLeft);
		return p[which.equalsIgnoreCase("start") ? 0 : p.length - 1];
	}

	/**
	* @return "start", "end", die Namen der Äste und die Standard-Qualifier
	*/
	public String[] getPossibleQualifiers()
	{
		String[] box = {"left", "right", "top", "bottom", "leftTop", "rightTop", "leftBottom", "rightBottom"};
		String[] q = new String[2 + edges.size() + box.length];
		q[0] = "start";
		q[1] = "end";
		for (int i = 0; i < edges.size(); i++)
			q[2 + i] = ((SimpleEdge) edges.elementAt(i)).getLabel();
		System.arraycopy(box, 0, q, 2 + edges.size(), box.length);
		return q;
	}

	private boolean isHorizontal()
	{
		return width != 0;
	}


	// Äste

	/**
	* Fügt einen Ast hinzu. Er erbt die Flags des Busses ohne BLACK_ROOT.
	* @param label Name des Astes
	* @param c 2 bis 5 Paare (dx, dy): das erste führt vom Anfang des Busses zum
	*		   Abzweig am Stamm, jedes weitere vom vorigen Punkt weiter; ein Paar
	*		   (-1, -1) beendet die Liste (so liefert es der Editor).
	*/
	public void addEdge(String label, int... c)
	{
		int n = 0;
		while (n + 1 < c.length && !(c[n] == -1 && c[n + 1] == -1))
			n += 2;
		int[] legs = new int[n];
		System.arraycopy(c, 0, legs, 0, n);
		edges.addElement(new SimpleEdge(label, legs, flags & ~BLACK_ROOT));
	}

	/**
	* Entfernt den Ast samt Verbindung und Aktivierung.
	*/
	public synchronized void removeEdge(String label)
	{
		SimpleEdge e = getEdge(label);
		edges.removeElement(e);
		if (e.connection != null)
		{
			connectionsIn.removeElement(e.connection);
			connectionsOut.removeElement(e.connection);
		}
		if (label.equals(source))
			sinks.removeAllElements();
		sinks.removeElement(label);
		if (sinks.isEmpty())
		{
			activated = false;
			source = "";
		}
		changed = true;
	}

	/**
	* @return der Ast oder null
	*/
	public SimpleEdge getEdge(String label)
	{
		for (int i = 0; i < edges.size(); i++)
			if (((SimpleEdge) edges.elementAt(i)).getLabel().equals(label))
				return (SimpleEdge) edges.elementAt(i);
		return null;
	}

	public boolean existsEdge(String label)
	{
		return getEdge(label) != null;
	}

	public int getNumberOfEdges()
	{
		return edges.size();
	}


	// Flags

	/** @return die Flags des Busses */
	public int getFlags()
	{
		return flags;
	}

	/** @return die Flags des Astes */
	public int getFlags(String edge)
	{
		return getEdge(edge).flags;
	}

	/** Setzt die Flags eines Astes (WITH_GATES, WITH_SOLDER_DOTS). */
	public void setFlag(String edge, int flags)
	{
		getEdge(edge).flags = flags;
	}

	/**
	* Setzt die Flags des Busses; die Bits in mask gehen auch an alle Äste.
	*/
	public void setFlags(int flags, int mask)
	{
		this.flags = flags;
		for (int i = 0; i < edges.size(); i++)
		{
			SimpleEdge e = (SimpleEdge) edges.elementAt(i);
			e.flags = e.flags & ~mask | flags & mask;
		}
	}

	/**
	* @return die Bits WITH_GATES und WITH_SOLDER_DOTS, in denen alle Äste mit
	*		  dem Bus übereinstimmen; ein gelöschtes Bit heißt "gemischt".
	*/
	public int getUniqueFlags()
	{
		int u = WITH_GATES | WITH_SOLDER_DOTS;
		for (int i = 0; i < edges.size(); i++)
			u &= ~(((SimpleEdge) edges.elementAt(i)).flags ^ flags);
		return u;
	}


	// Beschriftung

	public void setLabel(String[] newLabels)
	{
		label = newLabels;
	}

	public String[] getLabel()
	{
		return label;
	}

	/**
	* Lage der Beschriftung.
	* @param a waagerechter Bus: "start" | "end"; senkrechter Bus: "left" | "right"
	* @param b waagerechter Bus: "top" | "bottom"; senkrechter Bus: "start" | "end"
	*/
	public void setLabelPosition(String a, String b)
	{
		labelPosition = new String[] {a, b};
	}

	public String[] getLabelPosition()
	{
		return labelPosition;
	}


	// Aktivierung

	/**
	* Aktiviert den ganzen Bus vom Anfang aus.
	*/
	public void activate()
	{
		activate("start", "end");
		for (int i = 0; i < edges.size(); i++)
			activateTo(((SimpleEdge) edges.elementAt(i)).getLabel());
	}

	/**
	* Aktiviert den Weg von der Quelle zur Senke und ersetzt die bisherige Aktivierung.
	*/
	public synchronized void activate(String from, String to)
	{
		if (!activationLocked)
		{
			source = from;
			sinks.removeAllElements();
			activated = true;
			activateTo(to);
		}
	}

	/**
	* Aktiviert die Wege von der Quelle zu zwei Senken.
	*/
	public synchronized void activate(String from, String to1, String to2)
	{
		activate(from, to1);
		activateTo(to2);
	}

	/**
	* Fügt der aktuellen Quelle eine weitere Senke hinzu.
	*/
	public synchronized void activateTo(String to)
	{
		if (!activationLocked)
		{
			sinks.addElement(to);
			changed = true;
		}
	}

	public synchronized void deactivate()
	{
		if (!activationLocked)
		{
			changed |= activated;
			activated = false;
			source = "";
			sinks.removeAllElements();
		}
	}

	/**
	* @return der Anschlussname der Quelle, genau wie an activate() übergeben; "" wenn inaktiv
	*/
	public String getSourceString()
	{
		return source;
	}

	/**
	* @return {Quelle, Senke, ...}, leer wenn inaktiv
	*/
	public synchronized String[] getActivationState()
	{
		String[] s = new String[activated ? sinks.size() + 1 : 0];
		for (int i = 1; i < s.length; i++)
			s[i] = (String) sinks.elementAt(i - 1);
		if (activated)
			s[0] = source;
		return s;
	}

	/**
	* Stellt eine mit getActivationState() geholte Aktivierung wieder her, auch
	* auf einem neu aufgebauten Bus; nicht (mehr) vorhandene Anschlüsse entfallen.
	*/
	public synchronized void restoreActivationState(String[] state)
	{
		deactivate();
		for (int i = 1; i < state.length; i++)
		{
			if (terminalPoint(state[0]) != null && terminalPoint(state[i]) != null)
			{
				if (activated)
					activateTo(state[i]);
				else
					activate(state[0], state[i]);
			}
		}
	}

	public void saveActivationState()
	{
		savedActivationState = getActivationState();
	}

	public void restoreActivationState()
	{
		restoreActivationState(savedActivationState);
	}

	/**
	* Lässt die Streifen auf dem aktivierten Weg einen Schritt weiterlaufen.
	*/
	public synchronized void scroll()
	{
		phase = (phase + SCROLLSTEP) % (2 * parent.STRIPEWIDTH);
	}

	/**
	* Der Bus zeichnet ohne Bildpuffer; es gibt nichts zu verwerfen.
	*/
	public void invalidateImageCache()
	{
	}

	/**
	* Punkt des Anschlusses auf dem Stamm: Anfang, Ende oder Abzweig des Astes; null wenn unbekannt.
	*/
	private Point terminalPoint(String terminal)
	{
		if (terminal.equalsIgnoreCase("start") || terminal.equalsIgnoreCase("end"))
			return getCoordinates(terminal);
		SimpleEdge e = getEdge(terminal);
		return (e == null) ? null : e.getPoints(upperLeft)[0];
	}

	/**
	* Weg von der Quelle zur Senke: den Quellast zurück, den Stamm entlang, den Senkast hinaus.
	* @return die Knickpunkte oder null, wenn ein Anschluss fehlt
	*/
	private Point[] path(String from, String to)
	{
		Point a = terminalPoint(from), b = terminalPoint(to);
		if (a == null || b == null)
			return null;
		Vector v = new Vector();
		SimpleEdge e = getEdge(from);
		Point[] p = (e == null) ? new Point[0] : e.getPoints(upperLeft);
		for (int i = p.length - 1; i > 0; i--)
			v.addElement(p[i]);
		v.addElement(a);
		v.addElement(b);
		e = getEdge(to);
		p = (e == null) ? new Point[0] : e.getPoints(upperLeft);
		for (int i = 1; i < p.length; i++)
			v.addElement(p[i]);
		p = new Point[v.size()];
		v.copyInto(p);
		return p;
	}

	private boolean isLit(String terminal)
	{
		return activated && (terminal.equals(source) || sinks.contains(terminal));
	}


	// Zeichnen

	/**
	* Zeichnet Stamm, Äste, Beschriftung und den aktivierten Weg.
	*/
	public synchronized void paint(Graphics g)
	{
		changed = false;
		paintBus(g, false);
		paintResizePoints(g);
	}

	/**
	* Zeichnet nach einer Änderung der Aktivierung alles, sonst nur den aktivierten Weg.
	*/
	public synchronized void paintActivated(Graphics g)
	{
		if (changed)
			paint(g);
		else if (activated)
			paintLit(g, inactiveColor(), false);
	}

	public void paintRemove(Graphics g)
	{
		paintBus(g, true);
	}

	private Color inactiveColor()
	{
		return parent.blackAndWhite ? Color.black : BUS_COLOR;
	}

	private void paintBus(Graphics g, boolean remove)
	{
		boolean plain = !(remove || beingMoved || beingResized);
		Color c = remove ? parent.BACKGROUND
				: beingResized ? parent.RESIZING_COLOR
				: beingMoved ? parent.DRAGGING_COLOR : inactiveColor();
		Point[] trunk = {getCoordinates("start"), getCoordinates("end")};
		paintPath(g, trunk, true, (plain && (flags & BLACK_ROOT) != 0) ? Color.black : c, null);
		for (int i = 0; i < edges.size(); i++)
			paintPath(g, ((SimpleEdge) edges.elementAt(i)).getPoints(upperLeft), false, c, null);
		g.setColor(remove ? c : Color.black);
		paintLabel(g);
		paintLit(g, c, remove);
	}

	/**
	* Zeichnet den aktivierten Weg mit Streifen und die Zeichen der Äste
	* (Lötpunkte, Treiber), aktivierte Äste in der Aktivierungsfarbe.
	*/
	private void paintLit(Graphics g, Color c, boolean remove)
	{
		Color act = parent.REG_COLOR_ACTIVATED;
		for (int i = 0; activated && !remove && i < sinks.size(); i++)
		{
			Point[] p = path(source, (String) sinks.elementAt(i));
			if (p != null)
				paintPath(g, p, true, act, parent.BACKGROUND);
		}
		int lw = parent.LINEWIDTH, h = 3 * lw / 2;
		for (int i = 0; i < edges.size(); i++)
		{
			SimpleEdge e = (SimpleEdge) edges.elementAt(i);
			Point[] p = e.getPoints(upperLeft);
			g.setColor((remove || !isLit(e.getLabel())) ? c : act);
			// Lötpunkt mittig auf dem Abzweig
			if ((e.flags & WITH_SOLDER_DOTS) != 0)
				g.fillOval(p[0].x - lw / 2, p[0].y - lw / 2, 2 * lw, 2 * lw);
			// Treiber: Dreieck am Ende, in Richtung der letzten Teilstrecke
			if ((e.flags & WITH_GATES) != 0)
			{
				Point a = p[p.length - 2], b = p[p.length - 1];
				int ux = Integer.signum(b.x - a.x), uy = Integer.signum(b.y - a.y);
				int tx = b.x + ((ux == 0) ? lw / 2 : 0), ty = b.y + ((uy == 0) ? lw / 2 : 0);
				int bx = tx - 2 * h * ux, by = ty - 2 * h * uy;
				g.fillPolygon(new int[] {tx, bx + h * uy, bx - h * uy},
							  new int[] {ty, by + h * ux, by - h * ux}, 3);
			}
		}
	}

	/**
	* Fläche einer Teilstrecke von a nach b. Sie schließt an beiden Punkten das
	* Quadrat der Linienbreite ein (für die Ecken), nur ein Anschluss auf der
	* hohen Seite endet bündig an seiner Koordinate.
	*/
	private Rectangle segment(Point a, Point b, boolean aIsEnd, boolean bIsEnd)
	{
		int lw = parent.LINEWIDTH;
		boolean horizontal = (a.y == b.y);
		int ua = horizontal ? a.x : a.y, ub = horizontal ? b.x : b.y;
		int lo = Math.min(ua, ub), hi = Math.max(ua, ub) + lw;
		if ((ua > ub) ? aIsEnd : bIsEnd)
			hi -= lw;
		return horizontal ? new Rectangle(lo, a.y, hi - lo, lw) : new Rectangle(a.x, lo, lw, hi - lo);
	}

	/**
	* Zeichnet einen Linienzug; mit Streifenfarbe laufen die Streifen vom ersten Punkt aus.
	* @param firstIsEnd der erste Punkt ist ein Anschluss (und kein Abzweig)
	*/
	private void paintPath(Graphics g, Point[] p, boolean firstIsEnd, Color c, Color stripes)
	{
		int d = 0;										// Weglänge bis p[i-1]
		int sw = parent.STRIPEWIDTH;
		for (int i = 1; i < p.length; i++)
		{
			Point a = p[i - 1], b = p[i];
			Rectangle r = segment(a, b, i == 1 && firstIsEnd, i == p.length - 1);
			g.setColor(c);
			g.fillRect(r.x, r.y, r.width, r.height);
			if (stripes != null)
			{
				g.setColor(stripes);
				boolean horizontal = (a.y == b.y);
				int ua = horizontal ? a.x : a.y, ub = horizontal ? b.x : b.y;
				int lo = horizontal ? r.x : r.y, hi = lo + (horizontal ? r.width : r.height);
				for (int u = lo; u < hi; u++)
				{
					if (Math.floorMod(d + ((ub > ua) ? u - ua : ua - u) - phase, 2 * sw) < sw)
					{
						if (horizontal)
							g.fillRect(u, r.y, 1, r.height);
						else
							g.fillRect(r.x, u, r.width, 1);
					}
				}
			}
			d += Math.abs(b.x - a.x) + Math.abs(b.y - a.y);
		}
	}

	/**
	* Zeichnet die Beschriftung an die in setLabelPosition() gewählte Stelle.
	*/
	private void paintLabel(Graphics g)
	{
		g.setFont(Rechner.DIALOGFONT);
		FontMetrics fm = g.getFontMetrics();
		int lw = parent.LINEWIDTH, h = fm.getHeight(), n = label.length;
		boolean atEnd = labelPosition[isHorizontal() ? 0 : 1].equals("end");
		Point p = getCoordinates(atEnd ? "end" : "start");
		for (int i = 0; i < n; i++)
		{
			if (label[i] == null)
				continue;
			int w = fm.stringWidth(label[i]), x, y;
			if (isHorizontal())
			{
				x = atEnd ? p.x - w : p.x;
				y = labelPosition[1].equals("bottom") ? p.y + lw + fm.getAscent() + i * h
						: p.y - 2 - fm.getDescent() - (n - 1 - i) * h;
			}
			else
			{
				x = labelPosition[0].equals("right") ? p.x + lw + 3 : p.x - 3 - w;
				y = atEnd ? p.y - fm.getDescent() - (n - 1 - i) * h : p.y + fm.getAscent() + i * h;
			}
			g.drawString(label[i], x, y);
		}
	}


	// Info

	/**
	* @return true, wenn p auf oder bis LINEWIDTH/2 neben Stamm oder einem Ast liegt
	*/
	public boolean intersectsWith(Point p)
	{
		if (hits(new Point[] {getCoordinates("start"), getCoordinates("end")}, true, p))
			return true;
		for (int i = 0; i < edges.size(); i++)
			if (hits(((SimpleEdge) edges.elementAt(i)).getPoints(upperLeft), false, p))
				return true;
		return false;
	}

	private boolean hits(Point[] p, boolean firstIsEnd, Point q)
	{
		int m = parent.LINEWIDTH / 2;
		for (int i = 1; i < p.length; i++)
		{
			Rectangle r = segment(p[i - 1], p[i], i == 1 && firstIsEnd, i == p.length - 1);
			r.grow(m, m);
			if (r.contains(q))
				return true;
		}
		return false;
	}

	/**
	* @return "" neben dem Bus, "(nicht getrieben)" wenn inaktiv, sonst der Wert
	*/
	public String getInfoTipText(Point p)
	{
		if (!intersectsWith(p))
			return "";
		return activated ? Rechner.expandToString(value, getMaxValue()) : "(nicht getrieben)";
	}


	// Wert und Verbindungen

	public void setValue(int newValue)
	{
		value = newValue;
	}

	public int getValue()
	{
		return value;
	}

	/**
	* Der Bus hat keine feste Bitbreite.
	*/
	public long getMaxValue()
	{
		return Rechner.DEFAULT_MAXVALUE;
	}

	/**
	* Schließt eine Komponente an einen Anschluss an.
	* @param terminal "start", "end" oder Name eines Astes
	* @param rk die Komponente
	* @param type aus Sicht des Busses: 1 (Rechner.IN) die Komponente treibt den Bus,
	*			  2 (OUT) der Bus speist sie, 3 (INOUT) beides
	*/
	public void setConnection(String terminal, RechnerKomponente rk, int type)
	{
		Connection c = new Connection(rk, type);
		if (terminal.equalsIgnoreCase("start"))
			startConnection = c;
		else if (terminal.equalsIgnoreCase("end"))
			endConnection = c;
		else
			getEdge(terminal).connection = c;
		setConnection(c);
	}

	/**
	* @return Anzahl der angeschlossenen Anschlüsse
	*/
	public int getNumberOfConnections()
	{
		int n = ((startConnection != null) ? 1 : 0) + ((endConnection != null) ? 1 : 0);
		for (int i = 0; i < edges.size(); i++)
			if (((SimpleEdge) edges.elementAt(i)).connection != null)
				n++;
		return n;
	}


	// Editor

	/**
	* Liefert die Busbeschreibung (mit den Beschreibungen der Äste) für den Editor.
	*/
	public Editor_Description getDescription()
	{
		if (desc == null)
			desc = new Editor_DescriptionSimpleBus(getWrapper());
		return desc;
	}

	/**
	* Öffnet das Eigenschaftenfenster des Busses.
	*/
	public void showPropertiesWindow()
	{
		if (propertiesWindowIsShowing())
			return;
		propertiesWindow = new Editor_PropertiesSimpleBus(parent, true);
		propertiesWindow.initialize(this, (Editor_DescriptionSimpleBus) getDescription());
		parent.repaint();
	}

	public boolean propertiesWindowIsShowing()
	{
		return (propertiesWindow != null) && propertiesWindow.isShowing();
	}
}
