/*
 * Menu whose two constructors both end by calling init, a hook with an empty body.
 */
package com.util;

import javax.swing.JMenu;

public class UIMenu extends JMenu {

  // --- Constructors -------------------------------------------------------

  public UIMenu() {
    init();
  }

  public UIMenu(String text) {
    super(text);
    init();
  }

  // --- Methods ------------------------------------------------------------

  private void init() {
  }

}
