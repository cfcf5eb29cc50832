/*
 * Sets up once, on one database, an article with a stock of 1, a closed month, and orders and
 * deliveries that are each broken in one way. Each test opens the receiving or delivery screen,
 * presses its confirm tool on every bad document and checks the refusal message. Afterwards no
 * document is confirmed, and the stock still reads 1.0.
 */
package GUI.LAGER;

import static GUI.LAGER.Lager.*;
import static testsupport.Program.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.time.LocalDate;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import GUI.LAGER.ORDER.ORDER_pln;
import GUI.LAGER.delivery.delivery_pln;
import testsupport.Program;
import testsupport.Ui;

/** 到货确认 and 发货确认 refuse documents that would book wrong quantities, months or partners. */
class ConfirmRulesTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void start() throws Exception {
		Program.start(dir);
		// Months are computed from today, so FUTURE stays two months ahead and the others one
		// month back.
		int past = month(LocalDate.now().minusMonths(1));
		int future = month(LocalDate.now().plusMonths(2));
		// NOLINES has no detail line and ZERO a line of 0 pieces. CLOSED is in 202001, for which
		// T_Store_analysis_H has a row. D1 sends 5 against a stock of 1, and D2 has an empty
		// receiver.
		sql("insert into T_WA_HS (HS_ID, NAME) values ('H1', '青岛啤酒')",
				"insert into T_WA_ADR_O (TLN_ADR_ID, NAME_1, GESCH_TYP_CODE) values ('H1', '青岛啤酒厂', '4'), ('K1', '客户一', '1')",
				"insert into T_WA_ART_O (ART_ID, HS_ID, NAME, MELD_EH_CODE) values ('A1', 'H1', '啤酒一', '01')",
				"insert into T_Store_H (ART_ID, PCS) values ('A1', 1)",
				"insert into T_Store_analysis_H (S_JAHR_MONAT, S_ART_ID) values (202001, 'A1')",
				"insert into T_Order_H (Order_ID, HS_ID, Payee_ID, JAHR_MONAT_Receive) values ('NOLINES', 'H1', 'H1', " + past + "),"
						+ " ('ZERO', 'H1', 'H1', " + past + "), ('FUTURE', 'H1', 'H1', " + future + "), ('CLOSED', 'H1', 'H1', 202001)",
				"insert into T_Order_D_H (Order_ID, ART_ID, MELD_EH_CODE, PCS) values ('ZERO', 'A1', '01', 0), ('FUTURE', 'A1', '01', 1), ('CLOSED', 'A1', '01', 1)",
				"insert into T_delivery_H (delivery_ID, ABS_TYP, WARENEMPF, RECHNUNGSEMPF, JAHR_MONAT) values ('D1', '普通销售', 'K1', 'K1', " + past + "),"
						+ " ('D2', '普通销售', '', 'K1', " + past + ")",
				"insert into T_delivery_D_H (delivery_ID, ART_ID, MELD_EH_CODE, PCS) values ('D1', 'A1', '01', 5), ('D2', 'A1', '01', 1)");
	}

	/**
	 * Year times 100 plus month, e.g. 2020 and 1 give 202001, the form the JAHR_MONAT columns
	 * hold.
	 */
	private static int month(LocalDate d) {
		return d.getYear() * 100 + d.getMonthValue();
	}

	@Test
	void anOrderWithoutLinesWithAZeroLineOrOfAFutureOrClosedMonthIsNotReceived() throws Exception {
		JTable table = open("订单入库", ORDER_pln.class).getTable();
		assertEquals("明细记录不存在！", confirm(table, "NOLINES", "到货确认"));
		assertEquals("明细记录数量不能为零！", confirm(table, "ZERO", "到货确认"));
		assertEquals("不能确认将来的数据", confirm(table, "FUTURE", "到货确认"));
		assertEquals("帐务统计已经完成的月份不能确认！", confirm(table, "CLOSED", "到货确认"));
		assertEquals("0", value("select count(1) from T_Order_H where confirm is not null"));
		assertEquals("1.0", value("select PCS from T_Store_H where ART_ID = 'A1'"));
	}

	@Test
	void aDeliveryBeyondTheStockOrWithoutReceiverIsNotSent() throws Exception {
		JTable table = open("发货出库", delivery_pln.class).getTable();
		// The stock of 1 minus D1's 5 gives the -4.0 in the message.
		assertTrue(confirm(table, "D1", "发货确认").startsWith("产品 (A1) 将为-4.0;"));
		assertEquals("收货者ID不能为空", confirm(table, "D2", "发货确认"));
		assertEquals("0", value("select count(1) from T_delivery_H where confirm is not null"));
		assertEquals("1.0", value("select PCS from T_Store_H where ART_ID = 'A1'"));
	}

	/**
	 * Selects the document's row and presses the tool, then answers the raised dialog with its
	 * first option and returns the dialog's message.
	 */
	private static String confirm(JTable table, String id, String tool) throws Exception {
		clickRow(table, row(table, id));
		tool(tool);
		return Ui.answer(0);
	}
}
