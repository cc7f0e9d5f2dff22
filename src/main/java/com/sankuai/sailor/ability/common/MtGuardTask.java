/*
 * Background startup task, ordered against "raptor", that starts MTGuard. It registers activity
 * lifecycle tracking, routes MTGuard crash logs into Metrics, and sets up Raptor. Then it calls
 * MTGuard.init and logs the elapsed milliseconds.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.dfingerprint.MTGlibInterface;
import com.meituan.android.common.dfingerprint.raptor.RaptorImpl;
import com.meituan.android.common.mtguard.LifecycleManager;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.common.utils.mtguard.MTGLog.IMTGuardCrashLogReporter;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.metrics.Metrics;
import com.dianping.nvnetwork.DynamicLayoutReportBinder;
import com.sankuai.sailor.ability.base.SailorAuroraAsyncTask;

import java.util.List;

public final class MtGuardTask extends SailorAuroraAsyncTask {

	public MtGuardTask() {
		super("mtGuard");
	}

	@Override
	public List<String> beforeTaskNames() {
		return DynamicLayoutReportBinder.singletonList("raptor");
	}

	@Override
	public void execute(Application app) {
		long start = System.currentTimeMillis();
		// 注册Activity生命周期监听
		LifecycleManager.register(app);
		// The crash reporter and Raptor are installed before MTGuard.init, so both are in place
		// when init runs.
		MTGuardLog.setReporter(new MtGuardCrashReporter());
		MTGlibInterface.initRaptor(new RaptorImpl(app));

		// 初始化mtguard
		MTGuard.init(app);
		// The elapsed time covers all four setup steps and is measured with wall-clock time.
		TunnelLogger.logRawTagged("mtGuard", "MtGuardAsyncTask execute end: " + (System.currentTimeMillis() - start));
	}

	/**
	 * Forwards throwables reported by MTGuard to Metrics.storeCrash. Any Throwable from that call
	 * is logged and swallowed, so reporting never throws back into MTGuard.
	 */
	public static final class MtGuardCrashReporter implements IMTGuardCrashLogReporter {
		@Override
		public void report(final Throwable t) {
			try {
				Metrics.storeCrash(t, 1, null, false);
			} catch (final Throwable t2) {
				TunnelLogger.logThrowableFormatted("mtGuard", t2);
			}
		}
	}
}
