/*
 * Builds a one-row search strip of three criterion panels in a grid, with a find button on the
 * right that is also handed to every criterion panel. The list constructor keeps only the columns
 * accepted by pnl_top_search.is_suchen_spalten and deals them out to the three panels in
 * consecutive blocks. Each component is created lazily by its getter. The SQL, clearing, emptiness
 * and immersuchen calls go to all three panels in the order 1, 2, 3.
 */
package component;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class pnl_top_search3 extends JPanel {

	private static final long serialVersionUID = 1L;
	private JPanel pnlCriterionsStep2;
	private pnl_Criterion_search pnlFilter1;
	private pnl_Criterion_search pnlFilter2;
	private pnl_Criterion_search pnlFilter3;

	
    private JPanel pnlricht;
    private JButton btnFinden;
	public pnl_top_search3() {
		setLayout(new BorderLayout(0, 0));
		
		setPreferredSize(new Dimension(500, 27));
		// The centre grid is built first, and creating its criterion panels also creates
		// btnFinden; the east panel then reuses that button, so both hold the same instance.
		add(getPnlCriterionsStep2(), BorderLayout.CENTER);
		add(getPnlricht(), BorderLayout.EAST);
		
	}
	public pnl_top_search3(List<spalten_def> Header_list) {
		this();
		List<spalten_def> Suchen_list=new ArrayList<spalten_def>();
		for(int i=0;i<Header_list.size();i++)
		{
			spalten_def sp=Header_list.get(i);
			if(pnl_top_search.is_suchen_spalten(sp))
				Suchen_list.add(sp);
				
		}
		// Splits the list into blocks of size/3, and the third panel takes the remainder; for 7
		// columns the cut points are 2 and 4, so the panels get indexes 0-1, 2-3 and 4-6.
		int trennen_1=Suchen_list.size()/3;
		
		int trennen_2=trennen_1+Suchen_list.size()/3;
		// With one or two columns both cuts would be 0, and raising them to 1 gives panel 1 the
		// first column; for 2 columns panel 2 then gets nothing and panel 3 gets the second. With
		// no columns nothing is added.
		if(trennen_1==0&&Suchen_list.size()>0)trennen_1=1;
		if(trennen_2==0&&Suchen_list.size()>0)trennen_2=1;
		for(int i=0;i<trennen_1;i++)
			addItem(1,Suchen_list.get(i));
		for(int i=trennen_1;i<trennen_2;i++)
			addItem(2,Suchen_list.get(i));
		for(int i=trennen_2;i<Suchen_list.size();i++)
			addItem(3,Suchen_list.get(i));

	}
	private JPanel getPnlricht() {
		if (pnlricht == null) {
			pnlricht = new JPanel();
			pnlricht.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
			pnlricht.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 0));
			pnlricht.setPreferredSize(new Dimension(27, 23));
			pnlricht.add(getbtnFinden());

		}
		return pnlricht;
	}
	public JButton getbtnFinden() {
		if (btnFinden == null) {
			btnFinden = new JButton();
			ImageIcon ICON_suchen=new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Find16.gif"));  
			btnFinden.setIcon(ICON_suchen);
			btnFinden.setPreferredSize(new Dimension(23, 23));
		}
		return btnFinden;

	}
	private JPanel getPnlCriterionsStep2() {
		if (pnlCriterionsStep2 == null) {
			pnlCriterionsStep2 = new JPanel();
			pnlCriterionsStep2.setLayout(new GridLayout());
			
			pnlCriterionsStep2.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		
			pnlCriterionsStep2.add(getPnlFilter1());
			pnlCriterionsStep2.add(getPnlFilter2());
			pnlCriterionsStep2.add(getPnlFilter3());
		}
		return pnlCriterionsStep2;
	}
	private pnl_Criterion_search getPnlFilter1() {
		if (pnlFilter1 == null) {
			// All three panels share btnFinden, so the button is created here on first use if
			// getPnlricht has not run yet.
			pnlFilter1 = new pnl_Criterion_search(getbtnFinden());
			
		}
		return pnlFilter1;
	}
	private pnl_Criterion_search getPnlFilter2() {
		if (pnlFilter2 == null) {
			pnlFilter2 = new pnl_Criterion_search(getbtnFinden());
			
		}
		return pnlFilter2;
	}
	private pnl_Criterion_search getPnlFilter3() {
		if (pnlFilter3 == null) {
			pnlFilter3 = new pnl_Criterion_search(getbtnFinden());
			
		}
		return pnlFilter3;
	}

	/**
	 * Any index other than 1, 2 or 3 is silently ignored.
	 */
	public void addItem(int cmb_index,spalten_def spalten) { 
		if (cmb_index == 1)
			getPnlFilter1().addItem(spalten);
		if (cmb_index == 2)
			getPnlFilter2().addItem(spalten);
		if (cmb_index == 3)
			getPnlFilter3().addItem(spalten);
	}
	/**
	 * The three fragments are joined with no separator between them, in panel order.
	 */
	public String getFilter_SQL() {
		return getPnlFilter1().getFilter_SQL()+getPnlFilter2().getFilter_SQL()+getPnlFilter3().getFilter_SQL();
	}
	public void Textleeren() {
		getPnlFilter1().Textleeren();
		getPnlFilter2().Textleeren();
		getPnlFilter3().Textleeren();
	}
	public boolean isleer()
	{
		if(getPnlFilter1().isleer()&&getPnlFilter2().isleer()&&getPnlFilter3().isleer())
			return true;
		else
			return false;
	}
	
	public void setImmersuchen(boolean immersuchen) {
		getPnlFilter1().setImmersuchen(immersuchen);
		getPnlFilter2().setImmersuchen(immersuchen);
		getPnlFilter3().setImmersuchen(immersuchen);
	}
	/**
	 * Returns null for any number outside 1 to 3.
	 */
	public pnl_Criterion_search getCriterion_search(int i)
	{
		if(i==1)
			return getPnlFilter1();
		if(i==2)
			return getPnlFilter2();
		if(i==3)
			return getPnlFilter3();
		return null;
	}
}
