// Stand-in for com.google.android.gms.tasks.zzm under its obfuscated name: the success-listener entry.
package c4;

import java.util.concurrent.Executor;

import tasks.SuccessListenerEntry;

public class j_2 extends SuccessListenerEntry {
    public j_2(Executor executor, d_2 listener) {
        super(executor, listener);
    }
}
