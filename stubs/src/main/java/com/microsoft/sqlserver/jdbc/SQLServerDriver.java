// Stand-in for Microsoft's SQL Server JDBC driver (com.microsoft.sqlserver.jdbc.SQLServerDriver),
// which desktop.sqlcmd loads; SQL Server itself can't run on these machines. It takes each
// "jdbc:sqlserver://host[:port][;prop=value...]" URL and hands it on to an embedded H2 database
// (Maven Central com.h2database:h2) in its MSSQLServer mode. The host and port are accepted but
// not contacted: the data stays on this machine, in the file "<folder>/<DatabaseName>.mv.db",
// where <folder> is the system property "sqlserver.stub.dir" or else "<user.dir>/sqlserver"
// (DatabaseName defaults to "master"). The first user and password that open a database own it.
package com.microsoft.sqlserver.jdbc;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class SQLServerDriver implements Driver {
    private static final String PREFIX = "jdbc:sqlserver://";

    static {
        try {
            DriverManager.registerDriver(new SQLServerDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) return null;
        String database = "master";
        String[] parts = url.substring(PREFIX.length()).split(";");
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq < 0) continue;
            String key = parts[i].substring(0, eq).trim();
            if (key.equalsIgnoreCase("DatabaseName") || key.equalsIgnoreCase("database")) database = parts[i].substring(eq + 1).trim();
        }
        if (!database.matches("[A-Za-z0-9_]+")) throw new SQLException("Invalid database name: " + database);
        String folder = System.getProperty("sqlserver.stub.dir", System.getProperty("user.dir") + File.separator + "sqlserver");
        String h2Url = "jdbc:h2:file:" + new File(folder, database).getAbsolutePath() + ";MODE=MSSQLServer";
        return new org.h2.Driver().connect(h2Url, info == null ? new Properties() : info);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
