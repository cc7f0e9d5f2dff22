/*
 * Carries a kind code, a target and a payload. run picks between two delivery calls by kind, while
 * the pipeline callback ignores kind and forwards the error and both strings to
 * TUILiveListManagerImpl.i.
 */
package com.alvotia.internal;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveListManagerImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

import org.json.JSONException;

public final class ResultDispatcherTask implements DeferredTask, TUIPipelineBridgeDefine.APICallRespondCallback {
	public final int kind;
	public final Object target;
	public final Object payload;

	public ResultDispatcherTask(Object target, Object payload, int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public void onCallback(TUICommonDefine.Error error, String str, String str2) {
		TUILiveListManagerImpl.i((TUILiveListManagerImpl) target, (TUILiveListManager.LiveInfoCallback) payload, error, str, str2);
	}

	@Override
	public void run() throws JSONException {
		switch (kind) {
			// Kind 0 dispatches through ResultDispatcher and every other value goes to
			// PhoneStateStore. Target and payload types must match the kind, or the casts throw.
			case 0:
				ResultDispatcher.dispatch((ResultDispatcher) target, (ResultHandler) payload);
				break;
			default:
				PhoneStateStore.deliverResult((PhoneStateStore) target, (ListResultHandler) payload);
				break;
		}
	}
}
