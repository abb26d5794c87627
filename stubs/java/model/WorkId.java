// Stand-in for androidx.work.impl.model.WorkGenerationalId: the id of one generation of a work (only named
// in a leftover listener's signature).
package model;

public final class WorkId {
    private WorkId() {
    }
}
