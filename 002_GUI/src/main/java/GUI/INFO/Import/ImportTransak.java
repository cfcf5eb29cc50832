/*
 * Runs an import for ImportDialog on a background thread, built on Imput_run's SQL steps and on
 * the table's insert and transfer. Import_Datei stores the file name on the table and, if
 * mitAction is set, creates an Action record whose id goes to the table. It then starts the
 * worker, which runs the steps in a fixed order while advancing the progress bar. setAbbrechne,
 * called from the dialog's cancel path, sets the shared flag that the worker checks between every
 * step.
 */
package GUI.INFO.Import;

import DB.Imput_run;
import DB.Table;

import Datenbank.Action;
import Datenbank.DatabaseConnect;

import javax.swing.JButton;

public class ImportTransak extends Imput_run{

	private String DateiName;
	
	protected JButton btnSchliessen = null;
	
	public ImportTransak(DatabaseConnect databaseConnect, Table table, boolean mitAction) {
		
		super(databaseConnect, table);		
		this.mitAction = mitAction;
	}
	
	public void setbtnSchliessen(JButton getbtnSchliessen){
		this.btnSchliessen = getbtnSchliessen;
	}
	
	public void setAbbrechne() {
		isAbbrechne = true;
		table.setAbbrechne();
	}
	
	public void Import_Datei(String dateiName){
		this.DateiName = dateiName;
			
		table.setFileName(DateiName);
		// Cleared before the thread starts; a flag still true from an earlier cancel would make
		// the worker return at its first check.
		isAbbrechne = false;
		
		// The action is created and its id handed to the table before the worker starts, so the id
		// is set before any step runs.
		if ( mitAction) {
			this.actionID = String.valueOf(getAction_new().getId());
			table.setactionID(actionID);
		}
		
		new thread_DateiImportieren().start();
	}
	
	
	private class thread_DateiImportieren extends Thread {		
		public thread_DateiImportieren() {
			
		}		
		
		public void run() {	
			
			// Cancellation is checked only between steps, so a step already running, such as
			// doInsert, is not interrupted and completes first. The progress bar goes 0, 10, 40,
			// 50, 60, 90, 100.
			if (isAbbrechne)
				return;
			
			if ( progressBar != null)
				progressBar.setValue(0);	
			
			if (isAbbrechne)
				return;
			
			run_Before_sql();
			
			if (isAbbrechne)
				return;
			
			if ( progressBar != null)
				progressBar.setValue(10);
			
			if (isAbbrechne)
				return;
			
			// With an empty file name, the file insert and the transfer to the destination table
			// are skipped. Only the SQL steps run, and the final message becomes 计算完成 instead of
			// 文件读入完成.
			if ( table.getFileName().length() > 0 )
				table.doInsert(databaseConnect);
			
			if (isAbbrechne)
				return;
			
			if ( progressBar != null)
				progressBar.setValue(40);
			
			if (isAbbrechne)
				return;
			
			set_variabel_value();
			
			if (isAbbrechne)
				return;
			
			if ( progressBar != null)
				progressBar.setValue(50);
			
			if (isAbbrechne)
				return;
			
			run_Means_sql();
			
			if (isAbbrechne)
				return;
			
			if ( progressBar != null)
				progressBar.setValue(60);
			
			if (isAbbrechne)
				return;
			
			if ( table.getFileName().length() > 0 )
				table.i_to_destTable(databaseConnect);
			
			if (isAbbrechne)
				return;
			
			if ( progressBar != null)
				progressBar.setValue(90);
			
			if (isAbbrechne)
				return;
			
			run_After_sql();
			
			if (isAbbrechne)
				return;
			
			if ( progressBar != null)
				progressBar.setValue(100);	
			
			if (isAbbrechne)
				return;			
			
			String info_abschlossen = "文件读入完成";
		
			if (isAbbrechne)
				return;
			
			if ( table.getFileName().length() == 0 ){
				info_abschlossen = "计算完成";
			}
			
			if (isAbbrechne)
				return;			
			
			appendLoginfo(info_abschlossen);
			
			// Relabelling to 完成 makes the dialog's close button reset the dialog instead of
			// cancelling.
			if ( btnSchliessen != null )
				btnSchliessen.setText("完成");
			
		}
	}
	
	
	//****************************************************************************************
	
	/**
	 *创建句柄
	 * @return Action
	 */
	private Action getAction_new() {
		// The description embeds the current file name, e.g. IMPORT-C:\data\a.xls; Import_Datei
		// sets DateiName before calling this.
		Action action = new Action(databaseConnect);
		action.createAction("IMPORT", "0001", "IMPORT-" + DateiName);
		
		return action;
	}

	/**
	 * Returning null makes the dialog's file chooser start in the working directory.
	 */
	public String getPATH() {
		return null;
	}
	
}
