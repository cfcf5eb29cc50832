/*
 * Shows msg in a modal dialog, with a centered label above a centered OK button that hides and
 * disposes the dialog.
 */
package com.util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;

public class MsgDialog extends JDialog  {

  private JPanel pnl_main = new JPanel(new BorderLayout());
  private JPanel pnl_ok = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
  private JButton btn_ok = new JButton("OK");
  private JLabel lbl_meldung = new JLabel();
  private Borders borders = new Borders();
  public JPanel contentPane;

  /**
   * The constructor does not show the dialog; because it is modal, a later setVisible(true) blocks
   * the caller until OK closes it, and pack sizes it to the label text.
   */
  public MsgDialog(String title,String msg) {
    this.setTitle(title);
    this.getContentPane().setLayout(new FlowLayout());
    this.getContentPane().add(pnl_main);
    pnl_ok.add(btn_ok,BorderLayout.SOUTH);
    pnl_main.add(pnl_ok,BorderLayout.SOUTH);
    lbl_meldung.setHorizontalTextPosition(SwingConstants.CENTER);
    lbl_meldung.setHorizontalAlignment(SwingConstants.CENTER);
    lbl_meldung.setText(msg);
    pnl_main.add(lbl_meldung,BorderLayout.CENTER);
    setModal(true);
    pack();
    btn_ok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        setVisible(false);
        dispose();
      }
    });

  }

  /**
   * JDialog's constructor calls this before this class's field initializers run, so it must not
   * touch the panels above; it returns a plain root pane.
   */
  protected JRootPane createRootPane() {
    java.awt.event.ActionListener actionListener = new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
        setVisible(false);
        dispose();
      }
    };
    return new JRootPane();
  }

}
