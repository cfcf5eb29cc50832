/*
 * A Swing dialog that starts an export through an ExportTransak and lets the user cancel or close
 * it. The constructor hands the progress bar, text area and close button to the ExportTransak, so
 * its background thread can report progress and relabel the button. The export button calls
 * Export_Datei with the values from TLN_ID, JAHR_MONAT and getWhere, which subclasses override to
 * pass real selections. The close button's label decides whether a click cancels a running export
 * or only resets and hides the dialog, and isAbbrechne keeps that outcome for callers of
 * getisAbbrechne.
 */
package GUI.INFO.EXPORT;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import universal.MainFrame;

public class ExportDialog extends JDialog {
    private static final long serialVersionUID = 1L;

    /**
     * exportTrans is assigned before the getexportTrans calls below, which would otherwise
     * dereference null.
     */
    public ExportDialog(MainFrame parentFrame, String action, boolean modal, ExportTransak exportTrans) {
        super(parentFrame, action, modal);

        this.exportTrans = exportTrans;

        // The size is set before centring because the centring reads getSize; on a 1920x1080
        // screen the 689x263 dialog lands at (615, 408).
        setBounds(100, 100, 689, 263);
        setResizable(false);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);

        getContentPane().setLayout(new BorderLayout(0, 0));

        getContentPane().add(getScrollPane(), BorderLayout.CENTER);
        getContentPane().add(getpnl_Bottm(), BorderLayout.SOUTH);

        // The running export updates this same bar, text area and close button that the user sees.
        getexportTrans().setprogressBar(getprogressBar(), getTextArea());
        getexportTrans().setbtnSchliessen(getbtnSchliessen());

        // Window Schliessen
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // With DO_NOTHING_ON_CLOSE the window hides only after the user confirms.
        this.addWindowListener(new WindowListener() {

            public void windowActivated(WindowEvent arg0) {

            }

            public void windowDeactivated(WindowEvent arg0) {

            }

            public void windowDeiconified(WindowEvent arg0) {

            }

            public void windowIconified(WindowEvent arg0) {

            }

            public void windowOpened(WindowEvent arg0) {

            }

            public void windowClosed(WindowEvent arg0) {

            }

            public void windowClosing(final WindowEvent arg0) {
                if (!exit) {
                    // Any answer other than YES_OPTION, including dismissing the prompt, keeps the
                    // dialog open. Yes acts just as the close button would.
                    if (JOptionPane.showConfirmDialog(null,
                            "\u60a8\u786e\u5b9a\u8981\u64a4\u9500\u8be5\u64cd\u4f5c\u5417?\n",
                            "\u5b89\u5168\u63d0\u9192", JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
                        return;
                    }
                    // doClick reuses the button's logic: during an export it cancels, otherwise it
                    // resets and hides.
                    getbtnSchliessen().doClick();
                }
            }

        });
        // ini runs last, so the dialog opens with export enabled, an empty log and zero progress.
        ini();
    }

    // Bottm
    protected JProgressBar progressBar = null;
    protected JButton btnExport = null;
    protected JButton btnSchliessen = null;
    protected boolean exit = false;

    protected ExportTransak exportTrans = null;

    /**
     * Starts true and showDialog sets it true again, so a dialog closed without exporting reports
     * cancelled; only the export button sets it false.
     */
    protected boolean isAbbrechne = true;

    protected JPanel pnl_Bottm = null;

    protected JPanel getpnl_Bottm() {
        if (pnl_Bottm == null) {
            pnl_Bottm = new JPanel();
            pnl_Bottm.setLayout(new BorderLayout(0, 0));
            pnl_Bottm.add(getprogressBar(), BorderLayout.NORTH);

            pnl_Bottm.add(getpanelButtos(), BorderLayout.CENTER);
        }
        return pnl_Bottm;

    }

    // Buttons
    protected JPanel panelButtos = null;

    protected JPanel getpanelButtos() {
        if (panelButtos == null) {
            panelButtos = new JPanel();

            panelButtos.add(getbtnExport());
            panelButtos.add(getbtnSchliessen());
        }
        return panelButtos;
    }

    // ScrollPane
    protected JScrollPane scrollPane;

    protected JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane();
            scrollPane.setViewportView(getTextArea());
        }
        return scrollPane;
    }

    protected JTextArea textArea;

    protected JTextArea getTextArea() {
        if (textArea == null) {
            textArea = new JTextArea();
        }
        return textArea;
    }

    /**
     * Sets the cancel flag on both the dialog and the ExportTransak; the background thread checks
     * its flag between steps and stops at the next check.
     */
    protected void Abbrechen() {

        isAbbrechne = true;

        getexportTrans().setAbbrechne();

        getbtnExport().setEnabled(true);
        getbtnSchliessen().setText("\u5173\u95ed");

        setVisible(false);
    }

    /**
     * Returns the dialog to its idle state, both at construction and whenever the close button is
     * clicked without cancelling.
     */
    protected void ini() {
        getbtnExport().setEnabled(true);
        getbtnSchliessen().setEnabled(true);
        getbtnSchliessen().setText("\u5173\u95ed");

        getTextArea().setText("");

        getprogressBar().setValue(0);
    }

    // Button
    protected JButton getbtnSchliessen() {
        if (btnSchliessen == null) {
            btnSchliessen = new JButton("\u5173\u95ed");

            btnSchliessen.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {

                    // Compares against the label the export button sets while an export runs; any
                    // other label, such as the one from ini or from a finished export, takes the
                    // reset path and leaves isAbbrechne as it is.
                    if (btnSchliessen.getText().equals("\u53d6\u6d88")) {
                        Abbrechen();
                    } else {
                        ini();
                    }
                    setVisible(false);

                }
            });
            btnSchliessen.setBounds(327, 188, 136, 23);
        }
        return btnSchliessen;
    }

    /**
     * Default values; subclasses override these three hooks to send the user's selection to
     * Export_Datei.
     */
    protected String TLN_ID() {
        return "0000000001";
    }

    protected String JAHR_MONAT() {
        return SDF_JM.format(new Date());
    }

    protected static SimpleDateFormat SDF_JM = new SimpleDateFormat("yyyyMM");

    protected String getWhere() {
        return "";
    }

    // btnExport
    protected JButton getbtnExport() {
        if (btnExport == null) {
            btnExport = new JButton("\u8f93\u51fa");

            btnExport.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    // Export_Datei starts its own thread and returns, so the UI changes below
                    // happen while the export runs.
                    getexportTrans().Export_Datei(TLN_ID(), JAHR_MONAT(),
                            getWhere());

                    // The new label turns the close button into a cancel button, and disabling
                    // export blocks a second run at the same time.
                    getbtnSchliessen().setText("\u53d6\u6d88");
                    btnExport.setEnabled(false);

                    isAbbrechne = false;

                }
            });
        }
        return btnExport;
    }

    protected ExportTransak getexportTrans() {
        return exportTrans;
    }

    protected JProgressBar getprogressBar() {
        if (progressBar == null) {
            progressBar = new JProgressBar();
            progressBar.setBounds(32, 63, 598, 14);
            progressBar.setValue(0);
        }
        return progressBar;
    }

    /**
     * With a modal dialog, setVisible blocks until the dialog hides, and after that getisAbbrechne
     * tells whether an export finished.
     */
    public void showDialog() {
        isAbbrechne = true;

        this.setVisible(true);
    }

    public boolean getisAbbrechne() {
        return isAbbrechne;
    }

    public String getactionID() {
        return exportTrans.getactionID();
    }

}
