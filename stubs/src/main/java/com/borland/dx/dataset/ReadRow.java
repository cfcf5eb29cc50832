// Stand-in for JBuilder's DataExpress ReadRow, which no registry serves: the columns of a row
// set, read by index.
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.List;

public class ReadRow {
    protected final List<Column> columns = new ArrayList<>();

    public int columnCount() { return columns.size(); }
    public Column getColumn(int index) { return columns.get(index); }
}
