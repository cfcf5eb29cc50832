/*
 * Builds a warehouse navigation panel with one toggle button, caption and shared menu entry for
 * each module whose static access level is zero or more. Clicking a button, or its menu item
 * through doClick, clears the main frame's center panel and marks only that button as selected. It
 * then mounts the module panel there, shows that panel's menu bar and loads its data. Each module
 * panel is created on first use and kept for later clicks. Layout is absolute, with HEIGHT acting
 * as a running y cursor whose final value becomes the preferred height.
 */
package ObneRia;

import GUI.LAGER.ORDER.ORDERMain;
import GUI.LAGER.Store_profit.Store_profitMain;
import GUI.LAGER.Store_search.Store_searchMain;
import GUI.LAGER.delivery.deliveryMain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class pnl_menu_Warehaus extends JPanel {
	/**
	 * 仓库管理导航
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * HEIGHT starts at 10 and grows by deff (70) per added button. A button is 41 tall and its
	 * label sits at +45 with height 14, ending at +59, so entries are 11 pixels apart. WIDTH is
	 * also each label's width.
	 */
	private int WIDTH = 145;
	private int HEIGHT = 10;
	private int deff = 70;
	private int LEFT = 20;
	private MainFrame2 mainFrame = null;
	private JToggleButton tgButton_order = null;
	private ORDERMain order_infoMain = null;
	private JToggleButton tgButton_store_sc = null;
	private Store_searchMain store_sc_infoMain = null;
	private JToggleButton tgButton_dly = null;
	private deliveryMain DeliveryMain = null;
	private JToggleButton tgButton_stroprt = null;
	private Store_profitMain stro_prtMain = null;
	private JMenu jMenu = null;
	/**
	 * Holds every button created, in creation order, so settTgButtonSelected can keep exactly one
	 * selected.
	 */
	private List<JToggleButton> Button_list = new ArrayList<JToggleButton>();

	/**
	 * 构造函数
	 * 
	 */
	public pnl_menu_Warehaus(MainFrame2 mainFrame) {
		this.mainFrame = mainFrame;
		// With a null layout every child is placed by setBounds, so the preferred size has to be
		// set by hand below.
		this.setLayout(null);
		// HEIGHT only advances when a button is added, so hidden modules leave no gap. If only
		// order and delivery pass, they sit at y=10 and y=80 and HEIGHT ends at 150.
		if (ORDERMain.getZUGRIFF_RICHT() >= 0) {
			add(gettgButton_order(WIDTH, HEIGHT));
			HEIGHT += deff;
		}
		if (Store_searchMain.getZUGRIFF_RICHT() >= 0) {
			add(gettgButton_store_sc(WIDTH, HEIGHT));
			HEIGHT += deff;
		}
		if (deliveryMain.getZUGRIFF_RICHT() >= 0) {
			add(gettgButton_dly(WIDTH, HEIGHT));
			HEIGHT += deff;
		}
		if (Store_profitMain.getZUGRIFF_RICHT() >= 0) {
			add(gettgButton_stroprt(WIDTH, HEIGHT));
			HEIGHT += deff;
		}
		// With all four modules shown, the preferred height is 10 + 4 * 70 = 290.
		this.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		this.updateUI();
	}
	/**
	 * public int get_HEIGHT ()
	 * 返回面板高度
	 */
	public int get_HEIGHT() {
		return HEIGHT;
	}
	/**
	 * public JMenu getMenu()
	 * 返回面板菜单
	 */
	public JMenu getMenu() {
		// Created on first call. The builders call this during construction, so menu items appear
		// in the same order as the buttons.
		if (jMenu == null) {
			jMenu = new JMenu();
		}
		return jMenu;
	}
	/**
	 * 订单入库按钮
	 * 
	 */
	private JToggleButton gettgButton_order(int WIDTH, int HEIGHT) {
		// The null check means a repeated call returns the same button without adding another
		// label, menu item or list entry. The parameters shadow the fields, so the y position
		// comes from the argument.
		if (tgButton_order == null) {
			tgButton_order = new JToggleButton("");
			Button_list.add(tgButton_order);
			tgButton_order.setBounds(LEFT, HEIGHT, 54, 41);
			ImageIcon iconFlag = new ImageIcon(getClass().getResource(
					"/res/voucher1.png"));
			ImageIcon iconDisabled = new ImageIcon(getClass().getResource(
					"/res/voucher2.png"));
			tgButton_order.setSelectedIcon(iconFlag);
			tgButton_order.setDisabledIcon(iconDisabled);
			// The unselected and disabled states share the "2" image, and only the selected state
			// shows the "1" image.
			tgButton_order.setIcon(iconDisabled);
			tgButton_order.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent arg0) {
							// A JToggleButton flips on each click, so this forces it back to
							// selected. Clicking the active button again clears the center panel,
							// re-adds the same panel and reloads its data.
							tgButton_order.setSelected(true);
							// Emptying the center panel first leaves only this module in
							// BorderLayout.CENTER.
							settTgButtonSelected(tgButton_order, tgButton_order.isSelected());
							if (tgButton_order.isSelected()) {
								mainFrame.getCenterpanel().add(getorder_infoMain(), BorderLayout.CENTER);
								getorder_infoMain().showMenuBar();
								getorder_infoMain().showdaten();
							}
							// Refreshes the frame after the removal and addition so the new panel
							// is drawn.
							mainFrame.getcontentPane().updateUI();
						}
					});
			JLabel lblProjekt = new JLabel("订单入库");
			lblProjekt.setBounds(LEFT, HEIGHT + 45, WIDTH, 14);
			this.add(lblProjekt);
			JMenuItem jMenuitem = new JMenuItem();
			jMenuitem.setText(lblProjekt.getText());
			// Copies the unselected icon once, at creation.
			jMenuitem.setIcon(tgButton_order.getIcon());
			jMenuitem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {
					// doClick runs the button's own listener, so the menu and the button switch
					// modules the same way.
					tgButton_order.doClick();
				}
			});
			this.getMenu().add(jMenuitem);
		}
		return tgButton_order;
	}

	private ORDERMain getorder_infoMain() {
		if (order_infoMain == null) {
			// Built with the frame's databaseConnect and kept in the field, so switching away and
			// back reuses this instance.
			order_infoMain = new ORDERMain(mainFrame, mainFrame.databaseConnect);
		}
		return order_infoMain;
	}
	
	
	/**
	 * 库存查询按钮
	 * 
	 */
	private JToggleButton gettgButton_store_sc(int WIDTH, int HEIGHT) {
		// Same construction and click handling as the order button, but it mounts the stock search
		// panel.
		if (tgButton_store_sc == null) {
			tgButton_store_sc = new JToggleButton("");
			Button_list.add(tgButton_store_sc);
			tgButton_store_sc.setBounds(LEFT, HEIGHT, 54, 41);
			ImageIcon iconFlag = new ImageIcon(getClass().getResource(
					"/res/Store_search1.png"));
			ImageIcon iconDisabled = new ImageIcon(getClass().getResource(
					"/res/Store_search2.png"));
			tgButton_store_sc.setSelectedIcon(iconFlag);
			tgButton_store_sc.setDisabledIcon(iconDisabled);
			tgButton_store_sc.setIcon(iconDisabled);
			tgButton_store_sc.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent arg0) {
							tgButton_store_sc.setSelected(true);
							settTgButtonSelected(tgButton_store_sc, tgButton_store_sc.isSelected());
							if (tgButton_store_sc.isSelected()) {
								mainFrame.getCenterpanel().add(getstore_sc_infoMain(), BorderLayout.CENTER);
								getstore_sc_infoMain().showMenuBar();
								getstore_sc_infoMain().showdaten();
							}
							mainFrame.getcontentPane().updateUI();
						}
					});
			JLabel lblProjekt = new JLabel("库存查询");
			lblProjekt.setBounds(LEFT, HEIGHT + 45, WIDTH, 14);
			this.add(lblProjekt);
			JMenuItem jMenuitem = new JMenuItem();
			jMenuitem.setText(lblProjekt.getText());
			jMenuitem.setIcon(tgButton_store_sc.getIcon());
			jMenuitem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {
					tgButton_store_sc.doClick();
				}
			});
			this.getMenu().add(jMenuitem);
		}
		return tgButton_store_sc;
	}

	private Store_searchMain getstore_sc_infoMain() {
		if (store_sc_infoMain == null) {
			// Created once and then reused, as with the order panel.
			store_sc_infoMain = new Store_searchMain(mainFrame, mainFrame.databaseConnect);
		}
		return store_sc_infoMain;
	}
	
	
	/**
	 * 发货出库按钮
	 * 
	 */
	private JToggleButton gettgButton_dly(int WIDTH, int HEIGHT) {
		// Same pattern as the order button, for the delivery panel.
		if (tgButton_dly == null) {
			tgButton_dly = new JToggleButton("");
			Button_list.add(tgButton_dly);
			tgButton_dly.setBounds(LEFT, HEIGHT, 54, 41);
			ImageIcon iconFlag = new ImageIcon(getClass().getResource(
					"/res/delivery1.png"));
			ImageIcon iconDisabled = new ImageIcon(getClass().getResource(
					"/res/delivery2.png"));
			tgButton_dly.setSelectedIcon(iconFlag);
			tgButton_dly.setDisabledIcon(iconDisabled);
			tgButton_dly.setIcon(iconDisabled);
			tgButton_dly.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent arg0) {
							tgButton_dly.setSelected(true);
							settTgButtonSelected(tgButton_dly, tgButton_dly.isSelected());
							if (tgButton_dly.isSelected()) {
								mainFrame.getCenterpanel().add(getDeliveryMain(), BorderLayout.CENTER);
								getDeliveryMain().showMenuBar();
								getDeliveryMain().showdaten();
							}
							mainFrame.getcontentPane().updateUI();
						}
					});
			JLabel lblProjekt = new JLabel("发货出库");
			lblProjekt.setBounds(LEFT, HEIGHT + 45, WIDTH, 14);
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

	private deliveryMain getDeliveryMain() {
		if (DeliveryMain == null) {
			// Created once and then reused across clicks.
			DeliveryMain = new deliveryMain(mainFrame, mainFrame.databaseConnect);
		}
		return DeliveryMain;
	}
	

	/**
	 * 库存损益按钮
	 * 
	 */
	private JToggleButton gettgButton_stroprt(int WIDTH, int HEIGHT) {
		// Same pattern as the order button, for the stock profit-and-loss panel.
		if (tgButton_stroprt == null) {
			tgButton_stroprt = new JToggleButton("");
			Button_list.add(tgButton_stroprt);
			tgButton_stroprt.setBounds(LEFT, HEIGHT, 54, 41);
			ImageIcon iconFlag = new ImageIcon(getClass().getResource(
					"/res/Files1.gif"));
			ImageIcon iconDisabled = new ImageIcon(getClass().getResource(
					"/res/Files2.gif"));
			tgButton_stroprt.setSelectedIcon(iconFlag);
			tgButton_stroprt.setDisabledIcon(iconDisabled);
			tgButton_stroprt.setIcon(iconDisabled);
			tgButton_stroprt.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent arg0) {
							tgButton_stroprt.setSelected(true);
							settTgButtonSelected(tgButton_stroprt, tgButton_stroprt.isSelected());
							if (tgButton_stroprt.isSelected()) {
								mainFrame.getCenterpanel().add(getstro_prtMain(), BorderLayout.CENTER);
								getstro_prtMain().showMenuBar();
								getstro_prtMain().showdaten();
							}
							mainFrame.getcontentPane().updateUI();
						}
					});
			JLabel lblProjekt = new JLabel("库存损益");
			lblProjekt.setBounds(LEFT, HEIGHT + 45, WIDTH, 14);
			this.add(lblProjekt);
			JMenuItem jMenuitem = new JMenuItem();
			jMenuitem.setText(lblProjekt.getText());
			jMenuitem.setIcon(tgButton_stroprt.getIcon());
			jMenuitem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {
					tgButton_stroprt.doClick();
				}
			});
			this.getMenu().add(jMenuitem);
		}
		return tgButton_stroprt;
	}

	private Store_profitMain getstro_prtMain() {
		if (stro_prtMain == null) {
			// Created once and then reused across clicks.
			stro_prtMain = new Store_profitMain(mainFrame, mainFrame.databaseConnect);
		}
		return stro_prtMain;
	}
	
	/**
	 * private void settTgButtonSelected (JToggleButton tgname,boolean flag)
	 *  设置按钮选中状态并清空中心面板
	 * 
	 */
	private void settTgButtonSelected (JToggleButton
				tgname,boolean flag) { 
		// Every button is set to the opposite of flag, then the target gets flag. With flag true
		// and order active, a click on delivery first clears both and then selects delivery.
		for (int i = 0; i < Button_list.size (); i++) { 
			JToggleButton tg = Button_list.get (i); 
			tg.setSelected (!flag); 
		} 
		tgname.setSelected (flag); 
		// Removes the previously mounted module panel from view, but its field still references
		// it, so its state survives until the panel is shown again.
		mainFrame.getCenterpanel().removeAll(); 
		} 
	
}
