/*
 * UI-thread startup task named "errorcode" that starts ErrorReporter's monitor with the
 * application and touches no other state.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.infra.base.errorcode.ErrorReporter;

public final class ErrorCodeTask extends SailorAuroraUITask {

	public ErrorCodeTask() {
		super("errorcode");
	}

	@Override
	public final void onExecute(Application app) {
		ErrorReporter.initMonitor(app);
	}

}
