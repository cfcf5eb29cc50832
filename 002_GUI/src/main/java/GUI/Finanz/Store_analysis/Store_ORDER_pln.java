/*
 * Grid panel for the received-order tab of the stock analysis: it lists Store_ORDER rows, and
 * Store_analysisMain passes in the selected month/article row, which getWhere2 turns into extra
 * SQL conditions.
 */
package GUI.Finanz.Store_analysis;

import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;

public class Store_ORDER_pln extends QZ_objct_pln {

	private static final long serialVersionUID = 1L;
	
	private Store_analysis sel_an_data=null;
	public Store_ORDER_pln(Store_analysisMain mainFrame) {
		
		this.mainFrame = mainFrame;
		databaseConnect = mainFrame.getdatabaseConnect();
		
		qz_obj =  new Store_ORDER("*");
		
		pnl_top_zahl = 2;
		Editable = true;

		setLayout(new BorderLayout(0, 0));
		add(getpnl_Obj_main(), BorderLayout.CENTER);
		
		
	}
	
	
	protected String getWhere2() {
		String command = " and DISABLE is null  and M.Order_ID = D.Order_ID ";
		// Until a row is passed in, only the join and the disabled check apply, so every
		// non-disabled order line is listed.
		if(sel_an_data!=null) {
			
			
			String JAHR_MONAT = sel_an_data.getdrinkdata_objctID_Value();
			String ART_ID     = sel_an_data.getSP_value(1);
			
			
			command +=       " and (JAHR_MONAT_Receive = '" + JAHR_MONAT + "') " 
					 
					+        "  and (ART_ID = '" + ART_ID + "' ) ";
		}
		return command;
	}
	
	
	
	@Override
	public void newDaten() {
	}
	
	
	@Override
	public void saveDaten() {
	}
	
	
	@Override
	public void delDaten() {
	}
	
	public void showdatenJAHR_MONAT(Store_analysis sel_an_data) {
		// Stored first so that getWhere2, the only reader of this field here, builds its filter
		// from the new row.
		this.sel_an_data = sel_an_data ;
		
		showdaten();
	}
	
	
}
