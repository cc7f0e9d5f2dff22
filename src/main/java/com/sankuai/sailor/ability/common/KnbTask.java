package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.bumptech.glide.load.engine.e;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.infra.contianer.knb.jshandler.JsHandlerRegistry;

/**
 * Startup task "knb". It passes the base context to e.d, then registers the JS handlers.
 */
public final class KnbTask extends SailorAuroraUITask {

	public KnbTask() {
		super("knb");
	}

	@Override
	public final void onExecute(final Application application) {
		e.d(application.getBaseContext());
		JsHandlerRegistry.register(application);
	}

}
