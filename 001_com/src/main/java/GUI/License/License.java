/*
 * Defines the license record type for the generic QZ_objct framework, bound to table T_License_H.
 * It lists three displayed columns, ID, key and count, and names LicenseId as the identifying
 * column. No save procedures, detail object or ordering are defined, so those methods return empty
 * strings or null.
 */
package GUI.License;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class License extends QZ_objct{
     public License(String ID){
			super(ID); 
			Table_name =" T_License_H  ";
	
		}
     
     @Override
   	 public List <spalten_def> getHeader_list(int datenbank){
	   		    // The list is built on the first call and reused; the datenbank argument is not
	   		    // read. The third column stores a Y/N flag, which License_pln shows as a seat
	   		    // count.
	   		    if(Header_list == null ){
	   		    	Header_list = new ArrayList<spalten_def>();
	   		    	Header_list.add(new  spalten_def ("LicenseId","协议编号" ,300,false,"varchar"));
	   		    	Header_list.add(new  spalten_def ("LicenseKey","协议编码" ,300,false,"varchar"));
	   		    	Header_list.add(new  spalten_def ("Bezeichnung","协议数量" ,100,false,"numeric"));
	   		      }

	   		    	return Header_list;
	   		     
   	   }
   	   @Override
   	   public String getdrinkdata_objctID_Name( ){
   		   
   		   return "LicenseId";
   	   }
   	   @Override
   	 public String getSaveAsSP_name( ){
   		   return "";
   	   }
   	@Override
   	 public String getSaveAsSP_name_DB( ){
   		   return "";
   	   }


	@Override
	public QZ_objctDetails get1QZ_objctDetails() { 
		return null;
	}


	@Override
	public String getOrder_by() { 
		return "";
	}


}
