package app.work;

import model.WorkId;

/**
 * Notified with the affected work id and the continuous flag for each state change.
 */
public interface WorkStateListener {
    void onStateChanged(WorkId state, boolean continuous);
}
