/*
 * Product selection panel built on PM_pln. readAllPMObjs runs the inherited SelectSQL and turns
 * each row into a PMObject of type 'A' in the master list PMObjList_old. filter_PMObject then
 * rebuilds the visible PMObjList and the matching tableData from that master list. A row is kept
 * only if it is not already chosen or listed, matches the four search fields, and passes the
 * active-only checkbox. Every key release in a search field and every click on the checkbox runs
 * the filter again, so the table follows the input as it is typed.
 */
package jasperreport;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PM_Artikel_pln extends PM_pln{

	private static final long serialVersionUID = 1L;
	/**
	 * Master list of every product read from the database. filter_PMObject only reads it, and only
	 * readAllPMObjs clears and refills it.
	 */
	protected DefaultListModel<PMObject> PMObjList_old=new DefaultListModel<PMObject>();

	private JTextField tfdEAN;
	private JTextField tfdHS_ART_ID;
	private JTextField tfdKurzbezeichnung;
	private JTextField tfdBezeichnung;
	private JLabel lblNewLabel;
	private JLabel lblNewLabel_1;
	private JLabel lblNewLabel_2;
	private JLabel lblNewLabel_3;
	private JCheckBox CkB_Aktiv;
	public PM_Artikel_pln(abstractReportMain reportchildfram) {
		super(reportchildfram);

		// 'A' is given to each new PMObject and to getWHERE, so the parent frame can tell this
		// panel's selection from the others.
		SELECTION_TYPE='A';
		PMObjName="产品" ;
		// The order of the four headers must match the tableData columns in filter_PMObject and
		// the widths in setTablePreferredWidth.
		tableHeader=new String[4];	
		tableHeader[0]="条码";
		tableHeader[1]="产品编号";
		tableHeader[2]="产品简称";
		tableHeader[3]="产品说明";
		
		// Runs only after the type, the name and the headers have been assigned.
		PMIni();


	}
	@Override
	protected JPanel getpnlStepsuchen(){
		// The panel is built on the first call and returned unchanged after that. The checkbox
		// goes first, then each label followed by its text field.
		if (pnlStepsuchen==null){
			pnlStepsuchen=new JPanel();
			pnlStepsuchen.setLayout(new FlowLayout(FlowLayout.LEFT,2,0));
			pnlStepsuchen.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
			pnlStepsuchen.add(getCkB_Aktiv());
			pnlStepsuchen.add(getLblNewLabel());
			pnlStepsuchen.add(gettfdEAN());
			pnlStepsuchen.add(getLblNewLabel_1());
			pnlStepsuchen.add(getTfdHS_ART_ID());
			pnlStepsuchen.add(getLblNewLabel_2());
			pnlStepsuchen.add(getTfdKurzbezeichnung());
			pnlStepsuchen.add(getLblNewLabel_3());
			pnlStepsuchen.add(getTfdBezeichnung());
			
		}
		return pnlStepsuchen;
	}
	private JTextField gettfdEAN() {
		if (tfdEAN==null){
			tfdEAN=new JTextField();
			tfdEAN.setToolTipText("Artikel EAN");
			tfdEAN.setColumns(8);
			tfdEAN.addKeyListener(new KeyListener(){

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
		return tfdEAN;
	}
	private JTextField getTfdHS_ART_ID() {
		if (tfdHS_ART_ID==null){
			tfdHS_ART_ID=new JTextField();
			tfdHS_ART_ID.setToolTipText("HS Artikel ID");
			tfdHS_ART_ID.setColumns(8);
			tfdHS_ART_ID.addKeyListener(new KeyListener(){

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
		return tfdHS_ART_ID;
	}
	private JTextField getTfdKurzbezeichnung() {
		if (tfdKurzbezeichnung==null){
			tfdKurzbezeichnung=new JTextField();
			tfdKurzbezeichnung.setColumns(8);
			tfdKurzbezeichnung.addKeyListener(new KeyListener(){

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
		return tfdKurzbezeichnung;
	}
	private JTextField getTfdBezeichnung() {
		if (tfdBezeichnung==null){
			tfdBezeichnung=new JTextField();
			tfdBezeichnung.setColumns(8);
			tfdBezeichnung.addKeyListener(new KeyListener(){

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
		return tfdBezeichnung;
	}
	@Override
	protected void setTablePreferredWidth() {

		int i=0;
		// i++ walks columns 0 to 3 in the same order as tableHeader: barcode, number, short name
		// and description.
		getLstPMObjList().getColumnModel().getColumn(i++).setPreferredWidth(130);
		getLstPMObjList().getColumnModel().getColumn(i++).setPreferredWidth(100);
		getLstPMObjList().getColumnModel().getColumn(i++).setPreferredWidth(130);
		getLstPMObjList().getColumnModel().getColumn(i++).setPreferredWidth(300);
	}
	@Override
	protected void readAllPMObjs(){
		PMObjList_old.clear();
			ResultSet rs=reportchildfram.getDatabaseConnect().executeQuery(SelectSQL);
			PMObject newReportFilterObj;
			try {
				while (rs.next()) {
					newReportFilterObj=new PMObject(SELECTION_TYPE);

					newReportFilterObj.setId(rs.getString("EAN"));
					newReportFilterObj.setId2(rs.getString("HS_ART_ID"));
					newReportFilterObj.setKURZBEZEICHNUNG(rs.getString("KURZBEZEICHNUNG"));
					newReportFilterObj.setName(rs.getString("BEZEICHNUNG"));
					// A product counts as active when DISABLE is null or only blanks. Any other
					// text marks it inactive.
					newReportFilterObj.setAktiv((rs.getString("DISABLE")==null||rs.getString("DISABLE").trim().length()==0));			
					
					PMObjList_old.addElement(newReportFilterObj);
				}
			} catch (SQLException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, e.getMessage(), PMObjName, JOptionPane.ERROR_MESSAGE);
			}
			
			// Closes the statement first and then the result set. Errors while closing are
			// ignored.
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
		// Starts from an empty visible list, so each run rebuilds it completely from the master
		// list.
		PMObjList.clear();
		for(int i=0;i<PMObjList_old.getSize();i++){
			PMObject rg=PMObjList_old.get(i);
			// A row is skipped when suchPMObject finds it in filterPMObjList or in the list being
			// built, so a product shows at most once.
			if (!suchPMObject(rg, filterPMObjList)&&!suchPMObject(rg, PMObjList)){
				String EAN=rg.getId();
				// The deleted marker is added before matching, so the EAN pattern is tested
				// against text such as "123 (删)" for an inactive product.
				if (!rg.getAktiv()){
					EAN=EAN+" (删)";
				}
				if (PatternCopile(gettfdEAN().getText(), EAN)
					&&PatternCopile(getTfdHS_ART_ID().getText(), rg.getId2())
					&&PatternCopile(getTfdKurzbezeichnung().getText(), rg.getKURZBEZEICHNUNG())
					&&PatternCopile(getTfdBezeichnung().getText(), rg.getName())
					&&!(getCkB_Aktiv().isSelected() && !rg.getAktiv())
					){
					PMObjList.addElement(rg);
				}
			}
			
		}
		// One table row per visible object. Column 0 again carries the deleted marker, so the
		// table shows what was matched.
		tableData=new Object[PMObjList.getSize()][tableHeader.length];
		for(int i=0;i<PMObjList.getSize();i++){
			PMObject rg=PMObjList.get(i);
			String EAN=rg.getId();
			if (!rg.getAktiv()){
				EAN=EAN+" (删)";
			}
			tableData[i][0]=EAN;
			tableData[i][1]=rg.getId2();
			tableData[i][2]=rg.getKURZBEZEICHNUNG();
			tableData[i][3]=rg.getName();
		}
		renewTableData();

	}
	private JLabel getLblNewLabel() {
		if (lblNewLabel==null){
			lblNewLabel=new JLabel("统一号:");
			lblNewLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel;
	}
	private JLabel getLblNewLabel_1() {
		if (lblNewLabel_1==null){
			lblNewLabel_1=new JLabel("编号:");
			lblNewLabel_1.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel_1;
	}
	private JLabel getLblNewLabel_2() {
		if (lblNewLabel_2==null){
			lblNewLabel_2=new JLabel("简称:");
			lblNewLabel_2.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel_2;
	}
	private JLabel getLblNewLabel_3() {
		if (lblNewLabel_3==null){
			lblNewLabel_3=new JLabel("说明:");
			lblNewLabel_3.setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		return lblNewLabel_3;
	}
	@Override
	public void setBtnEnabled(){
		// The confirm button is enabled only when the parent frame returns non-blank WHERE text
		// for type 'A'.
		String where=reportchildfram.getWHERE(SELECTION_TYPE);
		if(where.trim().length()>0){
			getBtntrue().setEnabled(true);
		}else{
			getBtntrue().setEnabled(false);
		}
	}
	@Override
	public void Textleeren(){
		// Clears the four search fields and filters again. The active-only checkbox keeps its
		// state.
		gettfdEAN().setText("");
		getTfdHS_ART_ID().setText("");
		getTfdKurzbezeichnung().setText("");
		getTfdBezeichnung().setText("");
		filter_PMObject();

	}
	private JCheckBox getCkB_Aktiv() {
		if (CkB_Aktiv==null){
			CkB_Aktiv=new JCheckBox("仅激活产品");
			CkB_Aktiv.setFont(new Font("Dialog", Font.PLAIN, 11));
			// Ticked at creation, so only active products are listed until the user unticks it.
			CkB_Aktiv.setSelected(true);
			CkB_Aktiv.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent arg0) {
					filter_PMObject();

					
				}
				
			});
		}
		return CkB_Aktiv;
	}

}
