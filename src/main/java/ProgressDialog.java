/*
 * Progress dialog on top of the library's DialogBox, with a progress bar and an optional button
 * stored in okButton. The shorter constructors fill in defaults down to the four-argument one:
 * modal, title "Progress" and button label "Cancel". The bar exists only after addNotify, so
 * setProgress calls made before the peer is created are ignored.
 */
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.beans.PropertyVetoException;

import symantec.itools.awt.util.ProgressBar;
import symantec.itools.awt.util.dialog.DialogBox;

public class ProgressDialog extends DialogBox {
	ProgressBar bar ;
	public ProgressDialog(final Frame parent, final String title, final String cancelLabel, final boolean modal) {
		super(parent, title, modal);
		// A null label leaves the dialog without a button.
		if (cancelLabel != null) {
			okButton = new Button(cancelLabel);
			okButton.reshape(insets().left + 178,
							 insets().top + 22,
							 47, 29);
			this.add(okButton);
		}
		
	}
	public ProgressDialog(final Frame parent) {
		this(parent, true);
	}
	
	public ProgressDialog(final Frame parent, final boolean modal) {
		this(parent, "Progress", modal);
	}

	public ProgressDialog(Frame parent, String title, boolean modal) {
		this(parent, title, "Cancel", modal);
	}
	
	public void setProgress(int progr)  {
		if (bar != null) {
			try {
				// A veto from the bar is ignored, leaving its previous value.
				bar.updateProgress(progr);
			} catch (PropertyVetoException ex) {}
		}
	}
	
	/**
	 * Size and bar are set once the peer exists, since insets are only then known; 270 by 73
	 * pixels inside the insets.
	 */
	public void addNotify() {
		super.addNotify();
		setLayout(new FlowLayout());
		resize (insets().left + insets().right + 270,
				insets().top  + insets().bottom + 73);
		
		bar = new ProgressBar();
		bar.reshape(insets().left + 52,
					insets().top  + 25,
					121, 23);
		this.add(bar);
	}
}
