package symantec.itools.awt;

import java.awt.Component;

/** <pre>
 * A <code>DebugWizardController</code> object is used by the
 * <code>Wizard</code> bean to manage the relationship
 * between wizard pages.
 * <p>
 * This class is intended only to be used while debugging subclasse
 * implementations of the WizardController class.  An instance of this
 * class is designed to be used as a wrapper class or a placeholder
 * while implementing a controller class.  Simply override
 * methods of interest only.  Outputs debug information to System.err.
 * </pre>
 */
public class DebugWizardController extends symantec.itools.awt.SimpleWizardController {

    /**
     * Construct a <code>DebugWizardController</code>.
     * <p>
     * @param wizard	the wizard bean
     */
    public DebugWizardController (WizardInterface wizard) {
	// The wizard is handed straight to the superclass; this class keeps no state of its own.
	super (wizard);
    }

    /**
     * Redirect to super.doPrepare().
     */
    public void doPrepare () {
	// Every override logs first and then delegates, so the line appears even when the superclass
	// call throws; arguments and return values pass through unchanged.
	debug ("doPrepare");
	super.doPrepare ();
    }

    /**
     * Redirect to super.preparePage().
     */
    public void preparePage (Component page, int direction) {
	// The direction is printed as the raw int passed in, not as a name.
	debug ("preparePage:" + direction);
	super.preparePage (page, direction);
    }

    /**
     * Redirect to super.pageShown().
     */
    public void pageShown (Component page) {
	debug ("pageShown");
	super.pageShown (page);
    }

    /**
     * Redirect to super.validatePage().
     */
    public boolean validatePage (Component oldPage,
					Component newPage,
					int direction) {
	// The boolean result is not printed, so an accepted move and a rejected move look the same in
	// the log.
	debug ("validatePage:" + direction);
	return super.validatePage (oldPage, newPage, direction);
    }

    /**
     * Redirect to super.pageHidden().
     */
    public void pageHidden (Component page) {
	debug ("pageHidden");
	super.pageHidden (page);
    }

    /**
     * Redirect to super.doFinish().
     */
    public void doFinish () {
	debug ("doFinish");
	super.doFinish ();
    }

    /**
     * Redirect to super.doCancel().
     */
    public void doCancel () {
	debug ("doCancel");
	super.doCancel ();
    }

    /**
     * Redirect to super.doHelp().
     */
    public void doHelp () {
	debug ("doHelp");
	super.doHelp ();
    }

    /**
     * Redirect to super.isPreviousEnabled().
     */
    public boolean isPreviousEnabled () {
	// Each query logs on every call but never the value it returns.
	debug ("isPreviousEnabled");
	return super.isPreviousEnabled ();
    }

    /**
     * Redirect to super.isNextEnabled().
     */
    public boolean isNextEnabled () {
	debug ("isNextEnabled");
	return super.isNextEnabled ();
    }

    /**
     * Redirect to super.isFinishEnabled().
     */
    public boolean isFinishEnabled () {
	debug ("isFinishEnabled");
	return super.isFinishEnabled ();
    }

    /**
     * Redirect to super.isCancelEnabled().
     */
    public boolean isCancelEnabled () {
	debug ("isCancelEnabled");
	return super.isCancelEnabled ();
    }

    /**
     * Redirect to super.isHelpEnabled().
     */
    public boolean isHelpEnabled () {
	debug ("isHelpEnabled");
	return super.isHelpEnabled ();
    }

    /**
     * Redirect to super.getPreviousPage().
     */
    public Component getPreviousPage () {
	debug ("getPreviousPage");
	return super.getPreviousPage ();
    }

    /**
     * Redirect to super.getNextPage().
     */
    public Component getNextPage () {
	debug ("getNextPage");
	return super.getNextPage ();
    }

    /**
     * Redirect to super.setPreviousPageIndex().
     */
    public void setPreviousPageIndex (int previousPageIndex) {
	// Index setters print the value passed in; the page and enable setters below print only the
	// method name.
	debug ("setPreviousPageIndex: " + previousPageIndex);
	super.setPreviousPageIndex (previousPageIndex);
    }

    /**
     * Redirect to super.setNextPageIndex().
     */
    public void setNextPageIndex (int nextPageIndex) {
	debug ("setNextPageIndex: " + nextPageIndex);
	super.setNextPageIndex (nextPageIndex);
    }

    /**
     * Redirect to super.setPreviousPage().
     */
    public void setPreviousPage (Component page) {
	debug ("setPreviousPage");
	super.setPreviousPage (page);
    }

    /**
     * Redirect to super.setNextPage().
     */
    public void setNextPage (Component page) {
	debug ("setNextPage");
	super.setNextPage (page);
    }

    /**
     * Redirect to super.setPreviousEnabled().
     */
    public void setPreviousEnabled (boolean enable) {
	debug ("setPreviousEnabled");
	super.setPreviousEnabled (enable);
    }

    /**
     * Redirect to super.setNextEnabled().
     */
    public void setNextEnabled (boolean enable) {
	debug ("setNextEnabled");
	super.setNextEnabled (enable);
    }

    /**
     * Redirect to super.setFinishEnabled().
     */
    public void setFinishEnabled (boolean enable) {
	debug ("setFinishEnabled");
	super.setFinishEnabled (enable);
    }

    /**
     * Redirect to super.setCancelEnabled().
     */
    public void setCancelEnabled (boolean enable) {
	debug ("setCancelEnabled");
	super.setCancelEnabled (enable);
    }

    /**
     * Redirect to super.setHelpEnabled().
     */
    public void setHelpEnabled (boolean enable) {
	debug ("setHelpEnabled");
	super.setHelpEnabled (enable);
    }

    /**
     * Redirect to super.resetChainInfo().
     */
    public void resetChainInfo () {
	debug ("resetChainInfo");
	super.resetChainInfo ();
    }

    /**
     * Outputs debug information to System.err.
     */
    private void debug (String message) {
	// Each line carries a fixed class prefix so these messages can be picked out of other stderr
	// output.
	System.err.println ("DebugWizardController:: " + message);
    }
}
