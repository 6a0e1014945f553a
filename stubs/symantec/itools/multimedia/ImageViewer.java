// Stand-in for the symantec.itools library class symantec.itools.multimedia.ImageViewer, written
// from its callers in this project.
package symantec.itools.multimedia;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyVetoException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Shows an image centred. Its preferred size is that of the image, or without an image the size
 * it was given.
 */
public class ImageViewer extends Canvas {
    protected Image image;

    /**
     * Loads the image at once. A null or unreadable URL leaves the viewer empty.
     */
    public void setURL(URL url) throws PropertyVetoException {
        try {
            image = ImageIO.read(url);
        } catch (Exception e) {
            image = null;
        }
        invalidate();
        repaint();
    }

    /**
     * Same as setURL.
     */
    public void setImageURL(URL url) throws PropertyVetoException {
        setURL(url);
    }

    public Dimension getPreferredSize() {
        if (image == null) {
            return getSize();
        }
        return new Dimension(image.getWidth(null), image.getHeight(null));
    }

    public void paint(Graphics g) {
        if (image != null) {
            Dimension d = getSize();
            g.drawImage(image, (d.width - image.getWidth(null)) / 2,
                        (d.height - image.getHeight(null)) / 2, this);
        }
    }
}
