// Stand-in for the symantec.itools library class symantec.itools.awt.MultiList, written from its callers.
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

/**
 * A list of rows of text cells in columns under a row of headings, with a scrollbar on the
 * right. A row is given and returned as its cells joined with ';'.
 * <p>
 * A click on a row selects it (in multiple mode a click toggles it) and sends an ItemEvent; a
 * double click selects the row and sends an ActionEvent. Both events have the list as source.
 * Selecting from code sends no event.
 */
public class MultiList extends Panel implements ItemSelectable {

    /** Column widths in pixels; null while none are set (then the columns share the width). */
    protected int[] columnSizes;

    public MultiList() {
        super(new BorderLayout());
        setFont(new Font("Dialog", Font.PLAIN, 12));
        add("East", scrollbar);
        scrollbar.addAdjustmentListener(e -> repaint());
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void setHeadings(String[] headings) throws PropertyVetoException {
        this.headings = headings;
        repaint();
    }

    /** Sizes in pixels as strings; "0" hides a column, null clears the sizes. */
    public void setColumnSizes(String[] sizes) throws PropertyVetoException {
        if (sizes == null)
            columnSizes = null;
        else {
            columnSizes = new int[sizes.length];
            for (int i = 0; i < sizes.length; i++)
                columnSizes[i] = Integer.parseInt(sizes[i].trim());
        }
        repaint();
    }

    public void setMultipleMode(boolean multipleMode) throws PropertyVetoException {
        this.multipleMode = multipleMode;
    }

    /** Replaces all rows; each item holds the cells of one row, joined with ';'. */
    public void setListItems(String[] items) throws PropertyVetoException {
        rows.removeAllElements();
        for (int i = 0; i < items.length; i++)
            rows.addElement(new Row(items[i].split(";", -1), headings.length));
        changed();
    }

    /** All rows, each with its cells joined with ';'. */
    public String[] getListItems() {
        String[] items = new String[rows.size()];
        for (int i = 0; i < items.length; i++)
            items[i] = String.join(";", row(i).cells);
        return items;
    }

    public int getNumberOfRows() {
        return rows.size();
    }

    /**
     * Sets the text of a cell; a row at or past the end is appended. color is the text colour of
     * the cell, null for the list's foreground.
     */
    public void addCell(int row, int col, String text, Color color) {
        while (rows.size() <= row)
            rows.addElement(new Row(new String[0], headings.length));
        row(row).cells[col] = text;
        row(row).colors[col] = color;
        changed();
    }

    public String getCellText(int row, int col) {
        return row(row).cells[col];
    }

    /** The selected rows in ascending order. */
    public int[] getSelectedRows() {
        int count = 0;
        for (int i = 0; i < rows.size(); i++)
            if (row(i).selected)
                count++;
        int[] selected = new int[count];
        for (int i = 0, n = 0; i < rows.size(); i++)
            if (row(i).selected)
                selected[n++] = i;
        return selected;
    }

    /** Makes row the only selected row. */
    public void setSelectedRow(int row) {
        deselectAll();
        row(row).selected = true;
    }

    public void deselectAll() {
        for (int i = 0; i < rows.size(); i++)
            row(i).selected = false;
        repaint();
    }

    public void removeRow(int row) {
        rows.removeElementAt(row);
        changed();
    }

    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void addItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    /** ItemEvents need an ItemSelectable source: the selected rows, cells joined with ';'. */
    public Object[] getSelectedObjects() {
        int[] selected = getSelectedRows();
        Object[] items = new Object[selected.length];
        for (int i = 0; i < selected.length; i++)
            items[i] = String.join(";", row(selected[i]).cells);
        return items;
    }

    public void removeItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    public void doLayout() {
        super.doLayout();
        updateScrollbar();
    }

    public void paint(Graphics g) {
        int width = getSize().width - scrollbar.getSize().width;
        int x = 0;
        for (int c = 0; c < headings.length; x += columnWidth(c++, width)) {
            g.setColor(SystemColor.control);
            g.fill3DRect(x, 0, columnWidth(c, width), headingHeight(), true);
            g.setColor(SystemColor.controlText);
            cell(g, headings[c], x, 0, columnWidth(c, width), headingHeight());
        }
        int y = headingHeight();
        for (int r = scrollbar.getValue(); r < rows.size() && y < getSize().height; r++, y += rowHeight()) {
            Row row = row(r);
            if (row.selected) {
                g.setColor(SystemColor.textHighlight);
                g.fillRect(0, y, width, rowHeight());
            }
            x = 0;
            for (int c = 0; c < row.cells.length; x += columnWidth(c++, width)) {
                g.setColor(row.colors[c] != null ? row.colors[c]
                        : row.selected ? SystemColor.textHighlightText : getForeground());
                cell(g, row.cells[c], x, y, columnWidth(c, width), rowHeight());
            }
        }
    }

    /** Selects on a press; a double click sends the action. */
    protected void processMouseEvent(MouseEvent e) {
        int r = scrollbar.getValue() + (e.getY() - headingHeight()) / rowHeight();
        if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getY() >= headingHeight() && r < rows.size()) {
            requestFocus();
            boolean select = e.getClickCount() > 1 || !multipleMode || !row(r).selected;
            if (!multipleMode)
                deselectAll();
            if (row(r).selected != select) {
                row(r).selected = select;
                repaint();
                if (itemListener != null)
                    itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                            Integer.valueOf(r), select ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
            }
            if (e.getClickCount() > 1 && actionListener != null)
                actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, row(r).cells[0]));
        }
        super.processMouseEvent(e);
    }

    private void cell(Graphics g, String text, int x, int y, int w, int h) {
        Graphics cg = g.create(x, y, w, h);
        cg.drawString(text, 4, (h + cg.getFontMetrics().getAscent()) / 2 - 1);
        cg.dispose();
    }

    private int columnWidth(int col, int width) {
        if (columnSizes == null)
            return width / Math.max(1, headings.length);
        return col < columnSizes.length ? columnSizes[col] : 0;
    }

    private int headingHeight() {
        return getFontMetrics(getFont()).getHeight() + 4;
    }

    private int rowHeight() {
        return getFontMetrics(getFont()).getHeight() + 2;
    }

    private void updateScrollbar() {
        int visible = Math.max(1, (getSize().height - headingHeight()) / rowHeight());
        int max = Math.max(rows.size(), visible);
        scrollbar.setValues(Math.min(scrollbar.getValue(), max - visible), visible, 0, max);
    }

    private void changed() {
        updateScrollbar();
        repaint();
    }

    private Row row(int index) {
        return (Row)rows.elementAt(index);
    }

    /** The cells of one row, their colours and whether the row is selected. */
    private static class Row {
        Row(String[] given, int columns) {
            cells = new String[Math.max(given.length, columns)];
            colors = new Color[cells.length];
            for (int i = 0; i < cells.length; i++)
                cells[i] = i < given.length ? given[i] : "";
        }

        String[] cells;
        Color[] colors;
        boolean selected;
    }

    private String[] headings = new String[0];
    private boolean multipleMode;
    private final Vector rows = new Vector();
    private final Scrollbar scrollbar = new Scrollbar(Scrollbar.VERTICAL);
    private ActionListener actionListener;
    private ItemListener itemListener;
}
