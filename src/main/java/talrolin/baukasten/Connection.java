package talrolin.baukasten;

import java.io.Serializable;

/**
Verbindung einer Komponente zu einem Nachbarn. Der Typ gibt die Richtung an
(Rechner.IN, OUT, INOUT, ADDRESS_IN); Wert und Aktivierung werden beim
Nachbarn abgefragt.
*/

public class Connection
implements Serializable
{

	private RKWrapper neighbour;					// der Nachbar
	private int type;								// Art der Verbindung


	// Konstruktoren

	/**
	* @param rk der Nachbar
	* @param type Art der Verbindung
	*/
	public Connection(RechnerKomponente rk, int type)
	{
		this(rk.getWrapper(), type);
	}

	/**
	* @param rkp der Nachbar
	* @param type Art der Verbindung
	*/
	public Connection(RechnerKomponentePanel rkp, int type)
	{
		this(rkp.getWrapper(), type);
	}

	/**
	* @param neighbour der Nachbar
	* @param type Art der Verbindung
	*/
	public Connection(RKWrapper neighbour, int type)
	{
		this.neighbour = neighbour;
		this.type = type;
	}


	/**
	* Liefert die Art der Verbindung.
	*/
	public int getType()
	{
		return type;
	}

	/**
	* Liefert den Wert des Nachbarn.
	*/
	public int getValue()
	{
		return neighbour.getValue();
	}

	/**
	* Liefert true, wenn der Nachbar aktiviert ist.
	*/
	public boolean isActivated()
	{
		return neighbour.isActivated();
	}
}
