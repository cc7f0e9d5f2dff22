/*
 * LiveData that does not replay a value set before an observer registered. setValue bumps a shared
 * version counter. Each observer is wrapped so it remembers the version at registration and
 * forwards only values with a newer version.
 */
package com.sankuai.sailor.flash.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class NonStickyLiveData<T> extends MutableLiveData<T> {

    public int version = 0;

    @Override
    public final void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            public int lastVersion = version;
            @Override
            public final void onChanged(T t) {
                // For example, if the version is 3 at registration, the current value redelivered
                // on activation is skipped, and the next setValue, which makes the version 4,
                // reaches the observer.
                if (version > lastVersion) {
                    lastVersion = version;
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public final void observeForever(@NonNull final Observer<? super T> observer) {
        super.observeForever(new Observer<T>() {
            public int lastVersion = version;
            @Override
            public final void onChanged(T t) {
                if (version > lastVersion) {
                    lastVersion = version;
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public final void setValue(T t) {
        version++;
        super.setValue(t);
    }

}
