/*
 * Shows the stored store-analysis records one month at a time and lets the user create or delete a
 * month. A combo box filled from T_Store_analysis_H picks the month. Its selection feeds
 * getWhere2, which the inherited query uses, and each change re-runs finden. After newDaten and
 * delDaten change the table, the combo box is refilled.
 */
package GUI.Finanz.Store_analysis;

import VELDEVO.QZ_objct_pln;

import ObneRia.ObneRia_2;

import component.spalten_def;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import universal.public_funktion;

public class Store_analysis_pln extends QZ_objct_pln {

	private static final long serialVersionUID = 1L;
	
	private JComboBox<spalten_def> CMB_JAHR_MONAT = null;
	 
	/**
	 * Create the panel.
	 */
	public Store_analysis_pln(Store_analysisMain mainFrame) {
		this.mainFrame = mainFrame;						// 上级主菜单的 jframe
		databaseConnect =  mainFrame.getdatabaseConnect();	// 上级主菜单的 数据库连接
		qz_obj = new Store_analysis("*");
		pnl_top_zahl = 4;
		Editable = false;
		
		setLayout(new BorderLayout(0, 0));
		add(getpnl_Obj_main(), BorderLayout.CENTER);
		// The month selector is added to the fourth top panel only when the inherited searchable
		// flag is set.
		if (searchable) {
			getPnl_top4().add(getCMB_JAHR_MONAT(), BorderLayout.WEST);
		}
		
	}
	
	
	public JComboBox<spalten_def> getCMB_JAHR_MONAT() {
		if (CMB_JAHR_MONAT == null) {
			CMB_JAHR_MONAT = new JComboBox<spalten_def>();
			CMB_JAHR_MONAT.setPreferredSize(new Dimension(100, 20));
			CMB_JAHR_MONAT.setEditable(false);
			// The list is filled before the listener is attached, so this first fill runs no
			// query; later refills do reach the listener.
			setCMB_JAHR_MONAT();
			// 切换月份时重新查询
			CMB_JAHR_MONAT.addActionListener(new  ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					finden();
					setButtonEnabled();
				}
			});
		}
		return CMB_JAHR_MONAT;
	}
	
	
	public void setCMB_JAHR_MONAT() {
		getCMB_JAHR_MONAT().removeAllItems();
		// Months come newest first, so index 0 below is the latest month.
		String command = "select distinct S_JAHR_MONAT  from T_Store_analysis_H order by S_JAHR_MONAT desc";
		ResultSet rs = databaseConnect.executeQuery(command);

		try {
			while (rs.next()) {
				int jahr_monat = rs.getInt(1);
				getCMB_JAHR_MONAT().addItem(public_funktion.getJah_Monat_spalten(jahr_monat));
			}
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(null, "读取月份失败: " + e.getMessage(), "错误", JOptionPane.ERROR_MESSAGE);
		}
		// Closing runs whether or not reading succeeded, and errors raised while closing are
		// ignored.
		try {
			rs.getStatement().close();
			rs.close();
		} catch (SQLException e) {
		}
		if (getCMB_JAHR_MONAT().getItemCount() > 0) {
			getCMB_JAHR_MONAT().setSelectedIndex(0);
		}
	}
	
	
	/**
	 * The month value is read from the selected item's width. With an empty list the result is 0,
	 * so getWhere2 then asks for S_JAHR_MONAT = 0.
	 */
	private int getSelectMonat() {
		int Monat = 0;
		if (getCMB_JAHR_MONAT().getSelectedItem() != null) {
			Monat = ((spalten_def) getCMB_JAHR_MONAT().getSelectedItem()).getWidth();
		}
		return Monat;
	}
	
	
	
	public int getlastBerechneteJahr_Monat() {
		 
		// A negative query result is raised to 0.
		int lastMonat = databaseConnect.GetQueryCount("select max(S_JAHR_MONAT) from T_Store_analysis_H ");
		if (lastMonat < 0) {
			lastMonat = 0;
		}
		return lastMonat;

	}

	
	
	public int getMinJahr_Monat() {
		 
		// Takes the minimum of three per-table minimums: the order receive month, the delivery
		// month and the store profit month.
		int minMonat = databaseConnect.GetQueryCount("  select min(JAHR_MONAT)  from "
				+ "   ( "
				+ "    select min(JAHR_MONAT_Receive) JAHR_MONAT from T_Order_H "
				+ "    union select min(JAHR_MONAT) from T_delivery_H "
				+ " union select min(JAHR_MONAT) from T_Store_profit_H "
				+ "  ) kk ");
		if (minMonat < 0) {
			minMonat = 0;
		}
		return minMonat;

	}
	
	

	public int getLastJahr_Monat() {
		// Subtracts one from the current month value before converting it with getJahr_Monat.
		int Jahr_Monat = ObneRia_2.getAktuelleMonate();
		Jahr_Monat--;
		return public_funktion.getJahr_Monat(Jahr_Monat);
	}

	
	
	protected String getWhere2() {
		String command;
		// Starts with "and" so it can be appended to an existing condition. It joins S to A by
		// article ID and A to H by HS_ID, then limits rows to the selected month.
		command = " and S.S_ART_ID = A.ART_ID and A.HS_ID = H.HS_ID and S_JAHR_MONAT= " +getSelectMonat()+" ";
		return command;
	}
	
	
	 public void newDaten() {
		 // A month of 0 from the main frame means there is nothing to create.
		 int monat = ((Store_analysisMain) mainFrame).getNew_Monat();
		 if (monat == 0) {
			 return;
		 }
		//  是否输入空值
		if( ((Store_analysisMain) mainFrame).getconfirmNull(monat)!= 0) { return;  } 
		// input monat
		spalten_def sp_Monat = public_funktion.getJah_Monat_spalten(monat);
		spalten_def[] sp_def =
				new spalten_def[1];
	    sp_def[0] = sp_Monat;
		
		String ID_name = "月份";
		// The only choice offered is the proposed month, and cancelling returns null.
		sp_Monat = (spalten_def) JOptionPane.showInputDialog(
				null, "输入月份", ID_name, JOptionPane.QUESTION_MESSAGE, 
				 null, sp_def, sp_Monat);
		if (sp_Monat == null) {
			return;
		}
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		// create Monat  对应的新数据
		((Store_analysisMain) mainFrame).createMonat(sp_Monat.getWidth());
		// Refilling puts the created month into the list.
		setCMB_JAHR_MONAT();
		mainFrame.setCursor(Cursor.getDefaultCursor());
		setButtonEnabled();
		
	 }

	
	public void saveDaten() {
	}
	
	
	public void delDaten() {
		if (getCMB_JAHR_MONAT().getSelectedItem()== null) {
			return;
		}
		int JAHR_MONAT = ((spalten_def) getCMB_JAHR_MONAT().getSelectedItem()).getWidth();
		// 是否删除 monat 记录
		int pass = JOptionPane.showConfirmDialog(null, "您确定要删除月份为 "+getCMB_JAHR_MONAT().getSelectedItem()
				+"的统计记录吗？ ", "安全提醒", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
		// Only a confirmed deletion removes the rows and refills the list, but the cursor is reset
		// on both paths.
		if (pass == JOptionPane.YES_OPTION) {
			mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			// 删除记录  
			delRow(JAHR_MONAT);
			setCMB_JAHR_MONAT();
		}
		mainFrame.setCursor(Cursor.getDefaultCursor());
		
	}

	
	private void delRow(int JAHR_MONAT) {
		String command = "delete from T_Store_analysis_H where S_JAHR_MONAT = " +JAHR_MONAT;
		databaseConnect.execute(command);
	}

}
