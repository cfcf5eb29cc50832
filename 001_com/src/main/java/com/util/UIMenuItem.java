/*
 * Menu item whose two constructors both finish by calling init, a hook with an empty body.
 */
package com.util;

import javax.swing.JMenuItem;

public class UIMenuItem extends JMenuItem {

  // --- Constructors -------------------------------------------------------

  public UIMenuItem() {
    init();
  }

  public UIMenuItem(String text) {
    super(text);
    init();
  }

  // --- Methods ------------------------------------------------------------

  private void init() {
  }

}
