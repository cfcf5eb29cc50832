// Stand-in for JBuilder's DataExpress QueryDescriptor, which no registry serves: the database and
// SQL statement of a QueryDataSet.
package com.borland.dx.sql.dataset;

public class QueryDescriptor {
    final Database database;
    final String query;

    public QueryDescriptor(Database database, String query, Object parameters, boolean executeOnOpen, int loadOption) {
        this.database = database;
        this.query = query;
    }
}
