/*
 * Forwards DiffUtil update events one-to-one to the matching FlashAdapter notify methods, so
 * dispatching a DiffResult here updates the RecyclerView. onRemoved and onChanged are left
 * overridable, and FlashAdapter's updateCallback overrides them to clean sticky headers after the
 * notify.
 */
package com.sankuai.sailor.flash.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.Objects;

public class FlashListUpdateCallback implements ListUpdateCallback {

    @NonNull
    public final FlashAdapter adapter;

    public FlashListUpdateCallback(@NonNull FlashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onInserted(final int position, final int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(final int position, final int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public final void onMoved(final int fromPosition, final int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(final int position, final int count, final Object payload) {
        // The payload is passed through unchanged, so bindings with payloads receive it in their
        // payload list.
        adapter.notifyItemRangeChanged(position, count, payload);
        Objects.toString(payload);
    }
}
