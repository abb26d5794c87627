/*
 * Runs one small UI action chosen by switchId, with a single int as its payload. Id 0 passes the
 * value to a f_2.e_2 target, and id 1 moves a side sheet's view to that value. Id 2 refreshes the
 * search results adapter, and every other id refreshes one StopDepartures row. Unlike
 * DispatchRunnable, the constructor takes the value first and the target last.
 */
package app.util;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import lv.dravobex.pieturas.SearchResults;
import lv.dravobex.pieturas.StopDepartures;

public final class UiRunnable implements Runnable {
    public final int switchId;
    public final Object target;
    public final int value;

    public UiRunnable(int value, int switchId, Object target) {
        this.switchId = switchId;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int id = this.switchId;
        int value = this.value;
        Object target = this.target;
        switch (id) {
            case 0:
                ((f_2.e_2) target).c(value);
                return;
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                View view = (View) sideSheetBehavior.o.get();
                // When o.get() returns null there is no view to move, and the call is skipped.
                if (view != null) {
                    sideSheetBehavior.t(view, value, false);
                    return;
                }
                return;
            case 2:
                SearchResults searchResults = (SearchResults) target;
                // The value is passed to f as the second argument. e then covers the whole current
                // result list, from 0 to its size.
                searchResults.adapter.f(0, value);
                searchResults.adapter.e(0, searchResults.resultItems.size());
                return;
            default:
                ((StopDepartures) target).adapter.d(value);
                return;
        }
    }
}
