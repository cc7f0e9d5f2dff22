package com.sankuai.sailor.ksi.api.common;

import android.app.Activity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.contianer.knb.BaseKNBWebViewActivity;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

/**
 * The KNB web container for pages, registered as "ksi_KNBContainer": closes the KNB page that
 * hosts the caller, as DaltaVoContainerApi serves the Mach container.
 */
public class KNBContainerApi implements IKsiApi {

    @KsiApiMethod(name = "closeContainer", scope = "ksi.default", onUiThread = true)
    public void closeContainer(KsiApiContext apiContext) {
        Activity activity = apiContext.getActivity();
        if (!(activity instanceof BaseKNBWebViewActivity)) {
            TunnelLogger.logRawTagged("KNBContainerApi", "closeContainer activity is not a KNB container");
            apiContext.onError("activity is not a KNB container", KsiErrorCode.ofKind1(58999));
            return;
        }
        activity.finish();
        apiContext.onSuccess(null);
    }
}
