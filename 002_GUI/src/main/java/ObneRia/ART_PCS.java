/*
 * Immutable pair of an article ID and a piece count, passed to ObneRia_2's stock add and subtract
 * helpers.
 */
package ObneRia;

public class ART_PCS {
	private String ART_ID = "";
	private double PCS = 0;
	public ART_PCS(String aRT_ID, double pCS) {
		super();
		ART_ID = aRT_ID;
		PCS = pCS;
	}
	public String getART_ID() {
		return ART_ID;
	}
	
	public double getPCS() {
		return PCS;
	}
	
	
}
