/*
 * Sets up the inherited article picker for profit details: article source table, detail target
 * table, keyed by profit_ID.
 */
package GUI.LAGER.Store_profit;

public class SelectArt extends GUI.LAGER.SelectArt{

	public SelectArt(String ID) {
		super(ID);
		Table_name = " T_WA_ART_O ";
		TargetTable_name = " T_Store_profit_D_H ";
		Target_DB_SPNAME = "profit_ID";
		source_DB_SPNAME = "ART_ID";
		Target_AND="";
	}

	public SelectArt() {
		this("*");
	}
}
