/*
 * A JTable with auto-resize turned off that keeps a list of spalten_def column definitions in step
 * with the on-screen column widths. Its header reports each width the user drags to, and
 * head_dragger copies widths from one table to another. The list constructor turns each
 * definition's editable flag and COLOR levels into index lists for one shared
 * ColoredTableCellRenderer. setTableDaten later applies the stored widths and picks a cell editor
 * for each editable column from its type text. The date editor, the date format and one numeric
 * text field are static, so all instances share them.
 */
package component;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class JTableMerkenSize extends JTable {
	private static final long serialVersionUID = 1L;
	/**
	 * A single DatePickerCellEditor, created on first use, is shared by every date column of every
	 * table.
	 */
	private static DatePickerCellEditor DPCE=null;
	/**
	 * Filled only through getTFd_numeric. setTableDaten builds a new field per column with
	 * NewTFd_numeric instead.
	 */
	private static JTextField TFd_numeric=null;
	private static SimpleDateFormat SDF=new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Entry i describes column i of the column model; setTableDaten and the list constructor both
	 * rely on that order.
	 */
	private List<spalten_def> Header_list=null;
	
	
	private ColoredTableCellRenderer ccr=null;	
	
  
   public JTableMerkenSize() {
     super();
     
     // With auto-resize off, widths set from the definitions are kept as given instead of being
     // stretched to the viewport.
     this.setAutoResizeMode(AUTO_RESIZE_OFF);
     
     
     
     
     
   
     
     // The resizing column is non-null while the user drags a column edge. Each time the header
     // reports it, its current width is written into the column and the definition list, so the
     // stored width follows the drag.
     JTableHeader tweakingTableHeader = new JTableHeader(getColumnModel()) {
			private static final long serialVersionUID = 1L;
			
			@Override
			public TableColumn getResizingColumn() {
				
            TableColumn tablecolumn = super.getResizingColumn();
            if (tablecolumn != null) {
               // setTableColumn_WIDTH sets width and preferred width to the same value, so the
               // column keeps this width.
               int HeaderWidth = tablecolumn.getWidth();
                 setTableColumn_WIDTH(tablecolumn,HeaderWidth);
               return super.getResizingColumn();
            }
            return tablecolumn;
         }
      };
      this.setTableHeader(tweakingTableHeader);
     
   }
   
   /**
    * One renderer per table, created on first use, so the list constructor and the Add methods all
    * change the same colour lists.
    */
   private ColoredTableCellRenderer getccr() {
	   if (ccr==null) {ccr=new ColoredTableCellRenderer();}
	   return ccr;
	   
   }

   
   
   /**
    * Calls this() first so the width-tracking header is installed before the colour setup.
    */
   public JTableMerkenSize(List<spalten_def> list) {
	    this();
	      Header_list=list;
	    
	      Vector<Integer> NoEditableColums        =new Vector<Integer>();
	      Vector<Integer> Background1Columns       =new Vector<Integer>();
	      Vector<Integer> Background2Columns       =new Vector<Integer>();
	      Vector<Integer> Background3Columns       =new Vector<Integer>();
	      Vector<Integer> Foreground1Columns       =new Vector<Integer>();
	      Vector<Integer> Foreground2Columns       =new Vector<Integer>();
	      Vector<Integer> Foreground3Columns       =new Vector<Integer>();
	     
	      
	      // COLOR.width picks the foreground level and COLOR.height the background level; values
	      // outside 1 to 3 give no colour. For example, COLOR (2,1) puts the column in
	      // Foreground2Columns and Background1Columns.
	      for (int i=0;i<getHeader_list().size();i++) {
	    	  spalten_def sd             =getHeader_list().get(i);
	    	  if (sd.getEditable()==false) {NoEditableColums.add(i);}
	    	  Dimension COLOR=sd.getCOLOR();
	    	  if (COLOR!=null) {
	    	  if (COLOR.width==1) {Foreground1Columns.add(i);}
	    	  if (COLOR.width==2) {Foreground2Columns.add(i);}
	    	  if (COLOR.width==3) {Foreground3Columns.add(i);}
	    	  
	    	  if (COLOR.height==1) {Background1Columns.add(i);}
	    	  if (COLOR.height==2) {Background2Columns.add(i);}
	    	  if (COLOR.height==3) {Background3Columns.add(i);}
	    	  
	    	  }
	      }
	      
	      
	      // Replaces whatever lists the renderer held before with the ones just built.
	      getccr().setNoEditableFarbColums(NoEditableColums);
	      getccr().setForeground1Columns(Foreground1Columns);
	      getccr().setForeground2Columns(Foreground2Columns);
	      getccr().setForeground3Columns(Foreground3Columns);
	      getccr().setBackground1Columns(Background1Columns);
	      getccr().setBackground2Columns(Background2Columns);
	      getccr().setBackground3Columns(Background3Columns);
	     
	      
	      
	      
	      
	      // Registered for Object.class, so it paints columns whose class resolves to Object;
	      // boolean columns get the Boolean renderer in setTableDaten.
	      setDefaultRenderer(Object.class, getccr());
	    
	      
	      
	      
	      setShowGrid(true);
   }

   /**
    * The Add and clear methods change the shared renderer and register it again as the Object
    * renderer.
    */
   public void AddBackgroundColumn(int BV ,int Column_n) {
	    getccr().AddBackgroundColumn(BV,Column_n);
	    setDefaultRenderer(Object.class, getccr());
   }
   
   
   public void AddForegroundColumns(int FV,int Column_n) {
	    getccr().AddForegroundColumns(FV,Column_n);
	    setDefaultRenderer(Object.class, getccr());
   }
   
   public void AddForegroundRows(int FV,int Row_n) {
	   getccr().AddForegroundRows(FV,Row_n);
	   setDefaultRenderer(Object.class, getccr());
   }
   
   
   public void clearForegroundRows() {
	   getccr().clearForegroundRows();
	   setDefaultRenderer(Object.class, getccr());
   }
   
   /**
    * Without a list from the constructor, one is built from the current columns, using each header
    * text for both names and the current width. Once built it is not rebuilt, so columns added
    * later are not included.
    */
   public List<spalten_def> getHeader_list() {
      if ( Header_list==null) {
         Header_list=new ArrayList<spalten_def> 
                ();
         for(int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn tablecolumn = getColumnModel().getColumn(i);
            String HeaderValue = tablecolumn.getHeaderValue().toString();
            int HeaderWidth = tablecolumn.getWidth();
            spalten_def HV=new  spalten_def(HeaderValue,HeaderValue,HeaderWidth);
            Header_list.add(HV);
         }
      }
      return  Header_list;
   }
   
   
   /**
    * Matches the first definition whose gettableHeader equals the column's header text. Returns
    * that index, or the list size when nothing matches; for example, a list of 4 with no match
    * returns 4.
    */
   public int setTableColumn_WIDTH(TableColumn tablecolumn,int HeaderWidth) {
         String HeaderValue = tablecolumn.getHeaderValue().toString();
	  
         tablecolumn.setWidth(HeaderWidth);
         tablecolumn.setPreferredWidth(HeaderWidth);
        
         int i=0;
            for(  i = 0; i <getHeader_list().size(); i++) {

               if (getHeader_list().get(i).gettableHeader().equals(HeaderValue))   {
                     // set width
                  getHeader_list().get(i).setWidth(HeaderWidth);
                  break;
               }
         }
      return i;
   }
   
 
	 public void setTableDaten( ) {
		    

		
		    // Needs at least as many columns in the model as definitions in the list, since
		    // getColumn(i) is called for each one.
		    for(  int i = 0; i < getHeader_list().size(); i++) {
			    spalten_def sp=getHeader_list().get(i);
				 TableColumn tc = getColumnModel().getColumn(i);
				 
				  
				 
				 
				 // set col width
				 tc.setWidth(sp.getWidth());
				 tc.setPreferredWidth(sp.getWidth());
				 
				 
				 
				 // Only editable columns get an editor. A shortlist takes precedence over the
				 // type-based editors.
				 if (sp.getEditable()==true) {
					 
					 
					 if (sp.getshortlist()!=null) {
						 tc.setCellEditor(new DefaultCellEditor(sp.getshortlist()));
					 }else
					 { // set edit Cel		  
						 // Type checks are lower-cased substring tests and not exclusive, so the
						 // last match wins. "datetime" gets the date editor; a type containing
						 // both "date" and "char" ends with the char editor.
						 if (sp.getType().toLowerCase().contains( "date")) {
							 tc.setCellEditor(getDPCE());
						 }   
						
						 
						
						 if (sp.getType().toLowerCase().contains( "numeric")) {
							 // Every numeric column gets its own text field in its own editor.
							 tc.setCellEditor(new DefaultCellEditor(NewTFd_numeric()));
						 } 
				    
						 if (sp.getType().toLowerCase().contains( "char")) {
							  tc.setCellEditor(new DefaultCellEditor(getTFd_char(sp)));
						 } 

						 // Boolean columns get the table's Boolean renderer for display and a
						 // centred check box for editing.
						 if (sp.getType().toLowerCase().contains( "boolean")) {
							 tc.setCellRenderer(getDefaultRenderer(Boolean.class));
							 tc.setCellEditor(new DefaultCellEditor(getCB_boolean()));
							  }   
						 
					 }
				 }
				 
			 }  
		    
		    
		    
		    
		    }
	 
	 private JCheckBox getCB_boolean() {
	     JCheckBox renderer = new JCheckBox();
	     renderer.setHorizontalAlignment(SwingConstants.CENTER);
	     return renderer;
		   
	 }
	 
	 
	 
	 /**
	  * Each char column gets its own field limited to sp.getLength(). The limit counts the GB2312
	  * bytes of the current text plus the typed character and consumes the keystroke if the total
	  * is over the limit. For example, with limit 3 and text "abc", typing 'd' makes 4 bytes and
	  * is blocked. A length of 0 or less means no limit. If encoding fails, character count is
	  * used instead.
	  */
	 private JTextField getTFd_char(final spalten_def sp) {
		JTextField TFd_char=new JTextField();
		TFd_char.addKeyListener(new KeyListener() {
			  @Override
			  public void keyPressed(KeyEvent arg0) {}
			  @Override
			  public void keyReleased(KeyEvent arg0) {}
			  @Override
			  public void keyTyped(KeyEvent e) {
				  
				  if (sp.getLength() >0) {
				   try {
				      if ((TFd_char.getText() + e.getKeyChar()).getBytes("GB2312").length > sp.getLength()) { 
				           e.consume(); 
				       }
				   } catch (Exception e1) {
					   if (TFd_char.getText().length() >= sp.getLength()) { 
				           e.consume(); // length limit to sp.getLength().
				       }
				   }}
			  }
	    });  
		
		 return TFd_char;

		   
		   
	 }
	 
	 
	 
	 
   
   
   /**
    * Copies widths for the columns both tables have. For example, with 5 and 3 columns, the first
    * 3 of Table2 take Table1's widths. A null table or column model returns without change.
    */
   public static void head_dragger(JTableMerkenSize Table1,JTableMerkenSize Table2) {
      if (Table1==null || Table2==null  ) 
            { return; }
        // Breiten setzen
         if (Table1.getColumnModel()==null || Table2.getColumnModel()==null ) 
            { return; }
        int ColumnCount=Table1.getColumnModel().getColumnCount();
        if (ColumnCount> Table2.getColumnModel().getColumnCount()) {
           ColumnCount= Table2.getColumnModel().getColumnCount();}
        for(int i = 0; i < ColumnCount; i++) {
           TableColumn tablecolumn = Table2.getColumnModel().getColumn(i);
             
           int Width=Table1.getColumnModel().getColumn(i).getWidth();
         
           // Goes through setTableColumn_WIDTH so Table2's definition list records the new width
           // as well.
           Table2.setTableColumn_WIDTH(tablecolumn,Width);
         }
      }
         
   /**
    * The editor is built with the shared yyyy-MM-dd format and given the same format through
    * setFormats.
    */
   public static DatePickerCellEditor getDPCE() {
	  if (DPCE==null) {
		  DPCE=new DatePickerCellEditor(SDF);
		  DPCE.setFormats(SDF);}
	  return DPCE;
   }
   
	 /**
	  * Returns one cached field shared by all callers, unlike NewTFd_numeric, which makes a new
	  * field on each call.
	  */
	 public static JTextField getTFd_numeric() {
         if (TFd_numeric==null) {TFd_numeric=NewTFd_numeric();}
		 return  TFd_numeric;
	 }
	 
	 public static JTextField NewTFd_numeric() {
	     JTextField newTFd_numeric=new JTextField();
	        newTFd_numeric.addKeyListener(new KeyListener() {
	          @Override
	          public void keyPressed(KeyEvent arg0) {
	          
	          }
	          @Override
	          public void keyReleased(KeyEvent arg0) { }
	          @Override
	          public void keyTyped(KeyEvent e) { Digitkeytyped(e); }
	                
	        });
	        return newTFd_numeric;
	 }
	 
	 
	 /**
	  * Keeps digits, '-', '.', backspace, delete and the two other listed characters, and consumes
	  * every other typed character. The check looks at one keystroke at a time, not at the
	  * resulting text.
	  */
	 private static void Digitkeytyped(KeyEvent e) {
		    char c = e.getKeyChar();
		    if (!(Character.isDigit(c) || (c == KeyEvent.VK_BACK_SPACE)
		            || (c == KeyEvent.VK_DELETE)|| c=='-' || c=='\uffcd' ||c=='\uffcf' ||c=='.' )) {
		      e.consume();
		    }
		  }

	/**
	 * Returns the shared instance that the date editor also uses, so changing it affects every
	 * date column.
	 */
	public static SimpleDateFormat getDateFormat() {
		  return SDF;
	}
 
	
	 
	 
	
}
