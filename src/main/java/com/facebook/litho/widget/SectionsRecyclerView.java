package com.facebook.litho.widget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for Litho's SectionsRecyclerView: the view that holds a list's RecyclerView.
 */
public class SectionsRecyclerView extends FrameLayout {
    private final RecyclerView recyclerView;

    public SectionsRecyclerView(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
        addView(recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
