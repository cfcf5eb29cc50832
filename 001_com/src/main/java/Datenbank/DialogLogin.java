/*
 * Modal login dialog that asks for a name and password, checks them against the T_USR table
 * through DatabaseConnect and keeps the matching User for the caller. The constructor builds the
 * panel tree through lazy getters, then packs and centres the window. The login button is also the
 * root pane's default button, and it leads to btnLogin_actionPerformed, which passes the typed
 * text to Login_user. On a match the dialog hides itself, which lets a blocked modal
 * setVisible(true) return, and get_login_User then yields the user. On failure the password field
 * gets focus again; closing the window or pressing abort ends the JVM.
 */
package Datenbank;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DialogLogin extends JDialog {
  private static final long serialVersionUID = 1L;
  /**
   * Set only by setUser on a successful match and cleared by the abort button; stays null until
   * then.
   */
  private User loggedInUser = null;
  private DatabaseConnect databaseConnect = null;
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
  /**
   * When true, the name field is pre-filled with the operating-system user name in lower case, so
   * the window-opened handler puts focus on the password field instead.
   */
  private boolean geSystemUser = true;

  public DialogLogin(Frame frame, String title, DatabaseConnect databaseConnect)   {
    this(frame, title, databaseConnect, true);
  }
  
  public DialogLogin(Frame frame, String title, DatabaseConnect databaseConnect, boolean geSystemUser)   {
    super(frame);
    this.databaseConnect = databaseConnect;
    this.geSystemUser = geSystemUser;
    // Closing does not just hide: the windowClosing handler below exits the JVM, so closing the
    // window ends the program rather than returning with a null user.
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    setModal(true);
    setResizable(false);
    setTitle(title);
    addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        this_windowOpened(e);
      }
      public void windowClosing(WindowEvent we) {
        System.exit(0);
      } 
    });
    getContentPane().add(getpnlDialogLogin(), BorderLayout.CENTER);
    // Making login the default button lets Enter submit from anywhere in the dialog.
    getRootPane().setDefaultButton(getbtnLogin());
    // pack must run before the size is read, otherwise getSize is still zero and the dialog's
    // corner would sit at the screen centre; example: a 1920x1080 screen and a 300x200 dialog give
    // x = 810, y = 440.
    pack();
    Toolkit tk = Toolkit.getDefaultToolkit();
    Dimension screen = tk.getScreenSize();
    int x = (screen.width - getSize().width)/2;
    int y = (screen.height - getSize().height)/2;
    setLocation(x, y);
  }

  private JPanel getpnlDialogLogin() {
    if (pnlDialogLogin == null) {
      pnlDialogLogin = new JPanel();
      pnlDialogLogin.setLayout(new BorderLayout());
      pnlDialogLogin.add(getlblCopyRight(), BorderLayout.SOUTH);
      pnlDialogLogin.add(getpnlRight(), BorderLayout.EAST);
      pnlDialogLogin.add(getpnlLabels(), BorderLayout.WEST);
      // The north label gets only spacing and centring and no text, so it just reserves vertical
      // space above the fields.
      JLabel lblDrinkdataIcon = new JLabel();
      lblDrinkdataIcon.setBorder(BorderFactory.createEmptyBorder(10, 0, 15, 0));
      lblDrinkdataIcon.setHorizontalAlignment(SwingConstants.CENTER);
      pnlDialogLogin.add(lblDrinkdataIcon, BorderLayout.NORTH);
      pnlDialogLogin.add(getpnlMiddle(), BorderLayout.CENTER);
    }
    return pnlDialogLogin;
  }
  private JPanel getpnlMiddle() {
    if (pnlMiddle == null) {
      pnlMiddle = new JPanel();
      pnlMiddle.setLayout(new BorderLayout());
      pnlMiddle.add(getpnlLoginFields(), BorderLayout.CENTER);
      pnlMiddle.add(getpnlButtons(), BorderLayout.SOUTH);
    }
    return pnlMiddle;
  }

  private JPanel getpnlButtons() {
    if (pnlButtons == null) {
      pnlButtons = new JPanel();
      GridLayout gdlButtons = new GridLayout();
      gdlButtons.setHgap(10);
      pnlButtons.setLayout(gdlButtons);
      pnlButtons.setBorder(BorderFactory.createEmptyBorder(25, 5, 10, 5));
      // GridLayout with default rows and columns puts the two buttons side by side with equal
      // width and 10 pixels between them.
      pnlButtons.add(getbtnLogin(), null);
      pnlButtons.add(getbtnAbort(), null);
    }
    return pnlButtons;
  }

  private JButton getbtnLogin() {
    if (btnLogin == null) {
      btnLogin = new JButton();
      btnLogin.setMnemonic(KeyEvent.VK_A);
      btnLogin.setText("登陆");
      btnLogin.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btnLogin_actionPerformed();
        }
      });
    }
    return btnLogin;
  }

  private JButton getbtnAbort() {
    if (btnAbort == null) {
      btnAbort = new JButton();
      btnAbort.setMnemonic(KeyEvent.VK_B);
      btnAbort.setToolTipText("");
      btnAbort.setText("取消");
      btnAbort.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Abort clears any user from an earlier success and exits the JVM, so callers never
          // resume after it.
          loggedInUser = null;
          setVisible(false);
          System.exit(0);
        }
      });
    }
    return btnAbort;
  }
  private JPanel getpnlLoginFields() {
    if (pnlLoginFields == null) {
      pnlLoginFields = new JPanel();
      // Fields are stacked in the same vertical flow as the labels in getpnlLabels, so each label
      // lines up with its field.
      pnlLoginFields.setLayout(new VerticalFlowLayout());
      pnlLoginFields.add(gettfdLoginName(), null);
      pnlLoginFields.add(getpfdPassword(), null);
    }
    return pnlLoginFields;
  }
  private JTextField gettfdLoginName() {
    if (tfdLoginName == null) {
      tfdLoginName = new JTextField();
      if(geSystemUser) tfdLoginName.setText(System.getProperty("user.name").toLowerCase());
    }
    return tfdLoginName;
  }
  private JPasswordField getpfdPassword() {
    if (pfdPassword == null) { 
      pfdPassword = new JPasswordField(); 
      pfdPassword.addKeyListener(new KeyAdapter() { 
        public void keyTyped(KeyEvent e) { 
          if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            btnLogin_actionPerformed();
          }
        }
      });
    }
    return pfdPassword;
  }
  private void btnLogin_actionPerformed() {
    String enteredName = gettfdLoginName().getText();  
    // getPassword returns a char array, turned into a String here because UserCrypt.encrypt takes
    // a String.
    String enteredPassword	= new String(getpfdPassword().getPassword());	
    Login_user(enteredName, enteredPassword);
  }
  public boolean Login_user(String enteredName, String enteredPassword) {
    return Login_user(enteredName, enteredPassword, true);
  }
  /**
   * With showd false the error box is skipped, so credentials can be tried without user
   * interaction; on failure focus still returns to the password field, which the constructor has
   * already created.
   */
  public boolean Login_user(String enteredName, String enteredPassword, boolean showd) {
    if (setUser(enteredName, enteredPassword)) {
      this.setVisible(false);
      return true;
    } 
    else {
      if (showd) JOptionPane.showMessageDialog(this, "用户名或密码错误. 登陆失败!", "登陆错误",  JOptionPane.ERROR_MESSAGE);
      pfdPassword.requestFocus();
      return false;
    }
  }
  private boolean setUser(String sName, String  sPassword) {
    String tmp_Name = sName;
    // The hash is compared, not the clear password; encrypt returns the decimal digits of a
    // BigInteger remainder, so it holds no quote and is inserted as it is.
    String tmp_Password =  UserCrypt.encrypt(sPassword); 
    // quotes in the name are doubled so the name stays a literal
    String sql_Name = tmp_Name == null ? null : tmp_Name.replace("'", "''");
    // The result counts as a match only when non-null and non-empty; the second query repeats the
    // same condition to read the access right of that row.
    String tmp_User_ID = databaseConnect.GetQueryString("SELECT USR_ID from T_USR  where   NAME = '" + sql_Name + "' " +
           " and PASSWORD = '" + tmp_Password + "' ");
    if ( tmp_User_ID != null && tmp_User_ID.length() > 0 ) { 
      String ZUGRIFF_RIGHT = databaseConnect.GetQueryString("SELECT ZUGRIFF_RIGHT from T_USR  where   NAME = '" + sql_Name + "' " +
          " and PASSWORD = '" + tmp_Password + "' ");
      // The User keeps the encrypted password, not the typed one.
      loggedInUser = new User(tmp_Name, tmp_Password,tmp_User_ID, ZUGRIFF_RIGHT );
      return true;
    }
    return false;
  }
  private JPanel getpnlRight() {
    if (pnlRight == null) {
      pnlRight = new JPanel();
      // Giving the east panel the labels panel's preferred size balances the west column so the
      // fields stay centred; getpnlLabels is built here if it is not yet built.
      pnlRight.setPreferredSize(getpnlLabels().getPreferredSize());
    }
    return pnlRight;
  }

  private JPanel getpnlLabels() {
    if (pnlLabels == null) {
      pnlLabels = new JPanel();
      VerticalFlowLayout vflLabels = new VerticalFlowLayout();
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
 
  private JLabel getlblCopyRight() {
    if (lblCopyRight == null) {
      lblCopyRight = new JLabel();
      lblCopyRight.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
      lblCopyRight.setToolTipText("");
      lblCopyRight.setHorizontalAlignment(SwingConstants.CENTER);
      lblCopyRight.setText("  ");
    }
    return lblCopyRight;
  }

  public User get_login_User() {
    return loggedInUser;  
  }
  private void this_windowOpened(WindowEvent e)  {
    // Focus goes to the first input that needs typing: the name field when it is blank, otherwise
    // the password field, for example after the system user name was pre-filled.
    if (gettfdLoginName().getText().length() == 0) {
      gettfdLoginName().requestFocus();
    } 
    else {
      getpfdPassword().requestFocus();
    } 
  }
}
