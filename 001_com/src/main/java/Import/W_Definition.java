/*
 * Loads one export definition by ID and exports the source table's changed rows to a delimited
 * text file. The constructor reads the definition row from TT_EXPORTDEFINITION and, from
 * TT_EXP_SQL, its BEFORE and AFTER statements and its JOIN entries. DateiWrite builds the target
 * path and writes into a temporary ".writing" file. It runs the BEFORE statements, lets dbtocsv
 * select rows whose ENABLE or DISABLE lies between the last logged action and the current one,
 * then runs the AFTER statements. The column list, header and line format come from a lazily built
 * W_FileDef, while WriteSeq and W_IO_LOG supply the sequence and last action and record the row
 * count.
 */
package Import;

import Datenbank.DatabaseConnect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JProgressBar;

import tools.logging.OrbLogger;

import universal.public_funktion;

//EXPORT_DEFINITION
public class W_Definition implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ID = "";
	private String Name = "";
	private String SYSTEM = "";
	private boolean AUTO = false;
	private boolean hasHeadline = false;
	private String PATH = "";
	private String FileName = "";
	private String EXPORT_FDEF_ID = "";
	private String FILETYPE = "";
	/**
	 * The database value replaces this default whenever a definition row is found, even when that
	 * value is null; DateiWrite then opens the stream with the platform default charset.
	 */
	private String ENCODING = "ISO8859-1";
	private String TRENNZEICHEN = "";
	protected String SOURCETABELLE = "";
	private String CONTENT = "";
	private String SATZART = "";
	private String MEMO = "";
	/**
	 * Overwritten by makeWriteSeqForWrite each time dbtocsv runs, so the getter only shows a real
	 * sequence after a write.
	 */
	private long Write_SEQ = 10000000;
	private String EMPFAENGER = "";
	private W_FileDef FD = null;

	// for Progress bar
	protected JProgressBar progressBar = null;
	protected boolean IsAbbrechen = false;
	protected DatabaseConnect con = null;
	protected JButton btnSchliessen = null;

	private ArrayList<String> Before_sql = new ArrayList<String>();
	private ArrayList<String> After_sql = new ArrayList<String>();

	private ArrayList<W_Table> w_Tables = new ArrayList<W_Table>();

	/**
	 * All database reads happen here, in this order. If no row matches ID, the fields keep their
	 * defaults and the statement lists can stay empty.
	 */
	public W_Definition(DatabaseConnect con, String ID) {
		this.con = con;
		this.ID = ID;
		lesenW_Definition();

		lesenSQL(Before_sql, "BEFORE");
		lesenSQL(After_sql, "AFTER");
		lesenW_Tables(w_Tables, "JOIN");
	}

	private void lesenW_Definition() {
		// quoteSQL doubles single quotes so that an ID containing a quote stays inside the string
		// literal.
		String command = "select * from TT_EXPORTDEFINITION where ID = '" + quoteSQL(ID) + "' ";
		ResultSet RS = con.executeQuery(command);
		if (RS == null)
			return;
		try {
			if (RS.next()) {
				Name = RS.getString("Name");
				SYSTEM = RS.getString("SYSTEM");
				AUTO = "Y".equals(RS.getString("AUTO"));
				hasHeadline = "Y".equals(RS.getString("hasHeadline"));
				PATH = RS.getString("PATH");
				// A missing path falls back to "C:", and the next step turns it into "C:\", so
				// PATH always ends in a backslash once a row was read.
				if (PATH == null || PATH.length() == 0)
					PATH = "C:";
				if (!PATH.endsWith("\\"))
					PATH = PATH + "\\";
				FileName = RS.getString("FileName");

				EXPORT_FDEF_ID = RS.getString("EXPORT_FDEF_ID");
				FILETYPE = RS.getString("FILETYPE");
				TRENNZEICHEN = RS.getString("TRENNZEICHEN");
				ENCODING = RS.getString("ENCODING");
				SOURCETABELLE = RS.getString("SOURCETABELLE");
				CONTENT = RS.getString("CONTENT");
				SATZART = RS.getString("SATZART");
				MEMO = RS.getString("MEMO");
			}
		} catch (SQLException e) {
			OrbLogger.logError("Fehler bei ExportDefinition lesen.");
			OrbLogger.logError(e);
			e.printStackTrace();
		}
		// The statement is closed before the result set; errors while closing are ignored because
		// the data has already been read.
		if (RS != null) {
			try {
				RS.getStatement().close();
				RS.close();
			} catch (SQLException ex) {
			}
			RS = null;
		}
	}

	// BEFORE // AFTER
	private void lesenSQL(ArrayList<String> sqlList, String TYPE) {
		// TYPE is matched as a substring with LIKE, so a row whose TYPE contains both words lands
		// in both lists. OrderNr fixes the order in which execute_sqls later runs them.
		String command = "select EXP_SQL from TT_EXP_SQL where ID = '" + quoteSQL(ID) + "' and TYPE like '%" + quoteSQL(TYPE) + "%'  order by OrderNr   ";
		ResultSet RS = con.executeQuery(command);
		if (RS == null)
			return;
		try {
			while (RS.next()) {
				String IMP_SQL = RS.getString("EXP_SQL");
				// Null or blank statements are skipped so that execute_sqls never sends an empty
				// command.
				if (IMP_SQL != null && IMP_SQL.trim().length() > 0) {
					sqlList.add(IMP_SQL);
				}
			}
		} catch (SQLException e) {
			OrbLogger.logError("Fehler bei TT_EXP_SQL (" + TYPE + ") SQL lesen.");
			OrbLogger.logError(e);
			e.printStackTrace();
		}
		if (RS != null) {
			try {
				RS.getStatement().close();
				RS.close();
			} catch (SQLException ex) {
			}
			RS = null;
		}
	}

	private void lesenW_Tables(ArrayList<W_Table> w_Tables, String TYPE) {
		// Every row whose TYPE contains JOIN becomes one W_Table, with no blank check. dbtocsv
		// puts that TYPE text directly before the table name and uses EXP_SQL as the ON condition.
		String command = "select * from TT_EXP_SQL where ID = '" + quoteSQL(ID) + "' and TYPE like '%" + quoteSQL(TYPE) + "%'  order by OrderNr   ";
		ResultSet RS = con.executeQuery(command);
		if (RS == null)
			return;
		try {
			while (RS.next()) {
				W_Table w_table = new W_Table(RS.getString("TYPE"), RS.getString("TABLE_NAME"),
						RS.getString("EXP_SQL"));
				w_Tables.add(w_table);
			}
		} catch (SQLException e) {
			OrbLogger.logError("Fehler bei TT_EXP_SQL (" + TYPE + ") SQL lesen.");
			OrbLogger.logError(e);
			e.printStackTrace();
		}
		if (RS != null) {
			try {
				RS.getStatement().close();
				RS.close();
			} catch (SQLException ex) {
			}
			RS = null;
		}
	}

	// 针对当前的definition，对应的filedefinition
	public W_FileDef getW_FileDef() {
		// Built once per instance and reused for the column list, the header and the row writing,
		// so all three see the same column order.
		if (FD == null) {
			FD = new W_FileDef(con, EXPORT_FDEF_ID);
		}
		return FD;
	}

	protected void setprogressBarValue(int value) {
		if (progressBar != null) {
			progressBar.setValue(value);
		}
	}

	/**
	 * Trace with PATH "C:\", empty out_path, EMPFAENGER "X", EMPFAENGER_path true, empty FileName
	 * and CONTENT "ABC": the directory C:\X is created and the result is "C:\X\ABC.dat".
	 * EMPFAENGER must not be null.
	 */
	private String getDateiName(String EMPFAENGER, String out_path, boolean EMPFAENGER_path) {
		String sFileName = getPATH();
		if (out_path != null && out_path.length() > 0) {
			sFileName = out_path;
		}
		if (!sFileName.endsWith("\\")) {
			sFileName = sFileName + "\\";
		}
		if (EMPFAENGER.length() > 0 && EMPFAENGER_path) {
			sFileName = sFileName + EMPFAENGER;
		}
		File out_verzeichnis = new File(sFileName);
		if (!out_verzeichnis.exists()) {
			out_verzeichnis.mkdirs();
		}
		// The second backslash check is needed because the receiver folder is appended without a
		// trailing separator.
		if (!sFileName.endsWith("\\")) {
			sFileName = sFileName + "\\";
		}
		if (getFileName() != null && getFileName().length() > 0) {
			sFileName += getFileName();
		} else {
			sFileName += getCONTENT() + ".dat";
		}
		return sFileName;
	}

	/**
	 * An existing target is renamed to ".writing" and extended. file_exists is captured first
	 * because it later decides whether a header is written and whether an empty result file is
	 * removed. On any exception the method returns false, but the finally block still closes the
	 * stream and renames the file back.
	 */
	public boolean DateiWrite(String EMPFAENGER, long Action_GP, long Action_id, String DateiName) {
		this.EMPFAENGER = EMPFAENGER;
		GdtGlobal.msgSrv.write("IO Out: " + DateiName);
		boolean append = true;
		String DateiName_writing = DateiName + ".writing";
		File f = new File(DateiName);
		boolean file_exists = f.exists();
		if (append && file_exists) {
			// rename
			public_funktion.renameFile(DateiName, DateiName_writing);
		}
		if (!append && file_exists) {
			f.delete();
		}
		PrintStream out = null;
		long satz_count = 0;
		try {
			if (ENCODING != null && ENCODING.length() > 0) {
				// The second argument turns on autoflush. An unknown ENCODING name makes the
				// constructor throw, which ends in the catch and a false result.
				out = new PrintStream(new FileOutputStream(DateiName_writing, append), append, ENCODING);
			} else {
				out = new PrintStream(new FileOutputStream(DateiName_writing, append), append);
			}
			// The BEFORE statements run only after the output file is open, and the AFTER
			// statements only after every row was written. Both get Action_id as the #action
			// value.
			execute_sqls(Before_sql, String.valueOf(Action_id), EMPFAENGER, getABSENDER());
			satz_count = dbtocsv(out, Action_GP, Action_id, file_exists);
			execute_sqls(After_sql, String.valueOf(Action_id), EMPFAENGER, getABSENDER());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				out.close();
			}
			// rename
			public_funktion.renameFile(DateiName_writing, DateiName);
			// a newly created file without records is removed again
			if (!file_exists && satz_count == 0) {
				f = new File(DateiName);
				if (f.exists()) {
					f.delete();
				}
			}
		}
		return true;
	}

	public boolean DateiWrite(String EMPFAENGER, long Action_GP, long Action_id, String out_path,
			boolean EMPFAENGER_path) {
		String DateiName = getDateiName(EMPFAENGER, out_path, EMPFAENGER_path);
		return DateiWrite(EMPFAENGER, Action_GP, Action_id, DateiName);
	}

	/**
	 * Both window bounds are exclusive. With lastAction_id 100 and Action_id 120, only rows whose
	 * ENABLE or DISABLE is between 101 and 119 (for whole numbers) are selected. Each JOIN entry
	 * yields one select, and the selects are joined with union.
	 */
	private long dbtocsv(PrintStream out, long Action_GP, long Action_id, boolean file_exists) throws Exception {
		// WriteSeq
		WriteSeq ws = new WriteSeq(Action_GP, con);
		Write_SEQ = ws.makeWriteSeqForWrite("00000001", EMPFAENGER, getSATZART());
		// W_IO_LOG
		W_IO_LOG wl = new W_IO_LOG(Action_id, con);
		long lastAction_id = wl.makeWriteCONTENTForWrite(EMPFAENGER, CONTENT);

		// sql : (ZE: ENABLE ; ZA:DISABLE) && >lastAction_id && <Action_id
		// M=SOURCETABELLE..... where
		// (M.ENABLE>lastAction_id and M.ENABLE<Action_id) or (M.DISABLE>lastAction_id
		// and M.DISABLE<Action_id) or
		// (R.ENABLE>lastAction_id and R.ENABLE<Action_id) or
		// (R.DISABLE>lastAction_id and R.DISABLE<Action_id)
		String Sel_sql = "";
		String sel_sql0 = " select distinct " + getW_FileDef().getSelectSpalten_SQL(this) + " from "
				+ getSOURCETABELLE() + " ";
		// JOIN
		for (int i = 0; i < w_Tables.size(); i++) {
			W_Table wt = w_Tables.get(i);
			String sel_sql_i = sel_sql0 + wt.getTYPE() + " " + wt.getTABLE_NAME() + " on "
					+ getConvertSQL(wt.getEXP_SQL(), String.valueOf(Action_id), EMPFAENGER, getABSENDER()) + " ";
			// where
			String M = W_Table.getTABLE_NAME_Kurz(getSOURCETABELLE());
			String R = W_Table.getTABLE_NAME_Kurz(wt.getTABLE_NAME());
			sel_sql_i += " where (" + M + ".ENABLE > " + lastAction_id + "  and " + M + ".ENABLE < " + Action_id
					+ ") " + " or (" + M + ".DISABLE> " + lastAction_id + "  and " + M + ".DISABLE< " + Action_id
					+ ") " + " or (" + R + ".ENABLE > " + lastAction_id + "  and " + R + ".ENABLE < " + Action_id
					+ ") " + " or (" + R + ".DISABLE> " + lastAction_id + "  and " + R + ".DISABLE< " + Action_id
					+ ") ";
			if (i == 0) {
				Sel_sql = sel_sql_i;
			} else {
				Sel_sql = Sel_sql + " union " + sel_sql_i;
			}
		}
		// no JOIN tables: mark changed rows as exported and select those
		if (Sel_sql.length() == 0) {
			String Where_O = " where (ENABLE > " + lastAction_id + "  and   ENABLE < " + Action_id + ") "
					+ "   or (DISABLE> " + lastAction_id + "  and   DISABLE< " + Action_id + ") ";
			// The update must run before the select because the select only picks rows stamped
			// with the current Action_id. Rows stamped by an earlier run are not exported again.
			con.execute("update " + W_Table.getTABLE_NAME_O_Kurz(getSOURCETABELLE()) + " set EXPORTED = '" + Action_id
					+ "' " + " " + Where_O);
			Sel_sql = sel_sql0 + " where EXPORTED = '" + Action_id + "' ";
		}

		// 'Header'
		if (hasHeadline && !file_exists) {
			// tableHeader
			out.println(getW_FileDef().getCSVLine(getW_FileDef().gettableHeader(), TRENNZEICHEN));
		}
		// dbtocsv
		long satz_count = getW_FileDef().dbtocsv(out, Sel_sql, TRENNZEICHEN);
		// The sequence and the IO log are stored only when at least one row was written.
		if (satz_count > 0) {
			ws.storeRecord(getName(), satz_count);
			wl.storeRecord(getName(), satz_count);
		}
		GdtGlobal.msgSrv.write("IO Out: 输出记录条数： " + satz_count);
		return satz_count;
	}

	// #action #empfaenger #absender
	private String getConvertSQL(String SQLI, String Action, String EMPFAENGER, String ABSENDER) {
		// String.replace swaps every literal occurrence of each placeholder, and the values are
		// quote-doubled before they are inserted.
		SQLI = SQLI.replace("#action", quoteSQL(Action));
		SQLI = SQLI.replace("#empfaenger", quoteSQL(EMPFAENGER));
		SQLI = SQLI.replace("#absender", quoteSQL(ABSENDER));
		return SQLI;
	}

	private static String quoteSQL(String value) {
		// For example a'b becomes a''b; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	private void execute_sqls(ArrayList<String> sqlList, String Action, String EMPFAENGER, String ABSENDER) {
		for (int i = 0; i < sqlList.size(); i++) {
			con.execute(getConvertSQL(sqlList.get(i), Action, EMPFAENGER, ABSENDER));
		}
	}

	public String getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public String getSYSTEM() {
		return SYSTEM;
	}

	public boolean isAUTO() {
		return AUTO;
	}

	public boolean hasHeadline() {
		return hasHeadline;
	}

	public String getPATH() {
		return PATH;
	}

	public String getFileName() {
		return FileName;
	}

	public String getENCODING() {
		return ENCODING;
	}

	public String getEXPORT_FDEF_ID() {
		return EXPORT_FDEF_ID;
	}

	public String getFILETYPE() {
		return FILETYPE;
	}

	public String getTRENNZEICHEN() {
		return TRENNZEICHEN;
	}

	public String getSOURCETABELLE() {
		return SOURCETABELLE;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public String getSATZART() {
		return SATZART;
	}

	public String getMEMO() {
		return MEMO;
	}

	public void setAbbrechne() {
		IsAbbrechen = true;
	}

	public long getWrite_SEQ() {
		return Write_SEQ;
	}

	public String getEMPFAENGER() {
		return EMPFAENGER;
	}

	/**
	 * The literal "ABSENDER" stands in when the global ID is null or empty, so #absender always
	 * receives a non-empty value.
	 */
	public String getABSENDER() {
		String ABSENDER = GdtGlobal.EMF_TLN_ID;
		if (ABSENDER == null || ABSENDER.length() == 0) {
			ABSENDER = "ABSENDER";
		}
		return ABSENDER;
	}

	public void setprogressBar(JProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void setbtnSchliessen(JButton btnSchliessen) {
		this.btnSchliessen = btnSchliessen;
	}
}
