/*
 * Shows the stock list read-only: it binds a wildcard Store_search, turns off editing and supplies
 * the join clause, while save and delete do nothing.
 */
package GUI.LAGER.Store_search;

import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;

public class Store_search_pln extends QZ_objct_pln {

	private static final long serialVersionUID = 1L;

	public Store_search_pln(Store_searchMain mainFrame) {
		this.mainFrame = mainFrame;
		this.databaseConnect = mainFrame.getdatabaseConnect();
		qz_obj = new Store_search("*");
		pnl_top_zahl = 4;
		Editable = false;
		setLayout(new BorderLayout(0, 0));
		add(getpnl_Obj_main(), BorderLayout.CENTER);
	}

	@Override
	protected String getWhere2(){
		// Links each stock row to its article and the article to its producer, and drops rows
		// whose PCS is 0.
		return " and S.ART_ID = A.ART_ID and A.HS_ID = H.HS_ID and S.PCS <> 0 " ;
	}

	@Override
	public void saveDaten() {
	}

	@Override
	public void delDaten() {
	}
}
