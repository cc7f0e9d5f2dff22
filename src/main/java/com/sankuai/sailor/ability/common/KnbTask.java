package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.meituan.android.knb.core.utils.KnbServiceInitializer;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.infra.contianer.knb.jshandler.JsHandlerRegistry;

/**
 * Startup task "knb". It starts KNB's injected services with the base context, then registers the JS handlers.
 */
public final class KnbTask extends SailorAuroraUITask {

	public KnbTask() {
		super("knb");
	}

	@Override
	public final void onExecute(final Application application) {
		KnbServiceInitializer.initServicesOnce(application.getBaseContext());
		JsHandlerRegistry.register(application);
	}

}
