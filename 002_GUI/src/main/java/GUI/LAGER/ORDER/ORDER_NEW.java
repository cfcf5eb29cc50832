/*
 * Modal dialog that asks for a new order number and a manufacturer, then hands both back to the
 * caller. The manufacturer box is filled once from T_WA_HS the first time it is built, and that
 * happens inside the constructor, so the connection field must be set before the panels are
 * created. A caller runs showDialog, which resets the input and blocks until a button or the
 * window close hides the dialog. The caller then reads the result through getSelect_SEQ or
 * getSelect_Name. ORDER_ID carries the outcome: the entered text after a valid add, and an empty
 * string after cancel or closing the window.
 */
package GUI.LAGER.ORDER;

import Datenbank.DatabaseConnect;

import XML.PresetFilterCriterion;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 		ORDER_NEW   新订编号输入  
 */
public class ORDER_NEW extends JDialog{

	private static final long serialVersionUID = 1L;

	private JPanel panel = null;

	private JButton btnNewButton = null;

	private JButton btnNewButton_1 = null;

	private JPanel pnl_Top = null;

	/**
	 * Preferred label width in pixels, shared by both rows so the text field and the manufacturer
	 * box start at the same x position.
	 */
	private int Lb_with = 120;

	private JPanel pnl_ID = null;
	private JLabel Lb_ID = null;
	private JTextField textField_ID_NAM = null;
	
	
	/**
	 * Connection read only while the manufacturer box is first built, which happens during
	 * construction.
	 */
	DatabaseConnect DatabaseConnect = null;

	public ORDER_NEW(JDialog owner,DatabaseConnect DatabaseConnect)
	{
		super(owner,"请输入新订单号....",true);
		// Must be assigned before the panels are added below, because building them queries the
		// manufacturer table through this field.
		this.DatabaseConnect = DatabaseConnect;
		
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        
        Toolkit tk = Toolkit.getDefaultToolkit();  
        Dimension screen = tk.getScreenSize();
		
        setSize(new Dimension(500,150));

        // Centers the dialog: on a 1920x1080 screen x = (1920-500)/2 = 710 and y = (1080-150)/2 =
        // 465.
        int x = (screen.width - this.getSize().width) / 2;
        int y = (screen.height - this.getSize().height) / 2;
        this.setLocation(x, y);

		//自己的控件
    	this.getContentPane().add(getpnl_Top(), BorderLayout.CENTER);
    	//按钮 
    	this.getContentPane().add(getpanel(), java.awt.BorderLayout.SOUTH);
    	
	}
	
	
	/**
	 * This method initializes panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getpanel() {
		// Built once and cached; the add button is placed before the cancel button.
		if (panel == null) {
			panel = new JPanel();
			panel.add(getbtnNewButton(), null);
			panel.add(getbtnNewButton_1(), null);
		}
		return panel;
	}

	/**
	 * This method initializes pnl_Top	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getpnl_Top() {
		if (pnl_Top == null) {
			pnl_Top = new JPanel();
			VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
			pnl_Top.setLayout(verticalFlowLayout1);
			pnl_Top.add(getpnl_ID(), null);
			pnl_Top.add(getpnl_HS(), null);
		}
		return pnl_Top;
	}

	/**
	 * This method initializes pnl_ID	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getpnl_ID() {
		if (pnl_ID == null) {
			pnl_ID = new JPanel();
			pnl_ID.setLayout(new BorderLayout(0, 0));
			pnl_ID.add(getLb_ID(), BorderLayout.WEST);

			// The field sits in the center of its own BorderLayout panel so it stretches over the
			// row width left beside the fixed-width label.
			JPanel temp_pln = new JPanel();
			temp_pln.setLayout(new BorderLayout(0, 0));
			temp_pln.add(gettextField_ID_NAM(), BorderLayout.CENTER);
			pnl_ID.add(temp_pln, BorderLayout.CENTER);
		}
		return pnl_ID;
	}

	/**
	 * This method initializes Lb_ID	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLb_ID() {
		if (Lb_ID == null) {
			Lb_ID = new JLabel("订单号:");
			Lb_ID.setPreferredSize(new Dimension(Lb_with, 20));
		}
		return Lb_ID;
	}

	/**
	 * This method initializes textField_ID_NAM	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField gettextField_ID_NAM() {
		if (textField_ID_NAM == null) {
			textField_ID_NAM = new JTextField();
		}
		return textField_ID_NAM;
	}
	
	private JPanel pnl_HS = null;
	private JLabel Lb_HS = null;

	/**
	 * This method initializes pnl_HS	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getpnl_HS() {
		if (pnl_HS == null) {
			pnl_HS = new JPanel();
			pnl_HS.setLayout(new BorderLayout(0, 0));
			pnl_HS.add(getLb_HS(), BorderLayout.WEST);
			pnl_HS.add(getcmbHS(), BorderLayout.CENTER);
		}
		return pnl_HS;
	}

	/**
	 * This method initializes Lb_HS	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLb_HS() {
		if (Lb_HS == null) {
			Lb_HS = new JLabel("生产商:");

			Lb_HS.setPreferredSize(new Dimension(Lb_with, 20));
		}
		return Lb_HS;
	}

	/**
	 * Holds one PresetFilterCriterion per manufacturer row, with NAME as display name and HS_ID as
	 * id; getcmb_SEQ later returns that id.
	 */
	private JComboBox<PresetFilterCriterion> cmbHS = null;  

	public JComboBox<PresetFilterCriterion> getcmbHS() {
		if (cmbHS == null) {
			cmbHS = new JComboBox<>();
			    cmbHS.setMaximumRowCount(20);
			    
			    cmbHS.removeAllItems(); // Remove all items;
			    
			    // The query has no ORDER BY, so the entries appear in whatever order the database
			    // returns them.
			    String command = "select HS_ID, NAME from T_WA_HS ";
				
				ResultSet rs =  DatabaseConnect.executeQuery(command);
				try {
			PresetFilterCriterion newCriterion = null;
			// Each row becomes one entry; if the query fails, the exception is printed and the box
			// keeps the rows added so far.
			while ((rs.next())) {
				newCriterion = new PresetFilterCriterion(rs.getString("NAME"), "HS_ID", rs
						.getString("HS_ID"), "");
				cmbHS.addItem(newCriterion);
			}
				} catch (Exception e) {
			e.printStackTrace();
				} finally {
			// The statement is fetched before the result set is closed, since JDBC may reject
			// getStatement on a closed result set; both are then closed.
			try {
				if (rs != null) {
					Statement st = rs.getStatement();
					rs.close();
					if (st != null) st.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
				}
		}
		return cmbHS;
	}

	/**
	 * This method initializes btnNewButton_1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getbtnNewButton_1() {
		if (btnNewButton_1 == null) {
			btnNewButton_1 = new JButton("取消");
			btnNewButton_1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Clearing ORDER_ID marks the run as cancelled; hiding the modal dialog
					// returns control to the showDialog caller.
					ORDER_ID = "";
					setVisible(false);
				}
			});
		}
		return btnNewButton_1;
	}

	/**
	 * This method initializes btnNewButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getbtnNewButton() {
		if (btnNewButton == null) {
			btnNewButton = new JButton("添加");
			btnNewButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {
					
					Object obj = getcmbHS().getSelectedItem();
					// Nothing happens unless a manufacturer is selected and the number has a
					// non-blank character, so the dialog stays open for correction.
					if(obj == null || gettextField_ID_NAM().getText().trim().length() == 0)
					{
						return;
					}
					
					// The untrimmed text is stored, so surrounding spaces reach the caller.
					ORDER_ID = gettextField_ID_NAM().getText();
					setVisible(false);							
				}
			});
		}
		return btnNewButton;
	}
	
	/**
	 * Result of the last showDialog run: empty unless the add button accepted the input.
	 */
	private String ORDER_ID = "";

	public void showDialog()
	{
		// Selects the first manufacturer only when none is selected, so a filled list never starts
		// blank while an earlier choice is kept between runs.
		if(getcmbHS().getSelectedIndex() < 0 && getcmbHS().getItemCount() > 0) getcmbHS().setSelectedIndex(0);
		
		gettextField_ID_NAM().setText("");
		ORDER_ID = "";
		
		getcmbHS().setEnabled(true);
		
		// On this modal dialog the call blocks until a button or the window close hides it.
		setVisible(true);
	}
	
	public String[] getSelect_SEQ()
	{
		// Index 0 is the order number; index 1 is the selected manufacturer id, or empty when none
		// is selected.
		String[] STRASSSE_value = new String[2];
		STRASSSE_value[0] = ORDER_ID;
		STRASSSE_value[1] = getcmb_SEQ(getcmbHS());
		
		return STRASSSE_value;
	}
	
	public String[] getSelect_Name()
	{
		// Six slots are allocated but only the first two are set; the remaining four stay null.
		String[] STRASSSE_value = new String[5 + 1];
		STRASSSE_value[0] = ORDER_ID;
		STRASSSE_value[1] = getcmb_Name(getcmbHS());
		
		return STRASSSE_value;
	}
	
	private String getcmb_SEQ(JComboBox<PresetFilterCriterion> comb)
	{
        PresetFilterCriterion filterCriterion = (PresetFilterCriterion) comb.getSelectedItem();
 
        if (filterCriterion != null) {
            return filterCriterion.getId();
        }
        
        return "";
	}

	private String getcmb_Name(JComboBox<PresetFilterCriterion> comb)
	{
        PresetFilterCriterion filterCriterion = (PresetFilterCriterion) comb.getSelectedItem();
 
        if (filterCriterion != null) {
            // A criterion with an empty id also yields an empty name, so callers see it the same
            // as no selection.
            if(filterCriterion.getId().length() == 0)
            {
				return "";
            }
            
        	return filterCriterion.getName();
        }

        return "";
	}

	
 }
