package talrolin.baukasten;

import java.awt.Point;

/**
* Objekt, das die in einem Objekt der Klasse
* <code>Editor_PropertiesSimpleEdge</code> festgelegten Parameter zur
* Evaluierung der absoluten Koordinaten einer <code>SimpleEdge</code>
* speichert.
* <p>
* Die Koordinaten einer Kante im Netzbaustein werden relativ zu den 
* Anfangs- und Endpunkten der Bausteine und Punkte gespeichert, welche 
* die Kante verbinden. Die <i>x</i>-Koordinate des linken Endpunktes und die
* <i>y</i>-Koordinate des unteren Endpunktes des Netzbausteins werden
* mit <i>busDeltaX</i> bzw. <i>busDeltaY</i> bezeichnet.
* 
* <p><IMG border="0" src="Editor_DescriptionSimpleEdge.jpg">
* 
*/

public class Editor_DescriptionSimpleEdge extends Editor_Description 
{

	
	/**
	* Anzahl der Koordinaten. Diese ist fest auf <code>5</code> gesetzt.
	*/
	public static final int NUMBER_OF_COORDINATES=5;
	
	private Editor_DescriptionSimpleBus parent;
	
	
	/**
	* Konstruktor der Klasse
	* <code>Editor_DescriptionSimpleEdge</code>.
	* @param parent der Netzbaustein an dem die Kante angebracht ist
	*/
	public Editor_DescriptionSimpleEdge(Editor_DescriptionSimpleBus parent)
	{
		super(NUMBER_OF_COORDINATES);
		this.parent=parent;
	}
    
    
	/**
	* Berechnet die Koordinate eines gegebenen Index. Die Koordinaten werden
	* wie in der Klassenbeschreibung angegeben gespeichert.
	* @param i Index der zu berechnenden Koordinate
	* @return die Koordinate des Indexes <code>i</code>
	*/

	public int evaluate(int i)
	{
		int retVal=0;
		Point p=null;
		Point parentStart=null;
		
		// falscher index
		if (i<0 || i>=NUMBER_OF_COORDINATES)
			i=0;

		// wenn a-konstante notwendig
		if (!isConstantOnly[i])
		{
			// evaluiere verankerungspunkte
			p=source[i].getCoordinates(sourceQualifier[i]);
			// This is reached only for anchored coordinates. For constant-only indices p stays
			// null, so every case must test isConstantOnly before reading p.
			parentStart=new Point(parent.evaluateX(),parent.evaluateY());
			
			// wenn der parent-bus vertikal, so berechne "gedreht"
			if (!parent.isHorizontalBus())
			{
				// A vertical bus swaps x and y of both points, so the same formulas measure "x"
				// along the bus and "y" across it in either orientation.
				p=new Point(p.y,p.x);
				parentStart=new Point(parentStart.y,parentStart.x);
			}
		}

		// berechne den wert entsprechend des indexes	
		switch (i)
		{
			// start x
			case 0:
				if (isConstantOnly[0])
					retVal=constant[0];
				else
					retVal=p.x-parentStart.x+constant[0];
				break;
				
			// start y
			case 1:
				if (isConstantOnly[1])
					retVal=constant[1];
				else
					retVal=p.y-parentStart.y+constant[1];
				break;
				
			// end x
			case 2:
				// End x is stored relative to start x (index 0). For example, anchor x 120, bus
				// start x 100, constant 5 and start x 10 give 120-100+5-10 = 15.
				if (isConstantOnly[2])
					retVal=constant[2];
				else
					retVal=p.x-parentStart.x+constant[2]-evaluate(i-2);
				break;
			
			// end y
			case 3:
				if (isConstantOnly[3])
					retVal=constant[3];
				else
					retVal=p.y-parentStart.y+constant[3]-evaluate(i-2);
				break;

			// mitten-x
			case 4:
				// Mid x is relative to end x (index 2) and end y to start y (index 1). The index
				// drops by two on each step, so the recursion ends.
				if (isConstantOnly[4])
					retVal=constant[4];
				else
					retVal=p.x-parentStart.x+constant[4]-evaluate(i-2);
				break;
				
		}

		// gib wert zurück
		return retVal;
	}

}
