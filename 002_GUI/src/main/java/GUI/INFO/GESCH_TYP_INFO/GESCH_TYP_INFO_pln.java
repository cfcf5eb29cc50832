/*
 * Table panel for business types; Editable is false and the save and delete hooks are empty, so
 * this panel never writes anything.
 */
package GUI.INFO.GESCH_TYP_INFO;

import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;

public class GESCH_TYP_INFO_pln extends QZ_objct_pln
{
	private static final long	serialVersionUID = 1L;

	public GESCH_TYP_INFO_pln(GESCH_TYP_INFOMain mainFrame)
	{
		this.mainFrame	= mainFrame;
		databaseConnect = mainFrame.getdatabaseConnect();
		qz_obj			= new GESCH_TYP_INFO("*");
		pnl_top_zahl	= 2;
		Editable		= false;
		
		setLayout(new BorderLayout(0, 0));
		add(getpnl_Obj_main(), BorderLayout.CENTER);
	}

	@Override
	public void saveDaten(){}
	@Override
	public void delDaten(){}
}
