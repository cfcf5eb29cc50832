/*
 * An internal frame that hosts one DZmain_pln panel in its content pane's centre and copies the
 * client's database and web-server connections into the fields it inherits. Data display calls
 * always go to its own centre panel. Button-state and drag calls go to a linked parent frame when
 * one has been set through setMainFram, and otherwise to its own panel. AddMainCenter must run
 * before any forwarding method that reaches the panel, because MainCenter starts as null.
 */
package DRADERIA;

import XmlRpc.Client.Client;

import component.JTableMerkenSize;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

import tools.logging.OrbLogger;

public class DZFrame extends DZInternalFrame {
	private static final long serialVersionUID = 1L;

	private DZmain_pln MainCenter = null;
	private DZFrame mainFram=null;
	private Client client = null;

	public DZFrame(String title ,Client client,DZAppClient appClient) {
		super(title);
		this.client=client;
		// Fills the protected DZInternalFrame fields so callers can reach both connections through
		// getdatabaseConnect and getwebServer.
		this.DatabaseConnect = client.getDatabaseConnect();
		this.webServer = client.getwebServer();
		this.appClient=appClient;
	}

	public void AddMainCenter(DZmain_pln MainCenter) {
		this.MainCenter = MainCenter;
		try {
			// A failure while adding the panel is logged and printed, but MainCenter stays
			// assigned, so later forwarding calls still reach it.
			getContentPane().add(MainCenter,BorderLayout.CENTER);
		} catch (Exception ex) {
			OrbLogger.logCritical("EXCEPTION",ex);
			ex.printStackTrace();
		}
	}

	public Client getclient() {
		return client;
	}

	/**
	 * @param mainFram the mainFram to set
	 */
	public void setMainFram(DZFrame mainFram) {
		this.mainFram = mainFram;
	}

	public void showdaten() {
		this.MainCenter.showdaten();
	}

	public void showDetailDaten(String drinkdata_objctID) {
		this.MainCenter.showDetailDaten(drinkdata_objctID);
	}
	
	public void setButtonEnabled() {
		// When a parent frame is linked, the call moves up to it, which may itself forward further
		// until a frame without a parent uses its own centre panel.
		if (mainFram==null){
			this.MainCenter.setButtonEnabled();
		}else{
			mainFram.setButtonEnabled();
		}
		
	}
	
	public void head_dragger(JTableMerkenSize Table) {
		if (mainFram==null){
			this.MainCenter.head_dragger(Table);
		}else{
			mainFram.head_dragger(Table);
		}
	}
	
	public void ScrollPane_dragger(JScrollPane scrollPaneDaten) {
		if (mainFram==null){
			this.MainCenter.ScrollPane_dragger(scrollPaneDaten);
		}else{
			mainFram.ScrollPane_dragger(scrollPaneDaten);
		}
	}
	
	public DZmain_pln getMainCenter() {
		return MainCenter;
	}
	  
	
}
