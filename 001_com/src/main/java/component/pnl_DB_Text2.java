/*
 * Builds a labelled, read-only pair of fields bound to two columns of the same QueryDataSet: a
 * fixed-width label on the left and two JdbTextFields side by side, split evenly with a 5-pixel
 * gap. Each field is created lazily and keeps the data-set binding and column name set in the
 * constructor.
 */
package component;

import com.borland.dbswing.JdbTextField;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class pnl_DB_Text2 extends JPanel 
{

	private static final long serialVersionUID = 1L;
	
	
	private JdbTextField dbTextField1 = null;
	private JdbTextField dbTextField2 = null;
	
	private QueryDataSet dateSet=null;
	private String ColumnName1="";
	private String ColumnName2="";
	/**
	 * All fields are assigned before the getters run, because each field binds to dateSet and its
	 * column name only when first created.
	 */
	public pnl_DB_Text2(String label_text,int jLabe_WIDTH,QueryDataSet vdateSet,String sColumnName1,String sColumnName2) 
	{
		super();
		this.dateSet=vdateSet;
		this.ColumnName1=sColumnName1;
		this.ColumnName2=sColumnName2;
		BorderLayout bdlPostfach1 = new BorderLayout();
		bdlPostfach1.setHgap(5);
		this.setLayout(bdlPostfach1);
		JLabel newlabel = new JLabel(label_text);
		newlabel.setPreferredSize(new Dimension(jLabe_WIDTH, 21));
		this.add(newlabel, BorderLayout.WEST);
		
		JPanel newJPanel=new JPanel();
		
		GridLayout gdlILN_BFD1=new GridLayout();
		// Two grid columns put the two fields side by side.
		gdlILN_BFD1.setColumns(2);
		gdlILN_BFD1.setHgap(5);
		newJPanel.setLayout(gdlILN_BFD1);
		newJPanel.add(getdbTextField1(),null);
		newJPanel.add(getdbTextField2(),null);
		
        this.add(newJPanel, BorderLayout.CENTER);
	}
	
	public JdbTextField getdbTextField1()
	{
		if (dbTextField1 == null) 
		{
			// Display-only: not editable, no popup menu and no clear-all.
			dbTextField1 = new JdbTextField();
			dbTextField1.setToolTipText("");
			dbTextField1.setEditable(false);
			dbTextField1.setDataSet	(dateSet);
			dbTextField1.setEnablePopupMenu(false);
			dbTextField1.setEnableClearAll(false);
			dbTextField1.setColumnName(ColumnName1);
		}
		return dbTextField1;
	}

	public JdbTextField getdbTextField2()
	{
		if (dbTextField2 == null) 
		{
			dbTextField2 = new JdbTextField();
			dbTextField2.setToolTipText("");
			dbTextField2.setEditable(false);
			dbTextField2.setDataSet	(dateSet);
			dbTextField2.setEnablePopupMenu(false);
			dbTextField2.setEnableClearAll(false);
			dbTextField2.setColumnName(ColumnName2);
		}
		return dbTextField2;
	}
}
