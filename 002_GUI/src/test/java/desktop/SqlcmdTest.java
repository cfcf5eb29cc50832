/*
 * Checks that sqlcmd's main checks its switches and sends a command to a SQL Server database,
 * judged by what it prints. run() swaps System.out for a buffer and restores it in finally, even
 * when main throws. The order is fixed because only the second test sets sqlserver.stub.dir, which
 * then stays set.
 */
package desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** desktop.sqlcmd through its main, on the SQL Server stand-in (an H2 file per database name). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SqlcmdTest {

	@TempDir
	static Path dir;

	private static String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			sqlcmd.main(args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	@Order(1)
	void missingSwitchesAreAllReportedAndNothingRuns() {
		// Neither -S nor -U is given, so both messages must appear and the success message must
		// not.
		String out = run("-Q", "create table T_NEVER (ID int)");
		assertTrue(out.contains("Server ist unbekannt!"), out);
		assertTrue(out.contains("UserName ist unbekannt!"), out);
		assertTrue(!out.contains("erfolgreich"), out);
	}

	@Test
	@Order(2)
	void sendsTheCommandToTheServersMasterDatabase() throws Exception {
		// Puts the SQL Server driver's database files in the temporary folder.
		System.setProperty("sqlserver.stub.dir", dir.toString());
		assertTrue(run("-S", "localhost", "-U", "sa", "-p", "geheim", "-Q", "create table T_KUNDE (ID int, NAME nvarchar(20))")
				.contains("Das SqlCommand wurde erfolgreich gestartet."));
		assertTrue(run("-S", "localhost", "-U", "sa", "-p", "geheim", "-Q", "insert into T_KUNDE values (1, N'王')")
				.contains("Das SqlCommand wurde erfolgreich gestartet."));

		// Without a database name the commands went to master, the H2 file of that name in the
		// folder, opened here with the same user and password.
		try (Connection c = DriverManager.getConnection("jdbc:h2:file:" + dir.resolve("master") + ";MODE=MSSQLServer", "sa", "geheim");
				ResultSet rs = c.createStatement().executeQuery("select ID, NAME from T_KUNDE")) {
			assertTrue(rs.next());
			assertEquals(1, rs.getInt(1));
			assertEquals("王", rs.getString(2));
		}
	}
}
