/*
 * Reads transfer rows from a prepared query on the GtfsQueryDao database, producing one
 * InSeatTransfer per row. All eight column indexes are resolved before the loop. Inside the loop,
 * the four id columns keep SQL NULL as null, while the route, transfer type and minimum time
 * columns are read and dropped. The cursor is closed in finally, and finalize calls the query's
 * o().
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps rows to InSeatTransfer by column name, so the query may order its columns freely. Only the
 * stop ids and trip ids end up in the result.
 */
public final class TransferRowLoader implements Callable {
    public final GtfsQueryDao dao;
    public final y0.p_2 query;

    public TransferRowLoader(GtfsQueryDao dao, y0.p_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = o3.a_2.w(dao.database, query, false);
        ArrayList list;
        try {
            int fromStopIndex = o3.a_2.o(cursor, "from_stop_id");
            int toStopIndex = o3.a_2.o(cursor, "to_stop_id");
            int fromTripIndex = o3.a_2.o(cursor, "from_trip_id");
            int toTripIndex = o3.a_2.o(cursor, "to_trip_id");
            int fromRouteIndex = o3.a_2.o(cursor, "from_route_id");
            int toRouteIndex = o3.a_2.o(cursor, "to_route_id");
            int transferTypeIndex = o3.a_2.o(cursor, "transfer_type");
            int minTransferTimeIndex = o3.a_2.o(cursor, "min_transfer_time");
            // Pre-sized from getCount; no rows give an empty list.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                InSeatTransfer transfer = new InSeatTransfer();
                // A NULL stop id stays null, so a row that lacks one end still produces a
                // transfer.
                if (cursor.isNull(fromStopIndex)) {
                    transfer.fromStopId = null;
                } else {
                    transfer.fromStopId = cursor.getString(fromStopIndex);
                }
                if (cursor.isNull(toStopIndex)) {
                    transfer.toStopId = null;
                } else {
                    transfer.toStopId = cursor.getString(toStopIndex);
                }
                if (cursor.isNull(fromTripIndex)) {
                    transfer.fromTripId = null;
                } else {
                    transfer.fromTripId = cursor.getString(fromTripIndex);
                }
                if (cursor.isNull(toTripIndex)) {
                    transfer.toTripId = null;
                } else {
                    transfer.toTripId = cursor.getString(toTripIndex);
                }
                // remaining columns are read but not kept
                if (!cursor.isNull(fromRouteIndex)) {
                    cursor.getString(fromRouteIndex);
                }
                if (!cursor.isNull(toRouteIndex)) {
                    cursor.getString(toRouteIndex);
                }
                if (!cursor.isNull(transferTypeIndex)) {
                    cursor.getInt(transferTypeIndex);
                }
                if (!cursor.isNull(minTransferTimeIndex)) {
                    cursor.getInt(minTransferTimeIndex);
                }
                // Every row is added, including one whose four ids are all null.
                list.add(transfer);
            }
        } finally {
            // Closing in finally releases the cursor even if a read throws.
            cursor.close();
        }
        return list;
    }

    @Override
    public final void finalize() {
        // o() on the query runs only when the loader is garbage-collected, not after call.
        query.o();
    }
}
