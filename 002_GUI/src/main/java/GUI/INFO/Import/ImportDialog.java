/*
 * Lets the user pick an .xls or .xlsx file and runs its import through an ImportTransak, showing
 * progress and log text in the dialog. The constructor builds the layout and hands the progress
 * bar, text area and close button to the transaction, whose worker thread updates them. Choosing a
 * file enables the import button, and starting an import relabels the close button to 取消, so the
 * same button then cancels instead of closing. The close button's label therefore carries the
 * dialog's state, and closing the window is routed through that button after a confirmation.
 */
package GUI.INFO.Import;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

import universal.MainFrame;

public class ImportDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JTextField textField = null;
	private JProgressBar progressBar = null;
	private JLabel lbDateiName = null;
	private JButton btnOpen = null;
	private JButton btnImport = null;
	private JButton btnSchliessen = null;
	private boolean exit = false;
	private ImportTransak importTrans = null;
	/**
	 * True unless an import has been started and not cancelled since the dialog was last shown;
	 * getisAbbrechne reports it to the caller after the dialog hides.
	 */
	private boolean isAbbrechne = true;

	private JPanel pnl_Top = null;
	private JPanel pnl_Bottm = null;
	private JPanel panelButtos = null;
	private JScrollPane scrollPane;
	private JTextArea textArea;

	public ImportDialog(MainFrame frame,
			String title, 
			boolean modal, 
			ImportTransak importTrans) {
		super(frame, title, modal);

		this.importTrans = importTrans;

		setBounds(100, 100, 689, 263);
		setResizable(false);
		
		//casement center
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// getSize reads the 689x263 set just above, so the dialog is centred on the screen before
		// it is first shown.
		Dimension frameSize = getSize();
		setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		
		getContentPane().setLayout(new BorderLayout(0, 0));
		getContentPane().add(getpnl_Top(), BorderLayout.NORTH);
		getContentPane().add(getScrollPane(), BorderLayout.CENTER);
		getContentPane().add(getpnl_Bottm(), BorderLayout.SOUTH);

		// The transaction keeps these components and updates them from its worker thread, so they
		// must be handed over before any import starts; the lazy getters create them here if the
		// layout has not already.
		getimportTrans().setprogressBar(getprogressBar(), getTextArea());
		// The worker sets this button to 完成 when an import finishes, so a later click takes the
		// reset branch rather than the cancel branch.
		getimportTrans().setbtnSchliessen(getbtnSchliessen());

		// Closing through the window frame is left to the listener below, so it cannot skip the
		// cancel logic of the close button.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowListener() {
			public void windowActivated(WindowEvent event) {}

			public void windowDeactivated(WindowEvent event) {}

			public void windowDeiconified(WindowEvent event) {}

			public void windowIconified(WindowEvent event) {}

			public void windowOpened(WindowEvent event) {}

			public void windowClosed(WindowEvent event) {}

			public void windowClosing(WindowEvent event) {
				// Any answer but Yes leaves the dialog open. Yes acts just as the close button
				// would: it cancels a running import, otherwise it resets and hides the dialog.
				if (!exit) {
					if (JOptionPane.showConfirmDialog(null, "您确定要撤销该操作吗?\n", "安全提醒",
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
						return;
					getbtnSchliessen().doClick();
				}
			}
		});
	}

	//面板   
	private JPanel getpnl_Top() {
		if (pnl_Top == null) {
			pnl_Top = new JPanel();
			pnl_Top.setLayout(new BorderLayout(0, 0));
			pnl_Top.add(getlbDateiName(), BorderLayout.WEST);
			pnl_Top.add(gettextFileName(), BorderLayout.CENTER);
			pnl_Top.add(getbtnOpen(), BorderLayout.EAST);
		}
		return pnl_Top;
	}

	private JPanel getpnl_Bottm() {
		if (pnl_Bottm == null) {
			pnl_Bottm = new JPanel();
			pnl_Bottm.setLayout(new BorderLayout(0, 0));
			pnl_Bottm.add(getprogressBar(), BorderLayout.NORTH);
			pnl_Bottm.add(getpanelButtos(), BorderLayout.CENTER);
		}
		return pnl_Bottm;
	}
	
	private JPanel getpanelButtos() {
		if (panelButtos == null) {
			panelButtos = new JPanel();
		
			panelButtos.add(getbtnImport());
			panelButtos.add(getbtnSchliessen());
		
		}
		return panelButtos;
	}
	
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getTextArea());
		}
		return scrollPane;
	}
	
	private JTextArea getTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
		}
		return textArea;
	}
	
	//****************************************************************************************
	private void Abbrechen() {		
		// Cancels a running import: the transaction's flag stops its worker at the next check
		// between steps. Unlike ini, the file name and log text stay as they were.
		isAbbrechne = true;
		getimportTrans().setAbbrechne();
		
		getbtnImport().setEnabled(true);
		getbtnSchliessen().setText("关闭"); 
		setVisible(false);
	}
	
	/**
	 * Resets the dialog for the next file when no import is running. The import button is
	 * re-enabled, but its handler returns at once while the file name is empty.
	 */
	private void ini() {		
		getbtnImport().setEnabled(true);
		getbtnSchliessen().setText("关闭"); 
		getTextArea().setText("");
		gettextFileName().setText("");
		getprogressBar().setValue(0);
	}
	
	private JButton getbtnSchliessen() {
		if (btnSchliessen == null) {
			btnSchliessen = new JButton("关闭");
			btnSchliessen.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// The label is 取消 only while an import runs: the import button sets it, and
					// the worker replaces it with 完成 when it ends. It therefore chooses between
					// cancelling and resetting.
					if ( btnSchliessen.getText().equals("取消")){
						Abbrechen();
					}else {
						ini();
					}
					// Abbrechen hides the dialog itself, but ini does not, so this hides it on
					// both paths.
					setVisible(false);
				}
			});
			btnSchliessen.setBounds(327, 188, 136, 23);
		}
		return btnSchliessen;
	}
	
	private JButton getbtnImport() {
		if (btnImport == null) {
			btnImport = new JButton("读人");
			// Stays disabled until a file has been chosen with the open button.
			btnImport.setEnabled(false);
			btnImport.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					// The field is not editable, so the name can only come from the file chooser;
					// an empty name means nothing was chosen.
					String DateiName = gettextFileName().getText().trim();
					
					if (DateiName.length() == 0) {
						return;
					}
					
					// Import_Datei only starts a background thread, so this returns at once and
					// the buttons switch to the running state while the import proceeds.
					getimportTrans().Import_Datei(DateiName);
					getbtnSchliessen().setText("取消");
					btnImport.setEnabled(false);
					
					isAbbrechne = false;
				}
			});
		}
		return btnImport;
	}
	
	private JTextField gettextFileName(){
		if (textField == null) {
			textField = new JTextField();
			textField.setEditable(false);
			textField.setBounds(100, 21, 371, 20);
		}
		return textField;
	}
	
	private ImportTransak getimportTrans() {
		return importTrans;
	}
	
	private JButton getbtnOpen() {
		if (btnOpen == null) {
			btnOpen = new JButton("打开文件");
			btnOpen.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {					
					
					// A null or blank path from the transaction falls back to the working
					// directory; ImportTransak itself always returns null here.
					String wd = getimportTrans().getPATH();
					if (wd == null || wd.trim().length() == 0) {
						wd = System.getProperty("user.dir");
					}
					
					JFileChooser fc = new JFileChooser(wd);
					fc.setDialogType(JFileChooser.OPEN_DIALOG);
					fc.setFileFilter(getFilter());
					int rc = fc.showOpenDialog(null);
					// Cancelling the chooser leaves the previous file name and the import button's
					// state unchanged.
					if (rc == JFileChooser.APPROVE_OPTION) {
						String sFileName = fc.getSelectedFile().getPath();
						gettextFileName().setText(sFileName);
						
						getbtnImport().setEnabled(true);
					}
				}
			});
			btnOpen.setBounds(541, 20, 89, 23);
		}
		return btnOpen;
	}
	
	private FileFilter getFilter() {
		FileFilter filter = new FileFilter() {
			// Directories are accepted so the user can navigate into them. Files match by suffix
			// regardless of case: report.Xlsx becomes REPORT.XLSX and passes the second test,
			// while report.csv is hidden.
			public boolean accept(File file) {
				if (file.isDirectory()) {
					return true;
				}

				//XLS文件
				if (file.getPath().toUpperCase().endsWith(".XLS")) {
					return true;
				}
				//XLSx文件
				if (file.getPath().toUpperCase().endsWith(".XLSX")) {
					return true;
				}

				return false;
			}

			public String getDescription() {
				return "文件 (*.XLS, *.XLSX) ";
			}
		};
		return filter;
	}
	
	private JLabel getlbDateiName() {
		if (lbDateiName == null) {
			lbDateiName = new JLabel("文件名:");
			lbDateiName.setBounds(32, 24, 70, 14);
		}
		return lbDateiName;
	}
	
	private JProgressBar getprogressBar() {
		if (progressBar == null) {
			progressBar = new JProgressBar();
			progressBar.setBounds(32, 63, 598, 14);
			progressBar.setValue(0);
		}
		return progressBar;
	}


	/**
	 * Marks the dialog as not having imported before showing it; for a modal dialog, setVisible
	 * blocks until the dialog hides.
	 */
	public void showDialog() {

		isAbbrechne = true;
		setVisible(true);
	}

	/**
	 * Read after showDialog returns: false means an import was started and not cancelled.
	 */
	public boolean getisAbbrechne() {
		return isAbbrechne;
	}
}
