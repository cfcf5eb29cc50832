/*
 * Multi-select form of the selection view. It puts a checkbox table panel in place of the default
 * one and adds two buttons that tick or untick every row. After each press, setButtonEnabled
 * recomputes both buttons from the table and then forwards to the owning dialog, so that dialog's
 * OK button follows the tick state. The panel is created on first request and reused after that.
 */
package VELDEVO;

import Datenbank.DatabaseConnect;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class SelectQZSMain extends SelectQZMain {
	private static final long serialVersionUID = 1L;
	private JButton btnAlle;
	private JButton btnKeine;
	public SelectQZSMain(DatabaseConnect databaseConnect) {
		super(databaseConnect);		
	}
	/**
	 * These buttons are appended once the superclass has built the view, so they come before the
	 * back and OK buttons that the dialog adds afterwards.
	 */
	public SelectQZSMain(SelectQZSjDialog QZjDialog,DatabaseConnect databaseConnect, SelectQZ qz_obj,String Where2,boolean CkB_bool) {
		super(QZjDialog,databaseConnect,qz_obj,Where2,CkB_bool);
		getButtonsL_pln().add(getBtnAlle());
		getButtonsL_pln().add(getBtnKeine());
	}	
	protected QZ_objct_pln getqz_objct_pln() {
		if(qz_objct_pln ==null) {	
			qz_objct_pln= new SelectQZS_pln(this,qz_obj,Where2,CkB_bool);
		}
		return qz_objct_pln;
	}	
	protected SelectQZS_pln getSelectQZS_pln() {
		return (SelectQZS_pln) getqz_objct_pln();
	}	
	protected JButton getBtnAlle() {
		if (btnAlle == null) {
			btnAlle = new JButton("全选");
			btnAlle.setIcon(new ImageIcon(getClass().getResource("/res/waehlen_all.gif")));
			btnAlle.setPreferredSize(new Dimension(140, 27));
			btnAlle.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {					
					getSelectQZS_pln().setwaehlen(true);
					setButtonEnabled();
				}
			});
		}
		return btnAlle;
	}
	/**
	 * Left empty, so a double-click on a table row does nothing in this view.
	 */
	public void doTableDoubleClick() {
		
	}
	protected JButton getBtnKeine() {
		if (btnKeine == null) {
			btnKeine = new JButton("不选");
			btnKeine.setIcon(new ImageIcon(getClass().getResource("/res/waehlen_kein.gif")));
			btnKeine.setPreferredSize(new Dimension(140, 27));
			btnKeine.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {					
					getSelectQZS_pln().setwaehlen(false);
					setButtonEnabled();
				}
			});
		}
		return btnKeine;
	}	
	/**
	 * Example: three rows with one ticked leave both buttons enabled, all three ticked disable
	 * select-all, and an empty table disables both.
	 */
	public void setButtonEnabled() {
		getBtnAlle().setEnabled(!getSelectQZS_pln().IsLeer()&&getSelectQZS_pln().hasNotSelection());
		getBtnKeine().setEnabled(!getSelectQZS_pln().IsLeer()&&getSelectQZS_pln().hasSelection());
		if (QZjDialog != null) {
			QZjDialog.setButtonEnabled();
		}
	}	
	public QZ_objct[] getSelectObjs() {
		return getSelectQZS_pln().getSelectObjs();
	}	
}
