/*
 * Frame that shows one image, the colour legend "Bilder/Legende_Farben.gif" resolved against the
 * owner's document base. The image sits in an ImageViewer in the frame's single GridBagLayout
 * cell, placed at 50,50 on screen.
 */
package talrolin.baukasten;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyVetoException;
import java.net.MalformedURLException;
import java.net.URL;

import symantec.itools.multimedia.ImageViewer;

public class ColorControl extends Frame {
    
    
    private Rechner parent;
    ImageViewer imageViewer1;

    public ColorControl(Rechner parent) {
        this.parent = parent;

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	setLayout(gridBagLayout1);

	setVisible(false);
        setSize(insets().left + insets().right + 357, insets().top + insets().bottom + 346);
        setBackground(Color.lightGray);
        imageViewer1 = new ImageViewer();
        imageViewer1.setBounds(insets().left + 10, insets().top + 10, 10, 10);
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // fill NONE keeps the viewer at its own size, centred in the cell.
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout)getLayout()).setConstraints(imageViewer1, gbc);
        
        add(imageViewer1);
        setTitle("Farblegende");
        // A malformed URL or a vetoed property is ignored, leaving the viewer without an image;
        // the frame is still built and placed.
        try {
            imageViewer1.setURL(new URL(parent.getDocumentBase(), "Bilder/Legende_Farben.gif"));
        } catch (MalformedURLException | PropertyVetoException me) {
            /* ignore */
        }
        setLocation(50,50);
        
    }

    
    /**
     * Builds the same frame through the one-argument constructor, then replaces its "Farblegende"
     * title.
     */
    public ColorControl(String title, Rechner parent) {
	
	this(parent);
	setTitle(title);
    
}

    public boolean handleEvent(Event evt) {
	
	// A close request hides the window so it can be shown again later.
	if (evt.id == Event.WINDOW_DESTROY) {
	    setVisible(false);
	    return true;
    }
	return super.handleEvent(evt);

}
    



}
