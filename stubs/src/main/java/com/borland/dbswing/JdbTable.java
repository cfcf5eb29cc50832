// Stand-in for JBuilder's dbSwing JdbTable, which no registry serves: a JTable that shows the
// rows and column names of the QueryDataSet bound to it.
package com.borland.dbswing;

import com.borland.dx.sql.dataset.QueryDataSet;
import java.util.Vector;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class JdbTable extends JTable {
    private boolean editable = true;

    public JdbTable() { }
    public JdbTable(Vector data, Vector columns) { super(data, columns); }
    public JdbTable(TableModel model) { super(model); }
    public JdbTable(TableModel model, TableColumnModel columnModel) { super(model, columnModel); }

    public void setDataSet(QueryDataSet dataSet) {
        AbstractTableModel model = new AbstractTableModel() {
            public int getRowCount() { return dataSet.getRowCount(); }
            public int getColumnCount() { return dataSet.columnCount(); }
            public String getColumnName(int column) { return dataSet.getColumn(column).getCaption(); }
            public Object getValueAt(int row, int column) { return dataSet.getValue(row, column); }
        };
        setModel(model);
        dataSet.addChangeListener(model::fireTableStructureChanged);
    }

    /**
     * The argument is ignored and no popup menu is added, whereas dbSwing's JdbTable shows its own
     * context menu when this is enabled.
     */
    public void setPopupMenuEnabled(boolean enabled) { }

    public void setEditable(boolean editable) { this.editable = editable; }

    public boolean isCellEditable(int row, int column) {
        return editable && super.isCellEditable(row, column);
    }
}
