package testsupport;

import java.io.File;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import Datenbank.DatabaseConnect;
import ObneRia.MainFrame2;
import ObneRia.ObneRia_2;

/** Starts the program as a user does, on a fresh database in a temporary installation folder. */
public final class Program {

	private Program() {
	}

	/** Writes the settings (auto-login as admin), starts ObneRia_2 and waits for the main window. */
	public static MainFrame2 start(Path dir) throws Exception {
		TestDatabase.settings(dir);
		System.setProperty("user.dir", dir.toString());
		ObneRia_2.main(new String[] { "WAConfig.xml" });
		Ui.waitFor(() -> ObneRia_2.getmainframe() != null && ObneRia_2.getmainframe().isShowing());
		return ObneRia_2.getmainframe();
	}

	/** Chooses a menu item of the main window's menu bar, e.g. menu("系统", "修改密码"). */
	public static void menu(String menu, String item) throws Exception {
		JMenuItem found = Ui.onEdt(() -> {
			JMenu m = null;
			for (int i = 0; i < ObneRia_2.getmainframe().getjMenuBar1().getMenuCount(); i++) {
				JMenu candidate = ObneRia_2.getmainframe().getjMenuBar1().getMenu(i);
				if (candidate != null && menu.equals(candidate.getText())) {
					m = candidate;
				}
			}
			for (int i = 0; m != null && i < m.getItemCount(); i++) {
				if (m.getItem(i) != null && item.equals(m.getItem(i).getText())) {
					return m.getItem(i);
				}
			}
			throw new AssertionError("no menu item " + menu + "/" + item);
		});
		Ui.click(found);
	}

	/** Answers the next file chooser with this file. */
	public static void chooseFile(File file) throws Exception {
		Ui.waitFor(() -> Ui.find(JFileChooser.class, null) != null);
		Ui.onEdt(() -> {
			JFileChooser chooser = Ui.find(JFileChooser.class, null);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
	}

	/** The main window's toolbar button with this tool tip or text. */
	public static JButton tool(String name) throws Exception {
		return Ui.onEdt(() -> {
			for (java.awt.Component c : ObneRia_2.getmainframe().getToolBar().getComponents()) {
				if (c instanceof JButton && (name.equals(((JButton) c).getToolTipText()) || name.equals(((JButton) c).getText()))) {
					return (JButton) c;
				}
			}
			throw new AssertionError("no tool " + name);
		});
	}

	/** Runs one statement with these parameters on the program's own connection. */
	public static void sql(String sql, Object... values) throws Exception {
		DatabaseConnect db = ObneRia_2.getDatabaseConnect();
		PreparedStatement st = db.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			st.setObject(i + 1, values[i]);
		}
		if (!db.executeUpdate(st)) {
			throw new AssertionError(sql);
		}
	}

	/** The first value the query gives, read through the program's own connection. */
	public static String value(String sql) {
		return ObneRia_2.getDatabaseConnect().GetQueryString(sql);
	}
}
