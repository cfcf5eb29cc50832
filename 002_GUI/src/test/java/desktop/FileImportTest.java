/*
 * Checks that FileImport's main adds and changes rows of T_WA_ART_O from a CSV, XLS or XLSX file.
 * database() creates a database holding one known article, TA01, and copies the shipped
 * FileImport.xml with its SQLite URL swapped for the test database's. Each test writes an input
 * file, calls main, and reads results back through article(). The tests share the database but
 * import different article IDs.
 */
package desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.TestDatabase;

/** desktop.FileImport through its main with the shipped FileImport.xml, on a fresh database. */
class FileImportTest {

	@TempDir
	static Path dir;

	static String url;

	/** The shipped settings on the test database; a path relative to the installation folder. */
	static String settings;

	@BeforeAll
	static void database() throws Exception {
		url = TestDatabase.create(dir);
		try (Connection c = DriverManager.getConnection(url); Statement st = c.createStatement()) {
			// TA01 exists before the import, so the CSV test can check that a known article is
			// changed rather than added.
			st.execute("insert into T_WA_ART_O (ART_ID, HS_ID, NAME, MELD_EH_CODE, BUY_PREISE, SALE_PREISE) values ('TA01', 'H1', '旧名', '01', 1, 2)");
		}
		Path file = Paths.get("target", "FileImportTest.xml");
		Files.write(file, new String(Files.readAllBytes(TestDatabase.guiFolder().resolve("FileImport.xml")), StandardCharsets.UTF_8)
				.replace("jdbc:sqlite:warehouse.db", url).getBytes(StandardCharsets.UTF_8));
		settings = file.toString();
	}

	/**
	 * Reads one article as HS_ID|NAME|BUY_PREISE|SALE_PREISE|MAX_PCS, or null when no row has this
	 * ID; getDouble gives text such as 45.0 and 0.0 for a NULL MAX_PCS.
	 */
	private static String article(String id) throws Exception {
		try (Connection c = DriverManager.getConnection(url);
				ResultSet rs = c.createStatement().executeQuery("select HS_ID, NAME, BUY_PREISE, SALE_PREISE, MAX_PCS from T_WA_ART_O where ART_ID = '" + id + "'")) {
			return rs.next() ? rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getDouble(3) + "|" + rs.getDouble(4) + "|" + rs.getDouble(5) : null;
		}
	}

	@Test
	void csvAddsNewArticlesChangesKnownOnesAndKeepsToSqlPm() throws Exception {
		Path csv = dir.resolve("articles.csv");
		Files.write(csv, ("ART_ID;HS_ID;EAN;NAME;KURZNAME;MELD_EH_CODE;BUY_PREISE;SALE_PREISE;MIN_PCS;MAX_PCS\n"
				+ "TA01;H1;;新名;;01;2.8;3.8;24;240\n"
				+ "TA02;HNEU;;测试红酒;;01;30.5;45;;12\n"
				+ "XB01;H1;;不要;;01;1;1;;\n").getBytes(StandardCharsets.UTF_8));
		// With TA% only TA01 and TA02 are imported; XB01 is skipped.
		FileImport.main(new String[] { settings, csv.toString(), "TA%" });

		// TA01 keeps its ID and HS_ID and takes the new name, prices and MAX_PCS from the file.
		assertEquals("H1|新名|2.8|3.8|240.0", article("TA01"));
		assertEquals("HNEU|测试红酒|30.5|45.0|12.0", article("TA02"));
		assertEquals(null, article("XB01"));
		// Importing TA02 with the unknown supplier HNEU also adds exactly one HNEU row to T_WA_HS.
		try (Connection c = DriverManager.getConnection(url);
				ResultSet rs = c.createStatement().executeQuery("select count(*) from T_WA_HS where HS_ID = 'HNEU'")) {
			assertTrue(rs.next() && rs.getInt(1) == 1);
		}
	}

	@Test
	void aDelimiterOfTwoCharactersSplitsTheFields() throws Exception {
		Path xml = Paths.get("target", "FileImportPipes.xml"), csv = dir.resolve("pipes.csv");
		Files.write(xml, new String(Files.readAllBytes(Paths.get(settings)), StandardCharsets.UTF_8)
				.replace("Delimiter=\";\"", "Delimiter=\"||\"").getBytes(StandardCharsets.UTF_8));
		// Split at ||, the data row gives ten fields, TA05, H1, empty, 竖线, empty, 01, 2.5, 4,
		// empty and 6, so each |||| is two delimiters around an empty field.
		Files.write(csv, ("ART_ID||HS_ID||EAN||NAME||KURZNAME||MELD_EH_CODE||BUY_PREISE||SALE_PREISE||MIN_PCS||MAX_PCS\n"
				+ "TA05||H1||||竖线||||01||2.5||4||||6\n").getBytes(StandardCharsets.UTF_8));
		FileImport.main(new String[] { xml.toString(), csv.toString() });

		assertEquals("H1|竖线|2.5|4.0|6.0", article("TA05"));
	}

	@Test
	void xlsAndXlsxAreReadFromTheirFirstSheetAfterTheHeadline() throws Exception {
		for (String name : new String[] { "TA03.xls", "TA04.xlsx" }) {
			Path file = dir.resolve(name);
			try (Workbook wb = name.endsWith(".xls") ? new HSSFWorkbook() : new XSSFWorkbook(); OutputStream out = new FileOutputStream(file.toFile())) {
				// Row 0 is the headline, holding only ART_ID, and the article is in row 1.
				wb.createSheet("x").createRow(0).createCell(0).setCellValue("ART_ID");
				Row row = wb.getSheetAt(0).createRow(1);
				String[] text = { name.substring(0, 4), "H1", "", "表格" + name, "", "01" };
				for (int i = 0; i < text.length; i++) {
					row.createCell(i).setCellValue(text[i]);
				}
				// Prices go in as numeric cells; cells for MIN_PCS and MAX_PCS are never created,
				// so MAX_PCS reads back as 0.0.
				row.createCell(6).setCellValue(4.25);
				row.createCell(7).setCellValue(6);
				wb.write(out);
			}
			// The try block has written and closed the workbook before main reads the file.
			FileImport.main(new String[] { settings, file.toString() });
		}

		assertEquals("H1|表格TA03.xls|4.25|6.0|0.0", article("TA03"));
		assertEquals("H1|表格TA04.xlsx|4.25|6.0|0.0", article("TA04"));
	}
}
