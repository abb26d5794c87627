// Stand-in for Room's EmptyResultSetException under a made-up name: a subtype of y0.d_2.
package db;

public class EmptyResultException extends y0.d_2 {
    public EmptyResultException(String message) {
        super(message);
    }
}
