/*
 * Checks that the manufacturer screen accepts only an ID already stored as a partner. A new row is
 * filled from that partner and saved with its ENABLE action. The partner's address must then show
 * in the second tab.
 */
package GUI.INFO.HS_INFO;

import testsupport.Program;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import GUI.INFO.Info;
import GUI.INFO.ADR_INFO.ADR_INFO_pln;
import testsupport.Ui;

class HsInfoTest {

	@TempDir
	Path dir;

	@Test
	void aManufacturerMustBeAPartnerItIsSavedAndShowsItsAddress() throws Exception {
		HS_INFOMain screen = Info.open(dir, "生产商信息", HS_INFOMain.class);
		// The partner is inserted with type 4 and a PLZ of 510000, which the address tab must show
		// later.
		Program.sql("insert into T_WA_ADR_O (TLN_ADR_ID, NAME_1, GESCH_TYP_CODE, PLZ) values (?, ?, 4, ?)", "HS1", "饮料厂甲", "510000");
		JTable table = screen.getqz_objct_pln().getTable();

		Ui.click(Program.tool("新建"));
		Ui.input("XX9");
		assertEquals("请先在合作企业信息模块中建立编号为XX9的客户地址信息。", Ui.answer(0));
		// The refused ID leaves the grid empty.
		assertEquals(0, (int) Ui.onEdt(table::getRowCount));

		Ui.click(Program.tool("新建"));
		Ui.input("HS1");
		Ui.waitFor(() -> Info.row(table, "HS1") == 0);
		// Status Y and the partner's name are filled in from T_WA_ADR_O.
		assertEquals("Y|饮料厂甲", Ui.onEdt(() -> table.getValueAt(0, 1) + "|" + table.getValueAt(0, 2)));
		Info.edit(table, 0, 4, "2000000002");
		Info.edit(table, 0, 5, "Y");
		Info.press(Program.tool("保存"));
		assertEquals("Y|饮料厂甲|2000000002|Y|HS_INFO-NEW", Program.value("select H.STATUS || '|' || NAME || '|' || YS_ID || '|'"
				+ " || EXPORT || '|' || ACTION_CODE from T_WA_HS H join TT_ACTION_GP A on A.ACTION = H.ENABLE where HS_ID = 'HS1'"));

		JTabbedPane tabs = Ui.find(screen, JTabbedPane.class, null);
		Ui.onEdt(() -> {
			tabs.setSelectedIndex(1);
			return null;
		});
		Info.select(table, 0);
		JTable address = ((ADR_INFO_pln) Ui.onEdt(tabs::getSelectedComponent)).getTable();
		Ui.waitFor(() -> Info.row(address, "HS1") == 0);
		// Column 13 is PLZ, the same position it has in the partner import header.
		assertEquals("510000", Ui.onEdt(() -> address.getValueAt(0, 13)));
	}
}
