/*
 * Read-only preview panel. It shows a query's first rows in a data-aware table, with
 * ExcelSave_Buttons below for exporting the full result. ReportPreview first gives the unmodified
 * SQL to the buttons, then rewrites it with a database-specific row limit and reopens the dataset
 * with the new query.
 */
package universal;

import Datenbank.DatabaseConnect;

import com.borland.dbswing.JdbTable;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import tools.logging.OrbLogger;

public class ExcelViewer_pln extends JPanel {
	private static final long serialVersionUID = 1L;
	private JdbTable dbtDatenList;
	private QueryDataSet qdsDatenList = null;
	private ExcelSave_Buttons pnlBottom;
	private JScrollPane scrollPaneDaten;
	private boolean has_parameter = false;
	private JFrame mainFrame = null; 
	private DatabaseConnect databaseConnect = null; 

	public ExcelViewer_pln(JFrame frame, DatabaseConnect databaseConnect) {		
		this.mainFrame = frame;
		this.databaseConnect = databaseConnect;
		setLayout(new BorderLayout(0, 0));
		add(getpnlBottom(), BorderLayout.SOUTH);
		add(getscrollPaneDaten(), BorderLayout.CENTER);
	}

	public ExcelSave_Buttons getpnlBottom() {
		if (pnlBottom == null) {			
			// A null header array makes the exporters use the query's own column labels.
			pnlBottom = new ExcelSave_Buttons(mainFrame, databaseConnect,null);			
		}
		return pnlBottom;
	}

	private JScrollPane getscrollPaneDaten() {
		if (scrollPaneDaten == null) {
			scrollPaneDaten = new JScrollPane();
			scrollPaneDaten.setViewportView(getdbtDatenList());
		}
		return scrollPaneDaten;
	}
	private JdbTable getdbtDatenList() {
		if (dbtDatenList == null) {
			dbtDatenList = new JdbTable();
			dbtDatenList.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			dbtDatenList.setDataSet(getqdsDatenList());
			dbtDatenList.setPopupMenuEnabled(false);
			dbtDatenList.setEditable(false);
		}
		return dbtDatenList;
	}
	private QueryDataSet getqdsDatenList() {
		if (qdsDatenList == null) {
			qdsDatenList = new QueryDataSet();
			qdsDatenList.setMetaDataUpdate(0);
			qdsDatenList.setReadOnly(true);
			qdsDatenList.setEditable(false);
			qdsDatenList.setResolvable(false);
			qdsDatenList.setEnableInsert(false);
			qdsDatenList.setEnableUpdate(false);
			qdsDatenList.setEnableDelete(false);
		}
		return qdsDatenList;
	}
	public void ReportPreview(String SQL) {
		
		// The buttons get the SQL before the row limit is added, so exports are not limited.
		getpnlBottom().setSQL(SQL);
		
		mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));			
		
		// limit the preview to a fixed number of rows
		if (databaseConnect.IsSQLServer()){
			// substring(6) drops the first six characters, which assumes the text starts with the
			// select keyword. For example, "select a from t" becomes "Select  top 2000  a from t".
			SQL = "Select  top 2000 " + SQL.substring(6);
		}	else
		if (databaseConnect.IsSqlite()){
			SQL = "Select   " + SQL.substring(6) + " LIMIT 2000 ";
		} else {
			// The WHERE check and replace ignore case, so string literals keep their case.
			has_parameter = SQL.toUpperCase().contains("WHERE");
			// Other databases use rownum. replaceAll rewrites every WHERE, including any in
			// subqueries, and that case limits to rows below 50. For example, "select * from t
			// where x=1" becomes "select * from t  WHERE  rownum <50 and  x=1".
			if  (has_parameter == true){			
				SQL = SQL.replaceAll("(?i)WHERE", " WHERE  rownum <50 and ");
			} else {			
				SQL =  SQL + " where rownum <=2000  ";
			}
		}
		
		// The dataset is closed before its query descriptor is replaced and reopened.
		getqdsDatenList().close();
		getqdsDatenList().setQuery(new QueryDescriptor(databaseConnect.getBorlandDatabase(),SQL  , null,  true,  0));
		
		// A failing query is printed and logged, and the cursor is still reset below.
		try {			
			getqdsDatenList().open();
		} catch (DataSetException dse) {
			dse.printStackTrace();
			OrbLogger.logError( SQL );
			OrbLogger.logError( dse);
		}
		
		mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
}
