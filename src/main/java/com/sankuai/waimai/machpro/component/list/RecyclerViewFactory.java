package com.sankuai.waimai.machpro.component.list;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the RecyclerView of a page's list component, so a host can give lists a view of its own.
 */
public interface RecyclerViewFactory {

    RecyclerView createRecyclerView(Context context);
}
