/*
 * Provides a selection panel for customer records: receiving customers for type 'K' and shipping
 * customers for type 'L'. readAllPMObjs loads every row of SelectSQL into PMObjList_old.
 * filter_PMObject then copies into PMObjList those rows not already found in filterPMObjList whose
 * name, ID, postal code and place match the four search fields, and rebuilds tableData from them.
 * Each key release in a search field reruns the filter, as does Textleeren, so the table follows
 * the current field text.
 */
package jasperreport;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PM_Kunde_pln extends PM_pln {
	private static final long serialVersionUID = 1L;
	/**
	 * Full result of the last query; filter_PMObject reads only this list, so refiltering never
	 * queries the database again.
	 */
	protected DefaultListModel<PMObject> PMObjList_old = new DefaultListModel<PMObject>();
	private JTextField tfdName;
	private JTextField tfd_ID;
	private JTextField tfdPLZ;
	private JTextField tfdOrt;
	private JLabel lblNewLabel;
	private JLabel lblNewLabel_1;
	private JLabel lblNewLabel_2;
	private JLabel lblNewLabel_3;
	
	public PM_Kunde_pln(abstractReportMain reportchildfram, char SELECTION_TYPE) {
		super(reportchildfram);  
		this.SELECTION_TYPE = SELECTION_TYPE;
		// Any other type leaves PMObjName at whatever value it already had.
		if(SELECTION_TYPE == 'K') PMObjName = "收货客户";
		else if(SELECTION_TYPE == 'L') PMObjName = "发货客户";
		// Column order here must match the tableData columns written in filter_PMObject and the
		// width indices in setTablePreferredWidth.
		tableHeader = new String[4];
		tableHeader[0] = "名称";
		tableHeader[1] = "编号";
		tableHeader[2] = "邮编";
		tableHeader[3] = "地点";
		// Runs last, after the type, name and headers are set.
		PMIni();
	} 

	@Override
	protected JPanel getpnlStepsuchen(){
		// Built once, so each label and field is added only once; later calls return the same
		// panel. Components go in label/field pairs in the order name, ID, postal code, place.
		if(pnlStepsuchen == null){
			pnlStepsuchen = new JPanel();
			pnlStepsuchen.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
			pnlStepsuchen.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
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
	
	private JTextField gettfdName() {
		if(tfdName == null){
			tfdName = new JTextField();
			tfdName.setColumns(10);
			tfdName.addKeyListener(new KeyListener(){
				@Override
				public void keyPressed(KeyEvent e) {}
	
				@Override
				public void keyReleased(KeyEvent e) {
					// Runs on release, when the field text already includes the keystroke, so the
					// table narrows as the user types.
					filter_PMObject();
				}
	
				@Override
				public void keyTyped(KeyEvent e) {}
			});
		}
		return tfdName;
	}

	private JTextField getTfd_ID() {
		if(tfd_ID == null){
			tfd_ID = new JTextField();
			tfd_ID.setColumns(10);
			tfd_ID.addKeyListener(new KeyListener(){
				@Override
				public void keyPressed(KeyEvent e) {}
	
				@Override
				public void keyReleased(KeyEvent e) {
					filter_PMObject();
				}
	
				@Override
				public void keyTyped(KeyEvent e) {}
			});
		}
		return tfd_ID;
	}
	
	private JTextField getTfdPLZ() {
		if(tfdPLZ == null){
			tfdPLZ = new JTextField();
			tfdPLZ.setColumns(10);
			tfdPLZ.addKeyListener(new KeyListener(){
				@Override
				public void keyPressed(KeyEvent e) {}
	
				@Override
				public void keyReleased(KeyEvent e) {
					filter_PMObject();
				}
	
				@Override
				public void keyTyped(KeyEvent e) {}
			});
		}
		return tfdPLZ;
	}
	
	private JTextField getTfdOrt() {
		if(tfdOrt == null){
			tfdOrt = new JTextField();
			tfdOrt.setColumns(10);
			tfdOrt.addKeyListener(new KeyListener(){
				@Override
				public void keyPressed(KeyEvent e) {}
	
				@Override
				public void keyReleased(KeyEvent e) {
					filter_PMObject();
				}
	
				@Override
				public void keyTyped(KeyEvent e) {}
			});
		}
		return tfdOrt;
	}
	
	@Override
	protected void setTablePreferredWidth(){
		// Widths are indexed by column position: name 200, ID 100, postal code 50, place 250.
		getLstPMObjList().getColumnModel().getColumn(0).setPreferredWidth(200);
		getLstPMObjList().getColumnModel().getColumn(1).setPreferredWidth(100);
		getLstPMObjList().getColumnModel().getColumn(2).setPreferredWidth(50);
		getLstPMObjList().getColumnModel().getColumn(3).setPreferredWidth(250);
	}
	
	@Override
	protected void readAllPMObjs(){
		/* Die noch nicht in der Auswahlliste vorhandenen PMObj in DefaultListModel PMObjList einlesen
		 */
		PMObjList_old.clear();
		// SelectSQL must be set before this runs, and its result must have columns labelled ID,
		// NAME, PLZ and ORT.
		ResultSet rs = reportchildfram.getDatabaseConnect().executeQuery(SelectSQL);
		try {
			while(rs.next()){
				PMObject newReportFilterObj = new PMObject(SELECTION_TYPE); 
				newReportFilterObj.setId(rs.getString("ID"));
				newReportFilterObj.setName(rs.getString("NAME"));
				newReportFilterObj.SetPLZ(rs.getString("PLZ"));
				newReportFilterObj.setOrt(rs.getString("ORT"));
				
				PMObjList_old.addElement(newReportFilterObj);
			}  
		} catch (SQLException e) {
			// PMObjList_old is not cleared here, so rows read before the error are still filtered
			// and shown.
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "读取客户数据时出错: " + e.getMessage(), PMObjName, JOptionPane.ERROR_MESSAGE);
		}
		if(rs != null){
			try {
				// The statement is reached through the result set because this method holds no
				// other reference to it.
				rs.getStatement().close();
				rs.close();
			} catch (SQLException e) {}
			rs = null;
		}
		
		filter_PMObject();
		renewTableData();
	}
 
	@Override
	protected void filter_PMObject(){
		// PMObjList is emptied first, so the suchPMObject check against it can only catch a record
		// added earlier in this same pass.
		PMObjList.clear();
		for(int i = 0; i < PMObjList_old.getSize(); i++){
			PMObject rg = PMObjList_old.get(i);
			if(!suchPMObject(rg, filterPMObjList) && !suchPMObject(rg, PMObjList)){
				// A record is kept only when all four PatternCopile checks pass, each pairing one
				// search field's text with the matching attribute.
				if(PatternCopile(gettfdName().getText(), rg.getName())){
					if(PatternCopile(getTfd_ID().getText(), rg.getId())){
						if(PatternCopile(getTfdPLZ().getText(), rg.getPlz())){
							if(PatternCopile(getTfdOrt().getText(), rg.getOrt())){
								PMObjList.addElement(rg);  
							}
						}
					} 
				}
			}
		}   
		
		// One row per kept record, with columns in tableHeader order.
		tableData = new Object[PMObjList.getSize()][tableHeader.length];
		for(int i = 0; i < PMObjList.getSize(); i++){
			PMObject rg = PMObjList.get(i);
			tableData[i][0] = rg.getName()  ;
			tableData[i][1] = rg.getId()  ;
			tableData[i][2] = rg.getPlz()  ;
			tableData[i][3] = rg.getOrt()  ;
		}
		renewTableData();
	}
	
	private JLabel getLblNewLabel() {
		if(lblNewLabel == null){
			lblNewLabel = new JLabel("名称:");
			lblNewLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel;
	}
	private JLabel getLblNewLabel_1() {
		if(lblNewLabel_1 == null){
			lblNewLabel_1 = new JLabel("编号");
			lblNewLabel_1.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel_1;
	}
	private JLabel getLblNewLabel_2() {
		if(lblNewLabel_2 == null){
			lblNewLabel_2 = new JLabel("邮编:");
			lblNewLabel_2.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel_2;
	}
	private JLabel getLblNewLabel_3() {
		if(lblNewLabel_3 == null){
			lblNewLabel_3 = new JLabel("地点:");
			lblNewLabel_3.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel_3;
	}

	@Override
	public void setBtnEnabled() {
		// The confirm button is enabled only when the WHERE text for this selection type is
		// non-blank after trimming.
		String where = reportchildfram.getWHERE(SELECTION_TYPE); 
		if(where.trim().length() > 0) getBtntrue().setEnabled(true);
		else getBtntrue().setEnabled(false);
	}
	@Override
	public void Textleeren() {
		// Clears all four search fields and refilters, so the list reflects an empty search.
		gettfdName().setText("");
		getTfd_ID().setText("");
		getTfdPLZ().setText("");
		getTfdOrt().setText("");
		filter_PMObject();
	} 
	
}
