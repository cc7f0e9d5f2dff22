/*
 * A final subclass of K3HomeDependencies that adds no behavior of its own; its one constructor
 * passes the non-sticky event stream, event data, panel action listener and layout provider
 * straight to the parent.
 */
package com.sankuai.sailor.common.page;

import androidx.lifecycle.MutableLiveData;

import com.sankuai.sailor.flash.utils.NonStickyLiveData;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.sailor.homepage.k3.K3HomeLayoutProvider;
import com.sankuai.sailor.homepage.view.k3filterbar.window.PanelActionListener;

public final class CommonListViewModel2 extends K3HomeDependencies {
    public CommonListViewModel2(NonStickyLiveData nonStickyEvents, MutableLiveData eventData, PanelActionListener filterWindow, K3HomeLayoutProvider panelProvider) {
        super(nonStickyEvents, eventData, filterWindow, panelProvider);
    }
}
