/*
 * UI-thread startup task that initializes DpcInitializer with the application and logs when it
 * finishes, unless the statically held a_2 config makes it return early.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.android.meituan.multiprocess.TunnelLogger;
import com.facebook.react.modules.image.a_2;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.baseline.BaselineState;

public final class DataProtectTask extends SailorAuroraUITask {

	/**
	 * Must be set through setImageConfig before onExecute runs, because it is read there without a
	 * null check.
	 */
	public static a_2 imageConfig;

	public static void setImageConfig(final a_2 imageConfig) {
		DataProtectTask.imageConfig = imageConfig;
	}

	public DataProtectTask() {
		super("DataProtect");
	}

	@Override
	public final void onExecute(Application app) {
		BaselineState.getBuild();

		// When k() returns true, the task returns before DPC init and the completion log.
		if (imageConfig.k()) {
			return;
		}

		BaselineState.getProps().appProps().appId();
		com.sankuai.meituan.dpc.DpcInitializer.init(app);
		TunnelLogger.logRawTagged("DataProtect","DPCInstance init over");
	}

}
