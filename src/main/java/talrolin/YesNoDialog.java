/*
 * Shows a modal-capable yes/no confirmation dialog, centred on its parent frame, and records the
 * user's choice in answerIsYes. The components are built in addNotify, after the native peer
 * exists. One Answer listener serves both buttons, and a Window adapter handles the close box;
 * both only hide the dialog, so the caller reads answerIsYes after show returns and can reuse the
 * instance.
 */
package talrolin;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import symantec.itools.awt.WrappingLabel;
import symantec.itools.multimedia.ImageViewer;

public class YesNoDialog extends Dialog {
	WrappingLabel messageLabel;
	ImageViewer dialogSymbol;
	Panel buttonPanel;
	Button buttonYes;
	Button buttonNo;
	/** True once "Ja" closed the dialog; "Nein" and the close box leave it false. */
	public boolean answerIsYes;

	static class Answer implements ActionListener {
		private YesNoDialog dialog;

		public void actionPerformed(ActionEvent event) {
			// The source comparison decides the answer, so any button other than buttonYes that
			// shares this listener counts as no.
			dialog.answerIsYes = event.getSource() == dialog.buttonYes;
			dialog.hide();
		}

		Answer(YesNoDialog dialog) {
			this.dialog = dialog;
		}
	}

	static class Window extends WindowAdapter {
		private YesNoDialog dialog;

		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			// Reacts only to events from the dialog it was built for.
			if (object == dialog) {
				dialog.Dialog1_WindowClosing(event);
			}
		}

		Window(YesNoDialog dialog) {
			this.dialog = dialog;
			this.dialog = dialog;
		}
	}

	/**
	 * Closing the window answers no and only hides the dialog, so it can be shown again.
	 */
	void Dialog1_WindowClosing(WindowEvent event) {
		answerIsYes = false;
		hide();
	}

	public YesNoDialog(Frame parent, boolean modal) {
		super(parent, modal);
	}

	public YesNoDialog(Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}

	public void addNotify() {
		// insets() returns the real border sizes only once the peer exists, so every size below is
		// computed after super.addNotify.
		super.addNotify();

		GridBagLayout gridBagLayout = new GridBagLayout();
		this.setLayout(gridBagLayout);
		this.setVisible(false);
		// The client area is 287 by 117 pixels, with the borders added on top.
		this.setSize(
				insets().left + insets().right + 287,
				insets().top + insets().bottom + 117);
		this.setFont(new Font("Helvetica", Font.PLAIN, 12));
		this.setBackground(Color.lightGray);

		messageLabel = new WrappingLabel();
		try {
			messageLabel.setText(
				"Alles wird gelöscht. Wollen Sie das wirklich tun?");
		} catch (java.beans.PropertyVetoException e) {}
		// GridBagLayout reassigns bounds at layout time, so these setBounds values are only
		// initial positions.
		messageLabel.setBounds(insets().left + 62, insets().top + 10, 216, 65);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 20, 0, 10);
		((GridBagLayout) getLayout()).setConstraints(messageLabel, gbc);
		add(messageLabel);

		dialogSymbol = new ImageViewer();
		try {
			dialogSymbol.setImageURL(
					new java.net.URL(
							"file:///G:/Java/Source/RBK11/Bilder/achtung_ausrufezeichen.gif"));
		} catch (java.beans.PropertyVetoException
			| java.net.MalformedURLException
		e) {
		}
		dialogSymbol.setBounds(insets().left + 10, insets().top + 21, 32, 32);
		dialogSymbol.setBackground(Color.lightGray);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0, 10, 0, 0);
		((GridBagLayout) getLayout()).setConstraints(dialogSymbol, gbc);
		add(dialogSymbol);

		buttonPanel = new Panel();
		// With a non-zero row count, GridLayout ignores the column count and puts both buttons in
		// one row with a 20-pixel gap.
		buttonPanel.setLayout(new GridLayout(1, 1, 20, 0));
		buttonPanel.setBounds(
				insets().left + 10,
				insets().top + 85,
				268,
				23);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 2;
		// A gridheight of 0 equals GridBagConstraints.REMAINDER, which makes the button panel the
		// last row.
		gbc.gridheight = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(10, 10, 10, 10);
		((GridBagLayout) getLayout()).setConstraints(buttonPanel, gbc);
		add(buttonPanel);

		buttonYes = new Button();
		buttonYes.setLabel("Ja");
		buttonYes.setBounds(0, 0, 124, 23);
		buttonPanel.add(buttonYes);
		buttonNo = new Button();
		buttonNo.setLabel("Nein");
		buttonNo.setBounds(144, 0, 124, 23);
		buttonPanel.add(buttonNo);
		Answer lAnswer = new Answer(this);
		buttonYes.addActionListener(lAnswer);
		buttonNo.addActionListener(lAnswer);

		// This title replaces any title passed to the three-argument constructor.
		setTitle("Löschen des Aufbaus");
		Window lWindow = new Window(this);
		addWindowListener(lWindow);
	}

	public synchronized void show() {
		// getParent() must be non-null here.
		Rectangle bounds = getParent().bounds();
		Rectangle abounds = bounds();
		// Centres the dialog on the parent; for example, a 300x130 dialog over an 800x600 parent
		// at (100,50) moves to (350,285), and a dialog larger than the parent gets a smaller
		// coordinate than the parent's.
		move(
			bounds.x + (bounds.width - abounds.width) / 2,
			bounds.y + (bounds.height - abounds.height) / 2
		);
		super.show();
	}
}
