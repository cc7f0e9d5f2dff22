/*
 * Receives the result of the cold-start locale report and logs failure or success under the
 * "LocaleReportManager" tag.
 */
package com.sankuai.sailor.ability.common;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Subscriber;

public final class LocaleReportSubscriber extends Subscriber {
	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable throwable) {
		TunnelLogger.logRawTagged("LocaleReportManager", "LocaleChangeTask, locale report failed!" + throwable.toString());
	}

	@Override
	public void onNext(Object baseResponse) {
		// Each item is cast to BaseResponse; only code 0 is logged, and any other code passes
		// silently.
		int resultCode = ((BaseResponse) baseResponse).code;
		if (resultCode == 0) {
			TunnelLogger.logRawTagged("LocaleReportManager", "LocaleChangeTask, locale report success!");
		}
	}
}
