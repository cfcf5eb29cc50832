package CALRIRO;

import Datenbank.DatabaseConnect;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import tools.logging.OrbLogger;

/**
 * HSInternalFrame <BR>
 * 
 * JInternalFrame, das den Multi-Document-Interface vorgibt und generelle Funktionen bereitstellt.
 */
public class HSInternalFrame extends JInternalFrame implements InternalFrameListener {
    protected DatabaseConnect DatabaseConnect = null;
	private static final long serialVersionUID = 1L;
		private String sOriginalTitle;
		protected boolean canCloseWindow = true;
		protected boolean askBeforeClose = false;
		private boolean bIsInitialized = false;

		public List<Action> externalActionList = new ArrayList<Action>();

		/**
		 * Konstruktor
		 * 
		 * @param title Titel
		 */
		public HSInternalFrame(String title) {

			super(title, true, true, true, true);
			sOriginalTitle = title;
			// Closing is left to internalFrameClosing, which may ask first, hide or dispose.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

			

			setClosable(true);
			addInternalFrameListener(this);
			setLayer(JLayeredPane.DEFAULT_LAYER);
			// Zero size until ShowFrame packs the frame at 1024x768 and maximizes it.
			setBounds(0, 0, 0, 0);
			
			
		}

		public void ShowFrame() {
		        this.setPreferredSize(new Dimension(1024, 768));
		        pack();
		        
		        this.setVisible(true);
		    	// If maximizing is vetoed, the veto is logged and the frame keeps its packed size.
		    	try {
		    		this.setMaximum(true);
		    	} catch (PropertyVetoException e) {
		    		OrbLogger.logError(e);
		    		e.printStackTrace();
		    	}
		}
		
		/**
		 * Datenbankverbindung
		 * 
		 * @return Datenbankverbindung
		 */
		public DatabaseConnect getdatabaseConnect() {
			return DatabaseConnect;
		}

		
		
		/**
		 * Setzt einen Standard-Mauszeiger
		 */
		public void restoreCursor() {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

		/**
		 * Setzt einen Warte-Mauszeiger
		 */
		public void showWaitCursor() {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}

		public List<Action> getExternalActionList() {
			return externalActionList;
		}

		/**
		 * Können wir das Fenster schließen?
		 * 
		 * @param newCanCloseValue
		 *            true oder false
		 */
		public synchronized void setCanCloseWindow(boolean newCanCloseValue) {
			canCloseWindow = newCanCloseValue;
		}

		/**
		 * Können wir das Fenster schließen?
		 * 
		 * @return true oder false
		 */
		public synchronized boolean getCanCloseWindow() {
			return canCloseWindow;
		}

		/**
		 * Vor dem Schließen des Fensters nachfragen?
		 * 
		 * @param newAskBeforeCloseValue
		 *            true oder false
		 */
		public synchronized void setAskBeforeClose(boolean newAskBeforeCloseValue) {
			askBeforeClose = newAskBeforeCloseValue;
		}

		/**
		 * Vor dem Schließen des Fensters nachfragen?
		 * 
		 * @return true oder false
		 */
		public synchronized boolean getAskBeforeClose() {
			return askBeforeClose;
		}
		
		/**
		 * Hängt einen Detailabschnitt an den Originaltitel an. Nimmt nur Werte
		 * an, die nicht Null und nicht Leerstring sind.
		 * 
		 * @param newDetailTitle
		 *            neuer Detailabschnitt im Titel
		 */
		public void setDetailTitle(String newDetailTitle) {
			if (newDetailTitle == null) {
				newDetailTitle = "";
			}
			if (newDetailTitle.trim().length() > 0) {
				super.setTitle(sOriginalTitle + ": " + newDetailTitle);
			} else {
				super.setTitle(sOriginalTitle);
			}
		}

		/**
		 * Wird vor dem Schliessen des Fensters aufgerufen und kann für Aufräumarbeiten genutzt werden.
		 */
		protected void beforeWindowDispose() {
		}

		@Override
		public void internalFrameClosing(InternalFrameEvent e) {
			// When closing is not allowed, the frame is only hidden and stays alive for reuse.
			if (canCloseWindow) {
				if (askBeforeClose) {
					// Any answer other than YES, including dismissing the dialog, cancels the close.
					if (JOptionPane.showConfirmDialog(this, "确定要放弃该操作过程吗?", "安全提醒", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
						return;
					}
				}
				beforeWindowDispose();
				dispose();
			} else {
				setVisible(false);
			}
		}

		@Override
		public void internalFrameClosed(InternalFrameEvent e) {
		}

		@Override
		public void internalFrameDeactivated(InternalFrameEvent e) {
		}

		@Override
		public void internalFrameActivated(InternalFrameEvent e) {
			// frameInitialize runs only once, on the first activation, not at construction.
			if (!bIsInitialized) {
				bIsInitialized = true;
				frameInitialize();
			}
		}

		public void frameInitialize() {
			
		}

		@Override
		public void internalFrameDeiconified(InternalFrameEvent e) {
		}

		@Override
		public void internalFrameIconified(InternalFrameEvent e) {
		}

		@Override
		public void internalFrameOpened(InternalFrameEvent e) {
		}

		/**
		 * Records the base title that setDetailTitle appends to. Calling super.setTitle from
		 * setDetailTitle leaves it unchanged.
		 */
		@Override
		public void setTitle(String title) {
			super.setTitle(title);
			sOriginalTitle = title;
		}

		/**
		 * Both press and release are forwarded because the popup trigger arrives on press on some
		 * platforms and on release on others.
		 */
		private MouseAdapter popupMouseAdapter = new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				checkForPopupEvent(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				checkForPopupEvent(e);
			}
		};

		public void checkForPopupEvent(MouseEvent e) {
		}

		/**
		 * Bei allen Subkomponenten die Mausüberwachung des Popup-Menüs installieren.
		 * 
		 * @param componentWithPopupMenu
		 *            Komponente, rekursiv je Kind durchsuchen
		 */
		public void registerForPopupMenu(JComponent componentWithPopupMenu) {
			// Adds the listener again on each call, so registering the same tree twice delivers
			// events twice. Children that are not JComponents are skipped.
			componentWithPopupMenu.addMouseListener(popupMouseAdapter);
			for (int i = 0; i < componentWithPopupMenu.getComponentCount(); i++) {
				if (componentWithPopupMenu.getComponent(i) instanceof JComponent) {
					registerForPopupMenu((JComponent) componentWithPopupMenu.getComponent(i));
				}
			}
		}


}
