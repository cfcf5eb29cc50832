/*
 * Checks a stock gain-and-loss document (库存损益): it is created, filled with a picked article and
 * signed scan quantities, then saved and confirmed. On confirmation each line's quantity is added
 * to stock, so a negative quantity lowers it.
 */
package GUI.LAGER.Store_profit;

import static GUI.LAGER.Lager.*;
import static testsupport.Program.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import GUI.LAGER.ARTScanTip_pln;
import ObneRia.ObneRia_2;
import testsupport.Program;
import testsupport.Ui;

class Store_profitTest {

	@TempDir
	Path dir;

	@Test
	void gainsAndLossesWithSignedQuantitiesAreBookedIntoStock() throws Exception {
		Program.start(dir);
		sql("insert into T_WA_HS (HS_ID, NAME) values ('H1', '青岛啤酒')",
				"insert into T_WA_ART_O (ART_ID, HS_ID, EAN, NAME, MELD_EH_CODE) values ('A1', 'H1', '6900000000011', '啤酒一', '01')",
				"insert into T_WA_ART_O (ART_ID, HS_ID, EAN, NAME, MELD_EH_CODE) values ('A2', 'H1', '6900000000028', '啤酒二', '01')",
				"insert into T_Store_H (ART_ID, PCS) values ('A1', 10)");
		Store_profit_pln profits = open("库存损益", Store_profit_pln.class);
		JTable table = profits.getTable();

		tool("新建");
		// The first new document gets profit_ID 1000, and waiting for its date shows that the row
		// exists.
		Ui.waitFor(() -> value("select profit_Date from T_Store_profit_H where profit_ID = '1000'") != null);
		clickRow(table, row(table, "1000"));
		tool("新建详细数据");
		pick("A2");
		settle();
		ARTScanTip_pln bar = Ui.find(ObneRia_2.getmainframe().getCenterpanel(), ARTScanTip_pln.class, null);
		// Scanning the picked A2 leaves a single A2 line with quantity 2.
		scan(bar, 0, "A2", "2");
		// A1 was never picked, so the scan bar adds it as a new line with a negative quantity.
		scan(bar, 0, "A1", "-1.5");
		tool("保存");
		settle();
		assertEquals("A1:-1.5 A2:2.0", value("select group_concat(ART_ID || ':' || PCS, ' ') from (select * from T_Store_profit_D_H where profit_ID = '1000' order by ART_ID)"));

		clickRow(table, row(table, "1000"));
		tool("确认");
		assertTrue(Ui.answer(0).startsWith("确认该损益单吗?"));
		// Confirmation adds each line to stock: A1 becomes 10 - 1.5 = 8.5, and A2, absent before,
		// appears with 2.
		Ui.waitFor(() -> "A1:8.5 A2:2.0".equals(value("select group_concat(ART_ID || ':' || PCS, ' ') from (select * from T_Store_H order by ART_ID)")));
		assertNotNull(value("select confirm from T_Store_profit_H where profit_ID = '1000'"));
	}
}
