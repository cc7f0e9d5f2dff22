package com.alvotia.internal;

import com.sankuai.sailor.common.page.card.CommonListFlexBoxManager;

import rx.functions.e;
import rx.schedulers.a_2;

public final class CardRequestMapper implements DeferredTask, e {

	public final Object target;

	public CardRequestMapper(Object obj) {
		this.target = obj;
	}

	@Override
	public Object call_2(Object obj) {
		String str = (String) obj;
		CommonListFlexBoxManager commonListFlexBoxManager = (CommonListFlexBoxManager) target;
		return commonListFlexBoxManager.loadTemplate(str).U(a_2.e());
	}


	@Override
	public void run(){
		BackgroundTaskManager.runSafely((kotlin.jvm.functions.a_2) target);
	}


}
