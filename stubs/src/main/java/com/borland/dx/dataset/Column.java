// Stand-in for JBuilder's DataExpress Column, which no registry serves: the name, caption,
// width and visibility of one column of a data set.
package com.borland.dx.dataset;

public class Column {
    private final String columnName;
    private String caption;
    private int width;
    private int visible = 1;

    public Column(String columnName, int width) {
        this.columnName = columnName;
        this.caption = columnName;
        this.width = width;
    }

    public String getColumnName() { return columnName; }
    public String getCaption() { return caption; }
    public void setCaption(String caption) { this.caption = caption; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getVisible() { return visible; }
    public void setVisible(int visible) { this.visible = visible; }
}
