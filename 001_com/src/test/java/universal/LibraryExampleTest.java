/*
 * Runs the library example's main on a temporary copy of the shipped settings and database, then
 * drives the user administration and licence screens with real clicks and checks both the tables
 * and the database rows. @BeforeAll starts the program once, so both tests share one frame, one
 * DatabaseConnect and one database. table and collect find a screen's tables in the frame's center
 * panel, and tool and find pick an enabled toolbar button by its tooltip.
 */
package universal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import Datenbank.DatabaseConnect;
import Datenbank.DialogLogin;
import Datenbank.UserCrypt;
import GUI.License.LicenseMain;
import GUI.ZLUser.SelectModulesDialog;
import GUI.ZLUser.ZLUserMain;
import testsupport.TestDatabase;
import testsupport.Ui;

/** The library example as its users run it: its main on the program's settings, then the two screens. */
class LibraryExampleTest {

	@TempDir
	static Path dir;

	static MainFrame frame;
	static DatabaseConnect db;

	@BeforeAll
	static void start() throws Exception {
		TestDatabase.settings(dir);
		// Written with plain JDBC before the program starts, so the licence list has exactly this
		// one row to show.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("warehouse.db"));
				PreparedStatement st = c.prepareStatement("insert into T_License_H (LicenseId, LicenseKey, Bezeichnung) values (?, ?, ?)")) {
			st.setString(1, "OLD-0001");
			st.setString(2, "7a");
			st.setString(3, "N");
			st.execute();
		}
		// Must come before main, which gets only the relative name WAConfig.xml.
		System.setProperty("user.dir", dir.toString());
		LibraryExample.main(new String[] { "WAConfig.xml" });
		// The frame instance and a showing "协议" button together are taken as the sign that the
		// start screen is ready.
		Ui.waitFor(() -> MainFrame.getInstance() != null && Ui.find(JButton.class, "协议") != null);
		frame = MainFrame.getInstance();
		db = frame.databaseConnect;
	}

	@Test
	void userAdministrationCreatesResetsAndGrantsAndRemovesARight() throws Exception {
		Ui.click(Ui.find(JButton.class, "用户管理"));
		// The shipped data holds one user, so a single row means the list has loaded.
		Ui.waitFor(() -> table(ZLUserMain.class, 0) != null && table(ZLUserMain.class, 0).getRowCount() == 1);
		JTable users = table(ZLUserMain.class, 0);
		assertEquals("admin", users.getValueAt(0, 1));

		Ui.click(tool("新建"));
		Ui.input("zhang");
		Ui.waitFor(() -> users.getRowCount() == 2);
		// The new user gets id 0002, and its stored PASSWORD and ZUGRIFF_RIGHT are checked as one
		// string joined by '|'.
		assertEquals("3036657970566118|Y", db.GetQueryString("select PASSWORD || '|' || ZUGRIFF_RIGHT from T_USR where USR_ID = '0002' and NAME = 'zhang'"));

		// The password check below is on 0002, so row 0 must be the new user by now.
		Ui.clickCell(users, 0, 1);
		ZLUserMain screen = Ui.find(frame.getCenterpanel(), ZLUserMain.class, null);
		Ui.click(screen.getbtnCHANGE_PASSWORD());
		Ui.input("neu2");
		// The stored value must equal UserCrypt.encrypt of the typed text. The test waits because
		// the update is made after the click returns.
		Ui.waitFor(() -> UserCrypt.encrypt("neu2").equals(db.GetQueryString("select PASSWORD from T_USR where USR_ID = '0002'")));
		// A login with the new password must succeed. It is run on the event thread because it
		// builds a dialog.
		assertTrue(Ui.onEdt(() -> new DialogLogin(frame, "", db, false).Login_user("zhang", "neu2", false)));

		Ui.click(tool("新建详细数据"));
		SelectModulesDialog picker = Ui.dialog(SelectModulesDialog.class);
		Ui.click(Ui.find(picker, JButton.class, "不选"));
		JTable modules = Ui.find(picker, JTable.class, null);
		Ui.onEdt(() -> {
			for (int i = 0; i < modules.getRowCount(); i++) {
				// Column 1 holds the module id and column 0 the tick. String.valueOf lets a number
				// or a string match "201".
				if ("201".equals(String.valueOf(modules.getValueAt(i, 1)))) {
					modules.setValueAt(true, i, 0);
				}
			}
			return null;
		});
		Ui.click(Ui.find(picker, JButton.class, "确定"));
		JTable rights = table(ZLUserMain.class, 1);
		Ui.waitFor(() -> rights.getRowCount() == 1);
		assertEquals("订单入库", rights.getValueAt(0, 2));
		// The grant is in T_USR_RICHT_H before 保存 is pressed, while the removal below only reaches
		// the table after 保存.
		assertEquals(1, db.GetQueryCount("select count(*) from T_USR_RICHT_H where USR_ID = '0002' and MODULE_ID = '201'"));

		Ui.clickCell(rights, 0, 1);
		Ui.click(tool("删除详细数据"));
		Ui.waitFor(() -> rights.getRowCount() == 0);
		Ui.click(tool("保存"));
		Ui.waitFor(() -> db.GetQueryCount("select count(*) from T_USR_RICHT_H where USR_ID = '0002'") == 0);

		// closing the picker with the window button after an earlier 确定 grants nothing
		Ui.click(tool("新建详细数据"));
		// The returned dialog is not kept: picker and modules from the first opening are used
		// again, so this relies on the picker being the same instance.
		Ui.dialog(SelectModulesDialog.class);
		Ui.onEdt(() -> {
			modules.setValueAt(true, 0, 0);
			// Sends the close event a window button would, after ticking row 0, and that tick must
			// grant nothing.
			picker.dispatchEvent(new WindowEvent(picker, WindowEvent.WINDOW_CLOSING));
			return null;
		});
		Ui.waitFor(() -> !picker.isShowing());
		assertEquals(0, (int) Ui.onEdt(rights::getRowCount));
	}

	@Test
	void licenceListShowsTheLicencesAndRefusesAnInvalidNewOne() throws Exception {
		Ui.click(Ui.find(JButton.class, "协议"));
		// Only the licence inserted in start should be listed.
		Ui.waitFor(() -> table(LicenseMain.class, 0) != null && table(LicenseMain.class, 0).getRowCount() == 1);
		JTable licences = table(LicenseMain.class, 0);
		assertEquals("OLD-0001", licences.getValueAt(0, 0).toString());
		assertEquals("0", licences.getValueAt(0, 2));

		Ui.click(tool("新建"));
		Ui.input("ABC-123");
		// answer presses option 0 and returns the pane's message, trailing space included.
		assertEquals("licens ABC-123 无效 ", Ui.answer(0));
		assertEquals(0, db.GetQueryCount("select count(*) from T_License_H where LicenseId = 'ABC-123'"));
		// A refused key writes no licence row and no action row.
		assertEquals(0, db.GetQueryCount("select count(*) from TT_ACTION_GP"));
		assertEquals(1, licences.getRowCount());
	}

	/** The n-th table of the screen of this class shown in the frame's center panel. */
	static JTable table(Class<? extends Component> screen, int n) {
		// If the screen is not shown, find gives null and collect adds nothing, so the result is
		// null, as it is when fewer than n+1 tables exist.
		Component shown = Ui.find(frame.getCenterpanel(), screen, null);
		java.util.List<JTable> tables = new java.util.ArrayList<>();
		collect(shown, tables);
		// Tables are counted depth first in component order; index 0 is the first one found.
		return tables.size() > n ? tables.get(n) : null;
	}

	static void collect(Component c, java.util.List<JTable> tables) {
		// A JTable is not searched further, so tables inside a table are not counted.
		if (c instanceof JTable) {
			tables.add((JTable) c);
		} else if (c instanceof java.awt.Container) {
			for (Component child : ((java.awt.Container) c).getComponents()) {
				collect(child, tables);
			}
		}
	}

	/** The enabled toolbar button of the shown screen with this tooltip. */
	static AbstractButton tool(String tip) throws Exception {
		// Waits because the screen's buttons may not be enabled yet right after a click.
		Ui.waitFor(() -> find(tip) != null);
		return find(tip);
	}

	static AbstractButton find(String tip) {
		for (Component c : frame.getToolBar().getComponents()) {
			// A button with the same tooltip that is disabled is skipped.
			if (c instanceof AbstractButton && tip.equals(((AbstractButton) c).getToolTipText()) && c.isEnabled()) {
				return (AbstractButton) c;
			}
		}
		return null;
	}
}
