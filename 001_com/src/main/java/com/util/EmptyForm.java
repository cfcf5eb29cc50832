/*
 * Builds a modal, screen-centred dialog with empty north and centre panels above a single OK
 * button that closes it. The constructor calls create, and Java runs the field initialisers before
 * the constructor body, so the panels and button already exist when they are assembled. close
 * hides the dialog and then disposes it.
 */
package com.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class EmptyForm extends JDialog {
private JPanel contentPane;

public EmptyForm() { create(); }

private JPanel pnl_main = new JPanel(new BorderLayout());
private JPanel pnl_north = new JPanel(new BorderLayout());
private JPanel pnl_center = new JPanel(new BorderLayout());
private JPanel pnl_south = new JPanel(new BorderLayout());

private JButton btn_close = new JButton("OK");

private Borders borders = new Borders();
private KeyListener keyListener_close; 

private void create() {
	setTitle("");
	

	// FlowLayout keeps pnl_main at its preferred size instead of stretching it to fill the dialog.
	getContentPane().setLayout(new FlowLayout());
	getContentPane().add(pnl_main);

		pnl_main.add(pnl_north, BorderLayout.NORTH);
		pnl_main.add(pnl_center, BorderLayout.CENTER);
		pnl_main.add(pnl_south, BorderLayout.SOUTH);
		
		pnl_south.add(btn_close, BorderLayout.SOUTH);

		// Escape schliesst das Fenster
		keyListener_close = new KeyListener() {
		  public void keyReleased(KeyEvent e) {}
		  public void keyTyped(KeyEvent e) {}
		  public void keyPressed(KeyEvent e) {
		    // This only fires while btn_close has keyboard focus.
		    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
		       close();
		    }
		  }
		};
		
		btn_close.addKeyListener(keyListener_close);
		
		// Clicking OK, or activating it from the keyboard while it has focus, closes the dialog.
		btn_close.addActionListener(new ActionListener() {  
		public void actionPerformed(ActionEvent e) {
			close();
		}
		});
		
		btn_close.addKeyListener(new KeyListener() {
		  public void keyReleased(KeyEvent e) {  }
		  public void keyTyped(KeyEvent e) {  }
		  public void keyPressed(KeyEvent e) {
						        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
							close();
				        }
			      }
		});

		setModal(true);
		// pack must run first so that getPreferredSize reflects the assembled panels before
		// centring.
		pack();
		Dimension dlgSize = getPreferredSize();
		Dimension screenSize =
		Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog on the screen: a 300x200 dialog on a 1920x1080 screen is placed at
		// (810, 440); integer division drops any odd pixel.
		setLocation((screenSize.width - dlgSize.width) / 2,
			(screenSize.height - dlgSize.height) / 2);

}

/**
 * Fenster Schließen.
 */

public void close() {
	this.setVisible(false);
	this.dispose();
}

/**
 * Fenster anzeigen.
 */

public void show() {
// Because the dialog is modal, this call blocks until close hides it.
super.show();
}	

protected JRootPane createRootPane() {
          ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
                dispose();
            }
          };
          JRootPane rootPane = new JRootPane();        
		    
          return rootPane;
     }

}
