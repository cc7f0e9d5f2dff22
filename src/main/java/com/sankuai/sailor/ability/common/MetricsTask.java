/*
 * Background startup task, ordered against the "babel" task, that starts Metrics with a
 * MetricsConfig subclass. The config reports a non-test environment, the build number, an ANR
 * option JSON, and a signal ANR switch that is read lazily from Horn config.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.DynamicLayoutReportBinder;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.config.MetricsConfig;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ability.base.SailorAuroraAsyncTask;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.utils.DeviceUtil2;

import java.util.List;

import org.json.JSONObject;

public final class MetricsTask extends SailorAuroraAsyncTask {

	public MetricsTask() {
		super("metricX");
	}

	@Override
	public final void execute(final Application application) {
		final Metrics metrics = Metrics.getInstance();
		metrics.init(application, new MetricsConfigImpl());
	}

	@Override
	public final List<String> beforeTaskNames() {
		return DynamicLayoutReportBinder.singletonList("babel");
	}

	public static final class MetricsConfigImpl extends MetricsConfig {
		/**
		 * Tri-state cache: -1 means not yet read, after which it holds 0 or 1. It is static, so
		 * the first answer holds for every instance for the rest of the process.
		 */
		public static int signalAnrDetectorFlag = -1;

		@Override
		public boolean isTestEnv() {
			BaselineState.getBuild();
			return false;
		}

		@Override
		public String getBuildVersion() {
			return BaselineState.getBuild().buildNumber();
		}

		@Override
		public String getAnrOption() {
			// Example result on a low-RAM device: {"isAndroidGo":true,"gmsVersion":0}. If a put
			// throws, the error is logged and whatever keys were already added are returned,
			// possibly "{}".
			final JSONObject anrOption = new JSONObject();
			try {
				anrOption.put("isAndroidGo", DeviceUtil2.isLowRamDevice(SecurityHelper.getContext()));
				anrOption.put("gmsVersion", 0);
			} catch (Throwable e) {
				TunnelLogger.logWithTagRaw("metricX", "anrOption error: " + e.getMessage());
			}
			return anrOption.toString();
		}

		@Override
		public boolean isSignalAnrDetectorEnable() {
			// Example: config {"enableSignalAnrDetector":1} stores 1 and returns true. A missing
			// key or a null config stores 0, so later calls return false without reading the
			// config again.
			if (signalAnrDetectorFlag == -1) {
				JSONObject allConfig = HornConfigManager.getInstance().getHornAllConfig();
				if (allConfig != null) {
                    signalAnrDetectorFlag = allConfig.optInt("enableSignalAnrDetector", 0);
				} else {
					signalAnrDetectorFlag = 0;
				}
			}
			return signalAnrDetectorFlag == 1;
		}
	}

}
