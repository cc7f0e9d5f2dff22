/*
 * UI-thread startup task named "DynLoaderInitTask" whose onExecute body is empty.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.sankuai.sailor.ability.base.SailorAuroraUITask;

public final class DynLoaderInitTask extends SailorAuroraUITask {

	public DynLoaderInitTask() {
		super("DynLoaderInitTask");
	}

	@Override
	public final void onExecute(Application app) {

	}

}
