// Stand-in for androidx.work.impl.OperationImpl: the outcome of an enqueue (0 in progress, 1 success,
// 2 failure, with its cause).
package androidx.work.impl;

public class OperationImpl {
    public volatile int state;
    public volatile Throwable failure;

    public OperationImpl() {
    }

    public void markSuccess() {
        state = 1;
    }

    public void markFailure(Throwable cause) {
        failure = cause;
        state = 2;
    }
}
