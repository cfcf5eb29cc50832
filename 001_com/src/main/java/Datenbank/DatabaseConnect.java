/*
 * Wraps one JDBC connection, and optionally a Borland DataExpress Database, for SQL Server, SQLite
 * or an Oracle-style default, with the dialect chosen from the driver class name string. The
 * constructor stores the credentials and opens the JDBC connection at once. The statement methods
 * reopen that connection when it is null or closed before they create a statement. Errors are not
 * thrown to callers: they are kept in the exception field for getException, sent to the static
 * MsgChannel when one is set, and printed. Connection failures end the process. For SQLite,
 * auto-commit is switched off at connect, so execute and executeUpdate call commit after each
 * statement.
 */
package Datenbank;

import com.borland.dx.sql.dataset.Database;
import com.util.MsgChannel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;

import shared.Crypt;

import tools.logging.OrbLogger;

public class DatabaseConnect {

    /**
     * Connection used by every statement method; stays null until setConnection succeeds.
     */
    private Connection jdbcConnection = null;

    /**
     * Created lazily by setBorlandConnection; while it is open, setConnection takes its JDBC
     * connection instead of opening a separate one.
     */
    private Database BorlandDatabase = null;

    /**
     * Class name given to Class.forName, also read by the dialect checks: a case-insensitive
     * substring match in IsSQLServer and IsSqlite, and an exact case-insensitive match on
     * "org.sqlite.JDBC" for commit handling.
     */
    private String DriverName = "oracle";

    private String ConnectionUrl = "";

    /**
     * Holds the value passed to the constructor until a connect method replaces it with the result
     * of Crypt.ConvertHexToPassword.
     */
    private String Password = "";

    private String Username = "";

    /**
     * Last caught exception; a later successful call does not clear it, so getException can return
     * an error from an earlier call.
     */
    private Exception exception = null;

    /**
     * Static, so one channel is shared by all instances; while null, errors are only printed and
     * logged.
     */
    private static MsgChannel msg = null;

    /**
     * Stores the parameters and connects immediately, so a failing connect ends the process before
     * the constructor returns; set the MsgChannel first if connection errors should reach it.
     */
    public DatabaseConnect(String ConnectionUrl, String Username, String Password, String DriverName) {

        this.ConnectionUrl = ConnectionUrl;
        this.Username = Username;
        this.Password = Password;
        this.DriverName = DriverName;
        setConnection();

    }

    /**
     * Affects all instances, including ones already constructed.
     */
    public static void setMsgChannel(MsgChannel channel) {

        msg = channel;
    }

    private MsgChannel getmsg() {

        return msg;
    }

    /**
     * Builds a ConnectionDescriptor from the stored fields, creates the Database if needed, closes
     * any open connection and applies the descriptor; on failure it shows a dialog and exits.
     */
    private void setBorlandConnection() {

        {

            // Password is overwritten in place with the value from Crypt.ConvertHexToPassword, and
            // that value goes into the descriptor below.
            char data[] = this.Password.toCharArray();
            Password = String.valueOf(Crypt.ConvertHexToPassword(data));

        }

        try {

            com.borland.dx.sql.dataset.ConnectionDescriptor dbConnectDesc = new com.borland.dx.sql.dataset.ConnectionDescriptor(
                    ConnectionUrl, Username, Password, false, DriverName);
            // get a connection

            if (BorlandDatabase == null)
                BorlandDatabase = new com.borland.dx.sql.dataset.Database();

            // An open connection is closed first so that the new descriptor replaces it rather
            // than sitting beside it.
            if (BorlandDatabase.isOpen()) {
                BorlandDatabase.closeConnection();
            }

            BorlandDatabase.setConnection(dbConnectDesc);

            OrbLogger.logStatus("Verbindung zur Datenbank erfolgreich aufgebaut");

        } catch (Exception ex) {
            exception = ex;
            OrbLogger.logError("Fehler beim Aufbau der Datenbankverbindung");
            OrbLogger.logError(ex);
            if (msg != null)
                this.getmsg().exception(ex);
            // The modal dialog blocks until dismissed, then System.exit(1) ends the process, so
            // control never returns to the caller.
            JOptionPane.showMessageDialog(null,
                    "Programmabbruch aufgrund folgendem Fehler:\n" + ex.toString(), "Programmabbruch",
                    JOptionPane.ERROR_MESSAGE);
            System.exit(1);
            ex.printStackTrace();
        }
    }

    /**
     * Sets jdbcConnection either from the open Borland database or through DriverManager, then
     * applies the SQLite auto-commit setting; called from the constructor and by each method that
     * finds the connection null or closed.
     */
    private void setConnection() {

        {

            char data[] = this.Password.toCharArray();
            Password = String.valueOf(Crypt.ConvertHexToPassword(data));

        }

        // Reusing the Borland database's connection means both APIs work in the same session.
        if (BorlandDatabase != null && BorlandDatabase.isOpen())

            jdbcConnection = BorlandDatabase.getJdbcConnection();
        else {
            try {

                // Loading the class named by DriverName registers the driver so that DriverManager
                // can find it for this URL.
                Class.forName(DriverName);
                jdbcConnection = DriverManager.getConnection(ConnectionUrl, Username, Password);

                OrbLogger.logStatus("Verbindung zur Datenbank erfolgreich aufgebaut");

            } catch (Exception ex) {
                exception = ex;
                OrbLogger.logError("Fehler beim Aufbau der Datenbankverbindung");
                OrbLogger.logError(ex);
                if (msg != null)
                    this.getmsg().exception(ex);
                JOptionPane.showMessageDialog(null,
                        "Programmabbruch aufgrund folgendem Fehler:\n" + ex.toString(), "Programmabbruch",
                        JOptionPane.ERROR_MESSAGE);
                System.exit(1);
                ex.printStackTrace();
            }
        }
        try {
            // With auto-commit off, SQLite writes stay pending until commit() runs; execute and
            // executeUpdate make that call after each statement.
            if (DriverName.equalsIgnoreCase("org.sqlite.JDBC")) {
                // hier setzen wir AUtoCommit auf false fuer sqlite
                if (jdbcConnection.getAutoCommit())
                    jdbcConnection.setAutoCommit(false);
            }
        } catch (SQLException e) {
            if (msg != null)
                this.getmsg().exception(e);
            exception = e;
            e.printStackTrace();
        }

    }

    /**
     * Returns an open ResultSet whose Statement is not closed here, so the caller must close both,
     * as getColumnNames does through rs.getStatement(); returns null on SQLException.
     */
    public ResultSet executeQuery(String command) {

        ResultSet rs = null;
        try {

            if (jdbcConnection == null || jdbcConnection.isClosed())
                setConnection();
            Statement statement = jdbcConnection.createStatement();
            rs = statement.executeQuery(command);

        } catch (SQLException e) {
            if (msg != null) {
                this.getmsg().exception(e);
                this.getmsg().write(command);
            }
            exception = e;

            System.out.println("Error with command: " + command);
            e.printStackTrace();
            DB_Protokoll.Add_Protokoll(this, command, e.getMessage());

        }
        return rs;

    }

    /**
     * Returns the first column of the first row as an int, e.g. 3 for a count(*) query that counts
     * three rows. It returns -1 when the query fails or yields no row, so callers testing "> 0"
     * treat errors as false.
     */
    public int GetQueryCount(String command) {

        ResultSet rs = null;
        int count = -1;
        Statement statement = null;
        try {

            if (jdbcConnection == null || jdbcConnection.isClosed())
                setConnection();

            statement = jdbcConnection.createStatement();
            rs = statement.executeQuery(command);
            if (this.IsSQLServer() || IsSqlite()) {
                // SQL Server braucht dies hier nicht die Funktion liefert immer
                // ein rs
                if (rs.next()) {
                    count = rs.getInt(1);
                }
            } else {

                if (rs.next()) {
                    count = rs.getInt(1);
                }
            }
            try {
                statement.close();
            } catch (SQLException e) {
                e.printStackTrace();
                if (msg != null)
                    this.getmsg().exception(e);
            }
            try {
                rs.close();
            } catch (SQLException e) {
                e.printStackTrace();
                if (msg != null)
                    this.getmsg().exception(e);
            }

        } catch (SQLException e) {

            exception = e;
            if (msg != null) {
                this.getmsg().exception(e);
                this.getmsg().write(command);
            }
            System.out.println("Error with command: " + command);
            e.printStackTrace();
            DB_Protokoll.Add_Protokoll(this, command, e.getMessage());
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return count;
    }

    /**
     * Returns the first column of the first row as a string; "" when there is no row or the query
     * fails, and null when that column holds SQL NULL, as JDBC getString returns.
     */
    public String GetQueryString(String command) {

        ResultSet rs = null;
        String str = "";
        Statement statement = null;
        try {

            if (jdbcConnection == null || jdbcConnection.isClosed())
                setConnection();

            statement = jdbcConnection.createStatement();
            rs = statement.executeQuery(command);
            if (this.IsSQLServer()) {
                // SQL Server braucht dies hier nicht die Funktion liefert immer
                // ein rs
                if (rs.next()) {
                    str = rs.getString(1);
                }
            } else {

                if (rs.next()) {
                    str = rs.getString(1);
                }
            }
            try {
                statement.close();
            } catch (SQLException e) {
                e.printStackTrace();
                if (msg != null)
                    this.getmsg().exception(e);
            }
            try {
                rs.close();
            } catch (SQLException e) {
                e.printStackTrace();
                if (msg != null)
                    this.getmsg().exception(e);
            }

        } catch (SQLException e) {
            exception = e;
            if (msg != null) {
                this.getmsg().exception(e);
                this.getmsg().write(command);
            }
            System.out.println("Error with command: " + command);
            e.printStackTrace();
            DB_Protokoll.Add_Protokoll(this, command, e.getMessage());
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return str;
    }

    /**
     * Runs the statements in order through execute(String), stopping at the first failure; an
     * empty vector returns true.
     */
    public boolean execute(Vector<String> SQLS) {
        /*
         * Es werden alle Statements hintereinander ausgefuehrt es gibt keine
         * Transaction also bei Fehler muss danach der rollback gemacht werden
         */

        boolean rs = false;
        try {
            for (int i = 0; i < SQLS.size(); i++) {
                String command = SQLS.get(i);
                // Each execute call has already committed on SQLite, so statements before the
                // failing one stay applied.
                if (!execute(command)) {
                    // Es kam zu einem Fehler bei dem Ausfuehren dieses
                    // statement, also machen wir raus aus der Schleife
                    return false;
                }
            }
            rs = true;
        } catch (Exception e) {
            exception = e;
            if (msg != null)
                this.getmsg().exception(e);
            e.printStackTrace();
            rs = false;
        }
        return rs;
    }

    /**
     * Synchronized so calls on one instance run one at a time; the optional 20 ms pause for SQLite
     * happens inside that lock.
     */
    public synchronized boolean execute(String command) {

        // **fuer Sqlite kleine Verzögerung fuer Thread
        try {
            if (DriverName.equalsIgnoreCase("org.sqlite.JDBC"))
                Thread.sleep(20);
        } catch (Exception e1) {
            exception = e1;
            if (msg != null)
                this.getmsg().exception(e1);
            e1.printStackTrace();
        }

        boolean rs = false;
        Statement statement = null;
        try {
            if (jdbcConnection == null || jdbcConnection.isClosed())
                setConnection();

            statement = jdbcConnection.createStatement();
            statement.execute(command);
            // commit acts only for the SQLite driver, where auto-commit was turned off at connect.
            this.commit();
            rs = true;

        } catch (SQLException e) {

            exception = e;
            if (msg != null) {
                this.getmsg().exception(e);
                this.getmsg().write(command);
            }
            System.out.println("Error with command: " + command);
            e.printStackTrace();
            rs = false;
            DB_Protokoll.Add_Protokoll(this, command, e.getMessage());
        }
        // Runs whether or not execution succeeded, so the Statement is released in both cases.
        try {
            if (statement != null)
                statement.close();
            statement = null;
        } catch (SQLException e) {
            e.printStackTrace();
            if (msg != null)
                this.getmsg().exception(e);
        }
        return rs;
    }

    public Exception getException() {

        return exception;
    }

    /**
     * Returns a statement the caller owns; executeUpdate closes it after one run. Returns null on
     * SQLException.
     */
    public PreparedStatement prepareStatement(String command) {

        PreparedStatement pstmt = null;
        try {
            if (jdbcConnection == null || jdbcConnection.isClosed())
                setConnection();

            pstmt = jdbcConnection.prepareStatement(command);

        } catch (SQLException e) {

            exception = e;
            if (msg != null) {
                this.getmsg().exception(e);
                this.getmsg().write(command);
            }
            System.out.println("Error with command: " + command);
            e.printStackTrace();
            DB_Protokoll.Add_Protokoll(this, command, e.getMessage());
        }
        return pstmt;
    }

    /**
     * Opens the Borland connection lazily, and again whenever it is found closed.
     */
    public com.borland.dx.sql.dataset.Database getBorlandDatabase() {
        if (BorlandDatabase == null || !BorlandDatabase.isOpen())
            setBorlandConnection();
        return this.BorlandDatabase;
    }

    /**
     * Returns the field as it is without the reconnect check, so the result may be null or closed.
     */
    public java.sql.Connection getjdbcConnection() {

        return this.jdbcConnection;

    }

    /**
     * Executes once, commits (SQLite only), and always closes pstmt, so the same PreparedStatement
     * cannot be passed in twice.
     */
    public boolean executeUpdate(PreparedStatement pstmt) {

        boolean rs = false;
        try {

            pstmt.executeUpdate();
            this.commit();
            rs = true;

        } catch (SQLException e) {

            if (msg != null)
                this.getmsg().exception(e);
            OrbLogger.logError(e);
            e.printStackTrace();
            rs = false;
        }
        if (pstmt != null) {
            try {
                pstmt.close();
            } catch (SQLException e) {
                if (msg != null)
                    this.getmsg().exception(e);
            }
            pstmt = null;
        }

        return rs;
    }

    /**
     * Case-insensitive substring test, e.g. "com.microsoft.sqlserver.jdbc.SQLServerDriver" gives
     * true.
     */
    public boolean IsSQLServer() {

        return (DriverName.toLowerCase().contains("sqlserver")) ? true : false;

    }

    /**
     * Substring test, so any driver name containing "sqlite" counts, while commit and rollback
     * require exactly "org.sqlite.JDBC".
     */
    public boolean IsSqlite() {
        return (DriverName.toLowerCase().contains("sqlite")) ? true : false;
    }

    // Verdoppelt Hochkommas, damit der Wert sicher in einem SQL-String-Literal steht
    private static String escapeLiteral(String value) {
        // Example: O'Brien becomes O''Brien, which closes the quoted literal only at the final
        // quote.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Any driver that is neither SQL Server nor SQLite is handled by the Oracle query.
     */
    public boolean Table_EXISTS(String TabelleName) {

        if (this.IsSQLServer()) {
            return Table_EXISTS_MS(TabelleName);
        } else if (IsSqlite()) {
            return Table_EXISTS_SQLlite(TabelleName);
        }

        return Table_EXISTS_oracle(TabelleName);

    }

    private boolean Table_EXISTS_MS(String TabelleName) {
        // GetQueryCount returns -1 on error, so a failing query also yields false.
        String SQL = "select count(*) from  SYS.TABLES where name       = '" + escapeLiteral(TabelleName) + "'";
        if (GetQueryCount(SQL) > 0)
            return true;
        return false;
    }

    private boolean Table_EXISTS_SQLlite(String TabelleName) {

        // sqlite_master lists schema objects; type='table' excludes indexes and views with the
        // same name.
        String SQL = "select count(*) from  sqlite_master where type='table' and  name  = '"
                + escapeLiteral(TabelleName) + "'";
        if (GetQueryCount(SQL) > 0)
            return true;
        return false;

    }

    private boolean Table_EXISTS_oracle(String TabelleName) {

        // Both sides are uppercased, so "orders" and "ORDERS" match the same table.
        String SQL = "select count(*) from  dba_tables where UPPER(table_name) = UPPER('"
                + escapeLiteral(TabelleName) + "') ";
        if (GetQueryCount(SQL) > 0)
            return true;
        return false;
    }

    /**
     * Only SQL Server actually queries the catalog; the SQLite branch and Column_EXISTS_oracle
     * both return true without checking.
     */
    public boolean Column_EXISTS(String TabelleName, String Colum_name) {

        if (this.IsSQLServer()) {
            return Column_EXISTS_MS(TabelleName, Colum_name);
        } else if (this.IsSqlite()) {
            return true;
        }
        return Column_EXISTS_oracle(TabelleName, Colum_name);
    }

    private boolean Column_EXISTS_MS(String TabelleName, String Colum_name) {

        // Joins Syscolumns.id to SYS.TABLES.object_id so that the column name is matched only
        // within the named table.
        String SQL = "SELECT count(*) FROM Syscolumns sc,SYS.TABLES st   where sc.id = st.object_id"
                + "  and st.Name = '" + escapeLiteral(TabelleName) + "' " + " and sc.name = '"
                + escapeLiteral(Colum_name) + "'";
        if (GetQueryCount(SQL) > 0)
            return true;
        return false;
    }

    private boolean Column_EXISTS_oracle(String TabelleName, String Colum_name) {
        return true;

    }

    /**
     * Binds the file's bytes to the first parameter of command and executes it; it uses
     * jdbcConnection without the reconnect check and does not call commit. Errors are printed and
     * reported, never returned.
     */
    public void UpdateBlob(String command, String FileName) {

        PreparedStatement pstmt = null;
        InputStream in = null;
        try {

            pstmt = jdbcConnection.prepareStatement(command);
            in = new FileInputStream(FileName);
            // in.available() is passed as the stream length.
            pstmt.setBinaryStream(1, in, in.available());
            pstmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
            if (msg != null)
                this.getmsg().exception(e);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (msg != null)
                this.getmsg().exception(e);

        } catch (IOException e) {
            e.printStackTrace();
            if (msg != null)
                this.getmsg().exception(e);

        }

        // Statement and file stream are closed whether or not the update succeeded.
        if (pstmt != null) {

            try {
                pstmt.close();
            } catch (SQLException e) {

                if (msg != null)
                    this.getmsg().exception(e);
            }
            pstmt = null;
        }
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the first column of the first row as a binary stream into FileName; returns true even
     * when no row is found, in which case no file is written, and false on SQL or I/O errors.
     */
    public boolean BlobToFile(String command, String FileName) {

        ResultSet rs = null;
        Statement statement = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            statement = jdbcConnection.createStatement();
            rs = statement.executeQuery(command);

            if (rs.next()) // Retrieve the BLOB column from the result set use
                           // getBinaryStream
            { // only to get its Binary Stream, not its actual data
                in = rs.getBinaryStream(1);
                in.available();
                out = new FileOutputStream(FileName);
                byte[] b = new byte[1024];
                int len = 0;

                // read returns -1 at end of stream; e.g. a 2500-byte blob is written as 1024, 1024
                // and 452 bytes.
                while ((len = in.read(b)) != -1) {
                    out.write(b, 0, len);
                    out.flush();
                }
                out.close();
                in.close();
            }
        } catch (SQLException e) {
            System.out.println("Error with command: " + command);
            e.printStackTrace();
            if (msg != null)
                this.getmsg().exception(e);
            DB_Protokoll.Add_Protokoll(this, command, e.getMessage());
            return false;

        } catch (IOException e) {
            // On I/O failure each resource is closed in its own try so one failing close does not
            // skip the others.
            e.printStackTrace();
            if (msg != null)
                this.getmsg().exception(e);
            try {
                if (out != null)
                    out.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                if (in != null)
                    in.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                statement.close();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            return false;
        }

        try {
            statement.close();
        } catch (SQLException e) {
            e.printStackTrace();
            if (msg != null)
                this.getmsg().exception(e);
        }

        try {
            rs.close();
        } catch (SQLException e) {
            OrbLogger.logError(e);
            e.printStackTrace();
            if (msg != null)
                this.getmsg().exception(e);
        }
        return true;
    }

    /**
     * Returns 0 for SQL Server; otherwise counts cursors from v$open_cursor of ACTIVE sessions
     * whose OS user is not SYSTEM, or -1 if the query fails.
     */
    public long openCursors() {
        if (this.IsSQLServer())
            return 0;
        return GetQueryCount("   select count(1)  from v$open_cursor oc, v$session s "
                + " where oc.sid = s.sid " + " and s.status = 'ACTIVE' " + " and s.osuser !='SYSTEM'");

    }

    /**
     * Runs a query limited to a few rows only to read its metadata; on error it returns the names
     * collected so far, possibly none.
     */
    public Vector<String> getColumnNames(String Table_Name) {
        Vector<String> colNames = new Vector<String>();
        String SQL = "";
        // TOP for SQL Server and ROWNUM otherwise keep the row count small, since only column
        // metadata is read.
        if (IsSQLServer())
            SQL = " Select  top 2 * from " + Table_Name;
        else
            SQL = " select * from " + Table_Name + " where rownum <2  ";
        try {
            ResultSet rs = executeQuery(SQL);
            ResultSetMetaData md = rs.getMetaData();
            int colcount = md.getColumnCount();
            for (int i = 1; i <= colcount; i++) {
                colNames.add(md.getColumnName(i));
            }

            // executeQuery leaves its Statement open, so it is closed here through the ResultSet.
            rs.getStatement().close();
            rs.close();
            rs = null;
        } catch (Exception e) {
            e.printStackTrace();
            if (msg != null)
                this.getmsg().exception(e);
        }

        return colNames;
    }

    /**
     * Commits only for the exact SQLite driver name and only while auto-commit is off; for other
     * drivers it does nothing.
     */
    public void commit() {
        try {
            if (DriverName.equalsIgnoreCase("org.sqlite.JDBC")) {
                if (!jdbcConnection.getAutoCommit())
                    jdbcConnection.commit();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            if (msg != null)
                this.getmsg().exception(e);
        }
    }

    /**
     * Same conditions as commit, so other drivers get no rollback here.
     */
    public void rollback() {
        try {
            if (DriverName.equalsIgnoreCase("org.sqlite.JDBC")) {
                if (!jdbcConnection.getAutoCommit())
                    jdbcConnection.rollback();
            }

        } catch (SQLException e) {
            e.printStackTrace();
            if (msg != null)
                this.getmsg().exception(e);
        }

    }

    /**
     * Maps the dialect to a code: 1 for SQL Server, 2 for SQLite, 3 for any other driver.
     */
    public int getDatenbank() {
        int Datenbank = 1;
        if (this.IsSQLServer()) {
            Datenbank = 1;
        } else if (IsSqlite()) {
            Datenbank = 2;
        } else
            Datenbank = 3;
        return Datenbank;

    }

}
