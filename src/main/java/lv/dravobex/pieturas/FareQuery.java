/*
 * Reads at most one fare row for a prepared query against the owner's database and returns it as a
 * FareInfo, or null when there are no rows. Only fare_id, price and transfer_duration are kept;
 * the other named columns are read and dropped. The cursor is closed in finally, so it is released
 * even when a read throws.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class FareQuery implements Callable {
    public final GtfsQueryDao owner;
    public final y0.p_2 query;

    public FareQuery(GtfsQueryDao owner, y0.p_2 query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = o3.a_2.w(owner.database, query, false);
        FareInfo fare;

        try {
            int colId = o3.a_2.o(cursor, "fare_id");
            int colPrice = o3.a_2.o(cursor, "price");
            int colCurrency = o3.a_2.o(cursor, "currency_type");
            int colPayment = o3.a_2.o(cursor, "payment_method");
            int colTransfers = o3.a_2.o(cursor, "transfers");
            int colAgency = o3.a_2.o(cursor, "agency_id");
            int colTransferDuration = o3.a_2.o(cursor, "transfer_duration");

            // Only the first row is used; any further rows are ignored.
            boolean moveToFirst = cursor.moveToFirst();
            fare = null;

            if (moveToFirst) {
                fare = new FareInfo();
                fare.fareId = cursor.isNull(colId) ? null : cursor.getString(colId);
                // A NULL price stays null rather than becoming 0.0, so unboxing it for arithmetic
                // throws NullPointerException.
                fare.price = cursor.isNull(colPrice) ? null : cursor.getDouble(colPrice);
                if (!cursor.isNull(colCurrency)) {
                    cursor.getString(colCurrency);
                }
                if (!cursor.isNull(colPayment)) {
                    cursor.getInt(colPayment);
                }
                if (!cursor.isNull(colTransfers)) {
                    cursor.getInt(colTransfers);
                }
                if (!cursor.isNull(colAgency)) {
                    cursor.getString(colAgency);
                }
                fare.transferDuration = cursor.isNull(colTransferDuration) ? null : cursor.getInt(colTransferDuration);
            }
        } finally {
            cursor.close();
        }

        return fare;
    }

    @Override
    public final void finalize() {
        // This runs when the object is garbage-collected, not when call finishes, so the timing of
        // query.o() depends on collection.
        query.o();
    }
}
