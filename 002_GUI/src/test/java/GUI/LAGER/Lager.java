package GUI.LAGER;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import ObneRia.ObneRia_2;
import VELDEVO.SelectQZSjDialog;
import VELDEVO.SelectQZjDialog;
import testsupport.Ui;

/** What the 库存管理 tests do as a user: open a screen, press toolbar buttons, click rows, scan, pick. */
public final class Lager {

	private Lager() {
	}

	/** Runs statements on the program's own connection (before the screens that read them are opened). */
	public static void sql(String... statements) {
		for (String s : statements) {
			if (!ObneRia_2.getDatabaseConnect().execute(s)) {
				throw new AssertionError(s);
			}
		}
	}

	/** Chooses 库存管理 → item and returns the screen's panel of this class. */
	public static <T extends Component> T open(String item, Class<T> panel) throws Exception {
		testsupport.Program.menu("库存管理", item);
		Ui.waitFor(() -> Ui.find(ObneRia_2.getmainframe().getCenterpanel(), panel, null) != null);
		settle();
		return Ui.find(ObneRia_2.getmainframe().getCenterpanel(), panel, null);
	}

	/** Lets the event thread finish what was posted so far. */
	public static void settle() throws Exception {
		Ui.onEdt(() -> null);
	}

	/** Presses the enabled toolbar button with this tooltip. */
	public static void tool(String tip) throws Exception {
		JButton b = testsupport.Program.tool(tip);
		if (!Ui.onEdt(b::isEnabled)) {
			throw new AssertionError("disabled: " + tip);
		}
		Ui.click(b);
	}

	/** A left click on the first cell of this row. */
	public static void clickRow(JTable t, int row) throws Exception {
		Ui.onEdt(() -> {
			Rectangle r = t.getCellRect(row, 0, true);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
				t.dispatchEvent(new MouseEvent(t, id, System.currentTimeMillis(), 0, r.x + 3, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
			}
			return null;
		});
	}

	/** The row whose first column reads this id (the objects show "id" or "id *"). */
	public static int row(JTable t, String id) throws Exception {
		return Ui.onEdt(() -> {
			for (int i = 0; i < t.getRowCount(); i++) {
				if (String.valueOf(t.getValueAt(i, 0)).replace(" *", "").equals(id)) {
					return i;
				}
			}
			return -1;
		});
	}

	/** Scan bar: lookup column (0 article ID, 1 EAN), the code and Enter, the quantity and Enter. */
	public static void scan(ARTScanTip_pln bar, int column, String code, String quantity) throws Exception {
		Ui.onEdt(() -> {
			List<JTextField> fields = new ArrayList<>();
			collect(bar, fields);
			bar.getCMB_Typ().setSelectedIndex(column);
			enter(fields.get(0), code);
			enter(fields.get(1), quantity);
			return null;
		});
	}

	private static void enter(JTextField f, String text) {
		f.setText(text);
		f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
	}

	private static void collect(Container c, List<JTextField> fields) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField) {
				fields.add((JTextField) child);
			} else if (child instanceof Container) {
				collect((Container) child, fields);
			}
		}
	}

	/** Answers the article picker: ticks the rows whose article ID is listed and presses 确定. */
	public static void pick(String... artIds) throws Exception {
		SelectQZSjDialog d = Ui.dialog(SelectQZSjDialog.class);
		JTable t = Ui.find(d, JTable.class, null);
		Ui.onEdt(() -> {
			for (int i = 0; i < t.getRowCount(); i++) {
				t.setValueAt(java.util.Arrays.asList(artIds).contains(String.valueOf(t.getValueAt(i, 1))), i, 0);
			}
			return null;
		});
		Ui.click(Ui.find(d, JButton.class, "确定"));
	}

	/** Answers a one-choice picker (receiver): clicks the row with this ID and presses 确定. */
	public static void choose(String id) throws Exception {
		SelectQZjDialog d = Ui.dialog(SelectQZjDialog.class);
		JTable t = Ui.find(d, JTable.class, null);
		Ui.waitFor(() -> {
			try {
				return row(t, id) >= 0;
			} catch (Exception e) {
				return false;
			}
		});
		clickRow(t, row(t, id));
		Ui.click(Ui.find(d, JButton.class, "确定"));
	}

	/** Types into the showing input dialog and presses its OK. */
	public static void input(String text) throws Exception {
		Ui.waitFor(() -> Ui.find(JOptionPane.class, null) != null);
		JOptionPane pane = Ui.find(JOptionPane.class, null);
		Ui.onEdt(() -> {
			Ui.find(pane, JTextField.class, null).setText(text);
			return null;
		});
		Ui.click(Ui.find(pane, JButton.class, null));
	}

	/** The combo box whose first item reads this text (e.g. the month filter's 所有月份). */
	public static JComboBox<?> combo(Container root, String first) throws Exception {
		return Ui.onEdt(() -> find(root, first));
	}

	private static JComboBox<?> find(Container c, String first) {
		for (Component child : c.getComponents()) {
			if (child instanceof JComboBox && ((JComboBox<?>) child).getItemCount() > 0
					&& first.equals(String.valueOf(((JComboBox<?>) child).getItemAt(0)))) {
				return (JComboBox<?>) child;
			}
			JComboBox<?> found = child instanceof Container ? find((Container) child, first) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
