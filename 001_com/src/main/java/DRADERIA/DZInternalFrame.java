/*
 * A base internal frame that can be resized, closed, maximized and iconified, and holds the
 * database, web-server and app-client references that subclasses fill in. Closing it only hides
 * it: the default close action does nothing, and the frame's own closing listener calls
 * setVisible(false). The same instance can then be shown again with ShowFrame. ShowFrame gives the
 * frame a preferred size of 1024x768, packs it, shows it and then asks for it to be maximized. If
 * the maximize request is vetoed, the error is logged and the frame keeps its packed size.
 */
package DRADERIA;

import XmlRpc.JDBC.DatabaseConnectClient;
import XmlRpc.Server.WebServerClient;

import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import tools.logging.OrbLogger;

public class DZInternalFrame extends JInternalFrame implements
		InternalFrameListener {
	private static final long serialVersionUID = 1L;

	protected DatabaseConnectClient DatabaseConnect = null;
	protected WebServerClient webServer = null;
	protected DZAppClient appClient=null;

	public DZInternalFrame(String title) {
		// The four true flags make the frame resizable, closable, maximizable and iconifiable, in
		// that order.
		super(title, true, true, true, true);
		setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
		setClosable(true);
		// The frame listens to its own events, so internalFrameClosing below receives the close
		// request that DO_NOTHING_ON_CLOSE leaves unhandled.
		addInternalFrameListener(this);
		this.setLayer(JLayeredPane.DEFAULT_LAYER);
		// The frame starts with zero size and only gets a real size when ShowFrame packs it.
		setBounds(0,0,0,0);
	}

	@Override
	public void internalFrameActivated(InternalFrameEvent event) {

	}

	@Override
	public void internalFrameClosed(InternalFrameEvent event) {

	}

	@Override
	public void internalFrameClosing(InternalFrameEvent e) {
		// Hides the frame instead of disposing of it, so its state and panels stay in place for
		// the next ShowFrame.
		setVisible(false);
	}

	@Override
	public void internalFrameDeactivated(InternalFrameEvent event) {

	}

	@Override
	public void internalFrameDeiconified(InternalFrameEvent event) {

	}

	@Override
	public void internalFrameIconified(InternalFrameEvent event) {

	}

	@Override
	public void internalFrameOpened(InternalFrameEvent event) {

	}

	/////////////////////////////////////
	// Show window
	/////////////////////////////////////
	public void ShowFrame() {
		// pack() uses this preferred size, so the frame still has a 1024x768 size if the maximize
		// request below is vetoed.
		setPreferredSize(new Dimension(1024, 768));
		pack();
		setVisible(true);
		try {
			setMaximum(true);
		} catch (PropertyVetoException e) {
			OrbLogger.logError(e);
			e.printStackTrace();
		}
	}

	/**
	 * @return the DatabaseConnect
	 */
	public DatabaseConnectClient getdatabaseConnect() {
		return DatabaseConnect;
	}

	/**
	 * @return the webServer
	 */
	public WebServerClient getwebServer() {
		return webServer;
	}

	/**
	 * @return the appClient
	 */
	public DZAppClient getappClient() {
		return appClient;
	}


}
