/*
 * Starts the XML-RPC Server on a free port with the test settings file and drives a Client against
 * it. The checks run in turn: the version check, then a count, an update and a query over
 * DatabaseConnectClient. Next an error is logged through the server into its log file. Last comes
 * a login through DialogLogin_Client, first with a wrong password, then with the right one. The
 * server is shut down in finally even when an assertion fails.
 */
package XmlRpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import XmlRpc.Client.Client;
import XmlRpc.Client.DialogLogin_Client;
import XmlRpc.JDBC.DatabaseConnectClient;
import XmlRpc.Server.Server;
import testsupport.TestDatabase;
import testsupport.Ui;
import tools.logging.OrbLogger;
import tools.settings.OrbSettings;

class ServerClientTest {

	@Test
	void clientQueriesUpdatesLogsAndLogsInThroughTheServer(@TempDir Path dir) throws Exception {
		// Registered before the Server and the Client are created.
		OrbSettings.registerSettingFile("WAConfig.xml", TestDatabase.settings(dir).toString(), true);
		Path log = dir.resolve("server.log");
		OrbLogger.getInstance().setLogFileName(log.toString());
		String port;
		// The socket is closed at once; only its port number is kept for the server to bind.
		try (ServerSocket free = new ServerSocket(0)) { port = String.valueOf(free.getLocalPort()); }
		new Server(new String[] {"-p", port});
		try {
			Client client = new Client("localhost", port);
			assertTrue(client.isVersionequals());
			DatabaseConnectClient db = client.getDatabaseConnect();
			assertEquals(1, db.GetQueryCount("select count(*) from T_USR where NAME = 'admin'"));
			assertTrue(db.execute("update T_USR set USR_TLN_ID = 'T01' where NAME = 'admin'"));
			ResultSet rs = db.executeQuery("select USR_TLN_ID from T_USR where NAME = 'admin'");
			assertTrue(rs.next());
			assertEquals("T01", rs.getString(1));
			client.getwebServer().logError("Fehler beim Kunden 7");
			// The error text sent through the client must appear in the log file set above.
			assertTrue(new String(Files.readAllBytes(log), "UTF-8").contains("Fehler beim Kunden 7"));

			DialogLogin_Client login = Ui.onEdt(() -> new DialogLogin_Client(null, "登陆", db));
			SwingUtilities.invokeLater(() -> login.setVisible(true));
			Ui.waitFor(login::isShowing);
			logIn(login, "wrong");
			// A wrong password shows the error message, which is answered with option 0 while the
			// dialog stays open.
			assertEquals("用户名或密码错误. 登陆失败!", Ui.answer(0));
			logIn(login, "admin");
			// A right password closes the dialog, so the user is read only after it has gone.
			Ui.waitFor(() -> !login.isShowing());
			assertEquals("Y", login.get_login_User().getZUGRIFF_RIGHT());
		} finally {
			Server.webServer.shutdown();
		}
	}

	/**
	 * Fills name and password on the event thread, then clicks the button found by its text 登陆.
	 */
	private static void logIn(DialogLogin_Client login, String password) throws Exception {
		Ui.onEdt(() -> {
			Ui.find(login, JTextField.class, null).setText("admin");
			Ui.find(login, JPasswordField.class, null).setText(password);
			return null;
		});
		Ui.click(Ui.find(login, JButton.class, "登陆"));
	}
}
