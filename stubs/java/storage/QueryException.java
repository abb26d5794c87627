// Stand-in for Room's EmptyResultSetException under a made-up name: a subtype of y0.d_2.
package storage;

public class QueryException extends y0.d_2 {
    public QueryException(String message) {
        super(message);
    }
}
