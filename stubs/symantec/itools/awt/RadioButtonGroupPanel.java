// Stand-in for the symantec.itools library class symantec.itools.awt.RadioButtonGroupPanel, written
// from its callers in this project.
package symantec.itools.awt;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Panel;
import java.beans.PropertyVetoException;

/**
 * A panel whose Checkboxes form one CheckboxGroup, so at most one of them is checked.
 */
public class RadioButtonGroupPanel extends Panel {
    private final CheckboxGroup group = new CheckboxGroup();
    /** Index, counted over the Checkboxes in add order, of the box to select; -1 for none. */
    private int selectedIndex = -1;

    /**
     * Selects the Checkbox with this index. An index whose box is not added yet is remembered and
     * applied when that box is added.
     */
    public void setSelectedRadioButtonIndex(int index) throws PropertyVetoException {
        selectedIndex = index;
        Checkbox box = getRadioButton(index);
        if (box != null) {
            box.setState(true);
        }
    }

    /**
     * Adds the component; a Checkbox joins the group, and is checked if it has the remembered
     * index.
     */
    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, constraints, index);
        if (comp instanceof Checkbox) {
            Checkbox box = (Checkbox) comp;
            box.setCheckboxGroup(group);
            if (box == getRadioButton(selectedIndex)) {
                box.setState(true);
            }
        }
    }

    /**
     * The index-th Checkbox among the children, or null.
     */
    private Checkbox getRadioButton(int index) {
        for (Component c : getComponents()) {
            if (c instanceof Checkbox && index-- == 0) {
                return (Checkbox) c;
            }
        }
        return null;
    }
}
