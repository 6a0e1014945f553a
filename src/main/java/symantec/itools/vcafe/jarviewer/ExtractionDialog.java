/*
 * Builds an AWT dialog for picking an extraction folder and options, then reports whether the user
 * confirmed. The constructor places every component at fixed coordinates under a null layout,
 * wires the buttons and window close to handlers, and replaces the tree's placeholder items with
 * the subdirectories of the filesystem root. When the peer is created, addNotify shifts the
 * top-level components by the window insets once, and show centers the dialog over its parent.
 * Callers read shouldExtract after the dialog closes: Extract sets it true, while Cancel and
 * closing the window leave it false.
 */
package symantec.itools.vcafe.jarviewer;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.net.MalformedURLException;

import symantec.itools.awt.BorderPanel;
import symantec.itools.awt.ImageButton;
import symantec.itools.awt.RadioButtonGroupPanel;
import symantec.itools.awt.TreeView;
import symantec.itools.net.RelativeURL;

public class ExtractionDialog extends Dialog
{
	/**
	 * Set once addNotify has resized the dialog and shifted its components, so a later peer
	 * creation does not shift them a second time.
	 */
	boolean fComponentsAdjusted = false;

	public ExtractionDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		setLayout(null);
		setVisible(false);
		setSize(insets().left + insets().right + 635, insets().top + insets().bottom + 263);
		setBackground(new Color(12632256));
		label1 = new Label("Extract To:");
		label1.setBounds(insets().left + 12, insets().top + 12, 100, 24);
		add(label1);
		buttonExtract = new Button();
		buttonExtract.setActionCommand("button");
		buttonExtract.setLabel("Extract");
		buttonExtract.setBounds(insets().left + 552, insets().top + 12, 72, 24);
		buttonExtract.setBackground(new Color(12632256));
		add(buttonExtract);
		buttonCancel = new Button();
		buttonCancel.setActionCommand("button");
		buttonCancel.setLabel("Cancel");
		buttonCancel.setBounds(insets().left + 552, insets().top + 48, 72, 24);
		buttonCancel.setBackground(new Color(12632256));
		add(buttonCancel);
		buttonNewFolder = new Button();
		buttonNewFolder.setActionCommand("button");
		buttonNewFolder.setLabel("New Folder");
		buttonNewFolder.setBounds(insets().left + 552, insets().top + 228, 72, 24);
		buttonNewFolder.setBackground(new Color(12632256));
		add(buttonNewFolder);
		textFieldExtractionFolder = new TextField();
		textFieldExtractionFolder.setBounds(insets().left + 12, insets().top + 36, 216, 24);
		add(textFieldExtractionFolder);
		treeViewFolders = new TreeView();
		treeViewFolders.setLayout(null);
		String[] __treeViewFolderStrings = new String[4];
		__treeViewFolderStrings[0] = new String("fdsafdsa");
		__treeViewFolderStrings[1] = new String("fdsa");
		__treeViewFolderStrings[2] = new String("3");
		__treeViewFolderStrings[3] = new String("4");
		// Placeholder items only; fillTreeView at the end of the constructor replaces them when
		// the root can be listed.
		treeViewFolders.setTreeStructure(__treeViewFolderStrings);
		treeViewFolders.setBounds(insets().left + 288, insets().top + 36, 252, 216);
		treeViewFolders.setBackground(new Color(16777215));
		add(treeViewFolders);
		label2 = new Label("Extract To:");
		label2.setBounds(insets().left + 12, insets().top + 12, 100, 24);
		add(label2);
		label3 = new Label("Folders/Drives");
		label3.setBounds(insets().left + 288, insets().top + 12, 100, 24);
		add(label3);

		checkboxOverwriteFiles = new Checkbox("Overwrite Existing Files");
		checkboxOverwriteFiles.setBounds(insets().left + 24, insets().top + 168, 216, 24);
		add(checkboxOverwriteFiles);
		checkboxOverwriteFiles.setState(true);

		borderPanel1  = new BorderPanel();
		try
		{
			borderPanel1.setBevelStyle(0);
		}
		catch (PropertyVetoException pve)
		{
		}
		try
		{
			borderPanel1.setLabel("Files to Extract");
		}
		catch (PropertyVetoException pve)
		{
		}
		try
		{
			borderPanel1.setAlignStyle(0);
		}
		catch (PropertyVetoException pve)
		{
		}
		borderPanel1.setLayout(null);
		borderPanel1.setBounds(insets().left + 0, insets().top + 72, 276, 84);
		add(borderPanel1);

		radioButtonGroupPanel1 = new RadioButtonGroupPanel();
		try
		{
			radioButtonGroupPanel1.setSelectedRadioButtonIndex(0);
		}
		catch (PropertyVetoException pve)
		{
		}

		radioButtonGroupPanel1.setLayout(null);
		// Coordinates here and for the two radio checkboxes are relative to their containing
		// panel, so they take no insets; addNotify only moves the dialog's direct children.
		radioButtonGroupPanel1.setBounds(2, -3, 204, 48);
		borderPanel1.add(radioButtonGroupPanel1);

		radioButtonSelectectFiles = new Checkbox("Selected Files");
		radioButtonSelectectFiles.setBounds(12, 0, 108, 23);
		radioButtonGroupPanel1.add(radioButtonSelectectFiles);
		radioButtonSelectectFiles.setState(true);
			
		radioButtonAllFiles = new Checkbox("All Files");
		radioButtonAllFiles.setBounds(12, 24, 73, 23);
		radioButtonGroupPanel1.add(radioButtonAllFiles);

		imageButtonSyncTree = new ImageButton();
		try
		{
			imageButtonSyncTree.setImageURL(RelativeURL.getURL("Images/buttonPointer.gif"));
		}
		catch (MalformedURLException me) {}
		catch (PropertyVetoException pve) {}
		imageButtonSyncTree.setBounds(insets().left + 240, insets().top + 36, 24, 24);
		add(imageButtonSyncTree);
		setTitle("Extract");
		addWindowListener(new SymWindow(this));

		SymAction aSymAction = new SymAction();
		imageButtonSyncTree.addActionListener(aSymAction);
		buttonCancel.addActionListener(aSymAction);
		buttonExtract.addActionListener(aSymAction);

		// Runs after treeViewFolders exists, since fillTreeView writes into it.
		fillTreeView("/");
	}

	public void addNotify()
	{
		// The size is read before the peer exists, so the resize below adds the real insets to the
		// size requested in the constructor.
		Dimension size = getSize();

		super.addNotify();

		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(insets().left + insets().right + size.width, insets().top + insets().bottom + size.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			// Every direct child is moved down and right by the insets, e.g. with a left inset of
			// 4 a component at x 12 ends at x 16.
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	Label label1;
	Button buttonExtract;
	Button buttonCancel;
	Button buttonNewFolder;
	TextField textFieldExtractionFolder;
	TreeView treeViewFolders;
	Label label2;
	Label label3;
	Checkbox checkboxOverwriteFiles;
	BorderPanel borderPanel1;
	RadioButtonGroupPanel radioButtonGroupPanel1;
	Checkbox radioButtonSelectectFiles;
	Checkbox radioButtonAllFiles;
	ImageButton imageButtonSyncTree;

	public ExtractionDialog(Frame parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}

	public synchronized void show()
	{
		// Center dialog over parenting frame
		Rectangle parentRect = getParent().bounds();
		Rectangle dialogRect = bounds();
		move(parentRect.x + (parentRect.width - dialogRect.width) / 2, parentRect.y + (parentRect.height - dialogRect.height) / 2);

		super.show();
	}

	/**
	 * Static adapter holding an explicit reference to the dialog; it forwards only closing events
	 * whose source is that dialog.
	 */
	static class SymWindow extends WindowAdapter
	{
		// Called when the main window is closed
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == dialog)
				dialog.Dialog1_WindowClosing(event);
		}

		private ExtractionDialog dialog;

		SymWindow(ExtractionDialog adaptee)
		{
			dialog = adaptee;
		}
	}

	/**
	 * Hides rather than disposes, leaving shouldExtract unchanged so a close counts as not
	 * extracting.
	 */
	void Dialog1_WindowClosing(WindowEvent event)
	{
		hide();
	}

	/**
	 * Returns without changing the tree when the path does not exist or File.list returns null,
	 * which it does for a non-directory or an I/O error; otherwise the names passed by
	 * DirectoryFilter become the tree items.
	 */
	void fillTreeView(String folderPath)
	{
		File file = new File(folderPath);
		if (!file.exists())
			return;

		String[] subDirArray = file.list(new DirectoryFilter());
		if (subDirArray == null)
			return;
		treeViewFolders.setTreeStructure(subDirArray);
	}

	/**
	 * Inner (non-static) class so it can compare event sources against the dialog's own button
	 * fields; sources other than the three registered buttons are ignored.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == imageButtonSyncTree)
				imageButton1_actionPerformed(event);
			else if (object == buttonCancel)
				buttonCancel_Action(event);
			else if (object == buttonExtract)
				buttonExtract_Action(event);
		}
	}

	void imageButton1_actionPerformed(ActionEvent event)
	{
		// Only repaints the tree; it does not refill it from the folder text.
		treeViewFolders.repaint();
	}

	/**
	 * Stays false unless buttonExtract_Action runs, so callers can treat any other way of closing
	 * as a cancel.
	 */
	public boolean shouldExtract = false;

	void buttonCancel_Action(ActionEvent event)
	{
		dispose();
	}

	void buttonExtract_Action(ActionEvent event)
	{
		// Set before dispose so the flag is already true by the time the window is released and
		// the caller checks it.
		shouldExtract = true;
		dispose();
	}
}
