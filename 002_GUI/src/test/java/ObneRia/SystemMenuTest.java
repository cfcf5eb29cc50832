/*
 * Exercises the 系统 menu of one running program that all three tests share. It covers changing the
 * admin password with its two checks, and showing, refreshing and saving the system log. It also
 * lists a failed SQL statement in the database error log and saves it as an Excel workbook. The
 * program is started once in start, and the tests use its frame, its database and the static
 * temporary folder that receives the saved files.
 */
package ObneRia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTable;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import Datenbank.ChangePasswordDialog;
import Datenbank.DialogLogin;
import Datenbank.UserCrypt;
import tools.logging.OrbLogger;
import testsupport.Program;
import testsupport.Ui;

class SystemMenuTest {

	@TempDir
	static Path dir;

	/**
	 * Set by start before any test runs.
	 */
	static MainFrame2 frame;

	@BeforeAll
	static void start() throws Exception {
		frame = Program.start(dir);
	}

	@Test
	void changePasswordChecksTheOldOneAndTheRepeatAndStoresTheNewOne() throws Exception {
		Program.menu("系统", "修改密码");
		ChangePasswordDialog dialog = Ui.dialog(ChangePasswordDialog.class);
		// The password fields are collected depth-first, which must yield old, new and repeat in
		// that order for enter.
		JPasswordField[] fields = Ui.onEdt(() -> {
			java.util.List<JPasswordField> list = new java.util.ArrayList<>();
			collect(dialog, list);
			return list.toArray(new JPasswordField[0]);
		});
		JButton ok = Ui.find(dialog, JButton.class, "确定");

		// Three tries follow: a wrong old password, a mismatched repeat, then a valid change that
		// closes the dialog.
		enter(fields, "falsch", "neu1", "neu1");
		Ui.click(ok);
		assertEquals("旧密码输入错误!", Ui.answer(0));
		enter(fields, "admin", "neu1", "neu2");
		Ui.click(ok);
		assertEquals("重复新密码错误!", Ui.answer(0));
		enter(fields, "admin", "neu1", "neu1");
		Ui.click(ok);
		Ui.waitFor(() -> !dialog.isShowing());

		// The stored PASSWORD must equal UserCrypt.encrypt of the new password, and a login check
		// through DialogLogin.Login_user with it must succeed.
		assertEquals(UserCrypt.encrypt("neu1"),
				ObneRia_2.getDatabaseConnect().GetQueryString("select PASSWORD from T_USR where NAME = 'admin'"));
		assertTrue(Ui.onEdt(() -> new DialogLogin(frame, "", ObneRia_2.getDatabaseConnect(), false).Login_user("admin", "neu1", false)));
	}

	@Test
	void systemLogShowsRefreshesAndSavesTheEntries() throws Exception {
		Program.menu("系统", "系统日志");
		Ui.waitFor(() -> Ui.find(frame.getCenterpanel(), JList.class, null) != null);
		JList<?> list = Ui.find(frame.getCenterpanel(), JList.class, null);
		// The marker is logged after the log screen is open, so only the refresh can show it; it
		// is expected in the last entry.
		OrbLogger.logError("Marke 4711");
		Ui.click(Program.tool("Aktualisieren der angezeigten Protokolldaten"));
		Ui.waitFor(() -> list.getModel().getSize() > 0 && list.getModel().getElementAt(list.getModel().getSize() - 1).toString().contains("Marke 4711"));

		File file = dir.resolve("log.txt").toFile();
		Ui.click(Program.tool("Speichern der angezeigten Protokolldaten"));
		// Program.chooseFile answers the save dialog with this file.
		Program.chooseFile(file);
		Ui.waitFor(() -> file.length() > 0);
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("Marke 4711"));
	}

	@Test
	void databaseLogListsAFailedStatementAndSavesItToExcel() throws Exception {
		// execute returns false for a statement on a missing table, which should put an entry into
		// the database error log.
		assertFalse(ObneRia_2.getDatabaseConnect().execute("update T_KEINE_TABELLE set X = 1"));
		Program.menu("系统", "数据库错误日志");
		Ui.waitFor(() -> Ui.find(frame.getCenterpanel(), JTable.class, null) != null);
		JTable table = Ui.find(frame.getCenterpanel(), JTable.class, null);
		Ui.waitFor(() -> table.getRowCount() > 0);
		// Column 3 of the newest row holds the statement text.
		assertTrue(String.valueOf(table.getValueAt(table.getRowCount() - 1, 3)).contains("T_KEINE_TABELLE"));

		File file = dir.resolve("sql.xlsx").toFile();
		Ui.click(Ui.find(frame.getCenterpanel(), JButton.class, "Excel保存"));
		Program.chooseFile(file);
		Ui.waitFor(() -> file.length() > 0);
		// A nonzero length only shows that writing has begun, so the pause gives the workbook time
		// to be finished before it is opened.
		Thread.sleep(500);
		try (Workbook book = WorkbookFactory.create(new FileInputStream(file))) {
			// Row 1, cell 3 of the first sheet must hold the failed statement, as column 3 did in
			// the table.
			assertTrue(book.getSheetAt(0).getRow(1).getCell(3).getStringCellValue().contains("T_KEINE_TABELLE"));
		}
	}

	/**
	 * Sets the first values.length fields in order, on the event thread.
	 */
	private static void enter(JPasswordField[] fields, String... values) throws Exception {
		Ui.onEdt(() -> {
			for (int i = 0; i < values.length; i++) {
				fields[i].setText(values[i]);
			}
			return null;
		});
	}

	/**
	 * Collects JPasswordFields depth-first; a password field's own children are not searched.
	 */
	private static void collect(java.awt.Container c, java.util.List<JPasswordField> list) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JPasswordField) {
				list.add((JPasswordField) child);
			} else if (child instanceof java.awt.Container) {
				collect((java.awt.Container) child, list);
			}
		}
	}
}
