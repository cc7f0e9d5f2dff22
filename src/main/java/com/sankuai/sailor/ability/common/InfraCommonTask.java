/*
 * Background startup task that first initializes InfraCommonConfigManager with the application and
 * then SinglePageManager, reaching both through their singletons.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.sankuai.sailor.ability.base.SailorAuroraAsyncTask;
import com.sankuai.sailor.infra.base.horn.commonConfig.InfraCommonConfigManager;
import com.sankuai.sailor.infra.commons.page.SinglePageManager;

public final class InfraCommonTask extends SailorAuroraAsyncTask {

	public InfraCommonTask() {
		super("InfraCommonAsyncTask");
	}

	@Override
	public final void execute(Application app) {
		InfraCommonConfigManager.getInstance().init(app);
		SinglePageManager.getInstance().init();
	}

}
