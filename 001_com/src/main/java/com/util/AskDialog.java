/*
 * Shows a modal yes/no dialog with a message line on top, a question in the middle and two buttons
 * below, and leaves the user's choice in the public field ok.
 */
package com.util;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

//Dialog der zur Obfrage einer OK-Nachricht dient
public class AskDialog extends Dialog {
/**
 * Read this after the dialog is shown; it stays false unless the yes button hid the dialog.
 */
public boolean ok = false;
public AskDialog(JFrame f, String titel, String meldung, String fragetext, String yesDesc, String noDesc ) {
super(f, titel, true);
setLayout(new BorderLayout());
JPanel p = new JPanel();
JButton ja = new JButton(yesDesc);
ja.addActionListener(new ActionListener() {
 public void actionPerformed(ActionEvent e) {
   // Hiding the modal dialog is what returns control to the code that showed it.
   ok = true;
   setVisible(false);
 }
});
JButton nein = new JButton(noDesc);
nein.addActionListener(new ActionListener() {
 public void actionPerformed(ActionEvent e) {
   ok = false;
   setVisible(false);
 }
});
p.add(ja);
p.add(nein);
add(p, BorderLayout.SOUTH);
JLabel l1 = new JLabel(meldung, SwingConstants.CENTER);
add(l1, BorderLayout.NORTH);
JLabel l2 = new JLabel(fragetext, SwingConstants.CENTER);
add(l2, BorderLayout.CENTER);
pack();
}
}
