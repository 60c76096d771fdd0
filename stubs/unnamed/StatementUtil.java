// Stand-in for Room 2.7's SQLiteStatementUtil (the served Room 2.6 has none), as Room's generated lambdas call it.
package unnamed;

public final class StatementUtil {
    public static int getColumnIndexOrThrow(Cursor2 statement, String name) {
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < statement.getColumnCount(); i++) {
            String column = statement.getColumnName(i);
            if (name.equals(column) || ("`" + name + "`").equals(column)) {
                return i;
            }
            columns.append(i == 0 ? "" : ", ").append(column);
        }
        throw new IllegalArgumentException("Column '" + name + "' does not exist. Available columns: [" + columns + "]");
    }
}
