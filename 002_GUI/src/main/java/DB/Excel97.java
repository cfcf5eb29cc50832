/*
 * Opens a legacy .xls file through POIFS as an HSSF workbook and points the inherited row iterator
 * at the chosen sheet. It also converts each cell to text by its type, with the same rules as the
 * .xlsx reader. That keeps rows from both formats alike for callers.
 */
package DB;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.RichTextString;

import tools.logging.OrbLogger;

public class Excel97 extends Excel {

	public Excel97(String sFileName, int SheetNum) {
		super(sFileName, SheetNum);

		// Only IOException is caught here. Other exceptions from POI pass to the caller unwrapped.
		try {
			POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(
					stFilename));
			ourWorkbook = new HSSFWorkbook(fs);
			OpenourWorkbook();
		} catch (final IOException e) {
			OrbLogger.logInfo("IO Error: File (" + stFilename + ") can not be read.");
			System.out.println("IO Error: File (" + stFilename + ") can not be read.");
			// The cause stays attached to the IllegalArgumentException, so the real read error can
			// still be found.
			throw new IllegalArgumentException("IO Error: File (" + stFilename + ") can not be read.", e);
		}
	}

	@Override
	protected String getCellToString(Cell cell) {
		String tempcellString = "";
		if (cell == null) return "";
		switch (cell.getCellType()) {

		// 判断cell的值类型，调用方法将cell中的值以String的形式返回
		// 数值
		case HSSFCell.CELL_TYPE_NUMERIC:

			// Date-formatted numeric cells are printed with the DateFormat pattern. Callers may
			// change that field, but any change takes effect only for rows read after it.
			if (HSSFDateUtil.isCellDateFormatted(cell)) {
				SimpleDateFormat df = new SimpleDateFormat(DateFormat);
				tempcellString = String.valueOf(df.format(cell
						.getDateCellValue()));
			} else {
				// Plain numbers always get six decimals, so 3.5 becomes "3.500000". The separator
				// follows the default locale.
				DecimalFormat df = new DecimalFormat("0.000000");
				tempcellString = df.format(cell.getNumericCellValue());
			}

			break;
		// 字符串
		case HSSFCell.CELL_TYPE_STRING:
			RichTextString richtext = cell.getRichStringCellValue();
			tempcellString = richtext.getString();
			break;
		// 计算式
		case HSSFCell.CELL_TYPE_FORMULA: {
			// The formula text is returned, not its cached result.
			tempcellString = cell.getCellFormula().toString();
			break;
		}
		case HSSFCell.CELL_TYPE_BOOLEAN: {
			tempcellString = String.valueOf(cell.getBooleanCellValue());

			break;
		}
		default: {
			// Blank, error and other types fall back to the cell's toString.
			tempcellString = cell.toString();
			break;
		}

		}
		return tempcellString;
	}
}
