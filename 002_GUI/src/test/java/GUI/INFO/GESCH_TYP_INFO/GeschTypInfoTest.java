/*
 * Checks the business-type code grid on a fresh database. The grid is then saved three times
 * through the Excel保存 button and a file chooser, as .xls, .xlsx and .csv. Each saved file must
 * start with the column titles and hold the grid's codes.
 */
package GUI.INFO.GESCH_TYP_INFO;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JButton;
import javax.swing.JTable;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import GUI.INFO.Info;
import testsupport.Program;
import testsupport.Ui;

class GeschTypInfoTest {

	@TempDir
	Path dir;

	@Test
	void theCodesAreListedAndTheGridIsSavedAsXlsXlsxAndCsvWithItsTitles() throws Exception {
		GESCH_TYP_INFOMain screen = Info.open(dir, "企业类型代号", GESCH_TYP_INFOMain.class);
		JTable table = screen.getqz_objct_pln().getTable();
		// Yields the row count instead when there are not six rows, so a failure shows the count
		// rather than an index error.
		assertEquals("1 零售商, 4 生产商, 6 物流仓储", Ui.onEdt(() -> table.getRowCount() == 6 ? table.getValueAt(0, 0) + " "
				+ table.getValueAt(0, 1) + ", " + table.getValueAt(3, 0) + " " + table.getValueAt(3, 1) + ", "
				+ table.getValueAt(5, 0) + " " + table.getValueAt(5, 1) : "rows: " + table.getRowCount()));

		for (String name : new String[] { "codes.xls", "codes.xlsx", "codes.csv" }) {
			File file = dir.resolve(name).toFile();
			Ui.click(Ui.find(screen, JButton.class, "Excel保存"));
			Program.chooseFile(file);
			// The file is non-empty as soon as writing starts; the pause lets writing finish
			// before the file is read.
			Ui.waitFor(() -> file.length() > 0);
			Thread.sleep(500);
			if (name.endsWith(".csv")) {
				// The CSV is UTF-8, with each value followed by a semicolon.
				assertEquals("企业类型代号;名称;备注;|1;零售商;超市、商店等零售客户（收货者）;", String.join("|",
						Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).subList(0, 2)));
			} else {
				try (Workbook book = WorkbookFactory.create(new FileInputStream(file))) {
					Row head = book.getSheetAt(0).getRow(0);
					// Row 6 holds the sixth and last code, since the titles take row 0.
					Row last = book.getSheetAt(0).getRow(6);
					assertEquals("企业类型代号 名称 备注|6 物流仓储", head.getCell(0) + " " + head.getCell(1) + " " + head.getCell(2)
							+ "|" + last.getCell(0) + " " + last.getCell(1));
				}
			}
		}
	}
}
