/*
 * Holds two untyped arguments used in three roles: finishing a startup step on an Rx Subscriber,
 * forwarding a call engine callback to TUICallEngineImpl.h, or clearing and notifying through
 * BackgroundTaskManager when run.
 */
package com.alvotia.internal;

import android.content.Context;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

import kotlin.jvm.functions.Function0;

import rx.Subscriber;

public final class StartupBundleTask implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback {

	public final Object firstArg;
	public final Object secondArg;

	public StartupBundleTask(Object item, Object subscriber) {
		firstArg = item;
		secondArg = subscriber;
	}

	public void onOfflineBundleDone(boolean z) {
		String message = "end get offline bundle:" + z;
		// Logged against the KnbContextImpl in firstArg with the flag appended, e.g. "end get
		// offline bundle:true".
		KnbLog.log((KnbContextImpl) firstArg, "", "StartupTask", message);
		Subscriber subscriber = (Subscriber) secondArg;
		// onNext must come before onCompleted, because a completed subscriber takes no further
		// items. The value is null, so downstream only learns that the step finished.
		subscriber.onNext(null);
		subscriber.onCompleted();
	}

	@Override
	public void onCallback(TUICommonDefine.Error error, String str, String str2) {
		TUICallEngineImpl.h((TUICallEngineImpl) firstArg, (TUICommonDefine.Callback) secondArg, error, str, str2);
	}

	@Override
	public void run(){
		BackgroundTaskManager.clearAndNotify((Context) firstArg, (Function0) secondArg);
	}


}
