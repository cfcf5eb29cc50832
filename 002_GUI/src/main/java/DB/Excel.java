/*
 * Reads one sheet of a spreadsheet row by row, as lists of strings. A subclass sets ourWorkbook
 * and then calls OpenourWorkbook, which builds the row iterator. getNext_Values moves that
 * iterator forward and turns each cell into text through getCellToString, which subclasses
 * override.
 */
package DB;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class Excel {

	public String DateFormat = "dd.MM.yyyy";
	
	protected int SheetNum = 0;
	
	protected String stFilename;

	protected Workbook ourWorkbook;
	
	protected Sheet sheet;

	protected Iterator<Row> rit;

	public Excel(String stFilename, int SheetNum) {
		this.stFilename = stFilename;
		this.SheetNum = SheetNum;
	}

	
	/**
	 * ourWorkbook must already be set. Each call restarts the iterator at the first row of sheet
	 * SheetNum.
	 */
	protected void OpenourWorkbook() {
		sheet = ourWorkbook.getSheetAt(SheetNum);
		rit = sheet.rowIterator();
	}

	/**
	 * 每次获得Excel的一行数据
	 * 
	 */
	public ArrayList<String> getNext_Values() {
		// Returns null once no rows are left, so callers read until they get null.
		ArrayList<String> values = null;
		Row row = null;
		if (rit.hasNext()) {
			row = rit.next();
			values = getRow_Values(row);
		}
		return values;
	}

	/**
	 * 获得Excel一行中所有的列值
	 * 
	 * @param row
	 *            ： Excel的一行
	 */
	protected ArrayList<String> getRow_Values(Row row) {
		ArrayList<String> values = new ArrayList<String>();
		// getLastCellNum is one past the last cell index, so empty cells in between still add an
		// entry. A row with cells only at 0 and 2 gives three values.
		for (int i = 0; i <row.getLastCellNum(); i++) {
			Cell cell = row.getCell(i);
			String tempcellString = getCellToString(cell);
			values.add(tempcellString);
		}
		return values;
	}

	/**
	 * Gives "" for every cell. Subclasses replace this.
	 */
	protected String getCellToString(Cell cell) {
		String tempcellString = "";

		return tempcellString;
	}

}
