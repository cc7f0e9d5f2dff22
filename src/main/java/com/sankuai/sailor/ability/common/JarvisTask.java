/*
 * UI-thread startup task that initializes JarvisExecutors with a config built by an optional
 * static factory.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.impl.JarvisConfigFactory;
import com.sankuai.waimai.alita.platform.debug.DefaultDebugConfig;

public final class JarvisTask extends SailorAuroraUITask {

	public static JarvisConfigFactory jarvisDelegate;

	public static void setJarvisDelegate(final JarvisConfigFactory delegate) {
		jarvisDelegate = delegate;
	}

	public JarvisTask() {
		super("jarvis");
	}

	@Override
	public final void onExecute(final Application app) {
		// The delegate is read once into a local, so the null check and the call see the same
		// value. When no delegate was set, DefaultDebugConfig is used instead.
		final JarvisConfigFactory delegate = jarvisDelegate;
		JarvisExecutors.init(delegate != null ? delegate.createJarvisConfig(app) : new DefaultDebugConfig());
	}

}
