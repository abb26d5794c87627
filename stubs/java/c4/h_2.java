// Stand-in for com.google.android.gms.tasks.zzc under its obfuscated name: the continuation entry.
package c4;

import java.util.concurrent.Executor;

import tasks.ContinuationEntry;

public class h_2 extends ContinuationEntry {
    public h_2(Executor executor, o_2<?> next) {
        super(executor, next);
    }
}
