/*
 * Modal picker that embeds a SelectModulesMain panel, adds back and OK buttons to its button row,
 * and reports the checked module IDs. Callers call findTLN with a user ID, which loads the list
 * and blocks while the dialog is open. After it returns they check isbAbortDialog and, only when
 * it is false, read getSelectObj. Only the OK button clears the abort flag, so closing the window
 * any other way reads as cancel.
 */
package GUI.ZLUser;

import Datenbank.DatabaseConnect;

import VELDEVO.QZ_objctMain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;

import universal.MainFrame;

public class SelectModulesDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private DatabaseConnect databaseConnect = null;
	private MainFrame mainFrame = null;
	private String sOriginalTitle = null;
	/**
	 * Set back to true on every findTLN, so a stale OK from an earlier run never carries over.
	 */
	private boolean bAbortDialog = true;

	private QZ_objctMain objctFrame = null;

	private JButton btnback = null;
	private JButton btnok = null;

	public SelectModulesDialog(MainFrame mainFrame,
			DatabaseConnect databaseConnect, boolean modal) {

		super(mainFrame, "", modal);

		this.mainFrame = mainFrame;
		this.databaseConnect = databaseConnect;

		// Forces modality whatever the modal argument says; findTLN depends on setVisible(true)
		// blocking until a button hides the dialog.
		setModal(true);
		setResizable(false);

		sOriginalTitle = "请选择分销商";
		setTitle(sOriginalTitle);

		setBounds(100, 100, 651, 300);
		getContentPane().setLayout(new BorderLayout());
		// The panel is built lazily, so the content area and the button row below refer to the
		// same instance.
		getContentPane().add(getobjctFrame(), BorderLayout.CENTER);
		getobjctFrame().getButtonsL_pln().add(getbtnback());
		getobjctFrame().getButtonsL_pln().add(getbtnok());

		// Als Frame zentrieren
		centerDialog(mainFrame);
	}

	private JButton getbtnback() {
		if (btnback == null) {
			btnback = new JButton("返回");
			btnback.setIcon(new ImageIcon(getClass().getResource(
					"/toolbarButtonGraphics/general/BackAll16.gif")));
			btnback.setToolTipText("返回");
			btnback.setPreferredSize(new Dimension(140, 27));
			btnback.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					bAbortDialog = true;
					// Hiding the modal dialog releases the caller that is blocked in findTLN.
					setVisible(false);
				}
			});
		}
		return btnback;
	}

	private JButton getbtnok() {
		if (btnok == null) {
			btnok = new JButton("确定");
			btnok.setIcon(new ImageIcon(getClass().getResource(
					"/toolbarButtonGraphics/general/Login16.gif")));
			btnok.setToolTipText("确定");
			btnok.setPreferredSize(new Dimension(140, 27));
			btnok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// This is the only place that marks the run as confirmed.
					bAbortDialog = false;
					setVisible(false);
				}
			});
		}
		return btnok;
	}

	/**
	 * Built once and reused across runs; the cast holds because only this method assigns
	 * objctFrame.
	 */
	protected SelectModulesMain getobjctFrame() {
		if (objctFrame == null) {
			objctFrame = new SelectModulesMain(mainFrame, databaseConnect);
		}
		return (SelectModulesMain) objctFrame;
	}

	public void setButtonEnabled() {
		getobjctFrame().setButtonEnabled();

	}

	public boolean isbAbortDialog() {
		return bAbortDialog;
	}

	/**
	 * Meaningful only after findTLN has loaded rows and the user pressed OK.
	 */
	public String[] getSelectObj() {
		return getobjctFrame().getSelectObj();
	}

	private void centerDialog(Frame parentFrame) {

		Dimension parentSize;

		// Ohne Eltern-Frame am Bildschirm zentrieren
		if (parentFrame != null) {
			parentSize = parentFrame.getSize();
		} else {
			parentSize = Toolkit.getDefaultToolkit().getScreenSize();
		}

		// Replaces the size from setBounds. Clamping changes only the computed position, not the
		// size. Example: parent 800x600 gives width 800 and offset (0, 10) from the parent, since
		// (600-579)/2 = 10.
		setSize(972, 579);
		Dimension windowSize = getSize();

		if (windowSize.height > parentSize.height) {
			windowSize.height = parentSize.height;
		}
		if (windowSize.width > parentSize.width) {
			windowSize.width = parentSize.width;
		}

		// With a parent the offset is added to the parent's top-left corner, otherwise to the
		// screen origin.
		setLocation((parentFrame != null ? parentFrame.getX() : 0)
				+ (parentSize.width - windowSize.width) / 2,
				(parentFrame != null ? parentFrame.getY() : 0)
				+ (parentSize.height - windowSize.height) / 2);
	}

	/**
	 * Loads the modules the given user does not hold yet, resets the abort flag, then shows the
	 * dialog; the call returns only after back or OK hides it.
	 */
	public void findTLN(String GFGHGP_ID) {
		getobjctFrame().showdaten(GFGHGP_ID);
		bAbortDialog = true;
		setVisible(true);
	}

}
