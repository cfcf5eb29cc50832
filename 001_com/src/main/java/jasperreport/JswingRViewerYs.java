/*
 * Shows a filled JasperReports print in a Swing viewer whose toolbar trades the built-in save,
 * print and reload buttons for its own print, export and update buttons. Print and export reuse
 * the displayed print when its pagination mode fits the output. Otherwise they refill the compiled
 * report from a copy of the parameter map over the stored JDBC connection. The pagination mode is
 * switched through the IS_IGNORE_PAGINATION parameter. The export folder comes from the static
 * settings in PMObject, which must be loaded before the first export. Only the six-argument
 * constructor installs the custom buttons.
 */
package jasperreport;

import java.awt.Dimension;
import java.awt.Insets;
import java.io.File;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRClassLoader;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerToolbar;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.save.JRCsvSaveContributor;
import net.sf.jasperreports.view.save.JRHtmlSaveContributor;
import net.sf.jasperreports.view.save.JRPdfSaveContributor;
import net.sf.jasperreports.view.save.JRRtfSaveContributor;

import tools.logging.OrbLogger;

import universal.public_funktion;

public class JswingRViewerYs extends JRViewer{
	
	private static final long serialVersionUID = 1L;
	/**
	 * The print currently on screen; print and export hand it on unchanged when no refill is
	 * needed, and dispose drops the reference.
	 */
	private JasperPrint myJasperPrint = null;
	private Map<String, Object> myParaMap = null;
	/**
	 * True when the displayed print was filled as one unpaginated list; print and export compare
	 * it with the layout their output needs to decide whether to refill.
	 */
	private boolean myJrPrintIsList = true;
	private JasperReport myCompiledReport = null;
	private JButton btnExport = null;
	private JButton btnPrintNew = null;
	private JButton btnUpdate = null;
	private Connection jdbcConnection = null;
	private JasperYsReportPreview_pln pnlPreview = null;

	public JswingRViewerYs(JasperPrint jrPrint) {
		super(jrPrint);
	}
	
	/**
	 * Stores everything the custom buttons need later: the preview panel for update, and the
	 * compiled report, parameters and connection for refills.
	 */
	public JswingRViewerYs(JasperYsReportPreview_pln pnlPreview, JasperPrint jrPrint, Map<String, Object> paraMap, JasperReport compiledReport , boolean jrPrintIsList, Connection jdbcConnection) {
		super(jrPrint);
		this.pnlPreview = pnlPreview;
		this.jdbcConnection = jdbcConnection;
		myJasperPrint = jrPrint;
		myParaMap = paraMap;
		myCompiledReport = compiledReport;
		myJrPrintIsList = jrPrintIsList;
		
		((JRViewerToolbar_my)tlbToolBar).removeSave();
		((JRViewerToolbar_my)tlbToolBar).removePrint();
		((JRViewerToolbar_my)tlbToolBar).removeReload();
		// Each button is inserted at index 0, so the later ones push the earlier ones right:
		// update, then export, then print gives the order print, export, update.
		tlbToolBar.add(getbtnUpdate(),0);
		tlbToolBar.add(getbtnExport(),0);
		tlbToolBar.add(getbtnPrintNew(),0);
		
	}
	
	/**
	 * Builds the print button on first call and returns the same instance afterwards.
	 */
	protected JButton getbtnPrintNew() {
	    if (btnPrintNew == null)
	    {
	      btnPrintNew = new JButton();
	      btnPrintNew.setIcon(new ImageIcon(getClass().getResource("/net/sf/jasperreports/view/images/print.GIF")));
	      btnPrintNew.setToolTipText("Drucken");
	      btnPrintNew.setMargin(new Insets(2, 2, 2, 2));
	      btnPrintNew.setMaximumSize(new Dimension(23, 23));
	      btnPrintNew.setMinimumSize(new Dimension(23, 23));
	      btnPrintNew.setPreferredSize(new Dimension(23, 23));
	      
	      btnPrintNew.addActionListener(new java.awt.event.ActionListener() {
	          public void actionPerformed(java.awt.event.ActionEvent evt)
	          {
	        	// Filling and printing run on a separate thread, so a long refill or the print
	        	// dialog does not freeze the viewer while it works.
	        	Thread thread = new Thread(new Runnable(){
		        	public void run(){
						try {
							JasperPrint tempJrPrint = myJasperPrint;
							// The copy keeps the shared parameter map unchanged; removing the flag
							// makes any refill paginated. A null map throws here and ends in the
							// error dialog.
							HashMap<String, Object> tempParaMap = new HashMap<String, Object>(myParaMap);
							tempParaMap.remove("IS_IGNORE_PAGINATION");
							
							// A list-mode print is refilled with pages before printing; a
							// paginated one is printed as shown.
							if(myJrPrintIsList){
								tempJrPrint = JasperFillManager.fillReport(myCompiledReport, tempParaMap, jdbcConnection);
							}
			        		// The true argument makes JasperReports show the print dialog first.
			        		JasperPrintManager.printReport(tempJrPrint, true);
			        		tempJrPrint = null;
						} catch (Exception ex) {
							ex.printStackTrace();
				            // Every failure, including a failed refill, ends in the viewer
				            // bundle's error.printing message.
				            JOptionPane.showMessageDialog(null, ResourceBundle.getBundle("net/sf/jasperreports/view/viewer").
				              getString("error.printing")); 
						}
		        	}
	        	});
	        	thread.start();
	          }
	        });
	    }
	    return btnPrintNew;
	}
	
	protected JButton getbtnUpdate()
	  {
	    if (btnUpdate == null)
	    {
	      btnUpdate = new JButton();
	      btnUpdate.setIcon(new ImageIcon(getClass().getResource("/net/sf/jasperreports/view/images/reload.GIF")));
	      btnUpdate.setToolTipText("Aktualisieren");
	      btnUpdate.setMargin(new Insets(2, 2, 2, 2));
	      btnUpdate.setMaximumSize(new Dimension(23, 23));
	      btnUpdate.setMinimumSize(new Dimension(23, 23));
	      btnUpdate.setPreferredSize(new Dimension(23, 23));
	      
	      btnUpdate.addActionListener(new java.awt.event.ActionListener() {
	          public void actionPerformed(java.awt.event.ActionEvent evt)
	          {	
	        	// The preview panel is asked to rebuild first, and only then does the viewer
	        	// reload and redraw its current page.
	        	pnlPreview.ReportPreview(false);  
	        	viewerContext.reload();
	            viewerContext.refreshPage();
	          }
	        });
	    }
	    return btnUpdate;
	  }
	
	
	protected JButton getbtnExport()
	  {
	    if (btnExport == null)
	    {
	      btnExport = new JButton();
	      btnExport.setIcon(new ImageIcon(getClass().getResource("/net/sf/jasperreports/view/images/save.GIF")));
	      btnExport.setToolTipText("Daten in Datei exportieren");
	      btnExport.setMargin(new Insets(2, 2, 2, 2));
	      btnExport.setMaximumSize(new Dimension(23, 23));
	      btnExport.setMinimumSize(new Dimension(23, 23));
	      btnExport.setPreferredSize(new Dimension(23, 23));
	      btnExport.addActionListener(new java.awt.event.ActionListener() {
	          public void actionPerformed(java.awt.event.ActionEvent evt)
	          {
	            // The dialog opens in the folder from getExportPath.
	            JFileChooser fileChooser = new JFileChooser(getExportPath());
	            JRSaveContributor pdfSaveContrib = null;
	            // Each format gets its own try, so one contributor that fails to build is logged
	            // and the remaining formats are still offered.
	            try
	            {
	              pdfSaveContrib = new JRPdfSaveContributor(Locale.GERMAN, null);
	              fileChooser.addChoosableFileFilter(pdfSaveContrib);
	            }
	            catch (Exception e)
	            {
	              OrbLogger.logError(e);
	            }
	            JRSaveContributor rtfSaveContrib = null;
	            try
	            {
	              rtfSaveContrib = new JRRtfSaveContributor(Locale.GERMAN, null);
	              fileChooser.addChoosableFileFilter(rtfSaveContrib);
	            }
	            catch (Exception ex)
	            {
	              OrbLogger.logError(ex);
	            }
	            JRSaveContributor htmlSaver = null;
	            try
	            {
	              htmlSaver = new JRHtmlSaveContributor(Locale.GERMAN, null);
	              fileChooser.addChoosableFileFilter(htmlSaver);
	            }
	            catch (Exception e)
	            {
	              OrbLogger.logError(e);
	            }
	            JRXlsSaveContributorYs ys = null;
	            try
	            {
	            	
	            	// The TITLE parameter names the first sheet, cut to 29 characters: a
	            	// 40-character title keeps its first 29. A missing TITLE throws, so the XLS
	            	// format is left out.
	            	String sheet1 = myParaMap.get("TITLE").toString();
	            	if (sheet1.length() > 29) {
	            		sheet1 = sheet1.substring(0, 29);
					}
	            	String[] sheetNames = new String[] { sheet1, "Sheet2"};
	                
	              ys = new JRXlsSaveContributorYs(Locale.GERMAN, null, sheetNames);
	              fileChooser.addChoosableFileFilter(ys);
	            }
	            catch (Exception e)
	            {
	              OrbLogger.logError(e);
	            }
	            JRSaveContributor csvSaver = null;
	            try
	            {
	              csvSaver = new JRCsvSaveContributor(Locale.GERMAN, null);
	              fileChooser.addChoosableFileFilter(csvSaver);
	            }
	            catch (Exception e)
	            {
	              OrbLogger.logError(e);
	            }
	            JRSaveContributor xmlSaver = null;
	            try
	            {
	              // The XML contributor is loaded by class name and built through its (Locale,
	              // ResourceBundle) constructor; if either is missing, the error is logged and XML
	              // is not offered.
	              Class xmlSaverClass = JRClassLoader.loadClassForName("net.sf.jasperreports.view.save.JRXmlSaveContributor");
	              xmlSaver = (JRSaveContributor)xmlSaverClass.getConstructor(Locale.class, ResourceBundle.class).newInstance(Locale.GERMAN, null);
	              fileChooser.addChoosableFileFilter(xmlSaver);
	            }
	            catch (Exception e)
	            {
	              OrbLogger.logError(e);
	            }
	            // Preselects the XLS format.
	            fileChooser.setFileFilter(ys);
	            int retValue = fileChooser.showSaveDialog(null);
	            // 0 is JFileChooser.APPROVE_OPTION; on cancel nothing is saved.
	            if (retValue == 0)
	            {
	              FileFilter fileFilter = fileChooser.getFileFilter();
	              File file = fileChooser.getSelectedFile();
	              try
	              {
	                if ((fileFilter instanceof JRSaveContributor))
	                {           	
	                  boolean bUseListOutput = true;
	                  JasperPrint tempJrPrint = myJasperPrint;
	                  HashMap<String, Object> tempParaMap = new HashMap<String, Object>(myParaMap);
	                  tempParaMap.remove("IS_IGNORE_PAGINATION");
	                  
	                  // PDF and RTF need a paginated print; every other format is written from a
	                  // list fill.
	                  if ((fileFilter instanceof JRPdfSaveContributor) || (fileFilter instanceof JRRtfSaveContributor))
	                  {
	                	  
	                    bUseListOutput = false;
	                  }
	                  // A refill happens only when the modes differ. If a list is shown and PDF is
	                  // chosen, the report is refilled with the flag removed. If pages are shown
	                  // and CSV is chosen, it is refilled with the flag set true. Matching modes
	                  // save the displayed print directly.
	                  if (myJrPrintIsList != bUseListOutput)
	                  {
	                	  
	                    if (bUseListOutput) {
	                      tempParaMap.put("IS_IGNORE_PAGINATION", Boolean.TRUE);
	                      
	                    }
	                    tempJrPrint = JasperFillManager.fillReport(myCompiledReport, tempParaMap, jdbcConnection);
	                  }
	                  ((JRSaveContributor)fileFilter).save(tempJrPrint, file);
	                  tempJrPrint = null;
	                }
	              }
	              catch (JRException e)
	              {
	                // Only JRException is caught here; any other exception from a refill or save
	                // reaches the event thread.
	                e.printStackTrace();
	                JOptionPane.showMessageDialog(null, ResourceBundle.getBundle("net/sf/jasperreports/view/viewer").
	                  getString("error.saving"));
	              }
	            }
	          }
	        });
	    }
	    return btnExport;
	  }
	
	
	private String getExportPath()
	  {
	    // Falls back to "c:" while no export folder is configured; either value then goes through
	    // appendPathToInstallationPath.
	    String exportFilePath = "c:";
	    if (PMObject.getExportVerzeichnis().length() > 0) {
	      exportFilePath = PMObject.getExportVerzeichnis();
	    }
	    exportFilePath = public_funktion.appendPathToInstallationPath(exportFilePath);
	    return exportFilePath;
	  }
	
	/**
	 * Releases the report objects, then clears the viewer; the viewer should not be used to print
	 * or export afterwards.
	 */
	public void dispose() {
		myJasperPrint = null;
		myParaMap = null;
		myCompiledReport = null;
		clear();
	}
	
	/**
	 * Returns false after logging if setting the page index fails; on success the UI is redrawn to
	 * show that page.
	 */
	public boolean gotoPage(int pageIndex)
	  {
	    try
	    {
	      viewerContext.setPageIndex(pageIndex);
	      updateUI();
	      return true;
	    }
	    catch (Exception ex)
	    {
	      OrbLogger.logError(ex);
	    }
	    return false;
	  }
	
	/**
	 * Supplies the custom toolbar that the constructor casts to when removing the built-in
	 * buttons.
	 */
	protected JRViewerToolbar createToolbar()
	  {
	    return new JRViewerToolbar_my(viewerContext);
	  }

}
