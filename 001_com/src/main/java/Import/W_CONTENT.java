/*
 * Holds one named export content, its recipient participant ids and an optional output file name.
 * Write passes each recipient to the export definition whose CONTENT matches this name; that
 * definition is looked up on first use and reused afterwards.
 */
package Import;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class W_CONTENT implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<String> TLN_list = null;
	private String CONTENT_Name = "";
	private W_Definition W_Def = null;   
	private String DateiName = "";
    public W_CONTENT(String CONTENT_Name){
    	TLN_list = new ArrayList<String>();
    	this.CONTENT_Name = CONTENT_Name;
    }
    
    public void Addtln_id(String tln_id){
    	TLN_list.add(tln_id);
    }
    
    public void setDateiName(String DateiName){
    	this.DateiName = DateiName;
    }
    
    public List<String> getTLN_list(){
    	return this.TLN_list;
    }
    
    public String getCONTENT_Name(){
    	return CONTENT_Name;
    }
    
    public String toString(){
        String info = "" + getCONTENT_Name() + " : (";
		for(int i=0;i<TLN_list.size();i++)
		    info+=TLN_list.get(i)+";";
        info += ") ";
        return info;
    }
    
    public void Write(long Action_GP, long Action_id){
		for(int i=0; i<TLN_list.size(); i++){
			String EMPFAENGER = TLN_list.get(i);
			GdtGlobal.msgSrv.write("IO Out: " + EMPFAENGER);
			// A non-empty DateiName is used as an explicit target file; otherwise the output
			// directory and EMF_path are passed.
			if(DateiName.length()>0){
				getW_Definition().DateiWrite  (EMPFAENGER,Action_GP,Action_id,DateiName);
			}else{
				getW_Definition().DateiWrite  (EMPFAENGER,Action_GP,Action_id,GdtGlobal.srvOutDir,GdtGlobal.EMF_path);
			}
		}
    }

    private W_Definition getW_Definition(){
     	// Looked up once and cached; single quotes in the name are doubled so it stays a valid SQL
     	// string literal.
     	if(W_Def == null){
   		    String ExportID = GdtGlobal.getDatabaseConnect().GetQueryString(  
				"Select ID  from TT_EXPORTDEFINITION           where CONTENT = '" + CONTENT_Name.replace("'", "''") +  "'" );
     		W_Def = new W_Definition(GdtGlobal.getDatabaseConnect(), ExportID);
     	}
     	return W_Def;
    }
}
