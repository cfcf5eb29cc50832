/*
 * Checks that FileExport's main writes the stock of a database's articles to CSV or XLSX.
 * database() builds a database in the shared temporary folder with three articles and their stock.
 * It then copies the shipped FileExport.xml into target, swapping its SQLite URL for the test
 * database's, and keeps the path in settings. Each test calls main with settings, an article
 * pattern and an output path, then reads the file back.
 */
package desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.TestDatabase;

/** desktop.FileExport through its main with the shipped FileExport.xml, on a fresh database. */
class FileExportTest {

	@TempDir
	static Path dir;

	/** The shipped settings on the test database; a path relative to the installation folder. */
	static String settings;

	@BeforeAll
	static void database() throws Exception {
		String url = TestDatabase.create(dir);
		try (Connection c = DriverManager.getConnection(url); Statement st = c.createStatement()) {
			// Emptying T_Store_H first leaves only the three stock rows below, so the expected
			// rows are exact.
			st.execute("delete from T_Store_H");
			st.execute("insert into T_WA_ART_O (ART_ID, HS_ID, NAME, MELD_EH_CODE, BUY_PREISE) values "
					+ "('TA01', 'H1', '测试啤酒', '01', 2.5), ('TA02', 'H1', '测试红酒', '01', 30), ('TB01', 'H1', '测试白酒', '01', 12.25)");
			st.execute("insert into T_Store_H (ART_ID, PCS) values ('TA01', 120), ('TA02', 7), ('TB01', 3.5)");
		}
		Path file = Paths.get("target", "FileExportTest.xml");
		Files.write(file, new String(Files.readAllBytes(TestDatabase.guiFolder().resolve("FileExport.xml")), StandardCharsets.UTF_8)
				.replace("jdbc:sqlite:warehouse.db", url).getBytes(StandardCharsets.UTF_8));
		settings = file.toString();
	}

	@Test
	void writesTheStockOfTheArticlesMatchingSqlPmToADatedCsv() throws Exception {
		// TA% takes TA01 and TA02 but not TB01; the YYYY-MM-DD part of the name is expected to
		// become today's date.
		FileExport.main(new String[] { settings, "TA%", dir.resolve("Stock_YYYY-MM-DD.csv").toString() });

		LocalDate d = LocalDate.now();
		File csv = dir.resolve("Stock_" + d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth() + ".csv").toFile();
		List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
		assertEquals("商品编号;商品名称;单位;库存数量;进价;库存金额;", lines.get(1));
		// The amount is stock times purchase price, all with two decimals: 120 × 2.5 = 300.00 and
		// 7 × 30 = 210.00.
		assertEquals(List.of("TA01;测试啤酒;01;120.00;2.50;300.00;", "TA02;测试红酒;01;7.00;30.00;210.00;"), lines.subList(2, lines.size()));
	}

	@Test
	void writesAllArticlesToXlsxAlsoWithoutConfiguredColumnWidths() throws Exception {
		Path noWidths = Paths.get("target", "FileExportTest-noWidths.xml");
		Files.write(noWidths, new String(Files.readAllBytes(Paths.get(settings)), StandardCharsets.UTF_8)
				.replaceAll(" Breite=\"\\d+\"", "").getBytes(StandardCharsets.UTF_8));
		File xlsx = dir.resolve("Stock.xlsx").toFile();
		FileExport.main(new String[] { noWidths.toString(), "", xlsx.toString() });

		try (Workbook wb = WorkbookFactory.create(xlsx)) {
			Sheet sheet = wb.getSheetAt(0);
			assertEquals("商品编号", sheet.getRow(1).getCell(0).getStringCellValue());
			assertEquals("TB01", sheet.getRow(4).getCell(0).getStringCellValue());
			// With an empty pattern all three articles follow the headline, and TB01's 3.5 × 12.25
			// = 42.875 is expected as 42.88.
			assertEquals(42.88, sheet.getRow(4).getCell(5).getNumericCellValue(), 1e-9);
		}
	}
}
