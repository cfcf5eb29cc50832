/*
 * Defines the fixed-width SLSRPT export: a map of SQL column expressions keyed "0" to "26", a
 * grouped query over confirmed deliveries with a #WHERE# slot, and an After_sql step that logs the
 * run in T_EXPORTLOG_H. The constructor joins the expressions in key order into the select list,
 * so the key order is the field order of each record.
 */
package GUI.INFO.EXPORT;

import DB.XMLFile;

import ObneRia.ObneRia_2;

import jasperreport.Spalten;

import java.util.Date;

import universal.SQL_List;

public class FileBWG extends XMLFile {

    public FileBWG() {

        // Before SQL
        Before_sql = new SQL_List();
        // Means SQL
        Means_sql = new SQL_List();
        // After SQL
        After_sql = new SQL_List();
        // Variabel Int SQL
        V_int_sql = new SQL_List();
        // Variabel String SQL
        V_str_sql = new SQL_List();

        spalten.put("0", new Spalten("0", "'06'", 2));
        spalten.put("1", new Spalten("1", "HS.YS_ID", 10));
        // This value comes from ObneRia_2 when the object is built, not from the dialog's
        // selection.
        spalten.put("2", new Spalten("2", "'" + ObneRia_2.getTLN_ID() + "'", 10));
        spalten.put("3", new Spalten("3", "'01'", 2));
        spalten.put("4", new Spalten("4", "WARENEMPF", 20));
        spalten.put("5", new Spalten("5", "RECHNUNGSEMPF", 20));
        spalten.put("6", new Spalten("6", "''", 20));
        spalten.put("7", new Spalten("7", "AUSLIEFERER", 20));
        spalten.put("8", new Spalten("8", "AUSLIEFLAGER", 20));
        // These correlated subqueries depend only on A.ART_ID, which is in the group by, so they
        // give one value per group.
        spalten.put("9", new Spalten("9", "(select EAN from T_WA_ART_O where ART_ID =A.ART_ID ) ", 15));
        spalten.put("10", new Spalten("10", "(select HS_EAN from T_WA_ART_O where ART_ID =A.ART_ID )", 15));
        spalten.put("11", new Spalten("11", "A.ART_ID", 15));
        spalten.put("12", new Spalten("12", "(select NAME from T_WA_ART_O where ART_ID =A.ART_ID )", 70));
        spalten.put("13", new Spalten("13", "(select FUELLUNGEN from T_WA_ART_O where ART_ID =A.ART_ID )", 6, "R"));
        spalten.put("14", new Spalten("14",
                "(select INH_FUELLUNGEN from T_WA_ART_O where ART_ID =A.ART_ID )", 10, "R", 4));

        spalten.put("15", new Spalten("15", "JAHR_MONAT", 6));

        // Columns 16 to 18 split PCS_01 into three ABS_TYP buckets; column 19 sums all of PCS_01,
        // so it also counts rows whose ABS_TYP matches none of the three.
        spalten.put("16",
                new Spalten("16",
                        "sum(case when  ABS_TYP = '\u666e\u901a\u9500\u552e' then  PCS_01 else 0 end)  ABS_NORMAL", 15, "R",
                        4));

        spalten.put("17",
                new Spalten("17",
                        "sum(case when  ABS_TYP = '\u7279\u4ef7\u9500\u552e' then  PCS_01 else 0 end)  ABS_AKTION", 15, "R", 4));

        spalten.put("18",
                new Spalten("18",
                        "sum(case when  ABS_TYP = '\u514d\u8d39\u8d60\u9001' then  PCS_01 else 0 end)  ABS_GRATIS", 15, "R",
                        4));

        spalten.put("19", new Spalten("19", "sum(PCS_01)  ABS_GESAMT", 15, "R", 4));

        spalten.put("20", new Spalten("20", "'01'", 2));

        spalten.put("21",
                new Spalten("21", "round( sum(PCS_01*FUELLUNGEN*INH_FUELLUNGEN),4) L_SUM", 15, "R", 4));

        spalten.put("22", new Spalten("22", "round( sum(PCS_01*FUELLUNGEN),0) F_SUM", 6, "R"));

        // The stamp is formatted once, at construction, so every row of every export from this
        // instance carries the same value.
        spalten.put("23", new Spalten("23", "'" + SDF.format(new Date()) + "'", 8));

        spalten.put("24", new Spalten("24", "''", 20));
        spalten.put("25", new Spalten("25", "''", 20));

        spalten.put("26", new Spalten("26", "''", 70));

        ExportFileName = "SLSRPT";
        SpaltenTitel = false;
        csvfixed = true;
        Delimiter = "@";

        String SPs = "";
        // The loop reads keys "0" up to size minus one, so the keys must run without gaps from "0"
        // for every column to be included.
        for (int i = 0; i < spalten.size(); i++) {
            if (SPs.length() > 0)
                SPs = SPs + ",";
            SPs = SPs + spalten.get(String.valueOf(i)).Titel;
        }

        // The getWhere fragments start with " and ", which fits right after the last join
        // condition, where #WHERE# sits.
        SQL = "select " + SPs + " from "
                + " T_delivery_H M,T_delivery_D_H D, T_WA_ART_O A,T_WA_HS HS "
                + " where M.delivery_ID = D.delivery_ID "
                + " and   M.confirm  is not null  "
                + " and   D.ART_ID     = A.ART_ID "
                + " and   A.HS_ID      = HS.HS_ID  #WHERE#  "
                + " group by WARENEMPF,RECHNUNGSEMPF,AUSLIEFERER,AUSLIEFLAGER,JAHR_MONAT,A.ART_ID,HS.YS_ID ";

        // Runs only after the file has been written and moved; the placeholders name the action,
        // key, period and the DbtoCSV result.
        After_sql.AddSQL(
                "insert into T_EXPORTLOG_H (ACTION,Typ,TLN_ID,JAHR_MONAT,SA_COUNT) values ('#ACTION#','BWG','#TLN_ID#','#JAHR_MONAT#' ,'#SA_COUNT#')");

    }

}
