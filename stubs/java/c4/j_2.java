// Stand-in for com.google.android.gms.tasks.zzm under its obfuscated name: the success-listener entry.
package c4;

import com.google.android.gms.tasks.SuccessListenerEntry;

import java.util.concurrent.Executor;

public class j_2 extends SuccessListenerEntry {
    public j_2(Executor executor, d_2 listener) {
        super(executor, listener);
    }
}
