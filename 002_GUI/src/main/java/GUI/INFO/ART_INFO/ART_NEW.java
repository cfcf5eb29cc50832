/*
 * A modal dialog that asks for a new ID and for one entry from the T_WA_HS rows, which are loaded
 * into a combo box the first time it is built. The constructor centers a 500x150 window with two
 * rows on top (label and text field, label and combo box) and the Add and Cancel buttons below. A
 * caller runs showDialog(), which blocks until a button hides the dialog. It then reads the result
 * through getSelect_SEQ or getSelect_Name. ART_ID stays empty unless Add accepted a non-blank ID.
 */
package GUI.INFO.ART_INFO;

import Datenbank.DatabaseConnect;

import XML.PresetFilterCriterion;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ART_NEW extends JDialog {

	private static final long serialVersionUID = 1L;

	private JPanel panel = null;

	private JButton btnNewButton = null;

	private JButton btnNewButton_1 = null;

	private JPanel pnl_Top = null;

	/**
	 * Shared preferred label width in pixels, so the text field and the combo box start at the
	 * same x position.
	 */
	private int Lb_with = 120;

	private JPanel pnl_ID = null;

	private JLabel Lb_ID = null;

	private JTextField textField_ID_NAM = null;

	DatabaseConnect DatabaseConnect = null;

	private JPanel pnl_HS = null;

	private JLabel Lb_HS = null;

	private JComboBox<PresetFilterCriterion> cmbHS = null;

	/**
	 * Empty string means no ID was accepted. Only the Add button sets it, and showDialog and
	 * Cancel reset it.
	 */
	private String ART_ID = "";

	/**
	 * Create the dialog.
	 */
	public ART_NEW(javax.swing.JDialog owner, DatabaseConnect DatabaseConnect) {
		// Modal, so setVisible(true) in showDialog does not return until a button hides the dialog
		// or it is closed.
		super(owner, "请输入新产品ID....", true);
		this.DatabaseConnect = DatabaseConnect;
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension screen = tk.getScreenSize();
		setSize(new Dimension(500, 150));
		// Centers the window, e.g. on a 1920x1080 screen x = (1920-500)/2 = 710 and y =
		// (1080-150)/2 = 465.
		int x = (screen.width - getSize().width) / 2;
		int y = (screen.height - getSize().height) / 2;
		setLocation(x, y);
		getContentPane().add(getpnl_Top(), BorderLayout.CENTER);
		getContentPane().add(getpanel(), BorderLayout.SOUTH);
	}

	private JPanel getpanel() {
		if (panel == null) {
			panel = new JPanel();
			panel.add(getbtnNewButton());
			panel.add(getbtnNewButton_1());
		}
		return panel;
	}

	private JPanel getpnl_Top() {
		if (pnl_Top == null) {
			pnl_Top = new JPanel();
			VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
			pnl_Top.setLayout(verticalFlowLayout1);
			pnl_Top.add(getpnl_ID());
			pnl_Top.add(getpnl_HS());
		}
		return pnl_Top;
	}

	private JPanel getpnl_ID() {
		if (pnl_ID == null) {
			pnl_ID = new JPanel();
			pnl_ID.setLayout(new BorderLayout(0, 0));
			pnl_ID.add(getLb_ID(), BorderLayout.WEST);
			JPanel temp_pln = new JPanel();
			temp_pln.setLayout(new BorderLayout(0, 0));
			temp_pln.add(gettextField_ID_NAM(), BorderLayout.CENTER);
			pnl_ID.add(temp_pln, BorderLayout.CENTER);
		}
		return pnl_ID;
	}

	private JLabel getLb_ID() {
		if (Lb_ID == null) {
			Lb_ID = new JLabel("产品ID:");
			Lb_ID.setPreferredSize(new Dimension(Lb_with, 20));
		}
		return Lb_ID;
	}

	private JTextField gettextField_ID_NAM() {
		if (textField_ID_NAM == null) {
			textField_ID_NAM = new JTextField();
		}
		return textField_ID_NAM;
	}

	private JPanel getpnl_HS() {
		if (pnl_HS == null) {
			pnl_HS = new JPanel();
			pnl_HS.setLayout(new BorderLayout(0, 0));
			pnl_HS.add(getLb_HS(), BorderLayout.WEST);
			pnl_HS.add(getcmbHS(), BorderLayout.CENTER);
		}
		return pnl_HS;
	}

	private JLabel getLb_HS() {
		if (Lb_HS == null) {
			Lb_HS = new JLabel("生产商:");
			Lb_HS.setPreferredSize(new Dimension(Lb_with, 20));
		}
		return Lb_HS;
	}

	/**
	 * Queries the database only on the first call. Later calls return the same combo, so rows
	 * added to T_WA_HS afterwards appear only in a new dialog instance. A failure while reading is
	 * printed, and the entries added before it stay in the list.
	 */
	public JComboBox<PresetFilterCriterion> getcmbHS() {
		if (cmbHS == null) {
			cmbHS = new JComboBox<>();
			cmbHS.setMaximumRowCount(20);
			cmbHS.removeAllItems();
			String command = "select HS_ID, NAME from T_WA_HS ";
			ResultSet rs = DatabaseConnect.executeQuery(command);
			PresetFilterCriterion newCriterion;
			try {
				while (rs.next()) {
					// Each row shows NAME in the list and carries the column name "HS_ID" and that
					// row's HS_ID value.
					newCriterion = new PresetFilterCriterion(rs.getString("NAME"), "HS_ID", rs.getString("HS_ID"), "");
					cmbHS.addItem(newCriterion);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (rs != null) {
						// The statement is taken before rs.close(), because JDBC does not allow
						// calling getStatement on a closed result set.
						Statement st = rs.getStatement();
						rs.close();
						if (st != null) {
							st.close();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return cmbHS;
	}

	private JButton getbtnNewButton_1() {
		if (btnNewButton_1 == null) {
			btnNewButton_1 = new JButton("取消");
			btnNewButton_1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Clears the ID so that callers reading the result after Cancel get an empty
					// string.
					ART_ID = "";
					setVisible(false);
				}
			});
		}
		return btnNewButton_1;
	}

	private JButton getbtnNewButton() {
		if (btnNewButton == null) {
			btnNewButton = new JButton("添加");
			btnNewButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					Object obj = getcmbHS().getSelectedItem();
					// Leaves the dialog open when no entry is selected or the ID is blank after
					// trimming, e.g. "  " trims to length 0.
					if (obj == null || gettextField_ID_NAM().getText().trim().length() == 0) {
						return;
					}
					// Stores the text untrimmed, so " A1 " keeps its spaces even though the check
					// above trimmed it.
					ART_ID = gettextField_ID_NAM().getText();
					setVisible(false);
				}
			});
		}
		return btnNewButton;
	}

	public void showDialog() {
		// Selects the first manufacturer only when the list is not empty.
		if (getcmbHS().getSelectedIndex() < 0 && getcmbHS().getItemCount() > 0) {
			getcmbHS().setSelectedIndex(0);
		}
		// Clears what a previous run entered, so a dialog reused by the caller never returns an
		// old ID.
		gettextField_ID_NAM().setText("");
		ART_ID = "";
		getcmbHS().setEnabled(true);
		setVisible(true);
	}

	/**
	 * Returns {ART_ID, getId() of the selected entry}, with "" in place of the second value when
	 * nothing is selected.
	 */
	public String[] getSelect_SEQ() {
		String[] STRASSSE_value = new String[2];
		STRASSSE_value[0] = ART_ID;
		STRASSSE_value[1] = getcmb_SEQ(getcmbHS());
		return STRASSSE_value;
	}

	public String[] getSelect_Name() {
		// Only indexes 0 and 1 are filled. Indexes 2 to 5 remain null.
		String[] STRASSSE_value = new String[6];
		STRASSSE_value[0] = ART_ID;
		STRASSSE_value[1] = getcmb_Name(getcmbHS());
		return STRASSSE_value;
	}

	private String getcmb_SEQ(JComboBox<PresetFilterCriterion> comb) {
		PresetFilterCriterion filterCriterion = (PresetFilterCriterion) comb.getSelectedItem();
		if (filterCriterion != null) {
			return filterCriterion.getId();
		} else {
			return "";
		}
	}

	private String getcmb_Name(JComboBox<PresetFilterCriterion> comb) {
		PresetFilterCriterion filterCriterion = (PresetFilterCriterion) comb.getSelectedItem();
		// Returns "" when nothing is selected or the entry's getId() is empty, and the entry's
		// name otherwise.
		if (filterCriterion == null || filterCriterion.getId().length() == 0) {
			return "";
		} else {
			return filterCriterion.getName();
		}
	}

}
