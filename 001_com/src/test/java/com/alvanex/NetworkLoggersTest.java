/*
 * Sends log entries through three network loggers to local receivers and checks what arrived.
 * SerialSocketLogger goes to a LogSocketReader listener that fills a MemoryLogger, and
 * SimpleSocketLogger to a plain ServerSocket read line by line. EmailLogger goes to a GreenMail
 * SMTP server on port 25. For the listener test, a free port is found by opening and closing a
 * ServerSocket.
 */
package com.alvanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

class NetworkLoggersTest {

	@Test
	void serialSocketLoggerHandsEntriesToTheLogSocketReadersReceiver() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
		MemoryLogger received = new MemoryLogger();
		CountDownLatch closed = new CountDownLatch(1);
		LogSocketReader.Listener listener = LogSocketReader.startListening(port, new LogSocketReaderReceiver() {
			// Called with the reader of an accepted connection; the reader gets the MemoryLogger
			// and is started before true is returned.
			public boolean readerReady(LogSocketReader reader) {
				reader.setLogger(received);
				reader.start();
				return true;
			}
			public void listenerClosed() { closed.countDown(); }
		});

		SerialSocketLogger logger = new SerialSocketLogger("localhost", port);
		logger.setApplication("Lager");
		logger.logError("DBAccess", "Platte voll");
		logger.logInfo("zweiter Eintrag");
		// Closing the socket makes the reader log a third entry, "connection closed", as asserted
		// below.
		logger.getSocket().close();

		long end = System.currentTimeMillis() + 5000;
		while (received.size() < 3 && System.currentTimeMillis() < end) Thread.sleep(50);
		LogEntry[] got = received.getLog();
		// Application and category arrive as sent, and an error entry's severity text is 错误.
		assertEquals("Lager-DBAccess-错误", got[0].getApplication() + "-" + got[0].getCategory() + "-" + got[0].severityString());
		assertEquals("Platte voll", got[0].getMessage());
		assertEquals("zweiter Eintrag", got[1].getMessage());
		assertEquals("connection closed", got[2].getMessage());
		listener.stop();
		// Stopping the listener must call listenerClosed, which counts the latch down.
		assertTrue(closed.await(5, TimeUnit.SECONDS));
	}

	@Test
	void simpleSocketLoggerSendsOneFormattedLinePerEntry() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			// The logger connects while the server socket is already listening, so accept then
			// returns that connection.
			SimpleSocketLogger logger = new SimpleSocketLogger("localhost", server.getLocalPort());
			logger.setFormatter(new LogEntryMessageOnlyFormatter());
			try (Socket peer = server.accept();
					BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream()))) {
				logger.logWarning("Bestand unter Minimum");
				logger.logDebug("zweite Zeile");
				// The message-only formatter writes just the text, one line per entry.
				assertEquals("Bestand unter Minimum", in.readLine());
				assertEquals("zweite Zeile", in.readLine());
			}
		}
	}

	/** sun.net.smtp always connects to port 25: the test server listens there on this machine. */
	@Test
	void emailLoggerMailsEachEntryThroughTheLocalSmtpServer() throws Exception {
		GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
		smtp.start();
		try {
			// Host, sender and recipient; the mail must reach the recipient checked below.
			EmailLogger logger = new EmailLogger("127.0.0.1", "lager@localhost", "admin@localhost");
			logger.setApplication("Lager");
			logger.logFatal("DBAccess", "Datenbank nicht erreichbar");

			MimeMessage[] got = smtp.getReceivedMessages();
			assertEquals(1, got.length);
			// The subject takes the form [application] -- {category} -- <severity>.
			assertEquals("[Lager] -- {DBAccess} -- <fatal>", got[0].getSubject());
			assertEquals("admin@localhost", got[0].getAllRecipients()[0].toString());
			assertTrue(((String) got[0].getContent()).contains("Datenbank nicht erreichbar"));
		} finally {
			smtp.stop();
		}
	}
}
