package com.meituan.msi.api.swimlane;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: the test swimlane its requests are routed to.
 */
public interface IGetSwimlaneApi extends IMsiApi {

    @MsiApiMethod(name = "getSwimlane", isExtendable = true)
    void getSwimlane(@NonNull ApiCallback callback);
}
