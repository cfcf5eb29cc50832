/*
 * Read-only listing of the delivery rows behind one store-analysis record. showdatenJAHR_MONAT
 * stores the chosen record and reloads. getWhere2 then narrows the inherited query to that
 * record's month and article.
 */
package GUI.Finanz.Store_analysis;

import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;

public class Store_delivery_pln extends QZ_objct_pln {
	private static final long serialVersionUID = 1L;
	
	private Store_analysis sel_an_data = null;
	
	
	/**
	 * Create the panel.
	 */
	public Store_delivery_pln(Store_analysisMain mainFrame) {
		this.mainFrame = mainFrame;						// 上级主菜单的 jframe
		databaseConnect =  mainFrame.getdatabaseConnect();	// 上级主菜单的 数据库连接
		qz_obj = new    Store_delivery("*");
		pnl_top_zahl = 2;
		Editable = true;
		
		setLayout(new BorderLayout(0, 0));
		add( getpnl_Obj_main(), BorderLayout.CENTER);
		
	}
	
	
	
	protected String  getWhere2() {
		String command;
		// Drops disabled rows and joins header to detail on delivery_ID.
		command = " and DISABLE is null "
				+ " and M.delivery_ID = D.delivery_ID ";
		// 按所选统计记录的月份和商品过滤
		if (sel_an_data != null) {
			String JAHR_MONAT = sel_an_data.getdrinkdata_objctID_Value();
			// SP value 1 of the analysis record supplies the article ID.
			String ART_ID = sel_an_data.getSP_value(1);
			command += " and (JAHR_MONAT = '" + JAHR_MONAT +"') "
					+ "  and (ART_ID = '"+ART_ID+"' ) ";
		}
	 	return command;
	}
	
	
		 public void newDaten() {
		 }

		
		public void saveDaten() {
		}
		
		
		public void delDaten() {
			 
		}

		 
		
		public void showdatenJAHR_MONAT(Store_analysis sel_an_data) {
			this.sel_an_data = sel_an_data;
			showdaten();
		}
	
}
