// Stand-in for androidx.lifecycle.Lifecycle: its events (b_2), its ordered states and the observers told
// of each state the lifecycle moves to.
package androidx.lifecycle;

public abstract class g_2 {
    /** Lifecycle.Event. */
    public enum b_2 {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY;

        /** The state the lifecycle is in after this event. */
        public State targetState() {
            switch (this) {
                case ON_CREATE:
                case ON_STOP:
                    return State.CREATED;
                case ON_START:
                case ON_PAUSE:
                    return State.STARTED;
                case ON_RESUME:
                    return State.RESUMED;
                default:
                    return State.DESTROYED;
            }
        }
    }

    /** Lifecycle.State, in order. */
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }

    /** Told of the current state when added and of every later change. */
    public interface StateObserver {
        void onStateChanged(State state);
    }

    public abstract State getCurrentState();

    public abstract void addObserver(StateObserver observer);

    public abstract void removeObserver(StateObserver observer);
}
