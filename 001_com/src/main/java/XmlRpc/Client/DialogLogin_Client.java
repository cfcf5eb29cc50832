/*
 * A modal login dialog that takes a name and password, checks them against the T_USR table through
 * the remote DatabaseConnectClient, and keeps the matching row as a User that callers read with
 * get_login_User. Every component is built lazily by a getter that creates it on first call and
 * caches it in its field, so the single getpnlDialogLogin call in the constructor builds the whole
 * tree. Because the dialog is modal, showing it blocks the caller until a login succeeds and the
 * dialog hides itself. Cancelling or closing the window ends the process with System.exit(0)
 * instead of returning.
 */
package XmlRpc.Client;

import Datenbank.User;
import Datenbank.UserCrypt;

import XmlRpc.JDBC.DatabaseConnectClient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DialogLogin_Client extends JDialog {
  private static final long serialVersionUID = 1L;
  /**
   * Stays null until setUser finds a matching row; a failed attempt leaves it unchanged.
   */
  protected User loggedInUser = null;
  protected DatabaseConnectClient databaseConnect = null;
  private JPanel pnlDialogLogin = null;
  private JLabel lblCopyRight = null;
  private JPanel pnlRight = null;
  private JPanel pnlLabels = null;
  private JPanel pnlMiddle = null;
  private JPanel pnlLoginFields = null;
  private JTextField tfdLoginName = null;
  private JPasswordField pfdPassword = null;
  private JPanel pnlButtons = null;
  private JButton btnLogin = null;
  private JButton btnAbort = null;

  public DialogLogin_Client(Frame frame, String title, DatabaseConnectClient databaseConnect) {
    super(frame);
    this.databaseConnect = databaseConnect;
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    setModal(true);
    setResizable(false);
    setTitle(title);
    addWindowListener(
      new WindowAdapter() {
        // Runs once when the dialog first appears, so the focus choice sees the prefilled login
        // name.
        public void windowOpened(WindowEvent e) {
          this_windowOpened(e);
        }

        // Closing the window from the title bar ends the whole application, so the caller never
        // resumes without a logged-in user.
        public void windowClosing(WindowEvent we) {
          System.exit(0);
        }
      });

    getContentPane().add(getpnlDialogLogin(), BorderLayout.CENTER);

    // add callbutton for everytime REturn in this Dialog
    this.getRootPane().setDefaultButton(getbtnLogin());

    // pack() must run before the position maths, because getSize() is only meaningful after
    // layout. For example, a 1920x1080 screen and a 300x200 dialog give a top-left corner of (810,
    // 440).
    pack();
    Toolkit tk = Toolkit.getDefaultToolkit();
    Dimension screen = tk.getScreenSize();
    int x = (screen.width - getSize().width) / 2;
    int y = (screen.height - getSize().height) / 2;
    setLocation(x, y);
  }

  /**
   * This method initializes pnlDialogLogin
   *
   * @return javax.swing.JPanel
   */
  private JPanel getpnlDialogLogin() {
    // Lazy-init pattern shared by all getters below: create once, configure, cache in the field,
    // and return the same instance on later calls.
    if (pnlDialogLogin == null) {
      pnlDialogLogin = new JPanel();
      pnlDialogLogin.setLayout(new BorderLayout());
      pnlDialogLogin.add(getlblCopyRight(), java.awt.BorderLayout.SOUTH);
      // getpnlRight asks getpnlLabels for its size, so the labels panel is built here first. The
      // lazy getter makes the WEST add on the next line reuse that same instance.
      pnlDialogLogin.add(getpnlRight(), java.awt.BorderLayout.EAST);
      pnlDialogLogin.add(getpnlLabels(), java.awt.BorderLayout.WEST);
      // Empty label whose only job is vertical padding (10 px above, 15 px below) at the top of
      // the dialog.
      JLabel lblYSIcon = new JLabel();
      lblYSIcon.setBorder(
        javax.swing.BorderFactory.createEmptyBorder(
          10,
          0,
          15,
          0));
      lblYSIcon.setHorizontalAlignment(SwingConstants.CENTER);
      pnlDialogLogin.add(lblYSIcon, BorderLayout.NORTH);
      pnlDialogLogin.add(getpnlMiddle(), BorderLayout.CENTER);
    }
    return pnlDialogLogin;
  }

  /**
   * This method initializes pnlMiddle
   *
   * @return javax.swing.JPanel
   */
  private JPanel getpnlMiddle() {
    if (pnlMiddle == null) {
      pnlMiddle = new JPanel();
      pnlMiddle.setLayout(new BorderLayout());
      pnlMiddle.add(getpnlLoginFields(), java.awt.BorderLayout.CENTER);
      pnlMiddle.add(getpnlButtons(), java.awt.BorderLayout.SOUTH);
    }
    return pnlMiddle;
  }

  /**
   * This method initializes pnlButtons
   *
   * @return javax.swing.JPanel
   */
  private JPanel getpnlButtons() {
    if (pnlButtons == null) {
      pnlButtons = new JPanel();
      GridLayout gdlButtons = new GridLayout();
      gdlButtons.setHgap(10);
      pnlButtons.setLayout(gdlButtons);
      // Adds 25 px of space above the buttons and 10 px below, with 5 px at each side.
      pnlButtons.setBorder(BorderFactory.createEmptyBorder(25, 5, 10, 5));
      // Added first, so Login sits on the left of the two-column grid.
      pnlButtons.add(getbtnLogin(), null);
      pnlButtons.add(getbtnAbort(), null);
    }
    return pnlButtons;
  }

  /**
   * This method initializes btnLogin
   *
   * @return javax.swing.JButton
   */
  private JButton getbtnLogin() {
    if (btnLogin == null) {
      btnLogin = new JButton();
      // Alt+A triggers Login.
      btnLogin.setMnemonic(java.awt.event.KeyEvent.VK_A);
      btnLogin.setText("登陆");
      btnLogin.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent e) {
            // The Return key reaches this same handler through the root pane's default button.
            btnLogin_actionPerformed();
          }
        });
    }
    return btnLogin;
  }

  /**
   * This method initializes btnAbort
   *
   * @return javax.swing.JButton
   */
  private JButton getbtnAbort() {
    if (btnAbort == null) {
      btnAbort = new JButton();
      btnAbort.setMnemonic(java.awt.event.KeyEvent.VK_B);
      btnAbort.setToolTipText("");
      btnAbort.setText("取消");
      btnAbort.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent e) {
            // Clears any user before exiting, so nothing reads a stale login during shutdown.
            loggedInUser = null;
            setVisible(false);
            System.exit(0);
          }
        });
    }
    return btnAbort;
  }

  /**
   * This method initializes pnlLoginFields
   *
   * @return javax.swing.JPanel
   */
  private JPanel getpnlLoginFields() {
    if (pnlLoginFields == null) {
      pnlLoginFields = new JPanel();
      pnlLoginFields.setLayout(new com.borland.jbcl.layout.VerticalFlowLayout());
      pnlLoginFields.add(gettfdLoginName(), null);
      pnlLoginFields.add(getpfdPassword(), null);
    }
    return pnlLoginFields;
  }

  /**
   * This method initializes tfdLoginName
   *
   * @return javax.swing.JTextField
   */
  private JTextField gettfdLoginName() {
    if (tfdLoginName == null) {
      tfdLoginName = new JTextField();
      // Prefills the operating-system account name in lower case, which usually sends the initial
      // focus to the password field.
      tfdLoginName.setText(System.getProperty("user.name").toLowerCase());
    }
    return tfdLoginName;
  }

  /**
   * This method initializes pfdPassword
   *
   * @return javax.swing.JPasswordField
   */
  private JPasswordField getpfdPassword() {
    if (pfdPassword == null) {
      pfdPassword = new JPasswordField();
      pfdPassword.addKeyListener(
        new java.awt.event.KeyAdapter() {
          public void keyTyped(java.awt.event.KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
              btnLogin_actionPerformed();
            }
          }
        });
    }
    return pfdPassword;
  }

  /**
   * This Method gets called when the user hits the Login Button
   */
  private void btnLogin_actionPerformed() {
    String enteredName = gettfdLoginName().getText();
    // getPassword returns a char array, which is turned into a String here for the query.
    String enteredPassword = new String(getpfdPassword().getPassword());
    if (setUser(enteredName, enteredPassword)) {
      // Hiding the modal dialog releases the caller blocked in setVisible(true), which then reads
      // get_login_User.
      setVisible(false);
    } else {
      JOptionPane.showMessageDialog(
        this,
        "用户名或密码错误. 登陆失败!",
        "登陆错误",JOptionPane.ERROR_MESSAGE);
      // Keeps the entered name and puts the cursor back in the password field for another try.
      pfdPassword.requestFocus();
    }
  }

  /**
   * Encrypts the typed password with UserCrypt and looks for a T_USR row whose NAME and stored
   * PASSWORD both match, so the table holds passwords in encrypted form. Returns true and stores a
   * User only when a row exists; returns false on no match or an SQLException.
   */
  protected boolean setUser(String sName, String sPassword) {

    // verschlüsseltes Password
    String Password_encrypt = UserCrypt.encrypt(sPassword);
    sPassword = Password_encrypt;
    // single quotes are doubled so the name cannot break out of the SQL literal
    String safeName = sName.replace("'", "''");
    String SQL = "SELECT USR_TLN_ID, USR_ID, PASSWORD, NAME, ZUGRIFF_RIGHT FROM  T_USR";
    SQL += " WHERE NAME='" + safeName + "' AND PASSWORD='" + sPassword + "'";

    ResultSet RS = databaseConnect.executeQuery(SQL);

    try {
      // Only the first matching row is used; any further rows are ignored.
      if (RS.next() == true) {
        String tmp_Name = RS.getString("NAME");
        String tmp_Password = RS.getString("PASSWORD");
        String tmp_User_ID = RS.getString("USR_ID");
        String ZUGRIFF_RIGHT = RS.getString("ZUGRIFF_RIGHT");
        // The User receives the stored, encrypted password from the row, not the typed text.
        this.loggedInUser = new User(tmp_Name, tmp_Password, tmp_User_ID, ZUGRIFF_RIGHT);
        return true;
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * This method initializes pnlRight
   *
   * @return javax.swing.JPanel
   */
  private JPanel getpnlRight() {
    if (pnlRight == null) {
      pnlRight = new JPanel();
      // Giving the right spacer the labels panel's width keeps the input column centred between
      // equal side columns.
      pnlRight.setPreferredSize(getpnlLabels().getPreferredSize());
    }
    return pnlRight;
  }

  /**
   * This method initializes pnlLabels
   *
   * @return javax.swing.JPanel
   */
  private JPanel getpnlLabels() {
    if (pnlLabels == null) {
      pnlLabels = new JPanel();
      com.borland.jbcl.layout.VerticalFlowLayout vflLabels = new com.borland.jbcl.layout.VerticalFlowLayout();
      vflLabels.setVgap(9);
      JLabel lblLoginName = new JLabel();
      JLabel lblPassword = new JLabel();
      lblLoginName.setToolTipText("");
      lblLoginName.setText("用户名");
      lblPassword.setToolTipText("");
      lblPassword.setText("密码");
      pnlLabels.setLayout(vflLabels);
      pnlLabels.add(lblLoginName, null);
      pnlLabels.add(lblPassword, null);
    }
    return pnlLabels;
  }

  /**
   * This method initializes lblCopyRight
   *
   * @return javax.swing.JLabel
   */
  private JLabel getlblCopyRight() {
    if (lblCopyRight == null) {
      lblCopyRight = new JLabel();
      lblCopyRight.setBorder(
        javax.swing.BorderFactory.createEmptyBorder(
          0,
          0,
          2,
          0));
      lblCopyRight.setToolTipText("");
      lblCopyRight.setHorizontalAlignment(SwingConstants.CENTER);
      // Two spaces rather than an empty string, so the label keeps a text line's height at the
      // bottom of the dialog.
      lblCopyRight.setText("  ");
    }
    return lblCopyRight;
  }

  /**
   * Returns null until a login succeeds.
   */
  public User get_login_User() {
    return loggedInUser;
  }

  private void this_windowOpened(WindowEvent e) {

    // An empty name gets the focus; otherwise the user only needs to type the password.
    if (gettfdLoginName().getText().length() == 0) {
      gettfdLoginName().requestFocus();
    } else {
      getpfdPassword().requestFocus();
    }
  }

}
