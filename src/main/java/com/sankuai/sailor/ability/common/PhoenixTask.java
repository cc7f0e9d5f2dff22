/*
 * UI-thread startup task that initializes PhoenixManager with the application and the app name
 * from app props, then turns its debug mode off.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.meituan.phoenix.PhoenixManager;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.baseline.BaselineState;

public final class PhoenixTask extends SailorAuroraUITask {

	public PhoenixTask() {
		super("Phoenix");
	}

	@Override
	public final void onExecute(Application app) {
		PhoenixManager.init(
				app,
				BaselineState.getProps().appProps().appName()
		);
		BaselineState.getBuild();
		PhoenixManager.setDebug(false);
	}

}
