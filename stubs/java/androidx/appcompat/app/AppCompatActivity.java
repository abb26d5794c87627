// Stand-in for androidx.appcompat.app.AppCompatActivity, the base of some screens: it is d.d_2, AppCompatActivity
// under its R8 name.
package androidx.appcompat.app;

public class AppCompatActivity extends d.d_2 {
}
