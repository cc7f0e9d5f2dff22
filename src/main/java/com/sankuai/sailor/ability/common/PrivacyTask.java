/*
 * UI-thread startup task that initializes the default permission manager and registers a listener
 * that forwards app foreground and background switches to PrivacyStateManager. It then initializes
 * device info from the application context.
 */
package com.sankuai.sailor.ability.common;

import android.annotation.SuppressLint;
import android.app.Application;

import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.privacy.impl.PrivacyStateManager;
import com.meituan.android.privacy.interfaces.def.permission.DefaultPermissionManager;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;

import java.util.Arrays;
import java.util.List;

public final class PrivacyTask extends SailorAuroraUITask {

	public PrivacyTask() {
		super("privacy");
	}

	@Override
	@SuppressLint("MissingPermission")
	public final void onExecute(Application app) {
		DefaultPermissionManager.getInstance().init(app);
		app.registerActivityLifecycleCallbacks(new ActivitySwitchListener());
		AppUtil.initDeviceInfo(app.getApplicationContext());
	}

	@Override
	public final List<String> beforeTaskNames() {
		// Three task names that the scheduler orders this task against, matched by their
		// registered names.
		return Arrays.asList("I18nCompass", "retrofit", "jarvis");
	}

	/**
	 * Registered on the application, so it sees switches across all activities once this task has
	 * run.
	 */
	public static final class ActivitySwitchListener extends ActivitySwitchCallbacks {

		@Override
		public final void onForeground() {
			PrivacyStateManager.onAppForeground();
		}

		@Override
		public final void onBackground() {
			PrivacyStateManager.onAppBackground();
		}

	}

}
