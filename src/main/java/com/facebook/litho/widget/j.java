package com.facebook.litho.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.ComponentContext;

/**
 * Stands in for Litho's LinearLayoutInfo under its minified name: a list laid out in one row
 * (orientation 0) or one column (1).
 */
public class j {
    private final LinearLayoutManager layoutManager;

    public j(ComponentContext context, int orientation) {
        this.layoutManager = new LinearLayoutManager(context, orientation, false);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public int getOrientation() {
        return layoutManager.getOrientation();
    }
}
