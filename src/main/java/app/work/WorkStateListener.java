/*
 * Callback taking a WorkGenerationalId and a boolean flag named continuous.
 */
package app.work;

import androidx.work.impl.model.WorkGenerationalId;

public interface WorkStateListener {
    void onStateChanged(WorkGenerationalId id, boolean continuous);
}
