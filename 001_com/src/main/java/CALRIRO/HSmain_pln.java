/*
 * Base panel whose hook methods (showdaten, getreportInfo, doReport and the others) do nothing
 * here. It lazily builds a report button: a click calls doReport, and its tooltip comes from
 * getreportInfo, which returns null in this class, so no tooltip is set. It also lazily creates
 * one queue dialog that it keeps.
 */
package CALRIRO;

import component.JTableMerkenSize;

import jasperreport.JasperReportInfo;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class HSmain_pln extends JPanel {

	protected HSFrame myFrame = null;

	protected boolean is_show = false;

	protected boolean splitPaneDividerLocation = true;

	/**
	 * Preferred size in pixels for the report button, applied once when the button is first built.
	 */
	protected int ButtonWIDTH = 140;
	protected int ButtonHEIGHT = 30;

	protected Queue_dialog queue_dialog = null;

	public HSmain_pln() {
		super();
	}

	public void showdaten() {

	}

	protected JasperReportInfo getreportInfo() {
		return null;
	}

	protected void doReport() {
	}

	private JButton btnPrint;

	private static final long serialVersionUID = 1L;

	/**
	 * Built only on the first call and reused afterwards, so a getreportInfo result that changes
	 * later never updates the tooltip.
	 */
	public JButton getbtnPrint() {
		if (btnPrint == null) {
			btnPrint = new JButton("报表");
			btnPrint.setIcon(new ImageIcon(getClass().getResource(
					"/toolbarButtonGraphics/general/Print16.gif")));
			// getreportInfo is called twice, once for the null test and once to read the title.
			if (getreportInfo() != null) {
				btnPrint.setToolTipText(getreportInfo().getTitle());
			}
			btnPrint.setPreferredSize(new Dimension(ButtonWIDTH, ButtonHEIGHT));
			btnPrint.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					doReport();
				}
			});
		}
		return btnPrint;
	}

	protected Queue_dialog getqueue_dialog() {
		if (queue_dialog == null) {
			// Created with no owner and kept in the field, so every later call on this panel
			// returns the same dialog.
			queue_dialog = new Queue_dialog(null);
		}
		return queue_dialog;
	}

	public void showDetailDaten(String YS_objctID) {
	}

	public void setButtonEnabled() {
	}

	public void head_dragger(JTableMerkenSize table) {
	}

	public void ScrollPane_dragger(JScrollPane scrollPaneDaten) {
	}

}
