package talrolin.baukasten;

import java.awt.Point;
import java.io.Serializable;

/**
Ast eines Busses (SimpleBus). Er beginnt an einem Punkt des Stammes und
läuft über bis zu vier weitere achsenparallele Teilstrecken.
*/

public class SimpleEdge
implements Serializable
{

	private String label;							// Name des Astes, zugleich Anschlussname
	private int[] legs;								// Paare (dx, dy); das erste führt vom Busanfang zum Abzweig
	int flags;										// SimpleBus.WITH_GATES, SimpleBus.WITH_SOLDER_DOTS
	Connection connection;							// angeschlossene Komponente oder null


	/**
	* Konstruktor.
	*
	* @param label Name des Astes
	* @param legs Paare (dx, dy), relativ und fortlaufend ab dem Busanfang
	* @param flags Flags des Astes
	*/
	SimpleEdge(String label, int[] legs, int flags)
	{
		this.label = label;
		this.legs = legs;
		this.flags = flags;
	}

	/**
	* Liefert den Namen des Astes.
	*/
	public String getLabel()
	{
		return label;
	}

	/**
	* Liefert die Flags des Astes (SimpleBus.WITH_GATES, SimpleBus.WITH_SOLDER_DOTS).
	*/
	public int getFlags()
	{
		return flags;
	}

	/**
	* Berechnet die Knickpunkte des Astes: zuerst den Abzweig am Stamm,
	* zuletzt das Ende.
	*
	* @param start Anfang des Busses
	*/
	Point[] getPoints(Point start)
	{
		Point[] p = new Point[legs.length / 2];
		int x = start.x, y = start.y;
		for (int i = 0; i < p.length; i++)
		{
			x += legs[2*i];
			y += legs[2*i + 1];
			p[i] = new Point(x, y);
		}
		return p;
	}
}
