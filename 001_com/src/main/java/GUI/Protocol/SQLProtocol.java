/*
 * Shows the rows of the database error log table in a spreadsheet-style viewer inside a scroll
 * pane. The constructor passes the frame's database connection to DB_Protokoll.create_table before
 * building the layout, and the viewer is created lazily with the same connection. Data is loaded
 * only when showdaten or the refresh button runs finden. showMenuBar puts the refresh and export
 * buttons on the main frame's toolbar, and export is handed to the viewer's own save button.
 */
package GUI.Protocol;

import Datenbank.DB_Protokoll;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import universal.ExcelViewer_pln;
import universal.MainFrame;

public class SQLProtocol extends JPanel {
    private static final long serialVersionUID = 1L;
    private JPanel pnlMain = null;

    private JScrollPane scpProtocol = null;

    /**
     * A single viewer instance runs the query and displays the result; every refresh reuses it.
     */
    private ExcelViewer_pln excel_Main = null;

    private JButton btnRefresh = null;
    private JButton btnSave = null;
    private MainFrame mainforme = null;

    public static final String MODULE_NAME = "数据库错误日志";

    /**
     * Konstruktor
     */
    public SQLProtocol(MainFrame mainforme) {
        super();
        // If create_table throws, initialize is skipped, because the exception is only printed,
        // and the panel stays without content.
        try {
            this.mainforme = mainforme;

            DB_Protokoll.create_table(mainforme.databaseConnect);
            initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method initializes this
     *
     */
    private void initialize() {
        this.setSize(300, 200);
        this.setLayout(new BorderLayout());
        this.add(getpnlMain(), BorderLayout.CENTER);

    }

    /**
     * This method initializes pnlMain
     *
     * @return JPanel
     */
    private JPanel getpnlMain() {
        if (pnlMain == null) {
            pnlMain = new JPanel();
            pnlMain.setLayout(new BorderLayout());
            pnlMain.add(getscpProtocol(), BorderLayout.CENTER);
        }
        return pnlMain;
    }

    /**
     * This method initializes scpProtocol
     *
     * @return JScrollPane
     */
    private JScrollPane getscpProtocol() {
        if (scpProtocol == null) {
            scpProtocol = new JScrollPane();
            scpProtocol.getViewport().add(getexcel_Main(), null);
        }
        return scpProtocol;
    }

    /**
     * This method initializes excel_Main
     *
     * @return ExcelViewer_pln
     */
    private ExcelViewer_pln getexcel_Main() {
        if (excel_Main == null) {
            // The viewer gets both the frame and its database connection.
            excel_Main = new ExcelViewer_pln(mainforme, mainforme.databaseConnect);
        }
        return excel_Main;
    }

    /**
     * This method initializes btnRefresh
     *
     * @return JButton
     */
    private JButton getbtnRefresh() {
        if (btnRefresh == null) {
            btnRefresh = new JButton();
            btnRefresh.setToolTipText("日志刷新");
            btnRefresh.setIcon(new ImageIcon(getClass().getResource(
                    "/toolbarButtonGraphics/general/Redo16.gif")));
            btnRefresh.setPreferredSize(new Dimension(23, 23));
            btnRefresh.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    finden();
                }
            });
        }
        return btnRefresh;
    }

    private void finden() {
        // Reads every row of T_DBProtokoll_H, highest SEQ first, with the timestamp cast to text
        // and labelled columns; there is no row limit or filter.
        String command = "Select SEQ '序号',cast(TIMESTAMP as Varchar) '时间',MSG '错误消息',SQL  From "
                + "T_DBProtokoll_H  order by SEQ desc ";

        // Each call reruns the full query into the same viewer, replacing what it showed.
        getexcel_Main().ReportPreview(command);
    }

    /**
     * This method initializes btnSave
     *
     * @return JButton
     */
    private JButton getbtnSave() {
        if (btnSave == null) {
            btnSave = new JButton();
            btnSave.setToolTipText("日志导出");
            btnSave.setIcon(new ImageIcon(getClass().getResource(
                    "/toolbarButtonGraphics/general/Save16.gif")));
            btnSave.setPreferredSize(new Dimension(23, 23));
            btnSave.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Export simulates a click on the viewer's own save button, so the file format
                    // and file handling are whatever that button does.
                    getexcel_Main().getpnlBottom().getbtnsaveButton().doClick();

                }
            });
        }
        return btnSave;
    }

    /**
     * Reloads the data from the database every time the panel is shown.
     */
    public void showdaten() {

        finden();

    }

    public void showMenuBar() {

        // Empties the shared toolbar and detaches and clears the print menu before adding this
        // panel's refresh and export buttons.
        mainforme.getToolBar().removeAll();
        mainforme.getjMenuBar1().remove(mainforme.getjMenuPrint());
        mainforme.getjMenuPrint().removeAll();
        mainforme.getjMenuBar1().updateUI();
        mainforme.getToolBar().add(getbtnRefresh());
        // 添加导出菜单
        mainforme.getToolBar().add(getbtnSave());
        mainforme.setDetailTitle("数据库错误日志");

    }

}
