/*
 * Logs into the program as a second user whose only right is module 301 at level 0. It checks that
 * 应付管理 is the only entry left under 帐务管理, and that selecting an order there leaves the payee and
 * confirm buttons disabled.
 */
package GUI.Finanz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JMenu;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import GUI.Finanz.ORDERPREIS.ORDERPREIS_pln;
import ObneRia.ObneRia_2;
import testsupport.Program;
import testsupport.TestDatabase;
import testsupport.Ui;

/** A user's module rights: no right hides 应收管理, right 0 opens 应付管理 read-only. */
class UserRightsTest {

	@TempDir
	Path dir;

	@Test
	void aUserWithoutRightsNeitherSeesNorChangesTheModule() throws Exception {
		Path settings = TestDatabase.settings(dir);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("warehouse.db")); Statement st = c.createStatement()) {
			// zhang gets admin's stored password, so the shipped login password still works once
			// the settings name zhang.
			st.execute("insert into T_USR (USR_ID, NAME, PASSWORD, ZUGRIFF_RIGHT) select '0002', 'zhang', PASSWORD, 'Y' from T_USR where USR_ID = '0001'");
			// There is no row for any other module, so every other 帐务管理 entry has no right.
			st.execute("insert into T_USR_RICHT_H (USR_ID, MODULE_ID, ZUGRIFF_RICHT) values ('0002', '301', 0)");
		}
		// The settings are rewritten before main reads them, which makes the program log in as
		// zhang.
		Files.write(settings, new String(Files.readAllBytes(settings), StandardCharsets.UTF_8)
				.replace("login_User=\"admin\"", "login_User=\"zhang\"").getBytes(StandardCharsets.UTF_8));
		System.setProperty("user.dir", dir.toString());
		ObneRia_2.main(new String[] { "WAConfig.xml" });
		Ui.waitFor(() -> ObneRia_2.getmainframe() != null && ObneRia_2.getmainframe().isShowing());

		List<String> items = Ui.onEdt(() -> {
			List<String> texts = new ArrayList<>();
			for (int i = 0; i < ObneRia_2.getmainframe().getjMenuBar1().getMenuCount(); i++) {
				JMenu m = ObneRia_2.getmainframe().getjMenuBar1().getMenu(i);
				// Every menu's items are listed as "menu/item", and a null item adds empty text.
				for (int j = 0; m != null && j < m.getItemCount(); j++) {
					texts.add(m.getText() + "/" + (m.getItem(j) == null ? "" : m.getItem(j).getText()));
				}
			}
			return texts;
		});
		assertEquals("[帐务管理/应付管理]", items.stream().filter(t -> t.startsWith("帐务管理/")).toList().toString());

		// The data is seeded after login; it is only read when the screen opens.
		Books.partnersAndArticles();
		Books.order("1001", Books.M2, null, null, "A1", 10, 12.5, null);
		Program.menu("帐务管理", "应付管理");
		ORDERPREIS_pln pln = Books.panel(ORDERPREIS_pln.class);
		Ui.waitFor(() -> pln.getTable().getRowCount() == 1);
		Books.select(pln, "1001");
		// Lets the selection's event work finish before the buttons' state is checked.
		Books.idle();
		assertFalse(Program.tool("选择收款者").isEnabled());
		assertFalse(Program.tool("确认").isEnabled());
	}
}
