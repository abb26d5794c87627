// Stand-in for com.google.common.util.concurrent.ListenableFuture: get() waits for the value.
package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;

/**
 * Only get is declared here, while Guava's interface extends Future and adds addListener.
 */
public interface ListenableFuture<V> {
    V get() throws InterruptedException, ExecutionException;
}
