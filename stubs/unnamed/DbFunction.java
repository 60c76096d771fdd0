// Stand-in for datatransport's SQLiteEventStore.Function (Google's transport runtime is not served): plain.
package unnamed;

public interface DbFunction {
    Object apply(Object db);
}
