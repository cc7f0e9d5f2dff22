// Stands in for ML Kit's internal immutable list (text-recognition-common).
package com.google.android.gms.internal.mlkit_vision_text_common;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class zzbk<E> extends AbstractList<E> {
    private final List<E> items;

    public zzbk(Collection<? extends E> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
