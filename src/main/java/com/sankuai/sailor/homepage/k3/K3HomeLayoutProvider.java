package com.sankuai.sailor.homepage.k3;

import android.view.View;

/**
 * Layout queries on the home list: its height, lookup of a view by name, and the height left
 * for the no-more tip.
 */
public interface K3HomeLayoutProvider {
    int getHeight();

    View findViewByName(String str);

    int getContentHeight();
}
