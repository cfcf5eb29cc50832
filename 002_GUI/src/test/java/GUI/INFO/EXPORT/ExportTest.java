/*
 * Writes the partner (KND) and delivery (BWG) export files through their dialogs and checks them.
 * Fixture rows are inserted directly for partners, a manufacturer with an export ID, an article, a
 * confirmed delivery and a store-analysis month. The files land in the Export folder of the
 * working directory. The folder is therefore listed beforehand, and the new files are found,
 * checked and deleted afterwards. Each line is made of fixed-width fields joined by @ and read as
 * GB2312, and each export adds a T_EXPORTLOG_H row.
 */
package GUI.INFO.EXPORT;

import testsupport.Program;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import GUI.INFO.Info;
import testsupport.Ui;

class ExportTest {

	@TempDir
	Path dir;

	/** Export/ of the installation folder (the program's working folder). */
	static final File EXPORT = new File("Export").getAbsoluteFile();

	@Test
	void theKndAndBwgFilesAreWrittenUnderExportInFixedWidthAndLogged() throws Exception {
		EXPORTMain screen = Info.open(dir, "文件输出", EXPORTMain.class);
		JTable table = screen.getqz_objct_pln().getTable();
		Program.sql("insert into TT_ACTION_GP (ACTION, ACTION_CODE, TIMESTAMP) values (1, 'earlier work', '2026-01-05 08:00:00')");
		Program.sql("insert into T_WA_ADR_O (TLN_ADR_ID, NAME_1, GESCH_TYP_CODE) values ('K1', '超市甲', '1'), ('HS1', '饮料厂甲', '4')");
		Program.sql("insert into T_WA_HS (HS_ID, STATUS, NAME, YS_ID, EXPORT) values ('HS1', 'Y', '饮料厂甲', '2000000002', 'Y')");
		Program.sql("insert into T_WA_ART_O (ART_ID, HS_ID, NAME, FUELLUNGEN, INH_FUELLUNGEN) values ('A1', 'HS1', '橙汁', 12, 0.5)");
		Program.sql("insert into T_delivery_H (delivery_ID, ABS_TYP, WARENEMPF, RECHNUNGSEMPF, JAHR_MONAT, confirm)"
				+ " values ('D1', '普通销售', 'K1', 'K1', 202611, 1)");
		Program.sql("insert into T_delivery_D_H (delivery_ID, ART_ID, MELD_EH_CODE, PCS, PCS_01) values ('D1', 'A1', '01', 5, 5)");
		Program.sql("insert into T_Store_analysis_H (S_JAHR_MONAT, S_ART_ID) values (202611, 'A1')");
		List<File> before = Arrays.asList(EXPORT.listFiles());
		List<File> written = new ArrayList<>();
		// Export lies outside the temporary folder, so the finally block deletes what the test
		// wrote even when a check fails.
		try {
			Ui.click(Program.tool("输出合作企业信息"));
			Info.run(ExportDialog.class, null, "输出");
			written.addAll(newFiles(before));
			// The lines are sorted, so the second one is chosen by content order, not by the order
			// of writing.
			String knd = lines(written.get(0)).get(1);
			assertTrue(written.get(0).getName().startsWith("PARTIN"), written.toString());
			// K1 is padded to 20 characters; every field has a fixed width.
			String head = "02@0000000001@1000000001@01@K1                  @1000000001@1                             @";
			assertEquals(head, knd.substring(0, head.length()));
			// The length is counted in GB2312 bytes, the encoding the file is read in.
			assertEquals(855, knd.getBytes("GB2312").length);
			// The log's month is the current one, and SA_COUNT reads 2 with two partner rows
			// inserted.
			assertEquals("KND|0000000001|" + new SimpleDateFormat("yyyyMM").format(new Date()) + "|2",
					Program.value("select Typ || '|' || TLN_ID || '|' || JAHR_MONAT || '|' || SA_COUNT from T_EXPORTLOG_H"));

			Ui.click(Program.tool("输出发货出库"));
			ExportDialogBWG dialog = Ui.dialog(ExportDialogBWG.class);
			Ui.onEdt(() -> {
				Ui.find(dialog, JComboBox.class, null).setSelectedIndex(1); // 饮料厂甲 (2000000002)
				return null;
			});
			Info.run(ExportDialogBWG.class, null, "输出");
			written.addAll(newFiles(before));
			// newFiles sorts by path, so the last entry is taken as the BWG file, written after
			// the PARTIN one.
			String bwg = lines(written.get(written.size() - 1)).get(0);
			head = "06@2000000002@1000000001@01@K1                  @K1                  @";
			assertEquals(head, bwg.substring(0, head.length()));
			// The article ID is padded to 15 characters, and the quantity 5 is right-aligned with
			// four decimals.
			assertTrue(bwg.contains("@A1             @橙汁 ") && bwg.contains("@202611@         5.0000@"), bwg);
			assertEquals(489, bwg.getBytes("GB2312").length);
			// The BWG month is the delivery's JAHR_MONAT, not the current month.
			assertEquals("BWG|2000000002|202611|1", Program.value("select Typ || '|' || TLN_ID || '|' || JAHR_MONAT || '|' || SA_COUNT"
					+ " from T_EXPORTLOG_H order by ACTION desc"));
			// The grid's first row shows the 发货出库 action with the newest TT_ACTION_GP timestamp.
			assertEquals("发货出库 " + Program.value("select max(TIMESTAMP) from TT_ACTION_GP"),
					Ui.onEdt(() -> table.getValueAt(0, 2) + " " + table.getValueAt(0, 1)));
		} finally {
			for (File file : newFiles(before)) {
				file.delete();
			}
		}
	}

	/**
	 * Lists Export again and removes the files present before; File equality is by path, and the
	 * null comparator sorts by path.
	 */
	static List<File> newFiles(List<File> before) {
		List<File> files = new ArrayList<>(Arrays.asList(EXPORT.listFiles()));
		files.removeAll(before);
		files.sort(null);
		return files;
	}

	/**
	 * Reads a file as GB2312 and sorts its lines, so checks do not depend on the order of writing.
	 */
	static List<String> lines(File file) throws Exception {
		List<String> lines = Files.readAllLines(file.toPath(), Charset.forName("GB2312"));
		lines.sort(null);
		return lines;
	}
}
