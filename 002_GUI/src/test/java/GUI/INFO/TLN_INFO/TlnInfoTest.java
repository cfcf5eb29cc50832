/*
 * Edits the single company row read from T_WA_TLN. 取消 drops an unsaved edit and 保存 stores NAME_2
 * and PLZ; after either, 保存 is disabled again.
 */
package GUI.INFO.TLN_INFO;

import testsupport.Program;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import GUI.INFO.Info;
import testsupport.Ui;

class TlnInfoTest {

	@TempDir
	Path dir;

	@Test
	void theCompanyRowIsEditedCancelRestoresItSaveStoresIt() throws Exception {
		TLN_INFOMain screen = Info.open(dir, "本企业信息", TLN_INFOMain.class);
		JTable table = screen.getqz_objct_pln().getTable();
		// The company row already exists on a fresh database.
		assertEquals("饮料分销有限公司", Ui.onEdt(() -> table.getValueAt(0, 2)));

		Info.edit(table, 0, 3, "北京分公司");
		Info.press(Program.tool("取消"));
		// Cancel restores the empty NAME_2.
		assertNull(Ui.onEdt(() -> table.getValueAt(0, 3)));
		assertFalse(Program.tool("保存").isEnabled());

		Info.edit(table, 0, 3, "北京分公司");
		Info.edit(table, 0, 12, "100000");
		Info.press(Program.tool("保存"));
		assertEquals("北京分公司|100000", Program.value("select NAME_2 || '|' || PLZ from T_WA_TLN where TLN_INFO = '企业信息'"));
		assertFalse(Program.tool("保存").isEnabled());
	}
}
