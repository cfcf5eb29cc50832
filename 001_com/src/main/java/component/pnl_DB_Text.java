/*
 * Builds a labelled, read-only field bound to one column of a QueryDataSet: a fixed-width label on
 * the left and a JdbTextField filling the rest.
 */
package component;

import com.borland.dbswing.JdbTextField;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class pnl_DB_Text extends JPanel 
{

	private static final long serialVersionUID = 1L;
	
	
	private JdbTextField dbTextField = null;
	private QueryDataSet dateSet=null;
	private String ColumnName="";
	/**
	 * The data set and column name are stored before getdbTextField runs, because the lazily
	 * created field binds to them on first creation.
	 */
	public pnl_DB_Text(String label_text,int jLabe_WIDTH,QueryDataSet vdateSet,String sColumnName) 
	{
		super();
		this.dateSet=vdateSet;
		this.ColumnName=sColumnName;
		BorderLayout bdlPostfach1 = new BorderLayout();
		bdlPostfach1.setHgap(5);
		this.setLayout(bdlPostfach1);
		JLabel newlabel = new JLabel(label_text);
		newlabel.setPreferredSize(new Dimension(jLabe_WIDTH, 21));
		this.add(newlabel, BorderLayout.WEST);
        this.add(getdbTextField(), BorderLayout.CENTER);
	}
	
	public JdbTextField getdbTextField()
	{
		if (dbTextField == null) 
		{
			// The field is display-only: not editable, with its popup menu and clear-all disabled.
			dbTextField = new JdbTextField();
			dbTextField.setToolTipText("");
			dbTextField.setEditable(false);
			dbTextField.setDataSet	(dateSet);
			dbTextField.setEnablePopupMenu(false);
			dbTextField.setEnableClearAll(false);
			dbTextField.setColumnName(ColumnName);
		}
		return dbTextField;
	}

}
