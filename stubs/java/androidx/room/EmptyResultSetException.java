// Stand-in for Room's EmptyResultSetException: a query that must give a row gave none. y0.d_2 is the same
// exception under its R8 name.
package androidx.room;

public class EmptyResultSetException extends y0.d_2 {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
