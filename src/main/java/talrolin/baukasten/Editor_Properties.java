package talrolin.baukasten;

import java.awt.Frame;

/**
    Abstrakte Klasse für den Fenstertyp, aus dem der Benutzer 
    die Eigenschaften von Bausteinen festlegen kann.

*/
public abstract class Editor_Properties extends Frame
{
    
}
