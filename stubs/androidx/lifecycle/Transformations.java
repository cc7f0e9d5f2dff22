/*
 * Stands in for androidx.lifecycle.Transformations (kept out of the served lifecycle-livedata 2.9.4,
 * which keeps map's observer body private: the first commit's foundation.gestures.l2 calls it as b):
 * LiveData derived from another through a MediatorLiveData.
 */
package androidx.lifecycle;

import androidx.arch.core.util.Function;

import java.util.Objects;

import kotlin.Unit;

public final class Transformations {
    private Transformations() {
    }

    /** The body of map's observer: sets the mapped value on the result. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Unit b(MediatorLiveData result, Function mapFunction, Object x) {
        result.setValue(mapFunction.apply(x));
        return Unit.INSTANCE;
    }

    public static <X> LiveData<X> distinctUntilChanged(LiveData<X> source) {
        final MediatorLiveData<X> outputLiveData = new MediatorLiveData<>();
        final boolean[] firstTime = {true};
        if (source.isInitialized()) {
            outputLiveData.setValue(source.getValue());
            firstTime[0] = false;
        }
        outputLiveData.addSource(source, new Observer<X>() {
            @Override
            public void onChanged(X value) {
                X previousValue = outputLiveData.getValue();
                if (firstTime[0] || !Objects.equals(previousValue, value)) {
                    firstTime[0] = false;
                    outputLiveData.setValue(value);
                }
            }
        });
        return outputLiveData;
    }
}
