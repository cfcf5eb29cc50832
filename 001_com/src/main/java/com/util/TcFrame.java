/*
 * Frame that keeps at most one remembered child frame or dialog in view. Each window event first
 * goes to the normal handler, then raises the visible owned windows, then re-shows the child if it
 * is visible. showChild stores a new child and shows it at once, even if it was hidden.
 */
package com.util;

import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class TcFrame extends JFrame {

    private Object alwaysVisibleChild = null;

    protected void processWindowEvent(WindowEvent windowEvent) {
        super.processWindowEvent(windowEvent);

        // on every window event the visible owned windows are brought to the front
        for (int i = 0; i < getOwnedWindows().length; i++) {
            if ( (getOwnedWindows()[i]).isVisible()) {
                (getOwnedWindows()[i]).toFront();
            }
        }
        showChild(false);
    }

    /**
     * With okShow true the child is shown regardless of its state; with false it is re-shown only
     * when already visible. A frame child is shown later on the event queue, a dialog child at
     * once.
     */
    private void showChild(boolean okShow) {
        if (alwaysVisibleChild != null) {
            if (alwaysVisibleChild instanceof JFrame &&
                (okShow || ( (JFrame) alwaysVisibleChild).isVisible())) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ( (JFrame) alwaysVisibleChild).show();
                    }
                });
            }

            if (alwaysVisibleChild instanceof JDialog &&
                (okShow || ( (JDialog) alwaysVisibleChild).isVisible())) {
                ( (JDialog) alwaysVisibleChild).show();
            }
        }
    }

    public void setAlwaysVisibleChild(JFrame alwaysVisibleChild) {
        this.alwaysVisibleChild = alwaysVisibleChild;
    }

    public void setAlwaysVisibleChild(JDialog alwaysVisibleChild) {
        this.alwaysVisibleChild = alwaysVisibleChild;
    }

    public void showChild(JFrame alwaysVisibleChild) {
        setAlwaysVisibleChild(alwaysVisibleChild);
        showChild(true);
    }

    public void showChild(JDialog alwaysVisibleChild) {
        setAlwaysVisibleChild(alwaysVisibleChild);
        showChild(true);
    }

}
