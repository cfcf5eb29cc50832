package testsupport;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/** A fresh SQLite database made from the shipped 002_GUI/db/schema.sql and data.sql. */
public final class TestDatabase {

	private TestDatabase() {
	}

	/** The installation folder 002_GUI, seen from either module's folder. */
	public static Path guiFolder() {
		return Paths.get(System.getProperty("user.dir")).toAbsolutePath().getParent().resolve("002_GUI");
	}

	/** Makes dir/warehouse.db from the shipped SQL and returns its JDBC URL. */
	public static String create(Path dir) throws Exception {
		String url = "jdbc:sqlite:" + dir.resolve("warehouse.db").toAbsolutePath();
		try (Connection c = DriverManager.getConnection(url); Statement st = c.createStatement()) {
			for (String file : new String[] { "schema.sql", "data.sql" }) {
				String sql = new String(Files.readAllBytes(guiFolder().resolve("db").resolve(file)), StandardCharsets.UTF_8);
				for (String statement : sql.split(";\\s*(\\r?\\n|$)")) {
					if (statement.replaceAll("(?m)^\\s*--.*$", "").trim().length() > 0) {
						st.execute(statement);
					}
				}
			}
		}
		return url;
	}

	/** Writes dir/WAConfig.xml: the shipped settings on the test database, logged in as admin. */
	public static Path settings(Path dir) throws Exception {
		String xml = new String(Files.readAllBytes(guiFolder().resolve("WAConfig.xml")), StandardCharsets.UTF_8)
				.replace("jdbc:sqlite:warehouse.db", create(dir))
				.replace("login_User=\"\"", "login_User=\"admin\"").replace("login_pw=\"\"", "login_pw=\"admin\"");
		Path file = dir.resolve("WAConfig.xml");
		Files.write(file, xml.getBytes(StandardCharsets.UTF_8));
		Files.createDirectories(dir.resolve("Help"));
		return file;
	}
}
