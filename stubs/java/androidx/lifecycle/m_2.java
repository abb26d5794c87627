// Stand-in for androidx.lifecycle.LifecycleRegistry: e(event) moves the owner's lifecycle to the event's
// state and tells the observers (LiveData's owner-bound observers among them).
package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

public class m_2 extends g_2 {
    private final CopyOnWriteArrayList<StateObserver> observers = new CopyOnWriteArrayList<>();
    private volatile State state = State.INITIALIZED;

    public m_2(l owner) {
    }

    /** handleLifecycleEvent. */
    public void e(b_2 event) {
        State next = event.targetState();
        if (next == state) {
            return;
        }
        state = next;
        for (StateObserver observer : observers) {
            observer.onStateChanged(next);
        }
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    @Override
    public void addObserver(StateObserver observer) {
        if (observers.addIfAbsent(observer)) {
            observer.onStateChanged(state);
        }
    }

    @Override
    public void removeObserver(StateObserver observer) {
        observers.remove(observer);
    }
}
