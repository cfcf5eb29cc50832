/*
 * Hosts a searchable Swing table of QZ_objct rows and writes each row's edits back to one database
 * table with hand-built SQL. A search fills tableData_list, setTableDaten copies each object and
 * its values into the table model, and the key and mouse listeners flag rows whose cells differ
 * from the stored values. saveDaten then sends flagged rows to insert or save, which also write
 * detail rows and run the object's update statements. When an action name is given, writes are
 * stamped with an action ID in the ENABLE, ACTION, LAST_CERT and DISABLE columns instead of
 * overwriting or deleting rows. qz_obj and mainFrame must be set before getpnl_Obj_main builds the
 * panel.
 */
package VELDEVO;

import Datenbank.Action;
import Datenbank.DatabaseConnect;

import component.JTableMerkenSize;
import component.pnl_top_search;
import component.pnl_top_search4;
import component.spalten_def;

import jasperreport.JasperReportInfo;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import universal.ExcelSave_Buttons;
import universal.public_objct_text;

public class QZ_objct_pln extends JPanel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * When false, getpnl_Obj_main leaves out the search panel.
	 */
	protected boolean searchable = true;
	/**
	 * Panel-wide edit switch; setTableHeader also needs the column's own editable flag and an
	 * access right above zero.
	 */
	protected boolean Editable = true;
	
	protected QZ_objctMain mainFrame = null;
	protected DatabaseConnect databaseConnect  = null;
	protected pnl_top_search pnl_top1= null;
	protected pnl_top_search4 pnl_top4 = null;
	protected JScrollPane scrollPaneDaten = null;
	protected JTableMerkenSize Table = null;
	protected MyTableModel tableModel= null;
	/**
	 * Model column indexes kept as strings, such as "3", that setTableHeader always reports as
	 * read-only.
	 */
	protected List<String> NOT_EDIT_columnlist = new ArrayList<String>();
	protected QZ_objct qz_obj = null;
	protected QZ_objctDetails qz_objDetails = null;
	/**
	 * Row objects from the last search, plus rows added by saveas; deltableModel_obj removes them
	 * again.
	 */
	protected List<QZ_objct> tableData_list = new ArrayList<QZ_objct> ();
	protected String[] tableHeader=null;
	protected List<spalten_def> Header_list=null;
	protected List<spalten_def> Header_list_details = null;
	
	/**
	 * A value of 2 selects pnl_top_search; any other value selects pnl_top_search4, for both
	 * layout and filter SQL.
	 */
	protected int pnl_top_zahl = 4;
	
	/**
	 * Row index last handled by checkForChange, so the row being left can be re-checked when the
	 * selection moves.
	 */
	protected int select_row = -1;
	
	protected JPanel pnl_Obj_main = null;
	
	private String InsertDetailsSpalten_SQL = null;
	
	protected QZMEMO_pln qzmemo_pln = null;
	
	private ExcelSave_Buttons excel_button = null;  
	
	/**
	 * When true, finden closes the result set and its statement after reading.
	 */
	protected boolean StatementClose = true;
	/**
	 * When true, an Excel button is placed at the bottom and given the uncapped query after each
	 * search.
	 */
	protected boolean ExcelSave_B = true; 
	
	/**
	 * Row cap applied to the query finden executes; the query handed to the Excel button has no
	 * cap.
	 */
	protected int LIMIT_Z = 5000;
	
	/**
	 * Table column that holds the QZ_objct itself rather than a display value.
	 */
	protected int QZ_objct_clumn=0;
	
	/**
	 * Report window name looked up by getreportInfo; empty means no report.
	 */
	protected String Fenster_Report = "";
	
	private JasperReportInfo reportInfo = null;
	
	/**
	 * Set by every get_actionID call, so it holds the most recently created action ID.
	 */
	protected String last_action_id = null;
	
	protected int getDatenbank() {
		return databaseConnect.getDatenbank();
	}
	
	protected int GetQueryCount(String SQL){
		return databaseConnect.GetQueryCount(SQL);
	}
	
	protected String GetQueryString(String SQL){
		return databaseConnect.GetQueryString(SQL);
	}
	 
	protected ResultSet executeQuery(String SQL){
		return databaseConnect.executeQuery(SQL);
	}
	
	protected boolean SQLexecute(String SQL){
		return databaseConnect.execute(SQL);
	}
	
	public boolean getEditable(){
		return Editable;
	}
	
	public boolean getSearchable(){
		return searchable;
	}
	
	/**
	 * Builds the panel once: headers come from qz_obj first, because the search panel, the table
	 * and the Excel button are all created from Header_list and tableHeader.
	 */
	protected JPanel getpnl_Obj_main() {
		if (pnl_Obj_main == null) {
			pnl_Obj_main = new JPanel();
			
			int Datenbank = getDatenbank();
			Header_list = qz_obj.getHeader_list(Datenbank);
			if (qz_obj.get1QZ_objctDetails() != null) {
				qz_objDetails = qz_obj.get1QZ_objctDetails();
				Header_list_details = qz_objDetails.getHeader_list(Datenbank);
			} 
			tableHeader = qz_obj.gettableHeader();
			pnl_Obj_main.setLayout(new BorderLayout(0, 0));
			if (searchable) {
				if (pnl_top_zahl==2) {
					pnl_Obj_main.add(getPnl_top1(), BorderLayout.NORTH);
				} else {
					pnl_Obj_main.add(getPnl_top4(), BorderLayout.NORTH);
				}
			}
			pnl_Obj_main.add(getscrollPaneDaten(), BorderLayout.CENTER);
			if (ExcelSave_B) {
				pnl_Obj_main.add(getexcel_button(),BorderLayout.SOUTH);
			}
		}
		return pnl_Obj_main;
	}
	
	/**
	 * Created lazily with tableHeader, so it needs getpnl_Obj_main to have loaded the headers
	 * first.
	 */
	private ExcelSave_Buttons getexcel_button(){
		if (excel_button == null) {
			excel_button = new ExcelSave_Buttons(mainFrame.mainFrame,mainFrame.getdatabaseConnect(),tableHeader);
    	} 
    	return excel_button;
	}
	
	/**
	 * Both search panels are built from Header_list, and their find button runs finden.
	 */
	protected pnl_top_search getPnl_top1() {
		if (pnl_top1 == null){
			pnl_top1 = new pnl_top_search(Header_list);
			pnl_top1.getbtnFinden().addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					finden();
				}
			});
		}
		return pnl_top1;
	}
	
	protected pnl_top_search4 getPnl_top4() {
		if (pnl_top4 == null){
			pnl_top4 = new pnl_top_search4(Header_list);
			pnl_top4.getbtnFinden().addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					finden();
				}
			});
		}
		return pnl_top4;
	}
  
	protected JScrollPane getscrollPaneDaten() {
		if (scrollPaneDaten == null) {
			scrollPaneDaten = new JScrollPane();
			scrollPaneDaten.setViewportView(getTable());
		}
		return scrollPaneDaten;
	}
	
	/**
	 * Single selection, fixed column order, no auto-resize and a row sorter; because of the
	 * sorter, view and model row indexes can differ. Each key event and most mouse events run
	 * checkForChange so the changed flags and detail view follow the user.
	 */
	@SuppressWarnings("serial")
	public JTableMerkenSize getTable() {
		if (Table == null) {
			Table = new JTableMerkenSize(Header_list);
			Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			Table.getTableHeader().setReorderingAllowed(false);
			Table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			Table.setDragEnabled(false);
			Table.setAutoCreateRowSorter(true);
			Table.setShowGrid(true);
			Table.addKeyListener(new KeyListener(){ 
				public void keyPressed(KeyEvent e){ 
					checkForChange(false);
				}
				public void keyReleased(KeyEvent e){ 
					checkForChange(false); 
				} 
				public void keyTyped(KeyEvent e){  
					checkForChange(false);  			 
		   		}
		   	});
			Table.addMouseListener(new MouseListener(){
	    			
				// A click always refreshes the detail view; a double click also calls
				// doTableDoubleClick, which does nothing in this class.
				public void mouseClicked(MouseEvent e){ 	
					checkForChange(true);  
					if (e.getClickCount()==2) {
						doTableDoubleClick();
					}
				}
				public void mouseEntered(MouseEvent e){ 
				   	
		   		}
				public void mouseExited(MouseEvent e){ 
					checkForChange(false);  			 
				}
				public void mousePressed(MouseEvent e){		    		 
				}
				public void mouseReleased(MouseEvent e){ 	
					checkForChange(false);  
				} 
			}); 
		}
		return Table;
	}
	
	protected void doTableDoubleClick(){
		
	}
	
	/**
	 * Replaces the model with one sized to tableData_list, fills it and clears each object's
	 * changed flag. The listener is attached after the fill, so only later edits trigger
	 * setButtonEnabled.
	 */
	protected void setTableDaten(){
		tableModel = new MyTableModel(tableHeader, tableData_list.size());
		getTable().setModel(tableModel);
		for (int i=0;i< tableData_list.size();i++){
			QZ_objct data = tableData_list.get(i);
			SettableData(i,data);
			data.setChanged(false);
		}
		getTable().setTableDaten();
		setButtonEnabled();
		tableModel.addTableModelListener(new TableModelListener(){
			public void tableChanged(TableModelEvent e){
				setButtonEnabled();
			}
		});
	}
	
	/**
	 * Stores the object in QZ_objct_clumn and its value_list in the other columns by index, so
	 * value_list must be in Header_list order.
	 */
	protected void SettableData(int i,QZ_objct data){
		getTable().setValueAt(data, i, QZ_objct_clumn);
		List<String> value_list = data.getValue_list();
		for (int j=0;j<value_list.size();j++){
			if (j!=QZ_objct_clumn){
				String value = value_list.get(j);
				// For boolean-typed headers only the text "true", in any case, becomes
				// Boolean.TRUE; any other text becomes false.
				if ( Header_list.get(j).getType().toLowerCase().contains("boolean") ){
					if ( value.equalsIgnoreCase("true") ) {
						getTable().setValueAt(true, i, j);
					} else {
						getTable().setValueAt(false, i, j);
					}
				} else{
					getTable().setValueAt(value, i, j);
				}
			}
		}
	}
	
	/**
	 * Asks setTableHeader for each cell, so editability comes from the header definitions rather
	 * than from the model.
	 */
	protected class MyTableModel extends DefaultTableModel{
		private static final long serialVersionUID = 8651147340682115052L;
		public MyTableModel (String[] columnNames, int rowCount){
			super(columnNames,rowCount);
		}
		public boolean isCellEditable(int row,int column) { 
			return setTableHeader(row,column);
		}
	}
	
	/**
	 * Gets a model column index; row is not used. Example: with NOT_EDIT_columnlist holding "2",
	 * column 2 is read-only even when its header is editable.
	 */
	protected boolean setTableHeader(int row,int column){
		if ( NOT_EDIT_columnlist.indexOf(String.valueOf(column))>=0 ){
			return false;
		}
		spalten_def sd = Header_list.get(column);
		if (sd.getEditable() && Editable && mainFrame.getZUGRIFF_RICHT_obj()>0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Passes the selected row object to the main frame, or null when nothing is selected; the memo
	 * panel is shown only when description tracking is on.
	 */
	protected void showDetailDaten(){
		QZ_objct sel_proj = null;
		int row = getTable().getSelectedRow();
		if (row >= 0 && row < getTable().getRowCount()) {
			sel_proj = (QZ_objct) getTable().getValueAt(row, QZ_objct_clumn);
		} 
		mainFrame.showDetailDaten(sel_proj);
		if (sel_proj != null && qz_obj.getDESCRIPTION_NEW() != null){
			getqzmemo_pln().showdaten(sel_proj);
		}
		setButtonEnabled();
	}
	
	public void newDaten(){
	}
	
	public void saveDaten(){
		saveDaten("");
	}
	
	/**
	 * Walks every table row and writes only flagged rows. With a non-empty Action_name, one MODIFY
	 * action ID is created lazily and shared by all updated rows, and one NEW action ID by all
	 * inserted rows. With an empty name both stay null, and rows are written without action
	 * stamps.
	 */
	protected void saveDaten(String Action_name){
		JTableMerkenSize Table_o = getTable();
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (Table_o != null && Table_o.getRowCount() > 0) {
			String action_new = null; 
			String action_change = null; 
			for (int i = 0; i < Table_o.getRowCount(); i++) {
				QZ_objct data = (QZ_objct) Table_o.getValueAt(i, QZ_objct_clumn);
				if (data.isChanged()) {
					if (!data.isnew()) {
						if (action_change == null && Action_name.length()>0) {
							action_change = get_actionID(Action_name+"-MODIFY","");
						}
						save(i,action_change);
					} else {
						if (action_new == null && Action_name.length()>0) {
							action_new = get_actionID(Action_name+"-NEW","");
						}
						insert(i,action_new);
					}
				}
			}
			showDetailDaten();
		}
		mainFrame.setCursor(Cursor.getDefaultCursor());
	}
	
	/**
	 * Next numeric ID as the maximum plus one. A result of 0 or below is replaced by 999, so the
	 * first ID becomes 1000; a maximum of 1500 gives 1501.
	 */
	protected String getnewID(){
		int ID = GetQueryCount("select max("+ qz_obj.getdrinkdata_objctID_Name() + ") from "+ qz_obj.getTable_name());  
		if (ID <= 0){
			ID = 999;
		}
		ID ++;
		return String.valueOf(ID);
	}	
 	
	/**
	 * Prompts for a new key value. It returns "" when the dialog is cancelled or left empty, or
	 * when the value is already in use; otherwise it returns the value cut to maxlen characters,
	 * so "ABCDE" with maxlen 4 becomes "ABCD".
	 */
	protected String getEindeutig_ID(spalten_def sp,int maxlen,boolean mit_action,String and_s){
		String header_Name = sp.gettableHeader();
		String new_id=JOptionPane.showInputDialog(mainFrame,public_objct_text.getNewIDInputTXT(header_Name),header_Name + "?", JOptionPane.QUESTION_MESSAGE);
		if (new_id==null || new_id.length()==0) return "";
		if (new_id.length() > maxlen){
			new_id= new_id.substring(0,maxlen);
		}
		if (!isEindeutig_ID(new_id, sp, mit_action, and_s)) return "";
		return new_id;
	}
	
	/**
	 * Counts rows in the object table whose column equals the value, with and_s appended as extra
	 * SQL; mit_action limits the count to rows whose DISABLE is null. A message is shown when the
	 * count is above zero.
	 */
	protected boolean isEindeutig_ID(String new_id,spalten_def sp,boolean mit_action,String and_s){
		String count_SQL = "select count(*) from " + qz_obj.getTable_name() + " where " + sp.getSpalteName() + " = '" + sqlText(new_id) + "' " + and_s;
		if (mit_action) count_SQL += " and DISABLE is null ";
		int Count= GetQueryCount(count_SQL);
		if (Count>0) JOptionPane.showMessageDialog(null,public_objct_text.geteindeutigTXT(sp.gettableHeader()));
		if (Count<=0) return true;
		return false;
	}
	 
	public void saveas(){
		saveas("");
	}
	protected void saveas(String Action_name){
		saveas(Action_name,true);
	}
	/**
	 * Copies the selected row under a new key. With id_input the user types the value; otherwise a
	 * confirmation is asked and getnewID supplies it. The copy is reloaded from the database, put
	 * first in the list and the model, and selected.
	 */
	protected void saveas(String Action_name,boolean id_input){
		int row = getTable().getSelectedRow();
		if (row >= 0 && row < getTable().getRowCount()) {
			QZ_objct data = (QZ_objct) getTable().getValueAt(row, QZ_objct_clumn);
			String SaveAsSP_value=null;
			if (id_input) {
				SaveAsSP_value=JOptionPane.showInputDialog(mainFrame,data.getSaveAsSP_name()+": ","\u4fdd\u5b58\u4e3a", JOptionPane.INFORMATION_MESSAGE);
			} else {
				int Antwort = JOptionPane.showConfirmDialog(null,"\u786e\u5b9a\u8981\u590d\u5236\u53e6\u5b58\u8fd9\u6761\u8bb0\u5f55\u5417?\n"+getObject_Info(getTable(),Header_list),"\u5b89\u5168\u63d0\u9192",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
				// If the user answers no, SaveAsSP_value stays null and nothing is copied.
				if (Antwort == JOptionPane.YES_OPTION) SaveAsSP_value = getnewID();
			}
    		if (SaveAsSP_value != null && SaveAsSP_value.length() > 0){
    			String action_saveas =null;
    			if (Action_name.length()>0){
    				action_saveas = get_actionID(Action_name + "-SaveAs",data.getdrinkdata_objctID_Value() + " -> " + SaveAsSP_value);
    			}
    			String objctID_Value = saveas(SaveAsSP_value,data,action_saveas);
    			// No model exists before the first search, so there is no table to add the copy
    			// to.
    			if (tableModel == null) return;
		 		Object[] temp = new Object[tableHeader.length];
				QZ_objct QZ_o = getQZ_objct(objctID_Value);
				if (QZ_o!=null) {
					tableData_list.add(0,QZ_o);
					temp[0] = QZ_o;
					tableModel.insertRow(0, temp);
					getTable().setModel(tableModel);
					// The row was inserted at model index 0, but the sorter may show it elsewhere;
					// the view index is used for filling and selecting it.
					int view_row = getTable().convertRowIndexToView(0);
					SettableData(view_row,QZ_o);
					getTable().getSelectionModel().setSelectionInterval(view_row, view_row);
				}
				setButtonEnabled();
    		}
		}
	}
	
	/**
	 * Copies a row in three steps: an INSERT with the key and the NOT NULL columns, then an UPDATE
	 * with the editable values, then the detail rows. It returns the new object ID, or "" when the
	 * INSERT fails.
	 */
	private String saveas(String SaveAsSP_value, QZ_objct data,
			String action_id) {
		List<QZ_objctDetails> Details_list = data.getDetails();
		String ID = "";
		String command = " INSERT INTO " + data.getTable_name() + " (";
		String values = " values (";
		// With an action, the copy is created already stamped as enabled, acted on and last
		// certified by that action.
		if (action_id != null) {
			command += "ENABLE,ACTION,LAST_CERT,";
			values += "'" + action_id + "'," + "'" + action_id + "','"
					+ action_id + "', ";
		}
		// Each listed NOT NULL column is read from the source row one query at a time, so the
		// INSERT can satisfy these constraints before the UPDATE fills the rest.
		if (qz_obj.getNOTNULLSP_list() != null
				&& qz_obj.getNOTNULLSP_list().size() > 0) {
			for (int i = 0; i < qz_obj.getNOTNULLSP_list().size(); i++) {
				command += qz_obj.getNOTNULLSP_list().get(i) + ", ";
				String spvalue = GetQueryString("select "
						+ qz_obj.getNOTNULLSP_list().get(i)
						+ " "
						+ "  from "
						+ qz_obj.getTable_name()
						+ " "
						+ "  where "
						+ data.getdrinkdata_objctID_Name()
						+ " = '"
						+ sqlText(data.getdrinkdata_objctID_Value()) + "' ");
				values += "'" + sqlText(spvalue) + "', ";
			}
		}
		// If the key column differs from the save-as column, the key gets a fresh number and the
		// user's value goes into the save-as column; otherwise the user's value becomes the key.
		if (!data.getdrinkdata_objctID_Name()
				.equalsIgnoreCase(data.getSaveAsSP_name_DB())) {
			ID = getnewID();
			// Left-pads with zeros to the source key's length: source "000123" with new ID "1001"
			// gives "001001".
			while (ID.length() < data.getdrinkdata_objctID_Value().length())
				ID = "0" + ID;
			command += data.getdrinkdata_objctID_Name() + ","
					+ data.getSaveAsSP_name_DB() + ")";
			values += "'" + sqlText(ID) + "'," + "'" + sqlText(SaveAsSP_value) + "')";
		} else {
			ID = SaveAsSP_value;
			command += data.getdrinkdata_objctID_Name() + ")";
			values += "'" + sqlText(ID) + "')";
		}
		command += values;
		boolean fehler_frei = SQLexecute(command);
		if (fehler_frei) {
			command = "";
			// Editable values come from the source object's stored value_list, not from the table
			// cells; the save-as column is skipped because the INSERT already set it.
			for (int i = 0; i < Header_list.size(); i++) {
				if (Header_list.get(i).getEditable()
						&& !Header_list.get(i).getSpalteName()
								.equalsIgnoreCase(
										data.getSaveAsSP_name_DB())) {
					String value = spalten_def.getValueString(
							data.getValue_list().get(i),
							Header_list.get(i));
					if (command.length() > 0)
						command += ", ";
					command += Header_list.get(i).getSpalteName() + " = "
							+ value + " ";
				}
			}
			command = " update " + data.getTable_name() + " set  " + command
					+ " where  " + data.getdrinkdata_objctID_Name() + " = '"
					+ sqlText(ID) + "'";
			SQLexecute(command);
			// Objects without detail rows still get their update statements run before returning.
			if (Details_list == null) {
				UpdateSP(ID);
				return ID;
			}
			for (int i = 0; i < Details_list.size(); i++) {
				QZ_objctDetails Detail_data = Details_list
						.get(i);
				if (!Detail_data.is_delete()) {
					saveAsDetails(Detail_data, ID);
				}
			}
			UpdateSP(ID);
			return ID;
		} else {
			return "";
		}

	} 
	/**
	 * Inserts one detail row under the new object ID. Its value order (object ID, detail ID when
	 * present, editable columns) must match getInsertDetailsSpalten_SQL.
	 */
	private boolean saveAsDetails(QZ_objctDetails data, String object_ID) {
		List<String> value_list = data.getValue_list();
		String Values = "'" + sqlText(object_ID) + "'";
		if (qz_objDetails.getDetailID_Name().length() > 0){
			Values += ",'" + sqlText(data.getDetailID_Value()) + "' ";
		}
		List<spalten_def> Header_list = this.Header_list_details;
		for (int i = 0; i < value_list.size(); i++) {
			if (Header_list.get(i).getEditable()
					&& !Header_list.get(i).getSpalteName()
							.equalsIgnoreCase(qz_objDetails.getDetailID_Name())) {
				String value = spalten_def.getValueString(
						value_list.get(i),
						Header_list.get(i));
				Values += "," + value + " ";
			}
		}
		String command = "insert into " + qz_objDetails.getTable_name() + "  ("
				+ this.getInsertDetailsSpalten_SQL() + ")  values (" + Values + ")";
		boolean fehler_frei = SQLexecute(command);
		if (fehler_frei) {
			return true;
		} else {
			JOptionPane.showMessageDialog(null, "\u660e\u7ec6\u8bb0\u5f55\u53e6\u5b58\u51fa\u9519.\n"
					+ getObject_Info(value_list, Header_list));
			return false;
		}
	} 
	
	/**
	 * Escapes a value for a quoted SQL literal by doubling single quotes, so it's becomes it''s;
	 * for database kind 2, backslashes are doubled too. Null stays null.
	 */
	private String sqlText(String value){
		if (value == null) return null;
		String text = value;
		// For this database kind, the backslash must be escaped before the quote step.
		if (getDatenbank() == 2) {
			text = text.replace("\\", "\\\\");
		}
		return text.replace("'", "''");
	}
	
	/**
	 * Creates the database row with only its key, then calls save to write the values. With an
	 * action ID, a row that already has this key is reactivated by an update instead of being
	 * inserted again.
	 */
	protected void insert(int row,String action_ID) {
		if (row < 0)
			return;
		JTableMerkenSize Table_o = getTable();
		QZ_objct data = (QZ_objct) Table_o.getValueAt(row, 0);
		String command = "";
 
		if (action_ID==null){
			command = " INSERT INTO " + qz_obj.getTable_name() + " (" + qz_obj.getdrinkdata_objctID_Name() + " ) "
			 + " values ('"+ sqlText(data.getdrinkdata_objctID_Value()) + "' ) ";
		} else {
			command = " INSERT INTO " + qz_obj.getTable_name() + " (" + qz_obj.getdrinkdata_objctID_Name() + ",ENABLE,ACTION,LAST_CERT) "
			 + " values ('"+ sqlText(data.getdrinkdata_objctID_Value()) + "','"+ action_ID + "','"+ action_ID + "','"+ action_ID + "') ";
		}
		if (action_ID!=null){
			if (GetQueryCount("select count(1)  from  " + qz_obj.getTable_name() + " where " + qz_obj.getdrinkdata_objctID_Name()
					+ " = '"+ sqlText(data.getdrinkdata_objctID_Value()) + "' ")>0){
				command = "update " + qz_obj.getTable_name() + " set DISABLE = null,ENABLE ='"+ action_ID+ "',LAST_CERT ='"+ action_ID+ "' "
				+ " where " + qz_obj.getdrinkdata_objctID_Name() + " = '"
				+ sqlText(data.getdrinkdata_objctID_Value()) + "' ";
			}
		}
		// The new flag is cleared only after the row exists, so a failed insert leaves the row to
		// be tried as new again.
		if (SQLexecute(command)){
			data.setNew(false);
			save(row,action_ID);
		}
	}
	
	/**
	 * Writes one table row from its cells. It rebuilds the object's value_list from the cells and
	 * builds a SET clause from the editable columns. With an action, the current active row is
	 * first marked disabled by that action, and the update then clears DISABLE and sets ENABLE and
	 * LAST_CERT.
	 */
	protected void save(int row,String action) {
		if (row < 0)	return;
		JTableMerkenSize Table_o = getTable();
		QZ_objct data = (QZ_objct) Table_o.getValueAt(row, QZ_objct_clumn);
		String command = "";
		// Snapshot of the stored values, used to put them back if the update fails.
		List<String> value_list = new ArrayList<String>();
		for (int i=0;i<data.getValue_list().size();i++){
			value_list.add(data.getValue_list().get(i));
		}
		// Every column, editable or not, is re-read from the table, so value_list matches what is
		// shown after the save.
		data.getValue_list().clear();
		for (int i=0;i<Header_list.size();i++){
			if (Header_list.get(i).getEditable()) {
				String value = spalten_def.getValueString(Table_o.getValueAt(row, i),Header_list.get(i));
				if (command.length()>0) command += ", ";
				command += Header_list.get(i).getSpalteName() + " = " + value+" ";
			}
			data.Add_value(Objects.toString(Table_o.getValueAt(row, i), ""));
		}
		String S_Where ="  where  " + qz_obj.getdrinkdata_objctID_Name() + " = '" + sqlText(data.getdrinkdata_objctID_Value()) + "'";
		if (action==null) {
			command = "update "+data.getTable_name()+" set  "+ command;
			if (qz_obj.getDESCRIPTION_NEW() != null){
				command += ",DESCRIPTION = '"+ sqlText(data.getDESCRIPTION_NEW())+"'";
			}
			command += S_Where;
		} else {
			// The action value is placed unquoted in this SQL.
			String update_DISABLE ="update " + qz_obj.getTable_name() + " set  DISABLE = " + action + " " + S_Where + "  and DISABLE is null ";
			SQLexecute(update_DISABLE);
			command = "update "+qz_obj.getTable_name()+" set  "+ command 
			    + ", DISABLE = null,   "
				+ " ENABLE =  "+ action +"  , "
				+ " LAST_CERT =  "+ action +"  "
				;
			if (qz_obj.getDESCRIPTION_NEW() != null){
				command += ",DESCRIPTION = '"+ sqlText(data.getDESCRIPTION_NEW())+"'";
			}
			command +=  S_Where;
		}
		boolean fehler_frei = SQLexecute(command);
		// On failure, the disable mark set by this action is removed, the old values are put back
		// and the row number is reported. The changed flag stays set so the row is tried again.
		if (!fehler_frei) {
			if (action != null) SQLexecute("update " + qz_obj.getTable_name() + " set  DISABLE = null " + S_Where + "  and DISABLE = " + action);
			data.getValue_list().clear();
			for (int i=0;i<value_list.size();i++){
				data.Add_value(value_list.get(i));
			}
			JOptionPane.showMessageDialog(null,"\u7b2c" + row + "\u884c\u4fdd\u5b58\u51fa\u9519 .\n"+ getObject_Info(value_list,Header_list));
			return;
		}
		// Details are written only when the object has a detail type and SaveDetails allows it.
		if (qz_obj.get1QZ_objctDetails() != null && qz_obj.SaveDetails()){
			saveDetails(data);
		}
		UpdateSP(data.getdrinkdata_objctID_Value());
		if (qz_obj.getDESCRIPTION_NEW() != null){
			data.setDESCRIPTION_OLD(data.getDESCRIPTION_NEW());
		}
		data.setChanged(false);
		Table_o.setValueAt(data, row, QZ_objct_clumn);
		SettableData(row, data);
	}
	
	/**
	 * Runs each of the object's extra update statements after the placeholder #drinkdata_objctID#
	 * is replaced by the escaped object ID.
	 */
	private void UpdateSP(String drinkdata_objctID_Value){
		if (qz_obj.getUpdateSQL_list()==null) return;
		for (int i=0;i<qz_obj.getUpdateSQL_list().size();i++){
			SQLexecute(qz_obj.getUpdateSQL_list().get(i).replace("#drinkdata_objctID#", sqlText(drinkdata_objctID_Value)));
		}
	}
	
	/**
	 * Without a detail ID column, every stored detail of the object is deleted before the list is
	 * written. With one, rows are written one by one, and stored rows whose IDs are not in the
	 * list are deleted afterwards.
	 */
	private void saveDetails(QZ_objct data) {
		List<QZ_objctDetails> Details_list = data.getDetails();
		if (qz_objDetails.getDetailID_Name().length() == 0){
			String command = "delete from " + qz_objDetails.getTable_name() +
				"  where  " + qz_objDetails.getdrinkdata_objctID_Name() + " = '" + sqlText(data.getdrinkdata_objctID_Value()) + "'";
			SQLexecute(command);
		}
		if (Details_list == null)	return;
		// Runs backwards, so removing entries marked as deleted does not shift indexes not yet
		// visited.
		for (int i = Details_list.size()-1;i > -1;i--) {
			QZ_objctDetails Detail_data = Details_list.get(i);
			if (!Detail_data.is_delete()){
				saveDetails(data, Detail_data);
			} else {
				Details_list.remove(Detail_data);
			}
		}
		String DetailID_Values = data.getDetailID_Values();
 		// getDetailID_Values is placed inside the NOT IN list as it is, so it must already be
 		// SQL-ready; when it is empty, all of the object's stored details are deleted.
 		if (qz_objDetails.getDetailID_Name().length() > 0){
 			String command = "";
 			if (DetailID_Values.length()>0) {
 				command = "delete from " + qz_objDetails.getTable_name() +
				     "  where  " + qz_objDetails.getdrinkdata_objctID_Name() + " = '" + sqlText(data.getdrinkdata_objctID_Value()) + "' " +
					 "  and    " + qz_objDetails.getDetailID_Name() + " not in (" + DetailID_Values + ") ";
 			} else {
 				command = "delete from " + qz_objDetails.getTable_name() +
				     "  where  " + qz_objDetails.getdrinkdata_objctID_Name() + " = '" + sqlText(data.getdrinkdata_objctID_Value()) + "'  " ;
 			}
 			SQLexecute(command);
 		}
	}
	
	/**
	 * Column list for detail inserts: object ID, then the detail ID when present, then the
	 * editable detail columns. It is built once and cached; the loop starts at index 1, so header
	 * 0 is never added.
	 */
	private String getInsertDetailsSpalten_SQL() {
		if (InsertDetailsSpalten_SQL == null || InsertDetailsSpalten_SQL.length() == 0) {
			if (InsertDetailsSpalten_SQL == null){
				InsertDetailsSpalten_SQL = qz_objDetails.getdrinkdata_objctID_Name();
				if (qz_objDetails.getDetailID_Name().length() > 0){
					InsertDetailsSpalten_SQL += "," + qz_objDetails.getDetailID_Name();
				} 
			}
			List<spalten_def> Header_list = this.Header_list_details;
			for (int i=1;i<Header_list.size();i++){
				if (Header_list.get(i).getEditable() && !Header_list.get(i).getSpalteName().equalsIgnoreCase(qz_objDetails.getDetailID_Name())) {
					InsertDetailsSpalten_SQL += "," + Header_list.get(i).getSpalteName();
				}
			}
		}
		return InsertDetailsSpalten_SQL;
	}
	
	/**
	 * Writes one detail row only when it is flagged as changed. With a detail ID column and an
	 * existing stored row it updates that row; otherwise it inserts. Unchanged rows run no SQL but
	 * still have their current values copied to old.
	 */
	private boolean saveDetails(QZ_objct data_m,QZ_objctDetails data) {
		List<String> value_list = data.getValue_list();
		String Values = "'" + sqlText(data_m.getdrinkdata_objctID_Value()) + "'";
		if (qz_objDetails.getDetailID_Name().length() > 0){
			Values += ",'" + sqlText(data.getDetailID_Value()) + "' ";
		}
		String command = "";
		List<spalten_def> Header_list = this.Header_list_details;
		for (int i = 0; i < value_list.size(); i++) {
			if (Header_list.get(i).getEditable() 
					&& !Header_list.get(i).getSpalteName().equalsIgnoreCase(qz_objDetails.getDetailID_Name())) {
				String value = spalten_def.getValueString(value_list.get(i), Header_list.get(i));
				Values += "," + value + " ";
				if (command.length() > 0)
					command += ", ";
				command += Header_list.get(i).getSpalteName() + " = " + value	+ " ";
			}
		}
		String S_Where = "  where  " + qz_objDetails.getdrinkdata_objctID_Name()
 			+ " = '"+ sqlText(data_m.getdrinkdata_objctID_Value()) + "' " +
 			 "  and    " + qz_objDetails.getDetailID_Name() + " = '"+ sqlText(data.getDetailID_Value()) + "' " ;
		
		boolean fehler_frei = true;
		if (data.isChanged()) {
			if (qz_objDetails.getDetailID_Name().length() > 0 && GetQueryCount("select count(1) from "+ qz_objDetails.getTable_name() + S_Where)>0  ){
				command = "update "+qz_objDetails.getTable_name()+" set  "+ command + S_Where;
			} else {
				command = "insert into " + qz_objDetails.getTable_name() + "  ("
				+ this.getInsertDetailsSpalten_SQL() + ")  values (" + Values	+ ")";
			}
			fehler_frei = SQLexecute(command);
		}
			
		if (fehler_frei){
			data.copy_to_old();
			return true;
		} else {
			JOptionPane.showMessageDialog(null, "\u660e\u7ec6\u8bb0\u5f55\u4fdd\u5b58\u51fa\u9519.\n"
				+ getObject_Info(value_list, Header_list));
			return false;
		}
	}
	
	/**
	 * Message text with up to the first three header=value pairs on separate lines; it is empty
	 * for a null or empty value list.
	 */
	public static String getObject_Info(List<String> value_list,List<spalten_def> Header_list){
		if (value_list == null || value_list.size() ==0) return "";
		String object_Info = Header_list.get(0) + "=" +value_list.get(0) ;
		if (Header_list.size()>1) object_Info += "\n" + Header_list.get(1) + "=" +value_list.get(1) ;
		if (Header_list.size()>2) object_Info += "\n" + Header_list.get(2) + "=" +value_list.get(2) ;
		return object_Info;
	}
	
	/**
	 * Same text as the list version, but read from the selected row's first three view columns.
	 */
	public static String getObject_Info(JTableMerkenSize Table_o, List<spalten_def> Header_list){
		int row = Table_o.getSelectedRow();
		String object_Info = Header_list.get(0) + "=" + Table_o.getValueAt(row, 0) ;
		if (Header_list.size()>1) object_Info += "\n" + Header_list.get(1)+ "=" + Table_o.getValueAt(row, 1);
		if (Header_list.size()>2) object_Info += "\n" + Header_list.get(2)+ "=" + Table_o.getValueAt(row, 2); 
		return object_Info;
	}
	public void delDaten(){
		delDaten("");
	}
	
	/**
	 * Asks for confirmation, then deletes the selected row; the detail view is refreshed even when
	 * the user declines.
	 */
	protected boolean delDaten(String Action_name){
		JTableMerkenSize Table_o = getTable();
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		int row = Table_o.getSelectedRow();
		boolean del_b = false;
		if (row >= 0 && row < Table_o.getRowCount()){
			int Antwort = JOptionPane.showConfirmDialog(null,"\u786e\u5b9a\u8981\u5220\u9664\u8fd9\u6761\u8bb0\u5f55\u5417?\n"+getObject_Info(Table_o,Header_list),"\u5b89\u5168\u63d0\u9192",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			if (Antwort == JOptionPane.YES_OPTION){
				del_b = delRow(row,Action_name);
			}
			showDetailDaten();
		}
    	mainFrame.setCursor(Cursor.getDefaultCursor());
    	return del_b;
	}
	
	/**
	 * Rows not yet saved are only removed from the table. With an action name the row is
	 * soft-deleted by setting DISABLE to the action ID; otherwise details are deleted first, then
	 * the row. The result follows the final statement.
	 */
	protected boolean delRow(int row,String Action_name) {
		JTableMerkenSize Table_o = getTable();
		if (row < 0) return false;
		QZ_objct data = (QZ_objct) Table_o.getValueAt(row, QZ_objct_clumn);
		boolean geloescht = false;
		if (data.isnew()) {
			geloescht = true;
		} else {
			String action_del=null;
			if (Action_name.length()>0){
				action_del = get_actionID(Action_name+"-DEL",data.getdrinkdata_objctID_Value());
			}
			String command ="";
			if (action_del != null){
				command = "update " + qz_obj.getTable_name() + " set DISABLE = " + action_del + " where " + qz_obj.getdrinkdata_objctID_Name() + " = '"
					+ sqlText(data.getdrinkdata_objctID_Value()) + "'";
			} else {
				if (qz_obj.get1QZ_objctDetails() != null) {
					command = " delete from " + qz_objDetails.getTable_name()
							+ " where " + qz_obj.getdrinkdata_objctID_Name()
							+ " = '" + sqlText(data.getdrinkdata_objctID_Value()) + "'";
					geloescht = SQLexecute(command);
				}
				command = "delete from " + qz_obj.getTable_name() + " where "
						+ qz_obj.getdrinkdata_objctID_Name() + " = '"
						+ sqlText(data.getdrinkdata_objctID_Value()) + "'";
			}
			geloescht = SQLexecute(command);
		}
		if (geloescht) {
			deltableModel_obj(data, Table_o);
		}
		return geloescht;
	}
	
	public boolean aktivDaten(){
		JTableMerkenSize Table_o = getTable();
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		int row = Table_o.getSelectedRow();
		boolean del_b = false;
		if (row >= 0 && row < Table_o.getRowCount()){
			String Info = "\u786e\u5b9a\u8981\u6fc0\u6d3b\u8fd9\u6761\u8bb0\u5f55\u5417?\n"+getObject_Info(Table_o,Header_list);
			int Antwort = JOptionPane.showConfirmDialog(null,Info,"\u5b89\u5168\u63d0\u9192",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			if (Antwort == JOptionPane.YES_OPTION){
				del_b = aktivRow(row);
			}
			showDetailDaten();
		}
    	mainFrame.setCursor(Cursor.getDefaultCursor());
    	return del_b;
	}
	
	protected String getAction_name(){
		return "";
	}
	
	/**
	 * Needs a non-empty name from getAction_name, which this class returns as "". It clears
	 * DISABLE and stamps ENABLE and last_cert with a new action ID, then takes the row off the
	 * table.
	 */
	protected boolean aktivRow(int row) {
		String Action_name = getAction_name(); 
		if (Action_name == null || Action_name.length()==0) return false;
			
		JTableMerkenSize Table_o = getTable();
		if (row < 0) return false;
		QZ_objct data = (QZ_objct) Table_o.getValueAt(row, QZ_objct_clumn);
		boolean geloescht = false;
		String action_akt = get_actionID(Action_name+"-AKT",data.getdrinkdata_objctID_Value());
		if (action_akt==null) return false;
		String command = "update " + qz_obj.getTable_name() + " set ENABLE = " + action_akt + ",last_cert = " + action_akt + ", DISABLE = null "
				+ " where " + qz_obj.getdrinkdata_objctID_Name() + " = '"
				+ sqlText(data.getdrinkdata_objctID_Value()) + "'";
		geloescht = SQLexecute(command);
		if (geloescht) {
			deltableModel_obj(data, Table_o);
		}
		return geloescht;
	}
	
	/**
	 * Removes the first model row whose object equals data, then removes data from tableData_list;
	 * the selection is cleared first.
	 */
	protected void deltableModel_obj(QZ_objct data,JTableMerkenSize Table_o) {
		Table_o.clearSelection();
		for (int i=0;i<tableModel.getRowCount();i++){
			QZ_objct data1 = (QZ_objct)tableModel.getValueAt(i, 0);
			if (data1.equals(data)){
				tableModel.removeRow(i);
				break;
			}
		}
		Table_o.setModel(tableModel); 
		tableData_list.remove(data);
	}
	
	/**
	 * Undoes unsaved edits for flagged rows. Detail entries added since the last save are dropped,
	 * deletions are reversed, copy_to_new brings back each detail's old values, the description is
	 * restored, and the cells are refilled from the stored value_list.
	 */
	public void doCancel(){
		for(int i=0;i<getTable().getRowCount();i++){
			QZ_objct data = (QZ_objct) getTable().getValueAt(i, 0);
			if (data.isChanged()){
				List<QZ_objctDetails> Details_list = data.getDetails();
				if (Details_list != null) {
					// Runs backwards because new details are removed from the list during the
					// loop.
					for (int j=Details_list.size() - 1;j>-1;j--) {
						QZ_objctDetails Detail_data = Details_list.get(j);
						if (Detail_data.is_new()) {
							Details_list.remove(Detail_data);
						}
						if (Detail_data.is_delete()){
							Detail_data.setdelete(false);
						}
						Detail_data.copy_to_new();
					}
				}
				if (qz_obj.getDESCRIPTION_NEW() != null){
					data.setDESCRIPTION_NEW(data.getDESCRIPTION_OLD());
				}
				data.setChanged(false);
				SettableData(i,data);
			}
		}
		showDetailDaten();
	}
	
	/**
	 * True as soon as any model row holds a flagged QZ_objct; an empty or missing model gives
	 * false.
	 */
	public boolean getChanged(){
		boolean changed=false;
		if (tableModel==null || tableModel.getRowCount()<=0) return changed;
		for (int i=0;i<tableModel.getRowCount();i++){
			Object object = tableModel.getValueAt(i, 0);
			if (object==null || !(object instanceof QZ_objct)) continue;
			if (((QZ_objct)object).isChanged()) {
				changed = true;
				return changed;
			}
		}
		return changed;
	}
	
	/**
	 * Checks the row being left before the newly selected one, so edits on the old row are flagged
	 * before the selection moves. The detail view is refreshed when the row changes, or on any
	 * click.
	 */
	public void checkForChange(boolean mouseClicked) {
		checkForChange(select_row);
		int row = getTable().getSelectedRow();
		if (row != select_row) {
			showDetailDaten();
			checkForChange(row);
			select_row = row;
		} else if (mouseClicked) {
			showDetailDaten();
		}
		setButtonEnabled();
	}
	 
	/**
	 * Sets the row's changed flag by comparing each editable cell's text with the stored value;
	 * null and empty count as equal. New rows are skipped, since they are always saved as inserts.
	 */
	protected void checkForChange(int row) {
		if (row < 0) return;
		if (row >= getTable().getRowCount()) return;
		// A differing count means the model is being rebuilt, so view and model rows may not match
		// yet.
		if (getTable().getRowCount() != tableModel.getRowCount()) return;
		QZ_objct temp_objct = (QZ_objct) getTable().getValueAt(row, QZ_objct_clumn);
		if (temp_objct.isnew()) return;
		List<String> value_list = temp_objct.getValue_list();
		if (value_list == null)	return;
		boolean changed = false;
		spalten_def sd =null;
		for (int i = 0; i < value_list.size(); i++) {
			sd = Header_list.get(i);
			if (sd.getEditable()) {
				String value = value_list.get(i);
				if (getTable().getValueAt(row, i) == null || getTable().getValueAt(row, i).toString().length()==0) {
					if (value == null || value.length()==0) {
						changed = false;
					} else {
						changed = true;
						break;
					}
				} else {
					if (!getTable().getValueAt(row, i).toString().equals(value)) {
						changed = true;
						break;
					}
				}
			}
		}
		temp_objct.setChanged(changed);
	}
	
	protected String getWhere2(){
		return "";
	}
	
	/**
	 * Fragments from getWhere2 and the active search panel are appended after "where (1 = 1)", so
	 * each must begin with its own connector, such as "and".
	 */
	protected String getwhere() {
		String whereS = getWhere2();
		if (pnl_top_zahl==2) { 
			whereS += getPnl_top1().getFilter_SQL();
		} else {
			whereS += getPnl_top4().getFilter_SQL();
		}
		return whereS;
	}
	
	/**
	 * Loads rows matching the filters into tableData_list and rebuilds the table. Two queries are
	 * built: a capped one that is executed, and an uncapped one that goes to the Excel button and
	 * is returned.
	 */
	protected String finden(){
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		mainFrame.showDetailDaten(null);
		String command = qz_obj.getSelectSpalten_SQL()+ " from " + qz_obj.getTable_name() + " where (1 = 1) " + getwhere();
		String SQL_select = "";
		// Database kind 1 caps with TOP, kind 2 with LIMIT, and any other kind with a rownum
		// condition added to the WHERE clause before the ORDER BY.
		if (getDatenbank() == 1) {
			SQL_select = "select top " + LIMIT_Z + " " + command + qz_obj.getOrder_by();
			command = "select " + command + qz_obj.getOrder_by();
		} else if (getDatenbank() == 2) {
			SQL_select = "Select   " + command + " " + qz_obj.getOrder_by() + " LIMIT " + LIMIT_Z;
			command = "Select   " + command+ " "  + qz_obj.getOrder_by() ;
		} else {
			SQL_select = "select  " + command + " and rownum <= " + LIMIT_Z + qz_obj.getOrder_by();
			command = "select  " + command+ " "  + qz_obj.getOrder_by() ;
		}
		tableData_list.clear();
		// The Excel export uses the uncapped query, so it can return more than LIMIT_Z rows.
		if (ExcelSave_B) {
			getexcel_button().setSQL(command); 
		}
		ResultSet rs = executeQuery(SQL_select);
		try {
			while (rs.next()) {
				QZ_objct QZ_o = getQZ_objct(rs);
				if (qz_obj.getDESCRIPTION_NEW() != null){
					String DESCRIPTION =rs.getString("DESCRIPTION");
					QZ_o.setDESCRIPTION_NEW(DESCRIPTION);
					QZ_o.setDESCRIPTION_OLD(DESCRIPTION);
				}
				tableData_list.add(QZ_o);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} 
		if (StatementClose && rs != null) {
			try {
				rs.getStatement().close();
				rs.close();
			} catch (SQLException e) {
			}
			rs = null;
		}

		setTableDaten();
		setButtonEnabled();
		mainFrame.setCursor(Cursor.getDefaultCursor());
		return command;
	}
	
	/**
	 * Creates a new instance of qz_obj's runtime class by reflection and fills it from the current
	 * result row. Values are read by position 1 to Header_list.size(), so the select column order
	 * must match Header_list. It returns null if the instance can't be created.
	 */
	protected QZ_objct getQZ_objct(ResultSet rs) throws SQLException{
		QZ_objct new_obj = null; 
		try {
			new_obj = (QZ_objct) Class.forName(qz_obj.getClass().getName()).newInstance();
			 
			new_obj.setdrinkdata_objctID_Value(rs.getString(qz_obj.getdrinkdata_objctID_Name()));
			for (int i = 0; i < Header_list.size(); i++) {
				new_obj.Add_value(rs.getString(i + 1));
			}
			
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return new_obj;
	} 
	
	/**
	 * Reloads a single object by key, using the getM_TN prefix on the key column; it returns null
	 * when no row matches. The statement is always closed here, whatever StatementClose says.
	 */
	protected QZ_objct getQZ_objct(String objctID_Value){
		String command = "select  " + qz_obj.getSelectSpalten_SQL() + " from " + qz_obj.getTable_name() + " where "
			+ qz_obj.getM_TN()+qz_obj.getdrinkdata_objctID_Name()+ " = '" + sqlText(objctID_Value) + "' ";
		QZ_objct new_obj = null; 
		ResultSet rs = executeQuery(command);
		try {
			if (rs.next()) {
				new_obj  = getQZ_objct(rs);
				if (qz_obj.getDESCRIPTION_NEW() != null){
					String DESCRIPTION =rs.getString("DESCRIPTION");
					new_obj.setDESCRIPTION_NEW(DESCRIPTION);
					new_obj.setDESCRIPTION_OLD(DESCRIPTION);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} 
		if (rs != null) {
			try {
				rs.getStatement().close();
				rs.close();
			} catch (SQLException e) {
			}
			rs = null;
		}
		return new_obj;
	} 
	
	public void showdaten(){
		finden();
	}
	
	public boolean isDatenNull(){
		if (tableData_list.size()==0) return true;
		return false;
	}
	public void setButtonEnabled(){
		mainFrame.setButtonEnabled();
	}
 	
	/**
	 * Creates an action record for the logged-in user and returns its ID as text; it also stores
	 * it in last_action_id.
	 */
	protected String get_actionID(String Action_name,String Info){
		Action action = get_action(databaseConnect,Action_name,mainFrame.getloggedInUser().getSysid(),Info);
   		last_action_id  = String.valueOf(action.getId());
   		return last_action_id;
	}
	
	protected String getLast_action_id(){
   		return last_action_id;
	}

	/**
	 * Each call builds a new Action and records it with createAction, so every call makes a new
	 * action.
	 */
	protected static Action get_action(DatabaseConnect databaseConnect,String Action_name,String USR_ID,String Info){
		Action action = null;
		if (action == null) {
			action = new Action(databaseConnect);
			action.createAction(Action_name,USR_ID,Info);
		}
		return action;
	}
	
	public QZMEMO_pln getqzmemo_pln(){
		if (qzmemo_pln==null) {
	   		qzmemo_pln = new QZMEMO_pln(mainFrame);
	   	}
		return qzmemo_pln;
	}
	
	/**
	 * Finds the first registered report whose window name matches Fenster_Report, ignoring case,
	 * and caches it. If none matches, null is returned and the search runs again on the next call.
	 */
	public JasperReportInfo getreportInfo(){
		if (Fenster_Report.length()==0) return null;
		if (reportInfo==null){
			Iterator<JasperReportInfo> reportInfoIterator =  JasperReportInfo.getReportsIterator();
			String ReportName = Fenster_Report;
			JasperReportInfo reportInfo_ = null;
			while (reportInfoIterator.hasNext()){
				reportInfo_ = reportInfoIterator.next();
				if (reportInfo_.getReportWindowName().equalsIgnoreCase(ReportName)){
					reportInfo = reportInfo_;
					break;
				}
			}
		}
		return reportInfo;
	}
	
	
	/**
	 * The report gets the same WHERE fragment as the table search, with an empty filter statement.
	 */
	public void doReport(){
		if (getreportInfo() != null) {
			String whereStmt = getwhereStmt();
			String filterStmt = "";
			mainFrame.mainFrame.getReportViewer().showReport(getreportInfo().getReportPath(), whereStmt, filterStmt);
		}
	}
	 
	protected String getwhereStmt(){
		return getwhere();
	}
}
