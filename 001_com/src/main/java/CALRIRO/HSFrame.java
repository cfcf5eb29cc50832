/*
 * Wraps one HSmain_pln panel in an internal frame that also holds the database connection and the
 * logged-in user. showdaten and showDetailDaten always go to this frame's own MainCenter. Button
 * enabling and the table-header and scroll-pane dragging go to the linked mainFram when one is
 * set, and otherwise to MainCenter. AddMainCenter must run before any of these forwarding calls,
 * because MainCenter starts as null.
 */
package CALRIRO;

import Datenbank.DatabaseConnect;
import Datenbank.User;

import component.JTableMerkenSize;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

import tools.logging.OrbLogger;

public class HSFrame extends HSInternalFrame {
	private static final long serialVersionUID = 1L;
	private HSmain_pln MainCenter = null;
    private HSFrame mainFram = null;
    private User loggedInUser = null;
    public HSFrame(String title, DatabaseConnect db_con, User loggedInUser) {
        super(title);
        // Fills the protected field inherited from HSInternalFrame, so getdatabaseConnect returns
        // this connection.
        this.DatabaseConnect = db_con;
        this.loggedInUser = loggedInUser;
    }

    public void AddMainCenter(HSmain_pln MainCenter) {
        // The panel is stored before it is added, so forwarding still reaches it even if adding it
        // to the content pane throws.
        this.MainCenter = MainCenter;
        try {
            this.getContentPane().add(MainCenter, BorderLayout.CENTER);
        }
        catch (Exception ex) {
            // The failure is logged and printed but not rethrown, so the caller gets no sign that
            // the panel is missing from the frame.
            OrbLogger.logCritical("EXCEPTION",ex);
            ex.printStackTrace();
        }
    }

    /**
     * Once set, the shared calls go up to that frame, which may forward them again until a frame
     * with no mainFram handles them.
     */
    public void setMainFram(HSFrame mainFram) {
        this.mainFram = mainFram;
    }

   

    public void showdaten() {
        MainCenter.showdaten();
       
    }

    public void showDetailDaten(String drinkdata_objctID) {
        MainCenter.showDetailDaten(drinkdata_objctID);
     
    }

    

    public void setButtonEnabled() {
        // A null mainFram means this frame is the top one and handles the call through its own
        // panel.
        if (mainFram == null)
            MainCenter.setButtonEnabled();
        else
            mainFram.setButtonEnabled();
    }

    public void head_dragger(JTableMerkenSize Table) {
        if (mainFram == null)
            MainCenter.head_dragger(Table);
        else
            mainFram.head_dragger(Table);
    }
    public void ScrollPane_dragger( JScrollPane scrollPaneDaten) {
        if (mainFram == null)
            MainCenter.ScrollPane_dragger(scrollPaneDaten);
        else
            mainFram.ScrollPane_dragger(scrollPaneDaten);
    }

    public HSmain_pln getMainCenter() {
        return MainCenter;
    }

    public User getLoggedInUser() {
        return loggedInUser;
    }

	
}
