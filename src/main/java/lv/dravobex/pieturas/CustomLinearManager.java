/*
 * Adds nothing to RecyclerView.LayoutManager beyond a public no-argument constructor.
 */
package lv.dravobex.pieturas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The layout manager every list uses: rows stacked vertically, one below the other.
 */
public final class CustomLinearManager extends RecyclerView.LayoutManager {
    public CustomLinearManager() {
    }
}
