// Stand-in for the AppCompat AlertDialog under its real name; Builder exposes its parameters as P.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog extends d_2 {
    AlertDialog(android.app.AlertDialog dialog) {
        super(dialog);
    }

    public static class Builder extends d_2.a_2 {
        public final AlertController.AlertParams P;

        public Builder(Context context) {
            this(new AlertController.AlertParams(context));
        }

        private Builder(AlertController.AlertParams params) {
            super(params);
            this.P = params;
        }

        public AlertDialog create() {
            return new AlertDialog(build());
        }
    }
}
