// Stand-in for androidx.lifecycle.LiveData: holds a value and hands each new one to its active observers on
// the main thread. e(observer) = observeForever (always active); d(owner, observer) = observe (active while
// the owner is at least started, removed when it is destroyed). c_3 counts the active observers.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LiveData<T> {
    private static final Object NOT_SET = new Object();

    private final Map<Observer<? super T>, ObserverWrapper> observers = new LinkedHashMap<>();
    private final Object pendingLock = new Object();
    private Object pending = NOT_SET;
    private Object data = NOT_SET;
    int version = -1;
    public int c_3;

    public LiveData() {
    }

    public LiveData(T value) {
        data = value;
        version = 0;
    }

    /** observeForever. */
    public void e(Observer<? super T> observer) {
        // A repeated observer is silently ignored; the library throws IllegalArgumentException if
        // it was already added through observe with an owner.
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverWrapper wrapper = new ObserverWrapper(observer);
        observers.put(observer, wrapper);
        wrapper.activeStateChanged(true);
    }

    /** observe: delivers while the owner is at least started and stops at its destruction. */
    public void d(l owner, Observer<? super T> observer) {
        g_2 lifecycle = owner.m();
        // Also silently ignores an observer already added, even with another owner, where the
        // library throws IllegalArgumentException.
        if (lifecycle.getCurrentState() == g_2.State.DESTROYED || observers.containsKey(observer)) {
            return;
        }
        BoundObserver wrapper = new BoundObserver(lifecycle, observer);
        observers.put(observer, wrapper);
        lifecycle.addObserver(wrapper);
    }

    public void removeObserver(Observer<? super T> observer) {
        ObserverWrapper wrapper = observers.remove(observer);
        if (wrapper == null) {
            return;
        }
        wrapper.detach();
        wrapper.activeStateChanged(false);
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return data == NOT_SET ? null : (T) data;
    }

    /** Sets the value and dispatches it; to be called on the main thread. */
    public void setValue(T value) {
        // No main-thread check here; the library's setValue throws IllegalStateException when
        // called off the main thread.
        version++;
        data = value;
        for (ObserverWrapper wrapper : new ArrayList<>(observers.values())) {
            considerNotify(wrapper);
        }
    }

    /** Hands the value to the main thread; of several posts made before it runs, the last one wins. */
    @SuppressWarnings("unchecked")
    public void postValue(T value) {
        boolean post;
        synchronized (pendingLock) {
            post = pending == NOT_SET;
            pending = value;
        }
        if (!post) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Object next;
            synchronized (pendingLock) {
                next = pending;
                pending = NOT_SET;
            }
            setValue((T) next);
        });
    }

    /** Called when the number of active observers goes from 0 to 1. */
    protected void onActive() {
    }

    /** Called when the number of active observers goes from 1 to 0. */
    protected void onInactive() {
    }

    @SuppressWarnings("unchecked")
    private void considerNotify(ObserverWrapper wrapper) {
        if (!wrapper.active || wrapper.lastVersion >= version || data == NOT_SET) {
            return;
        }
        wrapper.lastVersion = version;
        wrapper.observer.onChanged((T) data);
    }

    private class ObserverWrapper {
        final Observer<? super T> observer;
        boolean active;
        int lastVersion = -1;

        ObserverWrapper(Observer<? super T> observer) {
            this.observer = observer;
        }

        void activeStateChanged(boolean newActive) {
            if (newActive == active) {
                return;
            }
            active = newActive;
            c_3 += active ? 1 : -1;
            if (active && c_3 == 1) {
                onActive();
            } else if (!active && c_3 == 0) {
                onInactive();
            }
            if (active) {
                considerNotify(this);
            }
        }

        void detach() {
        }
    }

    private class BoundObserver extends ObserverWrapper implements g_2.StateObserver {
        final g_2 lifecycle;

        BoundObserver(g_2 lifecycle, Observer<? super T> observer) {
            super(observer);
            this.lifecycle = lifecycle;
        }

        @Override
        public void onStateChanged(g_2.State state) {
            if (state == g_2.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            activeStateChanged(state.isAtLeast(g_2.State.STARTED));
        }

        @Override
        void detach() {
            lifecycle.removeObserver(this);
        }
    }
}
