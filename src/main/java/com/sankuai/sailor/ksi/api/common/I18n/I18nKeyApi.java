/*
 * Exposes two KSI bridge methods for i18n key reporting in the ksi.default scope.
 * i18nBundleKeyReport takes a required list of namespace maps, hands each one to the shared
 * I18nKeyQueueManager queue and replies with an empty success. geti18nBundleEnabledKeyReport reads
 * whether KeyReportManager has reporting enabled, logs the flag and replies with it as a string.
 */
package com.sankuai.sailor.ksi.api.common.I18n;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.network.util.CollectionUtils2;
import com.sankuai.sailor.infra.commons.i18nKeyReport.I18nKeyQueueManager;
import com.sankuai.sailor.ksi.api.common.AbstractApi;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiParamChecker;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;
import com.rallavik.android.i18n.keyReport.KeyReportManager;

import java.util.List;
import java.util.Map;

public class I18nKeyApi extends AbstractApi {
    @KsiSupport
    public static class I18nBundleKeyReportParam {
        @KsiParamChecker(required = true)
        public List<Map<String, Object>> namespaces;
    }

    @KsiApiMethod(
            name = "i18nBundleKeyReport",
            request = I18nBundleKeyReportParam.class,
            scope = "ksi.default"
    )
    public void i18nBundleKeyReport(I18nBundleKeyReportParam param, KsiApiContext apiInstance) {
        // A null or empty list fails the call with a kind-2 error code of 29999, and nothing is
        // enqueued.
        if (CollectionUtils2.isEmpty(param.namespaces)) {
            apiInstance.onError("namespaces is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        // Maps are enqueued in list order, one call each, without being inspected here; success is
        // reported once, after all of them are queued.
        for (Map<String, Object> map : param.namespaces) {
            I18nKeyQueueManager.getInstance().enqueue(map);
        }
        apiInstance.onSuccess(null);
    }


    @KsiApiMethod(
            name = "geti18nBundleEnabledKeyReport",
            response = KSICommonStringResult.class,
            scope = "ksi.default"
    )
    public void isBundleEnabledKeyReport(KsiApiContext apiInstance) {
        boolean enabled = KeyReportManager.getInstance().isEnabled();
        TunnelLogger.logFormattedTagged("I18nKeyModule", "isI18nKeyReportSwitch={0}", enabled);
        // The flag is sent back as a string rather than a boolean, so true becomes "1" and false
        // becomes "0".
        AbstractApi.replyString(apiInstance, enabled ? "1" : "0");
    }
}
