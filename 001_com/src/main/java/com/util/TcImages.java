/*
 * Icon table loaded once per class: each public field is filled by getImageIcon during static
 * initialisation, in declaration order, from a GIF in an images folder beside this class. A
 * missing file does not stop loading; it is reported through Msg.write and leaves that field null,
 * so code using these icons must allow null. The fields are public and not final, so any code can
 * replace them, and each ImageIcon object is shared by all users.
 */
package com.util;

import java.net.URL;

import javax.swing.ImageIcon;

public class TcImages {
  
  /**
   * The name is relative, so Class.getResource resolves it against this class's package, giving
   * com/util/images/<gif> on the class path; a null URL means the resource was not found.
   */
  private static ImageIcon getImageIcon(String gif) {
    ImageIcon ic = null;
    URL url = TcImages.class.getResource("images/" + gif);
    if (url != null)
      ic = new ImageIcon(url);
    else
      Msg.write("gif: '" + gif + "'       URL: '" + url + "'");
    return ic;
  }  
  
  /**
   * Fields are set in declaration order when TcImages is first initialised, so the first access to
   * any field reads every GIF listed below. An initialiser that read an icon field declared
   * further down would see null.
   */
  public static ImageIcon IMG_N_KEY = getImageIcon("n_key.gif");
  public static ImageIcon IMG_N_FILTER = getImageIcon("n_filter.gif");
  public static ImageIcon IMG_N_NOFILTER = getImageIcon("n_nofilter.gif");
  public static ImageIcon IMG_N_PRIOR = getImageIcon("n_prior.gif");
  public static ImageIcon IMG_N_PRIOR_P = getImageIcon("n_prior_p.gif");
  public static ImageIcon IMG_N_PRIOR_D = getImageIcon("n_prior_d.gif");
  public static ImageIcon IMG_N_PRIOR_P_D = getImageIcon("n_prior_p_d.gif");
  public static ImageIcon IMG_N_NEXT = getImageIcon("n_next.gif");
  public static ImageIcon IMG_N_RIGHT = getImageIcon("n_right.gif");
  public static ImageIcon IMG_N_RIGHT_D = getImageIcon("n_right_d.gif");
  public static ImageIcon IMG_N_LEFT = getImageIcon("n_left.gif");
  public static ImageIcon IMG_N_LEFT_D = getImageIcon("n_left_d.gif");
  public static ImageIcon IMG_N_NEXT_P = getImageIcon("n_next_p.gif");
  public static ImageIcon IMG_N_NEXT_D = getImageIcon("n_next_d.gif");
  public static ImageIcon IMG_N_NEXT_P_D = getImageIcon("n_next_p_d.gif");
  public static ImageIcon IMG_N_FIRST = getImageIcon("n_first.gif");
  public static ImageIcon IMG_N_FIRST_D = getImageIcon("n_first_d.gif");
  public static ImageIcon IMG_N_LAST = getImageIcon("n_last.gif");
  public static ImageIcon IMG_N_LAST_D = getImageIcon("n_last_d.gif");
  public static ImageIcon IMG_N_EXPORT = getImageIcon("n_export.gif");
  public static ImageIcon IMG_N_EXPORT_D = getImageIcon("n_export_d.gif");
  public static ImageIcon IMG_N_EXP = getImageIcon("n_exp.gif");
  public static ImageIcon IMG_N_DISC = getImageIcon("n_disc.gif");
  public static ImageIcon IMG_N_PRINT = getImageIcon("n_print.gif");
  public static ImageIcon IMG_N_LOCKED = getImageIcon("n_locked.gif");
  public static ImageIcon IMG_N_UNLOCKED = getImageIcon("n_unlocked.gif");
  public static ImageIcon IMG_N_LINKED = getImageIcon("n_linked.gif");
  public static ImageIcon IMG_N_UNLINKED = getImageIcon("n_unlinked.gif");
  public static ImageIcon IMG_PAGE = getImageIcon("page.gif");
  public static ImageIcon IMG_EDIT = getImageIcon("edit.gif");
  public static ImageIcon IMG_FILTER = getImageIcon("filter.gif");
  public static ImageIcon IMG_MARK_BLUE = getImageIcon("mark_blue.gif");
  public static ImageIcon IMG_MARK_RED = getImageIcon("mark_red.gif");
  public static ImageIcon IMG_MARK_RED_LOCKED = getImageIcon("mark_red_locked.gif");
  public static ImageIcon IMG_MARK_RED_ADD = getImageIcon("mark_red_add.gif");
  public static ImageIcon IMG_MARK_RED_DEL = getImageIcon("mark_red_del.gif");
  public static ImageIcon IMG_LOCKED = getImageIcon("locked.gif");
  public static ImageIcon IMG_CHECK_TRUE = getImageIcon("check_true.gif");
  public static ImageIcon IMG_CHECK_FALSE = getImageIcon("check_false.gif");
  public static ImageIcon IMG_LINK = getImageIcon("link.gif");
  public static ImageIcon IMG_UNLINK = getImageIcon("unlink.gif");
  public static ImageIcon IMG_DELETE = getImageIcon("delete.gif");
  public static ImageIcon IMG_SKIP = getImageIcon("skip.gif");
  public static ImageIcon IMG_USER_ADD = getImageIcon("user_add.gif");
  public static ImageIcon IMG_USER_DELETE = getImageIcon("user_delete.gif");
  public static ImageIcon IMG_SAVE = getImageIcon("save.gif");
  public static ImageIcon IMG_CANCEL = getImageIcon("cancel.gif");
  public static ImageIcon IMG_ERROR = getImageIcon("error.gif");
  public static ImageIcon IMG_BTN_PRIOR = getImageIcon("btn_prior.gif");
          public static ImageIcon IMG_BTN_NEXT = getImageIcon("btn_next.gif");
          public static ImageIcon IMG_BTN_PRIOR_H = getImageIcon("btn_prior_h.gif");
          public static ImageIcon IMG_BTN_NEXT_H = getImageIcon("btn_next_h.gif");
  public static ImageIcon IMG_WAIT = getImageIcon("wait.gif");
  public static ImageIcon IMG_WAIT_DESC = getImageIcon("wait_desc.gif");

}
