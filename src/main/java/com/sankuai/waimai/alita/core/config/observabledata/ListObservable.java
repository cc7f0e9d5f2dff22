/*
 * Observable list whose changes also record which elements were added and removed. When the old
 * and new lists differ, updateValue computes both deltas with difference and notifies strong and
 * then weak observers with a copy of the old list. It then stores the new list.
 */
package com.sankuai.waimai.alita.core.config.observabledata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("unchecked")
public final class ListObservable<T> extends ObservableData<List<T>> {
    /**
     * Delta of the most recent real change, set in updateValue before observers run so they can
     * read it; an equal update leaves the previous delta in place.
     */
    public CopyOnWriteArrayList<T> added;
    public CopyOnWriteArrayList<T> removed;

    @Nullable
    public final CopyOnWriteArrayList<T> getAdded() {
        return added;
    }

    @Nullable
    public final CopyOnWriteArrayList<T> getRemoved() {
        return removed;
    }

    @Override
    public final boolean isEqual(List<T> a, List<T> b) {
        return areListsEqual(a, b);
    }

    @Override
    public final List<T> copyValue(List<T> value) {
        if (value == null) {
            return null;
        }

        return new ArrayList<>(value);
    }

    /**
     * Null and empty lists count as equal; otherwise sizes and each element must match position by
     * position, so [1, 2] and [2, 1] differ.
     */
    public final synchronized boolean areListsEqual(List<T> a, List<T> b) {
        boolean aIsEmpty = (a == null) || a.isEmpty();
        boolean bIsEmpty = (b == null) || b.isEmpty();

        if (aIsEmpty || bIsEmpty) {
            return aIsEmpty && bIsEmpty;
        }

        if (a.size() != b.size()) {
            return false;
        }

        for (int i = 0; i < a.size(); i++) {
            T t1 = a.get(i);
            T t2 = b.get(i);

            boolean equals = (t1 == null) ? (t2 == null) : t1.equals(t2);
            if (!equals) {
                return false;
            }
        }

        return true;
    }

    @NonNull
    public static synchronized ArrayList difference(@Nullable List listA, @Nullable List listB) {
        ArrayList difference = new ArrayList();//elements of listB that are not in listA
        if (listA == null || listA.isEmpty()) {
            if (listB == null || listB.isEmpty()) {
                return difference;
            }

            difference.addAll(listB);
            return difference;
        }

        if (listB == null || listB.isEmpty()) {
            return difference;
        }

        // Membership uses contains, so every occurrence in listB is kept: listB [x, x] against a
        // listA without x yields [x, x].
        for (Object entryB : listB) {
            if (!listA.contains(entryB)) {
                difference.add(entryB);
            }
        }

        return difference;
    }

    /**
     * Any call fails with a NullPointerException, since throw null throws one.
     */
    @Override
    public final void setValue(@Nullable List<T> newValue) {
        // use updateValue() instead
        throw null;
    }

    public final synchronized void updateValue(@Nullable ArrayList<T> newValue) {
        if (!areListsEqual(getValue(), newValue)) {
            List<T> oldValue = getValue();

            // With old [a, b] and new [b, c], added becomes [c] and removed becomes [a].
            added = new CopyOnWriteArrayList<>(difference(oldValue, newValue));
            removed = new CopyOnWriteArrayList<>(difference(newValue, oldValue));
            List<T> oldValueCopy = copyValue(getValue());
            notifyObservers(newValue, oldValueCopy);
            notifyWeakObservers(newValue, oldValueCopy);
        }

        // Stored even when the lists compare equal, so an equal list still replaces the held
        // instance.
        value = newValue;
    }
}
