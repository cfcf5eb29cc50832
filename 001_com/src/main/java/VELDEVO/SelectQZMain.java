/*
 * A QZ_objctMain variant hosted by a SelectQZjDialog. The five-argument constructor puts a
 * SelectQZ_pln in the center and an empty flow-layout strip at the bottom. Button-state refreshes
 * and double-click confirmation are passed on to the dialog. Access resolves to full.
 */
package VELDEVO;

import Datenbank.DatabaseConnect;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;

public class SelectQZMain extends QZ_objctMain {

	private static final long serialVersionUID = 1L;
	public static final String MODULE_ID = "406";
	public static final String MODULE_NAME = "SelectQZ";
	/**
	 * Static, so one value is shared by all instances; the first read turns -1 into 1.
	 */
	private static int ZUGRIFF_RICHT = -1;
	protected  JPanel ButtonsL_pln = null; 
	protected  SelectQZ qz_obj;
	protected String Where2;
	protected  SelectQZjDialog QZjDialog;
	protected boolean CkB_bool = true; 
	// 模块权限 -1：未定义  0：拒绝  1：完全访问
	public static int getZUGRIFF_RICHT() {
		if (ZUGRIFF_RICHT < 0) {
			ZUGRIFF_RICHT = 1;
		}
		return ZUGRIFF_RICHT;
	}
	
	public int getZUGRIFF_RICHT_obj(){
		return getZUGRIFF_RICHT();
	}
	public SelectQZMain(DatabaseConnect databaseConnect) {
		super(null, databaseConnect);
			
	}
	public SelectQZMain(SelectQZjDialog QZjDialog, DatabaseConnect databaseConnect, SelectQZ qz_obj, String Where2, boolean CkB_bool) {
			super(null, databaseConnect);
			// INI must store qz_obj, Where2 and CkB_bool before getqz_objct_pln builds the panel
			// from them. The one-argument constructor skips INI, leaving no layout.
			INI(QZjDialog, databaseConnect, qz_obj, Where2, CkB_bool);
	}

	protected void INI(SelectQZjDialog QZjDialog, DatabaseConnect databaseConnect, SelectQZ qz_obj, String Where2, boolean CkB_bool) {
		this.setLayout(new BorderLayout(0, 0));
		this.qz_obj = qz_obj;
		this.Where2 = Where2;
		this.QZjDialog = QZjDialog;
		this.CkB_bool = CkB_bool;
		this.add(getqz_objct_pln(), BorderLayout.CENTER);
		this.add(getButtonsL_pln(),  BorderLayout.SOUTH);
		this.setVisible(true);
	
	}

	
	public  JPanel getButtonsL_pln() {
		if (ButtonsL_pln == null) {
			ButtonsL_pln = new JPanel();
			ButtonsL_pln.setPreferredSize(new Dimension(280, 29));
			ButtonsL_pln.setLayout(new FlowLayout());
		}
		return ButtonsL_pln;
	}
	
	protected  QZ_objct_pln  getqz_objct_pln(){
		if (qz_objct_pln == null) {
			qz_objct_pln = new SelectQZ_pln(this,  qz_obj,  Where2,  CkB_bool);
		}
		return qz_objct_pln;
	}
	public void showMenuBar() {
		
	}
	private SelectQZ_pln getSelectQZ_pln(){	
		return (SelectQZ_pln) getqz_objct_pln();
	}
	public void setButtonEnabled() {
		if (QZjDialog != null){	
			QZjDialog.setButtonEnabled();
		}
	}
	public void doTableDoubleClick(){
		// Clicks OK only while it is enabled, so a double-click cannot confirm when no valid
		// choice exists.
		if (QZjDialog != null && QZjDialog.getbtnok().isEnabled()) {
			QZjDialog.getbtnok().doClick();
		}
	}
	/*
	 * 第一次显示窗体时调用
	 * */
	public void showdaten() {
		// Loading happens only on the first call; is_show blocks every later one.
		if (splitPaneDividerLocation) {
			splitPaneDividerLocation = false;
		}
		if (!is_show) {
			getqz_objct_pln().showdaten();
			is_show = true;
		}
	}
	public void showdaten(String sEQ_BELEGAdr, String where3) {
		// The cast holds as long as the panel was created by getqz_objct_pln.
		getSelectQZ_pln().showdaten(sEQ_BELEGAdr, where3);
	}
	public QZ_objct getSelectObj(){
		return getSelectQZ_pln().getSelectObj();
	}
}
