/*
 * Holds a value and pushes each change to two observer lists, one held strongly and one through
 * weak references. setValue compares with isEqual and notifies strong observers and then weak ones
 * with the new value and a copy of the old one. Only after that does it store the new value. The
 * mutating and notifying methods synchronize on the instance.
 */
package com.sankuai.waimai.alita.core.config.observabledata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObservableData<T> {
    @Nullable
    public T value;

    public final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<WeakReference<Observer>> weakObservers = new CopyOnWriteArrayList<>();

    public interface Observer<U> {
        void update(U newValue, U oldValue);
    }

    public abstract boolean isEqual(T a, T b);

    /**
     * The base version returns the same instance; subclasses holding mutable values override it so
     * observers get an old value that later changes cannot alter.
     */
    public T copyValue(T value) {
        //sub class should copy the value
        return value;
    }

    @Nullable
    public final T getValue() {
        return value;
    }

    /**
     * Registers the observer, then calls it once at once with the current value and null as the
     * old value.
     */
    public final synchronized void addObserverAndUpdate(@NonNull Observer observer) {
        addObserver(observer);
        observer.update(value, null);
    }

    public final synchronized void addObserver(@NonNull Observer observer) {
        // Duplicates are detected by equals through contains, so the same observer is added once.
        if (observer == null || observers.contains(observer)) {
            return;
        }

        observers.add(observer);
    }

    public synchronized void setValue(@Nullable T newValue) {
        if (!isEqual(value, newValue)) {
            T oldValue = copyValue(value);
            // Observers run before value is assigned, so getValue inside update still returns the
            // old value.
            notifyObservers(newValue, oldValue);
            notifyWeakObservers(newValue, oldValue);
        }

        value = newValue;
    }

    public final synchronized void notifyObservers(T newValue, T oldValue) {
        // CopyOnWriteArrayList iterates over a snapshot, so an observer added during this loop is
        // not called in this round.
        for (Observer observer : observers) {
            if (observer != null) {
                observer.update(newValue, oldValue);
            }
        }
    }

    public final synchronized void addWeakObserver(@NonNull Observer observer) {
        // Weak entries are matched by identity; entries whose referent was collected stay in the
        // list and are skipped when notifying.
        for (WeakReference<Observer> reference : weakObservers) {
            if (observer == reference.get()) {
                return;
            }
        }

        WeakReference<Observer> reference = new WeakReference<>(observer);

        weakObservers.add(reference);
    }

    public final synchronized void notifyWeakObservers(T newValue, T oldValue) {
        for (WeakReference<Observer> observer : weakObservers) {
            if (observer != null) {
                Observer innerObserver = observer.get();
                if (innerObserver != null) {
                    innerObserver.update(newValue, oldValue);
                }
            }
        }
    }

    public final synchronized void clearObservers() {
        synchronized (this) {
            observers.clear();
        }

        synchronized (this) {
            weakObservers.clear();
        }
    }

}
