/*
 * Turns a column chosen in a combo box and a typed filter value into a WHERE fragment that starts
 * with " and ", so fragments can be appended after an existing condition. An optional leading
 * operator is split off the value, checking the two-character list before the one-character list
 * so ">=" is not read as ">". The column type then decides between NULL tests, text matching and
 * numeric comparison. A second overload builds a range from two bounds, and an unselected column
 * or blank value yields an empty string.
 */
package Datenbank;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public class Filter_SQL {
  /**
   * Operator lists are built lazily on first use and shared by all calls.
   */
  private static List<String> OP1_list = null;
  private static List<String> OP2_list = null;
  public static String getFilter_SQL(JComboBox<spalten_def> combobox, String value) {
    if (combobox.getSelectedIndex() < 0) return "";
    if (value.trim().length() == 0) return "";
    String OP = "";
    // The operator is taken from the untrimmed start of the value, so a leading space disables it,
    // and at least one character must follow a two-character operator.
    if (value.trim().length() > 2 && getOP2_list().indexOf(value.substring(0,2)) >= 0) {
      OP = value.substring(0,2);
      value = value.substring(2);
    } else  if (value.trim().length() > 1 && getOP1_list().indexOf(value.substring(0,1)) >= 0) {
      OP = value.substring(0,1);
      value = value.substring(1);
    }
    // A lone "!" is widened to "!=".
    if ("!".equals(OP)) {
      OP = "!=";
    }
    
    spalten_def sp = (spalten_def) combobox.getSelectedItem();
    // Example: "<>null" on a char column NAME yields NAME is not null and NAME <> ''; plain "null"
    // or "=null" yields the is null test, which on char columns also accepts empty strings.
    if (value.toUpperCase().trim().equals("NULL")) {
      String sql_str = " and ( ";
      if (OP.length() != 0 && ! OP.equals("=")) {
        sql_str += sp.getSpalteName() + " is not null ";
        if (sp.getType().toLowerCase().contains("char")) { 
          sql_str += " and " + sp.getSpalteName() + " <> '' ";
        }
      } else {
        sql_str += sp.getSpalteName() + " is null ";
        if (sp.getType().toLowerCase().contains("char")) {
          sql_str += " or " + sp.getSpalteName() + " = '' ";
        }
      }
      sql_str += " ) ";
      return sql_str;
    }
    if (sp.getType().toLowerCase().contains("char")) {
      value = value.replaceAll("'", "''");
      if (OP.length() == 0) {
        // Without an operator, text columns match any substring case-insensitively, e.g. "ab"
        // becomes upper(NAME) like '%AB%'.
        return " and upper(" + sp.getSpalteName() + ") like '%" + value.trim().toUpperCase() + "%' ";
      } else {
        return " and  " + sp.getSpalteName() + " " + OP + " '" + value + "' " ;
      }
    }
	
    // For non-text columns, BigDecimal normalises the number, e.g. "1e3" becomes 1000; input that
    // does not parse is quoted as a literal instead.
    if (OP.length() == 0) OP = "="; 
    try {
      value = new java.math.BigDecimal(value.trim()).toPlainString();
    } catch (NumberFormatException e) {
      value = "'" + value.trim().replace("'", "''") + "'";
    }
    return " and  " + sp.getSpalteName() + " " + OP +  " " + value + " ";
  }

  private static List<String> getOP2_list() {
    if (OP2_list == null) {
      OP2_list = new ArrayList<String>();
      OP2_list.add(">=");
      OP2_list.add("<=");
      OP2_list.add("!=");
      OP2_list.add("<>");
    }
    return OP2_list;
  }

  private static List<String> getOP1_list() {
    if (OP1_list == null) {
      OP1_list = new ArrayList<String>();
      OP1_list.add(">");
      OP1_list.add("<");
      OP1_list.add("=");
      OP1_list.add("!");
    }
    return OP1_list;
  }
  
  public static String getFilter_SQL(spalten_def spalt, String value_von, String value_bis) {
    if (spalt == null) return "";
    String SQL = "";
    
    // Each bound is inserted exactly as given, without quotes or escaping; a null or empty bound
    // drops that side of the range.
    if (value_von != null && value_von.length() > 0) {
      SQL = " and (" + spalt.getSpalteName() + " >= " + value_von + ") ";
    }
    if (value_bis != null && value_bis.length() > 0) {
      SQL += " and (" + spalt.getSpalteName() + "<= " + value_bis +") ";
    }
    return SQL;
  }
  
}
