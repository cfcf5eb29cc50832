/*
 * Builds the payables screen for module "301": a vertical split with the order headers from
 * ORDERPREIS_pln on top and tabs for detail rows and memo below, plus a fixed note underneath. The
 * payee, confirm, percentage and credit-list actions delegate to ORDERPREIS_pln. The first three
 * handlers and every tab change end in setButtonEnabled, which recomputes the buttons from the
 * selected row, its status index and the user's module right. showdaten sizes the split and loads
 * header data on the first display only.
 */
package GUI.Finanz.ORDERPREIS;

import Datenbank.DatabaseConnect;

import VELDEVO.QZ_objctDetails_pln;
import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

import universal.Info_pln;
import universal.MainFrame;
import universal.User_richt;

public class ORDERPREISMain  extends QZ_objctMain
{
    private static final long serialVersionUID = 1L;
    // 模块信息
    public static final String MODULE_ID     = "301";
    public static final String MODULE_NAME   = "\u5e94\u4ed8\u7ba1\u7406";
    // 权限访问
    private static int ZUGRIFF_RICHT         = -1;  // <1: 无权限;

    // 获得本模块的权限
    public static int getZUGRIFF_RICHT()
	{
        // A negative value means the right has not been determined yet. The first call reads the
        // user's right for this module, and values below 1 deny save, confirm and payee selection.
        if ( ZUGRIFF_RICHT < 0  )
        {
            User_richt.create_moduls(MODULE_ID, MODULE_NAME);
            // The right is kept in a static field, so all instances share it, and it is not read
            // again once a non-negative value has been stored.
            ZUGRIFF_RICHT = User_richt.getUserModule_richt(MODULE_ID);
        }
		return ZUGRIFF_RICHT;
	}
    public int getZUGRIFF_RICHT_obj()
    {
        return getZUGRIFF_RICHT();
    }

    private JSplitPane    splitPane      = null;

    private JTabbedPane   tbP_BOTTOM     = null;

    private JButton       btnconfirm     = null;
    private JButton       btnSelectAdr   = null;
    private JButton       btnProzent     = null;
    private JMenuItem     jMenuCredit_List = null;

    public ORDERPREISMain(MainFrame mainFrame, DatabaseConnect databaseConnect)
    {
        super(mainFrame, databaseConnect);

        setLayout(new BorderLayout(0,0) );
        add(getsplitPane()           , BorderLayout.CENTER);

        String info_s = "\u5176\u4ed6\u8d39\u7528: \u8fd9\u4e2a\u8d39\u7528\u662f\u5176\u4ed6\u5fc5\u987b\u8ba1\u5165\u5e93\u5b58\u6210\u672c\u7684\u8d39\u7528\uff0c\u5b83\u4e0d\u5c5e\u4e8e\u5e94\u4ed8\u6b3e\uff0c\u4e5f\u4e0d\u4f1a\u5728\u5e94\u4ed8\u62a5\u8868\u4e2d\u663e\u793a\uff0c\u53ea\u5728\u5e10\u52a1\u7edf\u8ba1\u6a21\u5757\u4e2d\u5e73\u5747\u644a\u5230\u6bcf\u4e2a\u5165\u5e93\u7684\u4ea7\u54c1\u8ba1\u5165\u5e93\u5b58\u6210\u672c\u3002 ";
        add(new Info_pln(info_s), BorderLayout.SOUTH );

        setVisible(true);
    }

    private JSplitPane getsplitPane()
    {
        if (splitPane == null)
        {
            splitPane = new JSplitPane();
            splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
            splitPane.add( getqz_objct_pln()    , JSplitPane.TOP );
            splitPane.add( gettbP_BOTTOM()      , JSplitPane.BOTTOM );
        }
        return splitPane;
    }

    private JTabbedPane gettbP_BOTTOM()
    {
        if (tbP_BOTTOM == null)
        {
            tbP_BOTTOM = new JTabbedPane(JTabbedPane.TOP);
            tbP_BOTTOM.add( getpln_Details()         , "\u660e\u7ec6\u8bb0\u5f55");// 明细记录
            // The memo tab reuses the memo panel owned by the header panel, which is why
            // setButtonEnabled sets its editability from that panel.
            tbP_BOTTOM.add( getqz_objct_pln().getqzmemo_pln() , "\u5907\u6ce8");// 备注
            tbP_BOTTOM.addChangeListener(new javax.swing.event.ChangeListener()
                      {
                          public void stateChanged(ChangeEvent evt)
                          {
                              setButtonEnabled();  // 设置按钮
                          }
                      });
        }
        return tbP_BOTTOM;
    }

    protected QZ_objct_pln getqz_objct_pln()
    {
        if (qz_objct_pln == null)
        {
            // Created once and cached in the inherited field; the ORDERPREIS_pln casts in the
            // handlers and in setButtonEnabled depend on this panel type.
            qz_objct_pln = new ORDERPREIS_pln(this);
        }
        return qz_objct_pln;
    }

    protected QZ_objctDetails_pln getpln_Details()
    {
        if (pln_Details == null)
        {
            // The detail panel receives the delete button from getbtnloeschen_D so it can enable
            // that button from its own table selection.
            pln_Details = new ORDERPREISDetails_pln(this, getbtnloeschen_D());
        }
        return pln_Details;
    }

    public QZ_objctDetails_pln getDetails_pln()
    {
        return getpln_Details();
    }


    @Override
    public void showMenuBar()
    {
        super.showMenuBar();

        // The print menu is emptied and refilled with only the credit list item, then added back
        // to the menu bar and repainted through updateUI.
        mainFrame.getjMenuPrint().removeAll();
        mainFrame.getjMenuPrint().add(getjMenuCredit_List());
        mainFrame.getjMenuBar1().add(mainFrame.getjMenuPrint());
        mainFrame.getjMenuBar1().updateUI();

        mainFrame.getToolBar().add( getbtnSelectAdr());
        mainFrame.getToolBar().add( getbtnsave() );
        mainFrame.getToolBar().add( getbtnCancel() );
        mainFrame.getToolBar().addSeparator();
        mainFrame.getToolBar().add( getbtnconfirm() );
        mainFrame.getToolBar().add( getbtnProzent() );
        mainFrame.getToolBar().addSeparator();
        mainFrame.getToolBar().add( getbtnPrint() );

    }

    private JMenuItem getjMenuCredit_List()
    {
        if (jMenuCredit_List == null)
        {
            jMenuCredit_List = new JMenuItem();
            jMenuCredit_List.setText("\u5e94\u4ed8\u5217\u8868");
            jMenuCredit_List.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Print24.gif")));
            jMenuCredit_List.addActionListener(new ActionListener()
            {
                // Prints through the header panel; unlike the toolbar handlers, it does not
                // recompute button states afterwards.
                public void actionPerformed(ActionEvent evt)
                {
                    (( ORDERPREIS_pln)getqz_objct_pln()).print_Credit_List();
                }
            });
        }
        return jMenuCredit_List;
    }

    private JButton getbtnconfirm()
    {
        if (btnconfirm == null)
        {
            btnconfirm = new JButton();
            btnconfirm.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Login16.gif")));
            btnconfirm.setToolTipText("\u786e\u8ba4");
            btnconfirm.setPreferredSize(new java.awt.Dimension(23,23));
            btnconfirm.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    (( ORDERPREIS_pln)getqz_objct_pln()).doConfirm();
                    // Recomputed after the action so the buttons reflect whatever changed flag and
                    // status the header panel now reports.
                    setButtonEnabled();
                }
            });
        }
        return btnconfirm;
    }

    private JButton getbtnProzent()
    {
        if (btnProzent == null)
        {
            btnProzent = new JButton("%");
            btnProzent.setToolTipText("\u6253\u6298\u767e\u5206\u6bd4,\u4ee5\u4ea7\u54c1\u4fe1\u606f\u7684\u8fdb\u8d27\u5355\u4ef7\u4e3a\u57fa\u51c6\u4ef7\u3002");
            btnProzent.setPreferredSize(new java.awt.Dimension(23,23));
            btnProzent.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    (( ORDERPREIS_pln)getqz_objct_pln()).doProzent();
                    setButtonEnabled();
                }
            });
        }
        return btnProzent;
    }

    private JButton getbtnSelectAdr()
    {
        if (btnSelectAdr == null)
        {
            btnSelectAdr = new JButton();
            btnSelectAdr.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/BrowseUser16.gif")));
            btnSelectAdr.setToolTipText("\u9009\u62e9\u6536\u6b3e\u8005");
            btnSelectAdr.setPreferredSize(new java.awt.Dimension(23,23));
            btnSelectAdr.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    (( ORDERPREIS_pln)getqz_objct_pln()).doSelPayee();
                    setButtonEnabled();
                }
            });
        }
        return btnSelectAdr;
    }

    /**
     * Calls showMenuBar first so the menu entry and toolbar buttons are in place. It then turns
     * off payee selection, save, confirm and print, so each is enabled only when a check below
     * turns it back on.
     */
    public void setButtonEnabled()
    {
        // 工具条
        showMenuBar();

        getpln_Details().setEditable(getqz_objct_pln().getEditable());
        getqz_objct_pln().getqzmemo_pln().setEditable(getqz_objct_pln().getEditable());

        // 关闭
        getbtnSelectAdr().setEnabled(false);
        getbtnsave().setEnabled(false);
        getbtnconfirm().setEnabled(false);
        getbtnPrint().setEnabled(false);

        // Save needs both unsaved changes in the header panel and a module right above 0.
        boolean changed = getqz_objct_pln().getChanged();
        // 主记录已修改
        if (changed)
        {
            // 保存按钮
            getbtnsave().setEnabled(getZUGRIFF_RICHT()>0);
        }

        int    selrow = getqz_objct_pln().getTable().getSelectedRow();
        // Cancel ends up mirroring save, since save is only enabled when the right is above 0.
        getbtnCancel().setEnabled( getbtnsave().isEnabled() && getZUGRIFF_RICHT()>0 );
        // 有选择
        if (selrow >= 0 && selrow < getqz_objct_pln().getTable().getRowCount())
        {
            // 打印
            getbtnPrint().setEnabled(true);
            // Assumes column 0 of the header table holds the ORDERPREIS object itself rather than
            // a display value.
            ORDERPREIS data    = (ORDERPREIS) getqz_objct_pln().getTable().getValueAt(selrow, 0);
            // 没有确认前可使用
            int status         = ((ORDERPREIS_pln)getqz_objct_pln()).getCMB_INV_STATUS().getSelectedIndex();
            // The status is the index chosen in the header panel's status combo. Payee selection
            // needs an index below 1, and confirm needs an index below 2 and an unchanged record;
            // index 1, for example, allows confirm but not payee selection.
            getbtnSelectAdr().setEnabled( status < 1  && getZUGRIFF_RICHT()>0 );
            // 确认
            getbtnconfirm().setEnabled(  !data.isChanged()
                                     &&  status < 2
                                     &&  getZUGRIFF_RICHT()>0 );
        }
        // Percentage follows payee selection, so it is off when no row is selected, when the
        // status index is 1 or more, or when the right is below 1.
        getbtnProzent().setEnabled( getbtnSelectAdr().isEnabled() );

        // 明细记录
        getpln_Details().setButtonEnabled();

        // A separator is appended to the toolbar on every call, after the buttons that showMenuBar
        // added.
        mainFrame.getToolBar().addSeparator();
        mainFrame.getToolBar().updateUI();
    }

    public void showdaten()
    {
        // 调整主记录和明细记录显示比例
        if (splitPaneDividerLocation)
        {
            // 计算屏幕大小
            java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
            // Places the divider at 40% of screen height, for example 432 pixels on a screen 1080
            // pixels high.
            getsplitPane().setDividerLocation((int)(0.4*screenSize.height));

            // Cleared so later showdaten calls do not reset a divider the user has moved.
            splitPaneDividerLocation = false;
        }

        // Header data is loaded on the first showdaten call only; later calls leave the table as
        // it is while is_show stays true.
        if (!is_show)
        {
            // 主记录
            getqz_objct_pln().showdaten();

            is_show = true;
        }

    }


}
