// Stand-in for com.google.common.util.concurrent.ListenableFuture under its R8 name: a Future, and the same
// type as com.google.common.util.concurrent.ListenableFuture.
package j5;

import java.util.concurrent.Future;

public interface a_2<V> extends com.google.common.util.concurrent.ListenableFuture<V>, Future<V> {
}
