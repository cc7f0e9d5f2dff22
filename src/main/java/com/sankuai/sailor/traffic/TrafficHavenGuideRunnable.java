/*
 * Gathers device and first-open data for the traffic guide request and then asks the manager to
 * fetch. The thread waits on the manager's ready latch until AsyncCompleter reports ready, then
 * requests the ad id. The guide info is built only inside that callback, stored on the manager,
 * and posted through ThreadUtils to fetchTrafficHavenData.
 */
package com.sankuai.sailor.traffic;

import android.content.Context;

import com.android.meituan.multiprocess.i;
import com.dianping.monitor.Monitor;
import com.meituan.android.cipstorage.d0;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.firebase.AsyncCompleter;
import com.sankuai.sailor.infra.base.firebase.CompletionListener;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.market.marketing.AdidReader;

public final class TrafficHavenGuideRunnable implements Runnable {

    public final TrafficHavenManager holder;
    public final Context context;

    public TrafficHavenGuideRunnable(TrafficHavenManager holder, Context context, Monitor monitor) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            AsyncCompleter.init();
            AsyncCompleter.InstanceHolder.INSTANCE.whenReady(new CompletionListener() {
                @Override
                public final void onComplete() {
                    // qrcodeId is cleared before the latch opens, so the device data built later
                    // carries an empty third id.
                    holder.qrcodeId = "";
                    holder.readyLatch.countDown();
                }
            });
            try {
                // Blocks this thread; if interrupted, it logs the exception and continues without
                // the ready signal.
                holder.readyLatch.await();
            } catch (InterruptedException e) {
                i.f("SailorMarket", "getAnalyticsFirebaseId await exception", e);
            }
            AdidReader.getInstance().fetchAdid(new AdidReader.AdidCallback() {
                @Override
                public final void onAdidRead(String adid) {
                    boolean initialized = BaselineState.initialized;
                    BaselineState.getBuild();
                    // The third DeviceReq slot gets holder.qrcodeId and gaid is always empty; the
                    // first-open flag is read from "waimai_sl_market" storage under
                    // "_kFirstOpenFlagKey".
                    holder.guideInfo = new TrafficHavenGuideInfo(d0.F(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), "waimai_sl_market").g("_kFirstOpenFlagKey", true), LocationUtils2.getLocationParam(), new TrafficHavenGuideInfo.DeviceReq(adid, "", holder.qrcodeId));
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public final void run() {
                            // Uses the info stored on the manager at run time; the other two
                            // arguments are null.
                            holder.fetchTrafficHavenData(context, null, holder.guideInfo, null);
                        }
                    });
                }
            });
        } catch (Exception e) {
            i.f("SailorMarket", "getTrafficHavenData exception", e);
        }
    }
}
