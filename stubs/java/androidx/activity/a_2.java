// Stand-in for androidx.activity.Cancellable, the element type of an OnBackPressedCallback's (l) list; no
// member of it is called.
package androidx.activity;

public interface a_2 {
}
