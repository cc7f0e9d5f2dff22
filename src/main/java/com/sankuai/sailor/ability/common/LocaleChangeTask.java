/*
 * Background startup task that wires up locale reporting. The LocaleReporter singleton listens to
 * both LocaleChangeDispatcher and I18nManager, and a receiver is registered for system locale
 * broadcasts. On cold start the current locale is reported once, but only when a user is logged
 * in.
 */
package com.sankuai.sailor.ability.common;

import android.app.Application;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.ability.base.SailorAuroraAsyncTask;
import com.sankuai.sailor.baseadapter.i18n.LocaleReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.EmptyHolder;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.sailor.infra.base.i18n.LocaleChangeDispatcher;
import com.sankuai.sailor.infra.base.i18n.SystemLanguageChangeReceiver;

public final class LocaleChangeTask extends SailorAuroraAsyncTask {

	/**
	 * Volatile, so a value set on one thread is visible to readers on other threads.
	 */
	public static volatile EmptyHolder localeDelegate;

	public static synchronized void setLocaleDelegate(final EmptyHolder delegate) {
		LocaleChangeTask.localeDelegate = delegate;
	}

	public LocaleChangeTask() {
		super("LocaleChange");
	}

	@Override
	public final void execute(Application app) {
		final LocaleReporter localeReporter = LocaleReporter.Holder.INSTANCE;
		LocaleChangeDispatcher.getInstance().addListener(localeReporter);
		//系统语言变化的广播
		IntentFilter intentFilter = new IntentFilter("android.intent.action.LOCALE_CHANGED");
		// Registered on the application, so the receiver lives as long as the process does.
		app.registerReceiver(new SystemLanguageChangeReceiver(), intentFilter);
		//用户语言变化的广播
		I18nManager.getInstance().addListener(LocaleReporter.Holder.INSTANCE);
		//冷启动，上报locale语言
		final String userId = BaselineState.getEnvironment().getUserId();
		// An empty user id or "-1" counts as logged out: the report is skipped and a message is
		// logged instead. Any other id starts the report, and LocaleReportSubscriber logs its
		// result.
		if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, "-1")) {
			localeReporter.reportLocale2().subscribe(new LocaleReportSubscriber());
		} else {
			TunnelLogger.logFormattedWithTag("LocaleReport", "应用冷启动，但用户未登录，取消locale语言上报");
		}
	}

}
