// Stand-in for JBuilder's DataExpress QueryDataSet, which no registry serves: open() runs the
// QueryDescriptor's SQL on its Database's JDBC connection and holds the rows for the dbSwing
// components bound to it. The data set is read-only: the editing flags are kept, not used.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class QueryDataSet extends ReadRow {
    private QueryDescriptor query;
    private final List<Object[]> rows = new ArrayList<>();
    private final List<Runnable> listeners = new ArrayList<>();

    public void setMetaDataUpdate(int metaDataUpdate) { }
    public void setReadOnly(boolean readOnly) { }
    public void setEditable(boolean editable) { }
    public void setResolvable(boolean resolvable) { }
    public void setEnableInsert(boolean enable) { }
    public void setEnableUpdate(boolean enable) { }
    public void setEnableDelete(boolean enable) { }

    public void setQuery(QueryDescriptor query) { this.query = query; }

    public void open() {
        rows.clear();
        columns.clear();
        try (Statement st = query.database.getJdbcConnection().createStatement();
             ResultSet rs = st.executeQuery(query.query)) {
            ResultSetMetaData meta = rs.getMetaData();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                columns.add(new Column(meta.getColumnLabel(i), 100));
            }
            while (rs.next()) {
                Object[] row = new Object[columns.size()];
                for (int i = 0; i < row.length; i++) row[i] = rs.getObject(i + 1);
                rows.add(row);
            }
        } catch (SQLException e) {
            throw new DataSetException(e.getMessage(), e);
        } finally {
            for (Runnable listener : listeners) listener.run();
        }
    }

    public void close() {
        rows.clear();
        columns.clear();
        for (Runnable listener : listeners) listener.run();
    }

    public int getRowCount() { return rows.size(); }

    public Object getValue(int row, int column) { return rows.get(row)[column]; }

    public int findColumn(String name) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getColumnName().equalsIgnoreCase(name)) return i;
        }
        return -1;
    }

    /** Called by the dbSwing components after each open and close. */
    public void addChangeListener(Runnable listener) { listeners.add(listener); }
}
