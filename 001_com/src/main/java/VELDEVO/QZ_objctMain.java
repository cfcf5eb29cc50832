/*
 * Base panel for one module. It stores the host MainFrame and the database connection, and lazily
 * builds toolbar buttons. Each master button forwards to the master panel from getqz_objct_pln and
 * then calls setButtonEnabled. The detail buttons forward to the panel from getpln_Details. The
 * constructor only stores references; subclasses do the layout and provide the panels by
 * overriding the getters or filling the fields.
 */
package VELDEVO;

import Datenbank.DatabaseConnect;
import Datenbank.User;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import universal.MainFrame;

public class QZ_objctMain extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * showMenuBar and getloggedInUser dereference this, so they need a non-null frame.
	 */
	public MainFrame mainFrame;
	protected DatabaseConnect databaseConnect;
	private JButton btnnew_M;
	private JButton btnloeschen_M;
	private JButton btnsaveAs;
	private JButton btnsave;
	private JButton btnCancel;
	private JButton btnAktiv = null;
	private JButton btnPrint;
	protected QZ_objct_pln qz_objct_pln = null;
	protected QZ_objctDetails_pln pln_Details = null;
	private JButton btnnew_D;
	private JButton btnloeschen_D;
	/**
	 * Set once a subclass has loaded its initial data; SelectQZMain uses it so loading happens
	 * only once.
	 */
	protected boolean is_show = false;
	protected boolean splitPaneDividerLocation = true;
	protected int ButtonWIDTH = 140;
	protected int ButtonHEIGHT = 30;

	public QZ_objctMain(MainFrame mainFrame, DatabaseConnect databaseConnect) {

		this.mainFrame = mainFrame;
		this.databaseConnect = databaseConnect;

		
		
	}
	public int getZUGRIFF_RICHT_obj(){
		// Fixed at 1 here; the details panel allows editing only when this is above 0, so
		// subclasses override it to restrict access.
		return 1;
	}
	protected  QZ_objct_pln  getqz_objct_pln(){
		// Returns the field as is; the master buttons call it without a null check, so a subclass
		// must supply the panel before those buttons are clicked.
		return qz_objct_pln;
	}
	protected  QZ_objctDetails_pln  getpln_Details(){
		return pln_Details;
	}
	protected JButton getbtnnew_M() {
		// Each button getter follows the same pattern: it is created once, takes its icon from the
		// classpath and is sized 23 by 23. Its action runs the panel operation first and then
		// setButtonEnabled, so button states reflect the result.
		if (btnnew_M == null) {
			btnnew_M = new JButton();
			btnnew_M.setIcon(new ImageIcon(getClass().getResource(
					"/toolbarButtonGraphics/general/New16.gif")));
			btnnew_M.setToolTipText("新建");
			btnnew_M.setPreferredSize(new Dimension(23, 23));
			btnnew_M.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					getqz_objct_pln().newDaten();
					setButtonEnabled();
				}
			});
		}
		return btnnew_M;
	}

	protected JButton getbtnsaveAs() {
		if (btnsaveAs == null) {
			btnsaveAs = new JButton();
			btnsaveAs.setIcon(new ImageIcon(getClass().getResource(
					"/toolbarButtonGraphics/general/SaveAs16.gif")));
			btnsaveAs.setToolTipText("保存为...");
			btnsaveAs.setPreferredSize(new Dimension(23, 23));
			btnsaveAs.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					getqz_objct_pln().saveas();
					setButtonEnabled();
				}
			});
		}
		return btnsaveAs;
	}

	protected JButton getbtnsave() {
		if (btnsave == null) {
			btnsave = new JButton();
			btnsave.setIcon(new ImageIcon(getClass().getResource(
					"/toolbarButtonGraphics/general/Save16.gif")));
			btnsave.setToolTipText("保存");
			btnsave.setPreferredSize(new Dimension(23, 23));
			btnsave.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					getqz_objct_pln().saveDaten();
					setButtonEnabled();
				}
			});
		}
		return btnsave;
	}

	protected JButton getbtnloeschen_M() {
		if (btnloeschen_M == null) {
			btnloeschen_M = new JButton();
			btnloeschen_M.setIcon(new ImageIcon(getClass().getResource(
					"/toolbarButtonGraphics/general/Delete16.gif")));
			btnloeschen_M.setToolTipText("删除");
			btnloeschen_M.setPreferredSize(new Dimension(23, 23));
			btnloeschen_M.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					getqz_objct_pln().delDaten();
					setButtonEnabled();
				}
			});
		}
		return btnloeschen_M;
	}

	protected JButton getbtnAktiv() {
		if (btnAktiv == null) {
			btnAktiv = new JButton();
			btnAktiv.setIcon(new ImageIcon(getClass().getResource(
					"/toolbarButtonGraphics/navigation/Back16.gif")));
			btnAktiv.setToolTipText("启用");
			btnAktiv.setPreferredSize(new Dimension(23, 23));
			btnAktiv.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					getqz_objct_pln().aktivDaten();
					setButtonEnabled();
				}
			});
		}
		return btnAktiv;
	}

	protected JButton getbtnCancel() {
		if (btnCancel == null) {
			btnCancel = new JButton();
			btnCancel
					.setIcon(new ImageIcon(getClass().getResource(
							"/toolbarButtonGraphics/general/Undo16.gif")));
			btnCancel.setToolTipText("取消");
			btnCancel.setPreferredSize(new Dimension(23, 23));
			btnCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					getqz_objct_pln().doCancel();
					setButtonEnabled();
				}
			});
		}
		return btnCancel;
	}

	protected JButton getbtnPrint() {
		if (btnPrint == null) {
			btnPrint = new JButton();
			btnPrint.setIcon(new ImageIcon(getClass().getResource(
					"/toolbarButtonGraphics/general/Print16.gif")));
			// The tooltip is taken from the report info only when the button is created; it is not
			// refreshed later.
			if (getqz_objct_pln().getreportInfo() != null) {
				btnPrint.setToolTipText(getqz_objct_pln().getreportInfo()
						.getTitle());
			}
			btnPrint.setPreferredSize(new Dimension(23, 23));
			btnPrint.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Unlike the other master buttons, printing does not call setButtonEnabled
					// afterwards.
					getqz_objct_pln().doReport();
				}
			});
		}
		return btnPrint;
	}

	public void showMenuBar() {
			// Empties the host toolbar and removes the print menu, then calls updateUI so the menu
			// bar repaints without it.
			mainFrame.getToolBar().removeAll();
			mainFrame.getjMenuBar1().remove(mainFrame.getjMenuPrint());
			mainFrame.getjMenuBar1().updateUI();
	}

	 protected JButton getbtnnew_D() {
		if (btnnew_D == null) {
			btnnew_D = new JButton();
			btnnew_D.setIcon(new ImageIcon(getClass().getResource("/res/new.gif")));
			btnnew_D.setToolTipText("新建详细数据");
			btnnew_D.setPreferredSize(new Dimension(23, 23));
			btnnew_D.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// The detail buttons do nothing when no details panel exists, and they skip
					// setButtonEnabled.
					if(getpln_Details() != null){
						getpln_Details().new_Row();
					}
				}
			});
		}
		return btnnew_D;
	}

	 protected JButton getbtnloeschen_D() {
		if (btnloeschen_D == null) {
			btnloeschen_D = new JButton();
			btnloeschen_D.setIcon(new ImageIcon(getClass().getResource("/res/delete.gif")));
			btnloeschen_D.setToolTipText("删除详细数据");
			btnloeschen_D.setPreferredSize(new Dimension(23, 23));
			btnloeschen_D.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					if(getpln_Details() != null){
						getpln_Details().delRow();
					}
				}
			});
		}
		return btnloeschen_D;
	}

	public void showdaten() {
		
	}
	public void showDetailDaten(QZ_objct date) {
		if (getpln_Details() != null) {                                                              
			// finden runs before showdaten so the details are loaded before the table is built; a
			// null date skips loading and shows an empty table.
			if(date != null){
				getpln_Details().finden(date);
			}
			getpln_Details().showdaten(date);
		}
	}
	public DatabaseConnect getdatabaseConnect() {
		return databaseConnect;
	}
	public User getloggedInUser(){
		return mainFrame.getloggedInUser();
		
	}
	public void checkForChange(boolean mouseClicked) {
		// The details panel calls this with false after each key or mouse event.
		getqz_objct_pln().checkForChange(mouseClicked);
	}

	/**
	 * Empty hook, called after every master button action; SelectQZMain overrides it to update its
	 * dialog.
	 */
	public void setButtonEnabled(){}

}
