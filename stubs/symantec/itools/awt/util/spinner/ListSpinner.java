// Stand-in for the symantec.itools library bean symantec.itools.awt.util.spinner.ListSpinner, written from its BeanInfo.
package symantec.itools.awt.util.spinner;

import java.awt.Panel;

/**
 * A spinner bean that steps through a list of texts, starting at the first. With
 * allowDynamicResizing it may widen to fit the longest text. Holds the properties its BeanInfo
 * describes.
 */
public class ListSpinner extends Panel {

    public void addItem(String item) {
        String[] items = new String[listItems.length + 1];
        System.arraycopy(listItems, 0, items, 0, listItems.length);
        items[listItems.length] = item;
        listItems = items;
    }

    /** The text shown: the first item, "" for an empty list. */
    public String getCurrentText() {
        return listItems.length > 0 ? listItems[0] : "";
    }

    public String[] getListItems() {
        return listItems;
    }

    public void setListItems(String[] listItems) {
        this.listItems = listItems;
    }

    public boolean isAllowDynamicResizing() {
        return allowDynamicResizing;
    }

    public void setAllowDynamicResizing(boolean allowDynamicResizing) {
        this.allowDynamicResizing = allowDynamicResizing;
    }

    private String[] listItems = new String[0];
    private boolean allowDynamicResizing = false;
}
