/*
 * A JTable cell renderer that picks each cell's foreground and background from up to three
 * numbered colour levels. The levels are assigned by lists of column or row indexes. The lists are
 * set whole through the setters or grown one index at a time through the Add methods.
 * getTableCellRendererComponent starts every cell at level 0, lays focus, selection, odd-row
 * shading and the column lists over it in a fixed order, and lets the row lists decide the
 * foreground last. Because one component instance paints every cell, each call resets both colours
 * before applying the lists.
 */
package component;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Ein auf JLabels basierender Zellrenderer für JTable.
 * 
 * Spalten und Zeilen können Farben bekommen, jede 2. Zeile bekommt eine andere Hintergrundfarbe.
 * 
 * @see JTable
 */

public class ColoredTableCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
	private static final long serialVersionUID = 1L;

	/**
	 * colorFocus is used for a focused cell and wins over colorSelected; both only matter on even
	 * rows.
	 */
	private Color colorSelected = new Color(200, 255, 200);
	private Color colorFocus = new Color(200, 255, 200);

	/**
	 * Level 0 is the base for every cell; levels 1 to 3 apply only to cells whose column or row
	 * appears in the list for that level.
	 */
	private Color Background0 =   Color.white; // level 0
	private Color Background1  =  new Color(235, 235, 235); // level 1
	private Color Background2 =  Color.gray;// level 2
	private Color Background3 =  Color.BLUE;// level 3
	
	private Color Foreground0 = Color.BLACK; // level 0
	private Color Foreground1    =  Color.WHITE;// level 1
	private Color Foreground2  =   new Color(61,154,64);// level 2
	private Color Foreground3  =  Color.RED;// level 3

	

	/**
	 * A null list means that level is not applied. The setters store the caller's Vector itself,
	 * so later changes made by the caller show up in rendering.
	 */
	private Vector<Integer> NoEditableColums=null;
	private Vector<Integer> Background1Columns       =null;
	private Vector<Integer> Background2Columns       =null;
	private Vector<Integer> Background3Columns       =null;
	private Vector<Integer> Foreground1Columns       =null;
	private Vector<Integer> Foreground2Columns       =null;
	private Vector<Integer> Foreground3Columns       =null;
	private Vector<Integer> Foreground1Rows       =null;
	private Vector<Integer> Foreground2Rows       =null;
	private Vector<Integer> Foreground3Rows       =null;

	
	
	public void setNoEditableFarbColums(Vector<Integer> data) {
		   NoEditableColums=data;
		}

	public void setBackground1Columns(Vector<Integer> data) {
	   Background1Columns=data;
	}

	public void setBackground2Columns(Vector<Integer> data) {
		   Background2Columns=data;
	}

	public void setBackground3Columns(Vector<Integer> data) {
		   Background3Columns=data;
	}

	public void setForeground1Columns(Vector<Integer> data) {
	   Foreground1Columns=data;
	}

	public void setForeground2Columns(Vector<Integer> data) {
		   Foreground2Columns=data;
		}
	
	public void setForeground3Columns(Vector<Integer> data) {
		   Foreground3Columns=data;
		}
	
	//////////////////Foreground rows//////////////////////
	public void setForeground1Rows(Vector<Integer> data) {
	   Foreground1Rows=data;
	}
	public void setForeground2Rows(Vector<Integer> data) {
		   Foreground2Rows=data;
		}
	
	public void setForeground3Rows(Vector<Integer> data) {
		   Foreground3Rows=data;
		}
	
	//////////////////Background////////////////////
	public void AddBackgroundColumn(int BV ,int Column_n) {
		
		   // Levels other than 1, 2 or 3 leave BackgroundColumns null, so the call adds nothing. A
		   // level's list is created on first use. Duplicate indexes are kept, but contains treats
		   // them like one entry.
		   Vector<Integer> BackgroundColumns=null;
		   if (BV==1) {if (Background1Columns==null) {Background1Columns=new Vector<Integer>();}
			   BackgroundColumns=Background1Columns;
		   }else if (BV==2) {
			   if (Background2Columns==null) {Background2Columns=new Vector<Integer>();}
			   BackgroundColumns=Background2Columns;
		   }
		   else
		   if (BV==3) {
			   if (Background3Columns==null) {Background3Columns=new Vector<Integer>();}
			   BackgroundColumns=Background3Columns;}
		   
		   if (BackgroundColumns!=null) { BackgroundColumns.add(Column_n);}

		}
	//////////////////Foreground Column////////////////////
	public void AddForegroundColumns(int FV,int Column_n) {
		   // Uses the same level choice as AddBackgroundColumn, here for the foreground column
		   // lists.
		   Vector<Integer> ForegroundColumns=null;
		   if (FV==1) {if (Foreground1Columns==null) {Foreground1Columns=new Vector<Integer>();}
			   ForegroundColumns=Foreground1Columns;
		   }else if (FV==2) {
			   if (Foreground2Columns==null) {Foreground2Columns=new Vector<Integer>();}
			   ForegroundColumns=Foreground2Columns;
		   }
		   else
		   if (FV==3) {
			   if (Foreground3Columns==null) {Foreground3Columns=new Vector<Integer>();}
			   ForegroundColumns=Foreground3Columns;}
		   
		   if (ForegroundColumns!=null) { ForegroundColumns.add(Column_n);}

		}
	
	//////////////////Foreground row////////////////////
	public void AddForegroundRows(int FV,int Row_n) {
		   // Row indexes are matched against the row number that JTable passes to the renderer, so
		   // they refer to view rows.
		   Vector<Integer> ForegroundRows=null;
		   if (FV==1) {if (Foreground1Rows==null) {Foreground1Rows=new Vector<Integer>();}
			   ForegroundRows=Foreground1Rows;
		   }else if (FV==2) {
			   if (Foreground2Rows==null) {Foreground2Rows=new Vector<Integer>();}
			   ForegroundRows=Foreground2Rows;
		   }
		   else
		   if (FV==3) {
			   if (Foreground3Rows==null) {Foreground3Rows=new Vector<Integer>();}
			   ForegroundRows=Foreground3Rows;}
		   
		   if (ForegroundRows!=null) { ForegroundRows.add(Row_n);}

		}
	
	
	
	
	
	
	
	
	
	
	/**
	 * Erzeuge einen undurchsichtigen Renderer.
	 */

	public ColoredTableCellRenderer() {
	   // Opaque so the background colour chosen per cell is actually painted.
	   setOpaque(true);
	}

	/**
	 * Farbe aktualisieren.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column)
	{
		
		// Reset first, because the same label is reused for every cell; without this a colour from
		// the previously painted cell would carry over.
		setForeground(Foreground0);
		setBackground(Background0);

		// Focus beats selection. This holds only for even rows, since the next step gives every
		// odd row Background1; for example, a focused cell in row 3 is still light grey.
		if (hasFocus) {
			setBackground(colorFocus);
		} else if (isSelected) {
			setBackground(colorSelected);
		} else {
			setBackground(Background0);
		}

		 //Background1////////
		
		if (row%2 == 1) {	setBackground(Background1);}

		
		/////// Hintergrundfarbe nicht editierbarer Columns
		if (NoEditableColums!=null  ) {
			// Columns listed as not editable get Background1 on every row, not only odd ones.
			if (NoEditableColums.contains(column)) {setBackground(Background1);}
		}
		
		
		/////// Hintergrundfarbe Columns
		if (Background1Columns!=null  ) {
			// The background checks run in level order, so a column in several lists ends with the
			// highest level. For example, column 2 in both Background1Columns and
			// Background3Columns is blue.
			if (Background1Columns.contains(column)) {setBackground(Background1);}
		}
		if (Background2Columns!=null  ) {
			if (Background2Columns.contains(column)) {setBackground(Background2);}
		}
		if (Background3Columns!=null  ) {
			if (Background3Columns.contains(column)) {setBackground(Background3);}
		}
		
		// Foreground column lists follow the same rule: the highest matching level wins.
		if (Foreground1Columns!=null  ) {
			if (Foreground1Columns.contains(column)) {setForeground(Foreground1);}
		}
		if (Foreground2Columns!=null  ) {
			if (Foreground2Columns.contains(column)) {setForeground(Foreground2);}
		}
		if (Foreground3Columns!=null  ) {
			if (Foreground3Columns.contains(column)) {setForeground(Foreground3);}
		}
		

		//////Schriftfarbe Rows ///////////////////
		if (Foreground1Rows!=null  ) {
			// Row lists are checked after the column lists, so a row's foreground wins. For
			// example, row 4 in Foreground3Rows and column 1 in Foreground1Columns gives red text.
			if (Foreground1Rows.contains(row)) {setForeground(Foreground1);}
		}
	
		if (Foreground2Rows!=null  ) {
			if (Foreground2Rows.contains(row)) {setForeground(Foreground2);}
		}
		
		if (Foreground3Rows!=null  ) {
			if (Foreground3Rows.contains(row)) {setForeground(Foreground3);}
		}
		
		
		 // DefaultTableCellRenderer keeps the colours set above as its unselected colours and
		 // fills in the value text. For a selected cell it uses the table's selection colours
		 // instead.
		 return super.getTableCellRendererComponent( table,   value,  isSelected,  hasFocus,
				 row,  column) ;
			
	}

	/**
	 * Only the row lists are dropped; the column lists stay. AddForegroundRows creates a fresh
	 * list on its next call.
	 */
	public void clearForegroundRows() {
	  Foreground1Rows=null;
	  Foreground2Rows=null;
     Foreground3Rows=null;
	}

	
	 
	
}// end class ColoredTableCellRenderer
