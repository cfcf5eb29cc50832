/*
 * Scan input bar for the article detail panel. The user picks a lookup column (ART_ID or EAN),
 * types a value and presses Enter to see the article name, which moves focus to the quantity
 * field. Enter there loads the full article record with getQZ_objct and hands it, with the typed
 * quantity, to ARTScanDetails_pln.newDateArtSEQ. It then clears the bar and returns focus to the
 * ID field. Both lookups apply the extra filter set through setWhere, and the controls stay
 * disabled until setTFdEnabled(true) is called.
 */
package GUI.LAGER;

import Datenbank.DatabaseConnect;

import component.spalten_def;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ARTScanTip_pln extends JPanel {

	private static final long serialVersionUID = 1L;
	private JPanel ART_INFOTip_pln = null;
	private JComboBox<spalten_def> CMB_Typ = null;
	private JTextField textField_ID = null;
	private JLabel ART_NAME_lab = null;
	private JPanel TFD_numeric_pln = null;
	private JLabel TFD_numeric_lab = null;
	private JTextField TFd_numeric = null;
	private ARTScanDetails_pln details_pln = null;
	private DatabaseConnect databaseConnect = null;
	/**
	 * Template record: its header list fixes how many columns getQZ_objct copies, and its select
	 * list and table name build the query.
	 */
	private SelectArt qz_obj = new SelectArt("*");
	protected List<spalten_def> Header_list = null;
	/**
	 * Extra SQL appended after the ID condition in both lookups, so it must be empty or continue
	 * the condition, for example by starting with AND.
	 */
	private String Where_S = "";

	public ARTScanTip_pln(ARTScanDetails_pln details_pln, DatabaseConnect databaseConnect) {
		super();

		setLayout(new BorderLayout(0, 0));
		this.details_pln = details_pln;
		this.databaseConnect = databaseConnect;
		Header_list = qz_obj.getHeader_list(1);

		add(getART_INFOTip_pln(), BorderLayout.WEST);
		add(getART_NAME_lab(), BorderLayout.CENTER);
		add(getTFD_numeric_pln(), BorderLayout.EAST);
		setTFdEnabled(false);
	}

	private JPanel getART_INFOTip_pln() {
		if (ART_INFOTip_pln == null) {
			ART_INFOTip_pln = new JPanel();
			ART_INFOTip_pln.setLayout(new BorderLayout(0, 0));
			ART_INFOTip_pln.setPreferredSize(new Dimension(250, 20));
			ART_INFOTip_pln.add(getCMB_Typ(), BorderLayout.WEST);
			ART_INFOTip_pln.add(gettextField_ID(), BorderLayout.CENTER);
		}
		return ART_INFOTip_pln;
	}

	private JTextField gettextField_ID() {
		if (textField_ID == null) {
			textField_ID = new JTextField();
			textField_ID.setBackground(Color.lightGray);
			textField_ID.addKeyListener(new KeyListener() {

				@Override
				public void keyPressed(KeyEvent e) {
				}

				@Override
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						// 按所选列查找产品名称
						String ART_NAME = getdatabaseConnect().GetQueryString("select NAME  from T_WA_ART_O  where  DISABLE is null  and " + ((spalten_def) getCMB_Typ().getSelectedItem()).getSpalteName() + " = '" + textField_ID.getText().trim().replace("'", "''") + "' " + Where_S);
						// Only a found name moves focus on. Otherwise a not-found message is shown
						// and focus stays here.
						if (ART_NAME != null && ART_NAME.length() > 0) {

							getART_NAME_lab().setText(ART_NAME);
							getTFd_numeric().grabFocus();
						} else {
							ART_NAME = "**没找到该产品**";
							getART_NAME_lab().setText(ART_NAME);
						}
					}
				}

				@Override
				public void keyTyped(KeyEvent e) {
				}
			});
			textField_ID.addFocusListener(new FocusListener() {
				@Override
				public void focusGained(FocusEvent e) {
					textField_ID.setBackground(Color.white);
				}

				@Override
				public void focusLost(FocusEvent e) {
					textField_ID.setBackground(Color.lightGray);
				}
			});
		}
		return textField_ID;
	}

	public JComboBox<spalten_def> getCMB_Typ() {
		if (CMB_Typ == null) {
			CMB_Typ = new JComboBox<spalten_def>();
			CMB_Typ.setPreferredSize(new Dimension(100, 20));
			CMB_Typ.setEditable(false);
			CMB_Typ.addItem(new spalten_def("ART_ID", "产品ID", 150, false, "varchar"));
			CMB_Typ.addItem(new spalten_def("EAN", "商品条码", 120, false, "varchar"));
			CMB_Typ.setSelectedIndex(0);
		}
		return CMB_Typ;
	}

	private JLabel getART_NAME_lab() {
		if (ART_NAME_lab == null) {
			ART_NAME_lab = new JLabel("");
			ART_NAME_lab.setPreferredSize(new Dimension(80, 20));
		}
		return ART_NAME_lab;
	}

	private JPanel getTFD_numeric_pln() {
		if (TFD_numeric_pln == null) {
			TFD_numeric_pln = new JPanel();
			TFD_numeric_pln.setLayout(new BorderLayout(0, 0));
			TFD_numeric_pln.setPreferredSize(new Dimension(200, 20));
			TFD_numeric_pln.add(getTFD_numeric_lab(), BorderLayout.WEST);
			TFD_numeric_pln.add(getTFd_numeric(), BorderLayout.CENTER);
		}
		return TFD_numeric_pln;
	}

	private JLabel getTFD_numeric_lab() {
		if (TFD_numeric_lab == null) {
			TFD_numeric_lab = new JLabel("数量：");
			TFD_numeric_lab.setPreferredSize(new Dimension(80, 20));
		}
		return TFD_numeric_lab;
	}

	private JTextField getTFd_numeric() {
		if (TFd_numeric == null) {
			TFd_numeric = new JTextField();
			TFd_numeric.setPreferredSize(new Dimension(100, 20));
			TFd_numeric.setBackground(Color.lightGray);

			TFd_numeric.addKeyListener(new KeyListener() {

				@Override
				public void keyTyped(KeyEvent e) {
					Digitkeytyped(e);
				}

				@Override
				public void keyPressed(KeyEvent e) {
				}

				@Override
				public void keyReleased(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						// Same condition as the name lookup, prefixed with where because
						// getQZ_objct appends it after the table name. It uses the ID text as it
						// is now, not the text from the earlier name lookup.
						String ART_where = " where  DISABLE is null  and " + ((spalten_def) getCMB_Typ().getSelectedItem()).getSpalteName() + " = '" + textField_ID.getText().trim().replace("'", "''") + "' " + Where_S;
						SelectArt sel_art;
						// getQZ_objct signals a read failure with IllegalStateException. The bar
						// then shows a database error and returns without clearing fields or
						// moving focus.
						try {
							sel_art = getQZ_objct(ART_where);
						} catch (IllegalStateException ex) {
							getART_NAME_lab().setText("**数据库错误**");
							return;
						}
						if (sel_art != null) {
							// The quantity text is passed unparsed and may be empty.
							details_pln.newDateArtSEQ(sel_art, TFd_numeric.getText());
							getART_NAME_lab().setText("");
							gettextField_ID().setText("");
							TFd_numeric.setText("");
						} else {
							String ART_NAME = "**没找到该产品**";
							getART_NAME_lab().setText(ART_NAME);
							// 没找到该产品
						}
						// Focus returns to the ID field whether or not the article was found,
						// ready for the next scan.
						gettextField_ID().grabFocus();
					}
				}
			});
			TFd_numeric.addFocusListener(new FocusListener() {
				@Override
				public void focusGained(FocusEvent e) {
					TFd_numeric.setBackground(Color.white);
				}

				@Override
				public void focusLost(FocusEvent e) {
					TFd_numeric.setBackground(Color.lightGray);
				}
			});
		}
		return TFd_numeric;
	}

	/**
	 * Lets through digits, backspace, delete, minus, point, Enter and the two further char codes
	 * listed. Every other typed char is consumed, so it never reaches the field.
	 */
	private void Digitkeytyped(KeyEvent e) {
		char c = e.getKeyChar();
		if (!(Character.isDigit(c) || (c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_DELETE) || (c == '-') || (c == '\uffcd')
				|| (c == '\uffcf') || (c == KeyEvent.VK_ENTER) || (c == '.'))) {
			e.consume();
		}
	}
	public void setWhere(String Where_S) {
		this.Where_S = Where_S;
	}

	/**
	 * Enables or disables the combo, the ID field and the quantity field together; the constructor
	 * starts them disabled.
	 */
	public void setTFdEnabled(boolean state) {
		getCMB_Typ().setEnabled(state);
		gettextField_ID().setEnabled(state);
		getTFd_numeric().setEnabled(state);
	}

	public DatabaseConnect getdatabaseConnect() {
		return databaseConnect;
	}

	/**
	 * Reads only the first matching row: column 1 becomes the new record's ID, and columns 1 to
	 * Header_list.size() are added as its values in order, so the select list must have at least
	 * that many columns. The statement and result set are closed even after a read error, and
	 * close errors are ignored. The read error is rethrown as IllegalStateException only after
	 * cleanup, and no row returns null.
	 */
	private SelectArt getQZ_objct(String where_s) {
		String command = "select  " + qz_obj.getSelectSpalten_SQL() + " from " + qz_obj.getTable_name() + " " + where_s;
		SelectArt new_obj = null;
		SQLException read_error = null;
		ResultSet rs = getdatabaseConnect().executeQuery(command);
		try {
			if (rs.next()) { // 读第一行 有该记录
				new_obj = new SelectArt(rs.getString(1));
				for (int i = 0; i < Header_list.size(); i++) {
					new_obj.Add_value(rs.getString(i + 1));
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			read_error = e;
		}
		if (rs != null) {
			try {
				rs.getStatement().close();
				rs.close();
			} catch (SQLException e) {
			}
			rs = null;
		}
		if (read_error != null) {
			throw new IllegalStateException(read_error);
		}
		return new_obj;
	}
}
