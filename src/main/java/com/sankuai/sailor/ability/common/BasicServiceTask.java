/*
 * Background startup task named "BasicServiceAsyncTask" that initializes VipKit with the
 * application; it extends AuroraAsyncTask directly instead of the Sailor base class.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.meituan.android.aurora.AuroraAsyncTask;
import com.sankuai.sailor.basic.vip.VipKit;

public final class BasicServiceTask extends AuroraAsyncTask {

	public BasicServiceTask() {
		super("BasicServiceAsyncTask");
	}

	@Override
	public final void execute(Application app) {
		VipKit.INSTANCE.init(app);
	}

}
