/*
 * Opens the business-type screen as a single table panel above an info note, with only save and
 * cancel buttons on the shared toolbar. Button state is rebuilt each time setButtonEnabled runs:
 * the toolbar is refilled, then save is enabled only for unsaved changes when the user's module
 * right is positive. Cancel always follows save. Data is loaded lazily on the first showdaten
 * call.
 */
package GUI.INFO.GESCH_TYP_INFO;

import Datenbank.DatabaseConnect;

import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;

import universal.Info_pln;
import universal.MainFrame;
import universal.User_richt;
import universal.public_funktion;

public class GESCH_TYP_INFOMain extends QZ_objctMain
{
	private static final long	serialVersionUID					= 1L;
	public static final String	MODULE_ID							= "105";
	public static final String	MODULE_NAME							= "企业类型代号";
	/**
	 * -1 means "not yet resolved"; the getter turns it into the user's right for this module, and
	 * this module's right check passes only above 0.
	 */
	private static int ZUGRIFF_RICHT = -1;
	/**
	 * The right is resolved once and kept in a static field, so every instance of this screen
	 * shares it.
	 */
	public static int getZUGRIFF_RICHT()
	{ if(ZUGRIFF_RICHT <0) {	User_richt.create_moduls(MODULE_ID, MODULE_NAME);	ZUGRIFF_RICHT = User_richt.getUserModule_richt(MODULE_ID);	}
		return ZUGRIFF_RICHT;
	}
	@Override
	public int getZUGRIFF_RICHT_obj() { return GESCH_TYP_INFOMain.getZUGRIFF_RICHT(); }
	
	public GESCH_TYP_INFOMain(MainFrame mainFrame, DatabaseConnect databaseConnect)
	{
		super(mainFrame, databaseConnect);
		setLayout(new BorderLayout(0, 0));
		add(getqz_objct_pln(), BorderLayout.CENTER);
		
		String info_s="企业类型代号:"+public_funktion.System_lineSeparator()+"该信息不可更改。";
		add(new Info_pln(info_s) ,BorderLayout.SOUTH);
		
		setVisible(true);
	}
	@Override
	protected QZ_objct_pln getqz_objct_pln()
	{
		if (qz_objct_pln == null)
		{
			qz_objct_pln = new GESCH_TYP_INFO_pln(this);
		}
		return qz_objct_pln;
	}
	
	@Override
	public void showMenuBar()
	{
		super.showMenuBar();
			mainFrame.getToolBar().add(getbtnsave());
			mainFrame.getToolBar().add(getbtnCancel());
		
		mainFrame.setDetailTitle("企业类型代号");
	}
	@Override
	public void setButtonEnabled()
	{
		// The toolbar is rebuilt before the buttons are set, so the flags below act on the buttons
		// that were just added.
		showMenuBar();
			getbtnsave().setEnabled(false);
		
		boolean changed = getqz_objct_pln().getChanged();
			if (changed)
			{
				getbtnsave().setEnabled(GESCH_TYP_INFOMain.getZUGRIFF_RICHT()>0);
			}
			// Cancel is only useful when there is something to save, so it copies the save
			// button's state.
			getbtnCancel().setEnabled(getbtnsave().isEnabled());
		
		mainFrame.getToolBar().updateUI();
	}
	@Override
	public void showdaten()
	{
		// This screen has no split pane, so the flag is only cleared.
		if(splitPaneDividerLocation) {splitPaneDividerLocation=false;}
		
		// is_show makes sure the table is loaded only on the first call; later calls keep what is
		// shown.
		if(!is_show) { getqz_objct_pln().showdaten(); is_show=true;	}
	}
}
