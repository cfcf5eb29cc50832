/*
 * Holds a memo text as a committed value and a working value: setMEMO sets both, setMEMO_new edits
 * the working one, Commit copies working to committed and Cancle restores it.
 */
package component;

public class MEMO {
	protected String MEMO_alt= "";
	protected String MEMO_new="";
	protected boolean changed=false;
	
	protected void setChanged() {
	    // changed is only ever set to true here, never reset.
	    if (MEMO_alt.equals(MEMO_new)==false) {changed=true;}
	}
	
	public String getMemo() {
		return MEMO_new;
		
	}
	public void setMEMO(String MEMO1) {
		if (MEMO1==null) {MEMO1="";}
		MEMO_alt=MEMO1;
		MEMO_new=MEMO1;
	}

	public void setMEMO_new(String MEMO1) {
		MEMO_new=MEMO1;
		   
	}
	
	
	
	public void Cancle() {
		MEMO_new=MEMO_alt;
	}
	
	public void Commit() {
		MEMO_alt=MEMO_new;
	}
	
	
 
	

}
