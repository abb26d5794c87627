/*
 * Runs a prepared query against the database held by a GtfsQueryDao and turns only the first row
 * into a FareInfo, or returns null when there is no row. The cursor comes from o3.a_2.w and column
 * positions are looked up by name through o3.a_2.o. The cursor is closed in a finally block
 * whether mapping succeeds or throws. The statement object is kept for the life of the instance,
 * and its o() method is called from finalize.
 */
package lv.dravobex.pieturas;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class FareListQueryCallable implements Callable {
    public final y0.p_2 query;
    /**
     * The DAO's database field is read on every call, so the callable uses whatever database the
     * DAO holds at that moment.
     */
    public final GtfsQueryDao database;

    public FareListQueryCallable(GtfsQueryDao db, y0.p_2 query) {
        this.database = db;
        this.query = query;
    }

    @Override
    public final Object call() {
        final y0.n_2 __db = database.database;
        final y0.p_2 _statement = query;
        final Cursor _cursor = o3.a_2.w(__db, _statement, false);
        try {
            final int _cursorIndexOfFareId = o3.a_2.o(_cursor, "fare_id");
            final int _cursorIndexOfPrice = o3.a_2.o(_cursor, "price");
            final int _cursorIndexOfCurrencyType = o3.a_2.o(_cursor, "currency_type");
            final int _cursorIndexOfPaymentMethod = o3.a_2.o(_cursor, "payment_method");
            final int _cursorIndexOfTransfers = o3.a_2.o(_cursor, "transfers");
            final int _cursorIndexOfAgencyId = o3.a_2.o(_cursor, "agency_id");
            final int _cursorIndexOfTransferDuration = o3.a_2.o(_cursor, "transfer_duration");
            final FareInfo _result;
            // Only the first row is read and any further rows are ignored; an empty result yields
            // null rather than an exception.
            if (_cursor.moveToFirst()) {
                _result = new FareInfo();
                // A SQL NULL in fare_id, price or transfer_duration stays null in the boxed field
                // instead of becoming 0 or an empty string.
                if (_cursor.isNull(_cursorIndexOfFareId)) {
                    _result.fareId = null;
                } else {
                    _result.fareId = _cursor.getString(_cursorIndexOfFareId);
                }
                if (_cursor.isNull(_cursorIndexOfPrice)) {
                    _result.price = null;
                } else {
                    _result.price = _cursor.getDouble(_cursorIndexOfPrice);
                }
                if (_cursor.isNull(_cursorIndexOfCurrencyType)) {
                } else {
                    _cursor.getString(_cursorIndexOfCurrencyType);
                }
                if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
                } else {
                    _cursor.getInt(_cursorIndexOfPaymentMethod);
                }
                if (_cursor.isNull(_cursorIndexOfTransfers)) {
                } else {
                    _cursor.getInt(_cursorIndexOfTransfers);
                }
                if (_cursor.isNull(_cursorIndexOfAgencyId)) {
                } else {
                    _cursor.getString(_cursorIndexOfAgencyId);
                }
                if (_cursor.isNull(_cursorIndexOfTransferDuration)) {
                    _result.transferDuration = null;
                } else {
                    _result.transferDuration = _cursor.getInt(_cursorIndexOfTransferDuration);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public final void finalize() {
        query.o();
    }
}
