/*
 * UI-thread startup task that plugs app-specific providers into ProviderHub through a static
 * AppProviders delegate, registers modules, and adds a locale change listener.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.dianping.nvtunnelkit.logger.NetUtils;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.rallavik.android.i18n.MLocale;

public final class InfraTask extends SailorAuroraUITask {

	/**
	 * Must be set through setInfraDelegate before onExecute runs; it is dereferenced there without
	 * a null check.
	 */
	public static AppProviders infraDelegate;

	public static void setInfraDelegate(final AppProviders delegate) {
		infraDelegate = delegate;
	}

	public InfraTask() {
		super("InfraTask");
	}

	@Override
	public final void onExecute(final Application app) {
		ProviderHub.getInstance().setImplementation(this.infraDelegate.createProviderFactory());
		infraDelegate.registerModules();
		// An IllegalArgumentException from initializing with a null provider is caught and
		// dropped, so the locale listener is still added.
		try {
			NetUtils.initAbStrategyProvider(null);
		} catch (IllegalArgumentException e) {
		}
		MLocale.addListener(this.infraDelegate.createLocaleChangeListener());
	}

}
