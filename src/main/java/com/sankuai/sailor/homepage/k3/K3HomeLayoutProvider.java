package com.sankuai.sailor.homepage.k3;

import android.view.View;

/**
 * Layout queries on the home list: item count, lookup of a view by name, and scroll offset.
 */
public interface K3HomeLayoutProvider {
    int getItemCount();

    View findViewByName(String str);

    int getScrollOffset();
}
