/*
 * Bundles what home-page parts share: a non-sticky event stream, a live data of FlashEventGamma
 * events, the filter panel's action listener and the home list's layout queries. Only the listener
 * and the layout provider have getters; the two live data fields are read directly.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.MutableLiveData;

import com.sankuai.sailor.flash.event.FlashEventGamma;
import com.sankuai.sailor.flash.utils.NonStickyLiveData;
import com.sankuai.sailor.homepage.view.k3filterbar.window.PanelActionListener;

public class K3HomeDependencies {
    public final PanelActionListener filterWindow;
    public final K3HomeLayoutProvider panelProvider;
    public final NonStickyLiveData nonStickyEvents;
    public final MutableLiveData<FlashEventGamma> eventData;

    /**
     * The argument order differs from the field order: the non-sticky stream comes first, then the
     * gamma event live data, the listener and the layout provider.
     */
    public K3HomeDependencies(final NonStickyLiveData nonStickyLiveData, final MutableLiveData mutableLiveData, final PanelActionListener panelActionListener, final K3HomeLayoutProvider k3HomeLayoutProvider) {
        this.nonStickyEvents = nonStickyLiveData;
        this.filterWindow = panelActionListener;
        this.panelProvider = k3HomeLayoutProvider;
        this.eventData = mutableLiveData;
    }

    public final PanelActionListener getFilterWindow() {
        return this.filterWindow;
    }

    public final K3HomeLayoutProvider getPanelProvider() {
        return this.panelProvider;
    }
}
