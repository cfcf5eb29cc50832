/*
 * A JasperReports viewer that swaps the standard save and print buttons for its own export and
 * print buttons, binds Page Down and Page Up to page navigation and F2 to an empty action, and
 * logs the report query and WHERE/FILTER parameters. It keeps the filled print, the parameter map,
 * the compiled report and a JDBC connection so that export and print can refill the report when
 * the layout they need differs from the shown one. PDF, RTF and printing need paged output; the
 * other export formats need a single unpaginated list. dispose drops the kept report data.
 */
package jasperreport;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRClassLoader;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.JRViewer;
import net.sf.jasperreports.view.save.JRCsvSaveContributor;
import net.sf.jasperreports.view.save.JRHtmlSaveContributor;
import net.sf.jasperreports.view.save.JRPdfSaveContributor;
import net.sf.jasperreports.view.save.JRRtfSaveContributor;

import tools.logging.OrbLogger;

import universal.public_funktion;

public class JRViewerYs
    extends JRViewer
{
    private static final long serialVersionUID = 1L;

    protected JasperPrint myJasperPrint = null;
    /**
     * Export and print copy this map before changing IS_IGNORE_PAGINATION, so the map itself keeps
     * whatever the caller passed in.
     */
    protected Map<String, Object> myParaMap = null;
    /**
     * Export and print compare this flag with the layout their target needs; only on a mismatch is
     * the report filled again.
     */
    protected boolean myJrPrintIsList = true; //ob Liste oder Seite
    protected JasperReport myCompiledReport = null;
    protected JButton btnExport = null;
    protected JButton btnPrintNew = null;
    /**
     * Used only when export or print fill the report again, so it has to stay usable for as long
     * as the buttons can be clicked.
     */
    private Connection jdbcConnection;

    /**
     * Keeps the viewer's standard toolbar: no custom buttons or key bindings are added, and the
     * fields for refilling stay null.
     */
    public JRViewerYs(JasperPrint jrPrint) {
        super(jrPrint);
    }

    /**
     * The map is stored by reference, not copied, so changes the caller makes to it later show up
     * in export and print.
     */
    public JRViewerYs(JasperPrint jrPrint, Map paraMap, JasperReport compiledReport, boolean jrPrintIsList, Connection jdbcConnection)
    {
        super(jrPrint);
        this.jdbcConnection = jdbcConnection;
        myJasperPrint = jrPrint;
        myParaMap = paraMap;
        myCompiledReport = compiledReport;
        myJrPrintIsList = jrPrintIsList;

        // StandardButtons entfernen
        tlbToolBar.remove(btnSave);
        // Both replacement buttons are inserted at index 0, and print is inserted last, so it ends
        // up first with export second, ahead of the remaining standard buttons.
        tlbToolBar.remove(btnPrint);
        tlbToolBar.add(getbtnExport(),0);
        tlbToolBar.add(getbtnPrintNew(),0);


        // Page down / page up
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "NextPage");
        // The action name links the Page Down binding made just above, which is active while the
        // viewer's window has focus, to this action.
        getActionMap().put("NextPage",new AbstractAction()
                                            {
                                              private static final long serialVersionUID = 1L;

                                              public void actionPerformed(ActionEvent e)
                                              {
                                                gotoNextPage();
                                              }
                                            }
        );

        // Page Up is bound the same way, under the name PrevPage, to go back one page.
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "PrevPage");
        getActionMap().put("PrevPage",new AbstractAction()
                                            {
                                              private static final long serialVersionUID = 1L;

                                              public void actionPerformed(ActionEvent e)
                                              {
                                                gotoPrevPage();
                                              }
                                            }
        );

      // F2 ohne Aktion belegen
      getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F2"), "Down");
      // Putting an empty action under the name Down replaces any action already stored under that
      // name in this component's action map.
      getActionMap().put("Down",new AbstractAction()
                                    {
                                      private static final long serialVersionUID = 1L;

                                      public void actionPerformed(ActionEvent e)
                                      {
                                        // Nichts..
                                      }
                                    }
      );


      // Logging is wrapped so that any exception is only logged and construction still finishes,
      // for example a report without a query or a null parameter map.
      try
      {
        OrbLogger.logStatus("Report SQL: "+myCompiledReport.getQuery().getText());
        if (myParaMap.containsKey("WHERE")) OrbLogger.logStatus("Report WHERE Parameter: "+myParaMap.get("WHERE").toString());
        if (myParaMap.containsKey("FILTER")) OrbLogger.logStatus("Report FILTER Parameter: "+myParaMap.get("FILTER").toString());
      }
      catch (Exception ex)
      {
        OrbLogger.logError(ex);
      }
    }

    //Eigener Export Button
    private JButton getbtnExport()
    {
      // Created lazily: the first call builds the button and wires its listener, and later calls
      // return the same instance.
      if(btnExport == null)
      {
          btnExport = new JButton();
          btnExport.setIcon(new ImageIcon(this.getClass().getResource("/net/sf/jasperreports/view/images/save.GIF")));
          btnExport.setToolTipText("Daten in Datei exportieren");
          btnExport.setMargin(new Insets(2, 2, 2, 2));
          // Minimum, maximum and preferred size are all fixed at 23x23, so the toolbar layout can
          // neither stretch nor shrink the button.
          btnExport.setMaximumSize(new Dimension(23, 23));
          btnExport.setMinimumSize(new Dimension(23, 23));
          btnExport.setPreferredSize(new Dimension(23, 23));
          btnExport.addActionListener(new ActionListener()
          {
              public void actionPerformed(ActionEvent evt)
              {
                  // The chooser opens in the per-user export directory worked out by
                  // getExportPath.
                  JFileChooser fileChooser = new JFileChooser(getExportPath());
                  // PDF
                  JRSaveContributor pdfSaveContrib = null;
                  // Each format is registered in its own try block, so a contributor that fails to
                  // construct is only logged and the other formats stay available.
                  try
                  {
                    fileChooser.addChoosableFileFilter(new JRPdfSaveContributor(Locale.GERMAN, null));
                  }
                  catch (Exception e)
                  {
                    OrbLogger.logError(e);
                  }

                  // RTF
                  JRSaveContributor rtfSaveContrib = null;
                  try
                  {
                    fileChooser.addChoosableFileFilter(new JRRtfSaveContributor(Locale.GERMAN, null)) ;
                  }
                  catch (Exception ex)
                  {
                    OrbLogger.logError(ex);
                  }

                  // HTML
                  JRSaveContributor htmlSaver = null;
                  try
                  {
                    fileChooser.addChoosableFileFilter(new JRHtmlSaveContributor(Locale.GERMAN, null));
                  }
                  catch (Exception e)
                  {
                    OrbLogger.logError(e);
                  }

                  // Excel
                  JRXlsSaveContributorYs ys = null;
                  try
                  {
                    // Kept in a variable because the Excel contributor also becomes the
                    // preselected filter below.
                    ys = new JRXlsSaveContributorYs(Locale.GERMAN, null);
                    fileChooser.addChoosableFileFilter(ys);
                  }
                  catch (Exception e)
                  {
                    OrbLogger.logError(e);
                  }

                  // CSV
                  JRSaveContributor csvSaver = null;
                  try
                  {
                    fileChooser.addChoosableFileFilter(new JRCsvSaveContributor(Locale.GERMAN, null));
                  }
                  catch (Exception e)
                  {
                    OrbLogger.logError(e);
                  }

                  // XML
                  JRSaveContributor xmlSaver = null;
                  try
                  {
                    // The XML contributor is loaded by class name and built through its (Locale,
                    // ResourceBundle) constructor; if that fails, XML is just not offered.
                    Class xmlSaverClass = JRClassLoader.loadClassForName("net.sf.jasperreports.view.save.JRXmlSaveContributor");
                    xmlSaver = (JRSaveContributor)xmlSaverClass.getConstructor(Locale.class, ResourceBundle.class).newInstance(Locale.GERMAN, null);
                    fileChooser.addChoosableFileFilter(xmlSaver);
                  }
                  catch (Exception e)
                  {
                    OrbLogger.logError(e);
                  }


                  fileChooser.setFileFilter(ys);
                  // A null parent shows the dialog without an owner window; the call blocks until
                  // the user confirms or cancels.
                  int retValue = fileChooser.showSaveDialog(null);

                  // On cancel or on a dialog error nothing is saved.
                  if (retValue == JFileChooser.APPROVE_OPTION)
                  {
                      // Filetyp herausfinden
                      FileFilter fileFilter = fileChooser.getFileFilter();
                      File file = fileChooser.getSelectedFile();

                      try
                      {
                          // Only format contributors can save; if the chooser's generic all-files
                          // filter is selected, nothing is written.
                          if (fileFilter instanceof JRSaveContributor)
                          {
                              // Lists goes to more pages, one report per pages need more report-calls !
                              boolean bUseListOutput = true; // ListOutput
                              JasperPrint tempJrPrint = myJasperPrint;
                              // Works on a copy so the IS_IGNORE_PAGINATION changes below never
                              // reach myParaMap.
                              HashMap tempParaMap = new HashMap(myParaMap);
                              // Aktuell unterscheiden nur PDF / RTF
                              tempParaMap.remove("IS_IGNORE_PAGINATION");
                              // PDF and RTF are the formats that need paged output; every other
                              // contributor leaves bUseListOutput true.
                              if (fileFilter instanceof JRPdfSaveContributor)  bUseListOutput = false;
                              if (fileFilter instanceof JRRtfSaveContributor)  bUseListOutput = false;
                              // Example: the report is shown as a list (myJrPrintIsList true) and
                              // PDF is chosen, so bUseListOutput is false and the report is
                              // refilled without IS_IGNORE_PAGINATION, which gives pages. Shown as
                              // pages with CSV chosen, the flag is set and the refill gives one
                              // list. When the modes already match, the shown print is saved
                              // unchanged.
                              if (myJrPrintIsList != bUseListOutput) {
                                if (bUseListOutput) tempParaMap.put("IS_IGNORE_PAGINATION", Boolean.TRUE);
                                // The refill runs on the event thread inside the listener, so the
                                // UI waits until the database query and the fill are done.
                                tempJrPrint = JasperFillManager.fillReport(myCompiledReport, tempParaMap, jdbcConnection);
                              }
                              ((JRSaveContributor)fileFilter).save(tempJrPrint, file);
                              tempJrPrint = null;
                          }
                      }
                      catch (JRException e)
                      {
                          // Only a JRException from refilling or saving is reported; the message
                          // text comes from the error.saving key of the JasperReports viewer
                          // bundle.
                          e.printStackTrace();
                          JOptionPane.showMessageDialog(null, ResourceBundle.getBundle("net/sf/jasperreports/view/viewer").getString("error.saving"));
                      }
                  }

              }
          });
      }
      return btnExport;
    }

    //PrintNew Button
    private JButton getbtnPrintNew()
    {
      // Lazily built like the export button, with the same 23x23 sizing.
      if(btnPrintNew == null)
      {
          btnPrintNew = new JButton();
          btnPrintNew.setIcon(new ImageIcon(this.getClass().getResource("/net/sf/jasperreports/view/images/print.GIF")));
          btnPrintNew.setToolTipText("Drucken");
          btnPrintNew.setMargin(new Insets(2, 2, 2, 2));
          btnPrintNew.setMaximumSize(new Dimension(23, 23));
          btnPrintNew.setMinimumSize(new Dimension(23, 23));
          btnPrintNew.setPreferredSize(new Dimension(23, 23));
          btnPrintNew.addActionListener(new ActionListener()
          {
              public void actionPerformed(ActionEvent evt)
              {
                  // Drucken im eigenen Thread
                  Thread thread = new Thread(new Runnable()
                  {
                    // Runs on the new thread, so refilling and the print dialog do not hold up the
                    // viewer's event handling.
                    public void run()
                    {
                      try
                      {
                        // Lists goes to more pages, one report per pages need more report-calls !
                        JasperPrint tempJrPrint = myJasperPrint;
                        // Removing IS_IGNORE_PAGINATION from the copy makes any refill paged,
                        // which printing always needs.
                        HashMap tempParaMap = new HashMap(myParaMap);
                        tempParaMap.remove("IS_IGNORE_PAGINATION");
                        // A list view is filled again as pages; a paged view is printed from the
                        // print already shown.
                        if (myJrPrintIsList) {
                          tempJrPrint = JasperFillManager.fillReport(myCompiledReport, tempParaMap, jdbcConnection);
                        }
                        // Passing true shows the system print dialog before printing.
                        JasperPrintManager.printReport(tempJrPrint, true);

                        tempJrPrint = null;
                      }
                      catch (Exception ex)
                      {
                          // Any exception from refilling or printing ends in the viewer bundle's
                          // error.printing message.
                          ex.printStackTrace();
                          JOptionPane.showMessageDialog(null, ResourceBundle.getBundle("net/sf/jasperreports/view/viewer").getString("error.printing"));
                      }
                    }
                  });
                  // The thread is started and not joined, so the click handler returns at once.
                  thread.start();
              }
          });

        }
        return btnPrintNew;
    }


    /*
    * Benutzerspezifischen Exportpfad ermitteln
    */
    private String getExportPath()
    {
        // Falls back to this default when no export directory is configured, that is, when the
        // configured value is an empty string.
        String exportFilePath= "c:";
        if (PMObject.getExportVerzeichnis().length() > 0)
        {
            exportFilePath= PMObject.getExportVerzeichnis();
        }
        // Both the configured and the default path go through appendPathToInstallationPath before
        // they are returned.
        exportFilePath=public_funktion.appendPathToInstallationPath(exportFilePath);
        return exportFilePath;
    }



    /**
     * Drops the references to the filled print, the parameters and the compiled report, then calls
     * the viewer's clear(); the JDBC connection field is not touched here.
     */
    public void dispose()
    {
      myJasperPrint = null;
      myParaMap = null;
      myCompiledReport = null;
      clear();
    }


    /**
     * Clicks the viewer's own next button only while it is enabled, so Page Down on the last page
     * does nothing.
     */
    public void gotoNextPage()
    {
      if (this.btnNext.isEnabled()) this.btnNext.doClick();
    }


    public void gotoPrevPage()
    {
      // Same guard for Page Up: on the first page the disabled previous button is left alone.
      if (this.btnPrevious.isEnabled()) this.btnPrevious.doClick();
    }
}
