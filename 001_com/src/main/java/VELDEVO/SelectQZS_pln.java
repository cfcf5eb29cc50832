/*
 * Checkbox table panel for picking several objects. Column 0 holds each row's tick value and
 * column 1 holds the object itself. The tick tests upper-case the cell's text and compare it with
 * TRUE or FALSE, so both Boolean and string cells count.
 */
package VELDEVO;

public class SelectQZS_pln extends SelectQZ_pln {
	private static final long serialVersionUID = 1L;
	public SelectQZS_pln() {
		
	}
	public SelectQZS_pln(QZ_objctMain mainFrame,SelectQZ qz_obj,String Where2,boolean CkB_bool) {
		super(mainFrame,qz_obj,Where2,CkB_bool);
		// Editable lets the tick column be changed, and column 1 is where getSelectObjs reads the
		// objects.
		Editable=true;
		QZ_objct_clumn=1;
	}
	protected void doTableDoubleClick() {				
		
	}	
	public boolean isDatenNull() {
		if(tableData_list.size()==0) {
			return true;
		}else {
			return false;
		}
	}
	public boolean hasSelection() {
		for(int i=0;i<getTable().getRowCount();i++) {
			String Bearbeiten=getTable().getValueAt(i, 0).toString().toUpperCase();
			if(Bearbeiten.equals("TRUE")) {
				return true;
			}
		}
		return false;
	}	
	public boolean hasNotSelection() {
		for(int i=0;i<getTable().getRowCount();i++) {
			String Bearbeiten=getTable().getValueAt(i, 0).toString().toUpperCase();
			if(Bearbeiten.equals("FALSE")) {
				return true;
			}
		}
		return false;
	}	
	public boolean IsLeer() {
		if(getTable().getRowCount()==0) {
			return true;
		}else {
			return false;
		}
	}
	public void setwaehlen(boolean waehlen) {
		for(int i=0;i<getTable().getRowCount();i++) {
			getTable().setValueAt(waehlen, i, 0);
		}		
	}	
	/**
	 * Works in two passes: the first counts the ticked rows to size the array, the second fills it
	 * in row order. Example: ticks true, false, true give a two-element array holding the objects
	 * of rows 0 and 2, and an empty table gives a zero-length array.
	 */
	public QZ_objct[] getSelectObjs() {
		int sel_count=0;
		for(int i=0;i<getTable().getRowCount();i++) {
			String Bearbeiten=getTable().getValueAt(i, 0).toString().toUpperCase();
			if(Bearbeiten.equals("TRUE")) {
				sel_count=sel_count+1;
			}
		}
		QZ_objct[] SelectSEQ=new QZ_objct[sel_count];
		sel_count=0;
		for(int i=0;i<getTable().getRowCount();i++) {
			String Bearbeiten=getTable().getValueAt(i, 0).toString().toUpperCase();
			if(Bearbeiten.equals("TRUE")) {
				QZ_objct select_obj=(QZ_objct)getTable().getValueAt(i, QZ_objct_clumn);
				SelectSEQ[sel_count]=select_obj;
				sel_count=sel_count+1;
			}
		}
		return SelectSEQ;
	}	
	
}
