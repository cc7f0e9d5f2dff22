/*
 * Emits timing events around one page run, in a fixed order. onPageStarted records beforeRunApp
 * and logs the start events. onPageFinished then measures from that mark and from the root view's
 * startTime, sends a system event to the host module, and finally notifies the optional render
 * handler. onPageStarted must run first, or beforeRunApp is still 0 when onPageFinished reads it.
 * Both hooks cast the root view to RecceRootView, so any other IRecceRootView implementation
 * throws ClassCastException.
 */
package com.meituan.android.recce.views.base.business;

import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.host.HostImplement;
import com.meituan.android.recce.host.HostInterface;
import com.meituan.android.recce.views.base.rn.root.IRecceRootView;
import com.meituan.android.recce.views.base.rn.root.RecceRootView;

import java.util.HashMap;

import unnamed.BusinessContext;
import unnamed.Checks;
import unnamed.RenderEventHandler;
import unnamed.Tracker;

public class TTICallbackImpl extends TTICallback {

    private IRecceRootView curIRecceRootView;
    private RecceContext recceContext;
    private RenderEventHandler renderEventHandler;
    private BusinessContext businessContext;

    public TTICallbackImpl(IRecceRootView curIRecceRootView, RecceContext recceContext,
      RenderEventHandler renderEventHandler, BusinessContext businessContext) {
        this.curIRecceRootView = curIRecceRootView;
        this.recceContext = recceContext;
        this.renderEventHandler = renderEventHandler;
        this.businessContext = businessContext;
    }

    @Override
    public void onPageStarted(String url) {
        // The run data must be present, because its bundle version goes into the start events.
        HostRunData hostRunData = Checks.requireNonNull(businessContext.getHostRunData(), "HostRunData is null");
        beforeRunApp = Tracker.now();
        HashMap<String, Object> data = new HashMap<>();
        // The same map, holding only wasm_version, is sent with both recce_run_biz_start and
        // recce_run_biz_wasm_start.
        data.put("wasm_version", hostRunData.getBundleVersion());
        Tracker.track(businessContext, "recce_run_biz_start", data);
        Tracker.track(businessContext, "recce_run_foundation_end", Tracker.elapsed(((RecceRootView) curIRecceRootView).startTime));
        Tracker.elapsed(((RecceRootView) curIRecceRootView).startTime);
        Tracker.track(businessContext, "recce_run_biz_wasm_start", data);
    }

    @Override
    public void onPageFinished(String url) {
        // The registry keys each module by its exact runtime class, so this lookup only finds a
        // module registered as a HostImplement instance; if none is found, the system event is
        // skipped.
        HostInterface hostModule = recceContext.getHostRegistry().getHostModule(HostImplement.class);
        if (hostModule != null) {
            hostModule.sendSystemEvent(1);
        }
        // This duration is measured from the beforeRunApp mark set in onPageStarted.
        Tracker.track(businessContext, "recce_run_biz_end", Tracker.elapsed(beforeRunApp), url);
        Tracker.elapsed(((RecceRootView) curIRecceRootView).startTime);
        Tracker.elapsed(beforeRunApp);
        Tracker.track(businessContext, "recce_run_end", Tracker.elapsed(((RecceRootView) curIRecceRootView).startTime), url);
        // The handler is optional, and it is called only after both end events have been tracked.
        if (renderEventHandler != null) {
            renderEventHandler.onRendered(url);
        }
    }
}
