/*
 * Configures an Excel import with a headline row into the staging table T_I_ART_O, for the target
 * table T_WA_ART_O, with one Feld per column in file order. Only ART_ID passes true as the fourth
 * Feld argument. The Before step empties the staging table. The Means steps then add the HS_IDs
 * missing from T_WA_HS and fill their names from the staged rows.
 */
package GUI.INFO.ART_INFO;

import DB.Table;

import universal.Feld;
import universal.SQL_List;

public class ImportART_INFO extends Table {
	public ImportART_INFO() {
		iTableName = "T_I_ART_O";
		destTableName = "T_WA_ART_O";

		Create_destTable = false;
		truncate_destTable = false;

		hasHeadline = true;
		IsExcel = true;

		AddFelds(new Feld("ART_ID", "VARCHAR(15)", "NOT NULL", true));
		AddFelds(new Feld("HS_ID", "VARCHAR(10)", "NOT NULL", false));
		AddFelds(new Feld("HS_NAME", "VARCHAR(80)", "", false));
		AddFelds(new Feld("EAN", "VARCHAR(15)", "", false));
		AddFelds(new Feld("NAME", "VARCHAR(70)", "", false));
		AddFelds(new Feld("KURZNAME", "VARCHAR(16)", "", false));
		AddFelds(new Feld("MELD_EH_CODE", "VARCHAR(2)", "", false));
		AddFelds(new Feld("FUELLUNGEN", "NUMERIC(6)", "", false));
		AddFelds(new Feld("INH_FUELLUNGEN", "NUMERIC(10,6)", "", false));
		AddFelds(new Feld("HL_FAKT", "NUMERIC(10,6)", "", false));
		AddFelds(new Feld("G_MARK", "VARCHAR(20)", "", false));
		AddFelds(new Feld("G_SUBMARK", "VARCHAR(20)", "", false));
		AddFelds(new Feld("G_TYP", "VARCHAR(20)", "", false));
		AddFelds(new Feld("G_SUBTYP", "VARCHAR(20)", "", false));
		AddFelds(new Feld("G_CONTAINER", "VARCHAR(2)", "", false));
		AddFelds(new Feld("G_ALK", "VARCHAR(1)", "", false));
		AddFelds(new Feld("BUY_PREISE", "numeric(12,2)", "", false));
		AddFelds(new Feld("SALE_PREISE", "numeric(12,2)", "", false));
		AddFelds(new Feld("MIN_PCS", "numeric(12)", "", false));
		AddFelds(new Feld("MAX_PCS", "numeric(12)", "", false));

		V_int_sql = new universal.SQL_List();
		V_str_sql = new universal.SQL_List();
		Before_sql = new universal.SQL_List();
		// Empties the staging table first, so the Means statements see only the rows of the
		// current file.
		Before_sql.AddSQL("delete from " + iTableName);

		Means_sql = new universal.SQL_List();
		// Adds one T_WA_HS row for each HS_ID that is in the staged file but not yet in T_WA_HS,
		// with ENABLE set to the literal '#ACTION#'. DISTINCT stops an HS_ID repeated in the file
		// from being inserted twice.
		Means_sql.AddSQL("insert into T_WA_HS (HS_ID,ENABLE) " + " select distinct HS_ID,'#ACTION#' "
				+ " from " + iTableName + " I " + " where not exists (select 1 from T_WA_HS H where H.HS_ID = I.HS_ID) ");

		// Must run after the insert above, so that the new rows get a NAME. It touches only rows
		// whose ENABLE is '#ACTION#' and that appear in the staging table. When the file gives
		// several names for one HS_ID, max() picks one, e.g. 'Alpha' and 'Beta' give 'Beta'.
		Means_sql.AddSQL("update T_WA_HS set NAME = (select max(HS_NAME) from " + iTableName
				+ " I where T_WA_HS.HS_ID = I.HS_ID) " + " where ENABLE = '#ACTION#'  "
				+ " and  exists (select 1 from " + iTableName + " I where T_WA_HS.HS_ID = I.HS_ID) ");

		After_sql = new universal.SQL_List();

		actions.add("ENABLE");
		actions.add("last_cert");

		NO_IOSP.add("HS_NAME");
		NO_IOSP.add("HL_FAKT");
	}
}
