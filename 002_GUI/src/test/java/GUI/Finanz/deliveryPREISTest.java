/*
 * Drives the 应收管理 screen end to end on a fresh database. Two deliveries in different months are
 * booked, and the grid is narrowed to one of them. Its invoice number, price and invoice receiver
 * are edited and saved, and a percentage then reprices the line. 确认 is pressed twice under
 * different status filters, first confirming the price and then the receipt, and each step is read
 * back from T_delivery_H and T_delivery_D_H. Last, the 应收列表 report is opened and must list only
 * the row the filtered grid shows.
 */
package GUI.Finanz;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import GUI.Finanz.deliveryPREIS.deliveryPREISMain;
import GUI.Finanz.deliveryPREIS.deliveryPREIS_pln;
import component.pnl_top_search4;
import testsupport.Program;
import testsupport.TestDatabase;
import testsupport.Ui;
import universal.ReportViewer;

/** 应收管理: filter, edit, invoice receiver, % of the sale price, confirm prices, confirm receipt, the filtered 应收列表. */
class deliveryPREISTest {

	@TempDir
	Path dir;

	@Test
	void receivablesArePricedAndReceived() throws Exception {
		// Links the GUI's Reports folder into the temporary folder the program is started in, for
		// the report step at the end.
		Files.createSymbolicLink(dir.resolve("Reports"), TestDatabase.guiFolder().resolve("Reports"));
		Program.start(dir);
		Books.partnersAndArticles();
		Books.delivery("2000", Books.M1, 1, "A2", 1, 5);
		Books.delivery("2001", Books.M2, 1, "A1", 4, 20);
		Program.menu("帐务管理", "应收管理");
		deliveryPREIS_pln pln = Books.panel(deliveryPREIS_pln.class);
		JTable table = pln.getTable();
		// The grid has to load both deliveries before the month filter can leave only 2001.
		Ui.waitFor(() -> table.getRowCount() == 2);
		Books.month(pln, Books.M2);
		Ui.waitFor(() -> table.getRowCount() == 1);

		Books.select(pln, "2001");
		Books.edit(table, 0, 1, "RE-9");
		Books.edit(Books.panel(deliveryPREISMain.class).getDetails_pln().getTable(), 0, 6, "19.5");
		Ui.click(Program.tool("选择收款者"));
		Books.partner("PAY1");
		Ui.click(Program.tool("保存"));
		Books.idle();
		// 78.0 is 4 × 19.5, the 4 passed for delivery 2001 times the edited price, so the saved
		// COST follows the price.
		assertEquals("PAY1 RE-9 19.5 78.0", Program.value("select RECHNUNGSEMPF || ' ' || Invoice_No || ' ' || PREISE || ' ' || COST"
				+ " from T_delivery_H H, T_delivery_D_H D where H.delivery_ID = D.delivery_ID and H.delivery_ID = '2001'"));

		Ui.click(Program.tool("%"));
		Ui.input("90");
		// 18.0 is 90 % of the 20 passed for 2001; the wait polls the database until the new price
		// is stored.
		Ui.waitFor(() -> "18.0".equals(Program.value("select PREISE from T_delivery_D_H where delivery_ID = '2001'")));
		Ui.click(Program.tool("确认"));
		Ui.answer(0);
		// Rows whose price is confirmed drop out of the current status filter, so the grid
		// empties.
		Ui.waitFor(() -> table.getRowCount() == 0);
		assertEquals("72.0", Program.value("select COST from T_delivery_D_H where delivery_ID = '2001'"));

		Ui.onEdt(() -> {
			// Status index 1 brings the price-confirmed 2001 back, so the second 确认 books its
			// receipt.
			pln.getCMB_INV_STATUS().setSelectedIndex(1);
			return null;
		});
		Books.select(pln, "2001");
		Ui.click(Program.tool("确认"));
		Ui.answer(0);
		Ui.waitFor(() -> table.getRowCount() == 0);
		assertEquals("1", Program.value("select count(*) from T_delivery_H where delivery_ID = '2001'"
				+ " and confirm_price is not null and confirm_zahlen is not null"));

		// 报表 → 应收列表 lists just what the grid shows, here filtered on 收发票者 (PAY1's name)
		pnl_top_search4 search = Ui.find(pln, pnl_top_search4.class, null);
		Ui.onEdt(() -> {
			pln.getCMB_INV_STATUS().setSelectedIndex(3);
			Ui.find(search.getCriterion_search(1), JComboBox.class, null).setSelectedIndex(5); // 收发票者
			Ui.find(search.getCriterion_search(1), JTextField.class, null).setText("经销");
			return null;
		});
		Books.month(pln, 0);
		Ui.waitFor(() -> table.getRowCount() == 1);
		Program.menu("报表", "应收列表");
		ReportViewer viewer = Ui.dialog(ReportViewer.class);
		TreeModel tree = Ui.find(viewer, JTree.class, null).getModel();
		// A single child named 2001 shows that the report took the grid's filtered rows, not every
		// delivery.
		assertEquals("1 2001", Ui.onEdt(() -> tree.getChildCount(tree.getRoot()) + " " + tree.getChild(tree.getRoot(), 0)));
		Ui.onEdt(() -> {
			viewer.setVisible(false);
			return null;
		});
	}
}
