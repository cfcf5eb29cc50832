/*
 * JdbTable subclass whose four constructors each pass their arguments to the matching superclass
 * constructor and then call init, so every instance gets the same selection colour.
 */
package com.util;

import com.borland.dbswing.JdbTable;

import java.awt.Color;
import java.util.Vector;

import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class UITable extends JdbTable {

  // --- Constructors -------------------------------------------------------

  public UITable() {
    init();
  }

  public UITable(Vector data, Vector columns) {
    super(data, columns);
    init();
  }

  public UITable(TableModel dm) {
    super(dm);
    init();
  }

  public UITable(TableModel tm, TableColumnModel cm) {
    super(tm, cm);
    init();
  }

  // --- Methods ------------------------------------------------------------

  private void init() {
    // Pale yellow, RGB 250, 250, 160.
    setSelectionBackground(new Color(250, 250, 160));
  }

}
