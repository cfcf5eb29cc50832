/*
 * Sets up the article picker for delivery lines, reading T_WA_ART_O and targeting T_delivery_D_H
 * through delivery_ID.
 */
package GUI.LAGER.delivery;

public class SelectArt  extends GUI.LAGER.SelectArt{

	public SelectArt(String ID) {
		super(ID);		
		Table_name = " T_WA_ART_O ";		
		TargetTable_name = " T_delivery_D_H ";
		Target_DB_SPNAME = "delivery_ID";
		source_DB_SPNAME = "ART_ID";		
		Target_AND = "";
	}
	
	public SelectArt() {
		this("*");		
	}

	
}
