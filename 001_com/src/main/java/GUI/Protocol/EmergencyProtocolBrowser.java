/*
 * Shows the application's emergency log in a Swing list and lets the user reload it or write it to
 * a file. The list is built lazily through the getter chain panel, scroll pane, list, and is
 * filled once in the constructor from the logger held by the MainFrame singleton. showMenuBar
 * places the refresh and save buttons on the main frame's toolbar rather than inside this panel.
 * Refresh pulls a new snapshot from the logger and jumps to its last row. Save writes exactly what
 * the list currently shows, so entries logged after the last refresh are not included.
 */
package GUI.Protocol;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.FileWriter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.UIManager;

import universal.MainFrame;

/**
 * Protokoll-Browser für das Anzeigen der mit Systemmeldungen gefüllten Emergency-Liste
 */
public class EmergencyProtocolBrowser extends JPanel {
    private static final long serialVersionUID = 1L;

    // Panels
    private JPanel pnlMain = null;

    private JScrollPane scpProtocol = null;
    private JList lstProtocol = null;

    private JButton btnRefresh = null;
    private JButton btnSave = null;
    /**
     * Frame passed to the constructor; only showMenuBar uses it, to rebuild the toolbar and menu,
     * while the list data and dialog parents come from MainFrame.getInstance().
     */
    private MainFrame mainforme = null;

    /**
     * Module name constant; the code of this panel does not read it.
     */
    public static final String MODULE_NAME = "系统日志";

    /**
     * Konstruktor
     */
    public EmergencyProtocolBrowser(MainFrame mainforme) {
        super();
        // Any failure during layout or the first fill is only printed, so the panel can end up
        // partly built or with an empty list.
        try {
            this.mainforme = mainforme;

            // Builds only the list area; the refresh and save buttons are never added to this
            // panel.
            initialize();
            // Listbox mit dem aktuellen Protokoll füllen
            MainFrame.getInstance().getEmergencyLogger().fillListBox(getlstProtocol());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method initializes this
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
        // Each lazy getter creates its component once per panel, so repeated calls return the same
        // instance and the list is never rebuilt.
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
            scpProtocol.getViewport().add(getlstProtocol(), null);
        }
        return scpProtocol;
    }

    /**
     * This method initializes lstProtocol
     *
     * @return JList
     */
    private JList getlstProtocol() {
        if (lstProtocol == null) {
            lstProtocol = new JList();
            lstProtocol.setBackground(UIManager.getColor("Label.background"));
        }
        return lstProtocol;
    }

    /**
     * This method initializes btnRefresh
     *
     * @return JButton
     */
    private JButton getbtnRefresh() {
        if (btnRefresh == null) {
            btnRefresh = new JButton();
            btnRefresh.setToolTipText("Aktualisieren der angezeigten Protokolldaten");
            btnRefresh.setIcon(new ImageIcon(getClass().getResource(
                    "/toolbarButtonGraphics/general/Redo16.gif")));
            btnRefresh.setPreferredSize(new Dimension(23, 23));
            btnRefresh.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // fillListBox replaces the list model with a fresh snapshot ordered oldest to
                    // newest, so jumping to the end afterwards selects the newest entry.
                    MainFrame.getInstance().getEmergencyLogger().fillListBox(
                            getlstProtocol());
                    gotoProtocolEnd();
                }
            });
        }
        return btnRefresh;
    }

    /**
     * This method initializes btnSave
     *
     * @return JButton
     */
    private JButton getbtnSave() {
        if (btnSave == null) {
            btnSave = new JButton();
            btnSave.setToolTipText("Speichern der angezeigten Protokolldaten");
            btnSave.setIcon(new ImageIcon(getClass().getResource(
                    "/toolbarButtonGraphics/general/Save16.gif")));
            btnSave.setPreferredSize(new Dimension(23, 23));
            btnSave.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    JFileChooser fileChooseDialog = new JFileChooser();
                    fileChooseDialog.setCurrentDirectory(new File(System
                            .getProperty("user.dir")));

                    // returnValue is reused below. When the chosen file does not exist it keeps
                    // APPROVE_OPTION, which is 0, so the save runs with append set to true and
                    // simply creates the file.
                    int returnValue = fileChooseDialog
                            .showSaveDialog(MainFrame.getInstance());
                    if (returnValue == JFileChooser.APPROVE_OPTION) {
                        File protocolFile = fileChooseDialog.getSelectedFile();

                        // Only an existing file triggers the append/overwrite question.
                        if (protocolFile.exists()) {
                            Object[] buttons = {"Anh\u00e4ngen", "\u00dcberschreiben",
                                                "Abbrechen"};
                            // The returned index follows the buttons array: 0 appends, 1
                            // overwrites, 2 cancels.
                            returnValue = javax.swing.JOptionPane.showOptionDialog(
                                    MainFrame.getInstance(),
                                    "Die Datei "
                                            + protocolFile.getName()
                                            + " existiert schon.\n"
                                            + "Was soll mit den Daten geschehen?",
                                    "Sicherheitsabfrage",
                                    javax.swing.JOptionPane.YES_NO_CANCEL_OPTION,
                                    javax.swing.JOptionPane.QUESTION_MESSAGE, null,
                                    buttons, buttons[0]);
                            // Abbrechen gewählt oder Dialog geschlossen -> Methode hier beenden
                            if (returnValue == 2
                                    || returnValue == javax.swing.JOptionPane.CLOSED_OPTION)
                                return;
                        }

                        // Only index 0 appends. Choosing overwrite (1) passes false, so FileWriter
                        // truncates the existing file before writing.
                        saveProtocolToFile(protocolFile, returnValue == 0);
                    }
                }
            });
        }
        return btnSave;
    }

    /**
     * Methode setzt den Cursor in der Protokollliste ans Ende.
     */
    private void gotoProtocolEnd() {
        // The guard skips an empty model, where maxIndex would be -1. With 5 rows, maxIndex is 4,
        // and that row is selected and scrolled into view.
        if (getlstProtocol().getModel().getSize() > 0) {
            int maxIndex = getlstProtocol().getModel().getSize() - 1;
            getlstProtocol().setSelectedIndex(maxIndex);
            getlstProtocol().ensureIndexIsVisible(maxIndex);
        }
    }

    /**
     * Methode speichert die Daten dieses Protokolls in der gewünschten Datei. Neue
     * Daten werden an eine existierende Datei angehängt, wenn dies gewünscht wird.
     *
     * @param protocolFile
     *          die Datei, in die das Protokoll gespeichert werden soll.
     * @param appendExistingFile
     *          <code>true</code>, wenn das Protokoll an die Datei angehängt werden
     *          soll, falls die Datei schon existiert.
     */
    private synchronized void saveProtocolToFile(File protocolFile, boolean appendExistingFile) {
        String lineSeparator = System.getProperty("line.separator");
        // Reads the model currently displayed, not the logger, so the file matches what is on
        // screen.
        ListModel protocolModel = getlstProtocol().getModel();

        try {
            FileWriter fileWriter = new FileWriter(protocolFile.getPath(), appendExistingFile);
            // The inner finally closes the writer even when a write fails; the outer catch then
            // reports the exception's message in an error dialog.
            try {
                for (int i = 0; i < protocolModel.getSize(); i++) {
                    fileWriter.write(protocolModel.getElementAt(i) + lineSeparator);
                }
            } finally {
                fileWriter.close();
            }
            // The success dialog appears only when writing and closing both finished without an
            // exception.
            javax.swing.JOptionPane.showMessageDialog(MainFrame.getInstance(),
                    "Speicherung erfolgreich beendet.", "Hinweis",
                    javax.swing.JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            javax.swing.JOptionPane.showMessageDialog(MainFrame.getInstance(),
                    "Fehler w\u92d2rend des Speichervorganges:\n\n" + e.getMessage(),
                    "Fehlermeldung", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Called when the panel is shown; it only scrolls to the last row and does not reload from the
     * logger.
     */
    public void showdaten() {
        gotoProtocolEnd();
    }

    public void showMenuBar() {
        // Empties the shared toolbar and detaches and clears the print menu, so no controls from
        // another module remain before this panel's two buttons are added.
        mainforme.getToolBar().removeAll();
        mainforme.getjMenuBar1().remove(mainforme.getjMenuPrint());
        mainforme.getjMenuPrint().removeAll();

        // Refreshes the menu bar after the print menu was removed from it.
        mainforme.getjMenuBar1().updateUI();
        mainforme.getToolBar().add(getbtnRefresh());
        mainforme.getToolBar().add(getbtnSave());
        // The title is the same text as MODULE_NAME.
        mainforme.setDetailTitle("系统日志");
    }

}
