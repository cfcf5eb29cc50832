/*
 * Starts the program through main with an altered settings file, then logs in by hand. A wrong
 * password brings an error message and keeps the login dialog open, while the right one opens the
 * main window for admin. The window's menus, its welcome text and the outlook bar's switching
 * between sections are then checked.
 */
package ObneRia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import Datenbank.DialogLogin;
import component.JOutlookBar;
import testsupport.TestDatabase;
import testsupport.Ui;

class LoginTest {

	@TempDir
	Path dir;

	@Test
	void wrongPasswordIsRefusedTheRightOneOpensTheMainWindow() throws Exception {
		Path settings = TestDatabase.settings(dir);
		// login_pw is rewritten before the program starts, and user.dir is set to the folder
		// holding the settings that main is told to read.
		Files.write(settings, new String(Files.readAllBytes(settings), StandardCharsets.UTF_8)
				.replace("login_pw=\"admin\"", "login_pw=\"wrong\"").getBytes(StandardCharsets.UTF_8));
		System.setProperty("user.dir", dir.toString());
		ObneRia_2.main(new String[] { "WAConfig.xml" });

		DialogLogin login = Ui.dialog(DialogLogin.class);
		JPasswordField password = Ui.find(login, JPasswordField.class, null);
		JTextField name = Ui.find(login, JTextField.class, null);
		Ui.onEdt(() -> { name.setText("admin"); return null; });
		JButton loginButton = Ui.find(login, JButton.class, "登陆");
		Ui.onEdt(() -> { password.setText("falsch"); return null; });
		Ui.click(loginButton);
		// The wrong password is refused and the dialog stays showing.
		assertEquals("用户名或密码错误. 登陆失败!", Ui.answer(0));
		assertTrue(login.isShowing());

		Ui.onEdt(() -> { password.setText("admin"); return null; });
		Ui.click(loginButton);
		// The main window only appears after a successful login, so the test waits for it to exist
		// and to be showing.
		Ui.waitFor(() -> ObneRia_2.getmainframe() != null && ObneRia_2.getmainframe().isShowing());
		MainFrame2 frame = ObneRia_2.getmainframe();
		assertEquals("admin", frame.getloggedInUser().getUserName());

		// Menus 1 to 3 are read on the event thread; menu 0 is not checked.
		String[] menus = Ui.onEdt(() -> new String[] { frame.getjMenuBar1().getMenu(1).getText(),
				frame.getjMenuBar1().getMenu(2).getText(), frame.getjMenuBar1().getMenu(3).getText() });
		assertEquals("[基本信息, 库存管理, 帐务管理]", java.util.Arrays.toString(menus));
		JTextPane welcome = Ui.find(frame.getCenterpanel(), JTextPane.class, null);
		assertTrue(welcome.getDocument().getText(0, welcome.getDocument().getLength()).contains("欢迎进入饮数软件!"));

		// the outlook bar opens the 库存管理 section first and switches on its buttons
		JOutlookBar bar = Ui.find(frame, JOutlookBar.class, null);
		// Bar 1 is 库存管理. Clicking 帐务管理 switches to bar 2, and the finance menu panel then replaces
		// the warehouse one.
		assertEquals(1, bar.getVisibleBar());
		Ui.click(Ui.find(bar, JButton.class, "帐务管理"));
		Ui.waitFor(() -> bar.getVisibleBar() == 2);
		assertTrue(Ui.find(bar, pnl_memu_Finanz.class, null) != null);
		assertTrue(Ui.find(bar, pnl_menu_Warehaus.class, null) == null);
	}
}
