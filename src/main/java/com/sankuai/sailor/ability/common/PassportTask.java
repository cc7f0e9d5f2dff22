/*
 * Background startup task that prepares the legal agreement links, initializes the passport UI
 * config, and then starts PassportSdkManager with an app config built by a static delegate.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.meituan.passport.oversea.PassportUIConfig;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.sankuai.sailor.ability.base.SailorAuroraAsyncTask;
import com.sankuai.sailor.impl.AppConfigFactory;
import com.sankuai.sailor.launcher.LegalUrls;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

public final class PassportTask extends SailorAuroraAsyncTask {

	/**
	 * Must be set through setPassportDelegate before execute runs; both uses dereference it
	 * without a null check.
	 */
	public static AppConfigFactory passportDelegate;

	public static void setPassportDelegate(final AppConfigFactory delegate) {
		passportDelegate = delegate;
	}

	public PassportTask() {
		super("passport");
	}

	@Override
	public final void execute(final Application application) {
		// Sets the application only when SecurityHelper has no context yet, so a context set
		// earlier is kept.
		if (SecurityHelper.getContext() == null) {
			SecurityHelper.setApplication(application);
		}
		LegalUrls.prepareAgreements();
		final PassportUIConfig.Builder builder = PassportUIConfig.newBuilder();
		passportDelegate.isHuaweiFlavor();
		builder.build();
		PassportUIConfig.init();
		PassportSdkManager.getInstance().init(passportDelegate.createAppConfig(application));
	}

}
