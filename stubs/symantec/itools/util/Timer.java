// Stand-in for the symantec.itools library class symantec.itools.util.Timer, written from its
// callers in this project.
package symantec.itools.util;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.beans.PropertyVetoException;

/**
 * After start(), sends an ActionEvent with the timer as its source to the action listeners every
 * delay milliseconds while repeat is set, once otherwise, until stop(). While isDesignTime is set
 * (initially Beans.isDesignTime()) the timer runs but sends nothing.
 */
public class Timer implements Runnable {
    /** The thread that runs the timer; start() uses it if it was not started yet. */
    protected Thread thread;
    protected boolean isDesignTime;

    private int delay;
    private boolean repeat;
    private ActionListener actionListener;

    public Timer(int delay, boolean repeat) {
        this.delay = delay;
        this.repeat = repeat;
        isDesignTime = Beans.isDesignTime();
    }

    public void setDelay(int delay) throws PropertyVetoException {
        this.delay = delay;
    }

    public void setRepeat(boolean repeat) throws PropertyVetoException {
        this.repeat = repeat;
    }

    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
     * Starts the timer thread as a daemon, so a forgotten timer does not keep the program alive.
     */
    public synchronized void start() {
        if (thread == null || thread.getState() != Thread.State.NEW) {
            thread = new Thread(this);
        }
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Ends the timer; harmless if it is not running.
     */
    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public void run() {
        Thread self = Thread.currentThread();
        try {
            do {
                Thread.sleep(delay);
                if (!isDesignTime && actionListener != null) {
                    actionListener.actionPerformed(
                        new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
                }
            } while (repeat && thread == self);
        } catch (InterruptedException e) {
        }
    }
}
