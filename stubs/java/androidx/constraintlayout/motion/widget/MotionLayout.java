// Stand-in for ConstraintLayout's MotionLayout as a motion helper sees it: TransitionListener = its transition
// listener, with onStart / onEnd of a transition under the names MotionProgressHelper gives them.
package androidx.constraintlayout.motion.widget;

public final class MotionLayout {
    private MotionLayout() {
    }

    public interface TransitionListener {
        void onStart();

        void onEnd();
    }
}
