/*
 * Writes an SQL query result to a semicolon-separated text file. DbtoCSV opens the output file, a
 * statement and the result set, then hands them to dbtocsv. dbtocsv writes one header line and
 * then one line per row. Any exception is printed and reported as false instead of being thrown.
 */
package universal;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class CsvSave {	
	
	// DbtoCSV  SQL  - >  CSV
	private static void dbtocsv(ResultSet rs,PrintStream out,String[] tableHeader) throws SQLException {

			// fill array with the field-names from the column headers:
			ResultSetMetaData meta = null;
			meta = rs.getMetaData();

			String[] MCMD 		= new String[meta.getColumnCount()];
			String[] headline 	= new String[meta.getColumnCount()];

			for (int i = 1; i <= meta.getColumnCount(); i++) {
				headline[i-1] = meta.getColumnLabel(i);
				MCMD[i-1] = meta.getColumnTypeName(i).toLowerCase();
			}
			String Line = "";		
			String value = "";
		    // Zeile  1 - Tabellenkopf HEADLINE
		    for (int i = 0; i < headline.length; i++) {
		    	
		        value = headline[i];
		        // The caller's headers override the column labels by position. A shorter array
		        // keeps the remaining labels, so {"A"} over columns x,y gives "A;y;".
		        if (tableHeader != null && tableHeader.length > i) {
		        	value = tableHeader[i];
		        }
		        // Semicolons inside a value become "<SM>" so they cannot split a column. Every
		        // field, including the last, is followed by ";".
		        Line = Line + value.replaceAll(";", "<SM>") + ";";
		    }
		    out.println(Line );
		    
		
			// Zeile  2 bis Zeile n - Inhalt
			while (rs.next()) {
				Line = "";
				for (int i = 0; i < MCMD.length; i++) {
					value = rs.getString(i+1);	
					// SQL NULL is written as an empty field, so the column count stays fixed.
					if (value == null){
						value = "" ;	
					}			
					Line = Line + value.replaceAll(";", "<SM>") + ";";
				}	
			    out.println(Line);
			}
				
	}
	
	public static boolean DbtoCSV(String CSVDateiName,Connection conn, String SQL, String[] tableHeader ) {
		try (PrintStream out = new PrintStream(new FileOutputStream(  CSVDateiName ));
			Statement stmt1 = conn.createStatement();
			ResultSet rs = stmt1.executeQuery(SQL)) {

			dbtocsv( rs,  out, tableHeader);

			out.close();
			rs.close();	
            stmt1.close();

            return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
