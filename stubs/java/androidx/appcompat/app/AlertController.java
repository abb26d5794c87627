// Stand-in for AlertController's parameter holders. b_2 is AlertParams under its obfuscated field names
// (a context, d title, f message, g/h positive text and listener, i/j negative text and listener, l items,
// n item listener, o custom view); AlertParams adds the real names mTitle, mItems and mOnClickListener.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    private AlertController() {
    }

    public static class b_2 {
        public final Context a;
        public CharSequence d;
        public CharSequence f;
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence[] l;
        public DialogInterface.OnClickListener n;
        public View o;

        public b_2(Context context) {
            this.a = context;
        }

        /** Fills a framework dialog builder with these parameters. */
        void apply(android.app.AlertDialog.Builder builder) {
            if (d != null) {
                builder.setTitle(d);
            }
            if (f != null) {
                builder.setMessage(f);
            }
            if (g != null) {
                builder.setPositiveButton(g, h);
            }
            if (i != null) {
                builder.setNegativeButton(i, j);
            }
            if (l != null) {
                builder.setItems(l, n);
            }
            if (o != null) {
                builder.setView(o);
            }
        }
    }

    public static class AlertParams extends b_2 {
        public CharSequence mTitle;
        public CharSequence[] mItems;
        public DialogInterface.OnClickListener mOnClickListener;

        public AlertParams(Context context) {
            super(context);
        }

        @Override
        void apply(android.app.AlertDialog.Builder builder) {
            super.apply(builder);
            // Applied after the b_2 fields, so these win when both are set.
            if (mTitle != null) {
                builder.setTitle(mTitle);
            }
            if (mItems != null) {
                builder.setItems(mItems, mOnClickListener);
            }
        }
    }
}
