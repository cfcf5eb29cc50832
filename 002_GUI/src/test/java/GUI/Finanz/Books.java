package GUI.Finanz;

import static testsupport.Program.sql;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.time.YearMonth;
import java.time.ZoneOffset;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.UIManager;

import ObneRia.ObneRia_2;
import VELDEVO.QZ_objct_pln;
import VELDEVO.SelectQZ_pln;
import VELDEVO.SelectQZjDialog;
import component.spalten_def;
import testsupport.Ui;

/**
 * Partners, articles and documents as the 库存管理 confirm code leaves them (confirm, PCS_01,
 * PREISE, COST, JAHR_MONAT set), and the few steps a user takes in the 帐务管理 screens.
 */
final class Books {

	/** Two months ago and last month, yyyyMM (the program's SQLite clock is UTC). */
	static final int M1 = month(2), M2 = month(1);

	private Books() {
	}

	private static int month(int back) {
		YearMonth m = YearMonth.now(ZoneOffset.UTC).minusMonths(back);
		return m.getYear() * 100 + m.getMonthValue();
	}

	static String day(int month) {
		return String.format("%d-%02d-15", month / 100, month % 100);
	}

	/** Manufacturer/payee HS1 (type 4), payee PAY1 (5), customer KD1 (1); articles A1 and A2. */
	static void partnersAndArticles() throws Exception {
		sql("insert into TT_ACTION_GP (ACTION, ACTION_CODE, USR_ID, STATUS) values (1, 'seed', '0001', 'AC_OK')");
		sql("insert into T_WA_ADR_O (TLN_ADR_ID, NAME_1, GESCH_TYP_CODE, ACTION, ENABLE, LAST_CERT) values"
				+ " ('HS1', '生产商甲', 4, 1, 1, 1), ('PAY1', '经销商乙', 5, 1, 1, 1), ('KD1', '超市丙', 1, 1, 1, 1)");
		sql("insert into T_WA_HS (HS_ID, STATUS, NAME, ACTION, ENABLE, LAST_CERT) values ('HS1', 'Y', '生产商甲', 1, 1, 1)");
		sql("insert into T_WA_ART_O (ART_ID, HS_ID, EAN, NAME, MELD_EH_CODE, FUELLUNGEN, INH_FUELLUNGEN, BUY_PREISE, SALE_PREISE,"
				+ " ACTION, ENABLE, LAST_CERT) values ('A1', 'HS1', '6900000000011', '橙汁', '01', 24, 0.5, 12.5, 20, 1, 1, 1),"
				+ " ('A2', 'HS1', '6900000000028', '可乐', '01', 12, 1, 3, 5, 1, 1, 1)");
	}

	/** A received order; lines are ART_ID, PCS, PREISE, Other_COST (null until the price is confirmed). */
	static void order(String id, int month, String payee, Integer confirmPrice, Object... lines) throws Exception {
		sql("insert into T_Order_H (Order_ID, HS_ID, Order_Date, Receive_Date, Payee_ID, JAHR_MONAT, JAHR_MONAT_Receive,"
				+ " ACTION, ENABLE, LAST_CERT, confirm, confirm_price) values (?, 'HS1', ?, ?, ?, ?, ?, 1, 1, 1, 1, ?)",
				id, day(month), day(month), payee, month, month, confirmPrice);
		for (int i = 0; i < lines.length; i += 4) {
			sql("insert into T_Order_D_H (Order_ID, ART_ID, MELD_EH_CODE, PCS, PCS_01, PREISE, COST, Other_COST)"
					+ " values (?, ?, '01', ?, ?, ?, ?, ?)", id, lines[i], lines[i + 1], lines[i + 1], lines[i + 2],
					((Number) lines[i + 1]).doubleValue() * ((Number) lines[i + 2]).doubleValue(), lines[i + 3]);
		}
	}

	/** A delivery to KD1 (confirm null: not yet out of stock); lines are ART_ID, PCS, PREISE. */
	static void delivery(String id, int month, Integer confirm, Object... lines) throws Exception {
		sql("insert into T_delivery_H (delivery_ID, ABS_TYP, WARENEMPF, RECHNUNGSEMPF, delivery_Date, JAHR_MONAT,"
				+ " ACTION, ENABLE, LAST_CERT, confirm) values (?, '普通销售', 'KD1', 'KD1', ?, ?, 1, 1, 1, ?)",
				id, day(month), month, confirm);
		for (int i = 0; i < lines.length; i += 3) {
			sql("insert into T_delivery_D_H (delivery_ID, ART_ID, MELD_EH_CODE, PCS, PCS_01, PREISE, COST)"
					+ " values (?, ?, '01', ?, ?, ?, ?)", id, lines[i], lines[i + 1], lines[i + 1], lines[i + 2],
					((Number) lines[i + 1]).doubleValue() * ((Number) lines[i + 2]).doubleValue());
		}
	}

	/** A confirmed stock gain (positive) or loss (negative). */
	static void profit(String id, int month, String art, double pcs) throws Exception {
		sql("insert into T_Store_profit_H (profit_ID, profit_Date, JAHR_MONAT, ACTION, ENABLE, LAST_CERT, confirm)"
				+ " values (?, ?, ?, 1, 1, 1, 1)", id, day(month), month);
		sql("insert into T_Store_profit_D_H (profit_ID, ART_ID, PCS) values (?, ?, ?)", id, art, pcs);
	}

	/** Waits until the event thread has finished what the last click started (no dialog open). */
	static void idle() throws Exception {
		Ui.onEdt(() -> null);
	}

	/** The showing screen part of this type. */
	static <T extends Component> T panel(Class<T> type) throws Exception {
		Ui.waitFor(() -> Ui.find(type, null) != null);
		return Ui.find(type, null);
	}

	/** Clicks the first row that shows this text. */
	static void select(QZ_objct_pln pln, String text) throws Exception {
		JTable t = pln.getTable();
		int row = Ui.onEdt(() -> {
			for (int r = 0; r < t.getRowCount(); r++) {
				for (int c = 0; c < t.getColumnCount(); c++) {
					if (text.equals(String.valueOf(t.getValueAt(r, c)))) {
						return r;
					}
				}
			}
			throw new AssertionError(text);
		});
		Ui.clickCell(t, row, 0);
	}

	/** Types into a cell of a grid and leaves it, as a user does (the grid's mouse listener takes the edit). */
	static void edit(JTable t, int row, int column, String text) throws Exception {
		Ui.onEdt(() -> {
			t.setRowSelectionInterval(row, row);
			t.setValueAt(text, row, column);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false));
			return null;
		});
	}

	/** Chooses the month entry (or "所有月份" for 0) of a screen's month box. */
	static void month(Container screen, int month) throws Exception {
		Ui.onEdt(() -> {
			JComboBox<?> box = combo(screen);
			for (int i = 0; i < box.getItemCount(); i++) {
				if (((spalten_def) box.getItemAt(i)).getWidth() == month) {
					box.setSelectedIndex(i);
					return null;
				}
			}
			throw new AssertionError(month);
		});
	}

	private static JComboBox<?> combo(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JComboBox && ((JComboBox<?>) child).getItemCount() > 0) {
				Object last = ((JComboBox<?>) child).getItemAt(((JComboBox<?>) child).getItemCount() - 1);
				if (last instanceof spalten_def && ((spalten_def) last).getWidth() > 100000) {
					return (JComboBox<?>) child;
				}
			}
			JComboBox<?> found = child instanceof Container ? combo((Container) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Presses OK on the showing option pane, keeping the choice it offers. */
	static void ok() throws Exception {
		Ui.waitFor(() -> Ui.find(JOptionPane.class, null) != null);
		Ui.onEdt(() -> {
			JOptionPane pane = Ui.find(JOptionPane.class, null);
			Ui.find(pane, JButton.class, UIManager.getString("OptionPane.okButtonText", pane.getLocale())).doClick();
			return null;
		});
	}

	/** Picks this partner in the partner dialog (ObneRia_2.getselectAdr()) and presses 确定. */
	static void partner(String id) throws Exception {
		SelectQZjDialog dialog = Ui.dialog(SelectQZjDialog.class);
		select(Ui.find(dialog, SelectQZ_pln.class, null), id);
		Ui.click(dialog.getbtnok());
	}
}
