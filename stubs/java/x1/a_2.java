// Stand-in for androidx.work.impl.workers.ConstraintTrackingWorkerKt: a = its log tag.
package x1;

public final class a_2 {
    public static final String a = "WM-ConstraintTrkngWrkr";

    private a_2() {
    }
}
