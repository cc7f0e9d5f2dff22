/*
 * Background startup task that initializes FeedbackBlockManager with the application and a
 * callback object that declares no members.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;

import com.sankuai.meituan.feedbackblock.FeedbackBlockManager;
import com.sankuai.sailor.ability.base.SailorAuroraAsyncTask;

import java.util.Arrays;
import java.util.List;

public final class FeedbackBlockTask extends SailorAuroraAsyncTask {

	public FeedbackBlockTask() {
		super("FeedbackBlockTask");
	}

	@Override
	public final void execute(final Application application) {
		FeedbackBlockManager.init(application, new FeedbackBlockCallback());
	}

	@Override
	public final List<String> beforeTaskNames() {
		// Names "Weaver" as the one task that the scheduler orders this task against.
		return Arrays.asList("Weaver");
	}

	/**
	 * Declares no members; an instance is passed to FeedbackBlockManager.init.
	 */
	public static final class FeedbackBlockCallback {

	}
}
