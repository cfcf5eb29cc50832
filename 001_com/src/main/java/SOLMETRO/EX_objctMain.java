/*
 * Extends QZ_objctMain with a DatabaseConnectClient. EX_objctDetails_pln reads that client through
 * getdatabaseConnectClient to run its queries.
 */
package SOLMETRO;

import Datenbank.DatabaseConnect;

import VELDEVO.QZ_objctMain;

import XmlRpc.JDBC.DatabaseConnectClient;

import universal.MainFrame;

public class EX_objctMain extends  QZ_objctMain {
	private static final long serialVersionUID = 1L;	

		protected DatabaseConnectClient dC_Client = null;	

		public EX_objctMain(MainFrame mainFrame,DatabaseConnect databaseConnect, DatabaseConnectClient dC_Client) 
		{
			super(mainFrame, databaseConnect);
			// The client is stored after the superclass constructor runs, so it is still null
			// during that constructor.
			this.dC_Client = dC_Client;	
			
		}
		public DatabaseConnectClient getdatabaseConnectClient() {
			return dC_Client;
		}
}
