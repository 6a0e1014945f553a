// Stand-in for the symantec.itools library class symantec.itools.awt.TreeView, written from its
// callers in this project.
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Shows a tree of text entries, one per row, indented by depth. A node with children has a box
 * with "+" (collapsed) or "-" (expanded); a click on it opens or closes the node, a click on the
 * text selects the node. A scroll bar at the right scrolls the rows.
 */
public class TreeView extends Panel {
    /** Indent per level, in pixels. */
    private static final int INDENT = 16;
    /** Side of the expander box, in pixels. */
    private static final int BOX = 9;

    /** Invisible root above the top-level entries. */
    private TreeNode rootNode = new TreeNode("", null);
    private TreeNode selectedNode;
    private final Scrollbar scrollbar = new Scrollbar(Scrollbar.VERTICAL);

    public TreeView() {
        scrollbar.addAdjustmentListener(e -> repaint());
        add(scrollbar);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    /**
     * Replaces the tree: one node per string, its depth given by the number of leading blanks,
     * its text without them. A node becomes a child of the last node before it with a smaller
     * depth. All nodes start collapsed and nothing is selected.
     */
    public void setTreeStructure(String[] entries) {
        rootNode = new TreeNode("", null);
        TreeNode last = rootNode;
        for (String entry : entries) {
            int depth = 0;
            while (depth < entry.length() && entry.charAt(depth) == ' ') {
                depth++;
            }
            TreeNode parent = last;
            while (parent.getDepth() >= depth) {
                parent = parent.getParent();
            }
            last = new TreeNode(entry.substring(depth), parent);
        }
        selectedNode = null;
        scrollbar.setValue(0);
        redraw();
    }

    public TreeNode getRootNode() {
        return rootNode;
    }

    /** The node last clicked on, or null. */
    public TreeNode getSelectedNode() {
        return selectedNode;
    }

    /**
     * Shows the tree again after nodes were expanded by the program.
     */
    public void redraw() {
        invalidate();
        validate();
        repaint();
    }

    /**
     * The shown nodes in row order: the top-level nodes and the children of expanded nodes.
     */
    private Vector<TreeNode> getRows() {
        Vector<TreeNode> rows = new Vector<>();
        addRows(rootNode, rows);
        return rows;
    }

    private void addRows(TreeNode node, Vector<TreeNode> rows) {
        for (TreeNode n = node.getChild(); n != null; n = n.getSibling()) {
            rows.addElement(n);
            if (n.expanded) {
                addRows(n, rows);
            }
        }
    }

    /** The x of the node's expander box; its text follows the box. */
    private int getBoxX(TreeNode n) {
        return 4 + n.getDepth() * INDENT;
    }

    private int getRowHeight() {
        return getFontMetrics(getFont()).getHeight() + 2;
    }

    /**
     * Places the scroll bar at the right edge and sets its range to the rows.
     */
    public void doLayout() {
        Dimension d = getSize();
        int total = getRows().size();
        int visible = Math.max(1, d.height / getRowHeight());
        int w = scrollbar.getPreferredSize().width;
        scrollbar.setBounds(d.width - w, 0, w, d.height);
        scrollbar.setValues(scrollbar.getValue(), visible, 0, total);
    }

    public void paint(Graphics g) {
        Vector<TreeNode> rows = getRows();
        FontMetrics fm = g.getFontMetrics();
        int h = getRowHeight();
        int top = scrollbar.getValue();
        for (int i = top; i < rows.size(); i++) {
            TreeNode n = rows.elementAt(i);
            int y = (i - top) * h;
            int x = getBoxX(n);
            if (n.getChild() != null) {
                int by = y + (h - BOX) / 2;
                g.setColor(getForeground());
                g.drawRect(x, by, BOX - 1, BOX - 1);
                g.drawLine(x + 2, by + BOX / 2, x + BOX - 3, by + BOX / 2);
                if (!n.expanded) {
                    g.drawLine(x + BOX / 2, by + 2, x + BOX / 2, by + BOX - 3);
                }
            }
            x += BOX + 4;
            if (n == selectedNode) {
                g.setColor(Color.blue);
                g.fillRect(x - 2, y, fm.stringWidth(n.getText()) + 4, h);
                g.setColor(Color.white);
            } else {
                g.setColor(getForeground());
            }
            g.drawString(n.getText(), x, y + 1 + fm.getAscent());
        }
    }

    /**
     * A press on an expander box opens or closes that node, a press elsewhere in a row selects
     * its node.
     */
    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            Vector<TreeNode> rows = getRows();
            int i = scrollbar.getValue() + e.getY() / getRowHeight();
            if (i < rows.size()) {
                TreeNode n = rows.elementAt(i);
                int x = getBoxX(n);
                if (n.getChild() != null && e.getX() >= x && e.getX() < x + BOX) {
                    n.expanded = !n.expanded;
                } else {
                    selectedNode = n;
                }
                redraw();
            }
        }
        super.processMouseEvent(e);
    }
}
