/*
 * Swing panel with two export buttons for a query the owner sets through setSQL. Both buttons call
 * saveFile, which asks for a target file, picks the CSV, 97 or 2007 exporter by extension and runs
 * the stored SQL on the connection taken at construction. The second button also opens the written
 * file through the Windows shell. Work runs on the event thread under a wait cursor.
 */
package universal;

import Datenbank.DatabaseConnect;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public class ExcelSave_Buttons extends JPanel {
	private static final long serialVersionUID = 1L;
	private JPanel pnlButton;
	private JButton btnsaveButton;
	private JButton btnsaveOffnen;
	private JFrame mainFrame = null; 
	private Connection conn = null;
	private String SQL = "";
	private String [] tableHeader = null;
	
	public ExcelSave_Buttons(JFrame frame, DatabaseConnect databaseConnect, String [] tableHeader) {		
		setLayout(new BorderLayout(0, 0));
		this.mainFrame = frame;
		this.tableHeader = tableHeader;
		// The JDBC connection is fetched once here and reused for every export.
		this.conn = databaseConnect.getjdbcConnection();
		add(getpnlButton(), BorderLayout.EAST);
	}
	
	private JPanel getpnlButton() {
		if (pnlButton == null) {
			pnlButton = new JPanel();		
			pnlButton.add(getbtnsaveButton());
			pnlButton.add(getbtnsaveOffnen());
		}
		return pnlButton;
	}

	private JButton getbtnsaveOffnen() {
		if (btnsaveOffnen == null) {
			btnsaveOffnen = new JButton("Excel\u4FDD\u5B58\u5E76\u6253\u5F00");
			btnsaveOffnen.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {	
					mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					
					String sFileName  = saveFile();
			
					// saveFile returns "" on cancel or failure, so nothing is opened in those
					// cases.
					if ((sFileName != null) 
			         && (sFileName.trim().length()>0)){
						try {									
							// The empty quoted argument fills start's window-title slot, so the
							// path is treated as the file to open.
							String[] command = {"cmd", "/C", "start", "\"\"", sFileName};
							Runtime.getRuntime().exec(command);	
							
						} catch(IOException IOE) {
							JOptionPane.showMessageDialog(null,IOE.getMessage());
							IOE.printStackTrace();
						}					
					}
					mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			});
		}
		return btnsaveOffnen;
	}
	
	private  String saveFile()
	{
		String wd = System.getProperty("user.dir");
		JFileChooser fc = new JFileChooser(wd);
		fc.setDialogType(JFileChooser.SAVE_DIALOG);					
		
		FileFilter filter = getFilter();
		fc.setFileFilter(filter);
		
		int rc = fc.showSaveDialog(null);
		
		if (rc == JFileChooser.APPROVE_OPTION)
		{
			String sFileName = fc.getSelectedFile().getPath();
			
			// The extension check ignores case. A name without a known extension gets ".xlsx",
			// e.g. "report" becomes "report.xlsx" and "data.txt" becomes "data.txt.xlsx".
			if (sFileName.toUpperCase().endsWith(".XLSX") 
			|| sFileName.toUpperCase().endsWith(".XLS") 
			|| sFileName.toUpperCase().endsWith(".CSV") )
			{
				// extension already present
			} else {		
				sFileName = sFileName + ".xlsx";
			}
			
			boolean ok;
			// ".XLS" is tested as a suffix, so ".xlsx" names do not match it and fall through to
			// the 2007 exporter.
			if ( sFileName.toUpperCase().endsWith(".XLS")){
				ok = ExcelSave.DbtoExcel97(sFileName, conn, SQL,tableHeader);
			} else 
			if ( sFileName.toUpperCase().endsWith(".CSV")){
				ok = CsvSave.DbtoCSV(sFileName, conn, SQL,tableHeader);	
			} else 
			{														
				ok = ExcelSave.DbtoExcel2007(sFileName, conn, SQL,tableHeader);
			}

			// On failure the user is told and "" is returned, so the caller does not try to open
			// the file.
			if (!ok) {
				JOptionPane.showMessageDialog(null, "Excel\u4FDD\u5B58\u5931\u8D25: " + sFileName);
				return("");
			}

			return(sFileName);
		}	
		
		return("");
	}
	public JButton getbtnsaveButton() {
		if (btnsaveButton == null) {
			btnsaveButton = new JButton("Excel\u4FDD\u5B58");
			btnsaveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					saveFile();					
					mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			});
		}
		return btnsaveButton;
	}
	private  FileFilter getFilter()
	{
		FileFilter filter = new FileFilter()
		{
			// Folders stay visible so the user can navigate. Only the three export extensions are
			// listed.
			public boolean accept(File f)
			{
				if (f.isDirectory()) return(true);
				if (f.getPath().toUpperCase().endsWith(".XLSX")) return(true);
				if (f.getPath().toUpperCase().endsWith(".XLS")) return(true);
				if (f.getPath().toUpperCase().endsWith(".CSV")) return(true);
				
				return(false);
			}
			
			public String getDescription()
			{
				return("Excel Datei (*.XLSX, *.XLS, *.CSV) ");
			}	
		};
		
		return(filter);
	}

	/**
	 * Until this is called the SQL is empty, and the exporters then report failure.
	 */
	public void setSQL(String sql) {
		this.SQL = sql;
	}
}
