// Stand-in for the observer of androidx.work.impl.utils.LiveDataUtils.dedupedMappedLiveDataFor: maps each
// value of the source on the work manager's task thread and posts the result to the output LiveData when
// it differs from the last one posted.
package workutils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;

import workexec.WorkTaskExecutor;
import workspec.InfoMapper;

public final class DedupingMapObserver implements Observer<Object> {
    private final WorkTaskExecutor executor;
    private final Object lock;
    private final InfoMapper<Object, Object> mapper;
    private final MediatorLiveData<Object> output;
    private Object current;

    @SuppressWarnings("unchecked")
    public DedupingMapObserver(WorkTaskExecutor executor, Object lock, InfoMapper mapper, MediatorLiveData output) {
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
