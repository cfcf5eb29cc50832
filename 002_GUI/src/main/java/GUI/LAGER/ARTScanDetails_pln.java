/*
 * Detail table for scanned articles. ARTScanTip_pln is created lazily with this panel and its
 * frame's connection, and it hands each looked-up article to newDateArtSEQ. The helpers here
 * locate an article's row and add to its quantity cell.
 */
package GUI.LAGER;

import VELDEVO.QZ_objctDetails;
import VELDEVO.QZ_objctDetails_pln;

public class ARTScanDetails_pln extends QZ_objctDetails_pln {

	private static final long serialVersionUID = 1L;

	public void newDateArtSEQ(SelectArt Art, String anzahl) {
	}

	protected ARTScanTip_pln art_tip_pln = null;

	protected ARTScanTip_pln getart_tip_pln() {
		if (art_tip_pln == null) {
			art_tip_pln = new ARTScanTip_pln(this, mainFrame.getdatabaseConnect());
		}
		return art_tip_pln;
	}

	private int pcs_pos = -1;

	/**
	 * Finds the column whose header equals 数量, ignoring case, and caches its index. If none
	 * matches it returns -1 and rescans on the next call.
	 */
	protected int getpcs_pos() {
		if (pcs_pos >= 0) {
			return pcs_pos;
		}
		for (int i = 0; i < tableHeader.length; i++) {
			if (tableHeader[i].equalsIgnoreCase("数量")) {
				pcs_pos = i;
				break;
			}
		}
		return pcs_pos;
	}

	/**
	 * Scans column 0, whose cells are cast to QZ_objctDetails, and returns the first row whose
	 * detail ID equals ART_ID. Rows with a null ID are skipped, and -1 means no match.
	 */
	protected int getQZ_objctDetailsRow(String ART_ID) {

		for (int i = 0; i < getTable().getRowCount(); i++) {
			QZ_objctDetails qz_obj =((QZ_objctDetails) getTable().getValueAt(i, 0));
			if(qz_obj.getDetailID_Value() !=null) {
				if (qz_obj.getDetailID_Value().equals(ART_ID)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Null, empty or exactly "0" quantities change nothing. Otherwise the amount is added as a
	 * double: cell "2" plus "3" gives "5.0", an empty cell gives "3.0", and non-numeric text
	 * throws NumberFormatException.
	 */
	protected void update_pcs(int selrow, String anzahl) {
		if (anzahl != null && anzahl.length() > 0) {
			if (!anzahl.equals("0")) {
				String PCS = (String) getTable().getValueAt(selrow, getpcs_pos());
				if (PCS != null && PCS.length() > 0) {
					getTable().setValueAt(String.valueOf(Double.valueOf(PCS).doubleValue() + Double.valueOf(anzahl).doubleValue()), selrow, getpcs_pos());
				} else {
					getTable().setValueAt(String.valueOf(Double.valueOf(anzahl)), selrow, getpcs_pos());
				}
				getTable().setRowSelectionInterval(selrow, selrow);
				checkForChange();
			}
		}
	}
}
