/*
 * Drives page navigation and button enablement for a WizardInterface. preparePage keeps a stack of
 * pages visited at run time. Previous and next queries check explicit overrides first (a
 * component, then an index), then fall back to that stack or to the neighbouring index. Button
 * queries read tri-state fields, whose setters push the change to the wizard through
 * updateButtonsState. In design mode the stack is ignored and only adjacent pages are used.
 */
package symantec.itools.awt;

import java.awt.Component;
import java.beans.Beans;
import java.util.Vector;

public class SimpleWizardController implements WizardController {

    public SimpleWizardController(WizardInterface w) {
	wizard = w;
    }

    public void doPrepare() {
    }

    /**
     * Direction 1 pushes the page and direction 0 pops the top entry if there is one; other codes
     * are ignored. For example, moving forward to A, B and C gives [A,B,C], and one step back
     * gives [A,B]. Nothing is recorded in design mode.
     */
    public void preparePage(Component pageReady, int direction) {
	if (Beans.isDesignTime())
	    return;
	if (direction == 1)
	    stack.addElement(pageReady);
	else if (direction == 0) {
	    if ( stack.size() > 0)
		stack.removeElementAt(stack.size()-1);
	}
    }

    public void pageShown(Component currentPage) {
    }

    /**
     * Direction codes 0 to 4 map to previous, next, finish, cancel and help; any other code
     * returns false. The page arguments are not consulted.
     */
    public boolean validatePage(Component currentPage, Component nextPage, int direction) {
	switch (direction) {
	case 0:
	    return isPreviousEnabled();
	case 1:
	    return isNextEnabled();
	case 2:
	    return isFinishEnabled();
	case 3:
	    return isCancelEnabled();
	case 4:
	    return isHelpEnabled();
	}
	return false;
    }

    public void pageHidden(Component currentPage)  {
    }

    public void doFinish() {
    }

    public void doCancel() {
    }

    public void doHelp() {
    }

    /**
     * The default state (-1) enables Previous only when getPreviousPage finds a page; 0 and 1
     * force the result.
     */
    public boolean isPreviousEnabled() {
	if (previousEnabled == 0)
	    return false;
	if (previousEnabled == 1)
	    return true;
	return (getPreviousPage() != null);
    }

    public boolean isNextEnabled() {
	if (nextEnabled == 0)
	    return false;
	if (nextEnabled == 1)
	    return true;
	return (getNextPage() != null);
    }

    public boolean isFinishEnabled() {
	if (finishEnabled == 0)
	    return false;
	if (finishEnabled == 1)
	    return true;
	// By default Finish is enabled only on the last page: with 5 pages, index 4 gives true and
	// index 3 gives false. Design mode, an empty wizard or no selection (-1) give false.
	int index = wizard.getSelectedIndex();
	int count = wizard.getPageCount();
	if (Beans.isDesignTime())
	    return false;
	if (count <= 0 || index == -1)
	    return false;
	return (index == (count-1));
    }

    public boolean isCancelEnabled() {
	if (cancelEnabled == 0)
	    return false;
	if (cancelEnabled == 1)
	    return true;
	// By default Cancel is enabled only at run time.
	return Beans.isDesignTime() == false;
    }

    public boolean isHelpEnabled() {
	if (helpEnabled == 0)
	    return false;
	if (helpEnabled == 1)
	    return true;
	return Beans.isDesignTime() == false;
    }

    /**
     * Design mode returns the page before the selection, or null at index 0. At run time the
     * precedence is component override, then index override, then the second entry from the top of
     * the stack. The top entry is the current page, so the stack [A,B,C] yields B.
     */
    public Component getPreviousPage() {
	if (Beans.isDesignTime()) {
	    int index = wizard.getSelectedIndex();
	    int count = wizard.getPageCount();
	    if (count <= 0 || index <= 0)
		return null;
	    return wizard.getComponentAt(index-1);
	}
	if (previousPage != null)
	    return previousPage;
	if (previousPageIndex != -1)
	    return wizard.getComponentAt(previousPageIndex);
	if (stack.size() > 1)
	    return (Component)stack.elementAt(stack.size()-2);
	return null;
    }

    /**
     * At run time the precedence is component override, then index override, then index+1 unless
     * the selection is last. With no selection but at least one page, page 0 is returned. For
     * example, 3 pages with index 2 gives null.
     */
    public Component getNextPage() {
	int index = wizard.getSelectedIndex();
	int count = wizard.getPageCount();
	if (Beans.isDesignTime()) {
	    if (count <= 0 || index == -1 || index == (count-1))
		return null;
	    return wizard.getComponentAt(index+1);
	}
	if (nextPage != null)
	    return nextPage;
	if (nextPageIndex != -1)
	    return wizard.getComponentAt(nextPageIndex);
	if (count > 0 && index != -1 && index != (count-1))
	    return wizard.getComponentAt(index+1);
	if (count > 0 && index == -1)
	    return wizard.getComponentAt(0);
	return null;
    }

    public void setPreviousPageIndex(int index) {
	previousPageIndex = index;
    }

    public void setNextPageIndex(int index) {
	nextPageIndex = index;
    }

    public void setPreviousPage(Component c) {
	previousPage = c;
    }

    public void setNextPage(Component c) {
	nextPage = c;
    }

    /**
     * Replaces the default -1 with a forced 1 or 0, then asks the wizard to refresh its buttons so
     * the change shows at once. The four setters below work the same way.
     */
    public void setPreviousEnabled(boolean b) {
	previousEnabled = (b) ? 1 : 0;
	wizard.updateButtonsState();
    }

    public void setNextEnabled(boolean b) {
	nextEnabled = (b) ? 1 : 0;
	wizard.updateButtonsState();
    }

    public void setFinishEnabled(boolean b) {
	finishEnabled = (b) ? 1 : 0;
	wizard.updateButtonsState();
    }

    public void setCancelEnabled(boolean b) {
	cancelEnabled = (b) ? 1 : 0;
	wizard.updateButtonsState();
    }

    public void setHelpEnabled(boolean b) {
	helpEnabled = (b) ? 1 : 0;
	wizard.updateButtonsState();
    }

    /**
     * Restores every override and button state to its default, but leaves the visit stack intact
     * and does not call updateButtonsState.
     */
    public void resetChainInfo() {
	previousPage = null;
	previousPageIndex = -1;
	nextPage = null;
	nextPageIndex = -1;
	previousEnabled = -1;
	nextEnabled = -1;
	finishEnabled = -1;
	cancelEnabled = -1;
	helpEnabled = -1;
    }

    protected WizardInterface wizard;
    /**
     * Pages in forward-visit order; the last element is the most recently entered page.
     */
    protected Vector stack = new Vector();
    /**
     * -1 means no index override; in that case the stack or adjacent-index logic decides.
     */
    protected int previousPageIndex = -1;
    protected int nextPageIndex = -1;
    /**
     * When non-null, the component override takes precedence over the index override.
     */
    protected Component previousPage;
    protected Component nextPage;
    // Button states: -1 = default behaviour, 0 = forced disabled, 1 = forced enabled
    protected int previousEnabled = -1;
    protected int nextEnabled = -1;
    protected int finishEnabled = -1;
    protected int cancelEnabled = -1;
    protected int helpEnabled = -1;
}
