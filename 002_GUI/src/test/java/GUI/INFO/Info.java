package GUI.INFO;

import static testsupport.Program.value;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import ObneRia.ObneRia_2;
import ObneRia.pnl_menu_Info;
import component.JOutlookBar;
import testsupport.Program;
import testsupport.Ui;

/** The steps a user takes in the 基本信息 screens, and the database read back. */
public final class Info {

	private Info() {
	}

	/** Starts the program and opens a screen through its button on the 基本信息 bar. */
	public static <T extends Component> T open(Path dir, String caption, Class<T> screen) throws Exception {
		Program.start(dir);
		JOutlookBar bar = Ui.find(ObneRia_2.getmainframe(), JOutlookBar.class, null);
		press(Ui.find(bar, JButton.class, "基本信息"));
		Ui.waitFor(() -> Ui.find(bar, pnl_menu_Info.class, null) != null);
		pnl_menu_Info menu = Ui.find(bar, pnl_menu_Info.class, null);
		press(Ui.onEdt(() -> {
			for (Component label : menu.getComponents()) {
				for (Component button : menu.getComponents()) {
					if (label instanceof JLabel && caption.equals(((JLabel) label).getText())
							&& button instanceof JToggleButton && button.getY() == label.getY() - 45) {
						return (JToggleButton) button;
					}
				}
			}
			throw new AssertionError(caption);
		}));
		Ui.waitFor(() -> Ui.find(screen, null) != null);
		return Ui.find(screen, null);
	}

	/** Presses a button and waits for what it does (for buttons that open no modal dialog). */
	public static void press(AbstractButton button) throws Exception {
		Ui.onEdt(() -> {
			button.doClick();
			return null;
		});
	}

	/** Clicks a grid row. */
	public static void select(JTable table, int row) throws Exception {
		Ui.clickCell(table, row, 0);
	}

	/** Enters a value into a grid cell as a user does: the row clicked, the value typed, the mouse released. */
	public static void edit(JTable table, int row, int column, Object value) throws Exception {
		select(table, row);
		Ui.onEdt(() -> {
			table.setValueAt(value, row, column);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
			return null;
		});
	}

	/** Types a text into a memo or field (the key listeners see the key). */
	public static void type(JTextComponent field, String text) throws Exception {
		Ui.onEdt(() -> {
			field.setText(text);
			for (KeyListener listener : field.getKeyListeners()) { // key events go to the focus owner
				listener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
			}
			return null;
		});
	}

	/** The grid row whose first column shows this ID, -1 when there is none. */
	public static int row(JTable table, String id) {
		try {
			return Ui.onEdt(() -> {
				for (int i = 0; i < table.getRowCount(); i++) {
					if (String.valueOf(table.getValueAt(i, 0)).replace(" *", "").equals(id)) {
						return i;
					}
				}
				return -1;
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A workbook (.xls or .xlsx by its name) whose cells are these texts, the first row a header. */
	public static File workbook(Path dir, String name, String[]... rows) throws Exception {
		File file = dir.resolve(name).toFile();
		try (Workbook book = name.endsWith(".xls") ? new HSSFWorkbook() : new XSSFWorkbook();
				OutputStream out = new FileOutputStream(file)) {
			Sheet sheet = book.createSheet();
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(r);
				for (int c = 0; c < rows[r].length; c++) {
					row.createCell(c).setCellValue(rows[r][c]);
				}
			}
			book.write(out);
		}
		return file;
	}

	/**
	 * Runs the showing import or export dialog to its end: the file chosen (imports), the start
	 * button pressed, 完成 awaited and pressed.
	 */
	public static void run(Class<? extends JDialog> type, File file, String start) throws Exception {
		JDialog dialog = Ui.dialog(type);
		if (file != null) {
			Ui.click(Ui.find(dialog, JButton.class, "打开文件"));
			Program.chooseFile(file);
			Ui.waitFor(() -> Ui.find(dialog, JButton.class, start).isEnabled());
		}
		press(Ui.find(dialog, JButton.class, start));
		Ui.waitFor(() -> Ui.find(dialog, JButton.class, "完成") != null);
		press(Ui.find(dialog, JButton.class, "完成"));
	}
}
