// Stand-in for com.google.android.gms.tasks.zzc under its obfuscated name: the continuation entry.
package c4;

import com.google.android.gms.tasks.ContinuationEntry;

import java.util.concurrent.Executor;

public class h_2 extends ContinuationEntry {
    public h_2(Executor executor, o_2<?> next) {
        super(executor, next);
    }
}
