/*
 * Builds the delivery-out screen as a vertical split: the delivery list panel sits on top, and a
 * tabbed pane below holds the detail rows and the memo panel. The access right is read once and
 * cached in a static field, and every enable check compares it with zero. setButtonEnabled
 * rebuilds the shared main-frame toolbar. It sets each button from the top panel's editable and
 * changed flags, the selected row and the selected status index, and it runs after tab switches
 * and after a confirm. showdaten sets the divider once and loads the top panel's data only on its
 * first call.
 */
package GUI.LAGER.delivery;

import Datenbank.DatabaseConnect;

import VELDEVO.QZ_objctDetails_pln;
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

import universal.MainFrame;
import universal.User_richt;

public class deliveryMain extends QZ_objctMain {
	private static final long serialVersionUID = 1L;
	public static final String MODULE_ID = "203";// 模块号
	public static final String MODULE_NAME = "发货出库";// 模块名称
	/**
	 * -1 means the right has not been read yet; the field is static, so one read is shared by
	 * every instance of this screen.
	 */
	private static int ZUGRIFF_RICHT = -1;// 访问权限

	// 权限判定方法
	public static int getZUGRIFF_RICHT() {
		// The first call reads the user's permission for this module; the "> 0" checks here pass
		// only above 0.
		if (ZUGRIFF_RICHT < 0) {
			User_richt.create_moduls(MODULE_ID, MODULE_NAME);
			ZUGRIFF_RICHT = User_richt.getUserModule_richt(MODULE_ID);
		}
		return ZUGRIFF_RICHT;
	}

	// 权限判定方法引用
	public int getZUGRIFF_RICHT_obj() {
		return deliveryMain.getZUGRIFF_RICHT();
	}

	// 构造方法
	public deliveryMain(MainFrame mainFrame, DatabaseConnect db) {
		super(mainFrame, db);
		this.setLayout(new BorderLayout()); // 设置内容面板加载位置
		this.add(getsplitPane(), BorderLayout.CENTER); // 分割面板实例化
		this.setVisible(true);// 窗体可见
	}

	private JSplitPane splitPane = null;
	private JTabbedPane tbP_BOTTOM = null;

	// splitPane画面设定
	private JSplitPane getsplitPane() {
		if (splitPane == null) {
			splitPane = new JSplitPane();
			splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
			// The top panel is created before the bottom tabs, because the memo tab reuses the top
			// panel's memo component.
			splitPane.add(this.getqz_objct_pln(), JSplitPane.TOP);
			splitPane.add(this.gettbP_BOTTOM(), JSplitPane.BOTTOM);
		}
		return splitPane;
	}

	// tbP_BOTTOM画面设定
	private JTabbedPane gettbP_BOTTOM() {
		if (tbP_BOTTOM == null) {
			tbP_BOTTOM = new JTabbedPane(JTabbedPane.TOP);
			tbP_BOTTOM.add(this.getpln_Details(), "明细记录");
			// The memo tab shows the top panel's own memo component, so its editable state is set
			// through the top panel.
			tbP_BOTTOM.add(this.getqz_objct_pln().getqzmemo_pln(), "备注");
			tbP_BOTTOM.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					// 按钮活动制御
					setButtonEnabled();
				}
			});
		}
		return tbP_BOTTOM;
	}

	// top画面初始化
	protected QZ_objct_pln getqz_objct_pln() {
		if (qz_objct_pln == null) {
			// Other methods cast this panel to delivery_pln for doConfirm and the status combo, so
			// those casts rely on this type.
			qz_objct_pln = new delivery_pln(this);
		}
		return qz_objct_pln;
	}

	// bottom画面初始化
	protected QZ_objctDetails_pln getpln_Details() {
		if (pln_Details == null) {
			// The details panel receives the detail-delete button. After its own setButtonEnabled
			// runs, this screen still forces that button off when the top panel is not editable.
			pln_Details = new deliveryDetails_pln(this, this.getbtnloeschen_D());
		}
		return pln_Details;
	}

	// 显示工具栏
	@Override
	public void showMenuBar() {
		super.showMenuBar();
		mainFrame.getToolBar().add(this.getbtnnew_M());
		mainFrame.getToolBar().add(this.getbtnloeschen_M());
		mainFrame.getToolBar().addSeparator();
		mainFrame.getToolBar().add(this.getbtnsave());
		mainFrame.getToolBar().add(this.getbtnsaveAs());// 另存为
		mainFrame.getToolBar().add(this.getbtnCancel());// 取消
		mainFrame.getToolBar().addSeparator();
		mainFrame.getToolBar().add(this.getbtnconfirm());
		mainFrame.getToolBar().add(this.getbtnAktiv());// 激活
		mainFrame.getToolBar().addSeparator();
		mainFrame.getToolBar().add(this.getbtnPrint());
	}

	private JButton btnconfirm = null;

	private JButton getbtnconfirm() {
		if (btnconfirm == null) {
			btnconfirm = new JButton();
			btnconfirm.setIcon(new ImageIcon(this.getClass().getResource("/res/icon_delivery.png")));
			btnconfirm.setToolTipText("发货确认");
			btnconfirm.setPreferredSize(new Dimension(23, 23));
			btnconfirm.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					((delivery_pln) deliveryMain.this.getqz_objct_pln()).doConfirm();
					setButtonEnabled();
				}
			});
		}
		return btnconfirm;
	}

	// 按钮活动制御
	public void setButtonEnabled() {
		// showMenuBar runs first and re-adds the fixed buttons; the detail buttons are appended at
		// the end only when access is above 0.
		this.showMenuBar();
		this.getpln_Details().setEditable(this.getqz_objct_pln().getEditable());
		this.getqz_objct_pln().getqzmemo_pln().setEditable(this.getqz_objct_pln().getEditable());
		this.getbtnnew_M().setEnabled(getZUGRIFF_RICHT() > 0 && this.getqz_objct_pln().getEditable());
		// top
		this.getbtnsave().setEnabled(false);
		this.getbtnloeschen_M().setEnabled(false);
		this.getbtnnew_D().setEnabled(false);
		this.getbtnloeschen_D().setEnabled(false);
		this.getbtnAktiv().setEnabled(false);
		this.getbtnconfirm().setEnabled(false);
		this.getbtnPrint().setEnabled(false);
		this.getbtnsaveAs().setEnabled(false);
		boolean changed = this.getqz_objct_pln().getChanged();
		if (changed) {
			this.getbtnsave().setEnabled(getZUGRIFF_RICHT() > 0);
		}

		int selrow = this.getqz_objct_pln().getTable().getSelectedRow();
		// Cancel follows save, so it is enabled only when there are unsaved changes.
		this.getbtnCancel().setEnabled(this.getbtnsave().isEnabled() && getZUGRIFF_RICHT() > 0);
		// 选择时
		if ((selrow >= 0) && selrow < this.getqz_objct_pln().getTable().getRowCount()) {
			this.getbtnPrint().setEnabled(true);
			delivery data = (delivery) this.getqz_objct_pln().getTable().getValueAt(selrow, 0);
			// The status comes from the combo's selected index, not from the row. Index 0 allows
			// new detail, confirm and delete; index 2 allows activate. For example, with index 0,
			// an unchanged row, the details tab selected and access 1, new detail, confirm and
			// delete are enabled and activate is off.
			int status = ((delivery_pln) this.getqz_objct_pln()).getCMB_INV_STATUS().getSelectedIndex();
			this.getbtnnew_D().setEnabled(status == 0 && this.gettbP_BOTTOM().getSelectedIndex() == 0 && getZUGRIFF_RICHT() > 0);
			this.getbtnconfirm().setEnabled(!data.isChanged() && status == 0 && getZUGRIFF_RICHT() > 0);
			this.getbtnloeschen_M().setEnabled(status == 0 && getZUGRIFF_RICHT() > 0);
			this.getbtnAktiv().setEnabled(status == 2 && getZUGRIFF_RICHT() > 0);
			this.getbtnsaveAs().setEnabled(getZUGRIFF_RICHT() > 0);
		}
		// bottom
		this.getpln_Details().setButtonEnabled();

		if (!this.getqz_objct_pln().getEditable()) {
			this.getbtnloeschen_D().setEnabled(false);
		}
		// 有编辑权交添加button
		if (getZUGRIFF_RICHT() > 0) {
			mainFrame.getToolBar().addSeparator();
			mainFrame.getToolBar().add(this.getbtnnew_D());
			mainFrame.getToolBar().add(this.getbtnloeschen_D());
		}
		mainFrame.getToolBar().addSeparator();
		// updateUI redraws the toolbar after buttons were added to it.
		mainFrame.getToolBar().updateUI();
	}

	// 显示DATA
	public void showdaten() {
		if (splitPaneDividerLocation) {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); // 获得屏幕的大小
			// The divider is placed at 40% of the screen height, for example 432 px on a 1080 px
			// screen, and only on the first call.
			this.getsplitPane().setDividerLocation((int) (0.4 * screenSize.height));
			splitPaneDividerLocation = false;
		}

		// is_show makes the top panel's data load only once per screen.
		if (!this.is_show) {
			this.getqz_objct_pln().showdaten();
			this.is_show = true;
		}
	}
}
