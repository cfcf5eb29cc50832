/*
 * Entry point of the application plus static helpers shared by its screens. main registers the
 * config file (the first argument, or WAConfig.xml), sets up logging and, on the Swing event
 * thread, creates the instance. The instance reads the language and YSPORT from the "Allgemein"
 * settings and opens MainFrame2. The helpers share one lazily obtained DatabaseConnect and build
 * SQL text for stock changes on T_Store_H, stock checks, month and address validations, and cached
 * lookups. The validations show an error dialog and return false on failure; the cached values
 * (type combo box, company ID, two address dialogs) are loaded once and not reloaded.
 */
package ObneRia;

import Datenbank.DatabaseConnect;

import VELDEVO.SelectQZSjDialog;
import VELDEVO.SelectQZjDialog;

import component.JTableMerkenSize;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import tools.logging.OrbLogger;
import tools.settings.OrbSettings;
import tools.settings.SettingNode;

import universal.public_funktion;

public class ObneRia_2 {

	/**
	 * Not final, because main replaces it with args[0] when an argument is given.
	 */
	private static String MAIN_CONFIG_FILE = "WAConfig.xml";
	private static final String LOG_FILE_APP_NAME = "WAConfig RV";
	private static DatabaseConnect databaseConnect = null;
	private static MainFrame2 mainframe = null;
	 
	private static JComboBox<String> CbBGESCH_TYP = null;
	private static SelectQZSjDialog SelectAdrs = null;
	private static SelectQZjDialog selectAdr = null;
	/**
	 * Stays false until the constructor reads the setting; the current value also serves as the
	 * default when the key is missing.
	 */
	private static boolean YSPORT = false;
	private static String YS_ID = null;

	public ObneRia_2() {
		// Makes sure the shared connection exists before it is handed to MainFrame2.
		getDatabaseConnect();

		SettingNode loggingSetting = OrbSettings.selectSingleSettingNode("Allgemein");

		int SPRACH = loggingSetting != null ? loggingSetting.getIntValue("SPRACH", 0) : 0;
		YSPORT = loggingSetting != null ? loggingSetting.getBooleanValue("YSPORT", YSPORT) : YSPORT;

		mainframe = new MainFrame2(databaseConnect, SPRACH);

	}

	public static MainFrame2 getmainframe() {
		return mainframe;
	}

	public static void main(String[] args) {
		if (args != null && args.length > 0) {
			MAIN_CONFIG_FILE = args[0];
		}
		// Config registration, logging setup and window creation all run on the event thread; any
		// exception is printed and logged, and the window is then not shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					public_funktion.registerConfigFile(MAIN_CONFIG_FILE);
					public_funktion.setLoggingSettingsFromConfigFile("", "");
					public_funktion.setLoggingSettingApplication(LOG_FILE_APP_NAME);
					new ObneRia_2();
				} catch (Exception exception) {
					exception.printStackTrace();
					OrbLogger.logError(exception);
				}
			}
		});
	}

	public static DatabaseConnect getDatabaseConnect() {
		if (databaseConnect == null) {
			databaseConnect = public_funktion.getDatabaseConnect();
		}
		return databaseConnect;
	}

	// 单引号转义，用于拼接到SQL字符串常量中
	private static String sqlText(String value) {
		// Doubles single quotes so the value stays inside one SQL string literal, e.g. O'Neil
		// becomes O''Neil; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 
	 * 根据数据库生成生财类型
	 */
	public static JComboBox<String> getCbBGESCH_TYP() {

		// 提取 代码名字
		if (CbBGESCH_TYP == null) {
			CbBGESCH_TYP = new JComboBox<String>();
			String command = "select GESCH_TYP_CODE, GESCH_TYP_NAME from T_GESCH_TYP ";
			ResultSet rs = getDatabaseConnect().executeQuery(command);
			try {
				while (rs.next()) {
					CbBGESCH_TYP.addItem(rs.getString("GESCH_TYP_CODE"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (rs != null) {
				try {
					// The statement is closed along with the result set, since each query here
					// opens its own statement.
					rs.getStatement().close();
					rs.close();
				} catch (SQLException ex) {
				}
			}
		}
		return CbBGESCH_TYP;
	}


	public static boolean doStoreAdd(ART_PCS art_pcs) {
		String operation = "+";
		return doStoreOperation(art_pcs, operation);
	}

	public static boolean doStoreMinus(ART_PCS art_pcs) {
		String operation = "-";
		return doStoreOperation(art_pcs, operation);
	}

	/**
	 * Counts rows for the article; if one exists, PCS is changed in place, otherwise a new row
	 * holds the signed amount. Example: stock 10, doStoreMinus with 3 runs PCS = PCS -(3.0),
	 * giving 7; for an article with no row it inserts -(3.0), i.e. -3. The parentheses keep
	 * negative amounts valid: PCS -(-2.0) rather than PCS --2.0, which SQL would read as a
	 * comment. The result of execute is returned.
	 */
	private static boolean doStoreOperation(ART_PCS art_pcs, String operation) {
		String WHERE1 = " where ART_ID  = '" + sqlText(art_pcs.getART_ID()) + "' ";
		String command = " select count(*) from  T_Store_H " + WHERE1;
		if (getDatabaseConnect().GetQueryCount(command) > 0) {
			command = " update T_Store_H set PCS = PCS " + operation + "(" + art_pcs.getPCS()
					+ ") " + WHERE1;
		} else {
			command = " insert into T_Store_H (ART_ID,PCS) values ('" + sqlText(art_pcs.getART_ID()) + "',"
					+ operation + "(" + art_pcs.getPCS() + ")  )";
		}
		return getDatabaseConnect().execute(command);
	}

	/**
	 * 此方法为测试所有相关制品的数量是否正确
	 * 
	 * @return 若为true，表示返回数据都没有记录错误
	 */
	public static boolean TestArt_PCS(String SQL_table, String Art_list) {

		// 提供当前的最新数据，并使用过滤数据进行参照核算。就是Select中更新后对过滤的产品进行重新计算。
		String command = "select ART_ID, round(sum(PCS),4) PCS from  (" + SQL_table
				+ " union all  " + "   select ART_ID,PCS from  T_Store_H where ART_ID in ("
				+ Art_list + " ) " + " ) kk " + " group by ART_ID " + " having sum(PCS) <0 ";
		String Info = "";
		ResultSet rs = getDatabaseConnect().executeQuery(command);
		try {
			while (rs.next()) {
				Info = Info + "产品" + " (" + rs.getString("ART_ID") + ") 将为" + rs.getString("PCS")
						+ ";" + System.lineSeparator();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			Info = Info + e + System.lineSeparator();
		}
		if (rs != null) {
			try {
				rs.getStatement().close();
				rs.close();
			} catch (SQLException ex) {
			}
			rs = null;
		}
		// Both a negative article and a read error leave text in Info, so either makes the check
		// fail.
		if (Info.length() > 0) {
			public_funktion.showErrorMessage("记录非法", Info);
			return false;
		}
		return true;
	}

	/**
	 * 取得当前年月
	 * 
	 * @return Jahr*100 + Month
	 */
	public static int getAktuelleMonate() {
		// Yields year*100+month, so integer order matches calendar order; for a database that is
		// neither SQL Server nor SQLite it stays 0.
		int Jahr_Monat = 0;
		if (getDatabaseConnect().IsSQLServer()) {
			Jahr_Monat = getDatabaseConnect()
					.GetQueryCount("select YEAR(getdate())*100+month(getdate())");
		} else if (getDatabaseConnect().IsSqlite()) {
			Jahr_Monat = getDatabaseConnect().GetQueryCount(
					"select strftime('%Y', datetime('now' )) *100+ strftime('%m', datetime('now' ) ) ");
		}
		return Jahr_Monat;
	}

	/**
	 * 此方法为测试确认凭证的日期，是不是大于已经统计的日期啊 <br />
	 * 如果实际的日期大于当前系统日期，则不通过
	 * 
	 * @param Jahr_Monat
	 *            格式为 yyyyMM
	 */
	public static boolean TestJahr_Monat_confirm(int Jahr_Monat) {

		// If the current month is 0, any positive month counts as future and is rejected.
		if (Jahr_Monat > getAktuelleMonate()) {
			public_funktion.showErrorMessage("错误月份: " + Jahr_Monat, "不能确认将来的数据");
			return false;
		} else if (getDatabaseConnect().GetQueryCount(
				"select count(1) from T_Store_analysis_H where S_JAHR_MONAT >= " + Jahr_Monat
						+ " " ) > 0) {
			public_funktion.showErrorMessage("错误月份: " + Jahr_Monat, "帐务统计已经完成的月份不能确认！");
			return false;
		}
		return true;
	}

	/**
	 * 此方法为测试TLN_ADR_ID序号
	 * 
	 * @param SP_NAME
	 *            : 中文的SP名称
	 * @param darf_leer
	 *            是否允许为空： true 允许，false 不允许
	 */
	public static boolean TestTLN_ADR_ID(String TLN_ADR_ID, String SP_NAME, boolean darf_leer) {
		// An empty ID is accepted or rejected by darf_leer alone; a non-empty ID must exist in
		// T_WA_ADR_O.
		if (darf_leer && (TLN_ADR_ID == null || TLN_ADR_ID.length() == 0)) {
			return true;
		} else if (darf_leer == false && (TLN_ADR_ID == null || TLN_ADR_ID.length() == 0)) {
			public_funktion.showErrorMessage("记录非法", SP_NAME + "不能为空");
			return false;
		} else if (getDatabaseConnect().GetQueryCount(
				"select count(1) from T_WA_ADR_O where TLN_ADR_ID = '" + sqlText(TLN_ADR_ID) + "' ") <= 0) {
			public_funktion.showErrorMessage("记录非法", SP_NAME + "(" + TLN_ADR_ID + ")不存在");
			return false;
		}
		return true;

	}

	/**
	 * 此方法用于 更新LETZT_ABS_DATE
	 * 
	 * @param TLN_ADR_ID
	 */
	public static void UpdateLETZT_ABS_DATE(String TLN_ADR_ID) {
		// A null or empty ID leaves the table unchanged.
		if (TLN_ADR_ID == null || TLN_ADR_ID.length() <= 0) {
			return;
		}
		// The current date is written as text in JTableMerkenSize's date format.
		String command = " update T_WA_ADR_O set LETZT_ABS_DATE ='"
				+ JTableMerkenSize.getDateFormat().format(new Date()) + "' "
				+ "  where TLN_ADR_ID = '" + sqlText(TLN_ADR_ID) + "'  ";
		getDatabaseConnect().execute(command);
	}

	/**
	 * 取得公司自身的ID
	 */
	public static String getTLN_ID() {
		// Cached after the first query; while the query yields null it is run again on every call.
		if (YS_ID == null) {
			YS_ID = getDatabaseConnect().GetQueryString(
					" select YS_ID from  T_WA_TLN   where TLN_INFO = '企业信息'  ");
		}
		return YS_ID;
	}

	/**
	 * 选择发票者
	 */
	public static SelectQZSjDialog getselectAdrs() {
		// Built once with SelectADRs, which adds a tick-box column, and a filter that keeps only
		// rows where DISABLE is null.
		if (SelectAdrs == null) {

			// 按适用种类提取数据
			SelectAdrs = new SelectQZSjDialog(MainFrame2.getInstance(), "请选择客户，当前客户作为被选择客户的收发票者", // 标题
					getDatabaseConnect(),

					true, // 内部维护模式
					new SelectADRs("*"), // 提取数据方式

					"  and DISABLE is null  ",

					false

			);
		 
		}
		return SelectAdrs;
	}

	/**
	 * 选择收货者
	 */
	public static SelectQZjDialog getselectAdr() {
		// Single-choice counterpart built once with SelectADR and no extra filter.
		if (selectAdr == null) {

			// 按适用种类提取数据

			selectAdr = new SelectQZjDialog(MainFrame2.getInstance(), "请选择一个收货者", // 标题
					databaseConnect,

					true, // 内部维护模式
					new SelectADR("*"), // 提取数据方式

					"  ",

					false

			);
			
		}
		return selectAdr;
	}

	/**
	 * 是不是云仓
	 */
	public static boolean getYSPORT() {
		// False until an instance has read the setting.
		return YSPORT;
	}
}
