/*
 * Builds a search strip like the three-panel variant, but with four criterion panels sharing one
 * find button and a wider preferred size. Here every panel receives the full list of searchable
 * columns in the same order, and each starts on a different preselected column spread across the
 * list. setFilter_Index moves a starting choice off a date-typed column when a non-date neighbour
 * within two positions exists. Aggregate calls go to the four panels in order.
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

public class pnl_top_search4 extends JPanel {

	private static final long serialVersionUID = 1L;
	private JPanel pnlCriterionsStep2;
	private pnl_Criterion_search pnlFilter1;
	private pnl_Criterion_search pnlFilter2;
	private pnl_Criterion_search pnlFilter3;
	private pnl_Criterion_search pnlFilter4;

	
    private JPanel pnlricht;
    private JButton btnFinden;
	public pnl_top_search4() {
		setLayout(new BorderLayout(0, 0));
		
		setPreferredSize(new Dimension(706, 27));
		add(getPnlCriterionsStep2(), BorderLayout.CENTER);
		add(getPnlricht(), BorderLayout.EAST);
		
	}
	public pnl_top_search4(List<spalten_def> Header_list) {
		this();
		List<spalten_def> Suchen_list=new ArrayList<spalten_def>();
		for(int i=0;i<Header_list.size();i++)
		{
			spalten_def sp=Header_list.get(i);
			if(pnl_top_search.is_suchen_spalten(sp))
				Suchen_list.add(sp);
				
		}
		
		// Starting positions sit at about 0, a quarter, a half and three quarters of the list: for
		// 10 columns S1=2, S2=5, S3=5+5/2=7; for 3 columns they are 0, 1 and 2.
		int S1=Suchen_list.size()/4;
		int S2=Suchen_list.size()/2;
		int S3=S2+(Suchen_list.size()-S2)/2;
		// Each column goes to all four panels in the same order, so a position means the same
		// column in every panel, which the index-based selection below relies on.
		for(int i=0;i<Suchen_list.size();i++)
		{
			addItem(1,Suchen_list.get(i));
			addItem(2,Suchen_list.get(i));
			addItem(3,Suchen_list.get(i));
			addItem(4,Suchen_list.get(i));	
		}
		
		setFilter_Index(getPnlFilter1(), 0);
		setFilter_Index(getPnlFilter2(), S1);
		setFilter_Index(getPnlFilter3(), S2);
		setFilter_Index(getPnlFilter4(), S3);
	}
	// selects the item at sx, or the nearest non-date item within two positions
	private void setFilter_Index(pnl_Criterion_search pnl_cri,int sx)
	{
		// Candidates are sx and the positions one and two places to either side of it.
		spalten_def sp=pnl_cri.getItemAt(sx);
		spalten_def sp_v=null;
		spalten_def sp_vv=null;
		spalten_def sp_n=null;
		spalten_def sp_nn=null;
		int sx_v=sx-1;
		int sx_vv=sx-2;
		int sx_n=sx+1;
		int sx_nn=sx+2;
		// A neighbour below position 0 stays null and is skipped in the choice below.
		if(sx_v>-1)
			sp_v=pnl_cri.getItemAt(sx_v);
		if(sx_vv>-1)
			sp_vv=pnl_cri.getItemAt(sx_vv);
		// getItemCount bounds the upper neighbours; positions past the end stay null.
		if(pnl_cri.getItemCount()>sx_n)
			sp_n=pnl_cri.getItemAt(sx_n);
		if(pnl_cri.getItemCount()>sx_nn)
			sp_nn=pnl_cri.getItemAt(sx_nn);
		
		// The date test is a case-insensitive substring match, so any type containing "date"
		// counts. Preference order is sx, sx+1, sx-1, sx+2, sx-2; with types [varchar, date, date,
		// int] and sx=1, both sx and sx+1 are dates, so sx-1 = 0 is chosen.
		int index_sx=-1;
		if(!sp.getType().toLowerCase().contains("date"))
			index_sx=sx;
		else if(sp_n!=null&&!sp_n.getType().toLowerCase().contains("date"))
			index_sx=sx_n;
		else if(sp_v!=null&&!sp_v.getType().toLowerCase().contains("date"))
			index_sx=sx_v;
		else if(sp_nn!=null&&!sp_nn.getType().toLowerCase().contains("date"))
			index_sx=sx_nn;
		else if(sp_vv!=null&&!sp_vv.getType().toLowerCase().contains("date"))
			index_sx=sx_vv;
		// If every reachable candidate is a date, the original position is kept even though it is
		// a date column.
		if(index_sx==-1)
			index_sx=sx;
		pnl_cri.setSelectedIndex(index_sx);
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
			pnlCriterionsStep2.add(getPnlFilter4());
		}
		return pnlCriterionsStep2;
	}
	private pnl_Criterion_search getPnlFilter1() {
		if (pnlFilter1 == null) {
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
	private pnl_Criterion_search getPnlFilter4() {
		if (pnlFilter4 == null) {
			pnlFilter4 = new pnl_Criterion_search(getbtnFinden());
			
		}
		return pnlFilter4;
	}
	/**
	 * Any index other than 1 to 4 is silently ignored.
	 */
	public void addItem(int cmb_index,spalten_def spalten) { 
		if (cmb_index == 1)
			getPnlFilter1().addItem(spalten);
		if (cmb_index == 2)
			getPnlFilter2().addItem(spalten);
		if (cmb_index == 3)
			getPnlFilter3().addItem(spalten);
		if (cmb_index == 4)
			getPnlFilter4().addItem(spalten);
	}
	/**
	 * Fragments are concatenated in panel order with no separator between them.
	 */
	public String getFilter_SQL() {
		return getPnlFilter1().getFilter_SQL()+getPnlFilter2().getFilter_SQL()+getPnlFilter3().getFilter_SQL()+getPnlFilter4().getFilter_SQL();
	}
	public void Textleeren() {
		getPnlFilter1().Textleeren();
		getPnlFilter2().Textleeren();
		getPnlFilter3().Textleeren();
		getPnlFilter4().Textleeren();
	}
	public boolean isleer()
	{
		if(getPnlFilter1().isleer()&&getPnlFilter2().isleer()&&getPnlFilter3().isleer()&&getPnlFilter4().isleer())
			return true;
		else
			return false;
	}
	
	public void setImmersuchen(boolean immersuchen) {
		getPnlFilter1().setImmersuchen(immersuchen);
		getPnlFilter2().setImmersuchen(immersuchen);
		getPnlFilter3().setImmersuchen(immersuchen);
		getPnlFilter4().setImmersuchen(immersuchen);
	}
	/**
	 * Returns null for any number outside 1 to 4.
	 */
	public pnl_Criterion_search getCriterion_search(int i)
	{
		if(i==1)
			return getPnlFilter1();
		if(i==2)
			return getPnlFilter2();
		if(i==3)
			return getPnlFilter3();
		if(i==4)
			return getPnlFilter4();
		return null;
	}
}
