/*
 * Holds one import line with its action id, line number, raw text, prepared values list and
 * where-key text, set once in the constructor and exposed only through getters.
 */
package Import;

public class ImportObj {

    private long Action 		= 0;
    private int Nummer          = 0;
    private String line 		= "";
    private String Values_list 	= "";
    private String WhereKey 	= "";

	public ImportObj(long Action, int Nummer, String line, String Values_list, String WhereKey ) {
		
		this.Action = Action;
		this.Nummer = Nummer;
		this.line = line;
		this.Values_list = Values_list;
		this.WhereKey = WhereKey;
		
	}
	
	public long   getAction() {
		return Action;
	}
	public int    getNummer() {
		return Nummer;
	}
	public String getline() {
		return line;
	}
	public String getValues_list() {
		return Values_list;
	}
	public String getWhereKey() {
		return WhereKey;
	}
	
}
