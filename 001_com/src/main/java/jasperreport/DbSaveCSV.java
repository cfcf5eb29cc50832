/*
 * Exports the result of one SQL query to a delimited or fixed-width text file. DbtoCSV opens the
 * file, statement and result set, and dbtocsv writes a title line, the non-empty parameter lines,
 * an optional header line and then one line per row. Each field passes through getCSVvalue, which
 * uses getFixvalue in fixed mode. Column settings come from the report's spalten map, keyed by the
 * zero-based column index as a string.
 */
package jasperreport;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultListModel;

public class DbSaveCSV {
	/**
	 * Column labels and lowercased type names are read once from the metadata; the type names
	 * decide per column whether a value is date-formatted or has its decimal point replaced.
	 */
	private static void dbtocsv(ExcelReport eReport,ResultSet rs, PrintStream out) throws SQLException{
  	    ResultSetMetaData meta = rs.getMetaData();  
  	    String[] MCMD = new String[meta.getColumnCount()];
  	    String[] headline = new String[meta.getColumnCount()];
        for(int i=1;i <= meta.getColumnCount();i++){         
	      headline[i-1] = meta.getColumnLabel(i);
	      MCMD[i-1] = meta.getColumnTypeName(i).toLowerCase();
        }
        out.println(eReport.getTitle());
        
        // Parameter lines appear in this fixed order of codes; unused codes yield an empty string,
        // which the loop below skips.
        List<String> Info_list = new ArrayList<String>();
        Info_list.add(getParameterInfo('A',eReport));
        Info_list.add(getParameterInfo('G',eReport));
        Info_list.add(getParameterInfo('H',eReport));
        Info_list.add(getParameterInfo('K',eReport));
        Info_list.add(getParameterInfo('Z',eReport));
        Info_list.add(getParameterInfo('R',eReport));
        Info_list.add(getParameterInfo('L',eReport));
        Info_list.add(getParameterInfo('Y',eReport));
        for(int i=0;i<Info_list.size();i++){
    		String info = Info_list.get(i);
			if(info.length()>0){
        		out.println(info);
			}
        }
        
        String Line = "";
        String value = "";
        if(eReport.getSpaltenTitel())
        {
           Line = "";
           for(int i=0;i <headline.length;i++){
        	     Spalten sp = eReport.getspalten().get(String.valueOf(i));
        	     if(sp!=null && sp.Titel.length()>0){
        	    	 value = sp.Titel;
        	     }
        	     else{
        	    	 value = headline[i];
        	     }
                 Line = Line + getCSVvalue(eReport,value,sp);
           } 
    	   out.println(Line); 
        }
        
      SimpleDateFormat SDF = new SimpleDateFormat(eReport.getDateFormat());
  	  while(rs.next()){	  
           Line = "";
           for(int i=0;i <MCMD.length;i++){  
        	   Spalten sp = eReport.getspalten().get(String.valueOf(i));   
        	   // Any type name containing date is read as a timestamp so the time part reaches the
        	   // formatter; SQL NULL becomes an empty field.
        	   if(MCMD[i].contains("date"))
        	   {
        		  Date d_v = rs.getTimestamp(i+1);
        		  if( d_v == null){
        			  value = "";
        		  }
        		  else
        		      value = SDF.format(d_v); 
        	   }
        	   else{
                   value = rs.getString(i+1);
        	   }
        	   if(value == null)
        		 value = "";
        	   
        	   // For numeric or number types the decimal point is swapped for the report's
        	   // separator, e.g. 12.5 becomes 12,5 when that separator is a comma.
        	   if((MCMD[i].contains("numeric") || MCMD[i].contains("number")) && eReport.getNumberFormat()!='.')
        		   value = value.replace('.', eReport.getNumberFormat()); 
        	   
        	   Line = Line + getCSVvalue(eReport,value,sp);
           }
           out.println(Line);   
  	  }
   }
	
  /**
   * Returns true only if the whole export finished; any exception is printed and gives false, and
   * try-with-resources closes result set, statement and file even then.
   */
  public static boolean DbtoCSV(String CSVDateiName,ExcelReport eReport,Connection conn, String SQL){
  	 boolean ret = false;
  	 try(PrintStream out = new PrintStream(new FileOutputStream(CSVDateiName)); 
         Statement stmt1 = conn.createStatement();
         ResultSet rs = stmt1.executeQuery(SQL)){
         dbtocsv(eReport,rs,out);
         out.close();
         rs.close();
         stmt1.close();
         ret = true;    
  	 }catch(Exception e){
  		 e.printStackTrace();
         ret = false;  		 
  	 }
  	 
  	 return ret;	
  }
  
  /**
   * Joins the entries after the code's PMObject prefix with ", ", e.g. prefix + "a, b"; an empty
   * list gives the prefix plus a fixed suffix, and no count or no list gives "".
   */
  private static String getParameterInfo(char ch, ExcelReport eReport){
		String info = "";
		if(eReport.getParameter(ch).Anzahl<=0)
			return "";
		DefaultListModel<PMObject> list = eReport.getList(ch);
		if(list==null)
			return "";
		info = PMObject.getAttrvalue_ch(ch);
		if(list.size()!=0){
			info = info + list.get(0).toString();
			for(int i=1;i<list.getSize();i++){
				info = info + ", "+list.get(i).toString();
			}
			return info;
		}

		info = info + "\u5168\u90e8 ";
		return info;
	}

  
  private static String getCSVvalue(ExcelReport eReport, String value,Spalten sp){
	if(value==null)
		value = "";
	
    // Every field, the last one included, ends with the delimiter; unless a fixed-width column has
    // settings, the delimiter is removed from the value so it cannot split the field.
    if(eReport.getcsvfixed()){
     if(sp!=null)
     {
       value = getFixvalue(value,sp.Breite,sp.ALIGEN) + eReport.getDelimiter();
     }	 
     else{
       value = value.replace(eReport.getDelimiter(), "") + eReport.getDelimiter();
     }		
    }
    else
      value = value.replace(eReport.getDelimiter(), "") + eReport.getDelimiter(); 	
    return value;
 }
   
  // Pads or truncates to SP_LENGTH bytes in GB2312, aligned left ("L") or right
  public static String getFixvalue(String value, int SP_LENGTH, String ALIGEN) {	 		 
	    if(value==null)
			value="";
	    // Cutting by characters first bounds the byte loop below, as each character takes at least
	    // one byte.
	    if(value.length()>SP_LENGTH)
	       value = value.substring(0, SP_LENGTH);
		try {
			// Multi-byte characters can still exceed the width: left alignment drops characters
			// from the end, otherwise from the start; e.g. width 4, three two-byte characters go
			// from 6 bytes to 4.
			while(value.getBytes("GB2312").length>SP_LENGTH)
				if(ALIGEN.equalsIgnoreCase("L"))
					value = value.substring(0, value.length()-1);
				else
					value = value.substring(1, value.length());
				
			while(value.getBytes("GB2312").length<SP_LENGTH)
				if(ALIGEN.equalsIgnoreCase("L"))
					value = value + " ";
				else
					value = " " + value;				
					
		} catch (Exception e) {
			while(value.length()<SP_LENGTH)
				if(ALIGEN.equalsIgnoreCase("L"))
					value = value + " ";
				else
					value = " " + value;				
			return value;
		}

		return value;		 
  }

}
