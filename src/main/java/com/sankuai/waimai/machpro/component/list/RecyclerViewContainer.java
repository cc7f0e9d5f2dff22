package com.sankuai.waimai.machpro.component.list;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A page component whose content is a RecyclerView, so that the page can reach the list itself.
 */
public interface RecyclerViewContainer {

    RecyclerView getRecyclerView();
}
