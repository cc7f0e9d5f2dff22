/*
 * Wraps one object used in three roles: an Rx action that queues a FlashResult on a view model's
 * handler, a call engine callback forwarded to TUICallEngineImpl.o, or a deferred refresh of a
 * ToggleableComponent.
 */
package com.alvotia.internal;

import com.sankuai.sailor.common.page.viewmodel.CommonListActivityViewModel;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

import rx.functions.Action1;

public final class ViewModelListTask implements DeferredTask, Action1, TUIPipelineBridgeDefine.APICallRespondCallback {

	public final Object target;

	public ViewModelListTask(Object obj) {
		this.target = obj;
	}

	@Override
	public void call(Object obj) {
		FlashResult flashResult = (FlashResult) obj;
		CommonListActivityViewModel commonListActivityViewModel = (CommonListActivityViewModel) target;
		// Posted at the front of the handler's queue, so it runs on the handler's thread ahead of
		// messages already waiting, not on the caller's thread.
		commonListActivityViewModel.handler.postAtFrontOfQueue(new com.meituan.passport.oversea.utils.PendingTask(commonListActivityViewModel, flashResult, 1));
	}

	@Override
	public void onCallback(TUICommonDefine.Error error, String str, String str2) {
		TUICallEngineImpl.o((TUICommonDefine.ValueCallback) target, error, str, str2);
	}

	@Override
	public void run(){
		ToggleableComponent.ToggleHelper.refreshState((ToggleableComponent) target);
	}


}
