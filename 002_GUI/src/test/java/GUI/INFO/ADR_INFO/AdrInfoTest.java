/*
 * Exercises the partner screen, opened once for the whole class in a shared temporary folder. All
 * tests therefore work on one database and one grid, and each uses IDs of its own. create drives
 * the toolbar flow: the ID is asked, then the name, business type and memo are filled and saved.
 * The tests check the stored names and the actions that ENABLE, LAST_CERT and DISABLE point to.
 * They also check the refusal of a duplicate ID, deletion and reactivation under the status
 * filter, the search field, and linking a branch as invoice receiver and chain through the picker
 * dialog.
 */
package GUI.INFO.ADR_INFO;

import testsupport.Program;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import GUI.INFO.Info;
import VELDEVO.QZMEMO_pln;
import VELDEVO.SelectQZSjDialog;
import component.pnl_top_search4;
import testsupport.Ui;

class AdrInfoTest {

	@TempDir
	static Path dir;

	static ADR_INFOMain screen;
	static ADR_INFO_pln list;
	static JTable table;

	@BeforeAll
	static void open() throws Exception {
		screen = Info.open(dir, "合作企业信息", ADR_INFOMain.class);
		list = (ADR_INFO_pln) screen.getqz_objct_pln();
		table = list.getTable();
	}

	/** A new partner through the toolbar: its ID asked, its cells and memo entered, saved. */
	static void create(String id, String name, String type, String memo) throws Exception {
		Ui.click(Program.tool("新建"));
		assertEquals("请输入新的客户ID", Ui.input(id));
		// A new partner appears as the first grid row.
		Ui.waitFor(() -> Info.row(table, id) == 0);
		Info.edit(table, 0, 1, name);
		Info.select(table, 0);
		assertEquals(6, (int) Ui.onEdt(() -> { // the business-type combo: the codes of T_GESCH_TYP
			table.editCellAt(0, 4);
			JComboBox<?> box = (JComboBox<?>) table.getEditorComponent();
			box.setSelectedItem(type);
			// Ends the cell edit so the chosen code reaches the table model before saving.
			if (table.isEditing()) {
				table.getCellEditor().stopCellEditing();
			}
			return box.getItemCount();
		}));
		// Typed through Info.type, so the memo's key listeners see the change.
		Info.type(Ui.find(Ui.find(screen, QZMEMO_pln.class, null), JEditorPane.class, null), memo);
		Info.press(Program.tool("保存"));
	}

	@Test
	void newPartnersAreSavedWithTheirActionsADuplicateIdIsRefused() throws Exception {
		create("K1", "超市甲", "1", "每周一送货");
		create("K2", "饭店乙", "2", "");
		assertEquals("超市甲|1|每周一送货|客户信息-NEW", Program.value("select NAME_1 || '|' || GESCH_TYP_CODE || '|' || DESCRIPTION"
				+ " || '|' || ACTION_CODE from T_WA_ADR_O O join TT_ACTION_GP A on A.ACTION = O.ENABLE where TLN_ADR_ID = 'K1'"));

		int rows = Ui.onEdt(table::getRowCount);
		Ui.click(Program.tool("新建"));
		Ui.input("K1");
		// The answer step returns the dialog's message, here the refusal of the existing K1; the
		// grid keeps its row count.
		assertEquals("客户ID必须唯一!", Ui.answer(0));
		assertEquals(rows, (int) Ui.onEdt(table::getRowCount));

		Info.edit(table, Info.row(table, "K2"), 1, "饭店丙");
		Info.press(Program.tool("保存"));
		// An edit is recorded through LAST_CERT, while the first save was recorded through ENABLE.
		assertEquals("饭店丙|客户信息-MODIFY", Program.value("select NAME_1 || '|' || ACTION_CODE from T_WA_ADR_O O"
				+ " join TT_ACTION_GP A on A.ACTION = O.LAST_CERT where TLN_ADR_ID = 'K2'"));

		// A name with an apostrophe must survive both the insert and the later memo save.
		create("K4", "Joe's", "1", "");
		assertEquals("Joe's", Ui.onEdt(() -> table.getValueAt(0, 1)));
		Info.type(Ui.find(Ui.find(screen, QZMEMO_pln.class, null), JEditorPane.class, null), "周五送货");
		Info.press(Program.tool("保存"));
		assertEquals("Joe's|周五送货", Program.value("select NAME_1 || '|' || DESCRIPTION from T_WA_ADR_O where TLN_ADR_ID = 'K4'"));
	}

	@Test
	void aPartnerIsDeletedListedAmongTheDeletedAndActivatedTheSearchFieldsFilter() throws Exception {
		create("K3", "批发丁", "3", "");
		Info.select(table, Info.row(table, "K3"));
		Ui.click(Program.tool("删除"));
		Ui.answer(0);
		// Deleting sets DISABLE to a DEL action; the row itself stays in T_WA_ADR_O.
		Ui.waitFor(() -> Program.value("select DISABLE from T_WA_ADR_O where TLN_ADR_ID = 'K3'") != null);
		assertEquals("客户信息-DEL", Program.value("select ACTION_CODE from TT_ACTION_GP A join T_WA_ADR_O O"
				+ " on A.ACTION = O.DISABLE where TLN_ADR_ID = 'K3'"));

		Ui.onEdt(() -> {
			// Status index 1 lists deleted partners, here just K3.
			list.getCMB_INV_STATUS().setSelectedIndex(1);
			return null;
		});
		assertEquals("[K3]", ids());
		Info.select(table, 0);
		Ui.click(Program.tool("启用"));
		Ui.answer(0);
		Ui.waitFor(() -> Program.value("select DISABLE from T_WA_ADR_O where TLN_ADR_ID = 'K3'") == null);
		assertEquals("[]", ids());

		pnl_top_search4 search = Ui.find(list, pnl_top_search4.class, null);
		Ui.onEdt(() -> {
			list.getCMB_INV_STATUS().setSelectedIndex(0);
			// Among the IDs these tests create, only K3 contains a 3.
			Ui.find(search.getCriterion_search(1), JTextField.class, null).setText("3"); // 客户ID
			search.getbtnFinden().doClick();
			// The field is emptied after the search, so the criterion is gone when the search runs
			// again at the end.
			Ui.find(search.getCriterion_search(1), JTextField.class, null).setText("");
			return null;
		});
		assertEquals("[K3]", ids());
		// Searching with the emptied field keeps the shared grid from staying narrowed to K3 for
		// the other tests.
		Info.press(search.getbtnFinden());
	}

	@Test
	void invoiceReceiversAndBranchesAreLinkedThroughThePickerAndRemoved() throws Exception {
		create("H1", "总店", "3", "");
		create("F1", "分店一", "1", "");
		JTabbedPane tabs = Ui.find(screen, JTabbedPane.class, null);
		for (String column : new String[] { "RECHNUNGSEMPF", "VSCHIENE" }) {
			Ui.onEdt(() -> {
				// Tab 1 holds the invoice-receiver links and tab 2 the chain links; the columns
				// written are RECHNUNGSEMPF and VSCHIENE.
				tabs.setSelectedIndex(column.equals("RECHNUNGSEMPF") ? 1 : 2);
				return null;
			});
			Info.select(table, Info.row(table, "H1"));
			Ui.click(Program.tool("新建详细数据"));
			SelectQZSjDialog picker = Ui.dialog(SelectQZSjDialog.class);
			JTable choices = Ui.find(picker, JTable.class, null);
			Ui.onEdt(() -> {
				for (int i = 0; i < choices.getRowCount(); i++) {
					// Ticks the check column of the F1 row and clears every other row.
					choices.setValueAt("F1".equals(String.valueOf(choices.getValueAt(i, 1))), i, 0);
				}
				return null;
			});
			Ui.click(Ui.find(picker, JButton.class, "确定"));
			// Linking stores H1 in F1's column.
			Ui.waitFor(() -> "H1".equals(Program.value("select " + column + " from T_WA_ADR_O where TLN_ADR_ID = 'F1'")));

			ADR_INFO_pln links = (ADR_INFO_pln) Ui.onEdt(tabs::getSelectedComponent);
			assertEquals("F1", Ui.onEdt(() -> links.getTable().getValueAt(0, 0).toString()));
			Info.select(links.getTable(), 0);
			Info.press(Program.tool("删除详细数据"));
			// Removing the detail sets the column back to null.
			assertNull(Program.value("select " + column + " from T_WA_ADR_O where TLN_ADR_ID = 'F1'"));
			assertEquals(0, (int) Ui.onEdt(() -> links.getTable().getRowCount()));
		}
	}

	/**
	 * Column 0 of each grid row as one list text, e.g. [K3], or [] for an empty grid.
	 */
	static String ids() throws Exception {
		return Ui.onEdt(() -> {
			List<String> ids = new ArrayList<>();
			for (int i = 0; i < table.getRowCount(); i++) {
				ids.add(table.getValueAt(i, 0).toString());
			}
			return ids.toString();
		});
	}
}
