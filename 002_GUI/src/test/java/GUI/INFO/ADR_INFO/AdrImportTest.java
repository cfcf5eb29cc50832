/*
 * Imports partners from spreadsheets through the 合作企业信息读入 dialog. An .xls file creates P1 with
 * every column and P2 with only a name. An .xlsx file then renames P1 and adds P3. The stored
 * rows, the IMPORT action that ENABLE points to and the refreshed grid are checked.
 */
package GUI.INFO.ADR_INFO;

import testsupport.Program;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import GUI.INFO.Info;
import GUI.INFO.Import.ImportDialog;
import testsupport.Ui;

class AdrImportTest {

	@TempDir
	Path dir;

	/**
	 * Column names of the import sheet; each data row fills them from the left, so a short row
	 * leaves its trailing columns blank.
	 */
	static final String[] HEADER = { "TLN_ADR_ID", "NAME_1", "NAME_2", "KURZNAME", "GESCH_TYP_CODE", "VSCHIENE",
			"RECHNUNGSEMPF", "Province", "Region", "District", "Village_town", "STRASSE_1", "STRASSE_2", "PLZ", "TEL_1",
			"TEL_2", "TELEFAX", "EMAIL", "URL", "USTID", "ILN" };

	@Test
	void anXlsFileFillsThePartnersAnXlsxFileUpdatesThem() throws Exception {
		ADR_INFOMain screen = Info.open(dir, "合作企业信息", ADR_INFOMain.class);
		Ui.click(Program.tool("合作企业信息读入"));
		Info.run(ImportDialog.class, Info.workbook(dir, "partner.xls", HEADER,
				new String[] { "P1", "超市甲", "一号店", "甲", "1", "", "P2", "广东省", "广州市", "天河区", "石牌街道", "天河路1号",
						"", "510000", "020-1", "020-2", "020-3", "a@b.cn", "www.b.cn", "T1", "6900000000001" },
				new String[] { "P2", "饭店乙" }), "读人");
		assertEquals("超市甲|一号店|甲|1|P2|广东省|广州市|天河区|石牌街道|天河路1号||510000|020-1|020-2|020-3|a@b.cn|www.b.cn|T1"
				+ "|6900000000001|IMPORT", Program.value("select NAME_1 || '|' || NAME_2 || '|' || KURZNAME || '|' || GESCH_TYP_CODE"
				+ " || '|' || RECHNUNGSEMPF || '|' || Province || '|' || Region || '|' || District || '|' || Village_town"
				+ " || '|' || STRASSE_1 || '|' || STRASSE_2 || '|' || PLZ || '|' || TEL_1 || '|' || TEL_2 || '|' || TELEFAX"
				+ " || '|' || EMAIL || '|' || URL || '|' || USTID || '|' || ILN || '|' || ACTION_CODE from T_WA_ADR_O"
				+ " join TT_ACTION_GP A on A.ACTION = ENABLE where TLN_ADR_ID = 'P1'"));

		Ui.click(Program.tool("合作企业信息读入"));
		Info.run(ImportDialog.class, Info.workbook(dir, "partner.xlsx", HEADER,
				new String[] { "P1", "超市甲新" }, new String[] { "P3", "批发丙", "", "", "3" }), "读人");
		// P2 is kept although the second file omits it; the ordered subquery sets the order in
		// which group_concat joins the rows.
		assertEquals("P1 超市甲新 , P2 饭店乙 , P3 批发丙 3", Program.value("select group_concat(TLN_ADR_ID || ' ' || NAME_1 || ' '"
				+ " || GESCH_TYP_CODE, ', ') from (select * from T_WA_ADR_O order by TLN_ADR_ID)"));
		// The grid must list P3 once the import has refreshed it.
		Ui.waitFor(() -> Info.row(screen.getqz_objct_pln().getTable(), "P3") >= 0);
	}
}
