/*
 * Configures a Table-based Excel import of address records, read with a header row into the
 * staging table T_I_ADR_O, with T_WA_ADR_O named as the destination. The constructor sets the
 * table names and flags, defines the columns in order, and fills the SQL lists the Table base
 * class holds. Before_sql empties the staging table.
 */
package GUI.INFO.ADR_INFO;

import DB.Table;

import universal.Feld;
import universal.SQL_List;

public class ImportADR_INFO extends Table {


	public ImportADR_INFO() {
		super();

		//1.---------------------------------------------------------------------------
		//读入数据到临时表名
		iTableName = "T_I_ADR_O";
		
		//读入数据到正式表名
		destTableName = "T_WA_ADR_O";
		// Both flags are false, so these settings neither create nor truncate the destination
		// table.
		Create_destTable = false;//destTableName是否需要建立
		truncate_destTable = false;
		
		hasHeadline = true;
		IsExcel = true;
		
		//2.---------------------------------------------------------------------------
		//定义栏位
		AddFelds(new Feld("TLN_ADR_ID"       	, "VARCHAR(10)", "NOT NULL", true));
		AddFelds(new Feld("NAME_1"           	, "VARCHAR(60)", "", false));
		AddFelds(new Feld("NAME_2"           	, "VARCHAR(60)", "", false));
		AddFelds(new Feld("KURZNAME"         	, "VARCHAR(16)", "", false));

		AddFelds(new Feld("GESCH_TYP_CODE"   	, "VARCHAR(30)", "", false));
		AddFelds(new Feld("VSCHIENE"         	, "VARCHAR(10)", "", false));

		AddFelds(new Feld("RECHNUNGSEMPF"    	, "VARCHAR(10)", "", false));
		AddFelds(new Feld("Province"   			, "VARCHAR(60)", "", false));
		AddFelds(new Feld("Region"   			, "VARCHAR(60)", "", false));
		AddFelds(new Feld("District"   			, "VARCHAR(60)", "", false));
		AddFelds(new Feld("Village_town"          , "VARCHAR(60)", "", false));

		AddFelds(new Feld("STRASSE_1"   		, "VARCHAR(60)", "", false));
		AddFelds(new Feld("STRASSE_2"           , "VARCHAR(60)", "", false));
		AddFelds(new Feld("PLZ"           		, "VARCHAR(15)", "", false));

		AddFelds(new Feld("TEL_1"				, "VARCHAR(20)", "", false));
		AddFelds(new Feld("TEL_2"           	, "VARCHAR(20)", "", false));
		AddFelds(new Feld("TELEFAX"      		, "VARCHAR(20)", "", false));

		AddFelds(new Feld("EMAIL"     			, "VARCHAR(50)", "", false));
		AddFelds(new Feld("URL"        			, "VARCHAR(50)", "", false));
		AddFelds(new Feld("USTID"               , "VARCHAR(20)", "", false));
		AddFelds(new Feld("ILN"               	, "VARCHAR(13)", "", false));
		
		//3.---------------------------------------------------------------------------
		//定义对每个栏位的操作
		V_int_sql = new SQL_List();

		V_str_sql = new SQL_List();
		
		//4.---------------------------------------------------------------------------
		Before_sql = new SQL_List();
		// Clearing the staging table keeps rows from an earlier import from mixing with the new
		// ones.
		Before_sql.AddSQL("delete from "+iTableName);
		Means_sql = new SQL_List();
		After_sql = new SQL_List();

		//5.---------------------------------------------------------------------------
		actions.add("ENABLE");
		actions.add("last_cert");

	}

}
