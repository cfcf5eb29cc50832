/*
 * Builds a vertical side panel of icon toggle buttons, one for each view whose static
 * getZUGRIFF_RICHT value is zero or more, each with a text label below it and a matching item in a
 * lazily created JMenu. Buttons are stacked with a null layout, and the panel's preferred height
 * grows by a fixed step for each button shown. Clicking a button, or its menu item through
 * doClick, selects that button alone, empties the main frame's center panel and puts that button's
 * view there. Each view is built on first use and reused after that, and all buttons share
 * Button_list so selection stays exclusive.
 */
package ObneRia;

import GUI.Finanz.ORDERPREIS.ORDERPREISMain;
import GUI.Finanz.Store_analysis.Store_analysisMain;
import GUI.Finanz.deliveryPREIS.deliveryPREISMain;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class pnl_memu_Finanz extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * WIDTH is the panel width and the label width, HEIGHT is the next free y-position (advanced
	 * by deff for each button and read back by get_HEIGHT), and LEFT is the x-position of buttons
	 * and labels.
	 */
	private int WIDTH =  145 ;
	private int HEIGHT = 10 ;
	private int deff = 70 ;
	private int LEFT = 20;	
	private MainFrame2 mainFrame = null;
	
	private JToggleButton tgButton_order = null;
	private ORDERPREISMain order_infoMain=null ;	
	private JToggleButton tgButton_dly = null;
	private deliveryPREISMain dly_prsMain=null ;
	private JToggleButton tgButton_stroaly = null;
	private Store_analysisMain stro_alyMain=null ;
	private JMenu jMenu = null;
	/**
	 * Holds every created toggle button so settTgButtonSelected can clear all of them.
	 */
	private List<JToggleButton> Button_list = new ArrayList<JToggleButton>();
	public pnl_memu_Finanz(MainFrame2 mainFrame) {
		super();
		this.mainFrame = mainFrame;
		this.setLayout(null);
		// Example: with all three checks passing, buttons sit at y 10, 80 and 150, and HEIGHT ends
		// at 220, giving a preferred size of 145 by 220. A view with a negative value takes no
		// slot.
		if(ORDERPREISMain.getZUGRIFF_RICHT() >= 0){
			this.add(gettgButton_order(WIDTH,HEIGHT));			
			HEIGHT = HEIGHT + deff ;
		}
		if(deliveryPREISMain.getZUGRIFF_RICHT() >= 0){
			this.add(gettgButton_dly(WIDTH,HEIGHT));			
			HEIGHT = HEIGHT + deff ;
		}

		if(Store_analysisMain.getZUGRIFF_RICHT() >= 0){
			this.add(gettgButton_stroaly(WIDTH,HEIGHT));			
			HEIGHT = HEIGHT + deff ;
		}
		this.setPreferredSize(new java.awt.Dimension(WIDTH,HEIGHT));
		this.updateUI();		
	}
	
	/**
	 * The value is final only after construction, and it includes the trailing step after the last
	 * button.
	 */
	public int get_HEIGHT() {
		return HEIGHT;
	}

	/**
	 * Menu items are added while the buttons are built in the constructor, so callers get an
	 * already filled menu.
	 */
	public JMenu getMenu() {
		if (jMenu == null) {
			jMenu = new JMenu();			
		}
		return jMenu;
	}

	/**
	 * The parameters shadow the fields of the same names, so HEIGHT here is the y-position passed
	 * in. The null check means the button, label and menu item are built only once.
	 */
	private JToggleButton gettgButton_order(int WIDTH , int HEIGHT) {
		if(tgButton_order == null){
			tgButton_order = new JToggleButton("");
			Button_list.add(tgButton_order);
			tgButton_order.setBounds(LEFT, HEIGHT, 54, 41);
			ImageIcon iconFlag = new ImageIcon(getClass().getResource("/res/Shipment_Price1.jpg"));
			ImageIcon iconDisabled = new ImageIcon(getClass().getResource("/res/Shipment_Price2.jpg"));
			tgButton_order.setSelectedIcon(iconFlag);
			tgButton_order.setDisabledIcon(iconDisabled);
			// The unselected icon is the second image, and the menu item reuses it. The first
			// image appears only while the button is selected.
			tgButton_order.setIcon(iconDisabled);
			tgButton_order.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {
					// Forcing true stops a second click on the active button from toggling it off,
					// so its view is shown again.
					tgButton_order.setSelected(true);
					settTgButtonSelected(tgButton_order , tgButton_order.isSelected()) ;
					if(tgButton_order.isSelected()){
						// settTgButtonSelected has just emptied the center panel, so the reused
						// view must be added again here.
						mainFrame.getCenterpanel().add(getorder_infoMain(),BorderLayout.CENTER);
						getorder_infoMain().showMenuBar();
						getorder_infoMain().showdaten() ;
					}
					// Refreshes after the center panel changes so the swapped view appears.
					mainFrame.getcontentPane().updateUI();
				}
			});
			JLabel lblProjekt = new JLabel("应付管理");			
			// The label sits 45 pixels below the button's top, just under its 41-pixel height.
			lblProjekt.setBounds(LEFT, HEIGHT + 45 , WIDTH, 14);
			this.add(lblProjekt);
			
			JMenuItem jMenuitem = new JMenuItem();
			jMenuitem.setText(lblProjekt.getText());
			jMenuitem.setIcon(tgButton_order.getIcon());
			jMenuitem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {
					// Routes the menu item through the button's own listener, so both paths select
					// and show the view the same way.
					tgButton_order.doClick();
				}
			});
			this.getMenu().add(jMenuitem);
			
		}
		return tgButton_order;
	}


	/**
	 * Created on the first click and kept, so later clicks show the same instance with its state.
	 */
	private ORDERPREISMain getorder_infoMain() {
		if(order_infoMain == null){
			order_infoMain = new ORDERPREISMain(mainFrame , mainFrame.databaseConnect);
		}
		return order_infoMain;
	}

	private JToggleButton gettgButton_dly(int WIDTH , int HEIGHT) {
		if(tgButton_dly == null){
			tgButton_dly = new JToggleButton("");
			Button_list.add(tgButton_dly);
			tgButton_dly.setBounds(LEFT, HEIGHT, 54, 41);
			ImageIcon iconFlag = new ImageIcon(getClass().getResource("/res/Forderungen1.jpg"));
			ImageIcon iconDisabled = new ImageIcon(getClass().getResource("/res/Forderungen2.jpg"));
			tgButton_dly.setSelectedIcon(iconFlag);
			tgButton_dly.setDisabledIcon(iconDisabled);
			tgButton_dly.setIcon(iconDisabled);
			tgButton_dly.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {
					tgButton_dly.setSelected(true);
					settTgButtonSelected(tgButton_dly , tgButton_dly.isSelected()) ;
					if(tgButton_dly.isSelected()){
						mainFrame.getCenterpanel().add(getdly_prsMain(),BorderLayout.CENTER);
						getdly_prsMain().showMenuBar();
						getdly_prsMain().showdaten();
					}
					mainFrame.getcontentPane().updateUI();
				}
			});
			JLabel lblProjekt = new JLabel("应收管理");			
			lblProjekt.setBounds(LEFT, HEIGHT + 45 , WIDTH, 14);
			this.add(lblProjekt);
			
			JMenuItem jMenuitem = new JMenuItem();
			jMenuitem.setText(lblProjekt.getText());
			jMenuitem.setIcon(tgButton_dly.getIcon());
			jMenuitem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {
					tgButton_dly.doClick();
				}
			});
			this.getMenu().add(jMenuitem);
		}
		return tgButton_dly;
	}
	
	private deliveryPREISMain getdly_prsMain() {
		if(dly_prsMain == null){
			dly_prsMain = new deliveryPREISMain(mainFrame , mainFrame.databaseConnect);
		}
		return dly_prsMain;
	}

	private JToggleButton gettgButton_stroaly(int WIDTH , int HEIGHT) {
		if(tgButton_stroaly == null){
			tgButton_stroaly = new JToggleButton("");
			Button_list.add(tgButton_stroaly);
			tgButton_stroaly.setBounds(LEFT, HEIGHT, 54, 41);
			ImageIcon iconFlag = new ImageIcon(getClass().getResource("/res/analysis1.jpg"));
			ImageIcon iconDisabled = new ImageIcon(getClass().getResource("/res/analysis2.jpg"));
			tgButton_stroaly.setSelectedIcon(iconFlag);
			tgButton_stroaly.setDisabledIcon(iconDisabled);
			tgButton_stroaly.setIcon(iconDisabled);
			tgButton_stroaly.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {
					tgButton_stroaly.setSelected(true);
					settTgButtonSelected(tgButton_stroaly , tgButton_stroaly.isSelected()) ;
					if(tgButton_stroaly.isSelected()){
						mainFrame.getCenterpanel().add(getstro_alyMain(),BorderLayout.CENTER);
						getstro_alyMain().showMenuBar();
						// Unlike the other two views, this one also has its buttons enabled before
						// its data is shown.
						getstro_alyMain().setButtonEnabled();						
						getstro_alyMain().showdaten();
					}
					mainFrame.getcontentPane().updateUI();
				}
			});
			JLabel lblProjekt = new JLabel("帐务统计");			
			lblProjekt.setBounds(LEFT, HEIGHT + 45 , WIDTH, 14);
			this.add(lblProjekt);
			
			JMenuItem jMenuitem = new JMenuItem();
			jMenuitem.setText(lblProjekt.getText());
			jMenuitem.setIcon(tgButton_stroaly.getIcon());
			jMenuitem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {
					tgButton_stroaly.doClick();
				}
			});
			this.getMenu().add(jMenuitem);
		}
		return tgButton_stroaly;
	}
	
	private Store_analysisMain getstro_alyMain() {
		if(stro_alyMain == null){
			stro_alyMain = new Store_analysisMain(mainFrame , mainFrame.databaseConnect);
		}
		return stro_alyMain;
	}
	
	// Selects only the given button and clears the center panel for the new view
	private void settTgButtonSelected(JToggleButton selectButton , boolean selected){
		for (int i = 0; i < Button_list.size(); i++) {
			Button_list.get(i).setSelected(!selected);
		}
		selectButton.setSelected(selected);		
		mainFrame.getCenterpanel().removeAll();		
	}
	
}
