package com.facebook.litho.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Litho's RecyclerBinder: the items (render infos) of a list and the adapter that
 * shows each item's component in a LithoView of its own. b() appends an item, o() inserts and r()
 * replaces a range, p() sets the start offset; the Recycler component ({@link o}) mounts it on
 * its RecyclerView. Built by {@link h}.
 */
public class RecyclerBinder {
    private final ComponentContext context;
    private final j layoutInfo;
    private final int measurePosition;
    private final boolean dynamicHeight;
    private final List<q> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private int startOffset;
    private RecyclerView mounted;

    RecyclerBinder(h builder, ComponentContext context) {
        this.context = context;
        this.layoutInfo = builder.layoutInfo != null ? builder.layoutInfo : new j(context, 1);
        this.measurePosition = builder.measurePosition;
        this.dynamicHeight = builder.dynamicHeight;
    }

    public int getItemCount() {
        synchronized (items) {
            return items.size();
        }
    }

    public q getRenderInfoAt(int position) {
        synchronized (items) {
            return items.get(position);
        }
    }

    /** Appends an item. */
    public void b(q item) {
        synchronized (items) {
            items.add(item);
        }
        notifyChanged();
    }

    /** Inserts the items at the index. */
    public void o(int index, List<q> range) {
        synchronized (items) {
            items.addAll(Math.max(0, Math.min(index, items.size())), range);
        }
        notifyChanged();
    }

    /** Replaces the items from the index on with the given ones (appending past the end). */
    public void r(int index, List<q> range) {
        synchronized (items) {
            for (int offset = 0; offset < range.size(); offset++) {
                int position = index + offset;
                if (position < items.size()) {
                    items.set(position, range.get(offset));
                } else {
                    items.add(range.get(offset));
                }
            }
        }
        notifyChanged();
    }

    /** Offset of the first item from the list's start, in px. */
    public void p(int offset) {
        startOffset = offset;
        RecyclerView view = mounted;
        if (view != null && view.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) view.getLayoutManager()).scrollToPositionWithOffset(0, offset);
        }
    }

    public int getMeasurePosition() {
        return measurePosition;
    }

    void mount(RecyclerView view) {
        mounted = view;
        view.setLayoutManager(layoutInfo.getLayoutManager());
        view.setAdapter(adapter);
        if (startOffset != 0) {
            p(startOffset);
        }
    }

    void unmount(RecyclerView view) {
        if (mounted == view) {
            view.setAdapter(null);
            view.setLayoutManager(null);
            mounted = null;
        }
    }

    private void notifyChanged() {
        final RecyclerView view = mounted;
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    private final class Adapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(new LithoView(context));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            q item = getRenderInfoAt(position);
            LithoView view = (LithoView) holder.itemView;
            if (item instanceof a_2) {
                a_2 info = (a_2) item;
                ViewGroup.MarginLayoutParams params = info.getLayoutParams();
                view.setLayoutParams(params != null ? new RecyclerView.LayoutParams(params)
                        : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setComponent(info.getComponent());
            } else {
                view.t();
            }
        }

        @Override
        public int getItemCount() {
            return RecyclerBinder.this.getItemCount();
        }
    }

    /**
     * Builder of a binder: c() its layout info, d() the position measured for the list's size,
     * b() a list whose height follows its items, a() builds.
     */
    public static class h {
        j layoutInfo;
        int measurePosition;
        boolean dynamicHeight;

        public h c(j layoutInfo) {
            this.layoutInfo = layoutInfo;
            return this;
        }

        public h d(int position) {
            this.measurePosition = position;
            return this;
        }

        public h b() {
            this.dynamicHeight = true;
            return this;
        }

        public RecyclerBinder a(ComponentContext context) {
            return new RecyclerBinder(this, context);
        }
    }
}
