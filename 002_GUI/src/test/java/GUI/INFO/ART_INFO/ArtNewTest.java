package GUI.INFO.ART_INFO;

import testsupport.Program;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import GUI.INFO.Info;
import testsupport.Ui;

/** A class of its own: ART_NEW keeps the manufacturer list it first read, so a fresh database needs its own run. */
class ArtNewTest {

	@TempDir
	Path dir;

	@Test
	void newOpensItsDialogOnADatabaseWithoutManufacturers() throws Exception {
		Info.open(dir, "产品信息", ART_INFOMain.class);
		Ui.click(Program.tool("新建"));
		ART_NEW dialog = Ui.dialog(ART_NEW.class);
		assertEquals(0, (int) Ui.onEdt(dialog.getcmbHS()::getItemCount));
		Ui.click(Ui.find(dialog, JButton.class, "取消"));
		Ui.waitFor(() -> !dialog.isShowing());
	}
}
