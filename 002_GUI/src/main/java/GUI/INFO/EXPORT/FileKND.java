/*
 * Sets up the PARTIN export of active address rows from T_WA_ADR_O as fixed-width, "@"-delimited
 * output with no title row. Each column pairs an SQL expression (a column name or a quoted
 * constant) with a width. The constructor joins those expressions in key order into the select
 * list. It then queues one insert into T_EXPORTLOG_H to run after the export.
 */
package GUI.INFO.EXPORT;

import DB.XMLFile;

import ObneRia.ObneRia_2;

import jasperreport.Spalten;

import java.util.Date;

import universal.SQL_List;

public class FileKND extends XMLFile
{
	public FileKND()
	{
		Before_sql=new SQL_List();
		Means_sql =new SQL_List();
		After_sql =new SQL_List();
		V_int_sql =new SQL_List();
		V_str_sql =new SQL_List();
		
		// Keys must run "0" to "27" with no gap, because the loop below looks them up by number; a
		// missing key would make get return null. Quoted entries are SQL literals, so they hold
		// the same value on every row.
		spalten.put("0" ,new Spalten("0" ,"'02'",2));
		spalten.put("1" ,new Spalten("1" ,"'0000000001'",10));
		spalten.put("2" ,new Spalten("2" ,"'"+ObneRia_2.getTLN_ID()+"'",10));
		spalten.put("3" ,new Spalten("3" ,"'01'",2));
		spalten.put("4" ,new Spalten("4" ,"TLN_ADR_ID",20));
		spalten.put("5" ,new Spalten("5" ,"'"+ObneRia_2.getTLN_ID()+"'",10));
		spalten.put("6" ,new Spalten("6" ,"GESCH_TYP_CODE",30));
		spalten.put("7" ,new Spalten("7" ,"ILN",13));
		spalten.put("8" ,new Spalten("8" ,"NAME_1",60));
		spalten.put("9" ,new Spalten("9" ,"NAME_2",60));
		spalten.put("10",new Spalten("10","KURZNAME",16));
		spalten.put("11",new Spalten("11","Province",60));
		spalten.put("12",new Spalten("12","Region",60));
		spalten.put("13",new Spalten("13","District",60));
		spalten.put("14",new Spalten("14","Village_town",60));
		spalten.put("15",new Spalten("15","STRASSE_1",60));
		spalten.put("16",new Spalten("16","STRASSE_2",60));
		spalten.put("17",new Spalten("17","PLZ",15));
		spalten.put("18",new Spalten("18","TEL_1",20));
		spalten.put("19",new Spalten("19","TEL_2",20));
		spalten.put("20",new Spalten("20","TELEFAX",20));
		spalten.put("21",new Spalten("21","EMAIL",50));
		spalten.put("22",new Spalten("22","URL",50));
		spalten.put("23",new Spalten("23","USTID",20));
		spalten.put("24",new Spalten("24","VSCHIENE",20));
		spalten.put("25",new Spalten("25","'N'",1));
		// The date is formatted once, when the object is built, so every row of one export carries
		// the same 8-character stamp.
		spalten.put("26",new Spalten("26","'"+SDF.format(new Date())+"'",8));
		spalten.put("27",new Spalten("27","YS_ID",10));
		
		ExportFileName ="PARTIN";
		SpaltenTitel   = false;
		csvfixed       = true;
		
		Delimiter = "@";
		
		String SPS="";
		// Joins the titles in numeric key order, with a comma only between entries, so keys 0 and
		// 1 give "'02','0000000001'".
		for(int i=0;i<spalten.size();i++)
		{
			if (SPS.length()>0) {SPS=SPS+",";}
			SPS=SPS+spalten.get(String.valueOf(i)).Titel;
		}
		SQL=""
				+"select "+SPS
				+" from T_WA_ADR_O where DISABLE is null "
				;
		// Records the export with type 'KND'; this constructor leaves the #...# tokens in place.
		After_sql.AddSQL("insert into T_EXPORTLOG_H (ACTION,Typ,TLN_ID,JAHR_MONAT,SA_COUNT) values ('#ACTION#','KND','#TLN_ID#','#JAHR_MONAT#' ,'#SA_COUNT#')");
	}
}
