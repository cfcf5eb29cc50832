/*
 * Shows a modal Swing dialog in which a user changes their password. The constructor builds the
 * panels through lazy getters, centers the dialog and blocks in setVisible until the dialog is
 * hidden. OK is enabled only while both new-password fields are non-empty. Pressing it encrypts
 * the old password as typed and compares it with the stored one, then checks that both new entries
 * match, and finally writes the encrypted new password to T_USR and hides the dialog. sprach must
 * be 0 (Chinese) or 1 (English), because it indexes every two-element text array.
 */
package Datenbank;

import com.borland.dx.dataset.DataSetException;
import com.borland.jb.util.ExceptionChain;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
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

public class ChangePasswordDialog extends JDialog
{

	private static final long serialVersionUID = 1L;
	/**
	 * Used only by the OK handler to run the password update.
	 */
	private DatabaseConnect databaseConnect = null;
	private int sprach = 0;

	/**
	 * Gives the stored encrypted password, the sysid and the name that appears in the headline and
	 * the update.
	 */
	private User user = null;
	
	private JPanel pnlMain = null;
	
	private JPanel pnlLabelLeft = null;

	private JPanel pnlTextFields = null;
	private JPasswordField pwfOldPassword = null;
	private JPasswordField tfdNewPassword1 = null;
	private JPasswordField tfdNewPassword2 = null;
	
	private JPanel pnlButtons = null;
	private JButton btnOk = null;
	private JButton btnAbort = null;
	
	/**
	 * This is the panel on top with the headline.
	 */
	private JPanel pnlHeadline = null;
	private JLabel lblHeadline1 = null;
	
	/**
	 * Builds the dialog, centers it on the screen and shows it.
	 */
	public ChangePasswordDialog(Frame frame, boolean modal, DatabaseConnect databaseConnect, User user, int sprach)
	{
		super(frame, modal);
		this.sprach = sprach;
		this.databaseConnect = databaseConnect;
		this.user = user;
		// The dialog is always modal, whatever modal is passed, so the setVisible(true) at the end
		// blocks until OK or cancel hides it.
		setModal(true);
		setResizable(false);
		String[] Sname = {"密码修改", "Changing the password"};
		setTitle(Sname[sprach]);
		getContentPane().add(getpnlMain());
		// Enter triggers OK only while the button is enabled.
		getRootPane().setDefaultButton(getbtnOk());
		// pack has to run before the centering code, because that code needs the final size.
		pack();
		
		//set dialog to center
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension screen = tk.getScreenSize();
		// Example: a screen 1920 wide and a dialog 400 wide give x = (1920-400)/2 = 760.
		int x = (screen.width  - getSize().width)/2;
		int y = (screen.height - getSize().height)/2;
		setLocation(x, y);
		setVisible(true);
	}
	
	/**
	 * Construct the main panel.
	 *
	 * @return Main panel
	 */
	private JPanel getpnlMain()
	{
		// Every getter builds its component on the first call only, so repeated calls return the
		// same instance that is already in the layout.
		if(pnlMain == null)
		{
			pnlMain = new JPanel();
			pnlMain.setLayout(new BorderLayout());
			pnlMain.add(getpnlLabelLeft(), BorderLayout.WEST);
			pnlMain.add(getpnlTextFields(), BorderLayout.CENTER);
			pnlMain.add(getpnlButtons(), BorderLayout.SOUTH);
			pnlMain.add(getpnlHeadline(), BorderLayout.NORTH);
		}

		return pnlMain;
	}

	private JPanel getpnlLabelLeft()
	{
		if(pnlLabelLeft == null)
		{
			pnlLabelLeft = new JPanel();
			VerticalFlowLayout vflLabelLeft = new VerticalFlowLayout();
			vflLabelLeft.setVgap(8);
			pnlLabelLeft.setLayout(vflLabelLeft);
			
			String[] label_name = {"旧密码", "old Password"};
			pnlLabelLeft.add(new JLabel(label_name[sprach]), null);
			// The array is reused, so the second and third labels both read "new Password", one
			// for each new field.
			label_name[0] = "新密码";
			label_name[1] = "new Password";			
			pnlLabelLeft.add(new JLabel(label_name[sprach]), null);
			pnlLabelLeft.add(new JLabel(label_name[sprach]), null);
		}
		return pnlLabelLeft;
	}

	
	private JPanel getpnlTextFields()
	{
		if(pnlTextFields == null)
		{
			pnlTextFields = new JPanel();
			VerticalFlowLayout vflTextFields = new VerticalFlowLayout();
			pnlTextFields.setLayout(vflTextFields);
			pnlTextFields.add(getpwfOldPassword(), null);
			pnlTextFields.add(gettfdNewPassword1(), null);
			pnlTextFields.add(gettfdNewPassword2(), null);
		}
		return pnlTextFields;
	}
	
	private JPasswordField getpwfOldPassword()
	{
		if(pwfOldPassword == null)
		{
			// No listener is added here, so typing the old password never changes the state of OK.
			pwfOldPassword = new JPasswordField();
		}
		return pwfOldPassword;
	}
	
	private JPasswordField gettfdNewPassword1()
	{
		if(tfdNewPassword1 == null)
		{
			 tfdNewPassword1 = new JPasswordField();
			 tfdNewPassword1.getDocument().addDocumentListener(new TextFieldChangeListener());
		}
		return tfdNewPassword1;
	}
	
	class TextFieldChangeListener implements DocumentListener
	{
		@Override
		public void insertUpdate(DocumentEvent e)
		{
			setOkButtonStatus();
		}

		@Override
		public void removeUpdate(DocumentEvent e)
		{
			setOkButtonStatus();
		}

		@Override
		public void changedUpdate(DocumentEvent e)
		{
			setOkButtonStatus();
		}
		
		private void setOkButtonStatus()
		{
			// Only the two new fields are checked; an empty old password still enables OK and is
			// rejected later by checkOldPassword.
			getbtnOk().setEnabled(gettfdNewPassword1().getPassword().length > 0 &&
						gettfdNewPassword2().getPassword().length > 0);
		}
	}

	private JPasswordField gettfdNewPassword2()
	{
		if(tfdNewPassword2 == null)
		{
			 tfdNewPassword2 = new JPasswordField();
			 tfdNewPassword2.getDocument().addDocumentListener(new TextFieldChangeListener());
		}
		return tfdNewPassword2;
	}
	
	
	/**
	 * Construct the button panel.
	 *
	 * @return Button panel
	 */
	private JPanel getpnlButtons()
	{
		if(pnlButtons == null)
		{
			pnlButtons = new JPanel();
			FlowLayout fwlButtons = new FlowLayout();
			fwlButtons.setVgap(10);
			pnlButtons.setLayout(fwlButtons);
			pnlButtons.add(getbtnOk(), null);
			pnlButtons.add(getbtnAbort(), null);
		}

		return pnlButtons;
	}


	private JButton getbtnOk()
	{
		if(btnOk == null)
		{
			btnOk = new JButton("确定"); // OK
			// Starts disabled until both new fields contain text.
			btnOk.setEnabled(false);
			ImageIcon defaultIcon = new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Login16.gif"));
			btnOk.setIcon(defaultIcon);
			
			btnOk.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						try
						{
							// The checks run in order, and each one shows its own error and stops
							// the handler, so nothing is written unless both pass.
							if(checkOldPassword())
							{
								if(checkNewPasswords())
								{
									String newPwd = new String(gettfdNewPassword1().getPassword());
									String userSysid = user.getSysid();
									String UserName = user.getUserName();
									updatePassword(userSysid, UserName, newPwd, databaseConnect);
									// Hiding the dialog lets the blocked constructor return.
									setVisible(false);
								}
							}
						}
						catch(Exception Ex)
						{
							// After a failure the dialog stays open, so the user can retry.
							OrbLogger.logCritical("密码修改对话框", Ex);
							String[] Sname = {"修改密码错误", "Incorrect changes to the password"};
							showErrorMessage(Sname[sprach], Ex);
						}
					}
				}
			); // ActionListener
		}
		return btnOk;
	}

	private static synchronized void showErrorMessage(String title, Object message)
	{
		JOptionPane.showMessageDialog(null, message.toString(), title, JOptionPane.ERROR_MESSAGE);
		// For a DataSetException, every chained exception's message is shown in its own dialog
		// after the main message.
		if (message instanceof DataSetException)
		{
			ExceptionChain exceptionChain = ((DataSetException)message).getExceptionChain(); 
			while (exceptionChain != null)
			{
				JOptionPane.showMessageDialog(null, exceptionChain.getException().getMessage(), title,
					JOptionPane.ERROR_MESSAGE);
				exceptionChain = exceptionChain.getNext();
			}
		}
	}
	
	
	/**
	 * Compares the entered old password with the actual old password for the user.
	 * 
	 * @return <code>true</code>, when they are the same.
	 */
	private boolean checkOldPassword()
	{
		// The stored value is compared with the typed entry in encrypted form, so no decryption is
		// needed.
		String oldPassword = user.getPassword();
		
		// Encrypt the entered password, so we can compare encrypted versions.
		String enteredPassword = UserCrypt.encrypt(new String(getpwfOldPassword().getPassword()));
		
		// equalsIgnoreCase makes the comparison ignore letter case in the encrypted text.
		if(!enteredPassword.equalsIgnoreCase(oldPassword))
		{
			String[] Sname = {"修改密码错误", "Error during password change"};
			String[] Sname2 = {"旧密码输入错误!", "The old password was entered incorrectly!"};
			showErrorMessage(Sname[sprach], Sname2[sprach]); // Alte Passwort falsch eingegeben!
			return false;
		}

		return true;
		
	}

	
	private boolean checkNewPasswords()
	{
		String newPwd1 = new String(gettfdNewPassword1().getPassword());
		String newPwd2 = new String(gettfdNewPassword2().getPassword());

		// Unlike the old-password check, this comparison is case-sensitive.
		if(!newPwd1.equals(newPwd2))
		{
			String[] Sname = {"修改密码错误", "Error during password change"};
			String[] Sname2 = {"重复新密码错误!", "The new password is repeated incorrect!"};
			showErrorMessage(Sname[sprach], Sname2[sprach]);
			return false;
		}
		
		return true;
		
	}


	/**
	 * Static so it can be called without the dialog. The row is matched by both name and user id,
	 * and an Exception is thrown when execute reports failure.
	 */
	public static void updatePassword(String userSysid, String UserName, String newPwd,
			DatabaseConnect databaseConnect) throws Exception
	{
		newPwd = UserCrypt.encrypt(newPwd);
		
		boolean executed = databaseConnect.execute
		(
			"update T_USR set PASSWORD = '" + escapeSql(newPwd) + "' where NAME = '" + escapeSql(UserName) +
			"' and USR_ID = '" + escapeSql(userSysid) + "'"
		);
		if(!executed)
		{
			throw new Exception("The password could not be stored.");
		}
			
	}

	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}


	/**
	 * Constructs the cancel button.
	 *
	 * @return Cancel button
	 */
	private JButton getbtnAbort()
	{
		if(btnAbort == null)
		{
			btnAbort = new JButton();
			btnAbort.setEnabled(true);
			String[] Sname = {"取消 ", "cancel"};
			btnAbort.setText(Sname[sprach]);
			ImageIcon defaultIcon = new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Stop16.gif"));
			btnAbort.setIcon(defaultIcon);
			
			btnAbort.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						// Cancel only hides the dialog; nothing is written.
						setVisible(false);
					}
				});
		}

		return btnAbort;
	}
	
	
	/**
	 * This method initializes pnlHeadline	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getpnlHeadline()
	{
		if (pnlHeadline == null)
		{
			pnlHeadline = new JPanel();
			VerticalFlowLayout vflHeadline = new VerticalFlowLayout();
			vflHeadline.setVgap(10);
			pnlHeadline.setLayout(vflHeadline);
			pnlHeadline.add(getlblHeadline1 (), null);
			
			 String[] Sname = {"请输入旧密码和两次新密码", "Enter the old password and 2 x the new password"};
			 pnlHeadline.add(new JLabel(Sname[sprach]), null);
		}
		return pnlHeadline;
	}
	
	
		
	
	
	/**
	 * This method initializes lblHeadline1
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getlblHeadline1 ()
	{
		if(lblHeadline1  == null)
		{
			lblHeadline1  = new JLabel();
			lblHeadline1 .setFont(new Font("Dialog", Font.BOLD, 12));
			String[] Sname = {"修改密码错误，用户： ", "Change Password for User "};
			// The label is built only once, on the first call, with the user name as it was at
			// that time.
			lblHeadline1 .setText(Sname[sprach]+user.getUserName());
		}
		return lblHeadline1 ;
	}
}
