// Stand-in for the geo.emblaze library bean geo.emblaze.Emblaze20, written from its BeanInfo.
package geo.emblaze;

import java.awt.Panel;

/**
 * A player bean for the animation file at fileURL: start plays it, freeze holds it, unfreeze
 * lets it go on. Holds the properties and state its BeanInfo describes; fileURL is bound.
 */
public class Emblaze20 extends Panel {

    public String getFileURL() {
        return fileURL;
    }

    /** Sets the file and sends a PropertyChangeEvent "fileURL". */
    public void setFileURL(String fileURL) {
        String old = this.fileURL;
        this.fileURL = fileURL;
        firePropertyChange("fileURL", old, fileURL);
    }

    public void start() {
        playing = true;
    }

    public void freeze() {
        playing = false;
    }

    public void unfreeze() {
        playing = true;
    }

    private String fileURL;
    private boolean playing;
}
