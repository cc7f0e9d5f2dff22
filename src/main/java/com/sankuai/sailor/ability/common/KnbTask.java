package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.infra.contianer.knb.jshandler.JsHandlerRegistry;
import com.sankuai.sailor.infra.contianer.knb.titans.TitansInitializer;

/**
 * Startup task "knb". It sets up Titans with the base context, then registers the JS handlers.
 */
public final class KnbTask extends SailorAuroraUITask {

	public KnbTask() {
		super("knb");
	}

	@Override
	public final void onExecute(final Application application) {
		TitansInitializer.getInstance().init(application.getBaseContext());
		JsHandlerRegistry.register(application);
	}

}
