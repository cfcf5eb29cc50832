/*
 * Hosts the product-information screen. A vertical split holds the product grid panel on top and a
 * tab with its memo pane below, and a legend for the unit and packaging codes sits at the bottom.
 * The class adds import, new, delete, save, cancel and activate buttons to the shared toolbar.
 * setButtonEnabled decides which of them are usable from the access level, the panel's editable
 * flag, unsaved changes and the selected row. It is called again after every tab change and after
 * every import.
 */
package GUI.INFO.ART_INFO;

import Datenbank.DatabaseConnect;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import universal.Info_pln;
import universal.MainFrame;
import universal.public_funktion;

public class ART_INFOMain extends QZ_objctMain
{
	private static final long serialVersionUID = 1L;
	public static final String MODULE_ID = "104" ;
	public static final String MODULE_NAME = "产品信息";

	/**
	 * -1 means not yet set. The getter sets it to 1 on first use, and nothing else assigns it, so
	 * access checks of "> 0" pass from then on.
	 */
	private static int ZUGRIFF_RICHT = -1;

	private JSplitPane splitPane = null;
	private JTabbedPane tbP_BOTTOM = null;
	private JButton btnImput = null;
	public static int getZUGRIFF_RICHT () {
		if (ZUGRIFF_RICHT < 0) {
			ZUGRIFF_RICHT = 1; // 设成开放
		}
		return ZUGRIFF_RICHT;
	}
	public int getZUGRIFF_RICHT_obj () {
		return getZUGRIFF_RICHT();
	}

	public ART_INFOMain(MainFrame mainFrame
			, DatabaseConnect databaseConnect
			) {
		super(mainFrame, databaseConnect
  	) ;
		setLayout(new BorderLayout(0, 0));
		this.add(getsplitPane(), BorderLayout.CENTER);

		// Explains the codes offered by the unit and packaging pick-lists that ART_INFO puts on
		// its grid columns.
		String info_s = "单位  -- 01：整体单位（箱，桶，等等）;  02：单个容器（瓶，听，桶，等等）; 03：百升数" 
				+ public_funktion.System_lineSeparator()
				+ "外包装" + "--" + " 01：箱; 02：扎; 03：桶; 04：瓶; 05：听; 06：袋"; 

		this.add(new Info_pln(info_s), BorderLayout.SOUTH);
		this.setVisible(true);
	}

	private JSplitPane getsplitPane() {
		if (splitPane == null) {
			splitPane = new JSplitPane();
			// Provisional divider position. The first showdaten call moves it to half the screen
			// height.
			splitPane.setDividerLocation(400);
			splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
			splitPane.add(getqz_objct_pln(), JSplitPane.TOP);
			splitPane.add(gettbP_BOTTOM(), JSplitPane.BOTTOM);
		}
		return splitPane;
	}
	private JTabbedPane gettbP_BOTTOM() {
		if (tbP_BOTTOM == null) {
			tbP_BOTTOM = new JTabbedPane(JTabbedPane.TOP);
			tbP_BOTTOM.add(getqz_objct_pln().getqzmemo_pln(), "备注");
			tbP_BOTTOM.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					setButtonEnabled();
				}
			});
		}
		return tbP_BOTTOM;
	}

	protected QZ_objct_pln getqz_objct_pln() {
		if (qz_objct_pln == null) {
			// Editable and searchable are both true, so the product-status filter is shown and
			// new/delete can be enabled.
			qz_objct_pln = new ART_INFO_pln(this, true, true);
		}
		return qz_objct_pln;
	}

	@Override
	public void showMenuBar(){
		super.showMenuBar();

		mainFrame.getToolBar().add(getbtnImput());
		mainFrame.getToolBar().addSeparator();

		mainFrame.getToolBar().add(getbtnnew_M());
		mainFrame.getToolBar().add(getbtnloeschen_M());
		mainFrame.getToolBar().addSeparator();

		mainFrame.getToolBar().add(getbtnsave());
		mainFrame.getToolBar().add(getbtnCancel());
		mainFrame.getToolBar().addSeparator();
		mainFrame.getToolBar().add(getbtnAktiv());
		mainFrame.setDetailTitle("产品信息");
	}

	private JButton getbtnImput() {
		if (btnImput == null) {
			btnImput = new JButton();
			btnImput.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Import16.gif")));
			btnImput.setToolTipText("产品信息读入");
			btnImput.setPreferredSize(new Dimension(23, 23));
			btnImput.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					((ART_INFO_pln)getqz_objct_pln()).doImput();
					setButtonEnabled();
				}
			});
		}
		return btnImput;
	}

	public void setButtonEnabled() {
		// The toolbar is rebuilt first, and enabled states are set afterwards on the buttons it
		// now contains.
		showMenuBar();

		getbtnnew_M().setEnabled(getZUGRIFF_RICHT() > 0 && getqz_objct_pln().getEditable());
		getbtnImput().setEnabled(getbtnnew_M().isEnabled()); // 读入按钮与新建按钮同步
		getbtnsave().setEnabled(false);
		getbtnloeschen_M().setEnabled(false);
		// Everything starts disabled, and the checks below only switch buttons on.
		getbtnAktiv().setEnabled(false);

		
		boolean changed = getqz_objct_pln().getChanged();
		if (changed) {
			getbtnsave().setEnabled(getZUGRIFF_RICHT() > 0 );

		}
		// Cancel is usable exactly when save is, that is, when there are unsaved changes and
		// access is granted.
		getbtnCancel().setEnabled(getbtnsave().isEnabled() );
		int selrow = getqz_objct_pln().getTable().getSelectedRow();
		// Guards against -1 (no selection) and against an index left over from a model that has
		// since shrunk.
		if (selrow >= 0 && selrow < getqz_objct_pln().getTable().getRowCount()) {
			getbtnloeschen_M().setEnabled(getqz_objct_pln().getEditable() && getZUGRIFF_RICHT() > 0);
			// Delete and activate exclude each other. The panel is not editable while the status
			// filter shows deleted products, so activate applies only there.
			getbtnAktiv().setEnabled(!getqz_objct_pln().getEditable() && getZUGRIFF_RICHT() > 0);
		}
		mainFrame.getToolBar().updateUI();
	}

	public void showdaten() {
		if (splitPaneDividerLocation) {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Runs once. For example, on a 1080-pixel-high screen the divider goes to 540.
			getsplitPane().setDividerLocation((int) (0.5 * screenSize.height));
			splitPaneDividerLocation = false;
		}
		if (!is_show) {
			// Data is loaded only on the first showing. Later calls just keep the current grid.
			getqz_objct_pln().showdaten();
			is_show = true;
		}
	}

	public void showDetailDaten(QZ_objct date)
	{
		boolean isArtInfo = date instanceof ART_INFO;
		if (isArtInfo)
		{
		}
	}
}
