/*
 * Handles each home response by searching module wrapper (0, 3) for the home-page pop component.
 * When it is found, a ComponentRequestKey built from it and the request event is set on
 * viewModel.homePopData. The monitor report and both log lines run whether or not a component is
 * found.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.Observer;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.PuzzleUtils;
import com.sankuai.sailor.homepage.k3.model.ComponentRequestKey;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.utils.K3HomeResponseUtils;

public final class HomePopDataObserver
implements Observer {
    public final K3HomeViewModel viewModel;

    public HomePopDataObserver(K3HomeViewModel k3HomeViewModel) {
        this.viewModel = k3HomeViewModel;
    }

    @Override
    public final void onChanged(Object object) {
        K3HomeResponse k3HomeResponse = (K3HomeResponse)object;
        K3HomeViewModel viewModel = this.viewModel;
        Component component = PuzzleUtils.findComponent(K3HomeResponseUtils.getModuleWrapper(k3HomeResponse, 0, 3),
                "mach_pro_sailor_c_home_page_pop");
        ComponentRequestKey popData = null;
        // With no component, homePopData is not touched and keeps its earlier value. The log line
        // then shows null.
        if (component != null) {
            popData = new ComponentRequestKey(component, k3HomeResponse.requestEvent);
            viewModel.homePopData.setValue(popData);
        }
        boolean hasPop = component != null;
        String dataId = component != null ? component.dataId : null;
        // When nothing is found, the report is sent with hasPop false and a null dataId.
        HomePageMonitor.reportSendHomePop(k3HomeResponse.requestEvent, dataId, hasPop);
        TunnelLogger.logWithTag("K3HomeViewModel", "handleHomePopData homePopData setValue:" + popData);
        TunnelLogger.logWithTag("K3HomeViewModel", "homePopDataObservable Observer");
    }
}
