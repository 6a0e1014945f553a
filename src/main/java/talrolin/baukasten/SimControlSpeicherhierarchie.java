package talrolin.baukasten;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Steuerfenster der Speicherhierarchie: SimControl mit den Cache-Programmen
 * und einem Menue, das die Cache-Einstellungen, die Statistik und die
 * Farblegende ein- und ausblendet.
 */
public class SimControlSpeicherhierarchie extends SimControl implements ActionListener {

    Menu windowMenu; // Fenster
    MenuItem miCacheShow, miCacheHide; // Cache-Einstellungen
    MenuItem miStatShow, miStatHide; // Statistik
    MenuItem miColorShow, miColorHide; // Farblegende

    public SimControlSpeicherhierarchie(Speicherhierarchie parent) {
        super(parent);

        // Die Auswahl ordnet diese Namen schon den Cache-Programmen zu.
        progChoice.addItem("-----------------------------------");
        progChoice.addItem("Cachetest 1");
        progChoice.addItem("Cachetest 2");
        progChoice.addItem("Verdr\u00e4ngungstest");
        // Die Auswahl zeigt das Programm, mit dem die Speicherhierarchie startet.
        if (parent.PROGRAM.equalsIgnoreCase("bubblesort_s"))
            progChoice.select("Bubble Sort (gleiche Daten)");

        windowMenu = new Menu("Fenster");
        miCacheShow = addItem("Cache-Einstellungen zeigen");
        miCacheHide = addItem("Cache-Einstellungen ausblenden");
        windowMenu.addSeparator();
        miStatShow = addItem("Statistik zeigen");
        miStatHide = addItem("Statistik ausblenden");
        windowMenu.addSeparator();
        miColorShow = addItem("Farblegende zeigen");
        miColorHide = addItem("Farblegende ausblenden");
        menubar.add(windowMenu);
    }

    private MenuItem addItem(String label) {
        MenuItem mi = new MenuItem(label);
        mi.addActionListener(this);
        windowMenu.add(mi);
        return mi;
    }

    public void actionPerformed(ActionEvent e) {
        Object target = e.getSource();
        if (target == miCacheShow) {
            parent.showWindow("cachecontrol");
        } else if (target == miCacheHide) {
            parent.hideWindow("cachecontrol");
        } else if (target == miStatShow) {
            parent.showWindow("statinfo");
        } else if (target == miStatHide) {
            parent.hideWindow("statinfo");
        } else if (target == miColorShow) {
            // Die Farblegende wird erst bei Bedarf erzeugt.
            if (colorControl == null)
                colorControl = new ColorControl(parent);
            colorControl.show();
        } else if (target == miColorHide && colorControl != null) {
            colorControl.hide();
        }
    }
}
