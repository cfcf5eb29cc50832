/*
 * Detail panel that sends its queries through the DatabaseConnectClient of its owning EX_objctMain
 * instead of a direct connection.
 */
package SOLMETRO;

import VELDEVO.QZ_objctDetails_pln;

import java.sql.ResultSet;

public class EX_objctDetails_pln extends QZ_objctDetails_pln  {
	private static final long serialVersionUID = 1L;

 
	
	@Override
	protected int getDatenbank() {

		StatementClose=false;
		int Datenbank = 1;
		// mainFrame must be an EX_objctMain or the cast throws; the result is 1 for SQL Server and
		// 3 otherwise.
		if(((EX_objctMain) mainFrame).getdatabaseConnectClient().IsSQLServer())
			Datenbank = 1;
		else 
			Datenbank = 3;	
		
		return Datenbank;
	}
	
	@Override
	protected ResultSet executeQuery(String SQL) {
		return  ((EX_objctMain) mainFrame).getdatabaseConnectClient().executeQuery(SQL);
	}



}
