/*
 * Extends the export dialog with two combo boxes above the log and buttons: one lists YS_ID groups
 * from T_WA_HS, the other lists months from T_Store_analysis_H. The overridden TLN_ID, JAHR_MONAT
 * and getWhere read the current selections, so each export click builds its filter from what is
 * selected at that moment. Each combo is filled from the database once, when first requested,
 * through the ExportTransak's connection.
 */
package GUI.INFO.EXPORT;

import component.spalten_def;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import universal.MainFrame;
import universal.public_funktion;

public class ExportDialogBWG extends ExportDialog {
    private static final long serialVersionUID = 1L;

    public ExportDialogBWG(MainFrame parentFrame, String action,
            boolean modal, ExportTransak exportTrans) {
        super(parentFrame, action, modal, exportTrans);

        // This runs after super returns, so the combos are built here and their queries use the
        // exportTrans that the base constructor already stored.
        getContentPane().add(getpnl_Top(), BorderLayout.NORTH);
    }

    @Override
    protected String TLN_ID() {
        // Falls back to the base default when nothing is selected.
        String tln_id = "0000000001";
        if (getCMB_HS().getSelectedItem() != null) {
            tln_id = ((spalten_def) getCMB_HS().getSelectedItem())
                    .getSpalteName();
        }
        return tln_id;
    }

    @Override
    protected String JAHR_MONAT() {
        // An empty month combo gives "0"; otherwise the width value of the selected item is
        // returned as text.
        int Monat = 0;
        if (getCMB_JAHR_MONAT().getSelectedItem() != null) {
            Monat = ((spalten_def) getCMB_JAHR_MONAT().getSelectedItem())
                    .getWidth();
        }

        return String.valueOf(Monat);
    }

    @Override
    protected String getWhere() {

        String where_s = "";

        // Index 0 is the added "All" entry, so choosing it drops the YS_ID filter, while any other
        // entry adds " and HS.YS_ID = '<id>' ". The month condition is always appended, so the
        // fragment starts with " and " in every case.
        if (getCMB_HS().getSelectedIndex() > 0) {

            where_s = where_s + " and HS.YS_ID   = '"
                    + TLN_ID() + "' ";
        }

        where_s = where_s + " and JAHR_MONAT = '" + JAHR_MONAT()
                + "' ";

        return where_s;
    }

    private JPanel pnl_Top = null;

    private JPanel getpnl_Top() {
        if (pnl_Top == null) {
            pnl_Top = new JPanel();
            pnl_Top.setLayout(new BorderLayout(0, 0));

            pnl_Top.add(getpnl_TLN(), BorderLayout.WEST);
            pnl_Top.add(getpnl_JM(), BorderLayout.CENTER);

        }
        return pnl_Top;
    }

    private JPanel pnl_TLN = null;

    private JPanel getpnl_TLN() {
        if (pnl_TLN == null) {
            pnl_TLN = new JPanel();

            pnl_TLN.setLayout(new BorderLayout(0, 0));
            pnl_TLN.setPreferredSize(new Dimension(300, 20));
            pnl_TLN.add(new JLabel("\u751f\u4ea7\u5546:"), BorderLayout.WEST);
            pnl_TLN.add(getCMB_HS(), BorderLayout.CENTER);
        }
        return pnl_TLN;

    }

    private JComboBox<spalten_def> CMB_HS = null;

    private JComboBox<spalten_def> getCMB_HS() {
        if (CMB_HS == null) {
            CMB_HS = new JComboBox<spalten_def>();
            CMB_HS.setPreferredSize(new Dimension(100, 20));
            CMB_HS.setEditable(false);

            // Runs after CMB_HS is assigned, so the getCMB_HS calls inside setCMB_HS return the
            // new box instead of coming back here.
            setCMB_HS();
        }
        return CMB_HS;
    }

    private void setCMB_HS() {

        getCMB_HS().removeAllItems();

        getCMB_HS().addItem(new spalten_def("All", "\u6240\u6709\u751f\u4ea7\u5546", 10));

        // The inner query keeps the distinct non-empty YS_ID values from rows where STATUS and
        // EXPORT are both 'Y'. The outer query adds the largest NAME from those rows, so each
        // YS_ID appears once, labelled "NAME (YS_ID)".
        String command = "select distinct YS_ID  from T_WA_HS "
                + "  where STATUS = 'Y'       and EXPORT   = 'Y'       and YS_ID is not null    and YS_ID <> ''        ";
        command = " select  YS_ID, (select max(NAME) from T_WA_HS where YS_ID = K.YS_ID and STATUS = 'Y'  and EXPORT   = 'Y'  )  NAME from ("
                + command + ") K ";

        ResultSet rs = exportTrans.getdatabaseConnect().executeQuery(command);
        try {
            // A read error ends the loop without a message and keeps the entries added so far,
            // unlike the month list, which reports its error.
            while (rs.next()) {
                getCMB_HS().addItem(
                        new spalten_def(rs.getString("YS_ID"), rs
                                .getString("NAME") + " ("
                                + rs.getString("YS_ID") + ")", 10));
            }
        } catch (SQLException e) {

        }
        try {
            rs.getStatement().close();
            rs.close();
        } catch (SQLException e) {

        }

        // The count is at least one because "All" was added above, so the first entry is selected.
        if (getCMB_HS().getItemCount() > 0) {
            getCMB_HS().setSelectedIndex(0);
        }

    }

    private JPanel pnl_JM = null;

    private JPanel getpnl_JM() {
        if (pnl_JM == null) {
            pnl_JM = new JPanel();

            pnl_JM.setLayout(new BorderLayout(0, 0));
            pnl_JM.setPreferredSize(new Dimension(300, 20));
            pnl_JM.add(new JLabel("\u6708\u4efd:"), BorderLayout.WEST);
            pnl_JM.add(getCMB_JAHR_MONAT(), BorderLayout.CENTER);
        }
        return pnl_JM;

    }

    private JComboBox<spalten_def> CMB_JAHR_MONAT = null;

    private JComboBox<spalten_def> getCMB_JAHR_MONAT() {
        if (CMB_JAHR_MONAT == null) {
            CMB_JAHR_MONAT = new JComboBox<spalten_def>();
            CMB_JAHR_MONAT.setPreferredSize(new Dimension(100, 20));
            CMB_JAHR_MONAT.setEditable(false);

            // As with CMB_HS, the field is assigned before it is filled.
            setCMB_JAHR_MONAT();
        }

        return CMB_JAHR_MONAT;
    }

    private void setCMB_JAHR_MONAT() {

        getCMB_JAHR_MONAT().removeAllItems();

        // The descending order puts the latest value first, and that first item is selected below
        // as the default.
        String command = "select distinct S_JAHR_MONAT  from T_Store_analysis_H order by S_JAHR_MONAT desc";

        ResultSet rs = exportTrans.getdatabaseConnect().executeQuery(command);
        try {
            while (rs.next()) {
                // Each int is turned into a combo item by getJah_Monat_spalten; JAHR_MONAT later
                // reads that item's width.
                int jahr_monat = rs.getInt(1);
                getCMB_JAHR_MONAT().addItem(
                        public_funktion.getJah_Monat_spalten(jahr_monat));
            }
        } catch (SQLException e) {
            public_funktion.showErrorMessage("\u9519\u8bef", "\u8bfb\u53d6\u6708\u4efd\u5931\u8d25\uff01" + e.getMessage());
        }
        try {
            rs.getStatement().close();
            rs.close();
        } catch (SQLException e) {

        }

        if (getCMB_JAHR_MONAT().getItemCount() > 0) {
            getCMB_JAHR_MONAT().setSelectedIndex(0);
        }
    }

}
