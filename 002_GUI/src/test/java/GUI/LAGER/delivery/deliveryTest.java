/*
 * Checks the delivery screen (发货出库). A new delivery takes its receiver from a one-choice picker,
 * and its lines come from the article picker and the scan bar. After saving, confirmation takes
 * the quantities out of stock and stores each line's cost at the selling price.
 */
package GUI.LAGER.delivery;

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

class deliveryTest {

	@TempDir
	Path dir;

	@Test
	void newDeliveryForAChosenReceiverTakesItsLinesOutOfStock() throws Exception {
		Program.start(dir);
		sql("insert into T_WA_HS (HS_ID, NAME) values ('H1', '青岛啤酒')",
				"insert into T_WA_ADR_O (TLN_ADR_ID, NAME_1, GESCH_TYP_CODE) values ('K1', '客户一', '1')",
				"insert into T_WA_ART_O (ART_ID, HS_ID, EAN, NAME, MELD_EH_CODE, SALE_PREISE) values ('A1', 'H1', '6900000000011', '啤酒一', '01', 45)",
				"insert into T_WA_ART_O (ART_ID, HS_ID, EAN, NAME, MELD_EH_CODE, SALE_PREISE) values ('A2', 'H1', '6900000000028', '啤酒二', '01', 70)",
				"insert into T_Store_H (ART_ID, PCS) values ('A1', 10), ('A2', 4)");
		delivery_pln deliveries = open("发货出库", delivery_pln.class);
		JTable table = deliveries.getTable();

		tool("新建");
		// Choosing K1 fills both WARENEMPF and RECHNUNGSEMPF of the first new delivery, ID 1000.
		choose("K1");
		Ui.waitFor(() -> "K1".equals(value("select WARENEMPF from T_delivery_H where delivery_ID = '1000'")));
		assertEquals("K1", value("select RECHNUNGSEMPF from T_delivery_H where delivery_ID = '1000'"));

		// A1 through the picker (quantity 0), then 3 more by its ID and A2 by its EAN on the scan bar
		clickRow(table, row(table, "1000"));
		tool("新建详细数据");
		pick("A1");
		settle();
		ARTScanTip_pln bar = Ui.find(ObneRia_2.getmainframe().getCenterpanel(), ARTScanTip_pln.class, null);
		// Scanning A1, already picked with quantity 0, leaves a single A1 line with 3.
		scan(bar, 0, "A1", "3");
		// Column 1 looks up by EAN, so this code adds A2 with 4.
		scan(bar, 1, "6900000000028", "4");
		tool("保存");
		settle();
		assertEquals("A1:3.0 A2:4.0", value("select group_concat(ART_ID || ':' || PCS, ' ') from (select * from T_delivery_D_H where delivery_ID = '1000' order by ART_ID)"));

		clickRow(table, row(table, "1000"));
		tool("发货确认");
		assertTrue(Ui.answer(0).startsWith("该发货单出库吗?"));
		// Stock drops by the delivered quantities: A1 10 - 3 = 7, A2 4 - 4 = 0.
		Ui.waitFor(() -> "A1:7.0 A2:0.0".equals(value("select group_concat(ART_ID || ':' || PCS, ' ') from (select * from T_Store_H order by ART_ID)")));
		assertNotNull(value("select confirm from T_delivery_H where delivery_ID = '1000'"));
		// COST is quantity times selling price: 3*45 + 4*70 = 135 + 280 = 415.
		assertEquals("415.0", value("select sum(COST) from T_delivery_D_H where delivery_ID = '1000'"));
	}
}
