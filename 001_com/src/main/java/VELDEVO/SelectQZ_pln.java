/*
 * Selection list panel whose query filter joins three parts: the caller's Where2, a Where3 given
 * with each search, and an optional not-exists clause. INI chooses the top panel layout from the
 * header count and places the filter checkbox there. Toggling that checkbox, or calling showdaten,
 * runs finden again. getSelectObj returns the object of the highlighted row.
 */
package VELDEVO;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class SelectQZ_pln extends QZ_objct_pln {
	private static final long serialVersionUID = 1L;
	private String obj_id="";
	private String Where2="";
	private String Where3="";
	private JCheckBox CkB_selectobj;
	public SelectQZ_pln() {
		
	}
	public SelectQZ_pln(QZ_objctMain mainFrame,SelectQZ qz_obj,String Where2,boolean CkB_bool) {
		INI(mainFrame,qz_obj,Where2,CkB_bool);
	}
	protected void INI(QZ_objctMain mainFrame,SelectQZ qz_obj,String Where2,boolean CkB_bool) {
		this.mainFrame=mainFrame;
		databaseConnect=mainFrame.getdatabaseConnect();
		this.qz_obj=qz_obj;
		// Four or more header entries choose the four-panel top layout, fewer choose the two-panel
		// one, and the checkbox goes into top panel 4 or 1 to match.
		if(qz_obj.getHeader_list(getDatenbank()).size()>=4) {
			pnl_top_zahl=4;
		}else {
			pnl_top_zahl=2;
		}	
		Editable = false;
		ExcelSave_B=false;
		this.Where2=Where2;
		setLayout(new BorderLayout(0, 0));
		this.add(getpnl_Obj_main(),BorderLayout.CENTER);	
		if(CkB_bool) {
			if(pnl_top_zahl==2){
				getPnl_top1().add(getCkB_selectobj(),BorderLayout.WEST);
			}else {
				getPnl_top4().add(getCkB_selectobj(),BorderLayout.WEST);
			}
		}
	}	
	protected void doTableDoubleClick() {
		((SelectQZMain)mainFrame).doTableDoubleClick();		
	}		
	private JCheckBox getCkB_selectobj() {
		if (CkB_selectobj == null) {
			CkB_selectobj = new JCheckBox("仅未选对象");
			CkB_selectobj.setFont(new Font("Dialog", Font.PLAIN, 12));		
			// Starts ticked. get_not_exists also builds it when CkB_bool keeps it off screen, so
			// the filter then stays on whenever a target table is named.
			CkB_selectobj.setSelected(true);
			CkB_selectobj.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					finden();
				}
			});
		}
		return CkB_selectobj;
	}	
	@Override
	protected String getWhere2() {
		return Where2+" "+Where3+" "+get_not_exists();		
	}
	// Restricts the result to objects not yet present in the target table
	private String get_not_exists() {
		String not_exists="";
		SelectQZ select_obj=(SelectQZ) qz_obj;
		// Example: target table T, source column T.src, table S with ID name id and obj_id 7 give
		// "and not exists ( select 1 from T where T.src=S.id <Target_AND> and <target column>= '7'
		// )". Single quotes in obj_id are doubled.
		if(select_obj.getTargetTable_name().length()>0&&getCkB_selectobj().isSelected()) {
			String AND_Target_DB_SPNAME="";
			if(select_obj.getTarget_DB_SPNAME().length()>0) {
				AND_Target_DB_SPNAME=" and "+select_obj.getTarget_DB_SPNAME()+"=  '"+String.valueOf(obj_id).replace("'", "''")+"' ";
			}
			String where_=" 1=1 ";
			if(select_obj.getsource_DB_SPNAME().length()>0) {
				where_=select_obj.getsource_DB_SPNAME()+"="+select_obj.getTable_name()+"."+select_obj.getdrinkdata_objctID_Name();
			}
			not_exists=" and not exists  ( select 1 from  "+select_obj.getTargetTable_name()+" where "+where_+" "+select_obj.getTarget_AND()
			+" "+AND_Target_DB_SPNAME+")";
		}
		return not_exists;
	}	
	public void newDaten() {
		
	}
	public void saveDaten() {
		
	}
	public void delDaten() {
		
	}	
	public boolean isDatenNull() {
		if(tableData_list.size()==0) {
			return true;
		}else {
			return false;
		}
	}	
	public void showdaten(String obj_id,String Where3) {
		// Both values are stored before finden runs, because getWhere2 reads these fields.
		this.obj_id=obj_id;
		this.Where3=Where3;
		finden();
	}	
	public QZ_objct getSelectObj() {
		int row = getTable().getSelectedRow();
		if (row >= 0 && row < getTable().getRowCount()) {
			return (QZ_objct)getTable().getValueAt(row, QZ_objct_clumn);
		} else {
			return null;
		}
	}
}
