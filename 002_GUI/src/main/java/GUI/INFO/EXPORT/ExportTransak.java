/*
 * Runs one export on a background thread, using steps and fields inherited from Export_run.
 * Export_Datei stores the key, period and WHERE fragment, creates an Action record when mitAction
 * is set, and starts the thread. The thread runs the before, variable and main SQL, writes the
 * file through saveCSV, moves it, runs the after SQL and relabels the close button. setAbbrechne
 * sets a flag that the thread checks between steps.
 */
package GUI.INFO.EXPORT;

import DB.Export_run;
import DB.XMLFile;
import DB.saveCSV;

import Datenbank.Action;
import Datenbank.DatabaseConnect;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;

import universal.public_funktion;

public class ExportTransak extends Export_run {

    public ExportTransak(DatabaseConnect databaseConnect, XMLFile xmlfiel,
            boolean mitAction) {
        super(databaseConnect, xmlfiel);

        this.mitAction = mitAction;

        this.append = false;
    }

    protected JButton btnSchliessen = null;

    public void setbtnSchliessen(JButton getbtnSchliessen) {
        this.btnSchliessen = getbtnSchliessen;
    }

    public void setAbbrechne() {
        isAbbrechne = true;
    }

    /**
     * The fields are set before getAction_new because its description reads TLN_ID and JAHR_MONAT,
     * giving "Export-0000000001-" followed by the period.
     */
    public void Export_Datei(String TLN_ID, String JAHR_MONAT, String where) {

        this.WHERE = where;
        this.TLN_ID = TLN_ID;
        this.JAHR_MONAT = JAHR_MONAT;

        // Cleared here so a cancel left over from an earlier run does not stop this one.
        isAbbrechne = false;

        if (mitAction) {
            actionID = String.valueOf(getAction_new().getId());// ActionID
        }

        new thread_DateiExportieren().start();
    }

    private class thread_DateiExportieren extends Thread {

        public thread_DateiExportieren() {

        }

        public void run() {

            // ProgressBar BeforeSQL
            if (progressBar != null)
                progressBar.setValue(0);

            run_Before_sql();

            if (isAbbrechne)
                return;
            set_variabel_value();
            if (isAbbrechne)
                return;
            // ProgressBar MeansSQL
            run_Means_sql();

            if (isAbbrechne)
                return;

            String sFileName = xmlfiel.getExportFileName(); // Export Datei Name
            // With no file name there is nothing to write, so the thread ends without relabelling
            // the button.
            if (sFileName == null)
                return;

            // Appends a 14-digit yyyyMMddHHmmss timestamp and ".TXT", so FileBWG gives SLSRPT,
            // then the timestamp, then .TXT.
            sFileName = sFileName + SDF.format(new Date()) + ".TXT";

            String SQL = xmlfiel.getSQL();

            if (isAbbrechne)
                return;

            if (sFileName == null || SQL == null
                    || sFileName.trim().length() == 0
                    || SQL.trim().length() == 0) {
                return;
            }

            SQL = getSQL_with_variabel(SQL);

            // ProgressBar
            if (progressBar != null)
                progressBar.setValue(10);

            if (isAbbrechne)
                return;

            // The value returned by DbtoCSV is kept as SA_COUNT before run_After_sql, where
            // FileBWG's log insert refers to #SA_COUNT#.
            SA_COUNT = String.valueOf(saveCSV.DbtoCSV(sFileName, xmlfiel,
                    databaseConnect, SQL, append, progressBar, ContentPane));

            // A cancel that arrives while the file is being written deletes the file instead of
            // moving it.
            if (isAbbrechne) {
                File f2 = new File(sFileName);
                if (f2.exists()) {
                    f2.delete();
                }
                return;
            }
            public_funktion.renameFile(sFileName, "Export" + File.separator + sFileName);

            run_After_sql();

            // ProgressBar
            if (progressBar != null)
                progressBar.setValue(100);

            String info_abschlossen = "\u6587\u4ef6\u8f93\u51fa\u5b8c\u6210";

            appendLoginfo(info_abschlossen);

            // This label is not the cancel label, so the next click resets and hides the dialog
            // without cancelling.
            if (btnSchliessen != null) {
                btnSchliessen.setText("\u5b8c\u6210");
                btnSchliessen.setEnabled(true);
            }
        }

    }

    private static SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmmss");

    private Action getAction_new() {
        Action action = new Action(databaseConnect);
        action.createAction("Export", "0001",
                "Export-" + TLN_ID + "-" + JAHR_MONAT);
        return action;
    }

}
