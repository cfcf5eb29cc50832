/*
 * Panel that puts the module list (SelectModules_pln) in the center and a south button row with
 * select-all and select-none buttons. SelectModulesDialog adds its own buttons to that same row.
 * The button states follow the table: select-all is enabled only while some row is unchecked, and
 * select-none only while some row is checked. The String overload of showdaten and getSelectObj
 * pass straight through to the list panel.
 */
package GUI.ZLUser;

import Datenbank.DatabaseConnect;

import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import universal.MainFrame;

public class SelectModulesMain extends QZ_objctMain {
	private static final long serialVersionUID = 1L;
	public static final String MODULE_ID = "406";
	public static final String MODULE_NAME = "SelectModules";
	private static int ZUGRIFF_RICHT = -1;

	public static int getZUGRIFF_RICHT() {
		// -1 marks "not yet set"; the first call fixes the level at 1 and no lookup is made.
		if (ZUGRIFF_RICHT < 0) {
			ZUGRIFF_RICHT = 1;
		}
		return ZUGRIFF_RICHT;
	}

	public int getZUGRIFF_RICHT_obj() {
		return getZUGRIFF_RICHT();
	}

	private JPanel ButtonsL_pln = null;
	private JButton btnAlle;
	private JButton btnKeine;
	
	public SelectModulesMain(MainFrame mainFrame, DatabaseConnect databaseConnect) {
		super(mainFrame, databaseConnect);
		setLayout(new BorderLayout(0, 0));
		add(getqz_objct_pln(), BorderLayout.CENTER);
		add(getButtonsL_pln(), BorderLayout.SOUTH);
		
		setVisible(true);
	}
	
	/**
	 * Public so the dialog can append its back and OK buttons; the panel and its two buttons are
	 * created only once.
	 */
	public JPanel getButtonsL_pln() {
		if (ButtonsL_pln == null) {
			ButtonsL_pln = new JPanel();
			ButtonsL_pln.setPreferredSize(new Dimension(280, 29));
			ButtonsL_pln.setLayout(new FlowLayout());
			ButtonsL_pln.add(getBtnAlle());
			ButtonsL_pln.add(getBtnKeine());
		}

		return ButtonsL_pln;
	}
	
	private JButton getBtnAlle() {
		if (btnAlle == null) {
			btnAlle = new JButton("全选");
			btnAlle.setIcon(new ImageIcon(getClass().getResource("/res/waehlen_all.gif")));
			btnAlle.setPreferredSize(new Dimension(140, 27));
			btnAlle.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getSelectArt_pln().setwaehlen(true);
					// Refreshing after the change lets a button disable itself, e.g. select-all
					// once every row is checked.
					setButtonEnabled();
				}
			});
		}
		return btnAlle;
	}

	private JButton getBtnKeine() {
		if (btnKeine == null) {
			btnKeine = new JButton("不选");
			btnKeine.setIcon(new ImageIcon(getClass().getResource("/res/waehlen_kein.gif")));
			btnKeine.setPreferredSize(new Dimension(140, 27));
			btnKeine.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getSelectArt_pln().setwaehlen(false);
					setButtonEnabled();

				}
			});
		}
		return btnKeine;
	}
	
	protected QZ_objct_pln getqz_objct_pln() {
		if (qz_objct_pln == null) {
			// Passing this panel lets the list panel reach the database connection through
			// getdatabaseConnect.
			qz_objct_pln = new SelectModules_pln(this);
		}
		return qz_objct_pln;
	}

	public void showMenuBar() {

	}
	
	private SelectModules_pln getSelectArt_pln() {
		return (SelectModules_pln) getqz_objct_pln();
	}
	
	public void setButtonEnabled(){
		// Example: three rows, all checked, gives select-all disabled and select-none enabled; an
		// empty table disables both.
		getBtnAlle().setEnabled(!getSelectArt_pln().IsLeer() && getSelectArt_pln().hasNotSelection());
		getBtnKeine().setEnabled(!getSelectArt_pln().IsLeer() && getSelectArt_pln().hasSelection());
	}
	
	/**
	 * Loads only once per panel because of is_show; the dialog uses the String overload instead,
	 * which reloads on each call.
	 */
	public void showdaten() {
		if (splitPaneDividerLocation) {
			splitPaneDividerLocation = false;
		}

		if (!is_show) {
			getqz_objct_pln().showdaten();
			is_show = true;
		}
	}

	
	public void showdaten(String GFGHGP_ID) {
		getSelectArt_pln().showdaten(GFGHGP_ID);
	}

	public String[] getSelectObj() {
		return getSelectArt_pln().getSelectObj();
	}


}
