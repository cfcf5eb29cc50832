/*
 * List panel for license rows built on QZ_objct_pln. getQZ_objct turns each result row into a
 * License record and shows the seat count decoded from the ID instead of the stored Y/N flag.
 * newDaten asks for a license ID, validates it including expiry, stores it with a hex-encoded
 * action key and flag Y, and inserts the new row at the top of the table. Save-as, save and delete
 * do nothing.
 */
package GUI.License;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import shared.Crypt;

public class License_pln extends QZ_objct_pln {

	private static final long serialVersionUID = 1L;

	public License_pln(LicenseMain mainFrame1) {
		mainFrame = mainFrame1;
		databaseConnect = mainFrame.getdatabaseConnect();
		qz_obj = new License("*");
		pnl_top_zahl = 2;
		Editable =  true;
		setLayout(new BorderLayout(0, 0));
		add(getpnl_Obj_main(), BorderLayout.CENTER);

	}

	@Override
	protected QZ_objct getQZ_objct(ResultSet rs) throws SQLException {
		// Column index 2 holds the Y/N flag: Y with an ID encoding 5 seats shows "5", and N shows
		// "0".
		License new_fileDef = new License(rs.getString(1));

		for (int i = 0; i < Header_list.size(); i++) {
			String value=rs.getString(i + 1);
			if (i==2){
				if ("Y".equals(value)){
				value =String.valueOf( License_funktion.getLicense_count(rs.getString(1)));
				}else{
					value  ="0";
				}
			}
			new_fileDef.Add_value(value);
		}
		return new_fileDef;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void newDaten() {

		if (tableModel == null) {
			return;
		}
		
		// An empty result means no ID was entered, so nothing is stored.
		String Licens=getEindeutig_ID(Header_list.get(0),30,false, "");
		if (Licens.length()==0){
			return;
		}
		if (!License_funktion.check_license(Licens,true)) {
			JOptionPane.showMessageDialog(null,  "licens "+ Licens +" 无效 ");
			return;
		}

		// The action ID for "License-new" is stored hex-encoded so that check_LicenseKey can
		// decode it and find the matching action code.
		String action_ID=get_actionID("License-new", "");

		action_ID =String.valueOf( Crypt.ConvertPasswordToHex(action_ID.toCharArray()));

		if (!databaseConnect.execute(" insert into T_License_H (LicenseId,LicenseKey,Bezeichnung)  values ('"+Licens+"','"+action_ID+"','Y')")) {

			JOptionPane.showMessageDialog(null,  "licens "+ Licens +" 无效 ");
			return;
		}
		Object[] temp = new Object[tableHeader.length];
		License data = new License(action_ID);

		for (int i = License.FestColumZahl; i < tableHeader.length; i++) {
			if (i == 0) {
				temp[i] = Licens;
			}else if (i == 1) {
				temp[i] = action_ID;
			}else if (i == 2) { 
			temp[i] = License_funktion.getLicense_count(Licens);
		}else{
				temp[i] = "";
			}
			data.Add_value(String.valueOf(temp[i]));
		}
		// Whatever the loop put in temp[0] is replaced here, so the model's first column holds the
		// License record itself.
		temp[0] = data;
		tableModel.insertRow(0, temp);
		getTable().setModel(tableModel);

		SettableData(0, data);

	}
	@Override
	public void saveas() {
	}
	@Override
	public void saveDaten() {
	}
	@Override
	public void delDaten() {
	}
}
