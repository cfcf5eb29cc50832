/*
 * Lets the user pick distributor or manufacturer records for a report filter: readAllPMObjs loads
 * every row of getSelectSQL into PMObjList_old and collects the distinct group IDs into the group
 * combo box. filter_PMObject then rebuilds the visible PMObjList and tableData from that
 * unfiltered copy, and it reruns whenever a search field gets a key release or the combo selection
 * changes. When the GFGHGP module is active, the query joins a group table, the group selector is
 * shown and group names are looked up. Otherwise every row gets an empty group.
 */
package jasperreport;

import XML.PresetFilterCriterion;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import tools.ProgramModules;

public class PM_GFGH_pln extends PM_pln {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Unfiltered source for the table. It is filled only by readAllPMObjs, and filter_PMObject
	 * copies the matching rows from it into PMObjList.
	 */
	protected DefaultListModel<PMObject> PMObjList_old = new DefaultListModel<>();
	/**
	 * Distinct group IDs seen in the loaded rows. It always starts with the empty string, which
	 * the filter treats as no group restriction.
	 */
	private List<String> GP_list = new ArrayList<String>();
	private JPanel GRUPPE_pln;
	private JComboBox<PresetFilterCriterion> comboBoxGP;
	private JTextField tfdName;
	private JTextField tfdTLN_ID;
	private JTextField tfdPLZ;
	private JTextField tfdOrt;
	private JLabel lblNewLabel;
	private JLabel lblNewLabel_1;
	private JLabel lblNewLabel_2;
	private JLabel lblNewLabel_3;
	private JLabel lblNewLabel_4;
	/**
	 * Column width shared by all four text fields. The constructor sets it to 9 when GFGHGP is
	 * active, leaving room for the group panel, and it must be set before the fields are first
	 * built.
	 */
	private int Columns_with = 10;
	
	
	public PM_GFGH_pln(abstractReportMain reportchildfram,char SELECTION_TYPE) {
		super(reportchildfram);
		this.SELECTION_TYPE = SELECTION_TYPE;
		// 'G' selects the first object name and any other character selects the second.
		if(SELECTION_TYPE=='G')PMObjName = "分销商";
		else PMObjName = "生产商";
		if(ProgramModules.isModulActivated("GFGHGP")){
			Columns_with = 9;
		}
		// The order of these headers fixes the column order of the tableData rows in
		// filter_PMObject and of setTablePreferredWidth.
		tableHeader = new String[4];
		tableHeader[0] = "名称";
		tableHeader[1] = "编号";
		tableHeader[2] = "邮编";
		tableHeader[3] = "地点";
		// PMIni runs only after the selection type, the name, Columns_with and the headers are in
		// place.
		PMIni();
	}
	@Override
	protected JPanel getpnlStepsuchen() {
		if (pnlStepsuchen == null) {
			pnlStepsuchen = new JPanel();
			pnlStepsuchen.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
			pnlStepsuchen.setBorder(BorderFactory.createEmptyBorder(3,0, 0, 0));
			pnlStepsuchen.add(getLblNewLabel());
			pnlStepsuchen.add(gettfdName());
			pnlStepsuchen.add(getLblNewLabel_1());
			pnlStepsuchen.add(getTfdTLN_ID());
			pnlStepsuchen.add(getLblNewLabel_2());
			pnlStepsuchen.add(getTfdPLZ());
			pnlStepsuchen.add(getLblNewLabel_3());
			pnlStepsuchen.add(getTfdOrt());
			// The group panel is added only under the same module check that makes getSelectSQL
			// return real group IDs.
			if(ProgramModules.isModulActivated("GFGHGP")){
				pnlStepsuchen.add(getGRUPPE_pln());
			}
		}
		return pnlStepsuchen;
	}
	private JPanel getGRUPPE_pln() {
		if (GRUPPE_pln == null) {
			GRUPPE_pln = new JPanel();
			GRUPPE_pln.setPreferredSize(new Dimension(120, 22));
			GRUPPE_pln.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
			GRUPPE_pln.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			GRUPPE_pln.add(getLblNewLabel_4());
			GRUPPE_pln.add(getComboBox());
		}
		return GRUPPE_pln;
	}
	private JComboBox<PresetFilterCriterion> getComboBox() {
		if (comboBoxGP == null) {
			comboBoxGP = new JComboBox<PresetFilterCriterion>();
			comboBoxGP.setPreferredSize(new Dimension(100, 22));
			comboBoxGP.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// Runs on every selection change, including the items that readAllPMObjs adds
					// while reloading.
					filter_PMObject();
				}
			});
		}
		return comboBoxGP;
	}
	private JTextField gettfdName() {
		if (tfdName == null) {
			tfdName = new JTextField();
			tfdName.setColumns(Columns_with);
			tfdName.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent arg0) {}
				// The filter runs on key release, so getText already includes the typed character.
				public void keyReleased(KeyEvent arg0) {
					filter_PMObject();
				}
				public void keyPressed(KeyEvent arg0) {}
			});
		}
		return tfdName;
	}
	private JTextField getTfdTLN_ID() {
		if (tfdTLN_ID == null) {
			tfdTLN_ID = new JTextField();
			tfdTLN_ID.setToolTipText("GFGH ID");
			tfdTLN_ID.setColumns(Columns_with);
			tfdTLN_ID.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent arg0) {}
				public void keyReleased(KeyEvent arg0) {
					filter_PMObject();
				}
				public void keyPressed(KeyEvent arg0) {}
			});
		}
		return tfdTLN_ID;
	}
	private JTextField getTfdPLZ() {
		if (tfdPLZ == null) {
			tfdPLZ = new JTextField();
			tfdPLZ.setToolTipText("GFGH PLZ");
			tfdPLZ.setColumns(Columns_with);
			tfdPLZ.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent arg0) {}
				public void keyReleased(KeyEvent arg0) {
					filter_PMObject();
				}
				public void keyPressed(KeyEvent arg0) {}
			});
		}
		return tfdPLZ;
	}
	private JTextField getTfdOrt() {
		if (tfdOrt == null) {
			tfdOrt = new JTextField();
			tfdOrt.setToolTipText("GFGH ORT");
			tfdOrt.setColumns(Columns_with);
			tfdOrt.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent arg0) {}
				public void keyReleased(KeyEvent arg0) {
					filter_PMObject();
				}
				public void keyPressed(KeyEvent arg0) {}
			});
		}
		return tfdOrt;
	}
	/**
	 * Indices 0 to 3 follow tableHeader: name, ID, PLZ and Ort, as filled by filter_PMObject.
	 */
	protected void setTablePreferredWidth(){
		getLstPMObjList().getColumnModel().getColumn(0).setPreferredWidth(200);
		getLstPMObjList().getColumnModel().getColumn(1).setPreferredWidth(100);
		getLstPMObjList().getColumnModel().getColumn(2).setPreferredWidth(50);
		getLstPMObjList().getColumnModel().getColumn(3).setPreferredWidth(250);
	}
	/**
	 * Reloads everything: it clears the old rows and groups, reads the query, refills the combo,
	 * then refilters and redraws.
	 */
	protected void readAllPMObjs() {
		PMObjList_old.clear();
		getComboBox().removeAllItems();
		GP_list.clear();
		// The empty entry is added first, so the combo always offers an "all groups" choice.
		GP_list.add("");
		ResultSet rs = reportchildfram.getDatabaseConnect().executeQuery(SelectSQL);
		try {
			while(rs.next()){
				PMObject newReportFilterObj = new PMObject(SELECTION_TYPE);
				newReportFilterObj.setId(rs.getString("TLN_ID"));
				newReportFilterObj.setName(rs.getString("NAME"));
				newReportFilterObj.SetPLZ(rs.getString("PLZ"));
				newReportFilterObj.setOrt(rs.getString("ORT"));
				// The GP column is kept as id2. The indexOf check adds each group ID to GP_list
				// only once.
				newReportFilterObj.setId2(rs.getString("GP"));
				if(GP_list.indexOf(newReportFilterObj.getId2())<0)
					GP_list.add(newReportFilterObj.getId2());
				PMObjList_old.addElement(newReportFilterObj);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			PMObjList_old.clear();
			GP_list.clear();
			GP_list.add("");
			JOptionPane.showMessageDialog(null, e.toString());
		}
		// Closes the statement and then the result set, and ignores any errors while closing.
		if(rs != null) {try { rs.getStatement().close(); rs.close();} catch (SQLException e) { } rs = null;}
		
		if(ProgramModules.isModulActivated("GFGHGP")){
			// The sort keeps "" at the front; for example, ["", "B", "A"] becomes ["", "A", "B"].
			// Each item shows the group name looked up by ID, with single quotes doubled inside
			// the literal.
			Collections.sort(GP_list);
			for(int i=0;i<GP_list.size();i++)
				getComboBox().addItem(new PresetFilterCriterion(reportchildfram.getDatabaseConnect()
						.GetQueryString("select NAME from T_GFGHGP where ID = '"+GP_list.get(i).replace("'", "''")+"'"), "", GP_list.get(i),""));
		}else {
			// Without the module, the group ID itself is used as the display text.
			for(int i=0;i<GP_list.size();i++)
				getComboBox().addItem(new PresetFilterCriterion(GP_list.get(i), "", GP_list.get(i),""));
		}
		filter_PMObject();
		renewTableData();
	}
	protected void filter_PMObject(){
		PMObjList.clear();
		PMObject rg;
		for(int i=0;i<PMObjList_old.getSize();i++){
			rg = PMObjList_old.get(i);
			// Skips rows that are already chosen in filterPMObjList or already added in this pass.
			// Each of the four text fields must also match its attribute through PatternCopile.
			if(suchPMObject(rg,filterPMObjList)==false&&suchPMObject(rg,PMObjList)==false&&
					PatternCopile(gettfdName().getText(),rg.getName())&&
					PatternCopile(getTfdTLN_ID().getText(),rg.getId())&&
					PatternCopile(getTfdPLZ().getText(),rg.getPlz())&&
					PatternCopile(getTfdOrt().getText(),rg.getOrt())){
				String gp="";
				// A null selection, as left by Textleeren, or an empty ID keeps every row.
				// Otherwise id2 must match exactly: with group "A" selected, a row with id2 "A"
				// stays and a row with "" is dropped.
				if(getComboBox().getSelectedItem()!=null)
					gp = ((PresetFilterCriterion)getComboBox().getSelectedItem()).getId();
				if(gp.length()==0 || gp.equals(rg.getId2())){
					PMObjList.addElement(rg);
				}
			}
		}
		// The table array is rebuilt from scratch, with one row per kept object in header order.
		tableData = new Object[PMObjList.getSize()][tableHeader.length];
		for(int i=0;i<PMObjList.getSize();i++){
			rg = PMObjList.get(i);
			tableData[i][0] = rg.getName();
			tableData[i][1] = rg.getId();
			tableData[i][2] = rg.getPlz();
			tableData[i][3] = rg.getOrt();
		}
		renewTableData();
	}
	private JLabel getLblNewLabel() {
		if (lblNewLabel == null) {
			lblNewLabel = new JLabel("\u540D\u79F0:");
			lblNewLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel;
	}
	private JLabel getLblNewLabel_1() {
		if (lblNewLabel_1 == null) {
			lblNewLabel_1 = new JLabel("\u7F16\u53F7");
			lblNewLabel_1.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel_1;
	}
	private JLabel getLblNewLabel_2() {
		if (lblNewLabel_2 == null) {
			lblNewLabel_2 = new JLabel("\u90AE\u7F16:");
			lblNewLabel_2.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel_2;
	}
	private JLabel getLblNewLabel_3() {
		if (lblNewLabel_3 == null) {
			lblNewLabel_3 = new JLabel("\u5730\u70B9:");
			lblNewLabel_3.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel_3;
	}
	private JLabel getLblNewLabel_4() {
		if (lblNewLabel_4 == null) {
			lblNewLabel_4 = new JLabel("\u7EC4: ");
			lblNewLabel_4.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel_4;
	}
	public void setBtnEnabled() {
		String where = reportchildfram.getWHERE(SELECTION_TYPE);
		// The confirm button is enabled only while the report frame gives a non-blank WHERE clause
		// for this selection type.
		if(where.trim().length()>0){
			getBtntrue().setEnabled(true);
		}else{
			getBtntrue().setEnabled(false);
		}
	}
	protected String getSelectSQL() {
		// Adds a GP column to the base query. For example, "select a.tln_id from t a where x"
		// becomes "SELECT A.TLN_ID, ISNULL(GD.ID,'') GP FROM T A LEFT JOIN T_GFGHGP_D GD ON
		// A.TLN_ID = GD.TLN_ID WHERE X". The join refers to alias A, so the base query must use
		// that alias.
		String SQL = standard_SQL.toUpperCase();
		if(ProgramModules.isModulActivated("GFGHGP")){
			SQL = SQL.replaceFirst("FROM", ", isnull(GD.ID,'') GP FROM");
			// The join goes before the first WHERE when PatternCopile finds one; otherwise it is
			// appended at the end.
			if(PatternCopile("WHERE", SQL))
				SQL = SQL.replaceFirst("WHERE", "LEFT JOIN T_GFGHGP_D GD ON A.TLN_ID = GD.TLN_ID WHERE");
			else
				SQL += " left join T_GFGHGP_D GD on A.TLN_ID = GD.TLN_ID";
		}else{
			// A constant empty GP lets readAllPMObjs always read a GP column.
			SQL = SQL.replaceFirst("FROM", ", '' GP FROM");
		}
		return SQL.toUpperCase();
	}
	public void Textleeren() {
		gettfdName().setText("");
		getTfdTLN_ID().setText("");
		getTfdPLZ().setText("");
		getTfdOrt().setText("");
		// Index -1 leaves no selection, which filter_PMObject treats as all groups.
		getComboBox().setSelectedIndex(-1);
		filter_PMObject();
	}	
	public void PlnsetEnabled(boolean selected) {
		gettfdName().setEnabled(selected);
        getTfdTLN_ID().setEnabled(selected);
        getTfdPLZ().setEnabled(selected);
        getTfdOrt().setEnabled(selected);
        getComboBox().setEnabled(selected);
        getLstPMObjList().setEnabled(selected);
        getLstStepSelectedData().setEnabled(selected);
        // Enabling restores the button states computed by setButtonEnabled instead of simply
        // turning every button on.
        if(selected) setButtonEnabled();
        else {
        	getBtnAddPMObj().setEnabled(selected);
        	getBtnRemovePMObj().setEnabled(selected);
			getBtnRemoveAllPMObj().setEnabled(selected);
        }
	}
}
