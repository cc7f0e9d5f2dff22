/*
 * UI-thread startup task that initializes the OneIdHandler singleton, attaches it to activity
 * lifecycle callbacks, requests the one id asynchronously, and warms up AsyncCompleter.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.infra.base.firebase.AsyncCompleter;

public final class OneIdTask extends SailorAuroraUITask {

	public OneIdTask() {
		super("oneid");
	}

	@Override
	public final void onExecute(Application app) {
		TunnelLogger.logRawTagged("OneIdTask", "OneIdTask");
		OneIdHandler oneIdHandler = OneIdHandler.getInstance(app);
		oneIdHandler.init();
		oneIdHandler.registerActivityLifecycleCallback(app, false);
		// The id arrives through OneIdCallback, which only logs it; onExecute does not wait for
		// it.
		oneIdHandler.getOneId(new OneIdCallback());
		AsyncCompleter.init();
		// The warm-up runs on the holder's instance, after AsyncCompleter.init has been called.
		AsyncCompleter.InstanceHolder.INSTANCE.warmUp();
	}

	public static final class OneIdCallback implements IOneIdCallback {
		@Override
		public void call(String oneId) {
			TunnelLogger.logFormattedTagged("oneid", "oneId: {0}", oneId);
		}
	}
}
