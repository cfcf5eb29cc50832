package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives real Swing windows from a test: finds components, presses buttons, answers dialogs. */
public final class Ui {

	private Ui() {
	}

	/** Runs on the event thread and waits for the result. */
	public static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	/** The first showing component of this type (and text, for buttons), searched in all windows. */
	public static <T extends Component> T find(Class<T> type, String text) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				T found = find(w, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits up to 20 s for a showing modal dialog, then returns its message (JOptionPane) or title. */
	public static Dialog waitForDialog() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()) {
					return (Dialog) w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog showed");
	}

	/** The message of a JOptionPane dialog. */
	public static String message(Dialog dialog) {
		JOptionPane pane = find(dialog, JOptionPane.class, null);
		return pane == null ? dialog.getTitle() : String.valueOf(pane.getMessage());
	}

	/**
	 * Answers the next modal dialog from a background thread: presses the button with this text
	 * (for a JOptionPane, its option: 0 = OK/Yes, 1 = No). Returns the thread, whose join gives the
	 * dialog's message in answered[0].
	 */
	public static Thread answer(Object button, String[] answered) {
		Thread t = new Thread(() -> {
			try {
				Dialog d = waitForDialog();
				SwingUtilities.invokeAndWait(() -> {
					answered[0] = message(d);
					JOptionPane pane = find(d, JOptionPane.class, null);
					if (pane != null && button instanceof Integer) {
						pane.setValue(pane.getOptions() != null ? pane.getOptions()[(Integer) button]
								: Integer.valueOf((Integer) button));
						d.setVisible(false);
					} else {
						find(d, AbstractButton.class, String.valueOf(button)).doClick();
					}
				});
			} catch (Exception e) {
				answered[0] = "error: " + e;
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}
}
