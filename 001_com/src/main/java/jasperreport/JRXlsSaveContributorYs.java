/*
 * Saves a filled report to an Excel file with one sheet per page, and in a file chooser lists
 * directories and any path ending in .xls or .xlsx, in any case. A name ending in .xls goes to the
 * JExcelApi exporter; anything else goes to the XLSX exporter, with .xlsx appended when neither
 * ending is present. Both exporters get the same settings: sheet names, no page margins, blank
 * rows and columns removed, and cell types detected.
 */
package jasperreport;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JExcelApiExporter;
import net.sf.jasperreports.engine.export.JExcelApiExporterParameter;
import net.sf.jasperreports.engine.export.JRXlsAbstractExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.view.save.JRSingleSheetXlsSaveContributor;

/**
 * Support for saving documents in XLS or XLSX format.
 * 
*/
public class JRXlsSaveContributorYs extends JRSingleSheetXlsSaveContributor
{
	private static final String EXTENSION_XLS = ".xls"; //$NON-NLS-1$
	private static final String EXTENSION_XLSX = ".xlsx"; //$NON-NLS-1$
  /**
   * Default sheet names; the three-argument constructor replaces this array with the caller's
   * array, stored by reference.
   */
  private String[] sheetNames = {"Sheet1", "Sheet2"};

	public JRXlsSaveContributorYs(Locale locale, ResourceBundle resBundle)
	{
		super(locale, resBundle);
	}

	public JRXlsSaveContributorYs(Locale locale,
			ResourceBundle resBundle,
      String[] sheetNames)
	{
		super(locale, resBundle);

    this.sheetNames = sheetNames;
	}

	/**
	 * Returns the file filter description.
	 */
	public String getDescription()
	{
		return "Excel (*.xls, *.xlsx)";//$NON-NLS-1$
	}

	/**
	 * Check if given file is accepted by the filter.
	 */
	public boolean accept(File f) 
	{
		// Directories are accepted so the user can move through folders in the chooser.
		if (f.isDirectory()) 
		{
			return true;
		}
		else if (f.getPath().toUpperCase().endsWith(".XLSX")) //$NON-NLS-1$
		{
			return true;
		}
		else if (f.getPath().toUpperCase().endsWith(".XLS")) //$NON-NLS-1$
		{
			return true;
		}
		return false;
	}

	/**
	 * Saves given file using the jasper print instance.
	 */
	public void save(JasperPrint jasperPrint, File file) throws JRException
	{
		// This check is case-sensitive, unlike accept: for "Data.XLS" neither ending matches, so
		// the file becomes "Data.XLS.xlsx" and goes to the XLSX exporter.
		if (!file.getName().endsWith(EXTENSION_XLS) && !file.getName().endsWith(EXTENSION_XLSX))
		{
			file = new File(file.getAbsolutePath() + EXTENSION_XLSX);
		}
		
		JRXlsAbstractExporter exporter = null;
		
		// "a.xls" selects JExcelApi, while "a.xlsx" does not end with ".xls" and so selects the
		// XLSX exporter.
		if (file.getName().endsWith(EXTENSION_XLS))
		{
			exporter = new JExcelApiExporter();
		}
		else
		{
			exporter = new JRXlsxExporter();
		}
		
		exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_COLUMNS, Boolean.TRUE);
    exporter.setParameter(JRXlsExporterParameter.SHEET_NAMES, sheetNames);
    exporter.setParameter(JRXlsExporterParameter.IGNORE_PAGE_MARGINS, Boolean.TRUE);
		exporter.setParameter(JExcelApiExporterParameter.JASPER_PRINT, jasperPrint);
		exporter.setParameter(JExcelApiExporterParameter.OUTPUT_FILE, file);
		// With one page per sheet, a paged print gives several sheets and a print filled with
		// pagination ignored gives a single sheet.
		exporter.setParameter(JExcelApiExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);
		exporter.setParameter(JExcelApiExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
    exporter.setParameter(JExcelApiExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
    exporter.setParameter(JExcelApiExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
    exporter.setParameter(JExcelApiExporterParameter.IS_COLLAPSE_ROW_SPAN, Boolean.FALSE);
		exporter.exportReport();
	}
	

}
