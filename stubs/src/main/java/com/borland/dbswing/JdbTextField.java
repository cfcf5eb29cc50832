// Stand-in for JBuilder's dbSwing JdbTextField, which no registry serves: a JTextField that shows
// one column of the first row of the QueryDataSet bound to it.
package com.borland.dbswing;

import com.borland.dx.sql.dataset.QueryDataSet;
import javax.swing.JTextField;

public class JdbTextField extends JTextField {
    private QueryDataSet dataSet;
    private String columnName;

    public void setDataSet(QueryDataSet dataSet) {
        this.dataSet = dataSet;
        if (dataSet != null) dataSet.addChangeListener(this::showValue);
        showValue();
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
        showValue();
    }

    public void setEnablePopupMenu(boolean enabled) { }
    public void setEnableClearAll(boolean enabled) { }

    private void showValue() {
        int column = dataSet == null || columnName == null ? -1 : dataSet.findColumn(columnName);
        Object value = column < 0 || dataSet.getRowCount() == 0 ? null : dataSet.getValue(0, column);
        setText(value == null ? "" : value.toString());
    }
}
