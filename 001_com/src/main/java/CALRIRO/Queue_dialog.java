/*
 * Modal dialog that asks for a start time (one of four radio buttons) and a priority (one of
 * three), then reports the choice as two code strings. The caller runs showDialog, which resets
 * both groups to their first button and blocks until OK or Cancel hides the dialog, then reads
 * getSelect_value. RadioStartzeit and RadioPrioritaet keep one choice per group by clearing the
 * whole group and selecting one button; each button's mouse listener calls them, and no
 * ButtonGroup is used. The flag bool_ok records whether OK was pressed and decides whether real
 * codes or empty strings come back.
 */
package CALRIRO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class Queue_dialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JPanel panel = null;
	private JButton btnNewButton = null;
	private JButton btnNewButton_1 = null;
	private JPanel pnl_Top = null;
	private JPanel panel_1;
	private JPanel panel_2;
	private JRadioButton rdbtnSofort;
	private JRadioButton rdbtnNacht;
	private JRadioButton rdbtnWochenende;
	private JRadioButton rdbtnPause;
	private JRadioButton rdbtnLangsam;
	private JRadioButton rdbtnMittel;
	private JRadioButton rdbtnSchnell;
	/**
	 * True only after the OK button hides the dialog. showDialog and the cancel button reset it to
	 * false, and getSelect_value reads it.
	 */
	private boolean bool_ok = false;

	/**
	 * Create the dialog.
	 */
	public Queue_dialog(JDialog owner) {
		// Modal, so setVisible(true) in showDialog does not return until the dialog is hidden. The
		// owner may be null, as HSmain_pln passes.
		super(owner, "队列", true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension screen = tk.getScreenSize();

		this.setSize(new Dimension(344, 232));
		// Centres the fixed 344x232 size on the screen: on a 1920x1080 screen, x = (1920-344)/2 =
		// 788 and y = (1080-232)/2 = 424.
		int x = (screen.width - this.getSize().width) / 2;
		int y = (screen.height - this.getSize().height) / 2;
		this.setLocation(x, y);

		// The radio groups fill the centre, and the OK and Cancel row sits along the bottom.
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
			// Absolute layout: each group panel is placed by its own setBounds, side by side at x
			// 10 and x 169, each 149 wide, which leaves a 10 pixel gap.
			pnl_Top.setLayout(null);
			pnl_Top.add(getPanel_1());
			pnl_Top.add(getPanel_2());
		}
		return pnl_Top;
	}

	private JButton getbtnNewButton_1() {
		if (btnNewButton_1 == null) {
			btnNewButton_1 = new JButton("取消");
			btnNewButton_1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Cancel hides the dialog rather than disposing it. With bool_ok false,
					// getSelect_value returns empty strings.
					bool_ok = false;
					setVisible(false);
				}
			});
		}
		return btnNewButton_1;
	}

	private JButton getbtnNewButton() {
		if (btnNewButton == null) {
			btnNewButton = new JButton("确定");
			btnNewButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// Hiding the modal dialog returns control to the showDialog caller with
					// bool_ok set to true.
					bool_ok = true;
					setVisible(false);
				}
			});
		}
		return btnNewButton;
	}

	public void showDialog() {
		// Each showing starts from the defaults (immediate, low), so an earlier choice is not
		// carried over and an earlier OK cannot leak into this result.
		this.bool_ok = false;

		RadioStartzeit(rdbtnSofort);
		RadioPrioritaet(rdbtnLangsam);

		this.setVisible(true);
	}

	/**
	 * Returns {start code, priority code}; both stay empty when OK was not pressed. Example: Nacht
	 * and Mittel selected, then OK, gives {"LAUNCH_20", "PRIO_20"}.
	 */
	public String[] getSelect_value() {

		String[] STRASSSE_value = new String[2];

		STRASSSE_value[0] = "";
		STRASSSE_value[1] = "";

		if (bool_ok == false) {
			return STRASSSE_value;
		}

		if (getRdbtnSofort().isSelected() == true) {
			STRASSSE_value[0] = "LAUNCH_10";
		} else if (getRdbtnNacht().isSelected() == true) {
			STRASSSE_value[0] = "LAUNCH_20";
		} else if (getRdbtnWochenende().isSelected() == true) {
			STRASSSE_value[0] = "LAUNCH_30";
		} else if (getRdbtnPause().isSelected() == true) {
			STRASSSE_value[0] = "LAUNCH_40";
		} else {
			// Empty when no button in the group is selected; the priority block below falls back
			// the same way.
			STRASSSE_value[0] = "";
		}

		if (getRdbtnLangsam().isSelected() == true) {
			STRASSSE_value[1] = "PRIO_10";
		} else if (getRdbtnMittel().isSelected() == true) {
			STRASSSE_value[1] = "PRIO_20";
		} else if (getRdbtnSchnell().isSelected() == true) {
			STRASSSE_value[1] = "PRIO_30";
		} else {
			STRASSSE_value[1] = "";
		}

		return STRASSSE_value;
	}

	private JPanel getPanel_1() {
		if (panel_1 == null) {
			panel_1 = new JPanel();
			panel_1.setLayout(null);
			panel_1.setBounds(10, 11, 149, 143);
			panel_1.setBorder(new TitledBorder(null, "运行时间:", TitledBorder.LEADING,
					TitledBorder.TOP, null, Color.BLACK));
			panel_1.add(getRdbtnSofort());
			panel_1.add(getRdbtnNacht());
			panel_1.add(getRdbtnWochenende());
			panel_1.add(getRdbtnPause());
		}
		return panel_1;
	}

	private JPanel getPanel_2() {
		if (panel_2 == null) {
			panel_2 = new JPanel();
			panel_2.setLayout(null);
			panel_2.setBounds(169, 11, 149, 143);
			panel_2.setBorder(new TitledBorder(null, "优先级", TitledBorder.LEADING,
					TitledBorder.TOP, null, Color.BLACK));
			panel_2.add(getRdbtnLangsam());
			panel_2.add(getRdbtnMittel());
			panel_2.add(getRdbtnSchnell());
		}
		return panel_2;
	}

	/**
	 * Clears all four start-time buttons and only then selects rb, so exactly one stays selected.
	 * Clearing after selecting would leave none selected.
	 */
	private void RadioStartzeit(JRadioButton rb) {
		getRdbtnSofort().setSelected(false);
		getRdbtnNacht().setSelected(false);
		getRdbtnWochenende().setSelected(false);
		getRdbtnPause().setSelected(false);

		rb.setSelected(true);
	}

	private JRadioButton getRdbtnSofort() {
		if (rdbtnSofort == null) {
			rdbtnSofort = new JRadioButton("立刻");
			// Selected at creation, so the group has a default before showDialog resets it.
			rdbtnSofort.setSelected(true);
			rdbtnSofort.setBounds(18, 24, 123, 23);
			// Reapplies the single choice on press, release and click of this button. Keyboard
			// toggling raises no mouse events and so bypasses these handlers.
			rdbtnSofort.addMouseListener(new MouseListener() {

				public void mouseClicked(MouseEvent arg0) {
					RadioStartzeit(rdbtnSofort);
				}

				public void mouseEntered(MouseEvent arg0) {
				}

				public void mouseExited(MouseEvent arg0) {
				}

				public void mousePressed(MouseEvent arg0) {
					RadioStartzeit(rdbtnSofort);
				}

				public void mouseReleased(MouseEvent arg0) {
					RadioStartzeit(rdbtnSofort);
				}

			});
		}
		return rdbtnSofort;
	}

	private JRadioButton getRdbtnNacht() {
		if (rdbtnNacht == null) {
			rdbtnNacht = new JRadioButton("夜晚");
			rdbtnNacht.setBounds(18, 53, 123, 23);

			rdbtnNacht.addMouseListener(new MouseListener() {

				public void mouseClicked(MouseEvent arg0) {
					RadioStartzeit(rdbtnNacht);
				}

				public void mouseEntered(MouseEvent arg0) {
				}

				public void mouseExited(MouseEvent arg0) {
				}

				public void mousePressed(MouseEvent arg0) {
					RadioStartzeit(rdbtnNacht);
				}

				public void mouseReleased(MouseEvent arg0) {
					RadioStartzeit(rdbtnNacht);
				}

			});
		}
		return rdbtnNacht;
	}

	private JRadioButton getRdbtnWochenende() {
		if (rdbtnWochenende == null) {
			rdbtnWochenende = new JRadioButton("周末");
			rdbtnWochenende.setBounds(18, 82, 123, 23);

			rdbtnWochenende.addMouseListener(new MouseListener() {

				public void mouseClicked(MouseEvent arg0) {
					RadioStartzeit(rdbtnWochenende);
				}

				public void mouseEntered(MouseEvent arg0) {
				}

				public void mouseExited(MouseEvent arg0) {
				}

				public void mousePressed(MouseEvent arg0) {
					RadioStartzeit(rdbtnWochenende);
				}

				public void mouseReleased(MouseEvent arg0) {
					RadioStartzeit(rdbtnWochenende);
				}

			});

		}
		return rdbtnWochenende;
	}

	private JRadioButton getRdbtnPause() {
		if (rdbtnPause == null) {
			rdbtnPause = new JRadioButton("暂停");
			rdbtnPause.setBounds(18, 111, 123, 23);

			rdbtnPause.addMouseListener(new MouseListener() {

				public void mouseClicked(MouseEvent arg0) {
					RadioStartzeit(rdbtnPause);
				}

				public void mouseEntered(MouseEvent arg0) {
				}

				public void mouseExited(MouseEvent arg0) {
				}

				public void mousePressed(MouseEvent arg0) {
					RadioStartzeit(rdbtnPause);
				}

				public void mouseReleased(MouseEvent arg0) {
					RadioStartzeit(rdbtnPause);
				}

			});
		}
		return rdbtnPause;
	}

	/**
	 * Same clear-then-select rule as RadioStartzeit, applied to the three priority buttons.
	 */
	private void RadioPrioritaet(JRadioButton rb) {
		getRdbtnLangsam().setSelected(false);
		getRdbtnMittel().setSelected(false);
		getRdbtnSchnell().setSelected(false);

		rb.setSelected(true);
	}

	private JRadioButton getRdbtnLangsam() {
		if (rdbtnLangsam == null) {
			rdbtnLangsam = new JRadioButton("低");
			// Low priority is the default, the same one that showDialog restores.
			rdbtnLangsam.setSelected(true);
			rdbtnLangsam.setBounds(10, 20, 115, 23);

			rdbtnLangsam.addMouseListener(new MouseListener() {

				public void mouseClicked(MouseEvent arg0) {
					RadioPrioritaet(rdbtnLangsam);
				}

				public void mouseEntered(MouseEvent arg0) {
				}

				public void mouseExited(MouseEvent arg0) {
				}

				public void mousePressed(MouseEvent arg0) {
					RadioPrioritaet(rdbtnLangsam);
				}

				public void mouseReleased(MouseEvent arg0) {
					RadioPrioritaet(rdbtnLangsam);
				}

			});
		}
		return rdbtnLangsam;
	}

	private JRadioButton getRdbtnMittel() {
		if (rdbtnMittel == null) {
			rdbtnMittel = new JRadioButton("中");
			rdbtnMittel.setBounds(10, 49, 115, 23);

			rdbtnMittel.addMouseListener(new MouseListener() {

				public void mouseClicked(MouseEvent arg0) {
					RadioPrioritaet(rdbtnMittel);
				}

				public void mouseEntered(MouseEvent arg0) {
				}

				public void mouseExited(MouseEvent arg0) {
				}

				public void mousePressed(MouseEvent arg0) {
					RadioPrioritaet(rdbtnMittel);
				}

				public void mouseReleased(MouseEvent arg0) {
					RadioPrioritaet(rdbtnMittel);
				}

			});
		}
		return rdbtnMittel;
	}

	private JRadioButton getRdbtnSchnell() {
		if (rdbtnSchnell == null) {
			rdbtnSchnell = new JRadioButton("高");
			rdbtnSchnell.setBounds(10, 82, 115, 23);

			rdbtnSchnell.addMouseListener(new MouseListener() {

				public void mouseClicked(MouseEvent arg0) {
					RadioPrioritaet(rdbtnSchnell);
				}

				public void mouseEntered(MouseEvent arg0) {
				}

				public void mouseExited(MouseEvent arg0) {
				}

				public void mousePressed(MouseEvent arg0) {
					RadioPrioritaet(rdbtnSchnell);
				}

				public void mouseReleased(MouseEvent arg0) {
					RadioPrioritaet(rdbtnSchnell);
				}

			});
		}
		return rdbtnSchnell;
	}

}
