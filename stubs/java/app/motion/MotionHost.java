// Stand-in for ConstraintLayout's MotionLayout as a motion helper sees it: Listener = its transition
// listener, onStart / onEnd of a transition.
package app.motion;

public interface MotionHost {
    interface Listener {
        void onStart();

        void onEnd();
    }
}
