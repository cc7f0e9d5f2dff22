package com.sankuai.sailor.baseadapter.mach.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dianping.monitor.impl.MetricClient;
import com.dianping.monitor.impl.MetricRecorder;
import com.dianping.monitor.metric.MetricData;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.msi.MsiContext;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * A Mach page's order event on an ad's shop reaches the ad monitor as an order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class StatisticsModuleAdOrderTest {

    @Test
    public void anAdOrderIsReportedAsAnOrder() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        SecurityHelper.setApplication(app);
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        MPContext page = new MPContext(Robolectric.buildActivity(Activity.class).setup().get());
        StatisticsModule statistics = (StatisticsModule) ServiceLoader2.load(MPModule.class, "Statistics", page).get(0);
        MachMap ad = new MachMap();
        ad.put("adType", 1);
        MachMap data = new MachMap();
        data.put("ad", ad);
        data.put("shop_id", "5001");
        data.put("shop_index", 2);
        // Our manifest has no versionName, and the recorder sends nothing without a version.
        MetricRecorder.version = "1.0";
        Object collector = MetricClient.getInstance(app).metricCollector;
        List<MetricData> pending = ReflectionHelpers.getField(collector, "pending");
        synchronized (pending) {
            pending.clear();
        }

        statistics.order("c_order", "b_submit", data, null);

        List<String> types = new ArrayList<>();
        synchronized (pending) {
            for (MetricData metric : pending) {
                if (metric.values.containsKey("SailorAdsEvent")) {
                    types.add(metric.tags.get("lx_type"));
                }
            }
        }
        assertEquals("[order]", String.valueOf(types));
    }
}
