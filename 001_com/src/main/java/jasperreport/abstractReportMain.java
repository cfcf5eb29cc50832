/*
 * Callback interface through which report tree nodes and the report objects they create reach the
 * hosting window. It covers the database connection and logged-in user, the selected report and
 * its parameters, cursor, status and error display, and the navigation button and icons.
 */
package jasperreport;

import Datenbank.DatabaseConnect;
import Datenbank.User;

import java.awt.Cursor;

import javax.swing.Icon;
import javax.swing.JButton;

public interface abstractReportMain {
	public DatabaseConnect getDatabaseConnect();
	public Object getSelectedReport();
	public void ShowWaitCursor();
	public void RestoreCursor();  
	public void showStatus(String message);
	public void showErrorMessage(String message, Exception e);
	public boolean isOracle();  
	public boolean isSqlServer();  
	public void removAllParameter(); 
	public void setSelectedReport(int SelectedRow,Object Report);    
	public void runbtnNext();    
	public void setParameter();  
	public Icon getICON_Forward(); 
	public Icon getICON_Back();
	public void setCursor(Cursor cursor);
	public Icon getICON_suchenOhneAbh();  
	public Icon getICON_suchenMitAbh();    
	public String getWHERE(char charAt); 
	public Icon getICON_Back_All();
	public Icon getICON_TextLeer();
	public JButton getbtnNext();
	public void setDetailTitle(String title);
	public User getLoggedInUser();
}
