/*
 * Sends mails through Email_conf to a GreenMail SMTP server on a free local port and checks what
 * arrived. The array given to Email_conf holds the host, the sender account, its password, the
 * recipient and the port. One test checks the subject, the recipient and the attached file's name
 * and bytes. The other checks that a refused login makes send_mail return within 30 seconds
 * without delivering anything.
 */
package Email;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

class Email_confTest {

	@Test
	void mailWithAttachmentReachesTheLocalSmtpServer(@TempDir Path dir) throws Exception {
		// Port 0 makes the server take a free port, which is read back below.
		GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
		smtp.start();
		try {
			// The account must exist for the SMTP login to be accepted.
			smtp.setUser("sender@localhost", "sender@localhost", "secret");
			File pdf = dir.resolve("bericht.pdf").toFile();
			Files.write(pdf.toPath(), "%PDF-1.4 test".getBytes("ISO-8859-1"));
			String port = String.valueOf(smtp.getSmtp().getPort());
			new Email_conf(new String[] {"127.0.0.1", "sender@localhost", "secret", "support@localhost", port})
					.send_mail("Monatsbericht", "<b>Anbei</b>", pdf);

			MimeMessage[] got = smtp.getReceivedMessages();
			assertEquals(1, got.length);
			assertEquals("Monatsbericht", got[0].getSubject());
			assertEquals("support@localhost", got[0].getAllRecipients()[0].toString());
			Multipart parts = (Multipart) got[0].getContent();
			// The file is checked as body part 1 of the multipart content.
			assertEquals("bericht.pdf", parts.getBodyPart(1).getFileName());
			// Read back with ISO-8859-1, the charset it was written with, so the bytes compare one
			// to one.
			assertEquals("%PDF-1.4 test", new String(parts.getBodyPart(1).getInputStream().readAllBytes(), "ISO-8859-1"));
		} finally {
			smtp.stop();
		}
	}

	@Test
	void aRefusedLoginEndsTheSendInsteadOfWaitingForever(@TempDir Path dir) throws Exception {
		GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
		smtp.start();
		try {
			smtp.setUser("sender@localhost", "sender@localhost", "secret");
			String port = String.valueOf(smtp.getSmtp().getPort());
			// assertTimeoutPreemptively aborts the call after 30 seconds, so a hang fails the test
			// instead of blocking the run.
			assertTimeoutPreemptively(Duration.ofSeconds(30), () -> new Email_conf(new String[] {"127.0.0.1", "sender@localhost", "wrong",
					"support@localhost", port}).send_mail("Monatsbericht", "<b>Anbei</b>"));
			assertEquals(0, smtp.getReceivedMessages().length);
		} finally {
			smtp.stop();
		}
	}
}
