/*
 * Shows a modal dialog where the user picks one start-time option and one priority option, and
 * reports them as code strings. A caller builds it with an owner frame, calls showDialog, which
 * resets the choices and blocks until a button hides the dialog, and then reads getSelect_value.
 * The radio buttons are not in a ButtonGroup. Each group stays single-choice because mouse
 * listeners call RadioStartzeit or RadioPrioritaet, which clear the whole group and then select
 * the clicked button. The OK and cancel buttons set bool_ok before hiding the dialog, and that
 * flag decides whether getSelect_value returns real codes or empty strings.
 */
package DRADERIA;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class Queue_dialog extends JDialog 
{
	private static final long serialVersionUID = 1L;
	private JPanel panel = null;
	private JButton btnNewButton = null;
	private JButton btnNewButton_1 = null;
	private JPanel pnl_Top = null;
	private JPanel panel_1;
	private JPanel panel_2;
	private JRadioButton rdbtnSofort;
	private JRadioButton rdbtnNacht;
	private JRadioButton rdbtnWochenende;
	private JRadioButton rdbtnPause;
	private JRadioButton rdbtnLangsam;
	private JRadioButton rdbtnMittel;
	private JRadioButton rdbtnSchnell;
	/**
	 * True only after the confirm button closed the dialog. showDialog resets it to false, so
	 * closing the window with the title-bar control leaves it false and the result is empty.
	 */
	private boolean bool_ok = false;
	
	public Queue_dialog(JFrame owner) 
    {
		// The third argument makes the dialog modal, so setVisible(true) in showDialog does not
		// return until a button handler or the window close hides it.
		super(owner,"队列",true);
        //Window ganz normal mitten anzeigen
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        Toolkit tk = Toolkit.getDefaultToolkit();
	    Dimension screen = tk.getScreenSize();
	    // The size must be set before the centering math, because x and y are read back from
	    // getSize. For example, on a screen 1920 wide, x = (1920 - 344) / 2 = 788.
	    setSize(new Dimension(344, 232));
		int x = (screen.width - this.getSize().width) / 2;
		int y = (screen.height - this.getSize().height) / 2;
		this.setLocation(x, y);
		this.getContentPane().add(getpnl_Top(), BorderLayout.CENTER);
		this.getContentPane().add(getpanel(), BorderLayout.SOUTH);
    }
	private JPanel getpanel() 
	{
		if (panel == null) 
		{
			panel = new JPanel();
			panel.add(getbtnNewButton());
			panel.add(getbtnNewButton_1());
		}
		return panel;
	}
	private JPanel getpnl_Top() 
	{
		if (pnl_Top == null) 
		{
			pnl_Top = new JPanel();
			// A null layout means the two group panels are placed only by the setBounds calls in
			// getPanel_1 and getPanel_2.
			pnl_Top.setLayout(null);
			pnl_Top.add(getPanel_1());
			pnl_Top.add(getPanel_2());
		}
		return pnl_Top;
	}
	private JButton getbtnNewButton_1() 
	{
		if (btnNewButton_1 == null) 
		{
			btnNewButton_1 = new JButton("取消");
			btnNewButton_1.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(java.awt.event.ActionEvent e) 
				{
					// Cancel clears the flag before hiding, so getSelect_value returns two empty
					// strings even though the radio buttons keep their state.
					bool_ok  = false;
			  		setVisible(false);
				}
			});
		}
		return btnNewButton_1;
	}
	private JButton getbtnNewButton() 
	{
		if (btnNewButton == null) 
		{
			btnNewButton = new JButton("确定");
			btnNewButton.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(java.awt.event.ActionEvent e) 
				{
					// The flag is set before setVisible(false), so it is already true when the
					// blocked showDialog call returns to the caller.
					bool_ok  = true;
			  		setVisible(false);
				}
			});
		}
		return btnNewButton;
	}
	public void showDialog() 
    {
		// Each showing starts from the first start option and the lowest priority, so earlier
		// choices are not carried over between calls.
		bool_ok  = false;
		RadioStartzeit(rdbtnSofort);
		RadioPrioritaet(rdbtnLangsam);
        setVisible(true);
    }
	public String[] getSelect_value()
	{
		// Index 0 holds the start-time code and index 1 the priority code. Both stay "" when the
		// dialog was not confirmed.
		String STRASSSE_value[] = new String[2];
		STRASSSE_value[0] = "";
		STRASSSE_value[1] = "";
		if(!bool_ok)
		{
			return STRASSSE_value;
		}
		
		// The buttons are checked in display order and the first selected one wins. RadioStartzeit
		// normally leaves exactly one selected, so the order only matters if that rule was
		// bypassed.
		if(getRdbtnSofort().isSelected()==true)
		{
	    	STRASSSE_value[0] = "LAUNCH_10";
		}
		else if(getRdbtnNacht().isSelected()==true)
		{
			STRASSSE_value[0] = "LAUNCH_20";
		}
		else if(getRdbtnWochenende().isSelected()==true)
		{
			STRASSSE_value[0] = "LAUNCH_30";
		}
		else if(getRdbtnPause().isSelected()==true)
		{
			STRASSSE_value[0] = "LAUNCH_40";
		}
		else
			STRASSSE_value[0] = "";
		
		if(getRdbtnLangsam().isSelected()==true)
		{
			STRASSSE_value[1] = "PRIO_10";
		}
		else if(getRdbtnMittel().isSelected()==true)
		{
			STRASSSE_value[1] = "PRIO_20";
		}
		else if(getRdbtnSchnell().isSelected()==true)
		{
			STRASSSE_value[1] = "PRIO_30";
		}
		else
			STRASSSE_value[1] = "";	
		
		return STRASSSE_value;
	}
	private JPanel getPanel_1() 
	{
		if (panel_1 == null) 
		{
			panel_1 = new JPanel();
			panel_1.setLayout(null);
			// The panel spans x 10 to 159, and the priority panel starts at 169, which leaves a
			// 10-pixel gap between the two groups.
			panel_1.setBounds(10, 11, 149, 143);
			panel_1.setBorder(new TitledBorder(null, "运行时间:", TitledBorder.LEADING, TitledBorder.TOP, null, Color.BLACK));
			panel_1.add(getRdbtnSofort());
			panel_1.add(getRdbtnNacht());
			panel_1.add(getRdbtnWochenende());
			panel_1.add(getRdbtnPause());
		}
		return panel_1;
	}
	private JPanel getPanel_2() 
	{
		if (panel_2 == null) 
		{
			panel_2 = new JPanel();
			panel_2.setLayout(null);
			panel_2.setBounds(169, 11, 149, 143);
			panel_2.setBorder(new TitledBorder(null, "优先级:", TitledBorder.LEADING, TitledBorder.TOP, null, Color.BLACK));
			panel_2.add(getRdbtnLangsam());
			panel_2.add(getRdbtnMittel());
			panel_2.add(getRdbtnSchnell());
		}
		return panel_2;
	}
	/**
	 * This stands in for a ButtonGroup. It clears all four start buttons and then selects rb, so
	 * exactly one stays selected whenever rb is one of them.
	 */
	private void RadioStartzeit(JRadioButton rb)
	{
		//单选开始时间
		getRdbtnSofort().setSelected(false);
		getRdbtnNacht().setSelected(false);
		getRdbtnWochenende().setSelected(false);
		getRdbtnPause().setSelected(false);
		rb.setSelected(true);
	}
	private JRadioButton getRdbtnSofort() {
		if (rdbtnSofort == null) {
			rdbtnSofort = new JRadioButton("立刻");
			// The button starts out selected so that a fresh dialog already has a valid start
			// choice before showDialog resets it.
			rdbtnSofort.setSelected(true);
			rdbtnSofort.setBounds(18, 24, 123, 23);
			// Press, release and click all re-apply the single selection, so the group is made
			// exclusive again at each stage of a mouse click.
			rdbtnSofort.addMouseListener(new MouseListener() 
			{
				public void mouseClicked(MouseEvent e) 
				{
					RadioStartzeit(rdbtnSofort);
				}

				public void mouseEntered(MouseEvent e) 
				{

				}

				public void mouseExited(MouseEvent e) 
				{

				}

				public void mousePressed(MouseEvent e) 
				{
					RadioStartzeit(rdbtnSofort);
				}

				public void mouseReleased(MouseEvent e) 
				{
					RadioStartzeit(rdbtnSofort);
				}
			});
		}
		return rdbtnSofort;
	}
	private JRadioButton getRdbtnNacht() {
		if (rdbtnNacht == null) {
			rdbtnNacht = new JRadioButton("夜晚");
			// The start buttons are stacked 29 pixels apart (24, 53, 82, 111) inside the
			// 143-pixel-high panel.
			rdbtnNacht.setBounds(18, 53, 123, 23);
			rdbtnNacht.addMouseListener(new MouseListener() 
			{
				public void mouseClicked(MouseEvent e) 
				{
					RadioStartzeit(rdbtnNacht);
				}

				public void mouseEntered(MouseEvent e) 
				{

				}

				public void mouseExited(MouseEvent e) 
				{

				}

				public void mousePressed(MouseEvent e) 
				{
					RadioStartzeit(rdbtnNacht);
				}

				public void mouseReleased(MouseEvent e) 
				{
					RadioStartzeit(rdbtnNacht);
				}
			});
			
		}
		return rdbtnNacht;
	}
	private JRadioButton getRdbtnWochenende() {
		if (rdbtnWochenende == null) {
			rdbtnWochenende = new JRadioButton("周末");
			rdbtnWochenende.setBounds(18, 82, 123, 23);
			rdbtnWochenende.addMouseListener(new MouseListener() 
			{
				public void mouseClicked(MouseEvent e) 
				{
					RadioStartzeit(rdbtnWochenende);
				}

				public void mouseEntered(MouseEvent e) 
				{

				}

				public void mouseExited(MouseEvent e) 
				{

				}

				public void mousePressed(MouseEvent e) 
				{
					RadioStartzeit(rdbtnWochenende);
				}

				public void mouseReleased(MouseEvent e) 
				{
					RadioStartzeit(rdbtnWochenende);
				}
			});
		}
		return rdbtnWochenende;
	}
	private JRadioButton getRdbtnPause() {
		if (rdbtnPause == null) {
			rdbtnPause = new JRadioButton("暂停");
			// This is the fourth start option and the last one tested in getSelect_value, and it
			// yields LAUNCH_40.
			rdbtnPause.setBounds(18, 111, 123, 23);
			rdbtnPause.addMouseListener(new MouseListener() 
			{
				public void mouseClicked(MouseEvent e) 
				{
					RadioStartzeit(rdbtnPause);
				}

				public void mouseEntered(MouseEvent e) 
				{

				}

				public void mouseExited(MouseEvent e) 
				{

				}

				public void mousePressed(MouseEvent e) 
				{
					RadioStartzeit(rdbtnPause);
				}

				public void mouseReleased(MouseEvent e) 
				{
					RadioStartzeit(rdbtnPause);
				}
			});
		}
		return rdbtnPause;
	}
	/**
	 * This is the priority counterpart of RadioStartzeit. It clears the three priority buttons and
	 * then selects rb.
	 */
	private void RadioPrioritaet(JRadioButton rb)
	{
		//单选优先级
		getRdbtnLangsam().setSelected(false);
		getRdbtnMittel().setSelected(false);
		getRdbtnSchnell().setSelected(false);
		rb.setSelected(true);
	}
	private JRadioButton getRdbtnLangsam() {
		if (rdbtnLangsam == null) {
			rdbtnLangsam = new JRadioButton("低");
			// The lowest priority is the default, which matches the reset in showDialog, so an
			// untouched confirmed dialog returns PRIO_10.
			rdbtnLangsam.setSelected(true);
			rdbtnLangsam.setBounds(10, 20, 115, 23);
			rdbtnLangsam.addMouseListener(new MouseListener() 
			{
				public void mouseClicked(MouseEvent e) 
				{
					RadioPrioritaet(rdbtnLangsam);
				}

				public void mouseEntered(MouseEvent e) 
				{

				}

				public void mouseExited(MouseEvent e) 
				{

				}

				public void mousePressed(MouseEvent e) 
				{
					RadioPrioritaet(rdbtnLangsam);
				}

				public void mouseReleased(MouseEvent e) 
				{
					RadioPrioritaet(rdbtnLangsam);
				}
			});
		}
		return rdbtnLangsam;
	}
	private JRadioButton getRdbtnMittel() {
		if (rdbtnMittel == null) {
			rdbtnMittel = new JRadioButton("中");
			// The middle priority maps to PRIO_20 in getSelect_value.
			rdbtnMittel.setBounds(10, 49, 115, 23);
			rdbtnMittel.addMouseListener(new MouseListener() 
			{
				public void mouseClicked(MouseEvent e) 
				{
					RadioPrioritaet(rdbtnMittel);
				}

				public void mouseEntered(MouseEvent e) 
				{

				}

				public void mouseExited(MouseEvent e) 
				{

				}

				public void mousePressed(MouseEvent e) 
				{
					RadioPrioritaet(rdbtnMittel);
				}

				public void mouseReleased(MouseEvent e) 
				{
					RadioPrioritaet(rdbtnMittel);
				}
			});
		}
		return rdbtnMittel;
	}
	private JRadioButton getRdbtnSchnell() {
		if (rdbtnSchnell == null) {
			rdbtnSchnell = new JRadioButton("高");
			// The highest priority maps to PRIO_30. Its listener calls RadioPrioritaet like the
			// other two, so selecting it clears the lower ones.
			rdbtnSchnell.setBounds(10, 82, 115, 23);
			rdbtnSchnell.addMouseListener(new MouseListener() 
			{
				public void mouseClicked(MouseEvent e) 
				{
					RadioPrioritaet(rdbtnSchnell);
				}

				public void mouseEntered(MouseEvent e) 
				{

				}

				public void mouseExited(MouseEvent e) 
				{

				}

				public void mousePressed(MouseEvent e) 
				{
					RadioPrioritaet(rdbtnSchnell);
				}

				public void mouseReleased(MouseEvent e) 
				{
					RadioPrioritaet(rdbtnSchnell);
				}
			});
		}
		return rdbtnSchnell;
	}
}
