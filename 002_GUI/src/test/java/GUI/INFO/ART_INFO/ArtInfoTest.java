/*
 * Covers the article screen on one database. Manufacturers HS1 and HS2 are inserted first. A1 is
 * then created through ART_NEW with the second manufacturer, edited and saved, refused as a
 * duplicate, deleted and reactivated. An .xls import then adds A9 with a manufacturer not yet
 * known and updates A1's purchase price, and the stored values and actions are read back.
 */
package GUI.INFO.ART_INFO;

import testsupport.Program;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import GUI.INFO.Info;
import GUI.INFO.Import.ImportDialog;
import testsupport.Ui;

class ArtInfoTest {

	@TempDir
	Path dir;

	/** 新建: the new article's ID entered and the second manufacturer chosen in ART_NEW. */
	static void create(String id) throws Exception {
		Ui.click(Program.tool("新建"));
		ART_NEW dialog = Ui.dialog(ART_NEW.class);
		Ui.onEdt(() -> {
			Ui.find(dialog, JTextField.class, null).setText(id);
			// With HS1 and HS2 in T_WA_HS, index 1 gives HS2, as the first check below shows.
			dialog.getcmbHS().setSelectedIndex(1);
			return null;
		});
		Ui.click(Ui.find(dialog, JButton.class, "添加"));
		// The dialog closes once the article has been added.
		Ui.waitFor(() -> !dialog.isShowing());
	}

	@Test
	void articlesAreAddedEditedDeletedActivatedAndImported() throws Exception {
		ART_INFOMain screen = Info.open(dir, "产品信息", ART_INFOMain.class);
		ART_INFO_pln list = (ART_INFO_pln) screen.getqz_objct_pln();
		JTable table = list.getTable();
		// Inserted before the first 新建, so ART_NEW finds both manufacturers.
		Program.sql("insert into T_WA_HS (HS_ID, STATUS, NAME) values ('HS1', 'Y', '饮料厂甲'), ('HS2', 'Y', '饮料厂乙')");

		create("A1");
		// The new row comes with defaults: HS2 and its name, and 01, 12, 0.500, 01 and Y in
		// columns 6, 7, 8, 14 and 15.
		assertEquals("HS2|饮料厂乙|01|12|0.500|01|Y", Ui.onEdt(() -> table.getValueAt(0, 1) + "|" + table.getValueAt(0, 2) + "|"
				+ table.getValueAt(0, 6) + "|" + table.getValueAt(0, 7) + "|" + table.getValueAt(0, 8) + "|"
				+ table.getValueAt(0, 14) + "|" + table.getValueAt(0, 15)));
		Info.edit(table, 0, 4, "橙汁");
		Info.edit(table, 0, 16, "12.5");
		Info.press(Program.tool("保存"));
		// 12 and 0.500 are read back from the numeric columns as 12.0 and 0.5.
		assertEquals("HS2|橙汁|12.0|0.5|12.5|产品信息-NEW", Program.value("select HS_ID || '|' || NAME || '|' || FUELLUNGEN || '|'"
				+ " || INH_FUELLUNGEN || '|' || BUY_PREISE || '|' || ACTION_CODE from T_WA_ART_O O"
				+ " join TT_ACTION_GP A on A.ACTION = O.ENABLE where ART_ID = 'A1'"));

		create("A1");
		assertEquals("产品ID必须唯一!", Ui.answer(0));
		// The refused duplicate adds no row.
		assertEquals(1, (int) Ui.onEdt(table::getRowCount));

		Info.select(table, 0);
		Ui.click(Program.tool("删除"));
		Ui.answer(0);
		Ui.waitFor(() -> Program.value("select DISABLE from T_WA_ART_O where ART_ID = 'A1'") != null);
		Ui.onEdt(() -> {
			list.getCMB_INV_STATUS().setSelectedIndex(1);
			return null;
		});
		Info.select(table, Info.row(table, "A1"));
		Ui.click(Program.tool("启用"));
		Ui.answer(0);
		Ui.waitFor(() -> Program.value("select DISABLE from T_WA_ART_O where ART_ID = 'A1'") == null);
		// Reactivation points ENABLE at a new AKT action in place of the NEW one.
		assertEquals("产品信息-AKT", Program.value("select ACTION_CODE from TT_ACTION_GP A join T_WA_ART_O O on A.ACTION = O.ENABLE"));
		Ui.onEdt(() -> {
			list.getCMB_INV_STATUS().setSelectedIndex(0);
			return null;
		});

		Ui.click(Program.tool("产品信息读入"));
		Info.run(ImportDialog.class, Info.workbook(dir, "article.xls",
				new String[] { "ART_ID", "HS_ID", "HS_NAME", "EAN", "NAME", "KURZNAME", "MELD_EH_CODE", "FUELLUNGEN",
						"INH_FUELLUNGEN", "HL_FAKT", "G_MARK", "G_SUBMARK", "G_TYP", "G_SUBTYP", "G_CONTAINER", "G_ALK",
						"BUY_PREISE", "SALE_PREISE", "MIN_PCS", "MAX_PCS" },
				new String[] { "A9", "HS9", "新饮料厂", "6900000000099", "可乐", "可乐", "01", "24", "0.33", "", "", "", "",
						"", "01", "N", "30", "45", "5", "100" },
				new String[] { "A1", "HS2", "", "", "橙汁", "", "01", "12", "0.5", "", "", "", "", "", "01", "Y", "13" }), "读人");
		// HS9 and its name come from the sheet's HS_ID and HS_NAME cells, so the import created
		// the manufacturer row.
		assertEquals("HS9|新饮料厂|6900000000099|24.0|0.33|30.0|45.0", Program.value("select A.HS_ID || '|' || H.NAME || '|' || EAN"
				+ " || '|' || FUELLUNGEN || '|' || INH_FUELLUNGEN || '|' || BUY_PREISE || '|' || SALE_PREISE"
				+ " from T_WA_ART_O A join T_WA_HS H on H.HS_ID = A.HS_ID where ART_ID = 'A9'"));
		// A1's sheet row has an empty HS_NAME, yet HS2 keeps its name while BUY_PREISE moves from
		// 12.5 to 13.0.
		assertEquals("13.0|饮料厂乙", Program.value("select BUY_PREISE || '|' || (select NAME from T_WA_HS where HS_ID = 'HS2')"
				+ " from T_WA_ART_O where ART_ID = 'A1'"));
		// The grid must list A9 after the import.
		Ui.waitFor(() -> Info.row(table, "A9") >= 0);
	}
}
