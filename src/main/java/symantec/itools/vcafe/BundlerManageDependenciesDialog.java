/*
 * Shows a dialog in which the user moves manifest entries between an excluded and an included
 * depends-on list, then confirms or cancels. The caller fills both lists with calculateLists,
 * which also builds a name-to-entry table, _entries. Selected rows move through moveRows, which
 * can be started by the arrow buttons, by a list's action event or by releasing Delete in a list.
 * moveRows reads each row's name, looks up the entry in _entries and adds it to the other list. OK
 * rewrites _included and _excluded from the visible lists and sets _ok, so the caller reads isOk
 * and then the two getters once the dialog closes.
 */
package symantec.itools.vcafe;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.awt.BorderPanel;
import symantec.itools.awt.ImageButton;
import symantec.itools.awt.util.dialog.DialogBox;

/**
 * Expected order of use: construct, call calculateLists, show the dialog, then read isOk,
 * getIncluded and getExcluded after it is dismissed.
 */
public class BundlerManageDependenciesDialog extends DialogBox
{
  /**
   * Becomes true only in the OK handler; it starts false and Cancel sets it false again.
   */
  private boolean _ok;

  // Note: includedMLst sits in the "Excluded" panel and excludedMLst in the "Included" panel,
  // so each list's action is routed to the handler that moves rows out of it.
  class SymAction implements java.awt.event.ActionListener
  {
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
      Object object = event.getSource();
      if (object == includedMLst)
        excludedMLstActionPerformed(event);
      else if (object == excludedMLst)
        includedMLstActionPerformed(event);
      else if (object == addBtn)
        addBtnActionPerformed(event);
      else if (object == removeBtn)
        removeBtnActionPerformed(event);
      else if (object == okBtn)
        okBtnActionPerformed(event);
      else if (object == cancelBtn)
        cancelBtnActionPerformed(event);
    }
  }

  class SymItem implements java.awt.event.ItemListener
  {
    public void itemStateChanged(java.awt.event.ItemEvent event)
    {
      Object object = event.getSource();
      if (object == includedMLst)
        includedMLstItemStateChanged(event);
      else if (object == excludedMLst)
        excludedMLstItemStateChanged(event);
    }
  }

  /**
   * Before OK it holds the BundlerManifestEntry objects added by calculateLists; after OK it holds
   * strings taken from excludedMLst, the list in the "Included" panel.
   */
  private Vector _included;
  /**
   * Mirrors _included: entries from calculateLists, or after OK strings from includedMLst, the
   * list in the "Excluded" panel.
   */
  private Vector _excluded;
  /**
   * Maps each entry's getName() to the entry, so moveRows can turn a row's name cell back into the
   * entry object.
   */
  private Hashtable _entries;

  /** Creates a new BundlerManageDependenciesDialog window. */
  public BundlerManageDependenciesDialog(Frame parent, String title) {
    // The three-argument constructor leaves the title empty, so this constructor restores it.
    this(parent, title, true);
    setTitle(title);
    okBtn.setEnabled(true);
    cancelBtn.setEnabled(true);
  }


  public BundlerManageDependenciesDialog(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
	_included = new Vector();
	_excluded = new Vector();
    //{{INIT_CONTROLS
    setLayout(new BorderLayout(0,0));
    setVisible(false);
    // The fixed size assumes a 516 by 489 client area; addNotify grows it again once the real
    // insets are known.
    setSize(insets().left + insets().right + 516,insets().top + insets().bottom + 489);
    setBackground(Color.lightGray);
    listPanel = new BorderPanel();
    try { listPanel.setBevelStyle(3); } catch (java.beans.PropertyVetoException e) {}
    GridBagLayout gridBagLayout;
    gridBagLayout = new GridBagLayout();
    listPanel.setLayout(gridBagLayout);
    listPanel.setBounds(insets().left,insets().top,516,459);
    add("Center",listPanel);
    excludedPanel = new BorderPanel();
    try { excludedPanel.setBevelStyle(3); } catch (java.beans.PropertyVetoException e) {}
    try { excludedPanel.setIPadBottom(0); } catch (java.beans.PropertyVetoException e) {}
    try { excludedPanel.setLabel("Excluded Depends-On"); } catch (java.beans.PropertyVetoException e) {}
    try { excludedPanel.setIPadSides(0); } catch (java.beans.PropertyVetoException e) {}
    try { excludedPanel.setPaddingRight(0); } catch (java.beans.PropertyVetoException e) {}
    try { excludedPanel.setPaddingBottom(0); } catch (java.beans.PropertyVetoException e) {}
    try { excludedPanel.setPaddingTop(0); } catch (java.beans.PropertyVetoException e) {}
    try { excludedPanel.setIPadTop(0); } catch (java.beans.PropertyVetoException e) {}
    try { excludedPanel.setPaddingLeft(0); } catch (java.beans.PropertyVetoException e) {}
    try { excludedPanel.setAlignStyle(0); } catch (java.beans.PropertyVetoException e) {}
    gridBagLayout = new GridBagLayout();
    excludedPanel.setLayout(gridBagLayout);
    excludedPanel.setBounds(0,0,495,206);
    GridBagConstraints gbc;
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0,0,0,0);
    ((GridBagLayout)listPanel.getLayout()).setConstraints(excludedPanel, gbc);
    listPanel.add(excludedPanel);
    includedMLst = new BundlerManifestEntryMultiList();
    includedMLst.setBounds(0,0,494,190);
    includedMLst.setBackground(Color.white);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0,0,0,0);
    ((GridBagLayout)excludedPanel.getLayout()).setConstraints(includedMLst, gbc);
    excludedPanel.add(includedMLst);
    listActionPanel = new Panel();
    gridBagLayout = new GridBagLayout();
    listActionPanel.setLayout(gridBagLayout);
    listActionPanel.setBounds(0,206,495,20);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weightx = 1.0;
    // This tiny weight gives the button strip almost none of the extra height, so the two list
    // panels above and below it, each weighted 1.0, share the height equally.
    gbc.weighty = 0.0125;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0,0,0,0);
    ((GridBagLayout)listPanel.getLayout()).setConstraints(listActionPanel, gbc);
    listPanel.add(listActionPanel);
    removeBtn = new ImageButton();
    removeBtn.setBounds(487,7,6,6);
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(7,0,7,2);
    ((GridBagLayout)listActionPanel.getLayout()).setConstraints(removeBtn, gbc);
    listActionPanel.add(removeBtn);
    // Both arrow buttons start disabled and are enabled only by the item listeners or moveRows
    // once their source list has a selected row.
    removeBtn.setEnabled(false);
    addBtn = new ImageButton();
    addBtn.setBounds(480,7,6,6);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    // With weightx 1.0 and an EAST anchor, this cell takes all spare width and pushes addBtn
    // against removeBtn, so both sit at the right edge with add on the left.
    gbc.insets = new Insets(7,2,7,1);
    ((GridBagLayout)listActionPanel.getLayout()).setConstraints(addBtn, gbc);
    listActionPanel.add(addBtn);
    addBtn.setEnabled(false);
    includedPanel = new BorderPanel();
    try { includedPanel.setBevelStyle(3); } catch (java.beans.PropertyVetoException e) {}
    try { includedPanel.setIPadBottom(0); } catch (java.beans.PropertyVetoException e) {}
    try { includedPanel.setLabel("Included Depends-On"); } catch (java.beans.PropertyVetoException e) {}
    try { includedPanel.setIPadSides(0); } catch (java.beans.PropertyVetoException e) {}
    try { includedPanel.setPaddingRight(0); } catch (java.beans.PropertyVetoException e) {}
    try { includedPanel.setPaddingBottom(0); } catch (java.beans.PropertyVetoException e) {}
    try { includedPanel.setPaddingTop(0); } catch (java.beans.PropertyVetoException e) {}
    try { includedPanel.setIPadTop(0); } catch (java.beans.PropertyVetoException e) {}
    try { includedPanel.setPaddingLeft(0); } catch (java.beans.PropertyVetoException e) {}
    try { includedPanel.setAlignStyle(0); } catch (java.beans.PropertyVetoException e) {}
    gridBagLayout = new GridBagLayout();
    includedPanel.setLayout(gridBagLayout);
    includedPanel.setBounds(0,226,495,206);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.SOUTH;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0,0,0,0);
    ((GridBagLayout)listPanel.getLayout()).setConstraints(includedPanel, gbc);
    listPanel.add(includedPanel);
    excludedMLst = new BundlerManifestEntryMultiList();
    excludedMLst.setBounds(0,0,494,190);
    excludedMLst.setBackground(Color.white);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0,0,0,0);
    ((GridBagLayout)includedPanel.getLayout()).setConstraints(excludedMLst, gbc);
    includedPanel.add(excludedMLst);
    actionPanel = new Panel();
    gridBagLayout = new GridBagLayout();
    actionPanel.setLayout(gridBagLayout);
    actionPanel.setBounds(insets().left,insets().top + 459,516,30);
    add("South",actionPanel);
    okBtn = new Button();
    okBtn.setLabel("    OK    ");
    okBtn.setBounds(392,0,55,23);
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,0,7,2);
    ((GridBagLayout)actionPanel.getLayout()).setConstraints(okBtn, gbc);
    actionPanel.add(okBtn);
    okBtn.setEnabled(true);
    cancelBtn = new Button();
    cancelBtn.setLabel("Cancel");
    cancelBtn.setBounds(451,0,53,23);
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,2,7,12);
    ((GridBagLayout)actionPanel.getLayout()).setConstraints(cancelBtn, gbc);
    actionPanel.add(cancelBtn);
    cancelBtn.setEnabled(true);
    setTitle("");
    //}}

    //{{REGISTER_LISTENERS
    SymAction lSymAction = new SymAction();
    includedMLst.addActionListener(lSymAction);
    excludedMLst.addActionListener(lSymAction);
    addBtn.addActionListener(lSymAction);
    removeBtn.addActionListener(lSymAction);
    okBtn.addActionListener(lSymAction);
    cancelBtn.addActionListener(lSymAction);
    SymItem lSymItem = new SymItem();
    includedMLst.addItemListener(lSymItem);
    excludedMLst.addItemListener(lSymItem);
    SymMouse aSymMouse = new SymMouse(this);
    includedMLst.addMouseListener(aSymMouse);
    excludedMLst.addMouseListener(aSymMouse);
    addBtn.addMouseListener(aSymMouse);
    removeBtn.addMouseListener(aSymMouse);
    SymKey aSymKey = new SymKey(this);
    includedMLst.addKeyListener(aSymKey);
    excludedMLst.addKeyListener(aSymKey);
    addKeyListener(aSymKey);
    //}}

    try{
      // removeBtn moves rows from the lower list (excludedMLst, gridy 2) into the upper one
      // (includedMLst, gridy 0), so it gets the upward image; addBtn gets the downward one.
      removeBtn.setImageURL(getClass().getResource("BundlerUp.gif"));
    }catch(PropertyVetoException e){
    }
    try{
      addBtn.setImageURL(getClass().getResource("BundlerDown.gif"));
    }catch(PropertyVetoException e){
    }
  }

  public BundlerManageDependenciesDialog(Frame parent) {
    this(parent, "", true);
  }

  public BundlerManageDependenciesDialog(Frame parent, boolean modal) {
    this(parent, "", modal);
  }

  //{{DECLARE_CONTROLS
  BorderPanel listPanel;
  BorderPanel excludedPanel;
  BundlerManifestEntryMultiList includedMLst;
  Panel listActionPanel;
  ImageButton removeBtn;
  ImageButton addBtn;
  BorderPanel includedPanel;
  BundlerManifestEntryMultiList excludedMLst;
  Panel actionPanel;
  Button okBtn;
  Button cancelBtn;
  //}}

  /** Overridden so we can adjust component placement for the dialog insets. */
  public void addNotify() {
    // The size is read before super.addNotify because AWT reports real insets only after the peer
    // is created.
    Dimension d = getSize();
    super.addNotify();
    // The flag keeps a second addNotify call from growing the dialog and shifting every component
    // by the insets once more.
    if (fComponentsAdjusted) {
      return;
    }
    // Adjust components according to the insets
    setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
    Component components[] = getComponents();
    Point p;
    for (int i = 0; i < components.length; i++)
    {
      p = components[i].getLocation();
      // Child locations were set as if the insets were zero, so each one is moved by the left and
      // top insets.
      p.translate(insets().left, insets().top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }

  boolean fComponentsAdjusted = false;

  void excludedMLstActionPerformed(java.awt.event.ActionEvent event)
  {
	moveRows(includedMLst, excludedMLst, addBtn, removeBtn);
  }

  void includedMLstActionPerformed(java.awt.event.ActionEvent event)
  {
	moveRows(excludedMLst, includedMLst, removeBtn, addBtn);
  }

  /**
   * Moves the selected rows of the upper list, in the "Excluded" panel, down into the lower list
   * in the "Included" panel.
   */
  void addBtnActionPerformed(java.awt.event.ActionEvent event)
  {
	moveRows(includedMLst, excludedMLst, addBtn , removeBtn);
  }

  /**
   * Moves the selected rows of the lower list, in the "Included" panel, up into the upper
   * "Excluded" list.
   */
  void removeBtnActionPerformed(java.awt.event.ActionEvent event)
  {
	moveRows(excludedMLst, includedMLst, removeBtn, addBtn);
  }

  void okBtnActionPerformed(java.awt.event.ActionEvent event)
  {
	String[] data;
	String aStr;

	// lets repopulate the Included vector
	_included.removeAllElements();
	// excludedMLst is the list shown under "Included Depends-On", so its rows become the included
	// set.
	data = excludedMLst.getListItems();
	for (int i = 0; i < data.length; i++) {
	  aStr = data[i];
	  // Keeps only the text after the last ';'; for example "a;b;c" becomes "c". A string without
	  // ';' gives lastIndexOf -1 and is kept whole from index 0.
	  aStr = aStr.substring(aStr.lastIndexOf(';') + 1, aStr.length());
	  _included.addElement(aStr);
	}
	// lets repopulate the Excluded vector
	_excluded.removeAllElements();
	data = includedMLst.getListItems();
	for (int i = 0; i < data.length; i++) {
	  aStr = data[i];
	  aStr = aStr.substring(aStr.lastIndexOf(';') + 1, aStr.length());
	  _excluded.addElement(aStr);
	}
	// _ok is set before the dialog is hidden and disposed, so the caller sees it as soon as a
	// modal show returns.
	_ok = true;
    setVisible(false);
	dispose();
  }

  void cancelBtnActionPerformed(java.awt.event.ActionEvent event)
  {
	// On Cancel, _included and _excluded keep the entry objects put there by calculateLists.
	_ok = false;
    setVisible(false);
	dispose();
  }

  /**
   * Every value in both tables must be a BundlerManifestEntry, or the cast fails. The table
   * enumeration order decides the order of rows shown in each list.
   */
  void calculateLists(Hashtable included, Hashtable excluded) {
	BundlerManifestEntry				entry;
	BundlerManifestEntry				entries[];
	Enumeration							e;


	// Included entries are stored first and excluded ones after, so an excluded entry whose name
	// matches an included one replaces it in this lookup.
	_entries = new Hashtable();
	// Initialize the included data list
	e = included.elements();
	while (e.hasMoreElements()) {
	  entry = (BundlerManifestEntry)e.nextElement();
	  _included.addElement(entry);
	  _entries.put(entry.getName(), entry);
	}
	
	// copyInto needs an array of exactly the vector's size to pass to setListItems.
	entries = new BundlerManifestEntry[_included.size()];
	_included.copyInto(entries);
	// The included entries go into excludedMLst, which sits in the "Included" panel.
	excludedMLst.setListItems(entries);

	// Initialize the excluded data list
	e = excluded.elements();
	while (e.hasMoreElements()) {
	  entry = (BundlerManifestEntry)e.nextElement();
	  _excluded.addElement(entry);
	  _entries.put(entry.getName(), entry);
	}
	entries = new BundlerManifestEntry[_excluded.size()];
	_excluded.copyInto(entries);
	// The excluded entries go into includedMLst, which sits in the "Excluded" panel.
	includedMLst.setListItems(entries);
  }

  final Vector getIncluded() {
	return _included;
  }

  final Vector getExcluded() {
	return _excluded;
  }

  final boolean isOk() {
	return _ok;
  }

  /**
   * srcBtn is the button that moves rows out of srcMLst, and dstBtn is the one that moves rows out
   * of dstMLst; both are enabled again from the final selections.
   */
  void moveRows(BundlerManifestEntryMultiList srcMLst, BundlerManifestEntryMultiList dstMLst,
	  ImageButton srcBtn, ImageButton dstBtn) {
	String						name;
	int							rows[];
	int							row;

	rows = srcMLst.getSelectedRows();
	// With nothing selected, both lists and both buttons are left as they are.
	if (rows.length == 0) {
	  return;
	}

	for (int i = 0; i < rows.length; i++) {
	  row = rows[i];
	  // Column 5 holds the entry name used as the _entries key. The destination receives the entry
	  // object, not the row text.
	  name = srcMLst.getCellText(row, 5);
	  dstMLst.addListItem((BundlerManifestEntry)_entries.get(name));
	}

	// All selected rows are copied to the destination before any are removed, so the indices in
	// rows stay valid while copying.
	removeRows(srcMLst, rows);
	if (srcMLst.getNumberOfRows() > 0) {
	  // The row just above the first removed one is selected, or row 0 when the first removed row
	  // was 0; for example, removing rows {3,4} selects row 2.
	  row = rows[0] - 1;
	  srcMLst.setSelectedRow((row >= 0) ? row : 0);
	}

	srcBtn.setEnabled(srcMLst.getSelectedRows().length > 0);
	dstBtn.setEnabled(dstMLst.getSelectedRows().length > 0);
  }

  // Rows are removed one by one, so each later index shifts down by the number already removed.
  static void removeRows(BundlerManifestEntryMultiList src, int[] rows) {
	// Returns early so that rows[0] is never read from an empty array.
	if (rows.length == 0) {
	  return;
	}
	// The selection is cleared before the indices shift; moveRows sets a new one afterward.
	src.deselectAll();
	src.removeRow(rows[0]);
	for (int i = 1; i < rows.length; i++) {
	  // This relies on rows being in ascending order. For rows {2,5,6} the calls remove 2, then
	  // 5-1=4, then 6-2=4.
	  src.removeRow(rows[i] - i);
	}

  }

  void includedMLstItemStateChanged(java.awt.event.ItemEvent event)
  {
	// addBtn moves rows out of includedMLst, so it follows that list's selection.
	addBtn.setEnabled(includedMLst.getSelectedRows().length > 0);
  }

  void excludedMLstItemStateChanged(java.awt.event.ItemEvent event)
  {
	// removeBtn moves rows out of excludedMLst, so it follows that list's selection.
	removeBtn.setEnabled(excludedMLst.getSelectedRows().length > 0);
  }

  /**
   * It is static and holds an explicit dialog reference, so it dispatches through that reference
   * instead of the enclosing instance.
   */
  static class SymMouse extends java.awt.event.MouseAdapter
  {
    public void mouseExited(java.awt.event.MouseEvent event)
    {
      Object object = event.getSource();
      if (object == dialog.includedMLst)
        dialog.includedMLstMouseExited(event);
      else if (object == dialog.excludedMLst)
        dialog.excludedMLstMouseExited(event);
      else if (object == dialog.addBtn)
        dialog.addBtnMouseExited(event);
      else if (object == dialog.removeBtn)
        dialog.removeBtnMouseExited(event);
    }

    public void mouseEntered(java.awt.event.MouseEvent event)
    {
      Object object = event.getSource();
      if (object == dialog.includedMLst)
        dialog.includedMLstMouseEntered(event);
      else if (object == dialog.excludedMLst)
        dialog.excludedMLstMouseEntered(event);
      else if (object == dialog.addBtn)
        dialog.addBtnMouseEntered(event);
      else if (object == dialog.removeBtn)
        dialog.removeBtnMouseEntered(event);
    }
    private BundlerManageDependenciesDialog dialog;

    SymMouse(BundlerManageDependenciesDialog adaptee)
    {
      this.dialog = adaptee;
    }
  }

  /**
   * SymMouse forwards enter and exit events on the lists and arrow buttons to these bodies, which
   * are empty, so hovering changes nothing.
   */
  void includedMLstMouseEntered(java.awt.event.MouseEvent event)
  {
  }

  void includedMLstMouseExited(java.awt.event.MouseEvent event)
  {
  }

  void excludedMLstMouseEntered(java.awt.event.MouseEvent event)
  {
  }

  void excludedMLstMouseExited(java.awt.event.MouseEvent event)
  {
  }

  void addBtnMouseEntered(java.awt.event.MouseEvent event)
  {
  }

  void addBtnMouseExited(java.awt.event.MouseEvent event)
  {
  }

  void removeBtnMouseEntered(java.awt.event.MouseEvent event)
  {
  }

  void removeBtnMouseExited(java.awt.event.MouseEvent event)
  {
  }

  /**
   * It is registered on both lists and on the dialog itself, so a key released while the dialog
   * has focus reaches the third branch.
   */
  static class SymKey extends java.awt.event.KeyAdapter
  {
    public void keyReleased(java.awt.event.KeyEvent event)
    {
      Object object = event.getSource();
      if (object == dialog.includedMLst)
        dialog.includedMLstKeyReleased(event);
      else if (object == dialog.excludedMLst)
        dialog.excludedMLstKeyReleased(event);
      else if (object == dialog)
        dialog.bundlerManageDependenciesDialogKeyRelease(event);
    }
    private BundlerManageDependenciesDialog dialog;

    SymKey(BundlerManageDependenciesDialog adaptee)
    {
      this.dialog = adaptee;
    }
  }

  void includedMLstKeyReleased(java.awt.event.KeyEvent event)
  {
	// The released key's character is compared with VK_DELETE; on a match, the selected rows of
	// the upper list move down, just as with addBtn.
	if (event.getKeyChar() == event.VK_DELETE) {
	  moveRows(includedMLst, excludedMLst, addBtn, removeBtn);
	}	
  }

  void excludedMLstKeyReleased(java.awt.event.KeyEvent event)
  {
	// Delete in the lower list moves its selected rows up into the upper list, just as with
	// removeBtn.
	if (event.getKeyChar() == event.VK_DELETE) {
	  moveRows(excludedMLst, includedMLst, removeBtn, addBtn);
	}	
  }

  /**
   * Escape and Enter released on the dialog only print a word to standard output; neither one
   * closes the dialog or changes _ok.
   */
  void bundlerManageDependenciesDialogKeyRelease(java.awt.event.KeyEvent event)
  {
	if (event.getKeyChar() == event.VK_ESCAPE) {
	  System.out.println("Delete");
	}	
	else if (event.getKeyChar() == event.VK_ENTER) {
	  System.out.println("Enter");
	}
  }
}
