/*
 * Builds a fixed-layout column of toggle buttons, each with a caption label beneath it, and
 * mirrors every button as an item in a lazily created JMenu. The constructor checks each screen
 * class's access right and adds an entry only when that right is not negative, stacking entries
 * downward by advancing the running HEIGHT. All buttons share Button_list, so a click deselects
 * the others, empties the main frame's center panel, and then places that button's lazily created
 * screen there before calling its showMenuBar and showdaten. Each menu item simply calls doClick
 * on its button, so both paths run the same listener.
 */
package ObneRia;

import GUI.INFO.ADR_INFO.ADR_INFOMain;
import GUI.INFO.ART_INFO.ART_INFOMain;
import GUI.INFO.EXPORT.EXPORTMain;
import GUI.INFO.GESCH_TYP_INFO.GESCH_TYP_INFOMain;
import GUI.INFO.HS_INFO.HS_INFOMain;
import GUI.INFO.TLN_INFO.TLN_INFOMain;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class pnl_menu_Info extends JPanel {

  private static final long  serialVersionUID  = 1L;

  /**
   * Used as the preferred width of the whole panel and as the width of every caption label.
   */
  private int                WIDTH             = 145;

  /**
   * Running y-offset for the next entry, starting at 10 and advanced by deff after each added
   * button; its final value becomes the preferred height, e.g. with all six entries allowed it
   * ends at 10 + 6 * 70 = 430.
   */
  private int                HEIGHT            = 10;

  /**
   * Vertical step per entry: the 41-pixel button plus the 14-pixel label placed 45 below its top
   * reach 59, leaving an 11-pixel gap before the next entry.
   */
  private int                deff              = 70;

  private int                LEFT              = 20;

  /**
   * Source of the center panel, the content pane and the databaseConnect handed to every screen.
   */
  private MainFrame2         mainFrame         = null;

  private JToggleButton      tgButton_tln      = null; 

  /**
   * Created on the first click and reused afterwards, as are the other screen fields below.
   */
  private TLN_INFOMain       tln_infoMain      = null;

  private JToggleButton      tgButton_adr      = null; 

  private ADR_INFOMain       adr_infoMain      = null;

  private JToggleButton      tgButton_hs       = null; // 生产商信息

  private HS_INFOMain        hs_infoMain       = null;

  private JToggleButton      tgButton_art      = null; // 产品信息

  private ART_INFOMain       art_infoMain      = null;

  private JToggleButton      tgButton_gt       = null; // 企业类型代号

  private GESCH_TYP_INFOMain gt_infoMain       = null;

  private JToggleButton      tgButton_export   = null; // 文件输出

  private EXPORTMain         exportMain        = null;

  /**
   * Filled while the constructor builds buttons, so it holds only the permitted entries, in the
   * same order as the buttons.
   */
  private JMenu              jMenu             = null;

  /**
   * Every created button is registered here so settTgButtonSelected can deselect all of them at
   * once.
   */
  private List<JToggleButton> Button_list      = new ArrayList<JToggleButton>();

  public pnl_menu_Info(MainFrame2 mainFrame) {

    super();

    this.mainFrame = mainFrame;

    // Null layout makes the explicit setBounds positions of buttons and labels take effect.
    this.setLayout(null);

    // A negative access right hides the entry entirely; the order of these checks fixes both the
    // top-to-bottom order and the menu order.
    if (TLN_INFOMain.getZUGRIFF_RICHT() >= 0) {

      // The current HEIGHT is passed in and used by the getter as this entry's y-coordinate before
      // the field is advanced.
      this.add(gettgButton_tln(WIDTH, HEIGHT), null);

      HEIGHT = HEIGHT + deff;

    }

    if (ADR_INFOMain.getZUGRIFF_RICHT() >= 0) {

      this.add(gettgButton_adr(WIDTH, HEIGHT), null);

      HEIGHT = HEIGHT + deff;

    }

    if (HS_INFOMain.getZUGRIFF_RICHT() >= 0) {

      this.add(gettgButton_hs(WIDTH, HEIGHT), null);

      HEIGHT = HEIGHT + deff;

    }

    if (ART_INFOMain.getZUGRIFF_RICHT() >= 0) {

      this.add(gettgButton_art(WIDTH, HEIGHT), null);

      HEIGHT = HEIGHT + deff;

    }

    if (GESCH_TYP_INFOMain.getZUGRIFF_RICHT() >= 0) {

      this.add(gettgButton_gt(WIDTH, HEIGHT), null);

      HEIGHT = HEIGHT + deff;

    }

    // Export additionally requires getYSPORT to be true and a TLN_ID of exactly 10 characters; the
    // null check comes first so length() is never called on null.
    if (ObneRia_2.getYSPORT() && ObneRia_2.getTLN_ID()!=null &&  ObneRia_2.getTLN_ID().length() == 10 
    && EXPORTMain.getZUGRIFF_RICHT() >= 0) {

      this.add(gettgButton_export(WIDTH, HEIGHT), null);

      HEIGHT = HEIGHT + deff;

    }

    // Sizing from the final HEIGHT lets the parent lay the panel out for only the entries actually
    // added.
    this.setPreferredSize(new Dimension(WIDTH, HEIGHT));

    this.updateUI();

  }

  /**
   * Only meaningful after construction, when it returns the total height, e.g. 150 if just the
   * first two entries were added.
   */
  public int get_HEIGHT() {

    return HEIGHT;

  }

  /**
   * Lazily created so the button getters can add items during construction; callers afterwards get
   * the already filled menu.
   */
  public JMenu getMenu() {

    if (jMenu == null) {

      jMenu = new JMenu();

    }

    return jMenu;

  }

  /**
   * Builds the button, its caption and its menu item only once; the HEIGHT parameter shadows the
   * field and gives this entry's y.
   */
  private JToggleButton gettgButton_tln(int WIDTH, int HEIGHT) {

    if (tgButton_tln == null) {

      tgButton_tln = new JToggleButton("");

      Button_list.add(tgButton_tln);

      tgButton_tln.setBounds(LEFT, HEIGHT, 54, 41);

      ImageIcon iconFlag = new ImageIcon(getClass().getResource("/res/icon_dzclt.gif"));

      ImageIcon iconDisabled = new ImageIcon(getClass().getResource("/res/icon_dzclt0.gif"));

      tgButton_tln.setSelectedIcon(iconFlag);

      tgButton_tln.setDisabledIcon(iconDisabled);

      // The normal icon is the same image as the disabled one, so only the selected state shows
      // the other image.
      tgButton_tln.setIcon(iconDisabled);

      tgButton_tln.addActionListener(new ActionListener() {

        public void actionPerformed(java.awt.event.ActionEvent e) {

          // A click on a toggle button flips its state, so forcing it back to selected keeps a
          // repeated click from deselecting it and makes the check below always pass.
          tgButton_tln.setSelected(true);

          settTgButtonSelected(tgButton_tln, tgButton_tln.isSelected());

          if (tgButton_tln.isSelected()) {

            // Must follow settTgButtonSelected, which empties the center panel; adding first would
            // remove the new screen again.
            mainFrame.getCenterpanel().add(gettln_infoMain(), BorderLayout.CENTER);

            gettln_infoMain().showMenuBar();

            gettln_infoMain().showdaten();

          }

          // Refreshes the content pane so the swapped center content is laid out and repainted.
          mainFrame.getcontentPane().updateUI();

        }

      });

      JLabel lblProjekt = new JLabel("本企业信息");

      // Placed 45 pixels below the button's top, just under its 41-pixel height.
      lblProjekt.setBounds(LEFT, HEIGHT + 45, WIDTH, 14);

      add(lblProjekt);

      // 添加菜单
      JMenuItem jMenuitem = new JMenuItem();

      jMenuitem.setText(lblProjekt.getText());

      // Reads the icon set above, so this must stay after setIcon to give the menu item the normal
      // image.
      jMenuitem.setIcon(tgButton_tln.getIcon());

      jMenuitem.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {

          // doClick fires the button's own listener, keeping button state and displayed screen the
          // same whichever control is used.
          tgButton_tln.doClick();

        }

      });

      getMenu().add(jMenuitem);

    }

    return tgButton_tln;

  }

  /**
   * One instance is built with the frame and its databaseConnect and reused on every later click.
   */
  private TLN_INFOMain gettln_infoMain() {

    if (tln_infoMain == null) {

      tln_infoMain = new TLN_INFOMain(mainFrame, mainFrame.databaseConnect);

    }

    return tln_infoMain;

  }

  /**
   * Same construction pattern as the first entry, with its own icons, caption and screen.
   */
  private JToggleButton gettgButton_adr(int WIDTH, int HEIGHT) {

    if (tgButton_adr == null) {

      tgButton_adr = new JToggleButton("");

      Button_list.add(tgButton_adr);

      tgButton_adr.setBounds(LEFT, HEIGHT, 54, 41);

      ImageIcon iconFlag = new ImageIcon(getClass().getResource("/res/group1.gif"));

      ImageIcon iconDisabled = new ImageIcon(getClass().getResource("/res/group2.gif"));

      tgButton_adr.setSelectedIcon(iconFlag);

      tgButton_adr.setDisabledIcon(iconDisabled);

      tgButton_adr.setIcon(iconDisabled);

      tgButton_adr.addActionListener(new ActionListener() {

        public void actionPerformed(java.awt.event.ActionEvent e) {

          // Forced selection keeps this entry active on a repeated click, as for the first button.
          tgButton_adr.setSelected(true);

          settTgButtonSelected(tgButton_adr, tgButton_adr.isSelected());

          if (tgButton_adr.isSelected()) {

            mainFrame.getCenterpanel().add(getadr_infoMain(), BorderLayout.CENTER);

            getadr_infoMain().showMenuBar();

            getadr_infoMain().showdaten();

          }

          mainFrame.getcontentPane().updateUI();

        }

      });

      JLabel lblProjekt = new JLabel("合作企业信息");

      lblProjekt.setBounds(LEFT, HEIGHT + 45, WIDTH, 14);

      add(lblProjekt);

      // 添加菜单
      JMenuItem jMenuitem = new JMenuItem();

      jMenuitem.setText(lblProjekt.getText());

      jMenuitem.setIcon(tgButton_adr.getIcon());

      jMenuitem.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {

          tgButton_adr.doClick();

        }

      });

      getMenu().add(jMenuitem);

    }

    return tgButton_adr;

  }

  /**
   * Lazily built and then reused for every later click on this entry.
   */
  private ADR_INFOMain getadr_infoMain() {

    if (adr_infoMain == null) {

      adr_infoMain = new ADR_INFOMain(mainFrame, mainFrame.databaseConnect);

    }

    return adr_infoMain;

  }

  /**
   * Same construction pattern, using PNG icons and its own caption.
   */
  private JToggleButton gettgButton_hs(int WIDTH, int HEIGHT) {

    if (tgButton_hs == null) {

      tgButton_hs = new JToggleButton("");

      Button_list.add(tgButton_hs);

      tgButton_hs.setBounds(LEFT, HEIGHT, 54, 41);

      ImageIcon iconFlag = new ImageIcon(getClass().getResource("/res/tln1.png"));

      ImageIcon iconDisabled = new ImageIcon(getClass().getResource("/res/tln2.png"));

      tgButton_hs.setSelectedIcon(iconFlag);

      tgButton_hs.setDisabledIcon(iconDisabled);

      tgButton_hs.setIcon(iconDisabled);

      tgButton_hs.addActionListener(new ActionListener() {

        public void actionPerformed(java.awt.event.ActionEvent e) {

          tgButton_hs.setSelected(true);

          settTgButtonSelected(tgButton_hs, tgButton_hs.isSelected());

          if (tgButton_hs.isSelected()) {

            mainFrame.getCenterpanel().add(geths_infoMain(), BorderLayout.CENTER);

            geths_infoMain().showMenuBar();

            geths_infoMain().showdaten();

          }

          mainFrame.getcontentPane().updateUI();

        }

      });

      JLabel lblProjekt = new JLabel("生产商信息");

      lblProjekt.setBounds(LEFT, HEIGHT + 45, WIDTH, 14);

      add(lblProjekt);

      // 添加菜单
      JMenuItem jMenuitem = new JMenuItem();

      jMenuitem.setText(lblProjekt.getText());

      jMenuitem.setIcon(tgButton_hs.getIcon());

      jMenuitem.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {

          tgButton_hs.doClick();

        }

      });

      getMenu().add(jMenuitem);

    }

    return tgButton_hs;

  }

  /**
   * Lazily built and then reused for every later click on this entry.
   */
  private HS_INFOMain geths_infoMain() {

    if (hs_infoMain == null) {

      hs_infoMain = new HS_INFOMain(mainFrame, mainFrame.databaseConnect);

    }

    return hs_infoMain;

  }

  /**
   * Same construction pattern for the next entry in the column.
   */
  private JToggleButton gettgButton_art(int WIDTH, int HEIGHT) {

    if (tgButton_art == null) {

      tgButton_art = new JToggleButton("");

      Button_list.add(tgButton_art);

      tgButton_art.setBounds(LEFT, HEIGHT, 54, 41);

      ImageIcon iconFlag = new ImageIcon(getClass().getResource("/res/File1.png"));

      ImageIcon iconDisabled = new ImageIcon(getClass().getResource("/res/File2.png"));

      tgButton_art.setSelectedIcon(iconFlag);

      tgButton_art.setDisabledIcon(iconDisabled);

      tgButton_art.setIcon(iconDisabled);

      tgButton_art.addActionListener(new ActionListener() {

        public void actionPerformed(java.awt.event.ActionEvent e) {

          tgButton_art.setSelected(true);

          settTgButtonSelected(tgButton_art, tgButton_art.isSelected());

          if (tgButton_art.isSelected()) {

            mainFrame.getCenterpanel().add(getart_infoMain(), BorderLayout.CENTER);

            getart_infoMain().showMenuBar();

            getart_infoMain().showdaten();

          }

          mainFrame.getcontentPane().updateUI();

        }

      });

      JLabel lblProjekt = new JLabel("产品信息");

      lblProjekt.setBounds(LEFT, HEIGHT + 45, WIDTH, 14);

      add(lblProjekt);

      // 添加菜单
      JMenuItem jMenuitem = new JMenuItem();

      jMenuitem.setText(lblProjekt.getText());

      jMenuitem.setIcon(tgButton_art.getIcon());

      jMenuitem.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {

          tgButton_art.doClick();

        }

      });

      getMenu().add(jMenuitem);

    }

    return tgButton_art;

  }

  /**
   * Lazily built and then reused for every later click on this entry.
   */
  private ART_INFOMain getart_infoMain() {

    if (art_infoMain == null) {

      art_infoMain = new ART_INFOMain(mainFrame, mainFrame.databaseConnect);

    }

    return art_infoMain;

  }

  /**
   * Same construction pattern for the next entry in the column.
   */
  private JToggleButton gettgButton_gt(int WIDTH, int HEIGHT) {

    if (tgButton_gt == null) {

      tgButton_gt = new JToggleButton("");

      Button_list.add(tgButton_gt);

      tgButton_gt.setBounds(LEFT, HEIGHT, 54, 41);

      ImageIcon iconFlag = new ImageIcon(getClass().getResource("/res/projekt1.gif"));

      ImageIcon iconDisabled = new ImageIcon(getClass().getResource("/res/projekt2.gif"));

      tgButton_gt.setSelectedIcon(iconFlag);

      tgButton_gt.setDisabledIcon(iconDisabled);

      tgButton_gt.setIcon(iconDisabled);

      tgButton_gt.addActionListener(new ActionListener() {

        public void actionPerformed(java.awt.event.ActionEvent e) {

          tgButton_gt.setSelected(true);

          settTgButtonSelected(tgButton_gt, tgButton_gt.isSelected());

          if (tgButton_gt.isSelected()) {

            mainFrame.getCenterpanel().add(getgt_infoMain(), BorderLayout.CENTER);

            getgt_infoMain().showMenuBar();

            getgt_infoMain().showdaten();

          }

          mainFrame.getcontentPane().updateUI();

        }

      });

      JLabel lblProjekt = new JLabel("企业类型代号");

      lblProjekt.setBounds(LEFT, HEIGHT + 45, WIDTH, 14);

      add(lblProjekt);

      // 添加菜单
      JMenuItem jMenuitem = new JMenuItem();

      jMenuitem.setText(lblProjekt.getText());

      jMenuitem.setIcon(tgButton_gt.getIcon());

      jMenuitem.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {

          tgButton_gt.doClick();

        }

      });

      getMenu().add(jMenuitem);

    }

    return tgButton_gt;

  }

  /**
   * Lazily built and then reused for every later click on this entry.
   */
  private GESCH_TYP_INFOMain getgt_infoMain() {

    if (gt_infoMain == null) {

      gt_infoMain = new GESCH_TYP_INFOMain(mainFrame, mainFrame.databaseConnect);

    }

    return gt_infoMain;

  }

  /**
   * Only called when the extra export conditions in the constructor hold, so it is usually the
   * last entry when present.
   */
  private JToggleButton gettgButton_export(int WIDTH, int HEIGHT) {

    if (tgButton_export == null) {

      tgButton_export = new JToggleButton("");

      Button_list.add(tgButton_export);

      tgButton_export.setBounds(LEFT, HEIGHT, 54, 41);

      ImageIcon iconFlag = new ImageIcon(getClass().getResource("/res/Abruf_his1.png"));

      ImageIcon iconDisabled = new ImageIcon(getClass().getResource("/res/Abruf_his2.png"));

      tgButton_export.setSelectedIcon(iconFlag);

      tgButton_export.setDisabledIcon(iconDisabled);

      tgButton_export.setIcon(iconDisabled);

      tgButton_export.addActionListener(new ActionListener() {

        public void actionPerformed(java.awt.event.ActionEvent e) {

          tgButton_export.setSelected(true);

          settTgButtonSelected(tgButton_export, tgButton_export.isSelected());

          if (tgButton_export.isSelected()) {

            mainFrame.getCenterpanel().add(getexportMain(), BorderLayout.CENTER);

            getexportMain().showMenuBar();

            getexportMain().showdaten();

          }

          mainFrame.getcontentPane().updateUI();

        }

      });

      JLabel lblProjekt = new JLabel("文件输出");

      lblProjekt.setBounds(LEFT, HEIGHT + 45, WIDTH, 14);

      add(lblProjekt);

      // 添加菜单
      JMenuItem jMenuitem = new JMenuItem();

      jMenuitem.setText(lblProjekt.getText());

      jMenuitem.setIcon(tgButton_export.getIcon());

      jMenuitem.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {

          tgButton_export.doClick();

        }

      });

      getMenu().add(jMenuitem);

    }

    return tgButton_export;

  }

  /**
   * Lazily built and then reused for every later click on this entry.
   */
  private EXPORTMain getexportMain() {

    if (exportMain == null) {

      exportMain = new EXPORTMain(mainFrame, mainFrame.databaseConnect);

    }

    return exportMain;

  }

  /**
   * Every listener passes true, so every listed button is set to false and then only selectButton
   * is set back to true, giving radio-button behaviour; e.g. with three buttons, clicking the
   * second leaves only the second selected.
   */
  private void settTgButtonSelected(JToggleButton selectButton, boolean selected) {

    for (int i = 0; i < Button_list.size(); i++) {

      Button_list.get(i).setSelected(!selected);

    }

    selectButton.setSelected(selected);

    // Removes the previous screen so it does not stay a child of the center panel when the caller
    // adds the next one at CENTER.
    mainFrame.getCenterpanel().removeAll();

  }

}
