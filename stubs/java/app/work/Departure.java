// Stand-in for androidx.work.impl.OperationImpl as the app/work leftovers name it: the same operation as
// workimpl.EnqueueOperation.
package app.work;

import workimpl.EnqueueOperation;

public final class Departure extends EnqueueOperation {
    public Departure() {
    }
}
