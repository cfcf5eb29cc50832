// Stand-in for JBuilder's DataExpress Database, which no registry serves: opens the JDBC
// connection its ConnectionDescriptor names.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Database {
    private Connection connection;

    public void setConnection(ConnectionDescriptor descriptor) {
        try {
            if (descriptor.driver != null && descriptor.driver.length() > 0) Class.forName(descriptor.driver);
            connection = DriverManager.getConnection(descriptor.url, descriptor.user, descriptor.password);
        } catch (ClassNotFoundException | SQLException e) {
            throw new DataSetException(e.getMessage(), e);
        }
    }

    public boolean isOpen() {
        try {
            return connection != null && !connection.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    public void closeConnection() {
        try {
            if (connection != null) connection.close();
        } catch (SQLException e) {
            throw new DataSetException(e.getMessage(), e);
        } finally {
            connection = null;
        }
    }

    public Connection getJdbcConnection() { return connection; }
}
