/*
 * Tabbed pane whose constructor replaces the look-and-feel UI with MotifTabbedPaneUI from the
 * com.sun Swing package.
 */
package com.util;

import com.sun.java.swing.plaf.motif.MotifTabbedPaneUI;

import javax.swing.JTabbedPane;

public class UITabbedPane extends JTabbedPane {

  // --- Constructors -------------------------------------------------------

  public UITabbedPane(int tabPlacement) {
    super(tabPlacement);
    setUI(new MotifTabbedPaneUI());
  }

}
