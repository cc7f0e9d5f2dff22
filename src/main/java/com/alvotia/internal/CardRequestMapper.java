/*
 * Wraps one object that serves either as a CommonListFlexBoxManager for an Rx mapping step or as a
 * Function0 for a deferred task, depending on which interface a caller uses.
 */
package com.alvotia.internal;

import com.sankuai.sailor.common.page.card.CommonListFlexBoxManager;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class CardRequestMapper implements DeferredTask, Func1 {

	public final Object target;

	public CardRequestMapper(Object obj) {
		this.target = obj;
	}

	@Override
	public Object call(Object obj) {
		String str = (String) obj;
		CommonListFlexBoxManager commonListFlexBoxManager = (CommonListFlexBoxManager) target;
		// Only the subscription moves to the io scheduler, so loadTemplate itself still runs on
		// the caller's thread.
		return commonListFlexBoxManager.loadTemplate(str).subscribeOn(Schedulers.io());
	}


	@Override
	public void run(){
		BackgroundTaskManager.runSafely((kotlin.jvm.functions.Function0) target);
	}


}
