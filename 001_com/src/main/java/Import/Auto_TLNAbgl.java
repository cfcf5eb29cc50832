/*
 * Loads every automatic matching definition and runs them one after another. The constructor reads
 * T_ADR_Abgl_TLN_def rows with DEF_AUTO 'Y' and non-empty TLN_A and TLN_B, builds an Auto_AbglDEF
 * per row with its conditions from T_ADR_Abgl_TLN_def_D, and copies the row's where clause, TLN
 * pair and ONLY_NEW flag onto it. Auto_MC_ref runs them in read order; each run truncates and
 * refills the same work table, so they must not overlap.
 */
package Import;

import Datenbank.DatabaseConnect;

import com.util.MsgChannel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

// **************************************************************************************************
//  Auto_TLNAbgl 
// **************************************************************************************************
// T_ADR Import/Export
// hier automatisch abgleichen
public class Auto_TLNAbgl {

	
	
	/**
	 * Definitions in the order the query returned them; empty when the read fails at once.
	 */
	private Vector<Auto_AbglDEF> MC_DEF;



// **************************************************************************************************
//  Auto_TLNAbgl
// **************************************************************************************************


	public Auto_TLNAbgl(DatabaseConnect gc ){
		// Loads definitions with DEF_AUTO = 'Y' and non-empty TLN_A and TLN_B. Errors are
		// printed and otherwise ignored, keeping the definitions read before the failure.
		MC_DEF = new Vector<Auto_AbglDEF>();
		ResultSet rs = null;
		try  {
			
			rs = gc.executeQuery(" select SEQ ABGL_ID,WHERE_CLAUSE AUTO_WHERE,TLN_A,TLN_B,ONLY_NEW ONLY_NEW "+
					             " from   T_ADR_Abgl_TLN_def "+
								 "    where DEF_AUTO = 'Y' "+
					             "     AND   TLN_A is not null "+
								 "     AND   TLN_B is not null "+
								 "     AND TLN_A <> ''  and TLN_B <> '' ");
			
			while (rs.next())  {
				String ABGL_ID = rs.getString("ABGL_ID");
				// The conditions are loaded before the public fields are filled, which
				// Auto_MC_TLN_ref only reads later.
				Auto_AbglDEF def = new Auto_AbglDEF(gc,ABGL_ID,"T_ADR_Abgl_TLN_def_D");    

			    def.AUTO_WHERE         = rs.getString("AUTO_WHERE"); //  Where-abfrage für MC
			    def.TLN_A              = rs.getString("TLN_A");      //  Quell-TLN
			    def.TLN_B              = rs.getString("TLN_B");      //  HERSTELLER TLN
			    def.ONLY_NEW           = rs.getString("ONLY_NEW");   //  nur neue Adressen abgleichen
			    
				MC_DEF.add(def);
			} 

		} catch(Exception e) {
			e.printStackTrace();
		}    
		if ( rs != null ) {
			try {
				rs.getStatement().close();
				rs.close();
			} catch (SQLException e ) {
			}
		}

	}


// **************************************************************************************************
//  Auto_MC_ref
// **************************************************************************************************
public void Auto_MC_ref(MsgChannel msg,DatabaseConnect gc)  {
// An exception escaping one definition is printed and the loop continues with the next.
for (int i=0;i<MC_DEF.size();i++) 	{
	Auto_AbglDEF def	= MC_DEF.get(i);
    
	try {
			def.Auto_MC_TLN_ref(msg,gc);
	} 	catch (Exception e) {
		              e.printStackTrace();
	}           
      }
}

}
