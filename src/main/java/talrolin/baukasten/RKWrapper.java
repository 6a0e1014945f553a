package talrolin.baukasten;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

/**
Einheitliche Huelle fuer eine RechnerKomponente oder ein RechnerKomponentePanel.
Rechner und Editor verwalten alle Komponenten nur ueber diese Klasse; jeder
Aufruf wird an die umhuellte Komponente weitergereicht. Beim Speichern im
Editor wird die Huelle mitsamt der Komponente serialisiert.
*/

public class RKWrapper
implements Serializable
{

	// genau eines der beiden Felder ist gesetzt
	private RechnerKomponente rk;					// umhuellte Komponente
	private RechnerKomponentePanel rkp;				// oder umhuelltes Panel


	// Konstruktoren

	/**
	* Umhuellt eine RechnerKomponente. Wird aus deren Konstruktor heraus
	* aufgerufen und merkt sich deshalb nur die Referenz.
	*
	* @param rk die Komponente
	*/
	public RKWrapper(RechnerKomponente rk)
	{
		this.rk = rk;
	}

	/**
	* Umhuellt ein RechnerKomponentePanel. Wird aus dessen Konstruktor heraus
	* aufgerufen und merkt sich deshalb nur die Referenz.
	*
	* @param rkp das Panel
	*/
	public RKWrapper(RechnerKomponentePanel rkp)
	{
		this.rkp = rkp;
	}


	/**
	* Liefert die umhuellte Komponente.
	* @return die RechnerKomponente bzw. das RechnerKomponentePanel
	*/
	public Object getRK()
	{
		return (rk != null) ? rk : rkp;
	}

	/**
	* Zeichnet die Komponente im inaktiven Zustand.
	* @param g "Grafik-Objekt"
	*/
	public void paint(Graphics g)
	{
		if (rk != null) rk.paint(g); else rkp.paint(g);
	}

	/**
	* Gibt an, ob der gegebene Punkt innerhalb der Komponente liegt.
	*/
	public boolean intersectsWith(Point p)
	{
		return (rk != null) ? rk.intersectsWith(p) : rkp.intersectsWith(p);
	}

	/**
	* Liefert den InfoTip-Text zum Punkt oder null.
	*/
	public String getInfoTipText(Point p)
	{
		return (rk != null) ? rk.getInfoTipText(p) : rkp.getInfoTipText(p);
	}

	/**
	* Berechnet die Koordinaten des Bezugspunktes 'grabMode'.
	*/
	public Point getCoordinates(String grabMode)
	{
		return (rk != null) ? rk.getCoordinates(grabMode) : rkp.getCoordinates(grabMode);
	}

	/**
	* Liefert alle fuer die Komponente moeglichen Qualifier.
	*/
	public String[] getPossibleQualifiers()
	{
		return (rk != null) ? rk.getPossibleQualifiers() : rkp.getPossibleQualifiers();
	}

	/**
	* Liefert die Groesse der Komponente.
	*/
	public Dimension getSize()
	{
		return (rk != null) ? rk.getSize() : rkp.getSize();
	}

	/**
	* Setzt Position und Groesse der Komponente.
	*/
	public void setBounds(int x, int y, int width, int height, String grabMode)
	{
		if (rk != null) rk.setBounds(x, y, width, height, grabMode); else rkp.setBounds(x, y, width, height, grabMode);
	}

	/**
	* Aktualisiert die Description mit der neuen Position.
	*/
	public void registerPosition(int x, int y, int width, int height, String grabMode)
	{
		if (rk != null) rk.registerPosition(x, y, width, height, grabMode); else rkp.registerPosition(x, y, width, height, grabMode);
	}

	/**
	* Liefert die Objektbeschreibung fuer Editoren; sie wird bei Bedarf erzeugt.
	*/
	public Editor_Description getDescription()
	{
		return (rk != null) ? rk.getDescription() : rkp.getDescription();
	}

	/**
	* Gibt an, ob die Objektbeschreibung schon existiert, ohne sie zu erzeugen.
	* (Der Konstruktor von Editor_Description fragt alle Beschreibungen
	* seines Typs ab; getDescription() wuerde dort endlos rekursiv.)
	*/
	public boolean hasDescription()
	{
		if (rk != null)
			return rk.desc != null;
		try
		{
			// das Feld des Panels ist privat
			java.lang.reflect.Field f = RechnerKomponentePanel.class.getDeclaredField("desc");
			f.setAccessible(true);
			return f.get(rkp) != null;
		}
		catch (ReflectiveOperationException e)
		{
			return false;
		}
	}

	/**
	* Liefert die Bezeichnungen der Komponente. Die einzige Bezeichnung
	* eines Panels wird dabei in ein Feld verpackt.
	*/
	public String[] getLabel()
	{
		if (rk != null)
			return rk.getLabel();
		String[] label = { rkp.getLabel() };
		return label;
	}

	/**
	* Setzt die Bezeichnungen der Komponente. Ein Panel erhaelt nur die erste.
	*/
	public void setLabel(String[] newLabels)
	{
		if (rk != null) rk.setLabel(newLabels); else rkp.setLabel((newLabels == null || newLabels.length == 0) ? null : newLabels[0]);
	}

	/**
	* Liefert den Komponententyp (Klassenname ohne Paketpraefix).
	*/
	public String getComponentType()
	{
		return (rk != null) ? rk.getComponentType() : rkp.getComponentType();
	}

	/**
	* Liefert das Rechner-Objekt, zu dem die Komponente gehoert.
	*/
	public Rechner getParent()
	{
		return (rk != null) ? rk.parent : rkp.parent;
	}

	/**
	* Setzt das (nicht serialisierte) Rechner-Objekt nach dem Laden neu.
	*/
	public void setParent(Rechner parent)
	{
		if (rk != null) rk.parent = parent; else rkp.parent = parent;
	}

	/**
	* Fuegt die Interaktionslistener und ResizePoints nach dem Laden wieder hinzu.
	*/
	public void addListeners()
	{
		if (rk != null) rk.addListeners(); else rkp.addListeners();
	}

	/**
	* Uebergibt die beim Serialisieren geloeschten Ressourcen an den Rechner.
	*/
	public void addRessources()
	{
		if (rk != null) rk.addRessources(); else rkp.addRessources();
	}

	/**
	* Setzt die ResizePoints der Komponente um.
	*/
	public void moveResizePoints()
	{
		if (rk != null) rk.moveResizePoints(); else rkp.moveResizePoints();
	}

	/**
	* Liefert die ResizePoints der Komponente (null ausserhalb der Entwurfszeit).
	*/
	public ResizePoint[] getResizePoints()
	{
		return (rk != null) ? rk.getResizePoints() : rkp.getResizePoints();
	}

	/**
	* Zeigt das Eigenschaftenfenster der Komponente an.
	*/
	public void showPropertiesWindow()
	{
		if (rk != null) rk.showPropertiesWindow(); else rkp.showPropertiesWindow();
	}

	/**
	* Meldet der Komponente das Schliessen ihres Eigenschaftenfensters.
	*/
	public void propertiesWindowCloseNotify()
	{
		if (rk != null) rk.propertiesWindowCloseNotify(); else rkp.propertiesWindowCloseNotify();
	}

	/**
	* Loescht die Komponente aus dem Rechner.
	*/
	public void dispose()
	{
		if (rk != null) rk.dispose(); else rkp.dispose();
	}

	/**
	* FUNKTIONALER BAUSTEIN: Liefert den Inhalt der Komponente.
	*/
	public int getValue()
	{
		return (rk != null) ? rk.getValue() : rkp.getValue();
	}

	/**
	* Liefert true, wenn die Komponente aktiviert ist.
	*/
	public boolean isActivated()
	{
		return (rk != null) ? rk.isActivated() : rkp.isActivated();
	}
}
