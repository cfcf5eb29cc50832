/*
 * Reads the ordered column definitions of an export file definition from
 * TT_EXPORT_FILEDEFINITION_D and uses them to build the select list, the header and each output
 * line. dbtocsv runs a select built from getSelectSpalten_SQL, so the i-th result column belongs
 * to the i-th W_FileDefSpalt. It records each column's database type name, formats dates and
 * numbers through the column object, strips the separator from values and prints one line per row.
 */
package Import;

import Datenbank.DatabaseConnect;

import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedList;

import tools.logging.OrbLogger;

//EXPORT_FILEDEF
public class W_FileDef {

	private String ID = "";
	private String Name = "";
	private String Memo = "";
	private DatabaseConnect con = null;
	private LinkedList<W_FileDefSpalt> Spalten = new LinkedList<W_FileDefSpalt>();
	private String[] tableHeader = null;

	public W_FileDef(DatabaseConnect con, String ID) {
		this.con = con;
		this.ID = ID;
		getFileDefinition();
	}

	public W_FileDef(DatabaseConnect con, String ID, String Name, String Memo) {
		this(con, ID);
		this.Name = Name;
		this.Memo = Memo;
	}

	/**
	 * OrderNr sets the column order, and the select list, the header and the line layout all
	 * depend on it.
	 */
	private void getFileDefinition() {
		String command = "select * from TT_EXPORT_FILEDEFINITION_D where ID = '"
				+ (ID == null ? null : ID.replace("'", "''")) + "' order by OrderNr ";
		ResultSet RS = con.executeQuery(command);
		if (RS == null)
			return;
		try {
			Spalten.clear();
			while (RS.next()) {
				W_FileDefSpalt FDS = new W_FileDefSpalt(RS.getString("Spaltname"), RS.getInt("SP_LENGTH"),
						RS.getInt("NACHKOMMA"), RS.getString("EXPR_OUT"), RS.getString("Datum_Format"));
				Spalten.add(FDS);
			}
		} catch (SQLException e) {
			OrbLogger.logError("Fehler bei Export FileDefinition lesen.");
			OrbLogger.logError(e);
			e.printStackTrace();
		}
		// RS is non-null at this point because a null result already returned above.
		try {
			RS.getStatement().close();
			RS.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The columns are comma-separated in Spalten order, which must match the index-based reads in
	 * dbtocsv.
	 */
	public String getSelectSpalten_SQL(W_Definition w_d) {
		String SQL = "";
		for (int i = 0; i < Spalten.size(); i++) {
			if (SQL.length() > 0)
				SQL += " , ";
			SQL += Spalten.get(i).getSpaltname_sql(w_d) + " ";
		}
		return SQL;
	}

	/**
	 * Cached on the first call, so later changes to Spalten do not reach the header.
	 */
	public String[] gettableHeader() {
		if (tableHeader == null) {
			tableHeader = new String[Spalten.size()];
			for (int i = 0; i < Spalten.size(); i++) {
				tableHeader[i] = Spalten.get(i).getSpaltname();
			}
		}
		return tableHeader;
	}

	/**
	 * Every field, the last one included, is followed by the separator: three columns with ";"
	 * give "a;b;c;". A missing value is passed to getFixvalue as "".
	 */
	public String getCSVLine(String values[], String TRENNZEICHEN) {
		String line_csv = "";
		for (int i = 0; i < getSpalten().size(); i++) {
			String value = "";
			if (values.length > i)
				value = values[i];
			line_csv += getSpalten().get(i).getFixvalue(value) + TRENNZEICHEN;
		}
		return line_csv;
	}

	public long dbtocsv(PrintStream out, String sel_sql, String TRENNZEICHEN) {
		ResultSet RS = con.executeQuery(sel_sql);
		if (RS == null) {
			return 0;
		}

		// Type names must be set before the loop because it branches on them. The metadata column
		// count must not exceed the number of Spalten.
		setSpalten_TypeName(RS);

		long zahl_i = 0;
		SQLException fehler = null;
		try {
			// Reused for every row; each slot is overwritten before the line is built.
			String[] values = new String[getSpalten().size()];

			while (RS.next()) {
				zahl_i++;
				// 每个记录的每个字段
				for (int i = 0; i < getSpalten().size(); i++) {
					String TypeName = getSpalten().get(i).getTypeName();
					String value = "";
					// Any type name containing "date" is read as a timestamp, and that column is
					// set to right alignment.
					if (TypeName.contains("date")) {
						Date d_v = RS.getTimestamp(i + 1);
						if (d_v == null) {
							value = "";
						} else {
							value = getSpalten().get(i).getValue_date(d_v);
						}
						// align
						getSpalten().get(i).setALIGEN("R");
					} else {
						value = RS.getString(i + 1);
					}
					if (value == null) {
						value = "";
					}
					if (TypeName.contains("numeric") || TypeName.contains("number")) {
						// An empty numeric value becomes "0" before column formatting.
						if (value.length() == 0) {
							value = "0";
						}
						value = getSpalten().get(i).getValue_numeric(value);
						// Aligen
						getSpalten().get(i).setALIGEN("R");
					}
					// the separator must not appear inside a value
					if (TRENNZEICHEN.equals("@")) {
						value = value.replaceAll("@", "<AT>");
					} else {
						value = value.replace(TRENNZEICHEN, "_");
					}
					values[i] = value;
				}
				String lineS = getCSVLine(values, TRENNZEICHEN);
				// out
				out.println(lineS);
			}
			// end while

		} catch (SQLException e1) {
			// The exception is kept so that the statement and result set are closed before it is
			// rethrown below.
			fehler = e1;
			e1.printStackTrace();
		}
		if (RS != null) {
			try {
				RS.getStatement().close();
				RS.close();
			} catch (SQLException ex) {
			}
			RS = null;
		}
		// After an SQLException the export is reported as failed instead of returning a count.
		if (fehler != null) {
			throw new IllegalStateException("Fehler beim Export lesen.", fehler);
		}
		return zahl_i;
	}

	private void setSpalten_TypeName(ResultSet rs) {
		try {
			ResultSetMetaData meta;
			meta = rs.getMetaData();

			for (int i = 1; i <= meta.getColumnCount(); i++) {
				getSpalten().get(i - 1).setTypeName(meta.getColumnTypeName(i).toLowerCase());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public LinkedList<W_FileDefSpalt> getSpalten() {
		return Spalten;
	}

	public String getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public String getMemo() {
		return Memo;
	}

	@Override
	public String toString() {
		return Name;
	}
}
