/*
 * A Swing panel that shows HS_objct rows in a sortable table, flags the rows the user edited, and
 * writes them back with SQL built from each row's table name, id column and column definitions.
 * Lazy getters build the view: getpnl_Obj_main places a search bar above a scroll pane holding the
 * table, and the bar's button calls finden, which has an empty body in this class. setTableDaten
 * loads tableData_list into a fresh model, and key and mouse events on the table run
 * checkForChange, which compares cell text with each row object's stored value list and sets its
 * changed flag. saveDaten, delDaten and doCancel then act on flagged or selected rows. When they
 * get an action name, they stamp action ids into ENABLE, DISABLE and LAST_CERT columns, and a
 * delete becomes a DISABLE update instead of removing the row.
 */
package CALRIRO;

import Datenbank.Action;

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
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import universal.ReportViewer;
import universal.public_objct_text;

public class HS_pln  extends JPanel{

	private static final long serialVersionUID = 1L;
	/**
	 * Index of the row checkForChange last treated as current; -1 means none, so the first
	 * selection always counts as a row change.
	 */
	protected int select_row = -1;
	/**
	 * Only when true does showDetailDaten pass the selection on to the frame and the memo panel.
	 */
	protected boolean isMain = true;
	/**
	 * Gates whether scrollbar and header drags are forwarded to myFrame.
	 */
	protected boolean isDragger = true;
	protected boolean searchable = true;
	protected HSFrame myFrame = null;
	/**
	 * Replaced by every setTableDaten call; getChanged and deltableModel_obj read rows from it, so
	 * deltableModel_obj needs a prior load.
	 */
	protected MyTableModel tableModel = null;
	/**
	 * Source rows for setTableDaten; deltableModel_obj also removes deleted objects from it, which
	 * keeps isDatenNull consistent with the table.
	 */
	protected List<HS_objct> tableData_list = new ArrayList<HS_objct>();
	protected String [] tableHeader = null;

	/**
	 * Panel-wide switch: a cell is editable only when this and its column's spalten_def editable
	 * flag are both true.
	 */
	protected boolean Editable = false;
	protected List<spalten_def> Header_list = null;
	/**
	 * drinkdata_objID and Ref_SEQ are set by the showdaten overloads just before finden runs.
	 */
	protected String drinkdata_objID = "";
	protected String Ref_SEQ = "";
	protected JScrollPane scrollPaneDaten = null;
	protected JTableMerkenSize Table = null;
	/**
	 * Applied only when the table is first created; with SINGLE_SELECTION, checkForChange also
	 * reselects the current row.
	 */
	protected int SelectionMode = ListSelectionModel.SINGLE_SELECTION;
	protected JPanel pnl_Obj_main = null;
	/**
	 * A value of 2 selects the pnl_top_search bar; any other value selects pnl_top_search4.
	 */
	protected int pnl_top_zahl = 4;
	protected pnl_top_search pnl_top1 = null;
	protected pnl_top_search4 pnl_top4 = null;
	protected HSMEMO_pln hsmemo_pln = null;
	/**
	 * Report window name matched case-insensitively by getreportInfo; empty means this panel has
	 * no report.
	 */
	protected String Fenster_Report = "";
	private JasperReportInfo reportInfo = null;

	/**
	 * Built once, so searchable, pnl_top_zahl and Header_list must be set before the first call;
	 * later changes to them are ignored.
	 */
	protected JPanel getpnl_Obj_main(){
		if (pnl_Obj_main == null){
			pnl_Obj_main = new JPanel();
			pnl_Obj_main.setLayout(new BorderLayout(0, 0));
			if (searchable){
				if (pnl_top_zahl == 2){
					pnl_Obj_main.add(getPnl_top1(), BorderLayout.NORTH);
				}else{
					pnl_Obj_main.add(getPnl_top4(), BorderLayout.NORTH);
				}
			}
			pnl_Obj_main.add(getscrollPaneDaten(), BorderLayout.CENTER);
		}
		return pnl_Obj_main;
	}
	public pnl_top_search getPnl_top1(){
		if (pnl_top1 == null){
			pnl_top1 = new pnl_top_search(Header_list);
			pnl_top1.getbtnFinden().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					finden();
				}
			});
		}
		return pnl_top1;
	}
	public pnl_top_search4 getPnl_top4(){
		if (pnl_top4 == null){
			pnl_top4 = new pnl_top_search4(Header_list);
			pnl_top4.getbtnFinden().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					finden();
				}
			});
		}
		return pnl_top4;
	}
	/**
	 * Horizontal scrollbar drags go to myFrame.ScrollPane_dragger, so myFrame must be set before
	 * the user can drag.
	 */
	public JScrollPane getscrollPaneDaten() {
		if (scrollPaneDaten == null) {
			scrollPaneDaten = new JScrollPane();
			scrollPaneDaten.setViewportView(getTable());
			scrollPaneDaten.getHorizontalScrollBar().addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseDragged(MouseEvent e) {
					if (isDragger){
						myFrame.ScrollPane_dragger(scrollPaneDaten);
					}
				}
			});
		}
		return scrollPaneDaten;
	}
	
	/**
	 * Created once from Header_list. Column reordering is off, so column indexes stay aligned with
	 * Header_list, which setTableHeader and checkForChange rely on.
	 */
	public JTableMerkenSize getTable() {
		if (Table == null) {
			Table = new JTableMerkenSize(Header_list);
			Table.setSelectionMode(SelectionMode);
			Table.getTableHeader().setReorderingAllowed(false);
			Table.setDragEnabled(false);
			Table.setAutoCreateRowSorter(true);
			// Press, release and typed each rerun checkForChange, so one keystroke triggers it
			// three times; this is harmless because the check only recomputes flags.
			Table.addKeyListener(new KeyListener() {
				public void keyPressed(KeyEvent arg0) {
					checkForChange(false);
				}
				public void keyReleased(KeyEvent arg0) {
					checkForChange(false);				
				}
				public void keyTyped(KeyEvent arg0) {
					checkForChange(false);
				}
			});
			Table.addMouseListener(new MouseListener() {
				public void mouseClicked(MouseEvent arg0) {
					// Only a click passes true, which forces the details to refresh even when the
					// selected row stays the same.
					checkForChange(true);
				}
				public void mouseEntered(MouseEvent arg0) {
				}
				public void mouseExited(MouseEvent arg0) {
					checkForChange(false);
				}
				public void mousePressed(MouseEvent arg0) {
				}
				public void mouseReleased(MouseEvent arg0) {					
					checkForChange(false);
				}				
			});
			Table.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseDragged(MouseEvent e) {
					if (isDragger){
						myFrame.head_dragger(Table);
					}
				}
			});
		}
		return Table;
	}
	/**
	 * Editability is delegated to setTableHeader, so the row index plays no part and only the
	 * column decides.
	 */
	protected class MyTableModel extends DefaultTableModel{

		private static final long serialVersionUID = 8651147340682115052L;
		public MyTableModel(String []columnNames,int rowCount){
			super(columnNames,rowCount);
		}
		@Override
		public boolean isCellEditable(int row, int column) {
			return setTableHeader(row,column);
		}
	}
	private boolean  setTableHeader(int row, int column){
		// The model column index is used directly as a Header_list index, so model columns must
		// match Header_list one to one.
		spalten_def sd = Header_list.get(column);
		if (sd.getEditable() && Editable){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * The listener is added after the fill loop, so the initial setValueAt calls do not trigger
	 * setButtonEnabled; later edits do.
	 */
	protected void setTableDaten(JTableMerkenSize Table_o){
		tableModel = new MyTableModel(tableHeader,tableData_list.size());
		Table_o.setModel(tableModel);
		for (int i = 0; i < tableData_list.size(); i++) {
			HS_objct data = tableData_list.get(i);
			SettableData(i,data,Table_o);
		}
		Table_o.setTableDaten();
		tableModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				setButtonEnabled();
			}
		});
	}
	/**
	 * Column 0 holds the HS_objct itself. Columns 1 onward take value_list entries from index 1,
	 * so entry 0 is never shown; for example, a list of size 4 fills columns 1 to 3.
	 */
	protected void SettableData(int i, HS_objct data,JTableMerkenSize Table_o) {
		Table_o.setValueAt(data, i, 0);
		List<String> value_list = data.getValue_list();
		for (int j = 1; j < value_list.size(); j++) {
			Table_o.setValueAt(value_list.get(j), i, j);
		}
	}
	/**
	 * Each changed row goes to save if it already exists, or to insert if it is new, with no
	 * action, so the ENABLE and DISABLE columns are left untouched.
	 */
	protected void saveDaten(JTableMerkenSize Table_o) {
		if (Table_o != null && Table_o.getRowCount()>0){
			myFrame.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			if (Table_o != null && Table_o.getRowCount()>0){
				for (int i = 0; i < Table_o.getRowCount(); i++) {
					HS_objct data = (HS_objct) Table_o.getValueAt(i, 0);
					if (data.isChanged()) {
						if (!data.isnew()){
							save(i,null,Table_o);
						}else{
							insert(i,null,Table_o);
						}
					}
				}
			}
			myFrame.setCursor(Cursor.getDefaultCursor());
		}
	}
	/**
	 * At most one MODIFY and one NEW action are created per call, each on first need, and shared
	 * by every row. For example, name "X" with two changed old rows and one new row creates
	 * "X-MODIFY" once and "X-NEW" once. Only the MODIFY action is returned, and it is null when no
	 * existing row changed.
	 */
	protected Action saveDaten(JTableMerkenSize Table_o,String Action_name) {
		Action action_change = null;
		if (Table_o != null && Table_o.getRowCount()>0){
			myFrame.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			if (Table_o != null && Table_o.getRowCount()>0){
				Action action_new = null;
				for (int i = 0; i < Table_o.getRowCount(); i++) {
					HS_objct data = (HS_objct) Table_o.getValueAt(i, 0);
					if (data.isChanged()) {
						if (!data.isnew()){
							if (action_change == null){
								action_change = getAdr_action(Action_name+"-MODIFY",myFrame,"");
							}
							save(i,action_change,Table_o);
						}else{
							if (action_new == null){
								action_new = getAdr_action(Action_name+"-NEW",myFrame,"");
							}
							insert(i,action_new,Table_o);
						}
					}
				}
			}
			myFrame.setCursor(Cursor.getDefaultCursor());
		}
		return action_change;
	}
	protected void insert(int row, Action action,JTableMerkenSize Table_o) {
		if (row < 0) {
			return;
		}
		HS_objct data = (HS_objct) Table_o.getValueAt(row, 0);
		String command = "";
		// Without an action, only the id column is inserted; save then writes the editable
		// columns.
		if (action == null){
			command = " INSERT INTO "
					+ data.getTable_name_o()
					+ " ("+data.getdrinkdata_objctID_Name()+" ) "
					+ " values ('"+ data.getdrinkdata_objctID_Value()+"' ) ";
		}else{
			command = " INSERT INTO "
					+ data.getTable_name_o()
					+ " ("+data.getdrinkdata_objctID_Name()+",ENABLE,ACTION,LAST_CERT) "
					+ " values ('"+ data.getdrinkdata_objctID_Value()+"','"+action.getId()+"','"+action.getId()+"','"+action.getId()+"') ";
		}
		boolean inserted = true;
		// With an action, an existing row for this id is revived by clearing DISABLE and stamping
		// ENABLE and LAST_CERT; a fresh insert happens only when the count is 0.
		if (action != null){
			if (myFrame.getdatabaseConnect().GetQueryCount("select count(1)  from  "+data.getTable_name_o()+" where "+data.getdrinkdata_objctID_Name()+" = '"+ data.getdrinkdata_objctID_Value()+"' ")>0){
				myFrame.getdatabaseConnect().execute("update "+data.getTable_name_o() +" set DISABLE = null,ENABLE ='"+action.getId()+"',LAST_CERT ='"+action.getId()+"' "+
						" where "+data.getdrinkdata_objctID_Name()+" = '"+ data.getdrinkdata_objctID_Value()+"' ");
			}else{
				inserted = myFrame.getdatabaseConnect().execute(command);
			}
		}else{
			inserted = myFrame.getdatabaseConnect().execute(command);	
		}
		// On failure the row stays new and changed, so a later save tries the insert again.
		if (!inserted){
			JOptionPane.showMessageDialog(null,
					"第"+ row + "行保存出错\n"+getObject_Info(Table_o, row));
			return;
		}

		// Once the key row exists, the row counts as not new and save writes its editable columns
		// under the same action.
		data.setNew(false);
		save(row, action, Table_o);
	}
	protected void save(int row, Action action,JTableMerkenSize Table_o) {
		if (row < 0) {
			return;
		}
		HS_objct data = (HS_objct) Table_o.getValueAt(row, 0);
		// This uses the row object's own column list, which shadows the panel field.
		List<spalten_def> Header_list = data.getHeader_list_o();
		String command = "";
		String value = null;
		// A backup of the stored values, restored if the update fails.
		List<String> value_list = new ArrayList<String>();
		for (int i = 0; i < data.getValue_list().size(); i++) {
			value_list.add(data.getValue_list().get(i));
		}
		// value_list is rebuilt from the current text of every column, and that becomes the new
		// baseline for checkForChange. Entry 0 becomes column 0's object as text.
		data.getValue_list().clear();
		for (int i = 0; i < Header_list.size(); i++) {
			if (Header_list.get(i).getEditable()) {
				value = spalten_def.getValueString(Table_o.getValueAt(row, i),Header_list.get(i));
				if (command.length() > 0) {
					command += ", ";
				}
				// For editable columns NAME and PRICE this builds "NAME = v1 , PRICE = v2 ", with
				// each value formatted by spalten_def.getValueString.
				command += Header_list.get(i).getSpalteName() + " = " + value
						+ " ";
			}
			data.Add_value(Objects.toString(Table_o.getValueAt(row, i), ""));
		}
		String S_Where = "  where  "+data.getdrinkdata_objctID_Name()+" = '"+ data.getdrinkdata_objctID_Value()+"'";
		if (action == null){
			command = "update " + data.getTable_name_o() + " set  " + command + S_Where;
		}else{
			// The live record is first stamped with DISABLE set to this action id, but only where
			// DISABLE is null; the main update then clears DISABLE and sets ENABLE and LAST_CERT.
			String update_DISABLE = "update " + data.getTable_name_o() + " set  DISABLE = " + action.getId() + " " +S_Where+"  and DISABLE is null ";
			myFrame.getdatabaseConnect().execute(update_DISABLE);
			command = " update " + data.getTable_name_o() + " set    " + command + ", DISABLE = null,   " +
					" ENABLE =  " + action.getId() +"  , "+
					" LAST_CERT =  " + action.getId() +"  ";
			// DESCRIPTION is written only when the row carries a new description; its quotes are
			// doubled.
			if (data.getDESCRIPTION_NEW() != null){
				command += ",DESCRIPTION = '"+data.getDESCRIPTION_NEW().replace("'", "''")+"'";
			}
			command += S_Where;
		}
		// On failure the old value list is restored and the DISABLE stamp from this action is
		// cleared. The changed flag stays set, so a later save retries.
		if (!myFrame.getdatabaseConnect().execute(command)) {
			System.out.println(command);
			data.getValue_list().clear();
			for (int i = 0; i < value_list.size(); i++) {
				data.Add_value(value_list.get(i));
			}
			if (action != null){
				myFrame.getdatabaseConnect().execute("update " + data.getTable_name_o() + " set  DISABLE = null " + S_Where + "  and DISABLE = " + action.getId());
			}
			JOptionPane.showMessageDialog(null,
					"第"+ row + "行保存出错\n"+getObject_Info(Table_o, row));
			return;
		}
		// The row object is put back into column 0, so the table shows its refreshed state.
		Table_o.setValueAt(data, row, 0);
		if (data.getDESCRIPTION_NEW() != null){
			data.setDESCRIPTION_OLD(data.getDESCRIPTION_NEW());
		}
		data.setChanged(false);
	}
	/**
	 * Acts only on the selected row, and only after a Yes in the confirmation dialog.
	 */
	protected void delDaten(JTableMerkenSize Table_o,String Action_name) {
		myFrame.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		int row = Table_o.getSelectedRow();
		if (row >= 0 && row < Table_o.getRowCount()) {
			int answer = JOptionPane.showConfirmDialog(null,
					"确定要删除这条记录吗?\n"+getObject_Info(Table_o),
					"安全提醒", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (answer == JOptionPane.YES_OPTION) {
				delRow(row,Table_o,Action_name);
			}
		}
		myFrame.setCursor(Cursor.getDefaultCursor());
	}
	protected String getObject_Info(JTableMerkenSize Table_o){
		return getObject_Info(Table_o, Table_o.getSelectedRow());
	}
	/**
	 * Builds text from the first up to three columns as "header=value" lines; row must be a valid
	 * row index.
	 */
	private String getObject_Info(JTableMerkenSize Table_o, int row){
		String Object_Info = Header_list.get(0)+"="+Table_o.getValueAt(row, 0);
		if (Header_list.size() >1){
			Object_Info += "\n"+Header_list.get(1)+"="+Table_o.getValueAt(row, 1);
		}
		if (Header_list.size() >2){
			Object_Info += "\n"+Header_list.get(2)+"="+Table_o.getValueAt(row, 2);
		}
		return Object_Info;
	}
	/**
	 * A row never saved is only removed from the table. Otherwise it is soft-deleted: a DEL action
	 * whose info is "idName = idValue" is recorded and its id is written to DISABLE.
	 */
	public boolean delRow(int row,JTableMerkenSize Table_o,String Action_name) {
		if (row < 0) {
			return false;
		}
		HS_objct data = (HS_objct) Table_o.getValueAt(row, 0);
		boolean geloescht = false;
		if (data.isnew()) {
			geloescht = true;
		} else {
			Action action = getAdr_action(Action_name+"-DEL",myFrame,data.getdrinkdata_objctID_Name()+" = "+data.getdrinkdata_objctID_Value());
			String command = "update " + data.getTable_name_o()
					+ " set DISABLE = "+action.getId()+" where "+data.getdrinkdata_objctID_Name()+" = '"+ data.getdrinkdata_objctID_Value()+"'";
			geloescht = myFrame.getdatabaseConnect().execute(command);

		}
		// The row leaves the view only if the database step succeeded.
		if (geloescht) {
			deltableModel_obj(data,Table_o);
		}
		return geloescht;
	}
	
	/**
	 * Removes the first model row whose object equals data, then drops the object from
	 * tableData_list.
	 */
	protected  void deltableModel_obj(HS_objct data,JTableMerkenSize Table_o){
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			HS_objct data1 = (HS_objct) tableModel.getValueAt(i, 0);
			if (data1.equals(data)) {
				tableModel.removeRow(i);
				break;
			}
		}
		Table_o.setModel(tableModel);
		tableData_list.remove(data);
	}
	/**
	 * 直接删除数据库记录
	 * @param Table_o
	 */
	protected void delDaten(JTableMerkenSize Table_o) {
		myFrame.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		int row = Table_o.getSelectedRow();
		if (row >= 0 && row < Table_o.getRowCount()) {
			int answer = JOptionPane.showConfirmDialog(null,
					"确定要删除这条记录吗?\n"+getObject_Info(Table_o),
					"安全提醒", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (answer == JOptionPane.YES_OPTION) {
				delRow(row,Table_o);
			}
		}
		myFrame.setCursor(Cursor.getDefaultCursor());
	}
	/**
	 * 直接删除数据库记录
	 * @param row
	 * @param Table_o
	 * @return
	 */
	protected boolean delRow(int row,JTableMerkenSize Table_o ) {
		// Unlike the action variant, this one physically deletes the record.
		if (row < 0) {
			return false;
		}
		HS_objct data = (HS_objct) Table_o.getValueAt(row, 0);
		boolean geloescht = false;
		if (data.isnew()) {
			geloescht = true;
		} else {
			String command = "delete from " + data.getTable_name_o() + " where "+data.getdrinkdata_objctID_Name()+" = '"+ data.getdrinkdata_objctID_Value()+"'";
			geloescht = myFrame.getdatabaseConnect().execute(command);

		}
		if (geloescht) {
			deltableModel_obj(data,Table_o);
		}
		return geloescht;
	}
	/**
	 * 撤消修改
	 * @param Table_o
	 */
	protected void doCancel(JTableMerkenSize Table_o) {
		
		// Each flagged row is rewritten from its stored value list. The description reverts only
		// when a new description exists.
		for (int i = 0; i < Table_o.getRowCount(); i++) {
			HS_objct data = (HS_objct) Table_o.getValueAt(i, 0);
			if (data.isChanged()) {
				data.setChanged(false);
				if (data.getDESCRIPTION_NEW() != null){
					data.setDESCRIPTION_NEW(data.getDESCRIPTION_OLD());
				}
				SettableData(i,data,Table_o);
			}
		}
	}
	/**
	 * 判断是否改变
	 */
	protected void checkForChange(boolean mouseClicked) {
		// The previously current row is checked first, so edits made in it are flagged before the
		// selection moves on. For example, with select_row 2 and a click on row 5: row 2 is
		// checked, row 5's details are shown, row 5 is checked, and select_row becomes 5.
		JTableMerkenSize Table_o = getTable();
		checkForChange(select_row,Table_o);
		int row = Table_o.getSelectedRow();
		HS_objct data = null;
		if (row >= 0) {
			data = (HS_objct) Table_o.getValueAt(row, 0);
		}
		if (row != select_row){
			showDetailDaten(data);
			checkForChange(row,Table_o);
			select_row = row;
		}else{
			if (mouseClicked){
				showDetailDaten(data);
			}
		}
		if (row >= 0 && row < Table_o.getRowCount()) {
			if(SelectionMode == ListSelectionModel.SINGLE_SELECTION){
				Table_o.setRowSelectionInterval(row, row);
			}
		}
		
		setButtonEnabled();
	}
	protected void showDetailDaten(HS_objct Sel_obj) {
		// "-1" is passed to the frame when no row is selected.
		String M_ID = "-1";
		if (Sel_obj != null) {
			M_ID = Sel_obj.getdrinkdata_objctID_Value();
		}
		if (isMain){
			myFrame.showDetailDaten(M_ID);
			if (Sel_obj != null && Sel_obj.getDESCRIPTION_NEW() != null){
				gethsmemo_pln().showdaten(Sel_obj);
			}
		}
	}
	/**
	 * 判断当前行是否改变
	 * 
	 * @param row
	 */
	protected void checkForChange(int row,JTableMerkenSize Table_o) {
		// Guards against a stale select_row after rows were removed.
		if (row < 0) {
			return;
		}
		if (row >= Table_o.getRowCount()) {
			return;
		}
		if (Table_o.getRowCount() != Table_o.getRowCount()) {
			return;
		}
		HS_objct sel_obj = (HS_objct) Table_o.getValueAt(row, 0);
		boolean changed = false;
		List<String> value_list = sel_obj.getValue_list();
		spalten_def sd = null;
		// Compares editable columns 1 up to value_list size minus 1. An empty cell equals a null
		// or empty stored value; otherwise the text must match exactly, so "10" against "10.0"
		// counts as changed.
		for (int i = 1; i < value_list.size(); i++) {
			sd = Header_list.get(i);
			if (sd.getEditable()) {
				String value = value_list.get(i);
				if (Table_o.getValueAt(row, i) == null
						|| Table_o.getValueAt(row, i).toString().length() == 0) {
					if (value == null || value.length() == 0) {
						changed = false;
					} else {
						changed = true;
						break;
					}
				} else {
					if (!Table_o.getValueAt(row, i).toString().equals(value)) {
						changed = true;
						break;
					}
				}
			}
		}
		// The flag is overwritten each time, so typing a cell back to its stored value clears it.
		sel_obj.setChanged(changed);
	}
	/**
	 * Returns true if any row in the model is flagged, and false when there is no model or no
	 * rows.
	 */
	public boolean getChanged() {
		boolean changed = false;
		if (tableModel == null || tableModel.getRowCount() <= 0) {
			return changed;
		}
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			if (((HS_objct) tableModel.getValueAt(i, 0)).isChanged()){
				changed = true;
				break;
			}
		}
		return changed;
	}

	protected void finden() {}
	public void showdaten() {
		finden();	
	}
	/**
	 * Each overload sets the filter fields and then runs finden through showdaten().
	 */
	public void showdaten(String drinkdata_objID) {
		this.drinkdata_objID = drinkdata_objID;
		this.Ref_SEQ = "";
		showdaten();
	}
    public void showdatenRef(String SEQ) {
    	this.drinkdata_objID = "";
        this.Ref_SEQ = SEQ;
        showdaten();
    }
    public void showdaten(String drinkdata_objID,String SEQ){
		this.drinkdata_objID = drinkdata_objID;
        this.Ref_SEQ = SEQ;
		showdaten();
	}
	public boolean isDatenNull(){
		if (tableData_list.size() == 0){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 设置按钮
	 */
	public void setButtonEnabled(){
		myFrame.setButtonEnabled();
	}
	/**
	 * Creates and records a new Action for the logged-in user's sysid on every call.
	 */
	protected static Action getAdr_action(String Action_name, HSFrame myFrame,String Info) {
		Action action = null;
		if (action == null){
			action = new Action(myFrame.getdatabaseConnect());
			action.createAction(Action_name,myFrame.getLoggedInUser().getSysid(),Info);			
		}
		return action;
	}
	public HSMEMO_pln gethsmemo_pln(){
		if (hsmemo_pln == null){
			hsmemo_pln = new HSMEMO_pln(myFrame);
		}
		return hsmemo_pln;
	}
	/**
	 * Prompts for a new id. Cancel or empty input returns "", and longer input is cut to maxlen,
	 * so maxlen 5 turns "ABCDEFG" into "ABCDE".
	 */
	protected String getEindeutig_ID(spalten_def sp,int maxlen,String TableName,boolean mit_action,String and_s){
		String header_Name = sp.gettableHeader(); 
		String new_id = JOptionPane.showInputDialog(null,
				public_objct_text.getNewIDInputTXT(header_Name), header_Name+"?",
				JOptionPane.QUESTION_MESSAGE);
		if (new_id == null || new_id.length() == 0){
			return "";
		}
		if (new_id.length() > maxlen){
			new_id = new_id.substring(0, maxlen);
		}
		// Quotes are doubled for the count query; and_s is appended verbatim after the id
		// condition.
		String count_SQL = "select count(*) from "+TableName+" where "+sp.getSpalteName()+" = '"+new_id.replace("'", "''")+"' "+and_s;
		// With mit_action, only records whose DISABLE is null count, so an id held only by
		// soft-deleted rows is accepted.
		if (mit_action){
			count_SQL += " and DISABLE is null ";
		}

		int Count = myFrame.getdatabaseConnect().GetQueryCount(count_SQL);
		if (Count  >  0){
			JOptionPane
			.showMessageDialog(null,
					public_objct_text.geteindeutigTXT(header_Name));
			return "";
		}
		return new_id;
	}
	public JasperReportInfo getreportInfo(){
		if (Fenster_Report.length() == 0){
			return null;
		}
		// The first match is cached; a miss leaves null, so the search runs again on the next
		// call.
		if (reportInfo == null){
			Iterator<JasperReportInfo> reportInfoIterator = JasperReportInfo.getReportsIterator();
			String  ReportName = Fenster_Report;
			JasperReportInfo reportInfo_ = null;
			while (reportInfoIterator.hasNext()) {
				reportInfo_ = reportInfoIterator.next();
				if (reportInfo_.getReportWindowName().equalsIgnoreCase(ReportName)) {
					reportInfo = reportInfo_;
					break;
				}
			}			
		}
		return reportInfo;
	}
	public void doReport(){
		// In this class getReportViewer returns null, so doReport shows nothing here.
		if (getreportInfo()!= null){
			String where_stmt = getwhereStmt();
			String filterStmt = "";
			if (getReportViewer()!= null){
				getReportViewer().showReport(getreportInfo().getReportPath(),where_stmt,filterStmt);
			}
		}
	}
	protected ReportViewer getReportViewer(){
		return null;
	}
	protected String getwhereStmt(){
		return "";
	}
}
