/*
 * Holds two untyped objects whose meaning depends on the method called. As a slider listener,
 * first is a K3FilterBarPanelView and second a list of filter option values. As a deferred task,
 * first is a LocationTracker and second a Function0 handed to stopUpdatesAndNotify.
 */
package com.alvotia.internal;

import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.view.k3filterbar.window.K3FilterBarPanelView;
import com.sankuai.sailor.homepage.view.k3filterbar.window.K3FilterBarSlider;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class FilterSliderListener implements DeferredTask, K3FilterBarSlider.OnIndexChangeListener {

    public final Object first;

    public final Object second;

    public FilterSliderListener(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override // com.sankuai.sailor.homepage.view.k3filterbar.window.K3FilterBarSlider.OnIndexChangeListener
    public void onIndexChanged(int index, boolean fromUser) {
        K3FilterBarPanelView k3FilterBarPanelView = (K3FilterBarPanelView) this.first;
        // Slider moves are ignored until the panel has an item, so no filter click is sent before
        // then.
        if (k3FilterBarPanelView.panelItem == null) {
            return;
        }
        // The slider index picks the option, so index 2 clicks the filterId of the third entry; an
        // index past the list's end throws.
        k3FilterBarPanelView.onCheckboxItemClick(((K3OptionData.K3FilterOptionValue) ((List) this.second).get(index)).filterId, true);
    }

    @Override // com.alvotia.internal.DeferredTask
    public void run() {
        LocationTracker.stopUpdatesAndNotify((LocationTracker) this.first, (Function0) this.second);
    }
}
