/*
 * Records actions as rows in TT_ACTION_GP, links actions in TT_ACTION_R, and sets an action's
 * STATUS. Each createAction overload stores its extra arguments in instance fields and then calls
 * the three-argument version. That version fetches a new id, makes the first action its own group,
 * fills in the current year-month when none is set, and builds the INSERT. The stored TLN_ID,
 * ACTION_GRP and JAHR_MONAT persist, so later calls on the same object reuse them. addActionR uses
 * the id of the latest createAction, so it must come after one.
 */
package XmlRpc.JDBC;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import tools.logging.OrbLogger;

/**
 * Aktionsliste
 */
public class Client_Action {
    // Status
    private static final String AC_OK = "AC_OK";
    /**
     * These three codes are the only values the static methods write into the STATUS column.
     */
    private static final String AC_CANCELED = "AC_CANCELED";
    private static final String AC_STORNIERT = "AC_STORNIERT";

    private String code;
    /**
     * -1 until getSequenceId succeeds; afterwards it holds the id of the most recent insert.
     */
    private long id = -1;
    /**
     * -1 means no group yet. The first createAction sets it to its own id, and later actions on
     * this object join that group.
     */
    private long ACTION_GRP = -1;
    /**
     * An empty TLN_ID leaves the TLN_ID column out of the INSERT.
     */
    private String TLN_ID = "";
    private String JAHR_MONAT = "";
    private String USR_ID = "";
    private DatabaseConnectClient con;
    private Date timeStamp;

    public Client_Action(DatabaseConnectClient con) {
        this.con = con;
    }

    /**
     * Eine neue Aktion einfügen
     *
     * @param code   Aktion
     * @param USR_ID
     * @param info
     * @return boolean Erfolg
     */
    public boolean createAction(String code, String USR_ID, String info) {
        // Locking on the class serializes id fetch and insert across all instances in this JVM. On
        // SQL Server, where the id is max+1, this stops two local inserts from getting the same
        // id.
        synchronized (Client_Action.class) {
            this.code = code;
            // If no id can be obtained, nothing is inserted.
            if (!getSequenceId()) return false;

            // This client-side timestamp is only kept for getDate; the row itself gets the
            // database's own time from SysDate or GETDATE().
            timeStamp = new Date(System.currentTimeMillis());
            if (ACTION_GRP == -1) ACTION_GRP = id;

            String SysDate = "SysDate";
            if (con.IsSQLServer())
                SysDate = "GETDATE()";

            String sql_insert = " ACTION, ACTION_GRP, ACTION_CODE, TIMESTAMP, USR_ID, INFO ";
            String sql_values = "'" + id + "'," + "'" + ACTION_GRP + "'," + "'" + esc(code) + "', " +
                    SysDate + "," + "'" + esc(USR_ID) + "'," + "'" + esc(info) + "'";
            if (TLN_ID.length() > 0) {
                sql_insert += ",TLN_ID";
                sql_values += ",'" + TLN_ID + "'";
            }

            // A value of length 0 or 1 is replaced by the current year*100+month. Calendar months
            // start at 0, hence the +1, so December (11) ends in 12 and the result has six digits.
            if (JAHR_MONAT.length() <= 1) {
                Calendar cal = new GregorianCalendar();
                cal.setTime(new java.util.Date());
                JAHR_MONAT = String.valueOf(cal.get(Calendar.YEAR) * 100 + (cal.get(Calendar.MONTH) + 1));
            }

            if (JAHR_MONAT.length() > 0) {
                sql_insert += ",JAHR_MONAT";
                // Appended without quotes, so it is written as a number.
                sql_values += "," + JAHR_MONAT;
            }

            String sql = "INSERT INTO TT_ACTION_GP (" + sql_insert + " ) " +
                    "VALUES (" + sql_values + " ) ";

            if (!con.execute(sql)) return false;
            return true;
        }
    }

    public boolean createAction(String code, String USR_ID, String TLN_ID, String info) {
        this.TLN_ID = TLN_ID;
        return createAction(code, USR_ID, info);
    }

    /**
     * The group given here stays in the field, so later three-argument calls on this object use it
     * too.
     */
    public boolean createAction(String code, long ACTION_GRP, String USR_ID, String info) {
        this.ACTION_GRP = ACTION_GRP;
        return createAction(code, USR_ID, info);
    }

    public boolean createAction(String code, long ACTION_GRP, String TLN_ID, int JAHR_MONAT, String USR_ID, String info) {
        this.ACTION_GRP = ACTION_GRP;
        this.TLN_ID = TLN_ID;
        this.JAHR_MONAT = String.valueOf(JAHR_MONAT);
        return createAction(code, USR_ID, info);
    }

    public boolean createAction(String code, long ACTION_GRP, String TLN_ID, int JAHR_MONAT) {
        this.ACTION_GRP = ACTION_GRP;
        this.TLN_ID = TLN_ID;
        // With no user given, the action is written under user "0001" with empty info.
        String USR_ID = "0001";
        String info = "";
        this.JAHR_MONAT = String.valueOf(JAHR_MONAT);
        return createAction(code, USR_ID, info);
    }

    /**
     * Oracle takes the next value of the SEQ_TT_ACTION_GP sequence. SQL Server takes the current
     * maximum ACTION plus one, so a maximum of 41 gives id 42. An empty table yields NULL, which
     * getLong reads as 0, giving id 1. On SQL Server the result counts as success even when no row
     * comes back.
     */
    private boolean getSequenceId() {
        String sql = " SELECT SEQ_TT_ACTION_GP.NextVal FROM dual ";
        if (con.IsSQLServer()) {
            sql = " SELECT max(ACTION) from TT_ACTION_GP  ";
        }

        ResultSet RS = con.executeQuery(sql);
        boolean rs_b = false;
        try {
            if (RS.next()) {
                id = RS.getLong(1);
                rs_b = true;
            }
            // Mit MAX(ACTION) Brücken bauen
            if (con.IsSQLServer()) {
                id++;
                rs_b = true;
            }
        } catch (SQLException e) {
            OrbLogger.logError("Error with command: " + sql);
            OrbLogger.logError(e);
            e.printStackTrace();
            rs_b = false;
        }
        return rs_b;
    }

    public String getCode() {
        return code;
    }

    public long getId() {
        return id;
    }

    public long getACTION_GRP() {
        return ACTION_GRP;
    }

    public Date getDate() {
        return timeStamp;
    }

    public String getTLN_ID() {
        return TLN_ID;
    }

    public String getJAHR_MONAT() {
        return JAHR_MONAT;
    }

    public String getUSR_ID() {
        return USR_ID;
    }

    /* static Funktionen so dass nicht jedes mal die aktion neu instanziert werden muss (müssen uns ja schon kennen für die update)*/
    public static boolean storniereAction(DatabaseConnectClient databaseConnect, String sVorgang) {
        return setActionStatus(databaseConnect, sVorgang, AC_STORNIERT);
    }

    public static boolean AC_OKAction(DatabaseConnectClient databaseConnect, String sVorgang) {
        return setActionStatus(databaseConnect, sVorgang, AC_OK);
    }

    public static boolean AC_CANCELEDAction(DatabaseConnectClient databaseConnect, String sVorgang) {
        return setActionStatus(databaseConnect, sVorgang, AC_CANCELED);
    }

    /**
     * A null or empty id returns false without contacting the database.
     */
    private static boolean setActionStatus(DatabaseConnectClient databaseConnect, String sActionId, String sStatus) {
        if (sActionId != null && !sActionId.equals("")) {
            String command = "update TT_ACTION_GP set STATUS = '" + sStatus +
                    "' where ACTION = '" + sActionId + "'";
            return databaseConnect.execute(command);
        } else
            return false;

    }

    /**
     * Links the last created action (id, -1 if none yet) to ActionD_ID. The id is inserted
     * unquoted, as a number.
     */
    public void addActionR(String ActionD_ID, String MEMO) {
        con.execute("insert into  TT_ACTION_R (ACTION1,ACTION2,MEMO) " +
                "values ("+id+",'"+esc(ActionD_ID)+"','"+esc(MEMO)+"') ");

    }

    /**
     * Doubles single quotes so the value stays inside its SQL literal. A null passes through and,
     * once concatenated, is written as the text null.
     */
    private static String esc(String s) {
        return s == null ? null : s.replace("'", "''");
    }
}
