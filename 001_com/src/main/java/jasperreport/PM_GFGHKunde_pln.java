/*
 * Selection panel for a distributor's customers, built on PM_pln. The selection type is passed in,
 * and only 'F' sets a display name. A combobox lists distributors read from T_TLN that appear in
 * TT_ACTION_GP. getSelectSQL adds the chosen distributor's TLN_ID as a condition on standard_SQL.
 * readAllPMObjs fills the master list PMObjList_old from the query. filter_PMObject narrows it
 * into PMObjList and tableData using the name, number, postcode and place fields, which refilter
 * on every key release.
 */
package jasperreport;

import XML.PresetFilterCriterion;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Matcher;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PM_GFGHKunde_pln extends PM_pln{

	private static final long serialVersionUID = 1L;
	protected DefaultListModel<PMObject> PMObjList_old=new DefaultListModel<PMObject>();
	
	/**
	 * Holds the distributor choices. The selected item decides which TLN_ID getSelectSQL adds to
	 * the query.
	 */
	private JComboBox<PresetFilterCriterion> cmbGfghFilter = null;
	private JTextField tfdName;
	private JTextField tfd_ID;
	private JTextField tfdPLZ;
	private JTextField tfdOrt;
	private JLabel lblNewLabel;
	private JLabel lblNewLabel_1;
	private JLabel lblNewLabel_2;
	private JLabel lblNewLabel_3;
	
	public PM_GFGHKunde_pln(abstractReportMain reportchildfram,char SELECTION_TYPE) {
		super(reportchildfram);

		this.SELECTION_TYPE=SELECTION_TYPE;
		// Only 'F' sets PMObjName. For any other type, the value already in the field is kept.
		if (SELECTION_TYPE=='F'){
			PMObjName="分销商客户" ;
		}
		tableHeader=new String[4];	
		tableHeader[0]="名称";
		tableHeader[1]="编号";
		tableHeader[2]="邮编";
		tableHeader[3]="地点";
		
		PMIni();


	}
	@Override
	protected JPanel getpnlStepsuchen(){
		if (pnlStepsuchen==null){
			pnlStepsuchen=new JPanel();
			pnlStepsuchen.setLayout(new FlowLayout(FlowLayout.LEFT,2,0));
			pnlStepsuchen.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
			pnlStepsuchen.add(getcmbGfghFilter());
			pnlStepsuchen.add(getLblNewLabel());
			pnlStepsuchen.add(gettfdName());
			pnlStepsuchen.add(getLblNewLabel_1());
			pnlStepsuchen.add(getTfd_ID());
			pnlStepsuchen.add(getLblNewLabel_2());
			pnlStepsuchen.add(getTfdPLZ());
			pnlStepsuchen.add(getLblNewLabel_3());
			pnlStepsuchen.add(getTfdOrt());
		}
		return pnlStepsuchen;
	}
	private JComboBox<PresetFilterCriterion> getcmbGfghFilter() {
		if (cmbGfghFilter == null) {
			cmbGfghFilter = new JComboBox<PresetFilterCriterion>();
			cmbGfghFilter.setMaximumRowCount(10);
				// The field is assigned before this call, so the getcmbGfghFilter() calls inside
				// readGfghCriterions return this same box and do not recurse. The listener is
				// added afterwards, so filling the box and selecting its first item do not trigger
				// showdaten.
				readGfghCriterions();

			cmbGfghFilter.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent arg0) {
					// Each selection change flips suchenabh and passes its previous value to
					// showdaten.
					boolean abh=suchenabh;
					suchenabh=!suchenabh;
					showdaten(abh);
					
				}});

		}
		return cmbGfghFilter;
	}
	
	private void readGfghCriterions() {
		// Distinct distributors (TLN_TYP_CODE 'GFGH', DISABLE null) that have at least one row in
		// TT_ACTION_GP.
		ResultSet rs=reportchildfram.getDatabaseConnect().executeQuery(
				" select distinct T.TLN_ID,T.NAME "
			+" from TT_ACTION_GP A,T_TLN T "
			+" where A.TLN_ID      = T.TLN_ID "
			+" and   T.TLN_TYP_CODE= 'GFGH' "
			+" and   T.DISABLE is null ");
		PresetFilterCriterion newCriterion;
		try {
			while (rs.next()) {
				// Display text is the name, a comma, then the id. For example, NAME "Nord" and
				// TLN_ID "17" give "Nord, 17". TLN_ID is also stored as the criterion's value.
				String gfghName = rs.getString("NAME")+", "+rs.getString("TLN_ID");
				newCriterion =new PresetFilterCriterion(
						gfghName, 
						"TLN_ID",
						rs.getString("TLN_ID"),
						"");
					getcmbGfghFilter().addItem(newCriterion);
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The first distributor is preselected, so when the list is not empty the customer query
		// is limited from the start.
		if (getcmbGfghFilter().getItemCount()>0){
			getcmbGfghFilter().setSelectedIndex(0);
		}
		if (rs!=null) {     // Statement und ResultSet schliessen
			try {
				rs.getStatement().close();
				rs.close();
			} catch (SQLException e) {}     // bei Problemen wird kein Fehler gemeldet
			rs=null;
		} 
		
	}
	
	private JTextField gettfdName() {
		if (tfdName==null){
			tfdName=new JTextField();
			tfdName.setColumns(8);
			tfdName.addKeyListener(new KeyListener(){

				@Override
				public void keyPressed(KeyEvent arg0) {
					
				}

				@Override
				public void keyReleased(KeyEvent arg0) {
					filter_PMObject();

				}

				@Override
				public void keyTyped(KeyEvent arg0) {
				}

			});
		}
		return tfdName;
	}
	private JTextField getTfd_ID() {
		if (tfd_ID==null){
			tfd_ID=new JTextField();
			tfd_ID.setColumns(8);
			tfd_ID.addKeyListener(new KeyListener(){

				@Override
				public void keyPressed(KeyEvent arg0) {
				}

				@Override
				public void keyReleased(KeyEvent arg0) {
					filter_PMObject();

				}

				@Override
				public void keyTyped(KeyEvent arg0) {
				}

			});
		}
		return tfd_ID;
	}
	private JTextField getTfdPLZ() {
		if (tfdPLZ==null){
			tfdPLZ=new JTextField();
			tfdPLZ.setColumns(8);
			tfdPLZ.addKeyListener(new KeyListener(){

				@Override
				public void keyPressed(KeyEvent arg0) {
				}

				@Override
				public void keyReleased(KeyEvent arg0) {
					filter_PMObject();

				}

				@Override
				public void keyTyped(KeyEvent arg0) {
				}

			});
		}
		return tfdPLZ;
	}
	private JTextField getTfdOrt() {
		if (tfdOrt==null){
			tfdOrt=new JTextField();
			tfdOrt.setColumns(8);
			tfdOrt.addKeyListener(new KeyListener(){

				@Override
				public void keyPressed(KeyEvent arg0) {
				}

				@Override
				public void keyReleased(KeyEvent arg0) {
					filter_PMObject();

				}

				@Override
				public void keyTyped(KeyEvent arg0) {
				}

			});

		}
		return tfdOrt;
	}
	@Override
	protected void setTablePreferredWidth() {
		getLstPMObjList().getColumnModel().getColumn(0).setPreferredWidth(200);
		getLstPMObjList().getColumnModel().getColumn(1).setPreferredWidth(100);
		getLstPMObjList().getColumnModel().getColumn(2).setPreferredWidth(50);
		getLstPMObjList().getColumnModel().getColumn(3).setPreferredWidth(250);
	}
	@Override
	protected void readAllPMObjs(){
		PMObjList_old.clear();
			ResultSet rs=reportchildfram.getDatabaseConnect().executeQuery(SelectSQL);
			PMObject newReportFilterObj;
			try {
				while (rs.next()) {
					newReportFilterObj=new PMObject(SELECTION_TYPE);

					// SEQ becomes the object's id, and ID becomes id2, which is shown and matched
					// as the number column.
					newReportFilterObj.setId(rs.getString("SEQ"));
					newReportFilterObj.setId2(rs.getString("ID"));
					newReportFilterObj.setName(rs.getString("NAME"));
					newReportFilterObj.SetPLZ(rs.getString("PLZ"));
					newReportFilterObj.setOrt(rs.getString("ORT"));	
					
					
					PMObjList_old.addElement(newReportFilterObj);
				}
			} catch (SQLException e) {
				e.printStackTrace();
				// With a null parent the dialog is not tied to this panel. The list may be
				// incomplete after this error.
				JOptionPane.showMessageDialog(null, "读取分销商客户数据时出错，列表可能不完整: "+e.getMessage(), PMObjName, JOptionPane.ERROR_MESSAGE);
			}
			if (rs!=null) {   
				try {
					rs.getStatement().close();  
					rs.close();   

					} catch (SQLException e) {}    
				rs=null;     
			} 
			filter_PMObject();
			renewTableData();

	}
	@Override
	protected void filter_PMObject(){
		// The visible list is rebuilt from scratch on each call.
		PMObjList.clear();
		for(int i=0;i<PMObjList_old.getSize();i++){
			PMObject rg=PMObjList_old.get(i);
			// A row is kept only when it is not already chosen (filterPMObjList) or listed, and
			// each of the four patterns matches its field: name, id2, postcode and place.
			if (!suchPMObject(rg, filterPMObjList)&&!suchPMObject(rg, PMObjList)&&
				PatternCopile(gettfdName().getText(), rg.getName())
					&&PatternCopile(getTfd_ID().getText(), rg.getId2())
					&&PatternCopile(getTfdPLZ().getText(), rg.getPlz())
					&&PatternCopile(getTfdOrt().getText(), rg.getOrt())
					){
				PMObjList.addElement(rg);
			}
			
		}
		// One row per visible customer, with columns in tableHeader order: name, number, postcode,
		// place.
		tableData=new Object[PMObjList.getSize()][tableHeader.length];
		for(int i=0;i<PMObjList.getSize();i++){
			PMObject rg=PMObjList.get(i);
			tableData[i][0]=rg.getName();
			tableData[i][1]=rg.getId2();
			tableData[i][2]=rg.getPlz();
			tableData[i][3]=rg.getOrt();
		}
		renewTableData();

	}
	private JLabel getLblNewLabel() {
		if (lblNewLabel==null){
			lblNewLabel=new JLabel("名称:");
			lblNewLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel;
	}
	private JLabel getLblNewLabel_1() {
		if (lblNewLabel_1==null){
			lblNewLabel_1=new JLabel("编号");
			lblNewLabel_1.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel_1;
	}
	private JLabel getLblNewLabel_2() {
		if (lblNewLabel_2==null){
			lblNewLabel_2=new JLabel("邮编:");
			lblNewLabel_2.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel_2;
	}
	private JLabel getLblNewLabel_3() {
		if (lblNewLabel_3==null){
			lblNewLabel_3=new JLabel("地点:");
			lblNewLabel_3.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel_3;
	}
	@Override
	public void setBtnEnabled(){
		// The confirm button is enabled only when getWHERE for this panel's selection type returns
		// non-blank text.
		String where=reportchildfram.getWHERE(SELECTION_TYPE);
		if(where.trim().length()>0){
			getBtntrue().setEnabled(true);
		}else{
			getBtntrue().setEnabled(false);
		}
	}
	@Override
	public void Textleeren(){
		// The distributor choice is left unchanged, so the filter runs again against the same
		// loaded customers.
		gettfdName().setText("");
		getTfd_ID().setText("");
		getTfdPLZ().setText("");
		getTfdOrt().setText("");

		filter_PMObject();

	}
	@Override
	protected	String getSelectSQL(){
		// The SQL is uppercased first, so the WHERE search below finds the keyword whatever its
		// case in standard_SQL.
		String SQL=standard_SQL.toUpperCase();
		PresetFilterCriterion newCriterion=(PresetFilterCriterion) getcmbGfghFilter().getSelectedItem();
		if (newCriterion!=null){			
			// Hochkommas verdoppeln, damit die ID das SQL-Literal nicht verlassen kann
			String tlnId=String.valueOf(newCriterion.getId()).replace("'", "''");
			// Only the first WHERE is extended. For example, "SELECT * FROM X A WHERE A.Y=1" with
			// id 17 becomes "SELECT * FROM X A WHERE A.TLN_ID = '17' AND A.Y=1". quoteReplacement
			// stops a $ or \ in the id from being read as a group reference.
			if (PatternCopile("WHERE", SQL)){
				SQL=SQL.replaceFirst("WHERE", Matcher.quoteReplacement("WHERE A.TLN_ID = '"+tlnId+"' AND "));
			}else{
				// Without a WHERE, the condition is appended as the query's only filter.
				SQL=SQL+" WHERE A.TLN_ID = '"+tlnId+"' ";

			}
		}
		// The final uppercase also applies to the inserted TLN_ID literal.
		return SQL.toUpperCase();
	}

}
