/*
 * Gives MetricX an AppEnvironment whose getters read BaselineState afresh on each call, so changes
 * to user, uuid and city after startup show up without registering again. App name, channel, apk
 * hash and token come from app props; version name and build number come from the build.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.facebook.react.uimanager.e0;
import com.meituan.android.common.metricx.MetricX;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.baseline.BaselineState;

public final class MetricXEnvTask extends SailorAuroraUITask {

	public MetricXEnvTask() {
		super("metricXEnv");
	}

	@Override
	public final void onExecute(Application application) {
		MetricX.getInstance().setAppEnvironment(new AppEnvironmentImpl());
	}

	public static final class AppEnvironmentImpl extends MetricX.AppEnvironment {
		@Override
		public String getAppName() {
			return BaselineState.getProps().appProps().perfAppName();
		}

		@Override
		public String getAppVersion() {
			return BaselineState.getBuild().versionName();
		}

		@Override
		public String getBuildVersion() {
			return BaselineState.getBuild().buildNumber();
		}

		@Override
		public long getVersionCode() {
			BaselineState.getBuild();
			// Returns a fixed constant for every build instead of a value read from BaselineState.
			return 300120411;
		}

		@Override
		public String getUserId() {
			return BaselineState.getEnvironment().getUserId();
		}

		@Override
		public String getUuid() {
			return BaselineState.getEnvironment().getUuid();
		}

		@Override
		public long getCityId() {
			// The environment holds the city id as a string; the result of e0.n is returned as the
			// long that MetricX expects.
			return e0.n(BaselineState.getEnvironment().getCityId());
		}

		@Override
		public String getChannel() {
			return BaselineState.getProps().appProps().channel();
		}

		@Override
		public String getApkHash() {
			return BaselineState.getProps().appProps().apkHash();
		}

		@Override
		public String getToken() {
			return BaselineState.getProps().appProps().perfToken();
		}
	}

}
