// Stand-in for Room's RoomTrackingLiveData (R8 name): o computes the value, p is its table observer,
// q = invalid, r = computing, s = observer registered; l is the database as the live data sees it (e = its
// invalidation tracker); h(value) = postValue. Nothing in the app creates one.
package y0;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class r_2<T> extends LiveData<T> {
    public final Database l;
    public final Callable<T> o;
    public final q_2 p;
    public final AtomicBoolean q = new AtomicBoolean(true);
    public final AtomicBoolean r = new AtomicBoolean(false);
    public final AtomicBoolean s = new AtomicBoolean(false);

    /**
     * This class never calls o itself, where Room's version runs it on its query executor once the
     * live data gains an active observer.
     */
    public r_2(Database database, String[] tables, Callable<T> computeFunction) {
        this.l = database;
        this.o = computeFunction;
        this.p = new q_2(tables, this);
    }

    @SuppressWarnings("unchecked")
    public void h(Object value) {
        postValue((T) value);
    }

    /** The database's part the live data reads: e = its invalidation tracker. */
    public static final class Database {
        public final i_2 e;

        public Database(i_2 tracker) {
            this.e = tracker;
        }
    }
}
