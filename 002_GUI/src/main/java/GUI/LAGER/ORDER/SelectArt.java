/*
 * Points the base article selector at T_WA_ART_O as source table and T_Order_D_H as target, keyed
 * by Order_ID and ART_ID, with an empty extra condition.
 */
package GUI.LAGER.ORDER;

public class SelectArt extends GUI.LAGER.SelectArt {

	public SelectArt(String ID) {
		super(ID);
		this.Table_name = " T_WA_ART_O ";
		this.TargetTable_name = " T_Order_D_H ";
		this.Target_DB_SPNAME = "Order_ID";
		this.source_DB_SPNAME = "ART_ID";
		
		this.Target_AND = "";
		
	}

	public SelectArt() {
		this("*");
	}

}
