/*
 * Fans one home-page response out into the view model's per-part live data. Module wrapper (0, 3)
 * feeds the floating order bar, and wrapper (0, 0) feeds the search bar, the toolbar and the
 * header background. Then the preheat, first-load, page number and more-page values are set, and
 * one sticky payload is chosen from a fixed priority list. LiveData.setValue needs the main
 * thread, so onChanged must be delivered there, and active observers of each field are notified in
 * this order.
 */
package com.sankuai.sailor.homepage.k3;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleUtils;
import com.sankuai.sailor.flash.utils.DistinctLiveData;
import com.sankuai.sailor.homepage.k3.headerbackground.HeaderBackgroundLiveData;
import com.sankuai.sailor.homepage.k3.model.ComponentJsonPair;
import com.sankuai.sailor.homepage.k3.model.HeaderBackgroundData;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.homepage.k3.model.OptionalComponent;
import com.sankuai.sailor.homepage.k3.model.OptionalComponentWrapper;
import com.sankuai.sailor.homepage.k3.spcialbusiness.StickyKey;
import com.sankuai.sailor.homepage.k3.spcialbusiness.StickyUtils;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.utils.K3HomeResponseUtils;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;

import org.json.JSONObject;

public final class K3HomeResponseHandler implements Observer<K3HomeResponse> {
    public final K3HomeViewModel viewModel;

    public K3HomeResponseHandler(K3HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(K3HomeResponse k3HomeResponse) {
        K3HomeViewModel k3HomeViewModel = this.viewModel;
        k3HomeViewModel.getClass();
        // Start time for the cost log written at the end.
        long currentTimeMillis = System.currentTimeMillis();
        // The order bar is set only when the response has data; a missing component sets null, so
        // a later response without it replaces the previous bar with null.
        if (K3HomeResponseUtils.hasData(k3HomeResponse)) {
            Pair pair = PuzzleUtils.findComponentPair(K3HomeResponseUtils.getModuleWrapper(k3HomeResponse, 0, 3), "kflexbox_sailor_c_order_status_bottom");
            ComponentJsonPair componentJsonPair = pair != null ? new ComponentJsonPair((Component) pair.first, (JSONObject) pair.second) : null;
            k3HomeViewModel.floatOrderLiveData.setValue(componentJsonPair);
        }
        // Each of the three blocks below calls hasData again and fetches the same (0, 0) module
        // wrapper on its own.
        if (K3HomeResponseUtils.hasData(k3HomeResponse)) {
            ModuleWrapper d = K3HomeResponseUtils.getModuleWrapper(k3HomeResponse, 0, 0);
            Component a2 = PuzzleUtils.findComponent(d, "native_sailor_c_home_page_header_searchbar");
            MutableLiveData<OptionalComponent> mutableLiveData = k3HomeViewModel.marketState;
            TunnelLogger.logRawTagged("K3HomeViewModel", "handleSearchBarData , hasObservers:" + mutableLiveData.hasObservers() + ", hasActiveObservers:" + mutableLiveData.hasActiveObservers());
            // When the component is missing, nothing is set, so the search bar keeps its previous
            // value.
            if (a2 != null) {
                mutableLiveData.setValue(new OptionalComponent(a2));
            }
        }
        if (K3HomeResponseUtils.hasData(k3HomeResponse)) {
            ModuleWrapper d2 = K3HomeResponseUtils.getModuleWrapper(k3HomeResponse, 0, 0);
            Component a3 = PuzzleUtils.findComponent(d2, "native_sailor_c_home_page_address_bar");
            MutableLiveData<OptionalComponentWrapper> mutableLiveData2 = k3HomeViewModel.floatState;
            TunnelLogger.logRawTagged("K3HomeViewModel", "handleToolbarData , hasObservers:" + mutableLiveData2.hasObservers() + ", hasActiveObservers:" + mutableLiveData2.hasActiveObservers());
            // As with the search bar, the toolbar is left as it was when its component is absent.
            if (a3 != null) {
                mutableLiveData2.setValue(new OptionalComponentWrapper(a3));
            }
        }
        // Unlike the two blocks above, the header background is always set when the response has
        // data: either the found component or a default value when none exists.
        if (K3HomeResponseUtils.hasData(k3HomeResponse)) {
            ModuleWrapper d3 = K3HomeResponseUtils.getModuleWrapper(k3HomeResponse, 0, 0);
            Component a4 = PuzzleUtils.findComponent(d3, "native_sailor_c_home_header_bg");
            HeaderBackgroundLiveData<HeaderBackgroundData> headerBackgroundLiveData = k3HomeViewModel.headerBackgroundData;
            HeaderBackgroundData value = headerBackgroundLiveData.getValue();
            // The previous data id is read before the new value replaces it, so the log and the
            // monitor can compare old and new.
            String str = value != null && value.getComponent() != null ? value.getComponent().dataId : null;
            boolean hasObservers = headerBackgroundLiveData.hasObservers();
            boolean hasActiveObservers = headerBackgroundLiveData.hasActiveObservers();
            boolean f = ThreadUtils.isMainThread();
            StringBuilder sb = new StringBuilder("handleBackgroundData set newComponent dataId:");
            sb.append(a4 != null ? a4.dataId : null);
            sb.append(", oldDataId:");
            sb.append(str);
            sb.append(", hasObservers:");
            sb.append(hasObservers);
            sb.append(", hasActiveObservers:");
            sb.append(hasActiveObservers);
            sb.append(", isActive:");
            sb.append(headerBackgroundLiveData.isActive());
            sb.append(", isMainThread:");
            sb.append(f);
            TunnelLogger.logRawTagged("K3HomeViewModel", sb.toString());
            if (a4 != null) {
                // Monitor arguments: 1, the new and old data ids and isDefault false when the
                // component is found; 0, null ids and isDefault true for the default value.
                HomePageMonitor.reportHeaderBgComponentSend(1, a4.dataId, str, k3HomeResponse.requestType, false, hasObservers, hasActiveObservers, headerBackgroundLiveData.isActive(), f);
                headerBackgroundLiveData.setValue(new HeaderBackgroundData(a4));
            } else {
                HomePageMonitor.reportHeaderBgComponentSend(0, null, null, k3HomeResponse.requestType, true, hasObservers, hasActiveObservers, headerBackgroundLiveData.isActive(), f);
                headerBackgroundLiveData.setValue(HeaderBackgroundData.createDefault());
            }
        }
        // These four values are set for every response, including one without data, so each field
        // gets a fresh value on every emission.
        k3HomeViewModel.isLoadingMore.setValue(K3HomeResponseUtils.shouldShowPreheat(k3HomeResponse));
        k3HomeViewModel.isFirstLoad.setValue(K3HomeResponseUtils.isPreheatSceneAbsent(k3HomeResponse));
        k3HomeViewModel.refreshCounter.setValue(K3HomeResponseUtils.getResponsePageNo(k3HomeResponse));
        k3HomeViewModel.marketLiveData.setValue(K3HomeResponseUtils.hasMorePage(k3HomeResponse));
        // The first sticky payload found wins, checked in this order: the new-user sticky with its
        // mach_pro header, then its native header, then its native hot-dish header, then the
        // old-user sticky with its mach_pro entrance, then findOldUserSticky. If none is found,
        // null is set, so a response without sticky content replaces the earlier key.
        StickyKey findStickyPayload = StickyUtils.findStickyPayload(k3HomeResponse, "kflexbox_sailor_c_new_user_sticky", "mach_pro_sailor_c_home_header_new_user");
        DistinctLiveData<StickyKey> distinctLiveData = k3HomeViewModel.errorLiveData;
        if (findStickyPayload != null) {
            distinctLiveData.setValue(findStickyPayload);
        } else {
            StickyKey findStickyPayload2 = StickyUtils.findStickyPayload(k3HomeResponse, "kflexbox_sailor_c_new_user_sticky", "native_sailor_c_home_page_header_new_user");
            if (findStickyPayload2 != null) {
                distinctLiveData.setValue(findStickyPayload2);
            } else {
                StickyKey findStickyPayload3 = StickyUtils.findStickyPayload(k3HomeResponse, "kflexbox_sailor_c_new_user_sticky", "native_sailor_c_home_page_header_new_user_hot_dish");
                if (findStickyPayload3 != null) {
                    distinctLiveData.setValue(findStickyPayload3);
                } else {
                    StickyKey findStickyPayload4 = StickyUtils.findStickyPayload(k3HomeResponse, "kflexbox_sailor_c_old_user_sticky", "mach_pro_sailor_c_home_page_header_old_customer_entrance");
                    if (findStickyPayload4 != null) {
                        distinctLiveData.setValue(findStickyPayload4);
                    } else {
                        StickyKey findOldUserSticky = StickyUtils.findOldUserSticky(k3HomeResponse);
                        if (findOldUserSticky != null) {
                            distinctLiveData.setValue(findOldUserSticky);
                        } else {
                            distinctLiveData.setValue(null);
                        }
                    }
                }
            }
        }
        // Logs the time spent handling this response and whether it ran on the main thread.
        TunnelLogger.logRawTagged("K3HomeViewModel", "responseDataObservable cost:" + (System.currentTimeMillis() - currentTimeMillis) + ", isMainThread:" + ThreadUtils.isMainThread());
    }
}
