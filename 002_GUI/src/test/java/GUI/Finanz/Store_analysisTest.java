/*
 * Seeds one month of movements for article A1 in M1 and closes months in the 帐务统计 screen. Closing
 * is refused while a delivery or an order price is unconfirmed. It then checks the computed row, a
 * search on the end value, the three detail tabs for a selected article, closing M2 on its carried
 * stock, and deleting the newest month.
 */
package GUI.Finanz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import GUI.Finanz.Store_analysis.Store_ORDER_pln;
import GUI.Finanz.Store_analysis.Store_analysis_pln;
import GUI.Finanz.Store_analysis.Store_delivery_pln;
import GUI.Finanz.Store_analysis.Store_s_profit_pln;
import component.pnl_top_search4;
import testsupport.Program;
import testsupport.Ui;

/** 帐务统计: month close (refused while unconfirmed, and for a month not over), detail tabs, delete the newest month. */
class Store_analysisTest {

	@TempDir
	Path dir;

	@Test
	void monthsAreClosedShownAndTheNewestDeleted() throws Exception {
		Program.start(dir);
		Books.partnersAndArticles();
		// A1: 10 pieces at 12.5 plus 6 other costs. A2: 3 at 3 plus 1.
		Books.order("1000", Books.M1, "HS1", null, "A1", 10, 12.5, 6, "A2", 3, 3, 1);
		Books.delivery("2000", Books.M1, null, "A1", 4, 20);
		Books.profit("3000", Books.M1, "A1", -1);
		Program.menu("帐务管理", "帐务统计");
		Store_analysis_pln pln = Books.panel(Store_analysis_pln.class);
		JButton neu = Program.tool("新建");

		Ui.click(neu);
		// Confirming the delivery and then the order price clears one refusal each, so the
		// delivery check comes first.
		assertEquals("发货出库中有未完成的数据 。(月份:" + Books.M1 + ")", Ui.answer(0));
		Program.sql("update T_delivery_H set confirm = 1");
		Ui.click(neu);
		assertEquals("应付管理中有未完成的数据 。(月份:" + Books.M1 + ")", Ui.answer(0));
		Program.sql("update T_Order_H set confirm_price = 1");
		Ui.click(neu);
		Books.ok();
		// One row per article for M1.
		Ui.waitFor(() -> pln.getTable().getRowCount() == 2);
		String row = "select Start_PCS || ' ' || voucher_PCS || ' ' || voucher_sum || ' ' || PREISE || ' ' || delivery_PCS || ' '"
				+ " || Gewinn_PCS || ' ' || End_PCS from T_Store_analysis_H where S_ART_ID = 'A1' and S_JAHR_MONAT = ";
		// voucher_sum 131 = 10×12.5 + 6, PREISE 13.1 = 131/10, and End_PCS 5 = 0 + 10 − 4 − 1.
		assertEquals("0.0 10.0 131.0 13.1 4.0 -1.0 5.0", Program.value(row + Books.M1));

		pnl_top_search4 search = Ui.find(pln, pnl_top_search4.class, null);
		Ui.onEdt(() -> {
			Ui.find(search.getCriterion_search(1), JComboBox.class, null).setSelectedIndex(14); // 结余金额
			// A1 ends with 5 × 13.1 = 65.5, so only A1 passes the search.
			Ui.find(search.getCriterion_search(1), JTextField.class, null).setText("=65.5");
			search.getbtnFinden().doClick();
			Ui.find(search.getCriterion_search(1), JTextField.class, null).setText("");
			return null;
		});
		assertEquals(1, (int) Ui.onEdt(pln.getTable()::getRowCount));
		assertEquals("A1", Ui.onEdt(() -> pln.getTable().getValueAt(0, 1)));

		Books.select(pln, "A1");
		// Selecting A1 fills the order, delivery and profit tabs with its M1 vouchers.
		Ui.waitFor(() -> Ui.find(Store_ORDER_pln.class, null).getTable().getRowCount() == 1);
		assertEquals("1000", Ui.find(Store_ORDER_pln.class, null).getTable().getValueAt(0, 2));
		assertEquals("2000", Ui.find(Store_delivery_pln.class, null).getTable().getValueAt(0, 2));
		assertEquals("3000", Ui.find(Store_s_profit_pln.class, null).getTable().getValueAt(0, 2));

		Ui.click(neu);
		Books.ok();
		Ui.waitFor(() -> pln.getCMB_JAHR_MONAT().getItemCount() == 2);
		Books.idle();
		// M2 has no movements, so it starts and ends with A1's 5 pieces and keeps the 13.1 price.
		assertEquals("5.0 0.0 0.0 13.1 0.0 0.0 5.0", Program.value(row + Books.M2));
		// After M2 the next month to close is not over, so 新建 is disabled.
		assertFalse(Ui.onEdt(neu::isEnabled));

		Ui.click(Program.tool("删除"));
		Ui.answer(0);
		Ui.waitFor(() -> "0".equals(Program.value("select count(*) from T_Store_analysis_H where S_JAHR_MONAT = " + Books.M2)));
		// Only the newest month is deleted, and M1 keeps both article rows.
		assertEquals("2", Program.value("select count(*) from T_Store_analysis_H where S_JAHR_MONAT = " + Books.M1));
	}
}
