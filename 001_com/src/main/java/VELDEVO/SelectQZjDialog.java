/*
 * Modal dialog that wraps a selection view and records which button closed it. The caller calls
 * findObj, which loads the rows and then blocks in setVisible until the back or OK button hides
 * the dialog. After that, isbAbortDialog tells whether OK was used and getSelectObj returns the
 * chosen row. The view is created on first use through getobjctFrame, which subclasses override to
 * host another view, and the dialog adds its two buttons to that view's button panel.
 */
package VELDEVO;

import Datenbank.DatabaseConnect;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class SelectQZjDialog  extends JDialog {
	private static final long serialVersionUID = 1L;
	protected DatabaseConnect databaseConnect=null;
	/**
	 * Stays true unless OK closed the dialog, so any other way of leaving counts as an abort.
	 */
	protected boolean bAbortDialog = true;
	protected QZ_objctMain objctFrame=null;
	protected JButton btnback=null;
	protected JButton btnok=null;
	protected SelectQZ qz_obj;
	protected String Where2;
	protected boolean CkB_bool=true;	
	public SelectQZjDialog() {
		
	}
	public SelectQZjDialog(JFrame mainFrame,String Titel,DatabaseConnect  databaseConnect, boolean modal,SelectQZ qz_obj,String Where2,boolean CkB_bool) {
		INI(mainFrame,Titel,databaseConnect,modal,qz_obj,Where2,CkB_bool);
	}	
	protected void INI(JFrame mainFrame,String Titel,DatabaseConnect  databaseConnect, boolean modal,SelectQZ qz_obj,String Where2,boolean CkB_bool) {
		this.databaseConnect=databaseConnect;
		this.qz_obj=qz_obj;
		this.Where2=Where2;
		this.CkB_bool=CkB_bool;
		setModal(true);
		setResizable(false);
		setTitle(Titel);
		setBounds(100, 100, 651, 300);
		getContentPane().setLayout(new BorderLayout());
		// getobjctFrame runs here, after the fields above are set, because the view's constructor
		// receives those fields.
		getContentPane().add(getobjctFrame(), BorderLayout.CENTER);	 
		((SelectQZMain)getobjctFrame()).getButtonsL_pln().add(getbtnback());
		((SelectQZMain)getobjctFrame()).getButtonsL_pln().add(getbtnok());
		// centerDialog replaces the size given by setBounds with a fixed 972x579.
		centerDialog(mainFrame);
	}		
	private JButton getbtnback() {
		if (btnback == null) {
			btnback = new JButton("返回");
			btnback.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/BackAll16.gif")));
			btnback.setToolTipText("取消");
			btnback.setPreferredSize(new Dimension(140, 27));
			btnback.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					bAbortDialog = true;
					setVisible(false);										
				}
			});
		}
		return btnback;
	}	
	public JButton getbtnok() {
		if (btnok == null) {
			btnok = new JButton("确定");
			btnok.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Login16.gif")));
			btnok.setToolTipText("确定");
			btnok.setPreferredSize(new Dimension(140, 27));
			btnok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					bAbortDialog = false;
					setVisible(false);									
				}
			});
		}
		return btnok;
	}	
	protected QZ_objctMain getobjctFrame(){		
		if(objctFrame==null) {
			objctFrame=new SelectQZMain(this,databaseConnect,qz_obj,Where2,CkB_bool);
		}
		return objctFrame;
	}
	/**
	 * OK is enabled only while a table row is highlighted.
	 */
	public void setButtonEnabled() {
		getbtnok().setEnabled(((SelectQZMain)getobjctFrame()).getSelectObj()!=null);
	}	
	public boolean isbAbortDialog() {
		return bAbortDialog;
	}	
	public QZ_objct getSelectObj() {
		return ((SelectQZMain)getobjctFrame()).getSelectObj();
	}	
	/**
	 * Centers on the parent. Example: parent 1920x1080 at (0, 0) and window 972x579 give location
	 * (474, 250). A window larger than the parent is clamped to it first.
	 */
	private void centerDialog(Frame parentFrame) {
		Dimension parentSize;
		// Without a parent, the screen size is used and the offset in setLocation is taken as 0,
		// 0.
		if (parentFrame != null) {
			parentSize = parentFrame.getSize();
		} else {
			parentSize = Toolkit.getDefaultToolkit().getScreenSize();
		}
		setSize(972,579);
		Dimension windowSize = getSize();
		if (windowSize.height > parentSize.height) {
			windowSize.height = parentSize.height;
		}
		if (windowSize.width > parentSize.width) {
			windowSize.width = parentSize.width;
		}
		setLocation((parentFrame != null ? parentFrame.getX() : 0)
				+ (parentSize.width - windowSize.width) / 2,
				(parentFrame != null ? parentFrame.getY() : 0)
				+ (parentSize.height - windowSize.height) / 2);
	}	
	public void findObj(String sEQ_BELEGAdr,String where3) {
		// Reset before showing so that an earlier OK does not carry over. setVisible blocks here
		// because the dialog is modal.
		bAbortDialog = true;
		((SelectQZMain)getobjctFrame()).showdaten(sEQ_BELEGAdr,where3);
		setVisible(true);
	}	
	/**
	 * Sets the title first, so the same dialog can be reused for searches with different titles.
	 */
	public void findObj(String sEQ_BELEGAdr,String where3,String Titel) {
		setTitle(Titel);
		findObj(sEQ_BELEGAdr,where3);
	}
}
