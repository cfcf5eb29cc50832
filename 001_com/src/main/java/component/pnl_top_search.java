/*
 * Combines two criterion panels into one search bar, with one search button at the right. Both
 * criteria share that button, so a listener the caller attaches through getbtnFinden handles
 * searches started from either text field. The list constructor sends each accepted column to the
 * first criterion for the first half and to the second for the rest. getFilter_SQL joins both
 * criteria's filter text, and isleer reports blank only when both criteria are blank.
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

public class pnl_top_search extends JPanel
{

	private static final long serialVersionUID = 1L;
	private pnl_Criterion_search pnlFilter1;
	private pnl_Criterion_search pnlFilter2;
	private JPanel pnlricht;
	private JButton btnFinden;
	private JPanel pnlCriterionsStep2;

	public pnl_top_search() 
	{
		 setLayout(new BorderLayout(0, 0));
		 setPreferredSize(new Dimension(500, 27));
		 add(getPnlCriterionsStep2(), BorderLayout.CENTER);
		 add(getPnlricht(), BorderLayout.EAST);
	}
	
	/**
	 * Example: five accepted columns give mittel=2, so the first criterion lists columns 0-1 and
	 * the second lists 2-4.
	 */
	public pnl_top_search(List<spalten_def> Header_list)
	{
		this();
		List<spalten_def> Suchen_list = new ArrayList<spalten_def>();
		for ( int i=0;i<Header_list.size();i++)
		{
			spalten_def sp = Header_list.get(i);
			if (is_suchen_spalten(sp))
			{
				Suchen_list.add(sp);
			}
		}
		
		// erste Hälfte in Filter 1, Rest in Filter 2
		int mittel=Suchen_list.size()/2;
		// With a single column, integer division gives 0; forcing 1 puts that column in the first
		// criterion and leaves the second empty.
		if (mittel==0 && Suchen_list.size()>0)
		{
			mittel =1;
		}
		for ( int i=0;i<mittel;i++)
		{
			addItem(1,Suchen_list.get(i));
		}
		for ( int i=mittel;i<Suchen_list.size();i++)
		{
			addItem(2,Suchen_list.get(i));
		}
	}

     /**
      * Accepts every column.
      */
     public static boolean is_suchen_spalten(spalten_def sp)
    {
		
		return true;
	}


	private JPanel getPnlricht() 
	{
		if (pnlricht == null)
		{
			pnlricht = new JPanel();
			pnlricht.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
			pnlricht.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 0));
			pnlricht.setPreferredSize(new Dimension(27, 23));
			pnlricht.add(getbtnFinden(), null);
		}
		return pnlricht;
	}

	public JButton getbtnFinden() 
	{
		if (btnFinden == null)
		{
			btnFinden = new JButton();
		    // The icon is loaded from the classpath.
		    ImageIcon ICON_suchen = new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Find16.gif"));
		    btnFinden.setIcon(ICON_suchen);
			btnFinden.setPreferredSize(new Dimension(23, 23));
		}
		return btnFinden;
	}


	private JPanel getPnlCriterionsStep2()
	{
		if (pnlCriterionsStep2 == null)
		{
			pnlCriterionsStep2 = new JPanel();
			
			pnlCriterionsStep2.setLayout(new GridLayout());
			pnlCriterionsStep2.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
			pnlCriterionsStep2.add(getPnlFilter1());
			pnlCriterionsStep2.add(getPnlFilter2());
		}
		return pnlCriterionsStep2;
	}
	
	private pnl_Criterion_search getPnlFilter1()
	{
		if (pnlFilter1 == null)
		{
			// Both criteria receive the same button instance, which they click on Enter or on
			// every key release in immersuchen mode.
			pnlFilter1 = new pnl_Criterion_search(getbtnFinden());
		}
		return pnlFilter1;
	}
	private pnl_Criterion_search getPnlFilter2()
	{
		if (pnlFilter2 == null)
		{
			pnlFilter2 = new pnl_Criterion_search(getbtnFinden());
		}
		return pnlFilter2;
	}

	/**
	 * Only indexes 1 and 2 are used; any other index adds nothing.
	 */
	public void addItem(int  cmb_index,spalten_def spalten)
	{
		if (cmb_index==1)
		{
			getPnlFilter1().addItem(spalten);
		}
		if (cmb_index==2)
		{
			getPnlFilter2().addItem(spalten);
		}
		
	}

	public String getFilter_SQL() 
	{
		// The first criterion's fragment comes first, followed directly by the second's, with no
		// separator added here.
		String  SQL_WECHSLE =getPnlFilter1().getFilter_SQL();
		
		SQL_WECHSLE =SQL_WECHSLE +getPnlFilter2().getFilter_SQL();
		return SQL_WECHSLE;
	}

	public void Textleeren() 
	{
		getPnlFilter1().Textleeren();
		getPnlFilter2().Textleeren();
		
	}

	public boolean isleer() 
	{
		if (getPnlFilter1().isleer() && (getPnlFilter2().isleer()))
		{
			return true;
		}
		return false;
	}

	public void setImmersuchen(boolean immersuchen)
	{
		  getPnlFilter1().setImmersuchen(immersuchen);
		  getPnlFilter2().setImmersuchen(immersuchen);
	}
	
	/**
	 * Returns null for any index other than 1 or 2.
	 */
	public pnl_Criterion_search getCriterion_search(int i)
	{
		 if (i==1)
		 {
			 return getPnlFilter1();
		 }
		 if (i==2)
		 {
			 return getPnlFilter2();
		 }
		 return null;
	}

}
