/*
 * Shows the detail rows of one QZ_objct in an editable, sortable table and keeps the detail
 * objects in step with the cells. finden loads the details once from the database with a query
 * built from the qz_objctDetails prototype, and showdaten turns them into table rows. Key and
 * mouse events on the table call checkForChange, which copies cell values back into each row's
 * detail object and tells mainFrame. mainFrame and qz_objctDetails must be set before any of this
 * runs. getobjctDetail_Center_pnl must be called before getTable, because the table is built from
 * Header_list.
 */
package VELDEVO;

import component.JTableMerkenSize;
import component.spalten_def;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class QZ_objctDetails_pln extends JPanel {


	private static final long serialVersionUID = 1L;
	/**
	 * Supplies the database connection and the access level, and receives change notifications;
	 * getDatenbank, finden and checkForChange dereference it without a null check.
	 */
	protected QZ_objctMain mainFrame = null;
	protected boolean Editable = true;
	/**
	 * View index of the row last synced into its detail object; -1 means no row yet.
	 */
	protected int sele_row = -1;
	protected JScrollPane scrollPaneDaten = null;
	protected JTableMerkenSize Table = null;
	/**
	 * Holds column indexes as strings, because setTableHeader looks up String.valueOf(column); an
	 * entry such as "2" locks that column.
	 */
	protected List<String>  NOT_EDIT_columnlist = new ArrayList<>();
	protected QZ_objct data_M = null;
	/**
	 * Prototype detail object: it supplies headers, table name and SQL pieces, and its runtime
	 * class is instantiated once per loaded row.
	 */
	protected  QZ_objctDetails qz_objctDetails = null;
	protected List<spalten_def> Header_list = null;
	protected String[] tableHeader = null;
	protected MyTableModel tableModel = null;
	protected JPanel objctDetail_Center_pnl = null;
	/**
	 * When true, finden closes the statement and result set after reading all rows.
	 */
	protected boolean StatementClose = true;

	public QZ_objctDetails_pln() {
		super();
	}


	// 1 = SQL Server, 2 = SQLite, 3 = other
	 protected int getDatenbank(){
 		// SQL Server is tested first, so a connection that reports both SQL Server and SQLite
 		// yields 1.
 		int Datenbank1 = 1;
 		if (mainFrame.getdatabaseConnect().IsSQLServer()) {
			Datenbank1 = 1;
		}else {
			if (mainFrame.getdatabaseConnect().IsSqlite()) {
 				Datenbank1 = 2;
 			}else{
 				Datenbank1 = 3;
 			}
 		}
 		return Datenbank1;
 	}
 	protected ResultSet executeQuery(String SQL){
 		return mainFrame.getdatabaseConnect().executeQuery(SQL);
 	}

 	/**
 	 * Header_list and tableHeader are read before getscrollPaneDaten, because that call creates
 	 * the table from Header_list; the panel and table are built only once, so later header changes
 	 * do not reach them.
 	 */
 	protected JPanel getobjctDetail_Center_pnl() {
		if (objctDetail_Center_pnl == null) {
			objctDetail_Center_pnl = new JPanel();
			int Datenbank = getDatenbank ();
			Header_list = qz_objctDetails.getHeader_list(Datenbank);
			tableHeader = qz_objctDetails.gettableHeader();
			objctDetail_Center_pnl.setLayout(new BorderLayout(0, 0));
			objctDetail_Center_pnl.add(getscrollPaneDaten(), BorderLayout.CENTER);
		}
		return objctDetail_Center_pnl;
	}

	protected JScrollPane getscrollPaneDaten() {
		if (scrollPaneDaten == null) {
			scrollPaneDaten = new JScrollPane();
			scrollPaneDaten.setViewportView(getTable());
		}
		return scrollPaneDaten;
	}

	public JTableMerkenSize getTable() {
		if (Table == null) {
			Table = new JTableMerkenSize(Header_list);
			Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			Table.getTableHeader().setReorderingAllowed(false);
			Table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			Table.setDragEnabled(false);
			Table.setAutoCreateRowSorter(true);
			Table.setShowGrid(true);
			// Every key and mouse event, including enter and exit, calls checkForChange, so edits
			// reach the detail objects without an explicit save step.
			Table.addKeyListener(new java.awt.event.KeyListener() {
				@Override
				public void keyPressed(KeyEvent arg0) {
					checkForChange();
					
				}
				@Override
				public void keyReleased(KeyEvent arg0) {
					checkForChange();
					
				}
				@Override
				public void keyTyped(KeyEvent e) {
					checkForChange();
					
				}});
			Table.addMouseListener(new java.awt.event.MouseListener() {
				@Override
				public void mouseClicked(MouseEvent arg0) {
					checkForChange();
					
				}
				@Override
				public void mouseEntered(MouseEvent arg0) {
					checkForChange();
					
				}
				@Override
				public void mouseExited(MouseEvent arg0) {
					checkForChange();
					
				}
				@Override
				public void mousePressed(MouseEvent arg0) {
					checkForChange();
					
				}
				@Override
				public void mouseReleased(MouseEvent arg0) {
					checkForChange();
					
				}}); 
		}
		return Table;
	}
	protected void setTableDaten() {
		// A fresh model is built on every call. With no data or no details, the table gets an
		// empty model carrying only headers and no listener.
		tableModel = new MyTableModel(tableHeader, 0);
		if (data_M == null  || data_M.getDetails() == null){
			getTable().setModel(tableModel);
		}else{
			List<QZ_objctDetails>  tableData_list = data_M.getDetails();
			for (int i = 0; i < tableData_list.size(); i++) {
				QZ_objctDetails data = tableData_list.get(i);
				SettableData(i, data);
			}
			getTable().setModel(tableModel);
			getTable().setTableDaten();
			// The listener is added after the rows are inserted, so the inserts themselves do not
			// call mainFrame.setButtonEnabled; later cell edits do.
			tableModel.addTableModelListener(new javax.swing.event.TableModelListener() {  
				@Override
				public void tableChanged(TableModelEvent e) { 
					 mainFrame.setButtonEnabled();
				}
			});
		}
		
	}
	/**
	 * Column 0 holds the detail object itself, which Set_value and delRow cast back. Columns 1 and
	 * up take value_list at the same index, so value_list must be no longer than tableHeader.
	 * Deleted details are skipped, so i can exceed the row count. Math.min clamps it: if detail 0
	 * is deleted, detail 1 goes in at row 0.
	 */
	protected void SettableData(int i, QZ_objctDetails data) {
		Object[] rowData = new Object[tableHeader.length];
		rowData[0] = data;
		if (!data.is_delete()) {
			List<String> value_list = data.getValue_list();
			for (int j = 1; j < value_list.size(); j++) {
				rowData[j] = value_list.get(j);
			}
			tableModel.insertRow(Math.min(i, tableModel.getRowCount()), rowData);
		}
	}
	protected class MyTableModel extends DefaultTableModel {
		private static final long serialVersionUID = 8651147340682115052L;
		public MyTableModel(String[] columnNames, int rowCount) {
			super(columnNames, rowCount);
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// Editability is delegated to setTableHeader, so subclasses can change it without
			// replacing the model.
			return setTableHeader(row, column);
		}
	}

	/**
	 * A cell is editable only if its column is not in NOT_EDIT_columnlist, its spalten_def allows
	 * editing, the panel is Editable, and the access level is above 0. Header_list is indexed by
	 * column, so it needs an entry for every header.
	 */
	protected boolean setTableHeader(int row, int column) {
		if (NOT_EDIT_columnlist.indexOf(String.valueOf(column)) >= 0) {
			return false;
		}
		spalten_def  sd = Header_list.get(column);
		if(sd.getEditable() && this.Editable  && mainFrame.getZUGRIFF_RICHT_obj() > 0){
			return true;
		}else{
			return false;
		}
	}

	
	/**
	 * The previously selected row is written back first, so leaving a row keeps its edits.
	 * Example: sele_row is 2 and the user clicks row 5; row 2 is written, sele_row becomes 5, and
	 * row 5 is written.
	 */
	protected void checkForChange() {
		if (data_M == null) {
			return;
		}
		Set_value(sele_row);
		int row = getTable().getSelectedRow();
		if (row != sele_row) {
			sele_row = row;
			Set_value(row);
		}
		mainFrame.checkForChange(false);
	}

	protected void Set_value(int row) {

		// Rejects -1 (no selection) and stale indexes left over after a row was removed.
		if (row < 0 || row >= getTable().getRowCount()) {
			return;
		}

		QZ_objctDetails  data = (QZ_objctDetails ) getTable().getValueAt(row, 0);
		// value_list is rebuilt from every column, including column 0 (the object's own text), so
		// index j again matches table column j. A null cell is stored as "".
		data.getValue_list().clear();
		String value;
		for (int i = 0; i < tableHeader.length; i++) {
			value = "";
			if (getTable().getValueAt(row, i) != null) {
				value = getTable().getValueAt(row, i).toString();
			}
			data.Add_value(value);
		}
	}
	
	public void setEditable(boolean e) {
		Editable = e;
	}

	public void setButtonEnabled() {
	;
	 }
	public void showdaten(QZ_objct data) {
		// A null data argument is accepted and leaves the table empty.
		data_M = data;
		setTableDaten();
	}
	 public boolean isDatenNull(){
		if(data_M == null){
			return true;
		}else{
			return false;
		}
	}
	public void new_Row() {
		;
	}
	public void delRow() {
		int row = getTable().getSelectedRow();
		if (row < 0 || row >= getTable().getRowCount()) {
			return;
		}
		// The selected index is a view index and sorting may reorder rows, so the row in the model
		// is found by equals rather than by that index.
		QZ_objctDetails  Details_data = (QZ_objctDetails ) getTable().getValueAt(row, 0);
		Details_data.setdelete(true);
		QZ_objctDetails  data1 = null;
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			data1 = (QZ_objctDetails) tableModel.getValueAt(i, 0);
			if (data1.equals(Details_data)) {
				tableModel.removeRow(i);
				break;
			}
		}
		// New details are dropped from data_M's list entirely, while existing ones stay in it
		// flagged as deleted.
		if (Details_data.is_new()) {
			data_M.getDetails().remove(Details_data);
		}
		getTable().setModel(tableModel);
		checkForChange();
	}
	protected String getWhere2(QZ_objct data){
		// Hook for extra SQL; the text is appended straight after the quoted ID comparison and
		// before the order-by text.
		return "";
	}
	public List<QZ_objctDetails> finden(QZ_objct data) {

		// Details load only when the list is null; an already loaded list is returned unchanged.
		if (data.getDetails() == null) {
			mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			String command = "select " + qz_objctDetails.getSelectSpalten_SQL() + " from "
					+ qz_objctDetails.getTable_name() + " where " + qz_objctDetails.getdrinkdata_objctID_Name() + " = '"
					+ String.valueOf(data.getdrinkdata_objctID_Value()).replace("'", "''") + "'  "+ getWhere2(data) + qz_objctDetails.getOrder_by();
			data.clearDetails();
			ResultSet rs = executeQuery(command);
			try {
				// Each row is snapshotted with copy_to_old before it is added. On SQLException the
				// trace is printed and the rows read so far stay in the list.
				while (rs.next()) {
					QZ_objctDetails new_Details = getQZ_objctDetails(rs);
					new_Details.copy_to_old();
					data.Add_value(new_Details);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// Errors while closing are ignored, and nothing is closed when StatementClose is
			// false.
			if (StatementClose && rs != null) {
				try {
					rs.getStatement().close();
					rs.close();
				} catch (SQLException e) {
				}
				rs = null;
			}
			mainFrame.setCursor(Cursor.getDefaultCursor());
		}
		return data.getDetails();
	}
	
	/**
	 * Creates the detail through its class name, so that class needs an accessible no-argument
	 * constructor; on a reflection failure this returns null. The first Header_list.size() columns
	 * are read by position into value_list, so column 1 of the result lands at index 0.
	 */
	protected QZ_objctDetails getQZ_objctDetails(ResultSet rs) throws SQLException{
        QZ_objctDetails new_Details = null; 
		try {
			new_Details = (QZ_objctDetails) Class.forName(qz_objctDetails.getClass().getName()).newInstance();
			new_Details.setdrinkdata_objctID_Value(rs.getString(qz_objctDetails.getdrinkdata_objctID_Name()));
			 for (int i=0; i < Header_list.size();i++){
	    		 new_Details.Add_value(rs.getString(i+1));
	    	 }
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return new_Details;
	}
}
