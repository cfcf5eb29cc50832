/*
 * Edits delivery lines in a table. new_Row opens a multi-select article dialog and passes each
 * pick to newDateArtSEQ. That method inserts a new top row, or hands the quantity to update_pcs
 * when the article is already listed. showdaten sets the header object data_M, whose delivery_ID
 * every new row copies. The delete button passed in is enabled only while a row is selected.
 */
package GUI.LAGER.delivery;

import GUI.LAGER.ARTScanDetails_pln;

import VELDEVO.QZ_objct;
import VELDEVO.SelectQZSjDialog;

import ObneRia.MainFrame2;

import java.awt.BorderLayout;

import javax.swing.JButton;

public class deliveryDetails_pln extends ARTScanDetails_pln {

	private static final long serialVersionUID = 1L;

	private SelectQZSjDialog selectArt = null;
	private JButton btnloeschen_D = null ;
	
	public deliveryDetails_pln(deliveryMain mainFrame, JButton btnloeschen_D ) {
		this.mainFrame = mainFrame ;
		this.btnloeschen_D = btnloeschen_D ;
		qz_objctDetails = new deliveryDetails("");
		// Marks column 1, ART_ID, as not editable in the table.
		NOT_EDIT_columnlist.add("1") ; 
		setLayout(new BorderLayout(0, 0));
		add(getobjctDetail_Center_pnl(), BorderLayout.CENTER);
		add(getart_tip_pln(), BorderLayout.SOUTH);
		setVisible(true);
	}


	private SelectQZSjDialog getselectArt() {
		if (selectArt == null ) {
			// Created once and reused; the extra condition offers only articles whose DISABLE is
			// null.
			selectArt = new  SelectQZSjDialog(MainFrame2.getInstance(), 
					"请选择需要补充的产品",
					mainFrame.getdatabaseConnect(), true, new SelectArt("*") ,"  and DISABLE is null  ", false);
		}
		return selectArt ;
	}
	
	@Override
	public void new_Row(){
		if (tableModel == null) {return ;}
		// Nothing is added when there is no table model or the user aborts the dialog.
		getselectArt().findObj(data_M.getdrinkdata_objctID_Value() ,"") ; 
		if (getselectArt().isbAbortDialog()) {return;} ;
		QZ_objct[] select_seq = getselectArt().getSelectObjs() ;
		for (int i=0 ; i< select_seq .length; i++){
			// Each picked article starts with quantity "0"; the cast relies on the dialog having
			// been built with this package's SelectArt.
			newDateArtSEQ((SelectArt) select_seq [i], "0");
		}
		checkForChange();
	}
	
	@Override
	public void newDateArtSEQ(GUI.LAGER.SelectArt Art, String anzahl){		
		// A negative row means the article is not in the table yet.
		int selrow = getQZ_objctDetailsRow(Art.getArt_ID()) ;// 重复时行号 
		if ( selrow < 0) {
			Object[] temp = new Object[tableHeader.length];
			deliveryDetails data = new deliveryDetails(data_M.getdrinkdata_objctID_Value());
			for (int i = 0; i < tableHeader.length; i++) {
				// Column 0 takes the delivery_ID, and the other cells are filled by matching
				// header titles, with "" for any unmatched title. Each cell is also appended to
				// the new detail object in column order.
				if (i == 0) {
					temp[i] = data_M.getdrinkdata_objctID_Value() ;
				} else if (tableHeader[i].equalsIgnoreCase("产品ID")) {
					temp[i] = Art.getArt_ID() ;
				} else if (tableHeader[i].equalsIgnoreCase("生产商ID")) {
					temp[i] = Art.getHS_ID() ;
				} else if (tableHeader[i].equalsIgnoreCase("产品说明")) {
					temp[i] = Art.getArtikelbez() ;
				} else if (tableHeader[i].equalsIgnoreCase("单位")) {
					temp[i] = Art.getMELD_EH_CODE() ;
				} else if (tableHeader[i].equalsIgnoreCase("数量")) {
					temp[i] = anzahl;
				} else {
					temp[i] = "";
				}
				data.Add_value(temp[i].toString());
			}
			// After its values are recorded, cell 0 is replaced by the detail object itself. Table
			// row and data_M entry are then both added at index 0, so the two stay aligned.
			temp[0] = data;
			tableModel.insertRow(0, temp); 
			data_M.Add_value(0,data); 
			getTable().setModel(tableModel);
		} else {
			update_pcs(selrow, anzahl);
		}
	}
	
	@Override
	public void setButtonEnabled() {
			if (btnloeschen_D != null) {
				int row = getTable().getSelectedRow();
				if (row >= 0 && row < getTable().getRowCount()) {
					btnloeschen_D.setEnabled(true);
				} else {
					btnloeschen_D.setEnabled(false);
				}
			}
	}
	
	/**
	 * The article input fields are enabled only when a header is given and the panel is editable.
	 */
	public void showdaten(QZ_objct data)  {
		data_M = data;
		getart_tip_pln().setTFdEnabled(data_M != null && Editable);
		setTableDaten();
	}

}
