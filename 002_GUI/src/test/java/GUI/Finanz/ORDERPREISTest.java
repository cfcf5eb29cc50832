/*
 * Drives the 应付管理 screen of a freshly started program over two orders: one in a month already
 * closed, and one with no payee. The closed one is refused and the other is given invoice, costs,
 * payee and a percentage price, then confirmed for price and, once listed again, for payment.
 */
package GUI.Finanz;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import GUI.Finanz.ORDERPREIS.ORDERPREISMain;
import GUI.Finanz.ORDERPREIS.ORDERPREIS_pln;
import testsupport.Program;
import testsupport.Ui;

/** 应付管理: filter, edit, payee, %, confirm prices (refused for a closed month or no payee), confirm payment. */
class ORDERPREISTest {

	@TempDir
	Path dir;

	@Test
	void payablesArePricedWithTheirCostsSpreadAndPaid() throws Exception {
		Program.start(dir);
		Books.partnersAndArticles();
		// A T_Store_analysis_H row for M1 is what makes M1 a closed month for the first 确认.
		Program.sql("insert into T_Store_analysis_H (S_JAHR_MONAT, S_ART_ID) values (?, 'A1')", Books.M1);
		Books.order("1000", Books.M1, "HS1", null, "A1", 1, 12.5, null);
		// Order 1001 has no payee, which causes the second refusal.
		Books.order("1001", Books.M2, null, null, "A1", 10, 12.5, null, "A2", 3, 3, null);
		Program.menu("帐务管理", "应付管理");
		ORDERPREIS_pln pln = Books.panel(ORDERPREIS_pln.class);
		JTable table = pln.getTable();
		Ui.waitFor(() -> table.getRowCount() == 2);

		Books.select(pln, "1000");
		Ui.click(Program.tool("确认"));
		assertEquals("帐务统计已经完成的月份不能确认！", Ui.answer(0));
		Books.month(pln, Books.M2);
		// Choosing M2 in the month box leaves only order 1001.
		Ui.waitFor(() -> table.getRowCount() == 1);
		Books.select(pln, "1001");
		Ui.click(Program.tool("确认"));
		assertEquals("收款者ID不能为空", Ui.answer(0));

		Books.edit(table, 0, 1, "FP-1");
		// Column 3 of the order becomes Other_COSTSum 13.0, and column 6 of the first line becomes
		// the A1 price 11.
		Books.edit(table, 0, 3, "13");
		JTable lines = Books.panel(ORDERPREISMain.class).getDetails_pln().getTable();
		Books.edit(lines, 0, 6, "11");
		Ui.click(Program.tool("选择收款者"));
		Books.partner("PAY1");
		Ui.click(Program.tool("保存"));
		Books.idle();
		assertEquals("PAY1 FP-1 13.0 11.0", Program.value("select Payee_ID || ' ' || Invoice_No || ' ' || Other_COSTSum || ' ' || "
				+ "(select PREISE from T_Order_D_H where Order_ID = '1001' and ART_ID = 'A1') from T_Order_H where Order_ID = '1001'"));

		Ui.click(Program.tool("%"));
		Ui.input("80");
		// 80 percent of 12.5 gives 10.0 (and of A2's 3 gives 2.4), so the percentage is taken of
		// 12.5, not of the edited 11.
		Ui.waitFor(() -> "10.0".equals(Program.value("select PREISE from T_Order_D_H where Order_ID = '1001' and ART_ID = 'A1'")));
		Ui.click(Program.tool("确认"));
		Ui.answer(0);
		Ui.waitFor(() -> table.getRowCount() == 0);
		// COST is pieces times price: 10×10=100 and 3×2.4=7.2. The 13 of other costs is spread by
		// pieces, 10:3, giving 10.0 and 3.0.
		assertEquals("A1 10.0 100.0 10.0,A2 2.4 7.2 3.0", Program.value("select group_concat(ART_ID || ' ' || PREISE || ' ' || COST"
				+ " || ' ' || Other_COST) from (select * from T_Order_D_H where Order_ID = '1001' order by ART_ID)"));

		Ui.onEdt(() -> {
			// Index 1 of the status box lists price-confirmed orders, so 1001 appears again for
			// its payment confirmation.
			pln.getCMB_INV_STATUS().setSelectedIndex(1);
			return null;
		});
		Books.select(pln, "1001");
		Ui.click(Program.tool("确认"));
		Ui.answer(0);
		Ui.waitFor(() -> table.getRowCount() == 0);
		// Both the price and the payment confirmation are now set on 1001.
		assertEquals("1", Program.value("select count(*) from T_Order_H where Order_ID = '1001'"
				+ " and confirm_price is not null and confirm_zahlen is not null"));
	}
}
