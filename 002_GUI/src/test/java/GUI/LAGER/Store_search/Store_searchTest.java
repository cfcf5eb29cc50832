/*
 * Checks the stock query screen (库存查询): it lists stocked articles with their quantity and
 * manufacturer name, and the top search panel narrows the list. The row contents are compared as
 * one string built by rows.
 */
package GUI.LAGER.Store_search;

import static GUI.LAGER.Lager.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import component.pnl_top_search4;
import testsupport.Program;
import testsupport.Ui;

class Store_searchTest {

	@TempDir
	Path dir;

	@Test
	void stockListShowsTheArticlesInStockAndFindsThemByTheSearchFields() throws Exception {
		Program.start(dir);
		sql("insert into T_WA_HS (HS_ID, NAME) values ('H1', '青岛啤酒')",
				"insert into T_WA_ART_O (ART_ID, HS_ID, EAN, NAME) values ('A1', 'H1', '6900000000011', '啤酒一')",
				"insert into T_WA_ART_O (ART_ID, HS_ID, EAN, NAME) values ('A2', 'H1', '6900000000028', '啤酒二')",
				"insert into T_WA_ART_O (ART_ID, HS_ID, EAN, NAME) values ('B3', 'H1', '6900000000035', '果汁三')",
				"insert into T_Store_H (ART_ID, PCS) values ('A1', 3), ('A2', 0), ('B3', 5)");
		Store_search_pln search = open("库存查询", Store_search_pln.class);
		JTable table = search.getTable();
		// A2 has 0 in stock and is not listed.
		assertEquals("A1 3.0 青岛啤酒 | B3 5.0 青岛啤酒", rows(table));

		pnl_top_search4 fields = Ui.find(search, pnl_top_search4.class, null);
		// The lowercase b3 still finds B3 once the panel's find button is clicked.
		Ui.onEdt(() -> { Ui.find(fields, JTextField.class, null).setText("b3"); return null; });
		Ui.click(fields.getbtnFinden());
		settle();
		assertEquals("B3 5.0 青岛啤酒", rows(table));
	}

	/**
	 * Joins columns 0, 1 and 3 of each row (ID, quantity, manufacturer name), with " | " between
	 * rows, read on the event thread.
	 */
	private static String rows(JTable t) throws Exception {
		return Ui.onEdt(() -> {
			StringBuilder s = new StringBuilder();
			for (int i = 0; i < t.getRowCount(); i++) {
				s.append(i > 0 ? " | " : "").append(t.getValueAt(i, 0)).append(' ').append(t.getValueAt(i, 1)).append(' ').append(t.getValueAt(i, 3));
			}
			return s.toString();
		});
	}
}
