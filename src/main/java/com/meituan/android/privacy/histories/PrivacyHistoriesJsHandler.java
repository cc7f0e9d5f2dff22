package com.meituan.android.privacy.histories;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

/**
 * "privacy.getHistories": the history of the privacy-sensitive calls. The privacy layer of this
 * build keeps no such record, so the page is told the api is not supported.
 */
public class PrivacyHistoriesJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        jsCallbackError(KNBJsErrorInfo.Error_7_Api_Not_Support.getErrorCode(),
                "privacy histories are not recorded by this app");
    }
}
