/*
 * Logs the search bar component from the view model and then hands it to the fragment's search
 * bar.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.Observer;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.homepage.k3.model.OptionalComponent;
import com.sankuai.sailor.homepage.k3.searchbar.SearchBar;

public final class K3SearchBarObserver implements Observer {
    public final K3HomeFragment fragment;

    public K3SearchBarObserver(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        OptionalComponent optionalComponent = (OptionalComponent) obj;
        K3HomeFragment k3HomeFragment = this.fragment;
        k3HomeFragment.getClass();
        TunnelLogger.logRawTagged("Flash_K3HomeFragment", "handleSearchBar observe data:" + optionalComponent);
        SearchBar searchBar = k3HomeFragment.mSearchBar;
        // Skipped when the search bar has not been created. A null wrapper passes a null
        // component, which the search bar receives as is.
        if (searchBar != null) {
            searchBar.setSearchBarData(optionalComponent != null ? optionalComponent.component : null);
        }
    }
}
