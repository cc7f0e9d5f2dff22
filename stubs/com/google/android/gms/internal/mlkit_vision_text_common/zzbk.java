// Stands in for ML Kit's internal immutable list (text-recognition-common).
package com.google.android.gms.internal.mlkit_vision_text_common;

import java.util.AbstractList;
import java.util.List;

public final class zzbk<E> extends AbstractList<E> {
    private List<E> items;

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
