/*
 * A one-row search criterion: a combo box of column definitions next to either a from/to date
 * picker pair or a free-text field. Selecting a column swaps the input widget according to the
 * column's type and turns digit-only typing on for numeric columns. The text field drives searches
 * by clicking the search button passed to the constructor: Enter always does, and with immersuchen
 * any other key release does. getFilter_SQL and isleer read the current column and its input to
 * build the filter text or decide whether the criterion is blank.
 */
package component;

import Datenbank.Filter_SQL;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;

public class pnl_Criterion_search extends JPanel
{
	private static final long serialVersionUID = 1L;
	private JComboBox<spalten_def> cmbFilter1;

	private JTextField  txtFilter1;
	private JButton btnFinden;
	
	private JPanel date_vonbis;
	private JXDatePicker date_von;
	private JXDatePicker date_bis;
	/**
	 * When true, every non-Enter key release in the text field starts a search.
	 */
	private boolean immersuchen= false;
	
	/**
	 * Set by the combo listener; restricts keys typed into the text field while a numeric column
	 * is selected.
	 */
	private boolean only_numeric=false;
	/**
	 * Create the panel.
	 */
	public pnl_Criterion_search(JButton btnFinden)
	{
		this.btnFinden= btnFinden;
		this.setPreferredSize(new Dimension(383, 22));
		setLayout(new GridLayout(1, 0, 0, 0));
		add(getcmbFilter1());
		add(getdate_vonbis());
		
		this.setBorder(BorderFactory.createEmptyBorder(0,0,0,5));
		
	}
	
	private JComboBox<spalten_def> getcmbFilter1() 
	{
		if (cmbFilter1 == null)
		{
			cmbFilter1 = new JComboBox<spalten_def>();
			cmbFilter1.setPreferredSize(new Dimension(20, 20));
			cmbFilter1.setMaximumRowCount(12);
			cmbFilter1.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0)
				{
					spalten_def spalten = (spalten_def)cmbFilter1.getSelectedItem();
					if (spalten !=null)
					{
						// Both input widgets are removed before one is added back, so the panel
						// never holds both.
						remove(getdate_vonbis());
						remove(gettxtFilter1());
						// Type matching is a case-insensitive substring test, so any type name
						// containing "date" shows the date pickers.
						if (  spalten.getType().toUpperCase().contains("DATE"))
						{
							add(getdate_vonbis());
						}
						else
						{
				    		add(gettxtFilter1());
						}
					    // Relays the panel out after its children changed.
					    updateUI();
					    
					    if (spalten.getType().toLowerCase().contains("numeric"))
					    {
					    	only_numeric=true;
					    }
					    else
					    {
					    	only_numeric=false;
					    }
					}
				}
			});
		}
		return cmbFilter1;
	}
	
	private JPanel getdate_vonbis() 
	{
		  if (date_vonbis==null)
		  {
			  date_vonbis= new JPanel();
			  date_vonbis.setLayout(new GridLayout(1, 0, 0, 0));
			  
			  date_vonbis.add(getdate_von());
			  
			  date_vonbis.add(getdate_bis());
		  }
		  return date_vonbis;
	}

	/**
	 * This method initializes date_von	
	 * 	
	 * @return org.jdesktop.swingx.JXDatePicker	
	 */
	private JXDatePicker getdate_von() 
	{
		if (date_von == null)
		{
			date_von = new JXDatePicker();
			date_von.setFormats(new DateFormat[]{JTableMerkenSize.getDateFormat()});   
			
		}
		return date_von;
	}

	/**
	 * This method initializes date_bis	
	 * 	
	 * @return org.jdesktop.swingx.JXDatePicker	
	 */
	private JXDatePicker getdate_bis() 
	{
		if (date_bis == null)
		{
			date_bis = new JXDatePicker();
			date_bis.setFormats(new DateFormat[]{JTableMerkenSize.getDateFormat()});   
		}
		return date_bis;
	}

	private JTextField gettxtFilter1() 
	{
		if (txtFilter1 == null)
		{
			txtFilter1 = new JTextField();
			txtFilter1.setColumns(10);
			txtFilter1.setPreferredSize(new Dimension(27, 22));

			
			txtFilter1.addKeyListener(new KeyListener() 
			{
				public void keyPressed(KeyEvent e)
	       	    {
	       	     // Enter starts a search through the shared button, so the button's own listeners
	       	     // do the work.
	       	     if(e.getKeyChar()=='\n')
	       	    	btnFinden.doClick();
	       	    }

				public void keyReleased(KeyEvent arg0)
				{
					// Enter is excluded here because keyPressed already clicked for it, which
					// would otherwise search twice.
					if(immersuchen && arg0.getKeyChar()!='\n')
						btnFinden.doClick();
				}

				public void keyTyped(KeyEvent arg0)
				{
					if(only_numeric)
					{
						Digitkeytyped(arg0);
					}
					
				}
			
			});


		}
		return txtFilter1;
	}
	
	
	/**
	 * Consumes any typed character outside the allowed set, so it never reaches the text field.
	 */
	private static  void Digitkeytyped(KeyEvent e)
    {
		 char c= e.getKeyChar();
		 // erlaubt: Ziffern, Editiertasten, '-', '.', '<', '>', '=', '!'
         if(!(Character.isDigit(c)||(c==KeyEvent.VK_BACK_SPACE)||(c==KeyEvent.VK_DELETE)
             ||(c=='-')||(c=='\uffcd')||(c=='\uffcf')||(c=='.')
             ||(c=='<')||(c=='>')||(c=='=')||(c=='!')))
         {
            e.consume();
         }
    }


	public void addItem(spalten_def spalten) 
	{
		   getcmbFilter1().addItem(spalten);
		   // Re-selecting index 0 after each add keeps the first added column selected, whichever
		   // column was added last.
		   getcmbFilter1().setSelectedIndex(0);
		
	}

	public spalten_def getSpalten_def() 
	{
		return (spalten_def)getcmbFilter1().getSelectedItem();
	}
	
	public String getSpaltenString_value() 
	{
		return gettxtFilter1().getText();
	}
	
	/**
	 * Date columns produce a from/to range filter; all other columns filter on the text field's
	 * contents.
	 */
	public String getFilter_SQL()
	{
		spalten_def spalten = (spalten_def)getcmbFilter1().getSelectedItem();
		if (spalten !=null && spalten.getType().toLowerCase().contains("date"))
		{
			String Value1="";
			String Value2="";
			
			// If formatting or conversion throws, for example when no date is picked, that bound
			// stays an empty string.
			try {
				Value1=spalten_def.getValueString(JTableMerkenSize.getDateFormat().format(getdate_von().getDate()), spalten);
			} catch (Exception e) {
			}
			try {
				Value2=spalten_def.getValueString(JTableMerkenSize.getDateFormat().format(getdate_bis().getDate()), spalten);
			} catch (Exception e) {
			}
			
			return Filter_SQL.getFilter_SQL(spalten, Value1, Value2);
			
		}
		return Filter_SQL.getFilter_SQL(getcmbFilter1(), gettxtFilter1().getText());
	}

	public void Textleeren() 
	{
		gettxtFilter1().setText("");
	}
	

	/**
	 * Date columns never count as empty; otherwise whitespace-only text counts as empty.
	 */
	public boolean isleer()
	{
		spalten_def spalten = (spalten_def)getcmbFilter1().getSelectedItem();
		if (spalten !=null) 
		{
			if (  spalten.getType().toLowerCase().contains("date"))
			{
				return false;
			}
		}
		
		if (gettxtFilter1().getText().trim().length() ==0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}


	public void setImmersuchen(boolean immersuchen)
	{
		this.immersuchen = immersuchen;
	}

	public void setSelectedIndex(int i)
	{
		// Indexes at or above the item count are ignored instead of passed to the combo box.
		if(getcmbFilter1().getItemCount()>i)
		{
			getcmbFilter1().setSelectedIndex(i);
		}
		
	}

	public spalten_def getItemAt(int i) 
	{
		return getcmbFilter1().getItemAt(i);
	}

	public int getItemCount() 
	{
		return getcmbFilter1().getItemCount();
	}

}
