/*
 * Provides a selection panel of months, each stored in a PMObject as the integer year*100+month.
 * readAllPMObjs reads the months from the JAHR_MONAT column of SelectSQL, while readAllPMObjs2
 * builds them from the current calendar date. Both fill PMObjList_old and then call
 * filter_PMObject, which shows only months not already in filterPMObjList. PMObjectItemAdded keeps
 * a list ordered newest first.
 */
package jasperreport;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

public class PM_Monat_pln extends PM_pln{
	private static final long serialVersionUID = 1L; 
	protected DefaultListModel<PMObject> PMObjList_old = new DefaultListModel<PMObject>();

	public PM_Monat_pln(abstractReportMain reportchildfram) {
		super(reportchildfram);
		SELECTION_TYPE = 'Z';
		PMObjName = "月份";
		tableHeader = new String[1];
		tableHeader[0] = PMObjName;
		PMIni();
	} 
	
	@Override
	protected void readAllPMObjs2(){
		// For year Y and current month 3, this appends Y*100+3, Y*100+2 and Y*100+1, then all
		// twelve months of each of the nine previous years, counting down: mnth+108 entries added
		// to PMObjList_old.
		Calendar myCal1 = Calendar.getInstance();//获取当前日期
		int year = myCal1.get(Calendar.YEAR);
		int mnth = myCal1.get(Calendar.MONTH) + 1;
		setMonateList(year, mnth);
		setMonateList(year-1, 12);
		setMonateList(year-2, 12);
		setMonateList(year-3, 12);
		setMonateList(year-4, 12);
		setMonateList(year-5, 12);
		setMonateList(year-6, 12);
		setMonateList(year-7, 12);
		setMonateList(year-8, 12);
		setMonateList(year-9, 12);
		filter_PMObject();
		renewTableData();
	}
	private void setMonateList(int Jahr, int MaxMonat){
		// Counts down so that months within a year are added newest first.
		for(int monat = MaxMonat; monat >= 1; monat--){
			PMObject newReportFilterMonat = new PMObject(SELECTION_TYPE);
			newReportFilterMonat.setMonat1(Jahr*100+monat);
			PMObjList_old.addElement(newReportFilterMonat);
		}
	}
	
	@Override
	protected void readAllPMObjs(){
		/* Die noch nicht in der Auswahlliste vorhandenen PMObj in DefaultListModel PMObjList einlesen
		 */
		PMObjList_old.clear();
		ResultSet rs = reportchildfram.getDatabaseConnect().executeQuery(SelectSQL);
		try {
			while(rs.next()){
				PMObject newReportFilterMonat = new PMObject(SELECTION_TYPE);
				newReportFilterMonat.setMonat1(rs.getInt("JAHR_MONAT"));
				PMObjList_old.addElement(newReportFilterMonat);
			}  
		} catch (SQLException e) {
			e.printStackTrace();
			// On a read error the list is emptied, so no partial month list is shown.
			PMObjList_old.clear();
			JOptionPane.showMessageDialog(null, e.getMessage(), PMObjName, JOptionPane.ERROR_MESSAGE);
		}
		if(rs != null){
			try {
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
		PMObjList.clear();
		for(int i = 0; i < PMObjList_old.getSize(); i++){
			PMObject rg = PMObjList_old.get(i);
			if(!suchPMObject(rg, filterPMObjList) && !suchPMObject(rg, PMObjList)){
				PMObjList.addElement(rg);  
			}
		}   
		
		// A single column holding the year*100+month number.
		tableData = new Object[PMObjList.getSize()][tableHeader.length];
		for(int i = 0; i < PMObjList.getSize(); i++){
			PMObject rg = PMObjList.get(i);
			tableData[i][0] = rg.getMonat1()  ;
		}
		renewTableData();
	}  
	
	/**
	 * Inserts selPMObject before the first element with a smaller Monat1, keeping the list newest
	 * first. With values 5 and 1, inserting 3 fails the test at index 0 and succeeds at index 1,
	 * giving 5, 3, 1. Returns false and leaves PMList unchanged when the list is empty or every
	 * element is at least as large.
	 */
	protected boolean PMObjectItemAdded(DefaultListModel<PMObject> PMList, PMObject selPMObject){
		boolean itemAdded = false;
		if(PMList.getSize() > 0){
			int x = 0;
			while(x < PMList.getSize() && !itemAdded){
				PMObject sortFilterPMObject = PMList.get(x++);
				if(selPMObject.getMonat1() > sortFilterPMObject.getMonat1()){
					// x was already incremented, so x-1 is the index of the element just compared.
					PMList.add(x-1, selPMObject);
					itemAdded = true;
				}
			}
		}
		return itemAdded;
	}
	
}
