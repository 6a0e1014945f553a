// Stand-in for the symantec.itools library interface symantec.itools.awt.WizardController, written from its callers.
package symantec.itools.awt;

import java.awt.Component;

/**
 * Decides how a wizard moves between its pages and which of its buttons are enabled. Direction
 * codes: 0 previous, 1 next, 2 finish, 3 cancel, 4 help.
 */
public interface WizardController {

    void doPrepare();

    /** Called before pageReady is shown after a move in the given direction. */
    void preparePage(Component pageReady, int direction);

    void pageShown(Component currentPage);

    /** Whether the move from currentPage to nextPage in the given direction may happen. */
    boolean validatePage(Component currentPage, Component nextPage, int direction);

    void pageHidden(Component currentPage);

    void doFinish();

    void doCancel();

    void doHelp();

    boolean isPreviousEnabled();

    boolean isNextEnabled();

    boolean isFinishEnabled();

    boolean isCancelEnabled();

    boolean isHelpEnabled();

    Component getPreviousPage();

    Component getNextPage();

    void setPreviousPageIndex(int index);

    void setNextPageIndex(int index);

    void setPreviousPage(Component page);

    void setNextPage(Component page);

    void setPreviousEnabled(boolean enabled);

    void setNextEnabled(boolean enabled);

    void setFinishEnabled(boolean enabled);

    void setCancelEnabled(boolean enabled);

    void setHelpEnabled(boolean enabled);

    /** Forgets explicit page links and forced button states. */
    void resetChainInfo();
}
