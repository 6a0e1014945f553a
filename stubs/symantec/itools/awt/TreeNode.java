// Stand-in for the symantec.itools library class symantec.itools.awt.TreeNode, written from its
// callers in this project.
package symantec.itools.awt;

/**
 * A node of a TreeView: its text, its place in the tree (parent, first child, next sibling) and
 * whether its children are shown.
 */
public class TreeNode {
    private final String text;
    private final int depth;
    private final TreeNode parent;
    private TreeNode child;
    private TreeNode sibling;
    /** True if the children are shown. */
    boolean expanded;

    /**
     * Creates a node and appends it as the last child of parent. The root (parent null) has
     * depth -1, its children depth 0.
     */
    TreeNode(String text, TreeNode parent) {
        this.text = text;
        this.parent = parent;
        if (parent == null) {
            depth = -1;
        } else {
            depth = parent.depth + 1;
            if (parent.child == null) {
                parent.child = this;
            } else {
                TreeNode last = parent.child;
                while (last.sibling != null) {
                    last = last.sibling;
                }
                last.sibling = this;
            }
        }
    }

    public int getDepth() {
        return depth;
    }

    public TreeNode getParent() {
        return parent;
    }

    public String getText() {
        return text;
    }

    /** The first child, or null. */
    public TreeNode getChild() {
        return child;
    }

    /** The next node with the same parent, or null. */
    public TreeNode getSibling() {
        return sibling;
    }

    /** Shows the children the next time the tree is drawn. */
    public void expand() {
        expanded = true;
    }
}
