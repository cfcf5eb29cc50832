/*
 * Shows database query results or caller-supplied arrays in a scrollable, non-reorderable table,
 * optionally with a leading row-number column. A showdata overload either runs SQL through
 * readAllPMObjs, which fills PMObjList, the header array and the width list before full_PMObject
 * copies rows into tableData, or takes the arrays directly. renewTableData then builds a fresh
 * MyTableModel from tableHeader and tableData, installs it and applies HDWidthList widths.
 * HDNAMEList header overrides apply only when setTableClumNameWidth is called after the data is
 * loaded.
 */
package component;

import Datenbank.DatabaseConnect;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class RowHeaderTable  extends JPanel
{
	private static final long serialVersionUID = 1L;
	protected JScrollPane scpStepSelectedData;
	
	/**
	 * Header and cell arrays that renewTableData turns into the next model; both are replaced on
	 * every showdata call.
	 */
	protected String[]tableHeader=null;
	protected Object[][]tableData=null; 
	
	protected boolean hasRowN=true; // 是否有行号 
	protected DatabaseConnect databaseConnect =null;
	/**
	 * One Object[] per fetched row, each as long as tableHeader; full_PMObject copies it into
	 * tableData.
	 */
	protected List<Object[]> PMObjList=new java.util.ArrayList<Object[]>();
    /**
     * Pairs of {column index, preferred width in pixels}, applied by setTablePreferredWidth.
     */
    protected List<Integer[]> HDWidthList=new java.util.ArrayList<Integer[]>();
    /**
     * Pairs of {column index, header text}; readAllPMObjs clears this list, so entries must be
     * added after a SQL showdata and then applied with setTableClumNameWidth.
     */
    protected List<Object[]>  HDNAMEList= new java.util.ArrayList<Object[]>();
    
    private JScrollPane tspUebersicht = null;
    protected JTableMerkenSize lstPMObjList = null;
    /**
     * SQL run by readAllPMObjs; null or empty produces a single blank column with no rows.
     */
    private String resultCommand = "";
    

    protected      MyTableModel tableModel =null;
  	//*最多显示多少行的数据, =0 显示所有行的数据
	private int maxRows=0;
	
	public RowHeaderTable(boolean hasRowN,DatabaseConnect databaseConnect)
	{
		super();
		this.hasRowN=hasRowN;
		this.databaseConnect =databaseConnect;
		setLayout(new BorderLayout());
		this.add(gettsptspUebersicht(), BorderLayout.CENTER);
	}
	
	private JScrollPane gettsptspUebersicht()
	{
		 if(tspUebersicht == null)
		 {
			 tspUebersicht = new  JScrollPane();
			 tspUebersicht.setViewportView(getLstPMObjList());
		 }
		 return tspUebersicht;
	}

	protected JTableMerkenSize getLstPMObjList()
	{
		if(lstPMObjList == null)
		{
		   lstPMObjList = new JTableMerkenSize();
		   lstPMObjList.getTableHeader().setReorderingAllowed(false);
		   lstPMObjList.setShowGrid(true);
		   // hasRowN is read only here, on first creation, so the constructor assigns it before
		   // building the scroll pane.
		   if(hasRowN)
		   {
			   lstPMObjList.AddBackgroundColumn(1,0);
		   }
		}
		return lstPMObjList;
	}
	
	public void setAutoResizeMode(int autoResizeSubsequentColumns)
	{
		this.getLstPMObjList().setAutoResizeMode(autoResizeSubsequentColumns);
	}
	
	public void clearHDWidthList()
	{
		HDWidthList.clear();
	}
	
	public void addHDWidthValue(int clum_n,int clum_width)
	{
		 Integer [] t=new Integer [2];
         t[0]=clum_n;
         t[1]=clum_width;
         HDWidthList.add(t);
	}
	
	public void clearHDNAMEList()
	{
		HDNAMEList.clear();
	}
	
	public void addHDNAMEValue(int clum_n,String clum_NAME)
	{
		   Object [] t=new Object [2];
           t[0]=clum_n;
           t[1]=clum_NAME;
           HDNAMEList.add(t);
	}
	
	protected void readAllPMObjs()
	{
	   	 // All three lists are cleared first, so a previous query's names and widths never carry
	   	 // over.
	   	 HDNAMEList.clear();
	   	 HDWidthList.clear();
	   	 PMObjList.clear();
	   	 ResultSet  rs =null;
	   	 SQLException error =null;
		try 
		{   
			// With no command, the table gets one blank 30-pixel column; PMObjList was just
			// cleared, so tableData has zero rows.
			if((resultCommand == null) || (resultCommand.length() == 0))
			{
			   tableHeader = new String[1];
			   tableHeader[0] = " ";
		       addHDWidthValue(0, 30);
			   full_PMObject();
			   return;
			}
			
	     	rs =databaseConnect.executeQuery(resultCommand);
	   	
	   	    ResultSetMetaData meta;
    
		    
	        meta = rs.getMetaData();
	        
	        // clum_add shifts every query column one slot right when column 0 holds the row
	        // number.
	        int clum_add=0;
	        if (hasRowN)
	        {
	        	clum_add=1;
	        	addHDWidthValue(0,30);
	        }
	        int ColumnCount=meta.getColumnCount();
	        tableHeader = new String[ColumnCount+clum_add];
	        // Without a row-number column, this blank is overwritten by the first label when i=1
	        // (index 1+0-1 = 0).
	        tableHeader[0]=" ";
            for (int i=1; i<=meta.getColumnCount(); i++)
            {
                 tableHeader[i+clum_add-1] = meta.getColumnLabel(i).trim();
                // Width is the JDBC display size times 8; e.g. with row numbers, a column of
                // display size 20 at i=1 gets entry {1, 160}.
                addHDWidthValue(i+clum_add-1,meta.getColumnDisplaySize(i)*8);
            } 
            
            int row_=0;
           
    	    while (rs.next())
    		{
    		    Object [] Obj=new Object[ColumnCount+clum_add]; 
    		    // Row numbers start at 0 and are stored as Integer objects in the first cell.
    		    if (hasRowN)Obj[0]=row_;
    		    row_++;
    	        for (int i=1; i<=ColumnCount; i++)
    	        {
    	        	Obj[i+clum_add-1]=rs.getObject(i);
    	        } 
    	        PMObjList.add(Obj);
    	        
    	        // Checked after the row is added, so maxRows=5 stops the loop once the fifth row
    	        // is stored.
    	        if ((maxRows!=0)&&(row_>=maxRows))
    	        {
    	        	break;
    	        }
    		}
    	    
	    } catch (SQLException e)
	    {
			e.printStackTrace();
			// The exception is kept rather than thrown so the statement and result set below are
			// closed first.
			error = e;
		}
	    if(rs!=null)
	    {
	    	try
	    	{
	    		rs.getStatement().close();
	    		rs.close();
	    	}
	    	catch(SQLException e){}
	    	rs=null;
	    }
	    // A query failure reaches the caller as an unchecked exception, after cleanup and before
	    // tableData is rebuilt.
	    if (error != null) throw new RuntimeException(error);
	
	    full_PMObject();
	}

	protected void full_PMObject()
	{
		 // Rows shorter than tableHeader leave trailing cells null; the array is always sized by
		 // the header length.
		 tableData = new Object[PMObjList.size()][tableHeader.length]; 
		 for (int i=0;i<PMObjList.size();i++)
		 {
			 Object[] Obj=PMObjList.get(i);
		     for (int j=0;j<Obj.length;j++)
		     {
		        tableData[i][j]=Obj[j];
		     }
		 }
	}
	
	protected  void setTablePreferredWidth()
	{
        for (int i=0;i<HDWidthList.size();i++)
        {
        	Integer[] t= HDWidthList.get(i);
        	// Width entries for indexes beyond the current column count are skipped.
        	if (getLstPMObjList().getColumnModel().getColumnCount()>t[0])
        	{
                	getLstPMObjList().getColumnModel().getColumn(t[0]).setPreferredWidth(t[1]);
        	}
        }
	}
    
	 public void setTableClumNameWidth()  
	 {
        for (int i=0;i<HDNAMEList.size();i++)
        {
        	Object[] t= HDNAMEList.get(i);
        	// Name entries whose index lies outside the header are ignored.
        	if (tableHeader.length>(Integer)t[0])
        	{
                	tableHeader[((Integer)t[0])]=(String)t[1]; 
        	}
        } 
        
        // The header array is only read when a model is built, so a new model is needed for the
        // renamed headers to show.
        renewTableData();
	 }
	 
	 protected void renewTableData()  
	 {
        // Each call installs a brand-new model, so the previous model and its listener are
        // discarded.
        tableModel = new MyTableModel(tableData, tableHeader);
     	
     	

     	tableModel.addTableModelListener(new javax.swing.event.TableModelListener() 
     	{          
     	     public void tableChanged(javax.swing.event.TableModelEvent e) 
     	     {
     	        int row = e.getFirstRow();
     	        int column = e.getColumn();
     	        
     	        MyTableModel model = (MyTableModel) e.getSource();
     	        Object data = model.getValueAt(row, column);   
     	        tableData[row][column]=data;
     	     }
     	});

     	getLstPMObjList().setModel(tableModel);


     	// Runs after setModel so the width indexes apply to the columns of the newly installed
     	// model.
     	setTablePreferredWidth();
	 }
	 
	 /***
	  *  表格模型: 不注册任何监听器, 单元格是否可编辑由 setTableHeader 决定
	  */
	 protected class MyTableModel extends DefaultTableModel
     {
		 
		private static final long serialVersionUID = 1L;

		public MyTableModel(Object[][] data, String[] temp) 
	     {
	           super(data,temp); 
	     }
		
		
		public void addTableModelListener(TableModelListener l) 
		{ 
			if (l != null) 
		    { 
				return; 
		    } 
		} 
		
		/**
		 * Editability is delegated to setTableHeader so subclasses can override it; the default
		 * false makes every cell read-only.
		 */
		public boolean isCellEditable(int row, int column) 
		{
			  return setTableHeader(row,column);
		}

		protected boolean setTableHeader(int row,int column)
		{
			return false ;
		}
	}
	 
	 public void setSelectionMode(int selectionMode)
	 {
		    getLstPMObjList().setSelectionMode(selectionMode);
	 }
	 
	 /***
	  * 获取选择的模型
	  */
	 public ListSelectionModel getSelectionModel()
	 {
        return	 getLstPMObjList().getSelectionModel();
	 }
	 

	 /***
	  * 显示一个数据表的数据
	  * @param column_TITLES -- 标题
	  * @param gettableData -----数据数据Object[][] 
	  */
	 public void showdata(String []column_TITLES,Object [][] gettableData) 
	 {
		 // The width list is cleared and not refilled, so no preferred widths are applied to
		 // caller-supplied data.
		 HDWidthList.clear();
	   	 PMObjList.clear();
	   	 // The caller's header array is kept, not copied, so a later setTableClumNameWidth writes
	   	 // into it.
	   	 tableHeader =column_TITLES;
	   	 tableData = gettableData; 
		 renewTableData();
	 }
	 
	 /***
	  * 显示一个数据表的数据
	  * @param resultCommand--SQL 命令
	  * @param maxRows 显示数据表最多的行数,=0代表显示所有的行
	  */
	 public void showdata(String resultCommand,int maxRows) 
	 {
		 // The command and limit are kept in fields because readAllPMObjs reads them.
		 this.resultCommand =resultCommand;
		 this.maxRows=maxRows;
		 readAllPMObjs();
		 renewTableData();
	 }
	 
	 
	 public void showdata(String resultCommand) 
	 {
		 this.resultCommand =resultCommand;
		 // maxRows is reset to 0, so every row is loaded even if an earlier call set a limit.
		 this.maxRows=0;
		 readAllPMObjs();
		 renewTableData();
	 }

}
