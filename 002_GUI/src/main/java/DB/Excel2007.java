/*
 * Opens an .xlsx file as an XSSF workbook and points the inherited row iterator at the chosen
 * sheet. It also supplies the per-cell conversion that getNext_Values uses. Numbers, dates,
 * strings, formulas and booleans each get their own text form.
 */
package DB;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import tools.logging.OrbLogger;

public class Excel2007 extends Excel {

	public Excel2007(String stFilename, int SheetNum) {
		super(stFilename ,SheetNum);
		OPCPackage pkg = null;
		try {
		pkg = OPCPackage  .open(stFilename);
		   
			ourWorkbook = new XSSFWorkbook(pkg);
			OpenourWorkbook();
		} catch (final Exception e) {
			// Any failure, not only I/O, is logged, printed and rethrown as
			// IllegalArgumentException. The caller gets no half-opened reader.
			OrbLogger.logInfo("IO Error: File (" + stFilename + ") can not be read.");
			System.out.println("IO Error: File (" + stFilename + ") can not be read.");
			throw new IllegalArgumentException("IO Error: File (" + stFilename + ") can not be read.", e);
		} finally {
			if (pkg != null) {
				// revert closes the package without saving anything, so the file on disk is not
				// changed.
				pkg.revert();
			}
		}
	}
	
	@Override
	protected String getCellToString(Cell cell) {
		String tempcellString = "";
		if (cell == null) return "";
		switch (cell.getCellType()) {

		// 判断cell的值类型，调用方法将cell中的值以String的形式返回
		// 数值
		case XSSFCell.CELL_TYPE_NUMERIC:

			if (DateUtil.isCellDateFormatted(cell)) {
				// Date-formatted numeric cells use the DateFormat pattern, which is dd.MM.yyyy
				// unless a caller changes it first.
				SimpleDateFormat df = new SimpleDateFormat(DateFormat);
				tempcellString = String.valueOf(df.format(cell
						.getDateCellValue()));
			} else {
				// Plain numbers always get six decimals: 42 becomes "42.000000". The decimal
				// separator follows the default locale.
				DecimalFormat df = new DecimalFormat("0.000000");
				tempcellString = df.format(cell.getNumericCellValue());
			}

			break;
		// 字符串
		case XSSFCell.CELL_TYPE_STRING:
			RichTextString richtext = cell.getRichStringCellValue();
			tempcellString = richtext.getString();
			break;
		// 计算式
		case XSSFCell.CELL_TYPE_FORMULA: {
			// Returns the formula text, not its computed value, so a sum cell yields "SUM(A1:A3)".
			tempcellString = cell.getCellFormula().toString();
			break;
		}
		case XSSFCell.CELL_TYPE_BOOLEAN: {
			tempcellString = String.valueOf(cell.getBooleanCellValue());

			break;
		}
		default: {
			// Blank, error and other cell types fall back to the cell's own toString.
			tempcellString = cell.toString();
			break;
		}

		}
		return tempcellString;
	}
	
}
