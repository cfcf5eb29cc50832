/*
 * Manufacturer screen: a vertical split with the manufacturer table on top and tabs below for its
 * memo and its addresses. Selecting a manufacturer calls showDetailDaten, which reloads the
 * address tab for that ID. setButtonEnabled refills the toolbar and gates new and save on a
 * positive module right. Delete is gated on the selected row being new. Switching tabs runs
 * setButtonEnabled again. The first showdaten sets the divider to half the screen height and loads
 * the table once.
 */
package GUI.INFO.HS_INFO;

import Datenbank.DatabaseConnect;

import GUI.INFO.ADR_INFO.ADR_INFO_pln;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import universal.MainFrame;
import universal.User_richt;

public class HS_INFOMain extends QZ_objctMain
{
	private static final long	serialVersionUID					= 1L;
	public static final String	MODULE_ID							= "103";
	public static final String	MODULE_NAME							= "生产商信息";

	private static int ZUGRIFF_RICHT = -1;
	public static int getZUGRIFF_RICHT()
	{
		// -1 means "not yet resolved"; it becomes the user's right for this module.
		if(ZUGRIFF_RICHT <0) {	User_richt.create_moduls(MODULE_ID, MODULE_NAME);	ZUGRIFF_RICHT = User_richt.getUserModule_richt(MODULE_ID);	}
		return ZUGRIFF_RICHT;
	}
	@Override
	public int getZUGRIFF_RICHT_obj() { return HS_INFOMain.getZUGRIFF_RICHT(); }
	
	private JSplitPane			splitPane			= null;
	
	public HS_INFOMain(MainFrame mainFrame, DatabaseConnect databaseConnect)
	{
		super(mainFrame, databaseConnect);
		setLayout(new BorderLayout(0, 0));
		
		add(getsplitPane(), BorderLayout.CENTER);
		
		setVisible(true);
	}
	private JSplitPane getsplitPane()
	{
		if (splitPane == null)
		{
			splitPane = new JSplitPane();
			// This starting value of 400 is replaced on the first showdaten, when the divider
			// moves to half the screen height.
			splitPane.setDividerLocation(400);
			splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
			splitPane.add(getqz_objct_pln(), "top");
			splitPane.add(gettbP_BOTTOM(), "bottom");
		}
		return splitPane;
	}
	private JTabbedPane			tbP_BOTTOM					=	null;
	private JTabbedPane gettbP_BOTTOM()
	{
		if(tbP_BOTTOM==null)
		{
			tbP_BOTTOM=new JTabbedPane(JTabbedPane.BOTTOM);
				tbP_BOTTOM.add(getqz_objct_pln().getqzmemo_pln(),"备注");
				tbP_BOTTOM.add(getadr_info_pln(),"地址");
			
			// Each tab switch recomputes the toolbar, because the buttons depend on what is shown.
			tbP_BOTTOM.addChangeListener(new ChangeListener()
			{
				@Override
				public void stateChanged(ChangeEvent event)
				{
					setButtonEnabled();
				}
			});
		}
		return tbP_BOTTOM;
	}
	//主对象
	@Override
	protected QZ_objct_pln getqz_objct_pln()
	{
		if (qz_objct_pln == null)
		{
			qz_objct_pln = new HS_INFO_pln(this);
		}
		return qz_objct_pln;
	}
	@Override
	public void showMenuBar()
	{
		super.showMenuBar();
			mainFrame.getToolBar().add(getbtnnew_M());
			mainFrame.getToolBar().add(getbtnloeschen_M());
			mainFrame.getToolBar().addSeparator();
			mainFrame.getToolBar().add(getbtnsave());
			mainFrame.getToolBar().add(getbtnCancel());
			mainFrame.getToolBar().addSeparator();
		
		mainFrame.setDetailTitle("生产商信息");
	}
	@Override
	public void setButtonEnabled()
	{
		showMenuBar();
			getbtnnew_M().setEnabled(HS_INFOMain.getZUGRIFF_RICHT()>0);
			// Save and delete start off disabled; the checks below may turn them on.
			getbtnsave().setEnabled(false);
			getbtnloeschen_M().setEnabled(false);
			
		boolean changed = getqz_objct_pln().getChanged();
			if (changed)
			{
				getbtnsave().setEnabled(HS_INFOMain.getZUGRIFF_RICHT()>0);
			}
			getbtnCancel().setEnabled(getbtnsave().isEnabled());
			
		// The bounds check skips the delete rule when nothing is selected (-1) or the selection is
		// out of range.
		int selrow=getqz_objct_pln().getTable().getSelectedRow();
		if ( selrow>=0 && selrow<getqz_objct_pln().getTable().getRowCount() )
		{
			// Column 0 of the model holds the row's QZ_objct itself, as newDaten in the panel
			// stores it.
			QZ_objct data=(QZ_objct)getqz_objct_pln().getTable().getValueAt(selrow , 0);
			// Only rows that were never saved can be deleted here; stored manufacturers keep
			// delete disabled.
			getbtnloeschen_M().setEnabled( data.isnew() && HS_INFOMain.getZUGRIFF_RICHT()>0 );
		}
		mainFrame.getToolBar().updateUI();
	}
	@Override
	public void showdaten()
	{
		if(splitPaneDividerLocation)
		{
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// On a 1080-pixel-high screen this puts the divider at 540.
			getsplitPane().setDividerLocation((int)(screenSize.height*0.5));
			splitPaneDividerLocation=false;
		}
		
		if(!is_show) { getqz_objct_pln().showdaten(); is_show=true;	}
	}
	
	@Override
	public void showDetailDaten(QZ_objct date)
	{
		// Only manufacturer selections refresh the address tab; the tab then lists addresses for
		// that manufacturer's HS_ID.
		if (date instanceof HS_INFO)
		{
			String id = "_id_";
			if(date!=null) { id = date.getdrinkdata_objctID_Value(); }
			getadr_info_pln().showdaten(id);
		}
	}
	
	
	private ADR_INFO_pln			adr_info_pln  						= null;
	private ADR_INFO_pln getadr_info_pln(){if(adr_info_pln==null) {adr_info_pln = new ADR_INFO_pln(this ,false ,false);}return adr_info_pln;}
}
