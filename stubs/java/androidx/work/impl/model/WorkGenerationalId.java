// Stand-in for androidx.work.impl.model.WorkGenerationalId: the id of one generation of a work (only named
// in a leftover listener's signature).
package androidx.work.impl.model;

public final class WorkGenerationalId {
    private WorkGenerationalId() {
    }
}
