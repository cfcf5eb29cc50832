/*
 * Shows the delivery lines in a table panel backed by an empty-ID deliveryPREISDetails. It turns
 * the externally owned delete button on or off to follow the table selection.
 */
package GUI.Finanz.deliveryPREIS;

import VELDEVO.QZ_objctDetails_pln;

import java.awt.BorderLayout;

import javax.swing.JButton;

public class deliveryPREISDetails_pln extends QZ_objctDetails_pln {

	private static final long serialVersionUID = 1L;
	private JButton btnloeschen_D = null;

	public deliveryPREISDetails_pln(deliveryPREISMain mainFrame,JButton btnloeschen_D){
		super();
		this.mainFrame = mainFrame;
		this.btnloeschen_D = btnloeschen_D;
		qz_objctDetails = new deliveryPREISDetails("");
		setLayout(new BorderLayout(0, 0));
		add(getobjctDetail_Center_pnl(), BorderLayout.CENTER);
		setVisible(true);
	}

	public void new_Row(){
	}
	
	/**
	 * The button is enabled only while a selected row lies within the table's row range, and a
	 * null button is skipped.
	 */
	public  void setButtonEnabled(){
		if (btnloeschen_D != null) {
			int row  = getTable().getSelectedRow();
			if (row >= 0 && row < getTable().getRowCount()) {
				btnloeschen_D.setEnabled(true);
			} else {
				btnloeschen_D.setEnabled(false);
			}
		}
		
	}
}
