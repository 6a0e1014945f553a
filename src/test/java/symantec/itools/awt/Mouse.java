package symantec.itools.awt;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;

/**
 * Test helper: clicks like a user, with the mouse at a point of a component on the screen.
 */
public final class Mouse {

    /** Waits until c shows (e.g. in a modal dialog another thread opens), then clicks at x, y. */
    public static void click(Component c, int x, int y, int clicks) throws AWTException, InterruptedException {
        for (int i = 0; i < 250 && !c.isShowing(); i++)
            Thread.sleep(20);
        Robot robot = new Robot();
        robot.waitForIdle();
        Point p = c.getLocationOnScreen();
        robot.mouseMove(p.x + x, p.y + y);
        for (int i = 0; i < clicks; i++) {
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        }
        robot.waitForIdle();
    }
}
