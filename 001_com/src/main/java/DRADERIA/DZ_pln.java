/*
 * A Swing panel that lists DZ_objct records in a JTableMerkenSize, with an optional search bar
 * above it, and writes edits back through the frame's database connection. Column 0 of each row
 * holds the DZ_objct itself, and its value list is the last loaded or saved snapshot.
 * checkForChange compares that snapshot with the visible cells to set the record's changed flag.
 * saveDaten sends each changed row to save or insert, and delDaten removes the selected row either
 * by marking it disabled under a logged action or by a hard delete. Selection changes in the table
 * make the owning DZFrame show details and refresh its buttons; finden has an empty body here, so
 * showdaten loads nothing unless finden is overridden.
 */
package DRADERIA;

import XmlRpc.JDBC.Client_Action;

import component.JTableMerkenSize;
import component.pnl_top_search;
import component.pnl_top_search4;
import component.spalten_def;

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
import java.util.List;
import java.util.Objects;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class DZ_pln extends JPanel{


	private static final long serialVersionUID = 1L;

	/**
	 * Row index last handled by checkForChange(boolean); -1 means nothing selected yet, and
	 * comparing it with the current selection is how a row change is detected.
	 */
	private int     select_row=-1; // edytatą zeile

	protected boolean isMain=true;                          // ist main table  (tabela glowna)
	protected boolean isDragger=true;                       // init JTable zum drager
	protected boolean searchable=true;                      // init Suche 
	/**
	 * Must be set before any listener fires, because the drag, selection, save and delete paths
	 * call it directly.
	 */
	protected DZFrame       myFrame=null;               // main 

	protected MyTableModel tableModel=null;

	/**
	 * Source rows for setTableDaten, one table row per entry; deltableModel_obj removes the entry
	 * of a deleted row.
	 */
	protected List<DZ_objct> tableData_list=new ArrayList<DZ_objct>();		
	protected String[] tableHeader=null;               // JTable Heade 
	protected boolean Editable=false;                  // nicht Editable JTable 
	
	/**
	 * Column definitions indexed like the table columns; setTableHeader, checkForChange and
	 * getObject_Info look them up by column index, so there must be one entry per column.
	 */
	protected List<spalten_def> Header_list=null;
	
	/**
	 * drinkdata_objID and Ref_SEQ are the filter keys that the showdaten overloads set before
	 * calling finden.
	 */
	protected String drinkdata_objID="";
	protected String Ref_SEQ="";

	protected JScrollPane  scrollPaneDaten=null;   //Scroll 
	protected JTableMerkenSize  Table=null;     //getskaltet JTable 
	protected int SelectionMode=ListSelectionModel.SINGLE_SELECTION;
	
	protected javax.swing.JPanel  pnl_Obj_main=null;
	
	/**
	 * 2 selects pnl_top_search; any other value selects pnl_top_search4.
	 */
	protected int pnl_top_zahl=4;
	protected pnl_top_search pnl_top1=null;
	protected pnl_top_search4 pnl_top4=null;
	
	/**
	 * Built once: the search bar goes NORTH only when searchable is true, and the scroll pane goes
	 * CENTER, so searchable and pnl_top_zahl must be set before the first call.
	 */
	protected javax.swing.JPanel getpnl_Obj_main() {
		
		if (pnl_Obj_main == null) {
			pnl_Obj_main = new javax.swing.JPanel();
			pnl_Obj_main.setLayout(new BorderLayout());
			
			if (searchable) {
				if (pnl_top_zahl==2) {
					pnl_Obj_main.add(getPnl_top1(), BorderLayout.NORTH);
				}else {
					pnl_Obj_main.add(getPnl_top4(), BorderLayout.NORTH);
				}
				
			}	
			pnl_Obj_main.add(getscrollPaneDaten(), BorderLayout.CENTER);
			
		}
		return pnl_Obj_main;
	}
	
	/**
	 * Both search bars are built from Header_list and wire their find button to finden, so
	 * Header_list must be set first.
	 */
	public pnl_top_search getPnl_top1() {

		if (pnl_top1 == null) {
			pnl_top1 = new pnl_top_search(Header_list);
			pnl_top1.getbtnFinden().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					finden();
				}});
		}
		return pnl_top1;
	}
	public pnl_top_search4 getPnl_top4() {

		if (pnl_top4 == null) {
			pnl_top4 = new pnl_top_search4(Header_list);
			pnl_top4.getbtnFinden().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					finden();
				}});
		}
		return pnl_top4;
	}
	//gibt getskaltet JTable 
	
	public JScrollPane getscrollPaneDaten() {

		// Dragging the horizontal scrollbar reports this scroll pane to the frame only while
		// isDragger is true.
		if (scrollPaneDaten == null) {
			scrollPaneDaten = new JScrollPane();
			scrollPaneDaten.setViewportView(getTable());
			scrollPaneDaten.getHorizontalScrollBar().addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseDragged(MouseEvent e) {
					if (isDragger) myFrame.ScrollPane_dragger(scrollPaneDaten);
				}
			});
		}
		return scrollPaneDaten;
	}
	
	public JTableMerkenSize getTable() {

		// Column reordering is off so view column indexes stay aligned with Header_list;
		// AutoRowSorter is read only here, on first build.
		if (Table == null) {
			Table = new JTableMerkenSize(Header_list);
			Table.setSelectionMode(SelectionMode);
			Table.getTableHeader().setReorderingAllowed(false);
			Table.setDragEnabled(false);
			
			if (AutoRowSorter)Table.setAutoCreateRowSorter(true);
			
			// Every key event and every mouse click, exit and release reruns checkForChange; only
			// a click passes true, which reshows the details even when the selected row is
			// unchanged.
			Table.addKeyListener(new KeyListener() {
				@Override
				public void keyPressed(KeyEvent arg0) {
				   checkForChange(false);
				}
				@Override
				public void keyReleased(KeyEvent arg0) {
				   checkForChange(false);
				}
				@Override
				public void keyTyped(KeyEvent e) {
					checkForChange(false);
				}
			});
			Table.addMouseListener(new MouseListener() {
				@Override
				public void mouseClicked(MouseEvent arg0) {
					checkForChange(true);
				}
				@Override
				public void mouseEntered(MouseEvent arg0) {
				}
				@Override
				public void mouseExited(MouseEvent arg0) {
					checkForChange(false);
				}
				@Override
				public void mousePressed(MouseEvent arg0) {
				}
				@Override
				public void mouseReleased(MouseEvent arg0) {
					checkForChange(false);
				}
			});
			// Header drags are reported to the frame only while isDragger is true.
			Table.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseDragged(MouseEvent e) {
					if (isDragger) myFrame.head_dragger(Table);
				}
			});
		
		}
		return Table;
	}
	
	/**
	 * Editability is decided per column by setTableHeader; the row index plays no part.
	 */
	protected class MyTableModel extends DefaultTableModel  
    {  
 	   
		private static final long serialVersionUID = 8651147340682115052L;
		public MyTableModel(String[] columnNames, int rowCount)
        {
            super(columnNames, rowCount);
        }
        public boolean isCellEditable(int row, int column)
        {
 	       return setTableHeader(row, column);
        }  
	}
    
    /**
     * A cell is editable only if its column's spalten_def allows it and Editable is true, so
     * Editable=false makes the whole table read-only.
     */
    private boolean setTableHeader(int row, int column) {
    	spalten_def sd=Header_list.get(column);
 	   if (sd.getEditable()&& Editable) return true;
 	   return false;
    }
    
	/**
	 * Replaces the model with one sized to tableData_list and fills it before calling
	 * Table_o.setTableDaten. The listener is added after filling, so the initial setValueAt calls
	 * do not trigger setButtonEnabled, but later edits do.
	 */
	protected void setTableDaten(JTableMerkenSize Table_o) {
		
		tableModel = new MyTableModel(tableHeader,tableData_list.size());
		Table_o.setModel(tableModel);
		
		for (int i=0;i<tableData_list.size();i++) {
			DZ_objct data=tableData_list.get(i);
			SettableData(i,data,Table_o);
		}
		
		Table_o.setTableDaten();
		
		tableModel.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				setButtonEnabled();
			}
		});
	}
	
	/**
	 * Column 0 receives the DZ_objct itself, and columns 1 and up receive the value_list entry
	 * with the same index, so index 0 is skipped; a list of size 4 fills columns 1 to 3. doCancel
	 * reuses this to restore cells.
	 */
	protected void SettableData(int i, DZ_objct data, JTableMerkenSize Table_o) {
		Table_o.setValueAt(data,i,0);
		List <String>value_list=data.getValue_list();
		for (int j=1;j<value_list.size();j++) {
			Table_o.setValueAt(value_list.get(j), i, j);
		}
	}
    
	/**
	 * Updates existing changed rows through save and inserts new ones through insert, both without
	 * a logged action; it returns at once for a null or empty table.
	 */
	protected void saveDaten(JTableMerkenSize Table_o) {
		if (Table_o==null)return;
		if (Table_o.getRowCount()<=0)return;
		myFrame.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		if (Table_o!=null) {
			if (Table_o.getRowCount()>0) {
				for (int i=0;i<Table_o.getRowCount();i++) {
					DZ_objct data=(DZ_objct)Table_o.getValueAt(i,0);
					if (data.isChanged()) {
						if (!data.isnew()) {
							save(i,null,Table_o);
						}else {
							insert(i,null,Table_o);
						}	
					}
					
				}
			}
		}
		myFrame.setCursor(Cursor.getDefaultCursor());
	}
	
	/**
	 * Creates at most one "-MODIFY" action shared by all updated rows and at most one "-NEW"
	 * action shared by all inserted rows, each only when the first such row is found, and keeps
	 * the latest in last_action. Returns the modify action, or null when no existing row changed.
	 */
	protected Client_Action saveDaten(JTableMerkenSize Table_o, String Action_name) {
		Client_Action action_change=null;
		if (Table_o==null)return action_change;
		if (Table_o.getRowCount()<=0)return action_change;
		myFrame.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		if (Table_o!=null) {
			if (Table_o.getRowCount()>0) {
				Client_Action action_new=null;
				for (int i=0;i<Table_o.getRowCount();i++) {
					DZ_objct data=(DZ_objct)Table_o.getValueAt(i,0);
					if (data.isChanged()) {
						if (!data.isnew()) {
							if (action_change==null) {
								action_change=getAdr_action(Action_name+"-MODIFY",myFrame,"","");
								last_action=action_change;
							}
							save(i,action_change,Table_o);
						}else {
							if (action_new==null) {
								action_new=getAdr_action(Action_name+"-NEW",myFrame,"","");
								last_action=action_new;
							}
							insert(i,action_new,Table_o);
						}	
					}
					
				}
			}
		}
		myFrame.setCursor(Cursor.getDefaultCursor());
		
		return action_change;
	}
	
	/**
	 * Writes only the key column, plus ENABLE, ACTION and LAST_CERT set to the action id when an
	 * action is given, then calls save to write the editable columns. With an action, a key that
	 * already exists is re-enabled by an update that clears DISABLE instead of being inserted.
	 */
	protected void insert(int row,Client_Action action,JTableMerkenSize Table_o) {
		if (row<0)return;
		DZ_objct data=(DZ_objct)Table_o.getValueAt(row,0);
		String command="";
		if (action==null) {
			command=" INSERT INTO "+data.getTable_name_o()+" ("+data.getdrinkdata_objctID_Name()+" ) "+
				" values ('"+data.getdrinkdata_objctID_Value()+"' ) ";
		}else {
			command=" INSERT INTO "+data.getTable_name_o()+" ("+data.getdrinkdata_objctID_Name()+",ENABLE,ACTION,LAST_CERT) "+
					" values ('"+data.getdrinkdata_objctID_Value()+"','"+action.getId()+"','"+action.getId()+"','"+action.getId()+"') ";	
		}
		// Stays true on the re-enable branch, so that path always goes on to save.
		boolean inserted=true;
		if (action!=null) {
			if (myFrame.getdatabaseConnect().GetQueryCount(
					"select count(1)  from  "+data.getTable_name_o()+  
					" where "+data.getdrinkdata_objctID_Name()+" = '"+
							   data.getdrinkdata_objctID_Value()+"' ")>0) 
			{
				myFrame.getdatabaseConnect().execute("update "+data.getTable_name_o()+" set DISABLE = null,"+
						 "ENABLE ='"+action.getId()+"',"+
						 "LAST_CERT ='"+action.getId()+"' "+
					     " where "+data.getdrinkdata_objctID_Name()+" = '"+
							       data.getdrinkdata_objctID_Value()+"' ");
				
			}else {
				inserted=myFrame.getdatabaseConnect().execute(command);
			}	
		}else {
			inserted=myFrame.getdatabaseConnect().execute(command);
		}
		if (!inserted) {
			JOptionPane.showMessageDialog(null,"第"+row+"行保存出错 ");
			return;
		}
		// Cleared before save, so a later saveDaten routes this row to save rather than inserting
		// it again.
		data.setNew(false);
		save(row,action,Table_o);
	}
	
	/**
	 * Builds "col = value" pairs for the editable columns, formatting each cell with
	 * spalten_def.getValueString. At the same time it rebuilds the record's value list from every
	 * cell, which becomes the new baseline for checkForChange. The local Header_list is the
	 * record's own and hides the field.
	 */
	protected void save(int row,Client_Action action,JTableMerkenSize Table_o) {
		if (row<0)return;
		DZ_objct data=(DZ_objct)Table_o.getValueAt(row,0);
		List <spalten_def> Header_list=data.getHeader_list_o();
		
		String command="";
		// Copy of the old baseline, put back if the update fails so the row still compares as
		// changed.
		List<String> value_list=new ArrayList<String>();
		for (int i=0;i<data.getValue_list().size();i++) {
			value_list.add(data.getValue_list().get(i));
		}
		
	    data.getValue_list().clear();
	  
	    for (int i=0;i<Header_list.size();i++) {
		  	 if (Header_list.get(i).getEditable()) {
		  		String value=spalten_def.getValueString(Table_o.getValueAt(row, i),Header_list.get(i));
				if (command.length()>0)command+=", ";
				command+=Header_list.get(i).getSpalteName() + " = " + value + " "; 
			}
		 	// Every column, editable or not, goes into the new baseline, with null cells stored as
		 	// "".
		 	data.Add_value(Objects.toString(Table_o.getValueAt(row, i), ""));
	    }
	    
	    if (action==null) {
	    	command="update "+data.getTable_name_o()+" set  "+ command+ "  where  "+data.getdrinkdata_objctID_Name()+" = '"+
	    			data.getdrinkdata_objctID_Value()+"'"; 
	    }else {
	    	// With an action, the update also clears DISABLE and sets ENABLE and LAST_CERT to the
	    	// action id.
	    	command="update "+data.getTable_name_o()+" set  "+ command+ ", DISABLE = null,   "+
	    			" ENABLE =  "+action.getId()+"  , "+
	    			" LAST_CERT =  "+action.getId()+"  "+
	    			"  where  "+data.getdrinkdata_objctID_Name()+" = '"+
	    			data.getdrinkdata_objctID_Value()+"'"; 
	    }
		if (!myFrame.getdatabaseConnect().execute(command)) {
			System.out.println(command);
			data.getValue_list().clear();
			for (int i=0;i<value_list.size();i++) {
				data.Add_value(value_list.get(i));
			}
			 JOptionPane.showMessageDialog(null,"第"+row+"行保存出错 ");
			return;
		}
		// Writing the object back into column 0 fires a model event, which runs setButtonEnabled.
		Table_o.setValueAt(data,row,0);
		data.setChanged(false);
	}

	/**
	 * Asks for confirmation, showing up to three columns of the selected row, then soft-deletes
	 * through the action variant of delRow. Returns false if no row is selected, the user declines
	 * or the update fails.
	 */
	protected boolean delDaten(JTableMerkenSize Table_o,String Action_name) {
		myFrame.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		int row=Table_o.getSelectedRow();	
		boolean geloescht=false;
		if (row>=0) {
			if (row<Table_o.getRowCount()) {
				if (JOptionPane.showConfirmDialog(null, 
						"确定要删除这条记录吗?\n"+getObject_Info(Table_o), 
						"安全提醒", 
						JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION){
					geloescht=delRow(row, Table_o,Action_name);
				}
		    }
		}
		myFrame.setCursor(Cursor.getDefaultCursor());
		return geloescht;
	}
	/**
	 * Each line pairs a column definition with its cell text; with two headers the result is
	 * "h0=cell0\nh1=cell1". A row must be selected.
	 */
	protected String getObject_Info(JTableMerkenSize Table_o) {
		int row=Table_o.getSelectedRow();
		String object_Info= Header_list.get(0)+"="+Table_o.getValueAt(row,0);
		if (Header_list.size()>1)object_Info+="\n"+Header_list.get(1)+"="+Table_o.getValueAt(row,1);
		if (Header_list.size()>2)object_Info+="\n"+Header_list.get(2)+"="+Table_o.getValueAt(row,2);
		
		return object_Info;
	}
	/**
	 * Unsaved new rows are only dropped from the model. A saved row gets a "-DEL" action whose
	 * info is "ID = value", and its DISABLE column is set to that action id instead of deleting
	 * it.
	 */
	private boolean delRow(int row, JTableMerkenSize Table_o,String Action_name) {
		if (row<0)return false;
		DZ_objct data=(DZ_objct)Table_o.getValueAt(row,0);
		boolean geloescht=false;
		if (data.isnew()) { // neue daten
			geloescht=true;
		}else {
			Client_Action action=getAdr_action(Action_name+"-DEL",myFrame,data.getdrinkdata_objctID_Name()+" = " +data.getdrinkdata_objctID_Value(),"");
			last_action=action;
			String command="update "+data.getTable_name_o()+" set DISABLE = "+action.getId()+
	    			" where "+data.getdrinkdata_objctID_Name()+" = '"+
	    			data.getdrinkdata_objctID_Value()+"'"; 
	    	geloescht=myFrame.getdatabaseConnect().execute(command);	
		}	
		if (geloescht)deltableModel_obj(data, Table_o);
		return geloescht;
	}
	
	/**
	 * Matches the row with equals on the DZ_objct rather than by index, removes only the first
	 * match, then drops the record from tableData_list.
	 */
	protected void deltableModel_obj(DZ_objct data, JTableMerkenSize Table_o) {
		for (int i=0;i<tableModel.getRowCount();i++) {
			DZ_objct data1=(DZ_objct)tableModel.getValueAt(i,0);
			if (data1.equals(data)) {
				tableModel.removeRow(i);
				break;
			}
		}
		
		Table_o.setModel(tableModel);
		tableData_list.remove(data);
	}
	
	/**
	 * Same flow as the other delDaten, but delRow here deletes the row from the database.
	 */
	protected boolean delDaten(JTableMerkenSize Table_o) {
		myFrame.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		int row=Table_o.getSelectedRow();	
		boolean geloescht=false;
		if (row>=0) {
			if (row<Table_o.getRowCount()) {
				if (JOptionPane.showConfirmDialog(null, 
						"确定要删除这条记录吗?\n"+getObject_Info(Table_o), 
						"安全提醒", 
						JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION){
					geloescht=delRow(row, Table_o);
				}
		    }
		}
		myFrame.setCursor(Cursor.getDefaultCursor());
		return geloescht;
	}
	
	/**
	 * New rows are only removed from the model; saved rows are deleted by key.
	 */
	protected boolean delRow(int row, JTableMerkenSize Table_o) {
		if (row<0)return false;
		DZ_objct data=(DZ_objct)Table_o.getValueAt(row,0);
		boolean geloescht=false;
		if (data.isnew()) { // neue daten
			geloescht=true;
		}else {
			String command="delete from "+data.getTable_name_o()+" where "+data.getdrinkdata_objctID_Name()+" = '"+
	    			data.getdrinkdata_objctID_Value()+"'"; 
	    	geloescht=myFrame.getdatabaseConnect().execute(command);	
		}	
		if (geloescht)deltableModel_obj(data, Table_o);
		return geloescht;
	}
	
	
	/**
	 * Restores the cells of every changed row from its baseline value list and clears the flag;
	 * the new flag is left as it is.
	 */
	protected void doCancel(JTableMerkenSize Table_o) {
		for (int i=0;i<Table_o.getRowCount();i++) {
			DZ_objct data=(DZ_objct)Table_o.getValueAt(i,0);
			if (data.isChanged()){
				data.setChanged(false);
				SettableData(i,data,Table_o);
			}
		}
	}
	
	/**
	 * First rechecks the previously selected row, so edits are recorded as the user leaves it.
	 * When the selection has moved, the frame shows details for the new row's ID, or "-1" when
	 * nothing is selected, and the new row is checked before select_row is updated. In single
	 * selection mode the current row is selected again.
	 */
	protected void checkForChange(boolean mouseClicked){
			JTableMerkenSize Table_o=getTable();
			checkForChange(select_row,Table_o);// altiere daten pruefen andern ?
			
			int row=Table_o.getSelectedRow();
			String M_ID="-1";
			
			if (row>=0) {
				DZ_objct data=(DZ_objct)Table_o.getValueAt(row,0);
				if (data!=null)M_ID=data.getdrinkdata_objctID_Value();
			}
			
			if (row!=select_row) {
				if (isMain) myFrame.showDetailDaten(M_ID);
				checkForChange(row,Table_o);
				select_row=row;
			}else {
				if (mouseClicked) {
					if (isMain) myFrame.showDetailDaten(M_ID);
				}
			}
			if (row>=0 && row<Table_o.getRowCount()) {
				if (SelectionMode==ListSelectionModel.SINGLE_SELECTION)Table_o.setRowSelectionInterval(row,row);
			}
			setButtonEnabled();
	}

	
	/**
	 * Compares each editable cell from column 1 on with the baseline, and null and empty text
	 * count as equal. For example, a stored "" against a null cell is unchanged, while a stored
	 * "5" against a cell "5 " is changed. It stops at the first difference, and columns beyond the
	 * baseline's size are not checked.
	 */
	protected void checkForChange(int row,JTableMerkenSize Table_o){
		if (row<0)return;
		if (row>=Table_o.getRowCount())return;
		if (Table_o.getRowCount()!=Table_o.getRowCount())return;
		List <String> value_list=((DZ_objct)Table_o.getValueAt(row,0)).getValue_list();
		boolean changed=false;
		spalten_def sd=null;
		for (int i=1;i<value_list.size();i++) {
			sd=Header_list.get(i);
			if (sd.getEditable()) {
				String value=value_list.get(i);
				if (Table_o.getValueAt(row,i)==null || Table_o.getValueAt(row,i).toString().length()==0){
					if (value!=null && value.length()!=0) {
						changed=true;
						break;
						} else changed=false;
					} else {
					 if (!Table_o.getValueAt(row,i).toString().equals(value)) {
						changed=true;
						break;
					 } 
				}	
		   }
		}
		((DZ_objct)Table_o.getValueAt(row,0)).setChanged(changed);
	}

	/**
	 * True if any row's record is flagged changed, false when no model exists or it has no rows;
	 * the flags are only as current as the last checkForChange.
	 */
	public boolean getChanged() {
		boolean changed=false;
		if (tableModel!=null&&tableModel.getRowCount()>0) {
			for (int i=0;i<tableModel.getRowCount();i++) {
				DZ_objct data=(DZ_objct)tableModel.getValueAt(i,0);
				if (data.isChanged()) {
					changed=true;
					 break;
				}
			}
		}
		return changed;
	}
	
	protected void finden() {
		
	}
	public void showdaten() {
		finden();
	}
	/**
	 * Filters by record ID and clears the reference sequence.
	 */
	public void showdaten(String drinkdata_objID) {
		this.drinkdata_objID = drinkdata_objID;
		Ref_SEQ = "";

		showdaten();
	}
	/**
	 * Filters by reference sequence and clears the record ID.
	 */
	public void showdatenRef(String SEQ) {
		drinkdata_objID = "";
		Ref_SEQ = SEQ;

		showdaten();
	}
	
	/**
	 * Sets both filter keys together.
	 */
	public void showdaten(String drinkdata_objID,String SEQ) {
		this.drinkdata_objID = drinkdata_objID;
		Ref_SEQ = SEQ;

		showdaten();
	}
	
	/**
	 * Reads tableData_list, not the table model.
	 */
	public boolean isDatenNull() {
		if (tableData_list.size()==0) return true;
		return false;
	}
	
	public void setButtonEnabled() {
		myFrame.setButtonEnabled();
	}
	
	/**
	 * Latest action created by the action variant of saveDaten or by delRow, returned by
	 * getlast_action.
	 */
	protected Client_Action last_action = null;
	/**
	 * Each call creates a new Client_Action on the frame's connection under the current user's
	 * sysid, with the given TLN_ID and info.
	 */
	protected static Client_Action getAdr_action(String Action_name,DZFrame myFrame,String Info,String TLN_ID)  {
		Client_Action action=null;
			if (action==null){
				action=new Client_Action(myFrame.getdatabaseConnect());
				action.createAction(Action_name,myFrame.getdatabaseConnect().getUser().getSysid(),TLN_ID,Info);
			}
		return action;
	}

	/**
	 * Inserts a T_CNT row for the action only when COUNT_Z is not zero and exactly one T_TLN row
	 * matches the action's TLN_ID with type code HS.
	 */
	protected static void Creat_CNT(Client_Action action,int COUNT_Z,DZFrame myFrame) {
		if (COUNT_Z==0)return;
		String command="";
		String IS_HS="select count(1)  from T_TLN  "+
					  " where TLN_ID ='"+action.getTLN_ID()+"' "+
				      " and TLN_TYP_CODE = 'HS' ";
		
		if (myFrame.getdatabaseConnect().GetQueryCount(IS_HS)!=1)return;
		
		command="insert into T_CNT (TLN_ID,ACTION,CNT_MONTH,COSTNAME,COUNT_Z) "+
				   "values ('"+action.getTLN_ID()+"',"+action.getId()+","+action.getJAHR_MONAT()+",'"+action.getCode()+"',"+COUNT_Z+") ";
		
			myFrame.getdatabaseConnect().execute(command);
	}
	/**
	 * Read only in getTable on first build, so it must be set before then.
	 */
	protected boolean AutoRowSorter=true;
	public
	Client_Action getlast_action() {
		return last_action;
	}

}
