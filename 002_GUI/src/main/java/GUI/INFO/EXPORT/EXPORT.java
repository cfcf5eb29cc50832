/*
 * Describes the export log list to the shared QZ_objct machinery. This covers the joined table
 * expression, the column definitions with their SQL expressions and widths, ACTION as the
 * identifying column, "E." as the table prefix and the row order. It has no save-as procedure
 * names and no details object.
 */
package GUI.INFO.EXPORT;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

/**
 * Export log list, the log rows joined to their actions in Table_name (EXPORT_pln.getWhere2 repeats
 * the join for the list query).
 */
public class EXPORT extends QZ_objct {
	
	public EXPORT() {
		this("*");
	}
	
	public EXPORT(String ID) {
		super(ID);
		Table_name = " T_EXPORTLOG_H E join TT_ACTION_GP A on E.ACTION = A.ACTION ";
	}

	public List<spalten_def> getHeader_list(int datenbank) {
		// The list is built once. The database value is stored only on that first call, and later
		// calls ignore their argument.
		if (Header_list == null) {
			Datenbank = datenbank;
			Header_list = new ArrayList<spalten_def>();
			Header_list.add(new spalten_def("E.ACTION", "日志号", 100, false));
			Header_list.add(new spalten_def("TIMESTAMP", "输出日期", 150, false, "DATETIME"));
			// Shows the codes BWG, KND and LAG as fixed texts, and any other Typ value as it is.
			Header_list.add(new spalten_def("case when Typ= 'BWG' then '发货出库' " + " when Typ= 'KND' then '合作企业信息' "
					+ " when Typ= 'LAG' then '帐务统计' " + " else Typ end Typ ", "类型", 100, false));
			Header_list.add(new spalten_def("E.SA_COUNT", "记录条数", 100, false, "NUMERIC"));
			Header_list.add(new spalten_def("E.JAHR_MONAT", "月份", 120, false));
			Header_list.add(new spalten_def("E.TLN_ID", "接收方饮数ID", 150, false));
			// TLN_ID '0000000001' gets a fixed label. Any other ID takes the largest NAME among
			// T_WA_HS rows with that YS_ID whose STATUS and EXPORT are both 'Y', and is null when
			// no such row exists.
			Header_list.add(new spalten_def("case when E.TLN_ID = '0000000001' then '饮数中心' "
					+ " else (select max(NAME) from T_WA_HS where YS_ID = E.TLN_ID and STATUS = 'Y' "
					+ " and EXPORT   = 'Y' " + " ) end ", "接收方名称", 350, false));
		}
		return this.Header_list;
	}

	@Override
	public String getdrinkdata_objctID_Name() {
		return "ACTION";
	}

	public String getM_TN() {
		return "E.";
	}

	public String getSaveAsSP_name() {
		return "";
	}

	public String getSaveAsSP_name_DB() {
		return "";
	}

	public QZ_objctDetails get1QZ_objctDetails() {
		return null;
	}

	/**
	 * Highest ACTION first.
	 */
	public String getOrder_by() {
		return " order by E.ACTION desc ";
	}

}
