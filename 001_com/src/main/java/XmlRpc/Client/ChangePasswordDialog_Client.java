/*
 * Modal dialog in which the user changes their password. The constructor builds the form, centers
 * it and shows it, and because the dialog is modal, that call returns only once the dialog is
 * hidden. OK stays disabled until both new-password fields hold text. On OK, the entered old
 * password is encrypted and checked against the user's stored value and the two new entries must
 * match; then updatePassword writes the encrypted new password to T_USR and updates the User
 * object.
 */
package XmlRpc.Client;

import Datenbank.User;
import Datenbank.UserCrypt;

import XmlRpc.JDBC.DatabaseConnectClient;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import tools.logging.OrbLogger;

/**
* This dialog lets the user change his password.
*/
public class ChangePasswordDialog_Client extends JDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * databaseConnect runs the UPDATE; user supplies the stored encrypted password, name and id,
	 * and receives the new password after a successful update.
	 */
	protected DatabaseConnectClient databaseConnect = null;
	/**
	 * Index into every two-entry text array: 0 selects the Chinese strings, 1 the English ones.
	 * Any other value throws ArrayIndexOutOfBoundsException at the first text lookup.
	 */
	private int sprach =0;
	protected User user = null;
	private JPanel pnlMain = null;
	private JPanel pnlLabelLeft = null;
	private JPanel pnlTextFields = null;
	private JPasswordField pwfOldPassword = null;
	private JPasswordField tfdNewPassword1 = null;
	private JPasswordField tfdNewPassword2 = null;
	private JPanel pnlButtons = null;
	private JButton btnOk = null;
	private JButton btnAbort = null;
	private JPanel pnlHeadline = null;
	private JLabel lblHeadline1 = null;

	public ChangePasswordDialog_Client(Frame frame, boolean modal,  DatabaseConnectClient databaseConnect, User user, int sprach) {
		super(frame, modal);
		this.sprach =sprach;
		this.databaseConnect = databaseConnect;
		this.user = user;
	
		// Forces modality whatever the modal argument says, so setVisible(true) at the end blocks
		// the caller until the dialog is hidden.
		setModal(true);
		setResizable(false);
		String[] Sname={"密码修改","Changing the password"};
		setTitle(Sname[sprach]);
		
		getContentPane().add(getpnlMain());
		// Enter triggers OK, but only while the button is enabled.
		getRootPane().setDefaultButton(getbtnOk());
		
		pack();

		// center the dialog on the screen
		java.awt.Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
		java.awt.Dimension screen = tk.getScreenSize();
		// pack() must run first so getSize returns the real size. Example: on a 1920 x 1080 screen
		// a 400 x 200 dialog is placed at x = 760, y = 440.
		int x = (screen.width - getSize().width)/2;
		int y = (screen.height - getSize().height)/2;
		setLocation(x, y);
		
		setVisible(true);

	}

	/**
	 * This method initializes pnlMain	
	 * @return JPanel	
	 */
	private JPanel getpnlMain() {
		if (pnlMain == null) {
			pnlMain = new JPanel();
			pnlMain.setLayout(new BorderLayout());
			pnlMain.add(getpnlLabelLeft(), BorderLayout.WEST);
			pnlMain.add(getpnlTextFields(), BorderLayout.CENTER);
			pnlMain.add(getpnlButtons(), BorderLayout.SOUTH);
			pnlMain.add(getpnlHeadline(), BorderLayout.NORTH);
		}
		return pnlMain;
	}

	/**
	 * This method initializes pnlLabelLeft	
	 * @return JPanel	
	 */
	private JPanel getpnlLabelLeft() {
		if (pnlLabelLeft == null) {
			pnlLabelLeft = new JPanel();
			VerticalFlowLayout vflLabelLeft = new VerticalFlowLayout();
			vflLabelLeft.setVgap(8);
			pnlLabelLeft.setLayout(vflLabelLeft);
			
			String[] label_name={"旧密码","old Password"};
			pnlLabelLeft.add(new JLabel(label_name[sprach]), null); //"Old password"
			// The array is reused, so the same new-password text labels both the new-password
			// field and the repeat field.
			label_name[0]="新密码"; label_name[1]="new Password";
			pnlLabelLeft.add(new JLabel(label_name[sprach]), null); //"New password"
			pnlLabelLeft.add(new JLabel(label_name[sprach]), null);
		}
		return pnlLabelLeft;
	}

	/**
	 * This method initializes pnlTextFields	
	 * @return JPanel	
	 */
	private JPanel getpnlTextFields() {
		if (pnlTextFields == null) {
			pnlTextFields = new JPanel();
			VerticalFlowLayout vflTextFields = new VerticalFlowLayout();
			pnlTextFields.setLayout(vflTextFields);
			pnlTextFields.add(getpwfOldPassword(), null);
			pnlTextFields.add(gettfdNewPassword1(), null);
			pnlTextFields.add(gettfdNewPassword2(), null);
		}
		return pnlTextFields;
	}

	/**
	 * This method initializes pwfOldPassword	
	 * @return javax.swing.JPasswordField	
	 */
	private JPasswordField getpwfOldPassword() {
		if (pwfOldPassword == null) {
			pwfOldPassword = new JPasswordField();
		}
		return pwfOldPassword;
	}

	/**
	 * This method initializes tfdNewPassword1	
	 * @return javax.swing.JPasswordField	
	 */
	public JPasswordField gettfdNewPassword1() {
		if (tfdNewPassword1 == null) {
			tfdNewPassword1 = new JPasswordField();
			// Only the two new-password fields carry this listener, so typing in the old-password
			// field never changes the OK button.
			tfdNewPassword1.getDocument().addDocumentListener(new TextFieldChangeListener());
		}
		return tfdNewPassword1;
	}

	class TextFieldChangeListener implements DocumentListener{

		public void insertUpdate(DocumentEvent e) {
			setOkButtonStatus();
		}

		public void removeUpdate(DocumentEvent e) {
			setOkButtonStatus();
		}

		public void changedUpdate(DocumentEvent e) {
			setOkButtonStatus();
		}

		private void setOkButtonStatus(){
			// Enabled only while both new-password fields are non-empty; whether the two entries
			// match is checked later in checkNewPasswords.
			getbtnOk().setEnabled((gettfdNewPassword1().getPassword().length>0)&&(gettfdNewPassword2().getPassword().length>0));
		}
	}
	
	/**
	 * This method initializes tfdNewPassword2	
	 * @return javax.swing.JPasswordField	
	 */
	private JPasswordField gettfdNewPassword2() {
		if (tfdNewPassword2 == null) {
			tfdNewPassword2 = new JPasswordField();
			tfdNewPassword2.getDocument().addDocumentListener(new TextFieldChangeListener());
		}
		return tfdNewPassword2;
	}

	/**
	 * This method initializes pnlButtons	
	 * @return JPanel	
	 */
	private JPanel getpnlButtons() {
		if (pnlButtons == null) {
			pnlButtons = new JPanel();
			FlowLayout fwlButtons = new FlowLayout();
			fwlButtons.setVgap(10);
			pnlButtons.setLayout(fwlButtons);
			pnlButtons.add(getbtnOk(), null);
			pnlButtons.add(getbtnAbort(), null);
		}
		return pnlButtons;
	}

	/**
	 * This method initializes btnOk	
	 * @return javax.swing.JButton	
	 */
	private JButton getbtnOk() {
		if (btnOk == null) {
			btnOk = new JButton("确定"); //OK
			btnOk.setEnabled(false);
			ImageIcon defaultIcon = new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Login16.gif")); 
			btnOk.setIcon(defaultIcon);
			btnOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {           
					try{
						// Both checks show their own error dialog and return false, which leaves
						// the dialog open. Any exception, including one from updatePassword, is
						// logged and shown and also keeps the dialog open.
						if (checkOldPassword() && checkNewPasswords()){
							updatePassword();
							setVisible(false);
						}
					}catch(Exception Ex){
						OrbLogger.logCritical("密码修改对话框",Ex);
				        String Sname[] = {"修改密码错误","Incorrect changes to the password"};
				        showErrorMessage(Sname[sprach], Ex); 
					}
				}
			});
		}
		return btnOk;
	}

	/**
	 * Shows the message's toString first. For a DataSetException it then walks the exception chain
	 * and shows one more dialog per chained exception message. A null parent centers each dialog
	 * on the screen.
	 */
	private static synchronized void showErrorMessage(String title, Object message) {
		JOptionPane.showMessageDialog(null,
                      message.toString(),
                      title,
                      JOptionPane.ERROR_MESSAGE);    
		if (message instanceof com.borland.dx.dataset.DataSetException){
			com.borland.jb.util.ExceptionChain exceptionChain = ((com.borland.dx.dataset.DataSetException)message).getExceptionChain();
			while (exceptionChain != null){
				JOptionPane.showMessageDialog(null,
		                      exceptionChain.getException().getMessage(),
		                      title,
		                      JOptionPane.ERROR_MESSAGE);    
				exceptionChain = exceptionChain.getNext();
			}
		}
	}

	private boolean checkOldPassword(){
		String oldPassword = user.getPassword();
		// The entry is encrypted with UserCrypt before comparing, so the stored password has to be
		// in the same encrypted form; the comparison ignores case.
		String enteredPassword = UserCrypt.encrypt(new String(getpwfOldPassword().getPassword()));
		if (!enteredPassword.equalsIgnoreCase(oldPassword)){
	        String[] Sname = {"修改密码错误","Error during password change"};
	        String[] Sname2 = {"旧密码输入错误!","The old password was entered incorrectly!"};
	        showErrorMessage(Sname[sprach], Sname2[sprach]);
	        
			return false;
		}		
		return true;

	}
	
	private boolean checkNewPasswords(){
		String newPwd1 = new String(gettfdNewPassword1().getPassword());
		String newPwd2 = new String(gettfdNewPassword2().getPassword());
		// Compared exactly, so case and surrounding spaces count.
		if (!(newPwd1.equals(newPwd2))){
	        String[] Sname = {"修改密码错误","Error during password change"};
	        String[] Sname2 = {"重复新密码错误!","The new password is repeated incorrect!"};
	        showErrorMessage(Sname[sprach], Sname2[sprach]);
			return false;
		}		
		return true;
	}
	
	protected void updatePassword()throws  Exception{
		String newPwd = UserCrypt.encrypt(new String(gettfdNewPassword1().getPassword()));
		String userSysid =user.getSysid();
		String UserName =user.getUserName();
		// The row has to match both the user name and the user id. The in-memory User gets the new
		// encrypted password only if execute returns true. Quoting turns a value such as a'b into
		// a''b inside the literal.
		if (databaseConnect.execute("update T_USR set PASSWORD = '"+quoteSql(newPwd)+"' where NAME = '"+quoteSql(UserName)+"' and USR_ID = '"+quoteSql(userSysid)+"'")) user.setPassword(newPwd);
	}

	// doubles single quotes so the value can be placed inside an SQL string literal
	private static String quoteSql(String value){
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * This method initializes btnAbort	
	 * @return javax.swing.JButton	
	 */
	private JButton getbtnAbort() {
		if (btnAbort == null) {
			btnAbort = new JButton();
			btnAbort.setEnabled(true);
			String[] Sname={"取消 ","cancel"};
			btnAbort.setText(Sname[sprach]);
			ImageIcon defaultIcon = new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Stop16.gif")); 
			btnAbort.setIcon(defaultIcon);
			btnAbort.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { 
					// Hides the dialog without touching the database or the User object.
					setVisible(false);
				}
			});
		}
		return btnAbort;
	}

	/**
	 * This method initializes pnlHeadline	
	 * @return JPanel	
	 */
	private JPanel getpnlHeadline() {
		if (pnlHeadline == null) {
			pnlHeadline = new JPanel();
			VerticalFlowLayout vflHeadline = new VerticalFlowLayout();
			vflHeadline.setVgap(10);
			pnlHeadline.setLayout(vflHeadline);
			pnlHeadline.add(getlblHeadline1(), null);
			String[] Sname = {"请输入旧密码和两次新密码","Enter the old password and 2 x the new password"};
			pnlHeadline.add(new JLabel(Sname[sprach]), null);
		}
		return pnlHeadline;
	}

	/**
	 * This method initializes lblHeadline1	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getlblHeadline1() {
		if (lblHeadline1 == null) {
			lblHeadline1 = new JLabel();
			lblHeadline1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
			String[] Sname={"修改密码错误，用户：","Change Password for User "};
			// Appends the user's name, so user must not be null when the dialog is built.
			lblHeadline1.setText(Sname[sprach]+ user.getUserName());
		}
		return lblHeadline1;
	}

}
