// Stand-in for the symantec.itools library interface symantec.itools.awt.WizardInterface, written from its callers.
package symantec.itools.awt;

import java.awt.Component;

/**
 * The wizard a WizardController drives: a row of pages of which one is shown, and the
 * Previous/Next/Finish/Cancel/Help buttons.
 */
public interface WizardInterface {

    /** Index of the page shown, -1 when none is. */
    int getSelectedIndex();

    int getPageCount();

    Component getComponentAt(int index);

    /** Asks the controller which buttons are enabled and shows that. */
    void updateButtonsState();
}
