// Stand-in for the observer of androidx.work.impl.utils.LiveDataUtils.dedupedMappedLiveDataFor: maps each
// value of the source on the work manager's task thread and posts the result to the output LiveData when
// it differs from the last one posted.
package androidx.work.impl.utils;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.Objects;

public final class DedupingMapObserver implements Observer<Object> {
    private final TaskExecutor executor;
    private final Object lock;
    private final Function<Object, Object> mapper;
    private final MediatorLiveData<Object> output;
    private Object current;

    @SuppressWarnings("unchecked")
    public DedupingMapObserver(TaskExecutor executor, Object lock, Function mapper, MediatorLiveData output) {
        this.executor = executor;
        this.lock = lock;
        this.mapper = mapper;
        this.output = output;
    }

    @Override
    public void onChanged(Object input) {
        executor.executeOnTaskThread(() -> {
            synchronized (lock) {
                Object mapped = mapper.apply(input);
                if (current == null || !Objects.equals(current, mapped)) {
                    current = mapped;
                    output.postValue(mapped);
                }
            }
        });
    }
}
