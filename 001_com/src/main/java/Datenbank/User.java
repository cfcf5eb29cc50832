/*
 * Holds one application user: name, encrypted password, the USR_ID from T_USR and the
 * ZUGRIFF_RIGHT value. LoadUser fills it from the database with the same encrypted-password lookup
 * the login dialog uses, while getUniqueId derives and caches an identifier from the ID and the
 * local host name.
 */
package Datenbank;

import java.net.InetAddress;

import tools.logging.OrbLogger;

public class User {
  private String sUserName = "";
  private String sPassword = "";
  private String sSysId = "";
  private String sUniqueId = null;
  /**
   * The no-argument constructor keeps "Y"; setUser replaces it with whatever the query returned.
   */
  private String ZUGRIFF_RIGHT = "Y";
  public User() { }
  public User(String s_Name, String s_password, String s_sysid, String s_RIGHT) {
    setUser(s_Name, s_password, s_sysid, s_RIGHT);
  }
  protected void setUser(String s_Name, String s_password, String s_sysid, String s_RIGHT) {
    sUserName = s_Name;
    sPassword = s_password;
    sSysId = s_sysid;
    ZUGRIFF_RIGHT = s_RIGHT;
  }
  public boolean LoadUser(String sUsername, String sPassword, DatabaseConnect databaseConnect) {
    String tmp_Name=sUsername;
    // The password is encrypted before the lookup and stored in encrypted form, so getPassword
    // returns the hash.
    String tmp_Password=  UserCrypt.encrypt(sPassword);
    // quotes in the name are doubled so the name stays a literal
    String sql_Name = tmp_Name == null ? null : tmp_Name.replace("'", "''");
    
    String tmp_User_ID= databaseConnect.GetQueryString("SELECT USR_ID from T_USR  where   NAME = '" + sql_Name + "' " +
           " and PASSWORD = '" + tmp_Password + "' ");
    
    // Only a non-null, non-empty USR_ID counts as a match; on failure the fields keep their former
    // values.
    if( tmp_User_ID != null && tmp_User_ID.length() > 0 ){ 
      String ZUGRIFF_RIGHT = databaseConnect.GetQueryString("SELECT ZUGRIFF_RIGHT from T_USR  where   NAME = '" + sql_Name + "' " +
          " and PASSWORD = '" + tmp_Password + "' ");
      setUser(tmp_Name, tmp_Password,tmp_User_ID, ZUGRIFF_RIGHT);
      return true;
      }
    return false;
  }
 
  public String getUserName() {
    return sUserName;
  }
  public String getPassword() {
    return sPassword;
  }
  public void setPassword(String pw) {
    sPassword  = pw;
  }
  public String getSysid() {
    return sSysId;
  }

  public String toString() {
    return sUserName;
  }

  public String getUniqueId() {
    // Computed once; an exception from the host lookup is logged and the ID alone is used.
    if (sUniqueId == null) {
      try {
        sUniqueId = getSysid() + "_" + InetAddress.getLocalHost().getHostName();
      } catch (Exception ex) {
        OrbLogger.logWarning("Fehler bei Ermittlung der UniqueId eines Benutzers");
        OrbLogger.logWarning(ex);
        sUniqueId = getSysid();
      }
      // Only the last 32 characters are kept, e.g. a 40-character value loses its first 8, so the
      // host-name end survives rather than the ID.
      if (sUniqueId.length() > 32) {
        sUniqueId = sUniqueId.substring(sUniqueId.length() - 32);
      }
    }
    return sUniqueId;
  }


  public String getZUGRIFF_RIGHT() {
      return ZUGRIFF_RIGHT;
  }
}
