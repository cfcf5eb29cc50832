/*
 * Opens a TcExcMenu from the event thread and checks that one press of Weiter closes it and lets
 * the opening call return.
 */
package com.util;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import testsupport.Ui;

class TcExcMenuTest {

	@Test
	void theExceptionDialogClosesAtTheFirstWeiter() throws Exception {
		AtomicBoolean returned = new AtomicBoolean();
		// setVisible blocks inside invokeLater rather than on the test thread, and returned only
		// turns true once it has come back.
		SwingUtilities.invokeLater(() -> {
			new TcExcMenu("Datei kann nicht gelesen werden", new IllegalStateException("kaputt")).setVisible(true);
			returned.set(true);
		});
		TcExcMenu dialog = Ui.dialog(TcExcMenu.class);
		Ui.click(Ui.find(dialog, JButton.class, "Weiter"));
		Ui.waitFor(returned::get);
		assertFalse(dialog.isShowing());
	}
}
