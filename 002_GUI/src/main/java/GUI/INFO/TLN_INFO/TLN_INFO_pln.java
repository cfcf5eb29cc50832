/*
 * Editable, non-searchable record panel for the company information, backed by a TLN_INFO object
 * and the owning TLN_INFOMain's database connection.
 */
package GUI.INFO.TLN_INFO;

import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;

public class TLN_INFO_pln extends QZ_objct_pln {

	private static final long serialVersionUID = 1L;


	public TLN_INFO_pln( TLN_INFOMain mainFrame) {
		super();
		this.mainFrame = mainFrame;
		databaseConnect= mainFrame.getdatabaseConnect();

		qz_obj = new TLN_INFO("*");
		pnl_top_zahl = 2;
		Editable = true;
		searchable = false;

		setLayout(new BorderLayout(0, 0));
		add(getpnl_Obj_main(), BorderLayout.CENTER);

	}
	/**
	 * Saving delegates to the inherited saveDaten(String) with an empty argument.
	 */
	public void saveDaten() {
		saveDaten("");
	}

	public void delDaten() {
	}

}
