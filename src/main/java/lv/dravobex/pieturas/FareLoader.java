/*
 * Reads the first row of a fare query into a FareInfo and returns it, or returns null when the
 * query yields no rows. Each column value is tested with isNull before it is read, so a SQL NULL
 * leaves the matching field null instead of a default such as 0. The cursor is closed in a finally
 * block whether reading succeeds or throws.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class FareLoader implements Callable {
    public FareLoader(GtfsQueryDao database, y0.p_2 query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = o3.a_2.w(this.database.database, this.query, false);

        try {
            String columnIndex = "fare_id";
            int columnIndexOrThrow = o3.a_2.o(cursor, columnIndex);
            columnIndex = "price";
            int priceIndex = o3.a_2.o(cursor, columnIndex);
            columnIndex = "currency_type";
            int typeIndex = o3.a_2.o(cursor, columnIndex);
            columnIndex = "payment_method";
            int methodIndex = o3.a_2.o(cursor, columnIndex);
            columnIndex = "transfers";
            int transfersIndex = o3.a_2.o(cursor, columnIndex);
            columnIndex = "agency_id";
            int agencyIndex = o3.a_2.o(cursor, columnIndex);
            columnIndex = "transfer_duration";
            int durationIndex = o3.a_2.o(cursor, columnIndex);
            FareInfo entry = null;
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                FareInfo fareInfo = new FareInfo();
                if (cursor.isNull(columnIndexOrThrow)) {
                    fareInfo.fareId = null;
                } else {
                    fareInfo.fareId = cursor.getString(columnIndexOrThrow);
                }

                if (cursor.isNull(priceIndex)) {
                    fareInfo.price = null;
                } else {
                    // price is boxed, so a NULL price stays null rather than becoming 0.0.
                    fareInfo.price = cursor.getDouble(priceIndex);
                }

                if (!cursor.isNull(typeIndex)) {
                    cursor.getString(typeIndex);
                }

                if (!cursor.isNull(methodIndex)) {
                    cursor.getInt(methodIndex);
                }

                if (!cursor.isNull(transfersIndex)) {
                    cursor.getInt(transfersIndex);
                }

                if (!cursor.isNull(agencyIndex)) {
                    cursor.getString(agencyIndex);
                }

                if (cursor.isNull(durationIndex)) {
                    fareInfo.transferDuration = null;
                } else {
                    // transferDuration likewise stays null for a NULL column, keeping a missing
                    // value apart from 0.
                    fareInfo.transferDuration = cursor.getInt(durationIndex);
                }

                entry = fareInfo;
            }

            // Callers get null for an empty result, not an exception.
            return entry;
        } finally {
            // Closing here also runs when a getter throws, so the cursor is released on every
            // path.
            cursor.close();
        }

    }

    @Override
    public final void finalize() {
        this.query.o();
    }

    public final GtfsQueryDao database;

    public final y0.p_2 query;
}
