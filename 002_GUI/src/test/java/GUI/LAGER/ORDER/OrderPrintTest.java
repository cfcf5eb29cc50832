/*
 * Prints an order report from the order screen and then exercises the report viewer. Two orders
 * with lines are inserted over the program's JDBC connection, O2 is selected, and the 入库单 toolbar
 * button opens a ReportViewer. The viewer's search must find the single O2 line matching 330. Its
 * export button must write a CSV that holds O2's two lines with quantities 24 and 12 and nothing
 * of O1. Buttons are located by tooltip with a depth-first walk of the component tree.
 */
package GUI.LAGER.ORDER;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ObneRia.MainFrame2;
import ObneRia.ObneRia_2;
import jasperreport.JswingRViewerYs;
import net.sf.jasperreports.view.save.JRCsvSaveContributor;
import net.sf.jasperreports.view.save.JRXmlSaveContributor;
import testsupport.Program;
import testsupport.TestDatabase;
import testsupport.Ui;
import universal.ReportViewer;

class OrderPrintTest {

	/**
	 * The folder is static, so it serves the whole class; the Reports link and the exported CSV
	 * both live in it.
	 */
	@TempDir
	static Path dir;

	@Test
	void printButtonShowsTheChosenOrderWithItsLinesAndTheViewerSavesAndSearchesIt() throws Exception {
		// the compiled reports of the installation folder, seen from the test's installation folder
		Files.createSymbolicLink(dir.resolve("Reports"), TestDatabase.guiFolder().resolve("Reports"));
		// The Reports link exists before the program starts, so the compiled reports are reachable
		// under the test's folder.
		MainFrame2 frame = Program.start(dir);
		// two orders with lines, on the program's own connection
		Connection c = ObneRia_2.getDatabaseConnect().getjdbcConnection();
		// Each call inserts one row for every group of values, as many values per row as the
		// statement has placeholders.
		insert(c, "insert into T_WA_ART_O (ART_ID, NAME) values (?, ?)", "A1", "啤酒 500ml", "A2", "纯生 330ml");
		insert(c, "insert into T_Order_H (Order_ID, Order_Date) values (?, ?)", "O1", "2026-12-01", "O2", "2026-12-02");
		insert(c, "insert into T_Order_D_H (Order_ID, ART_ID, PCS) values (?, ?, ?)", "O1", "A1", 7, "O2", "A1", 24, "O2", "A2", 12);
		Program.menu("库存管理", "订单入库");
		Ui.waitFor(() -> Ui.find(frame.getCenterpanel(), ORDER_pln.class, null) != null);
		ORDER_pln orders = Ui.find(frame.getCenterpanel(), ORDER_pln.class, null);
		JTable table = orders.getTable();
		// Both inserted orders must be listed before one is chosen.
		Ui.waitFor(() -> table.getRowCount() == 2);
		Ui.onEdt(() -> {
			for (int row = 0; row < table.getRowCount(); row++) {
				if ("O2".equals(String.valueOf(table.getValueAt(row, 0)))) {
					table.setRowSelectionInterval(row, row);
				}
			}
			orders.checkForChange(true);
			return null;
		});
		// The report opened by this button is expected to show the selected order O2.
		Ui.click(button(frame.getToolBar(), "入库单"));

		ReportViewer viewer = Ui.dialog(ReportViewer.class);
		JswingRViewerYs report = Ui.find(viewer, JswingRViewerYs.class, null);
		// the search field finds a line of the report in the search tree
		JTree tree = Ui.find(viewer, JTree.class, null);
		// The search field is located in the parent of the tree's scroll pane, beside the tree.
		JTextField search = Ui.find(SwingUtilities.getAncestorOfClass(JScrollPane.class, tree).getParent(), JTextField.class, null);
		assertTrue(Ui.onEdt(() -> {
			search.setText("330");
			// After setting the text, a key release is sent to the field; the tree must then show
			// O2 as its first node with exactly one child, the 330ml line.
			search.dispatchEvent(new KeyEvent(search, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
			return tree.isShowing() && tree.getModel().getChild(tree.getModel().getRoot(), 0).toString().equals("O2")
					&& tree.getModel().getChildCount(tree.getModel().getChild(tree.getModel().getRoot(), 0)) == 1;
		}));

		// the viewer's save button writes the report as CSV (XML is offered too)
		File csv = dir.resolve("order.csv").toFile();
		// The viewer's export button is found by this German tooltip.
		Ui.click(button(report, "Daten in Datei exportieren"));
		Ui.waitFor(() -> Ui.find(JFileChooser.class, null) != null);
		Ui.onEdt(() -> {
			JFileChooser chooser = Ui.find(JFileChooser.class, null);
			FileFilter[] filters = chooser.getChoosableFileFilters();
			// The XML and CSV save contributors must both be offered; CSV is chosen and the
			// selection is approved in code.
			assertTrue(Arrays.stream(filters).anyMatch(f -> f instanceof JRXmlSaveContributor));
			chooser.setFileFilter(Arrays.stream(filters).filter(f -> f instanceof JRCsvSaveContributor).findFirst().get());
			chooser.setSelectedFile(csv);
			chooser.approveSelection();
			return null;
		});
		// The CSV is read only once it has content.
		Ui.waitFor(() -> csv.length() > 0);
		List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
		assertTrue(lines.stream().anyMatch(l -> l.contains("O2")), lines.toString());
		// A line ending in ",24" or ",12" with the article name identifies each of O2's lines; O1
		// and its quantity 7 must be absent.
		assertTrue(lines.stream().anyMatch(l -> l.contains("啤酒 500ml") && l.endsWith(",24")), lines.toString());
		assertTrue(lines.stream().anyMatch(l -> l.contains("纯生 330ml") && l.endsWith(",12")), lines.toString());
		assertFalse(lines.stream().anyMatch(l -> l.contains("O1") || l.endsWith(",7")), lines.toString());
		Ui.onEdt(() -> {
			viewer.setVisible(false);
			return null;
		});
	}

	/**
	 * Binds the values in order to the statement's n placeholders, wrapping with i % n, and
	 * executes after every n-th value: with three placeholders, nine values run three inserts. A
	 * trailing incomplete group is bound but not executed.
	 */
	private static void insert(Connection c, String sql, Object... values) throws Exception {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			int n = ps.getParameterMetaData().getParameterCount();
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i % n + 1, values[i]);
				if (i % n == n - 1) {
					ps.executeUpdate();
				}
			}
		}
	}

	/**
	 * Walks the container tree depth-first and returns the first JButton whose tooltip equals
	 * toolTip, or null if none matches.
	 */
	private static JButton button(java.awt.Container root, String toolTip) {
		for (Component c : root.getComponents()) {
			if (c instanceof JButton && toolTip.equals(((AbstractButton) c).getToolTipText())) {
				return (JButton) c;
			}
			JButton found = c instanceof java.awt.Container ? button((java.awt.Container) c, toolTip) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
