package com.sankuai.sailor.baseadapter.mach.module;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SLMetricsTest {

    @Test
    public void aPageGetsTheDeviceLevelTheMetricsRateThisDeviceAt() {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        ServiceLoader2.init(app, null);
        SLMetrics metrics = (SLMetrics) ServiceLoader2.load(MPModule.class, "SLMetrics", new MPContext(app)).get(0);

        // A device the metrics rate high (the host's own level may be the unknown fallback).
        ReflectionHelpers.setStaticField(DeviceUtil.class, "level", DeviceUtil.LEVEL.HIGH);
        try {
            assertEquals("HIGH", metrics.deviceLevel());
        } finally {
            ReflectionHelpers.setStaticField(DeviceUtil.class, "level", null);
        }
    }
}
