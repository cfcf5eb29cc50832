/*
 * Validates license strings and limits the number of users with access to what the valid licenses
 * allow. A license ID is hex-decoded through Crypt into 12 characters: a dd.MM.yyyy expiry date
 * followed by a two-digit seat count, which must be 1, 2, 5 or 10. The database overload of
 * check_license re-checks every stored license, also matching its stored key against TT_ACTION_GP,
 * and writes Y or N into Bezeichnung. getLicense_count sums the seats of rows marked Y, and
 * check_User revokes access from every authorized user beyond that sum.
 */
package GUI.License;

import Datenbank.DatabaseConnect;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import shared.Crypt;

public class License_funktion {
	private static SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yyyy");
	public  static boolean check_license(String licens,boolean withdate){	
		licens=String.valueOf(Crypt.ConvertHexToPassword(licens.toCharArray()));
		// Example of a made-up decoded value: "31.12.2030" plus "05" splits into the date
		// "31.12.2030" and the count 5.
		if (licens.length()!=12){
			return false;
		}
		String date_str=licens.substring(0,10);
		String count_str=licens.substring(10);
		int count = 0;
        try {
        	count = Integer.valueOf(count_str);
		} catch (Exception e) { 
			return false;
		}
        if (count !=1 && count !=2&& count !=5 && count !=10){
        	return false;
        }
		Date Licens_date  = null;

		try {
			Licens_date = SDF.parse(date_str);

		} catch (ParseException e) {
			return false;
		}
		// Expiry is checked only when withdate is true, which is how newly entered licenses are
		// checked. Stored rows are checked with false, so a past date alone does not invalidate
		// them.
		if (withdate){
			Date heute= new Date();
			if (heute.after(Licens_date))
			return false;
		}
		return true;
		
	}
	
	/**
	 * Decodes the key, looks up ACTION_CODE for that action, and accepts it only when the code is
	 * "License-new", ignoring case and surrounding spaces.
	 */
	private static boolean check_LicenseKey(String LicenseKey,DatabaseConnect databaseConnect){
		boolean gueltig =true; 
		LicenseKey =String.valueOf( Crypt.ConvertHexToPassword(LicenseKey.toCharArray()));
		LicenseKey = databaseConnect.GetQueryString("select ACTION_CODE from TT_ACTION_GP where ACTION =" + LicenseKey );
		if(!LicenseKey.trim().equalsIgnoreCase("License-new")){
			 gueltig =false; 
		}
		return gueltig;
	}
	
	/**
	 * For each row, the key is checked only if the ID passes, and the result is written back as Y
	 * or N.
	 */
	public  static void check_license(DatabaseConnect databaseConnect){	
	ResultSet 	rs = databaseConnect
			.executeQuery("select LicenseId,LicenseKey from T_License_H ");
			
			try {
				while (rs.next()) {
					String LicenseId=rs.getString("LicenseId");
					String  LicenseKey=rs.getString("LicenseKey");
					boolean gueltig=check_license(LicenseId,false);
					if (gueltig){
						gueltig =check_LicenseKey( LicenseKey,databaseConnect);
					}
					String Y ="Y";
					if (!gueltig){
						Y = "N";
					}
					databaseConnect.execute("update T_License_H set Bezeichnung = '"+Y+"' where LicenseId = '"+LicenseId+"' ");
					
					
				}
			} catch (SQLException e1) { 
				e1.printStackTrace();
			}
 
			// Closes the statement before the result set; errors while closing are ignored.
			if (rs != null) {
				try {
					rs.getStatement().close();
					rs.close();
				} catch (SQLException e) {
				}
				rs = null;
			}
	 }
	
	/**
	 * Expects a decoded string of at least 10 characters, since substring runs outside the try;
	 * returns 0 when the tail is not an integer.
	 */
	public static int getLicense_count(String licens){
		licens=String.valueOf(Crypt.ConvertHexToPassword(licens.toCharArray()));
		String count_str=licens.substring(10);
		int count=0;
		try {
			count = Integer.valueOf(count_str);
			return count;
		} catch (Exception e) {
		}
		return count;
	}
	/**
	 * Re-validates first so the Y flags are current, then sums. Example: two Y rows with counts 5
	 * and 2 give 7.
	 */
	public static int getLicense_count(DatabaseConnect databaseConnect){
		check_license(databaseConnect);
		int License_count=0;
		ResultSet 	rs = databaseConnect.executeQuery("select LicenseId from T_License_H where Bezeichnung = 'Y'  ");
		try {
			while (rs.next()) {
				
				License_count  = License_count + getLicense_count(rs.getString("LicenseId"));
				
			}
		} catch (SQLException e1) { 
			e1.printStackTrace();
		}

		if (rs != null) {
			try {
				rs.getStatement().close();
				rs.close();
			} catch (SQLException e) {
			}
			rs = null;
		}
		return  License_count;
	}
	


/**
 * 设置License
 * @param databaseConnect
 */
public static void check_User(DatabaseConnect databaseConnect){	
	// Example: with a sum of 2 and three users marked Y, the third user read gets N. Without ORDER
	// BY, the database decides which user that is.
	int License_count=getLicense_count(databaseConnect);

	int  Y_count = 0;
	
	String command="select distinct  USR_ID "+
	 "  from T_USR where ZUGRIFF_RIGHT = 'Y'";

	ResultSet 	rs = databaseConnect.executeQuery(command);
	try {
		while (rs.next()) {
			Y_count=Y_count + 1;
			if (Y_count > License_count){
				databaseConnect.execute("update T_USR set ZUGRIFF_RIGHT = 'N' where  USR_ID = '"+ rs.getString(1) +"' ");
			}
		}
	} catch (SQLException e) { 
		e.printStackTrace();
	}
	if (rs != null) {
		try {
			rs.getStatement().close();
			rs.close();
		} catch (SQLException e) {
		}
		rs = null;
	}

}


}
