/*
 * Swing panel that lists and edits the article lines of the selected profit record. new_Row opens
 * a multi-select article dialog and passes each chosen article to newDateArtSEQ. If the article is
 * new, that method inserts a line at the top of both the table and the record's detail list; if
 * the article is already present, it updates that line's quantity. showdaten binds the panel to a
 * header record and reloads the table. setButtonEnabled enables the external detail-delete button
 * only while a row is selected.
 */
package GUI.LAGER.Store_profit;

import GUI.LAGER.ARTScanDetails_pln;

import VELDEVO.QZ_objct;
import VELDEVO.SelectQZSjDialog;

import ObneRia.MainFrame2;

import java.awt.BorderLayout;

import javax.swing.JButton;

public class Store_profitDetails_pln extends ARTScanDetails_pln {

	private static final long serialVersionUID = 1L;
	private SelectQZSjDialog selectArt = null;
	private JButton btnloeschen_D = null;
	

	public Store_profitDetails_pln(Store_profitMain mainFrame,JButton btnloeschen_D) {
		this.mainFrame = mainFrame;
		this.btnloeschen_D = btnloeschen_D;	
		qz_objctDetails	= new Store_profitDetails("");
		// Column index 1, the article ID, is added to the panel's non-edit column list.
		NOT_EDIT_columnlist.add("1");
		setLayout(new BorderLayout(0, 0));
		add(getobjctDetail_Center_pnl(), BorderLayout.CENTER);
		add(getart_tip_pln(), BorderLayout.SOUTH);
		setVisible(true);	
	}	
	private SelectQZSjDialog getselectArt() {
		if (selectArt == null) {

			// The dialog is created once and reused; its extra filter limits the choice to
			// articles whose DISABLE is null.
			selectArt = new SelectQZSjDialog(MainFrame2.getInstance(), "请选择损益产品",
					mainFrame.getdatabaseConnect(), true, new SelectArt("*"), "  and DISABLE is null  ",false);
			
		}
		return selectArt;
	}

	public void new_Row(){
		if (tableModel == null)  return;
		getselectArt().findObj(data_M.getdrinkdata_objctID_Value()," ");
		// Cancelling the dialog leaves the table and the detail list unchanged.
		if (getselectArt().isbAbortDialog()) 	return;
		QZ_objct[] select_seq = getselectArt().getSelectObjs();
		for (int i = 0; i < select_seq.length; i++) {
			// Each selected article is added with quantity "0".
			newDateArtSEQ((SelectArt) select_seq[i],"0");			
		}
		checkForChange();			
	}
	
	@Override 
	public void newDateArtSEQ(GUI.LAGER.SelectArt Art,String anzahl){
		// A non-negative row means the article is already on this record, so its existing line is
		// updated instead of adding a duplicate.
		int selrow = getQZ_objctDetailsRow(Art.getArt_ID());	
		if (selrow < 0) {
			Object[] temp = new Object[tableHeader.length];
			Store_profitDetails data = new Store_profitDetails(data_M.getdrinkdata_objctID_Value());						
			for (int i = 0; i < tableHeader.length; i++) {				
				// Column 0 holds the profit_ID while values are collected; it is later replaced by
				// the details object itself.
				if(i==0){
					temp[i] = data_M.getdrinkdata_objctID_Value();
				}else if (tableHeader[i].equalsIgnoreCase("产品ID")) {
					temp[i] = Art.getArt_ID();
				} else if (tableHeader[i].equalsIgnoreCase("产品说明")) {
					temp[i] = Art.getArtikelbez();
				} else if (tableHeader[i].equalsIgnoreCase("数量")) {
					temp[i] = anzahl;
				} else {
					temp[i] = "";
				}
				// Every cell value is also appended, in column order, to the new details object.
				data.Add_value(temp[i].toString());
			}			
			temp[0] = data;
			tableModel.insertRow(0, temp);
			// Inserting at index 0 keeps the record's detail list in the same order as the table,
			// where the row also went to the top.
			data_M.Add_value(0, data);
			getTable().setModel(tableModel);
			return;
		}
		update_pcs(selrow,anzahl);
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
	
	public void showdaten(QZ_objct data) {
		data_M = data;
		// The tip panel's input is enabled only when a record is bound and the panel is editable.
		getart_tip_pln().setTFdEnabled(data_M!=null && Editable);
		setTableDaten();	
	}
	
}
