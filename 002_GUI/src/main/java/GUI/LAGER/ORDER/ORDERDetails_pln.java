/*
 * Edits an order's line items in a grid under the selected order header. showdaten binds the
 * header and limits product lookup to the header's manufacturer, read from value index 1 (HS_ID).
 * new_Row opens a product picker with that same filter and passes each chosen product to
 * newDateArtSEQ with quantity "1". A product not yet in the grid is inserted as a new ORDERDetails
 * at the top. A product already present has its quantity updated instead, so no product appears
 * twice.
 */
package GUI.LAGER.ORDER;

import GUI.LAGER.ARTScanDetails_pln;

import VELDEVO.QZ_objct;
import VELDEVO.SelectQZSjDialog;

import ObneRia.MainFrame2;

import java.awt.BorderLayout;

import javax.swing.JButton;

public class ORDERDetails_pln extends ARTScanDetails_pln
{
	private static final long serialVersionUID = 1L;
	private SelectQZSjDialog selectArt = null;
	private JButton btnloeschen_D=null;

	public ORDERDetails_pln(ORDERMain mainFrame,JButton btnloeschen_D)
	{
		this.mainFrame = mainFrame;		
		this.btnloeschen_D = btnloeschen_D;
		qz_objctDetails = new ORDERDetails("");
		NOT_EDIT_columnlist.add("1");

		setLayout(new BorderLayout(0, 0));		
		add(getobjctDetail_Center_pnl(), BorderLayout.CENTER);
		add(getart_tip_pln(), BorderLayout.SOUTH);

		setVisible(true);
	}
	
	
	private SelectQZSjDialog getselectArt()
	{
		// Built once and reused. The fixed filter excludes products whose DISABLE is set.
		if (selectArt ==null)
			selectArt = new SelectQZSjDialog(MainFrame2.getInstance(),"请选择需要补充的产品",  mainFrame.getdatabaseConnect(),true  ,new SelectArt("*") ,"  and DISABLE is null  ", false);
				
		return selectArt;
	}
	
	public void new_Row()
	{
		if (tableModel ==null) return;
		
		// The manufacturer ID is quoted through sqlText before it is concatenated into the WHERE
		// clause.
		getselectArt().findObj(data_M.getdrinkdata_objctID_Value(), " and HS_ID = '"+sqlText(data_M.getSP_value( 1 ))+"' ");
		// A cancelled dialog leaves the grid untouched.
		if (getselectArt().isbAbortDialog() ) 	return;

		QZ_objct select_seq[] = getselectArt().getSelectObjs();
		
		for (int i = 0; i < select_seq.length; i++)
		{
			newDateArtSEQ((SelectArt) (select_seq[i]), "1");
		}		
		// Runs once after all selected products are added, so the change state reflects the whole
		// batch.
		checkForChange();
	}
	
	@Override
	public void newDateArtSEQ(GUI.LAGER.SelectArt Art ,String anzahl)
	{
		// A negative row means this product is not yet in the grid.
		int selrow = getQZ_objctDetailsRow(Art.getArt_ID());
		if (selrow <0)
		{
			Object[] temp = new Object[tableHeader.length];
			ORDERDetails data = new ORDERDetails(data_M.getdrinkdata_objctID_Value());
			for (int i = 0; i < tableHeader.length; i++)
			{	
				if (i==0)									temp[i] = data_M.getdrinkdata_objctID_Value();
				else if (tableHeader[i].equalsIgnoreCase("产品ID"))		temp[i] = Art.getArt_ID();
				else if (tableHeader[i].equalsIgnoreCase("生产商ID"))		temp[i] = Art.getHS_ID();
				else if (tableHeader[i].equalsIgnoreCase("产品说明"))		temp[i] = Art.getArtikelbez();
				else if (tableHeader[i].equalsIgnoreCase("单位"))			temp[i] = Art.getMELD_EH_CODE();
				else if (tableHeader[i].equalsIgnoreCase("数量"))			temp[i] = anzahl;
								
				else															
					temp[i] = "";
				// Values are added in column order, so the detail object's value indexes match the
				// grid columns.
				data.Add_value(temp[i].toString());
			}	
			// Column 0 first held the order ID string so it was recorded as value 0. The cell is
			// then replaced by the detail object itself.
			temp[0] = data;
			// Inserting at row 0 in the table and at position 0 in data_M keeps grid rows and
			// stored details in the same order.
			tableModel.insertRow(0, temp );
			data_M.Add_value(0,data);
		getTable().setModel(tableModel);
			return;
		}

		// An existing product is handed to update_pcs rather than inserted again.
		update_pcs(selrow,anzahl);
	}
	@Override
	public void setButtonEnabled()
	{
		// A panel built with a null button skips enabling entirely.
		if (btnloeschen_D!= null )
		{
			int row = getTable().getSelectedRow();
			if (row>=0 && row < getTable().getRowCount()) 
				btnloeschen_D.setEnabled(true);
			else
				btnloeschen_D.setEnabled(false);
		}
	}

	public void showdaten(QZ_objct data)
	{
		data_M = data;		
		// The product entry field is enabled only when a header is bound and the panel is
		// editable.
		getart_tip_pln().setTFdEnabled(data_M != null && Editable );
		if (data_M != null)
			getart_tip_pln().setWhere(" and HS_ID = '"+sqlText(data_M.getSP_value( 1 ))+"' ");
		setTableDaten();		
	}

	/**
	 * Doubles single quotes so the value stays inside a SQL string literal: a'b becomes a''b.
	 */
	private static String sqlText(Object value)
	{
		return String.valueOf(value).replace("'", "''");
	}
}
