/*
 * Drives the order screen (订单入库) from start to finish on a fresh program in a temporary folder. A
 * manufacturer, two articles with buying prices and one older order are seeded through Lager.sql
 * before the screen opens. Each step acts through the toolbar, the pickers or the scan bar, then
 * checks the database through Program.value or the table, so each step relies on the rows that
 * earlier steps left behind. PO1 is created, filled, dated and saved, then copied to PO2, which is
 * deleted and re-activated. The status and month filters are then checked, PO1 is booked into
 * stock and a line of PO2 is removed.
 */
package GUI.LAGER.ORDER;

import static GUI.LAGER.Lager.*;
import static testsupport.Program.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import GUI.LAGER.ARTScanTip_pln;
import ObneRia.ObneRia_2;
import testsupport.Program;
import testsupport.Ui;

class ORDERTest {

	@TempDir
	Path dir;

	@Test
	void newOrderWithPickedAndScannedLinesIsSavedCopiedDeletedReactivatedAndBookedIntoStock() throws Exception {
		Program.start(dir);
		sql("insert into T_WA_HS (HS_ID, NAME) values ('H1', '青岛啤酒')",
				"insert into T_WA_ADR_O (TLN_ADR_ID, NAME_1, GESCH_TYP_CODE) values ('H1', '青岛啤酒厂', '4')",
				"insert into T_WA_ART_O (ART_ID, HS_ID, EAN, NAME, MELD_EH_CODE, BUY_PREISE) values ('A1', 'H1', '6900000000011', '啤酒一', '01', 30)",
				"insert into T_WA_ART_O (ART_ID, HS_ID, EAN, NAME, MELD_EH_CODE, BUY_PREISE) values ('A2', 'H1', '6900000000028', '啤酒二', '01', 50)",
				"insert into T_Order_H (Order_ID, HS_ID, Receive_Date, Payee_ID, JAHR_MONAT_Receive) values ('OLD', 'H1', '2019-01-05', 'H1', 201901)");
		ORDER_pln orders = open("订单入库", ORDER_pln.class);
		JTable table = orders.getTable();

		// new order: number and manufacturer; the same number again is refused
		for (String answer : new String[] { "PO1", "PO1" }) {
			// Both passes type PO1, so only the first creates an order and the second must bring
			// the refusal message read after the loop.
			tool("新建");
			ORDER_NEW d = Ui.dialog(ORDER_NEW.class);
			Ui.onEdt(() -> { Ui.find(d, JTextField.class, null).setText(answer); return null; });
			Ui.click(Ui.find(d, JButton.class, "添加"));
		}
		assertEquals("订单号必须唯一!", Ui.answer(0));
		// Only the first pass wrote a header row, and it carries the seeded manufacturer H1.
		assertEquals("H1", value("select HS_ID from T_Order_H where Order_ID = 'PO1'"));

		// lines: A1 through the picker, A2 by its EAN and quantity through the scan bar
		clickRow(table, row(table, "PO1"));
		tool("新建详细数据");
		// Only A1 is ticked, and its new line gets quantity 1, as the saved A1:1.0 below shows.
		pick("A1");
		settle();
		// Column 1 looks the code up by EAN, so this code resolves to A2, whose line gets quantity
		// 5.
		scan(Ui.find(ObneRia_2.getmainframe().getCenterpanel(), ARTScanTip_pln.class, null), 1, "6900000000028", "5");

		// the arrival date through the date picker: the 10th of last month
		LocalDate arrival = LocalDate.now().withDayOfMonth(10).minusMonths(1);
		// Column 4 of the order table holds the arrival date, and its editor is a JXDatePicker;
		// committing the month view's selection passes the date to the cell before it is saved.
		int r = row(table, "PO1");
		Ui.onEdt(() -> {
			table.editCellAt(r, 4);
			JXDatePicker picker = (JXDatePicker) table.getEditorComponent();
			picker.getMonthView().setSelectionDate(Date.from(arrival.atStartOfDay(ZoneId.systemDefault()).toInstant()));
			picker.getMonthView().commitSelection();
			return null;
		});
		// Clicking the row again makes PO1 the selected order when 保存 runs.
		clickRow(table, row(table, "PO1"));
		tool("保存");
		settle();
		assertEquals(arrival.toString(), value("select Receive_Date from T_Order_H where Order_ID = 'PO1'"));
		// The month key is year times 100 plus month, so an arrival in March of year Y is stored
		// as Y*100+3.
		assertEquals(arrival.getYear() * 100 + arrival.getMonthValue(), Integer.parseInt(value("select JAHR_MONAT_Receive from T_Order_H where Order_ID = 'PO1'")));
		// group_concat over the lines sorted by ART_ID gives one string to compare, as ID:quantity
		// pairs.
		assertEquals("A1:1.0 A2:5.0", value("select group_concat(ART_ID || ':' || PCS, ' ') from (select * from T_Order_D_H where Order_ID = 'PO1' order by ART_ID)"));

		// save as PO2, delete it, show the deleted orders and re-activate it
		tool("保存为...");
		input("PO2");
		// PO2 is clicked only after both copied lines exist, so the copy is complete before it is
		// deleted.
		Ui.waitFor(() -> "2".equals(value("select count(1) from T_Order_D_H where Order_ID = 'PO2'")));
		clickRow(table, row(table, "PO2"));
		tool("删除");
		// Confirms the delete question; the order stays in T_Order_H and is only marked through
		// DISABLE.
		Ui.answer(0);
		settle();
		assertNotNull(value("select DISABLE from T_Order_H where Order_ID = 'PO2'"));
		// Status index 2 lists the deleted orders, where PO2 can be selected and re-activated.
		Ui.onEdt(() -> { orders.getCMB_INV_STATUS().setSelectedIndex(2); return null; });
		clickRow(table, row(table, "PO2"));
		tool("启用");
		Ui.answer(0);
		settle();
		assertNull(value("select DISABLE from T_Order_H where Order_ID = 'PO2'"));
		// Once PO2 is active again, the list of deleted orders is empty.
		assertEquals(0, (int) Ui.onEdt(table::getRowCount));

		// status and month filters
		Ui.onEdt(() -> { orders.getCMB_INV_STATUS().setSelectedIndex(0); return null; });
		JComboBox<?> month = combo(orders, "所有月份");
		// With every status and every month, OLD, PO1 and PO2 are listed.
		assertEquals(3, (int) Ui.onEdt(table::getRowCount));
		// Month index 1 is the month of OLD, which then is the only row.
		Ui.onEdt(() -> { month.setSelectedIndex(1); return null; });
		assertEquals("2019-01", Ui.onEdt(() -> String.valueOf(month.getSelectedItem())));
		assertEquals("OLD", Ui.onEdt(() -> String.valueOf(table.getValueAt(0, 0))));
		assertEquals(1, (int) Ui.onEdt(table::getRowCount));
		Ui.onEdt(() -> { month.setSelectedIndex(0); return null; });

		// 到货确认 books the quantities into stock
		clickRow(table, row(table, "PO1"));
		tool("到货确认");
		assertTrue(Ui.answer(0).startsWith("该订单到货且入库吗?"));
		// The stock rows are checked by waiting, not at once, until T_Store_H holds 1 of A1 and 5
		// of A2.
		Ui.waitFor(() -> "A1:1.0 A2:5.0".equals(value("select group_concat(ART_ID || ':' || PCS, ' ') from (select * from T_Store_H order by ART_ID)")));
		settle();
		assertNotNull(value("select confirm from T_Order_H where Order_ID = 'PO1'"));
		// COST is quantity times buying price: 1*30 + 5*50 = 280.
		assertEquals("280.0", value("select sum(COST) from T_Order_D_H where Order_ID = 'PO1'"));
		// A confirmed order no longer appears in the table.
		assertEquals(-1, row(table, "PO1"));

		// deleting the first saved line of PO2 leaves its second line shown
		JTable lines = Ui.find(ObneRia_2.getmainframe().getCenterpanel(), ORDERDetails_pln.class, null).getTable();
		clickRow(table, row(table, "PO2"));
		// The first detail line of PO2 is A1, since only A2 remains after the delete.
		clickRow(lines, 0);
		tool("删除详细数据");
		// PO2 is selected again before counting, so the detail table is read after reselecting the
		// order.
		clickRow(table, row(table, "PO2"));
		assertEquals(1, (int) Ui.onEdt(lines::getRowCount));
		assertEquals("A2", Ui.onEdt(() -> String.valueOf(lines.getValueAt(0, 1))));
	}
}
