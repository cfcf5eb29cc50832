package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Drives real Swing windows from a test thread: finds components, presses buttons (posted to the
 * event thread, so a modal dialog they open does not block the test) and answers option panes.
 */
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

	/** Presses the button on the event thread without waiting for what it opens. */
	public static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Waits up to 30 s for the condition. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** The first showing component of this type (and text, for buttons), searched in all windows. */
	public static <T extends Component> T find(Class<T> type, String text) {
		for (Window w : Window.getWindows()) {
			T found = w.isShowing() ? find(w, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))) {
				return type.cast(c);
			}
			T found = c instanceof Container ? find((Container) c, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits for a showing modal dialog of this type. */
	public static <T extends Dialog> T dialog(Class<T> type) throws InterruptedException {
		AtomicReference<T> found = new AtomicReference<>();
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && ((Dialog) w).isModal()) {
					found.set(type.cast(w));
				}
			}
			return found.get() != null;
		});
		return found.get();
	}

	/**
	 * Waits for a showing option pane, chooses the option with this index (0 = OK or Yes, 1 = No)
	 * and returns its message.
	 */
	public static String answer(int option) throws Exception {
		AtomicReference<JOptionPane> pane = new AtomicReference<>();
		waitFor(() -> {
			pane.set(find(JOptionPane.class, null));
			return pane.get() != null;
		});
		return onEdt(() -> {
			JOptionPane p = pane.get();
			p.setValue(p.getOptions() != null ? p.getOptions()[option] : Integer.valueOf(option));
			return String.valueOf(p.getMessage());
		});
	}

	/** Waits for a showing input pane (JOptionPane.showInputDialog), types this text and presses OK; returns its message. */
	public static String input(String text) throws Exception {
		AtomicReference<JOptionPane> pane = new AtomicReference<>();
		waitFor(() -> {
			pane.set(find(JOptionPane.class, null));
			return pane.get() != null && pane.get().getWantsInput();
		});
		return onEdt(() -> {
			JOptionPane p = pane.get();
			p.setInputValue(text);
			p.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
			return String.valueOf(p.getMessage());
		});
	}

	/** Clicks a table cell with the mouse (press, release, click), as a user selects a row; waits for it. */
	public static void clickCell(JTable table, int row, int column) throws Exception {
		onEdt(() -> {
			Rectangle r = table.getCellRect(row, column, true);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
				table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_CLICKED ? 0 : InputEvent.BUTTON1_DOWN_MASK,
						r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
			}
			return null;
		});
	}
}
