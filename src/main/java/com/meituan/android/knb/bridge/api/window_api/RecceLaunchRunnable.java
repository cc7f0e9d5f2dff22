/*
 * Runnable whose action code picks both the job and the type that target must have: 0 shows the
 * navigation bar on a NavigationController, 1 starts a RecceContext, and any other value scrolls a
 * K3HomeFragment to its filter bar at 0. A target that does not match its action fails with
 * ClassCastException when run. For a RecceContext, the steps run in a fixed order: launch, host
 * interface, saved state, then start with the rebuilt URL.
 */
package com.meituan.android.knb.bridge.api.window_api;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.knb.protocol.ContainerSettings;
import com.meituan.android.knb.core.runtime.NavigationController;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.host.Host;
import com.meituan.android.recce.host.HostImplement;
import com.meituan.android.recce.host.binary.BinWriter;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class RecceLaunchRunnable implements Runnable {
    public final int action;
    public final Object target;

    public RecceLaunchRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ((NavigationController) target).updateNavVisibility(new ContainerSettings(), true);
                break;
            }
            case 1: {
                RecceContext recceContext = (RecceContext) target;
                AtomicInteger atomicInteger = RecceContext.COUNTER;
                Host.launch(recceContext);
                recceContext.launched = true;
                // The host interface is created once and reused on later runs; it must exist
                // before the saved-state restore and runStart below.
                if (recceContext.hostInterface == null) {
                    recceContext.hostInterface = new HostImplement(recceContext);
                    recceContext.hostInterface.setInstanceId(recceContext.instanceId);
                }
                // onBeforeStart fires after launch but before any URL work; onStarted fires only
                // after runStart returns.
                recceContext.lifecycleListener.onBeforeStart(recceContext);
                Uri parse = Uri.parse(recceContext.launchConfig.getUrl());
                String queryParameter = parse.getQueryParameter("saved_instance_state");
                String queryParameter2 = parse.getQueryParameter("business_data");
                // Saved state is restored before runStart, and only when the saved_instance_state
                // query value is non-empty; the parameter itself stays in the URL.
                if (!TextUtils.isEmpty(queryParameter)) {
                    BinWriter binWriter = new BinWriter();
                    binWriter.putString(queryParameter);
                    recceContext.hostInterface.restoreRecceInstanceState(binWriter.asBytes());
                }
                Uri.Builder buildUpon = parse.buildUpon();
                HashMap<String, String> hashMap = recceContext.extraQueryParams;
                if (hashMap != null) {
                    for (String str : hashMap.keySet()) {
                        // appendQueryParameter adds rather than replaces, so a URL with ?a=1 and
                        // extra {a=2} becomes ?a=1&a=2; HashMap order decides the order of the
                        // appended pairs.
                        buildUpon.appendQueryParameter(str, recceContext.extraQueryParams.get(str));
                    }
                }
                String builder = buildUpon.toString();
                // runStart gets three strings in a fixed order: the rebuilt URL, business_data,
                // then extraInfo, with null written as an empty string.
                BinWriter binWriter2 = new BinWriter();
                binWriter2.putString(builder);
                if (queryParameter2 == null) {
                    queryParameter2 = "";
                }
                binWriter2.putString(queryParameter2);
                String str2 = recceContext.extraInfo;
                if (str2 == null) {
                    str2 = "";
                }
                binWriter2.putString(str2);
                recceContext.hostInterface.runStart(binWriter2.asBytes());
                recceContext.lifecycleListener.onStarted(recceContext);
                break;
            }
            default: {
                ((K3HomeFragment) target).scrollToFilterBar(0);
                break;
            }
        }
    }
}
