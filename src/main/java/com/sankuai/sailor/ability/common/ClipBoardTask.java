/*
 * UI-thread startup task named "ClipBoard" whose only work is handing the application to
 * ClipboardInitializer.init.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.meituan.android.clipboard.ClipboardInitializer;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;

public final class ClipBoardTask extends SailorAuroraUITask {

	public ClipBoardTask() {
		super("ClipBoard");
	}

	@Override
	public final void onExecute(Application app) {
		ClipboardInitializer.init(app);
	}

}
