// Stand-in for the AppCompat AlertDialog under its obfuscated name, backed by a framework AlertDialog.
// Its builder a_2 holds the parameters in a (AlertController.b_2); a() is create().
package androidx.appcompat.app;

import android.content.Context;

public class d_2 {
    private final android.app.AlertDialog dialog;

    d_2(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class a_2 {
        public final AlertController.b_2 a;

        public a_2(Context context) {
            this(new AlertController.b_2(context));
        }

        a_2(AlertController.b_2 params) {
            this.a = params;
        }

        public d_2 a() {
            return new d_2(build());
        }

        /**
         * Makes a platform android.app.AlertDialog, not the AppCompat dialog the library's
         * create() returns.
         */
        android.app.AlertDialog build() {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(a.a);
            a.apply(builder);
            return builder.create();
        }
    }
}
