package talrolin.baukasten;

import java.applet.Applet;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.Beans;
import java.beans.PropertyVetoException;
import java.io.FilePermission;
import java.util.Enumeration;
import java.util.Vector;

import symantec.itools.awt.InfoTipManager;
import symantec.itools.awt.StatusBar;

/**
Superklasse aller Rechner-Applets (das Rechner-Applet).
<p>
Stellt Schriften, Farben, Cursor, den doppelt gepufferten Zeichenbereich,
die Zeitgeber zum Scrollen und Blinken, die Befehlsgeschichte, die
Komponentenverwaltung des Editors und den Zustand der Simulation bereit.
Die Unterklassen bauen in init() nach initialize() ihre Komponenten auf
und implementieren die Simulation.
*/

public abstract class Rechner extends Applet
{

	// Schriften und ihre Maße
	public static int		  SMALLFONTSIZE   = Toolkit.getDefaultToolkit().getScreenSize().width <= 640 ? 10 : 12;
	public static Font		  DIALOGFONT	  = new Font("Dialog", Font.PLAIN, 12),
							  SMALLFONT		  = new Font("SansSerif", Font.PLAIN, SMALLFONTSIZE),
							  SMALLDIALOGFONT = new Font("Dialog", Font.PLAIN, SMALLFONTSIZE);
	public static FontMetrics SMALLFONTMETRICS = Toolkit.getDefaultToolkit().getFontMetrics(SMALLFONT);
	public static int		  DIALOGFONTHEIGHT = getHeight(DIALOGFONT),
							  SMALLFONTHEIGHT  = SMALLFONTMETRICS.getHeight();

	// Farben; chooseColors() belegt sie je nach blackAndWhite
	public Color BACKGROUND, MEM_COLOR, MEM_COLOR_ACTIVATED, MEM_COLOR_ACTIVATED_LINE,
				 MEM_COLOR_BREAKPOINT, MEM_COLOR_COMPARED, MEM_COLOR_DIRTY, MEM_COLOR_VALID,
				 INPUT_COLOR_DIRTY, INPUT_COLOR_VALID, INPUT_COLOR_BREAKPOINT,
				 REG_COLOR, REG_COLOR_ACTIVATED, REG_COLOR_BYTE_ACTIVATED,
				 ALU_COLOR, ALU_COLOR_ACTIVATED, MIPS_COLOR, MIPS_COLOR_LIGHT,
				 PIPELINE_STAGE_COLOR, RULER_COLOR,
				 DRAGGING_COLOR, DRAGGING_COLOR_ACTIVATED, RESIZING_COLOR, RESIZING_COLOR_ACTIVATED,
				 LABEL_COLOR_EDITABLE;
	public static final Color LIGHT_GREY  = new Color(0xdf, 0xdf, 0xdf),	// Rahmen der Tabellen
							  MEDIUM_GREY = new Color(0x7f, 0x7f, 0x7f);

	// Cursor; schon vor initialize() gesetzt, da die ResizePoints sie im Konstruktor brauchen
	public Cursor NW_RESIZE_CURSOR = Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR),
				  N_RESIZE_CURSOR  = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR),
				  NE_RESIZE_CURSOR = Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR),
				  E_RESIZE_CURSOR  = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR),
				  SE_RESIZE_CURSOR = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR),
				  S_RESIZE_CURSOR  = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR),
				  SW_RESIZE_CURSOR = Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR),
				  W_RESIZE_CURSOR  = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR),
				  WAIT_CURSOR	   = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR),
				  DEFAULT_CURSOR   = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR),
				  MOVE_CURSOR	   = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);

	// Geometrie (WIDTH und HEIGHT verdecken ImageObserver.WIDTH und HEIGHT)
	public int WIDTH, HEIGHT;						// logische Zeichengröße = bevorzugte Größe
	public int LINEWIDTH = 4,						// Dicke der Busse
			   STRIPEWIDTH = 8;						// Breite der laufenden Streifen
	public int versionStringX, versionStringY;		// Grundlinie des Versionstextes

	// Doppelpufferung
	public Image	offScreenImage, moverImage;
	public Graphics offScreenGC, onScreenGC, moverImageGC;

	// Konstanten und globale Anzeige-Einstellungen
	public static final int  ADD_MEM = 48;			// Opcode der Addition in den ALUs
	public static final long DEFAULT_MAXVALUE = -1;	// Komponente hat keinen Wert
	public int BLINKTIME = 500, SCROLLTIME = 150;	// Perioden der Zeitgeber in ms
	public static int	  NUMBERBASE = 16;			// Zahlenbasis der Anzeige und Eingabe
	public static boolean expandNumbers = true;		// auf n Stellen mit Nullen auffüllen

	// Einstellungen, überschreibbar durch gleichnamige Applet-Parameter
	public String  PROGRAM = "";					// Programm im RAM, "" = Vorgabe
	public int	   editableFlags = 31;				// 16 RAM, 8 PC, 4 IREG, 2 JREG, 1 ACCU
	public boolean showOpcodes = false,
				   showDecodeCycle = false,
				   blackAndWhite = false,			// zweifarbig
				   buttonFast = true,				// Knöpfe <<, >> und Breakpoint
				   manualRedraw = true,				// Knöpfe zum Neuzeichnen
				   programChoice = true,			// Programmauswahl
				   buttonDecode = true,				// "DECODE-Phase zeigen"
				   buttonOpcodes = true;			// "Opcodes anzeigen"

	// Zustand der Simulation (so, wie stopSimulation ihn hinterlässt)
	public boolean blinker, activationLocked, demonstrationReady, firstTime, anyIsMoved;
	public int	   c_state, n_state, demonstrationStep;
	public Vector[] simBuffer;						// Ring der Momentaufnahmen zum Zurückgehen
	public int	   simBufferTop, simBufferBottom;	// nächster freier und ältester Platz

	// Zeitgeber, Fenster und InfoTip
	public TimerThread scrollThread, blinkThread;
	public static ConsoleWindow traceWindow;		// Befehlsgeschichte
	public static int numberOfErrorMessagesShowing = 0;
	public Panel infoTipPanel;
	public Label infoTipLabel;

	// Komponentenverwaltung des Editors
	public String[] componentTypes;					// in Zeichen-, Baum- und Code-Reihenfolge
	public Vector	elements;						// alle RKWrapper in Anmelde-Reihenfolge

	private Dimension preferredSize, minimumSize;
	private ResizePoint[] rpi;						// gefangenes Paar {eigener, fremder Punkt}
	private javax.swing.Timer infoTipTimer;
	private Point infoTipPoint;

	private static StatusBar statusBar;
	private static boolean outLaeuft = false;		// gegen Rekursion in out()


	// Statische Hilfsmethoden

	/**
	* Breite eines Textes in einer Schrift; braucht keine sichtbare Komponente.
	*/
	public static int stringWidth(Font f, String s)
	{
		return Toolkit.getDefaultToolkit().getFontMetrics(f).stringWidth(s);
	}

	/**
	* Zeilenhöhe einer Schrift.
	*/
	public static int getHeight(Font f)
	{
		return Toolkit.getDefaultToolkit().getFontMetrics(f).getHeight();
	}

	/**
	* Meldung an den Benutzer: auf der Konsole und in einem ErrorMessage-Fenster.
	* Entsteht beim Aufbau dieses Fensters eine weitere Meldung (z.B. aus dem
	* RTF-Text), so geht sie nur auf die Konsole.
	*
	* @param msg RTF-Text der Meldung
	*/
	public static void out(String msg)
	{
		System.out.println(msg);
		if (outLaeuft)
			return;
		outLaeuft = true;
		try
		{
			new ErrorMessage(msg).show();
		}
		finally
		{
			outLaeuft = false;
		}
	}

	/**
	* Beginn eines Befehls in der Befehlsgeschichte: ausführlich ohne Zeilenende
	* (die Schritte folgen), sonst als eigene Zeile.
	*/
	public static void outToTrace(String s, String verbose)
	{
		traceWindow.append(s + (traceWindow.isVerbose() ? verbose : "\n"));
	}

	/** Zeile in der Befehlsgeschichte. */
	public static void outToTraceln(String s)
	{
		traceWindow.append(s + "\n");
	}

	/** Text nur in der ausführlichen Befehlsgeschichte. */
	public static void outToTraceS(String s)
	{
		traceWindow.appendIfVerbose(s);
	}

	/** Zeile nur in der ausführlichen Befehlsgeschichte. */
	public static void outToTracelnS(String s)
	{
		traceWindow.appendIfVerbose(s + "\n");
	}

	/**
	* Wert in der Zahlenbasis NUMBERBASE, bei expandNumbers mit führenden Nullen.
	*
	* @param value Wert
	* @param max   Anzahl der möglichen Werte (2 hoch Bitbreite)
	*/
	public static String expandToString(int value, long max)
	{
		return expandToString(value, max, NUMBERBASE, expandNumbers);
	}

	/** Wie oben, in der gegebenen Basis. */
	public static String expandToString(int value, long max, int base)
	{
		return expandToString(value, max, base, expandNumbers);
	}

	/**
	* Wert (vorzeichenlos, negative Werte modulo max) in der Basis base; bei
	* expand mit Nullen auf die Stellenzahl von max-1 aufgefüllt.
	*/
	public static String expandToString(int value, long max, int base, boolean expand)
	{
		StringBuffer s = new StringBuffer(Long.toString(value < 0 && max > 1 ? (value % max + max) % max : value & 0xffffffffL, base));
		if (expand && max > 1)
			while (s.length() < Long.toString(max - 1, base).length())
				s.insert(0, '0');
		return s.toString();
	}

	/**
	* Die nicht leeren Bezeichnungen, durch Leerzeichen getrennt; sonst das Literal "".
	*/
	public static String arrayToString(String[] a)
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; a != null && i < a.length; i++)
			if (a[i] != null && a[i].length() != 0)
				s.append(s.length() == 0 ? "" : " ").append(a[i]);
		return s.length() == 0 ? "" : s.toString();
	}

	/**
	* Name des ResizePoints mit der Nummer i.
	*/
	public static String intQualifierToString(int i)
	{
		return new String[] {"leftTop", "rightTop", "leftBottom", "rightBottom",
							 "left", "right", "top", "bottom"}[i];
	}

	/**
	* Größe einer Zelle für einen Wert mit bitwidth Bits in der Zellenschrift.
	*/
	public static Dimension calculateCellSize(int bitwidth)
	{
		Font f = SMALLFONTSIZE <= 10 ? SMALLDIALOGFONT : DIALOGFONT;
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(f);
		int digit = 0;
		for (int i = 0; i < 16; i++)
			digit = Math.max(digit, fm.charWidth(Character.forDigit(i, 16)));
		return new Dimension(digit * charsNeededForBits(bitwidth) + 6, fm.getHeight() + 2);
	}

	/**
	* Zeichen, die ein Wert mit bitwidth Bits höchstens braucht (Basis 10 oder 16).
	*/
	public static int charsNeededForBits(int bitwidth)
	{
		long max = (1L << bitwidth) - 1;
		return Math.max(Long.toString(max, 10).length(), Long.toString(max, 16).length());
	}

	/**
	* Ganzzahliger Logarithmus (abgerundet); 0 für x <= 1.
	*/
	public static int log(int x, int base)
	{
		int n = 0;
		for (; x >= base; x /= base)
			n++;
		return n;
	}

	/**
	* Übergibt die Statuszeile, in die showStatus schreibt.
	*/
	public static void setStatusBar(StatusBar sb)
	{
		statusBar = sb;
	}


	// Lebenszyklus

	/**
	* Richtet das Applet ein; der erste Aufruf in jedem init().
	*
	* @param preferred bevorzugte Größe = Zeichengröße
	* @param minimum   minimale Größe
	*/
	public void initialize(Dimension preferred, Dimension minimum)
	{
		preferredSize = preferred;
		minimumSize = minimum;
		WIDTH = preferred.width;
		HEIGHT = preferred.height;
		setSize(WIDTH, HEIGHT);
		setLayout(null);

		readParameters();
		chooseColors();

		elements = new Vector();
		componentTypes = new String[] {"SimpleBus", "ALU", "Adder", "EditableMemory", "TagMemory",
									   "Misc", "Mux", "PipelineStageLabel", "Register16", "PipelineRegister"};

		flushSimbuffer();
		blinker = activationLocked = anyIsMoved = false;
		demonstrationReady = firstTime = true;
		c_state = n_state = 257;
		demonstrationStep = 1;

		if (traceWindow == null)
			traceWindow = new ConsoleWindow();

		// Die Puffer zuletzt, denn ein paint() vor dem Ende von init() erkennt an
		// offScreenGC, ob schon gezeichnet werden kann.
		if (Beans.isDesignTime())
		{
			moverImage = createImage(Math.max(WIDTH, 1), Math.max(HEIGHT, 1));
			moverImageGC = moverImage.getGraphics();
		}
		offScreenImage = createImage(Math.max(WIDTH, 1), Math.max(HEIGHT, 1));
		onScreenGC = getGraphics();
		offScreenGC = offScreenImage.getGraphics();

		initInfoTip();
	}

	/**
	* Liest die Applet-Parameter in die gleichnamigen Felder; ohne Parameter
	* bleibt der Vorgabewert.
	*/
	private void readParameters()
	{
		PROGRAM = parameter("PROGRAM", PROGRAM);
		editableFlags = Integer.parseInt(parameter("editableFlags", "" + editableFlags));
		NUMBERBASE = Integer.parseInt(parameter("NUMBERBASE", "" + NUMBERBASE));
		expandNumbers = flag("expandNumbers", expandNumbers);
		showOpcodes = flag("showOpcodes", showOpcodes);
		showDecodeCycle = flag("showDecodeCycle", showDecodeCycle);
		blackAndWhite = flag("blackAndWhite", blackAndWhite);
		buttonFast = flag("buttonFast", buttonFast);
		manualRedraw = flag("manualRedraw", manualRedraw);
		programChoice = flag("programChoice", programChoice);
		buttonDecode = flag("buttonDecode", buttonDecode);
		buttonOpcodes = flag("buttonOpcodes", buttonOpcodes);
	}

	private String parameter(String name, String standard)
	{
		try
		{
			String value = getParameter(name);
			return value == null ? standard : value;
		}
		catch (NullPointerException e)		// ohne AppletStub
		{
			return standard;
		}
	}

	private boolean flag(String name, boolean standard)
	{
		return Boolean.valueOf(parameter(name, "" + standard)).booleanValue();
	}

	/**
	* Erzeugt und startet die Zeitgeber.
	*/
	public void start()
	{
		super.start();
		if (scrollThread == null || !scrollThread.isAlive())
		{
			scrollThread = new TimerThread(SCROLLTIME, "scrolltimer", this);
			scrollThread.start();
		}
		if (blackAndWhite && (blinkThread == null || !blinkThread.isAlive()))
		{
			blinkThread = new TimerThread(BLINKTIME, "blinktimer", this);
			blinkThread.start();
		}
	}

	/**
	* Hält die Zeitgeber an und beseitigt sie.
	*/
	public void stop()
	{
		super.stop();
		// Die Zeitgeber zeichnen in timerWokeUp, das synchronized ist. Unter derselben Sperre
		// angehalten, stirbt ein Zeitgeber nie mitten im Zeichnen, wo er die Sperre des AWT hält.
		synchronized (this)
		{
			if (scrollThread != null)
				scrollThread.stop();
			if (blinkThread != null)
				blinkThread.stop();
			scrollThread = blinkThread = null;
		}
		hideInfoTip();
	}

	/**
	* Wird von den Zeitgebern aufgerufen.
	*
	* @param title "scrolltimer" oder "blinktimer"
	*/
	public synchronized void timerWokeUp(String title)
	{
		if (title.equalsIgnoreCase("scrolltimer"))
			scrollAll();
		else if (title.equalsIgnoreCase("blinktimer"))
		{
			blinkAll();
			onScreenGC.drawImage(offScreenImage, 0, 0, this);
		}
	}

	/** Zeichnet ohne vorheriges Löschen (doppelt gepuffert). */
	public void update(Graphics g)
	{
		if (offScreenGC != null)
			paint(g);
	}

	public Dimension getPreferredSize()
	{
		return preferredSize != null ? preferredSize : super.getPreferredSize();
	}

	public Dimension getMinimumSize()
	{
		return minimumSize != null ? minimumSize : super.getMinimumSize();
	}

	/**
	* Schreibt in die Statuszeile von setStatusBar, sonst in die des Browsers.
	*/
	public void showStatus(String msg)
	{
		if (statusBar != null)
		{
			try
			{
				statusBar.setStatusText(msg);
			}
			catch (PropertyVetoException e)
			{}
		}
		else
			super.showStatus(msg);
	}

	/**
	* Mausklick im Stil von Java 1.0; die Unterklassen überschreiben ihn.
	*/
	public boolean mouseDown(Event e, int x, int y)
	{
		hideInfoTip();
		return false;
	}


	// InfoTip

	/**
	* Richtet den InfoTip ein: nach einer Ruhepause der Maus wird showInfoTip
	* der Unterklasse aufgerufen. Ein Mausklick wird an mouseDown weitergereicht,
	* den AWT nicht mehr aufruft, sobald die Komponenten MouseListener anmelden.
	*/
	private void initInfoTip()
	{
		if (!Beans.isDesignTime())
		{
			infoTipPanel = InfoTipManager.getInfoTipPanel();
			infoTipPanel.removeAll();
			infoTipLabel = new Label();
			infoTipLabel.setFont(SMALLFONT);
			infoTipPanel.add(infoTipLabel);
			add(infoTipPanel, 0);
		}
		infoTipTimer = new javax.swing.Timer(700, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showInfoTip(infoTipPoint);
			}
		});
		infoTipTimer.setRepeats(false);
		InfoTipHandler handler = new InfoTipHandler();
		addMouseListener(handler);
		addMouseMotionListener(handler);
	}

	private void hideInfoTip()
	{
		if (infoTipTimer != null)
			infoTipTimer.stop();
		if (infoTipPanel != null)
			infoTipPanel.setVisible(false);
	}

	class InfoTipHandler extends MouseAdapter implements MouseMotionListener
	{
		public void mouseMoved(MouseEvent e)
		{
			hideInfoTip();
			infoTipPoint = e.getPoint();
			infoTipTimer.restart();
		}

		public void mouseDragged(MouseEvent e)
		{
			hideInfoTip();
		}

		public void mouseExited(MouseEvent e)
		{
			hideInfoTip();
		}

		public void mousePressed(MouseEvent e)
		{
			mouseDown(new Event(Rechner.this, e.getWhen(), Event.MOUSE_DOWN, e.getX(), e.getY(), 0,
								e.getModifiers()), e.getX(), e.getY());
		}
	}


	// Farben und Umgebung

	/**
	* Belegt alle Farben: farbig oder, bei blackAndWhite, schwarz auf weiß
	* (Aktivierung wird dann durch Blinken gezeigt).
	*/
	public void chooseColors()
	{
		Color s = Color.black, w = Color.white;
		boolean c = !blackAndWhite;
		BACKGROUND				 = w;
		MEM_COLOR				 = s;
		MEM_COLOR_ACTIVATED		 = c ? Color.red : s;
		MEM_COLOR_ACTIVATED_LINE = c ? new Color(0xff, 0x80, 0x80) : s;
		MEM_COLOR_BREAKPOINT	 = c ? new Color(0xff, 0xff, 0x80) : LIGHT_GREY;
		MEM_COLOR_COMPARED		 = c ? new Color(0x00, 0x80, 0x00) : s;
		MEM_COLOR_DIRTY			 = c ? new Color(0xff, 0xc0, 0xc0) : LIGHT_GREY;
		MEM_COLOR_VALID			 = c ? new Color(0xc0, 0xff, 0xc0) : w;
		INPUT_COLOR_DIRTY		 = MEM_COLOR_DIRTY;
		INPUT_COLOR_VALID		 = MEM_COLOR_VALID;
		INPUT_COLOR_BREAKPOINT	 = MEM_COLOR_BREAKPOINT;
		REG_COLOR				 = s;
		REG_COLOR_ACTIVATED		 = c ? Color.red : s;
		REG_COLOR_BYTE_ACTIVATED = c ? new Color(0xff, 0x80, 0x00) : s;
		ALU_COLOR				 = s;
		ALU_COLOR_ACTIVATED		 = c ? Color.red : s;
		MIPS_COLOR				 = c ? new Color(0x00, 0x00, 0xc0) : s;
		MIPS_COLOR_LIGHT		 = c ? new Color(0xa0, 0xa0, 0xff) : LIGHT_GREY;
		PIPELINE_STAGE_COLOR	 = c ? new Color(0x80, 0x80, 0xff) : Color.gray;	// auch Schrift der Stufen-Befehle
		RULER_COLOR				 = LIGHT_GREY;
		DRAGGING_COLOR			 = Color.gray;
		DRAGGING_COLOR_ACTIVATED = c ? new Color(0xff, 0x80, 0x80) : Color.gray;
		RESIZING_COLOR			 = c ? Color.blue : Color.gray;
		RESIZING_COLOR_ACTIVATED = c ? Color.magenta : Color.gray;
		LABEL_COLOR_EDITABLE	 = c ? Color.blue : s;
	}

	/** Bildschirmgröße; geht auch vor initialize(). */
	public Dimension getScreenSize()
	{
		return Toolkit.getDefaultToolkit().getScreenSize();
	}

	/** Läuft das Applet unter Windows? */
	public boolean isWin32()
	{
		return System.getProperty("os.name", "").startsWith("Windows");
	}

	/**
	* Darf das Applet Dateien lesen und schreiben (FileDialog)? Außerhalb
	* eines Sandkastens immer.
	*/
	public boolean fileDialogIsSupported()
	{
		SecurityManager sm = System.getSecurityManager();
		try
		{
			if (sm != null)
				sm.checkPermission(new FilePermission("<<ALL FILES>>", "read,write"));
			return true;
		}
		catch (SecurityException e)
		{
			return false;
		}
	}

	/** Zentriert ein Fenster auf dem Bildschirm. */
	public void centerOnScreen(Component w)
	{
		Dimension s = getScreenSize(), d = w.getSize();
		w.setLocation((s.width - d.width) / 2, (s.height - d.height) / 2);
	}

	/** Autor für den Info-Dialog: der Text nach dem letzten " von " in getAppletInfo(). */
	public String getAuthorString()
	{
		String info = getAppletInfo();
		return info.substring(info.lastIndexOf(" von ") + 5);
	}


	// Simulation

	/** Einen Befehl vor, mit Neuzeichnen. */
	public void singleInstruction()
	{
		singleInstruction(true);
	}

	/** Einen Befehl zurück, mit Neuzeichnen. */
	public void singleInstructionBack()
	{
		singleInstructionBack(true);
	}

	/** Leert den Ring der Momentaufnahmen. */
	public void flushSimbuffer()
	{
		simBuffer = new Vector[15];
		simBufferTop = simBufferBottom = 0;
	}

	/** Setzt das Programm; Rechner mit Speicher überschreiben dies. */
	public void initRam(String program)
	{
		PROGRAM = program;
	}

	/** Adresserklärung; nur die Speicherhierarchie hat eine. */
	public void explainAddress()
	{
	}

	/** Keine Komponente reagiert mehr auf Aktivierung. */
	public void lockAll()
	{
		activationLocked = true;
	}

	/** Alle Komponenten reagieren wieder auf Aktivierung. */
	public void unlockAll()
	{
		activationLocked = false;
	}

	public abstract String getVersionString();
	public abstract void paintActivated(Graphics g);
	public abstract void deactivateAll();
	public abstract void scrollAll();
	public abstract void updateAll();
	public abstract void blinkAll();
	public abstract void invalidateAllImageCaches();
	public abstract void showAllOpcodes(boolean b);
	public abstract void showInfoTip(Point p);
	public abstract void showWindow(String name);
	public abstract void hideWindow(String name);
	public abstract void stopSimulation();
	public abstract void initCacheComponents(int cSize, int tSize, int assoc);
	public abstract void removeCacheRessources();
	public abstract void demonstrate();
	public abstract void demonstrate(boolean doRepaint);
	public abstract void demonstrateBack();
	public abstract void singleInstruction(boolean doRepaint);
	public abstract void singleInstructionBack(boolean doRepaint);
	public abstract void goUntilBreakpoint();
	public abstract void bufferComputer();
	public abstract void setComputer();


	// Komponentenverwaltung und Entwurfsmodus (Editor)

	/**
	* Meldet eine Komponente an; wird aus ihrem Konstruktor aufgerufen und
	* merkt sich deshalb nur den Wrapper.
	*/
	public void addComponent(RKWrapper w)
	{
		elements.addElement(w);
		if (w.getRK() instanceof Component)		// ein RechnerKomponentePanel
			add((Component) w.getRK());
	}

	/** Meldet eine Komponente ab. */
	public void removeComponent(RKWrapper w)
	{
		elements.removeElement(w);
	}

	/** Alle Komponenten eines Typs, in Anmelde-Reihenfolge. */
	public Vector getComponentVector(String type)
	{
		Vector v = new Vector();
		for (Enumeration e = elements.elements(); e.hasMoreElements(); )
		{
			RKWrapper w = (RKWrapper) e.nextElement();
			if (type.equals(w.getComponentType()))
				v.addElement(w);
		}
		return v;
	}

	/**
	* Die schon vorhandenen Beschreibungen der Komponenten eines Typs, in der
	* Reihenfolge von getComponentVector; legt selbst keine an.
	*/
	public Vector getDescriptionVector(String type)
	{
		Vector v = new Vector();
		for (Enumeration e = getComponentVector(type).elements(); e.hasMoreElements(); )
		{
			RKWrapper w = (RKWrapper) e.nextElement();
			if (w.hasDescription())
				v.addElement(w.getDescription());
		}
		return v;
	}

	/** Beschreibung einer Komponente; für null eine leere. */
	public Editor_Description getDescription(RKWrapper w)
	{
		return w == null ? new Editor_Description(4) : w.getDescription();
	}

	/** Namen aller Komponenten außer exclude ("" = alle). */
	public String[] getAllInstanceNames(String exclude)
	{
		Vector v = new Vector();
		for (Enumeration e = elements.elements(); e.hasMoreElements(); )
		{
			String name = ((RKWrapper) e.nextElement()).getDescription().getInstanceName();
			if (!name.equals(exclude))
				v.addElement(name);
		}
		String[] names = new String[v.size()];
		v.copyInto(names);
		return names;
	}

	/** Komponente mit diesem Namen oder null. */
	public RKWrapper getComponent(String instanceName)
	{
		for (Enumeration e = elements.elements(); e.hasMoreElements(); )
		{
			RKWrapper w = (RKWrapper) e.nextElement();
			if (instanceName != null && instanceName.equals(w.getDescription().getInstanceName()))
				return w;
		}
		return null;
	}

	/** Komponente dieses Typs mit diesem Namen oder null. */
	public RKWrapper getComponent(String type, String instanceName)
	{
		RKWrapper w = getComponent(instanceName);
		return w != null && type.equals(w.getComponentType()) ? w : null;
	}

	/**
	* Richtet alle Verweise auf old auf neu um; bei neu == null werden die
	* Koordinaten konstant.
	*/
	public void changeReferences(RKWrapper old, String type, RKWrapper neu)
	{
		changeReferences(old, type, neu, "");
	}

	/** Wie oben, für den gelöschten Ast deletedEdge eines Busses. */
	public void changeReferences(RKWrapper old, String type, RKWrapper neu, String deletedEdge)
	{
		for (Enumeration e = elements.elements(); e.hasMoreElements(); )
			((RKWrapper) e.nextElement()).getDescription().changeReferences(old, neu, deletedEdge);
	}

	/** Eine Komponente wurde geändert; der Editor überschreibt dies. */
	public void componentChanged(RKWrapper w)
	{
	}

	/** Füllt eine Auswahl mit den Bezugspunkten der Komponente w. */
	public void setChoiceItems(Choice c, RKWrapper w)
	{
		c.removeAll();
		if (w != null)
		{
			String[] q = w.getPossibleQualifiers();
			for (int i = 0; i < q.length; i++)
				c.addItem(q[i]);
		}
	}

	/**
	* Berechnet die Lage aller Komponenten aus ihren Beschreibungen neu.
	*/
	public void updateCoordinates()
	{
		// Jeder Durchgang setzt alle Komponenten nach ihren Bezügen; nach so vielen
		// Durchgängen, wie es Komponenten gibt, steht auch die längste Bezugskette.
		for (int n = 0; n < elements.size(); n++)
			for (Enumeration e = elements.elements(); e.hasMoreElements(); )
			{
				RKWrapper w = (RKWrapper) e.nextElement();
				if (!w.hasDescription())
					continue;
				Editor_Description d = w.getDescription();
				w.setBounds(d.evaluateX(), d.evaluateY(), d.evaluateWidth(), d.evaluateHeight(), d.getGrabMode());
				if (d instanceof Editor_DescriptionSimpleBus)
					updateEdges((SimpleBus) w.getRK(), (Editor_DescriptionSimpleBus) d);
			}
		for (Enumeration e = elements.elements(); e.hasMoreElements(); )
			((RKWrapper) e.nextElement()).moveResizePoints();
	}

	/**
	* Legt die Äste eines Busses, die sich auf andere Komponenten beziehen,
	* nach ihren Beschreibungen neu an.
	*/
	private void updateEdges(SimpleBus s, Editor_DescriptionSimpleBus d)
	{
		for (Enumeration e = d.getEdges().elements(); e.hasMoreElements(); )
		{
			Editor_DescriptionSimpleEdge dse = (Editor_DescriptionSimpleEdge) e.nextElement();
			if (dse.areConstantsOnly())
				continue;
			// Koordinaten 1, 3, 5 laufen längs, 2 und 4 quer zum Bus; -1 = nicht benutzt
			int[] c = new int[10];
			for (int i = 0; i < 5; i++)
			{
				int v = dse.evaluate(i);
				boolean off = dse.isConstantOnly(i) && v == -1,
						along = (i % 2 == 0) == d.isHorizontalBus();
				c[2*i] = off ? -1 : along ? v : 0;
				c[2*i + 1] = off ? -1 : along ? 0 : v;
			}
			String label = dse.getLabel();
			int flags = s.getEdge(label).getFlags();
			s.removeEdge(label);
			s.addEdge(label, c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8], c[9]);
			s.setFlag(label, flags);
		}
	}

	/** Das gefangene Paar von ResizePoints oder null. */
	public ResizePoint[] getRPI()
	{
		return rpi;
	}

	/** Vergisst das gefangene Paar. */
	public void deleteRPI()
	{
		rpi = null;
	}

	/**
	* Sucht einen ResizePoint einer anderen Komponente, der einen der eigenen
	* Punkte own berührt, und merkt sich das erste solche Paar.
	*/
	public void checkRPI(RKWrapper mover, ResizePoint[] own)
	{
		for (Enumeration e = elements.elements(); e.hasMoreElements(); )
		{
			RKWrapper w = (RKWrapper) e.nextElement();
			ResizePoint[] other = w.getResizePoints();
			if (w == mover || other == null)
				continue;
			for (int i = 0; i < other.length; i++)
				for (int j = 0; j < own.length; j++)
					if (own[j].getBounds().intersects(other[i].getBounds()))
					{
						rpi = new ResizePoint[] {own[j], other[i]};
						return;
					}
		}
	}

	/** Zeichnet alle Komponenten außer skip auf den Hintergrund. */
	public void paintAllBut(Graphics g, RKWrapper skip)
	{
		g.setColor(BACKGROUND);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		for (Enumeration e = elements.elements(); e.hasMoreElements(); )
		{
			RKWrapper w = (RKWrapper) e.nextElement();
			if (w != skip)
				w.paint(g);
		}
	}
}
