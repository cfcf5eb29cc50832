/*
 * Builds SQL fragments that compare two address table aliases, driven by rows in the definition
 * tables <DEF_TableName>_def and <DEF_TableName>_def_D for one SEQ. The constructor stores either
 * connection kind and calls iniSEQ, which loads three thresholds and the active field definitions.
 * getWhere_VERPFLICHTED then turns the mandatory fields into AND conditions. getAenlichkeit turns
 * all fields into a weighted score expression. Both build their string on the first call and
 * return the cached string after that.
 */
package Import;

import Datenbank.DatabaseConnect;

import XmlRpc.JDBC.DatabaseConnectClient;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class AdrAbgl_Where {

	/**
	 * SEQ is concatenated unquoted into every query. If it is empty, both SQL getters return "".
	 */
	private String SEQ = "";

	private DatabaseConnectClient dbClient = null;

	private DatabaseConnect dbConnect = null;
	/**
	 * Only the DatabaseConnect constructor sets this to true. In that case iniSEQ closes the
	 * statement and the result set after reading them.
	 */
	private boolean StatementClose = true;

	/**
	 * Filled once by iniSEQ, with only the rows that have DISABLE null and GEWICHTUNG > 0.
	 */
	private ArrayList<Abgl_Def> abgl_defs = new ArrayList<Abgl_Def>();

	/**
	 * Null means the fragment has not been built yet. Once set, the fragment is reused and is
	 * never rebuilt.
	 */
	private String Where_VERPFLICHTED = null;
	private String GEWICHTUNG = null;
	private String table_A = "";
	private String table_B = "";
	private String DEF_TableName = "";

	/**
	 * These defaults are overwritten in iniSEQ. With no connection at all, GetQueryCount returns
	 * 100, so all three thresholds become 100.
	 */
	private int Identisch = 90;
	private int Abstand = 20;
	private int Display = 50;

	/**
	 * Find_Adresses_Where
	 * 
	 * @param SEQ
	 * @param DatabaseConnect
	 * @param table_A
	 *          Advanced Alias name ZB x
	 * @param table_B
	 *          Advanced Alias name ZB y
	 */
	public AdrAbgl_Where(String SEQ,
			DatabaseConnectClient DatabaseConnect, String table_A, String table_B,String DEF_TableName) {
		this.SEQ = SEQ;
		this.DEF_TableName = DEF_TableName;
		this.dbClient = DatabaseConnect;
		this.dbConnect = null;
		StatementClose = false;
		// Must run after SEQ and DEF_TableName are assigned, because every query in iniSEQ reads
		// them.
		iniSEQ(table_A, table_B);
	}

	/**
	 * Find_Adresses_Where
	 * 
	 * @param SEQ
	 * @param DatabaseConnect
	 * @param table_A
	 * @param table_B
	 */
	public AdrAbgl_Where(String SEQ, DatabaseConnect DatabaseConnect,
			String table_A, String table_B,String DEF_TableName) {
		this.SEQ = SEQ;
		this.DEF_TableName = DEF_TableName;
		this.dbConnect = DatabaseConnect;
		dbClient = null;
		StatementClose = true;
		iniSEQ(table_A, table_B);
	}

	/**
	 * If a client is set, it takes priority over dbConnect.
	 */
	protected int GetQueryCount(String command) {
		if (dbClient != null) {
			return dbClient.GetQueryCount(command);
		}
		if (dbConnect != null) {
			return dbConnect.GetQueryCount(command);
		}
		return 100;
	}

	protected ResultSet executeQuery(String command) {
		if (dbClient != null) {
			return dbClient.executeQuery(command);
		}
		if (dbConnect != null) {
			return dbConnect.executeQuery(command);
		}
		return null;
	}

	private void iniSEQ(String table_A, String table_B) {
		// ohne SEQ wird default Where geliefert.
		if (table_A != null)
			table_A = table_A.trim();
		this.table_A = table_A;
		this.table_B = table_B;

		Identisch = GetQueryCount("select Identisch from "+ this.DEF_TableName +"_def where SEQ ="
				+ SEQ);

		Abstand = GetQueryCount("select Abstand   from "+ this.DEF_TableName +"_def where SEQ ="
				+ SEQ);

		Display = GetQueryCount("select Display   from "+ this.DEF_TableName +"_def where SEQ ="
				+ SEQ);

		// Example: DEF_TableName "ADR" and SEQ 5 give the query "... from ADR_def_D where SEQ_MAIN
		// = 5 and DISABLE is null and GEWICHTUNG >0".
		String command = "select SP_NAME,VERPFLICHTED,GEWICHTUNG from "+ this.DEF_TableName +"_def_D "
				+ " where SEQ_MAIN =  " + SEQ + " " + " and   DISABLE is null   "
				+ " and   GEWICHTUNG >0     ";

		ResultSet rs = executeQuery(command);
		try {
			// The null check makes the loop do nothing when neither connection exists.
			while (rs != null && rs.next()) {
				Abgl_Def def = new Abgl_Def(rs.getString("SP_NAME"), rs
						.getString("VERPFLICHTED"), rs.getInt("GEWICHTUNG"));
				abgl_defs.add(def);
			}
		} catch (SQLException e) {

			e.printStackTrace();
		}
		if (StatementClose) {
			if (rs != null) {

				try {
					rs.getStatement().close();
					rs.close();
				} catch (SQLException e) {
				}
				rs = null;
			}
		}

	}
	
	/**
	 * return sql conditions for the mandatory fields, String "" if SEQ=""
	 * 
	 * @return String
	 */
	public String getWhere_VERPFLICHTED() {
		// With an empty SEQ this line runs on every call and makes the field non-null, so the loop
		// below is skipped.
		if (this.SEQ.length() == 0)
			Where_VERPFLICHTED = "";
		if (Where_VERPFLICHTED == null) {
			Where_VERPFLICHTED = "";
			int i = 0;
			for (i = 0; i < abgl_defs.size(); i++) {
				Abgl_Def def = abgl_defs.get(i);
				if (def.isVERPFLICHTED()) {
					String SP_NAME = def.getSP_NAME();
					// Example: "PLZ_NR" is cut to "PLZ" and produces " and (dbo.fnc_NRcmp( x.PLZ ,
					// y.PLZ ) = 1 )".
					if (SP_NAME.endsWith("_NR")) {
						SP_NAME = SP_NAME.substring(0, SP_NAME.length() - 3);
						Where_VERPFLICHTED += " and (dbo.fnc_NRcmp(" + getSpname(SP_NAME, table_A)
								+ "," + getSpname(SP_NAME, table_B) + ") = 1 )";

					} else {
						Where_VERPFLICHTED += " and ("
                            + getSpname(SP_NAME,table_A)
                            + "  = "
                            + getSpname(SP_NAME,table_B) + ") ";
					}
				}
			}
		}

		return Where_VERPFLICHTED;
	}

	/**
	 * The six listed names come back as a bare column reference. Any other name is split on '+',
	 * and each part is wrapped in isnull(...,''). Example: "STRASSE_1+PD" with alias x gives
	 * "isnull(x.STRASSE_1,'')+isnull(x.PD,'')".
	 */
	private String getSpname(String SP_NAME, String table_NAME) {
		/**
		 * Addr_STRASSE=STRASSE_1+PD+STRASSE_1_PT
		 */
		SP_NAME = SP_NAME.trim();
		String sql = "";

		if (SP_NAME.equalsIgnoreCase("PLZ")
				|| SP_NAME.equalsIgnoreCase("STRASSE_1_PD")
				|| SP_NAME.equalsIgnoreCase("STRASSE_1")
				|| SP_NAME.equalsIgnoreCase("STRASSE_1_PDSEQ")
				|| SP_NAME.equalsIgnoreCase("NAME_1")
				|| SP_NAME.equalsIgnoreCase("NAME_2")) {

			sql = " " + table_NAME + "." + SP_NAME + " ";
			return sql;
		}
		while (SP_NAME.contains("+")) {
			int index_ = SP_NAME.indexOf('+');

			String SP_n = SP_NAME.substring(0, index_);
			SP_n = SP_n.trim();

			SP_NAME = SP_NAME.substring(index_ + 1);
			SP_NAME = SP_NAME.trim();
			if (sql.length() > 0)
				sql += "+";
			sql += "isnull(" + table_NAME + "." + SP_n + ",'')";
		}
		if (sql.length() > 0)
			sql += "+";
		sql += "isnull(" + table_NAME + "." + SP_NAME + ",'')";
		return sql;
	}

	/**
	 * return sql
	 * 
	 * @return String
	 */
	public String getAenlichkeit() {
		if (this.SEQ.length() == 0)
			GEWICHTUNG = "";

		if (GEWICHTUNG == null) {
			// Starting from " 0 " lets every field add its term with a leading plus.
			GEWICHTUNG = " 0 ";
			int i = 0;
			for (i = 0; i < abgl_defs.size(); i++) {
				Abgl_Def def = abgl_defs.get(i);
				String SP_NAME = def.getSP_NAME();
				String GEWICHTUNG_TEMP = String.valueOf(def.getGEWICHTUNG());
				// A mandatory field adds its whole weight as a constant, because the WHERE
				// conditions already require those fields to match.
				if (def.isVERPFLICHTED()) {
					GEWICHTUNG += "+" + GEWICHTUNG_TEMP;
				} else if (SP_NAME.endsWith("_NR")) {
					SP_NAME = SP_NAME.substring(0, SP_NAME.length() - 3);
					GEWICHTUNG += " + (dbo.fnc_NRcmp("+ getSpname(SP_NAME, table_A) 
											+ "," + getSpname(SP_NAME, table_B)+ ") * " + GEWICHTUNG_TEMP + " )";
				} else {

					// The expression takes the larger of fnc_mwcmp in both argument orders and
					// scales it by weight/100. Example: with weight 30, a larger comparison value
					// of 80 adds 80 * 30/100.
					GEWICHTUNG += "+case when dbo.fnc_mwcmp("
						+ getSpname(SP_NAME,table_A)+ ","+ getSpname(SP_NAME,table_B)
						+ ") > "
						+ " dbo.fnc_mwcmp("
						+ getSpname(SP_NAME,table_B)+ "," + getSpname(SP_NAME,table_A)
						+ ") "
						+ " then "
						+ " dbo.fnc_mwcmp("
						+ getSpname(SP_NAME,table_A)+ ","+ getSpname(SP_NAME,table_B)
						+ ") "
						+ " else "
						+ " dbo.fnc_mwcmp("
						+ getSpname(SP_NAME,table_B)+ "," + getSpname(SP_NAME,table_A)
						+ ") end "
						+ " * " + GEWICHTUNG_TEMP + "/100 ";
				}
			}
		}
		return GEWICHTUNG;
	}

	public int getIdentisch() {
		return Identisch;
	}

	public int getAbstand() {
		return Abstand;
	}

	public int getDisplay() {
		return Display;
	}

	private class Abgl_Def {
		private String SP_NAME = null;

		private String VERPFLICHTED = null;

		private int GEWICHTUNG = 0;

		public Abgl_Def(String SP_NAME, String VERPFLICHTED, int GEWICHTUNG) {
			this.SP_NAME = SP_NAME;
			this.VERPFLICHTED = VERPFLICHTED;
			this.GEWICHTUNG = GEWICHTUNG;
		}

		public String getSP_NAME() {
			return this.SP_NAME;
		}

		public boolean isVERPFLICHTED() {
			// The comparison is case-insensitive, so "y" counts as mandatory. Null or any other
			// value counts as not mandatory.
			return "Y".equalsIgnoreCase(this.VERPFLICHTED);
		}

		public int getGEWICHTUNG() {

			return this.GEWICHTUNG;
		}
	}

}
