// Stand-in for Room's EmptyResultSetException (R8 name): a query that must give a row gave none.
package y0;

public class d_2 extends RuntimeException {
    public d_2(String message) {
        super(message);
    }
}
