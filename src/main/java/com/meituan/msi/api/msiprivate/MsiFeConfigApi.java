package com.meituan.msi.api.msiprivate;

import com.meituan.android.common.horn.Horn;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Gives the front end the config of a Horn type as the device holds it.
 */
public class MsiFeConfigApi implements IMsiApi {

    @MsiApiMethod(name = "getFeConfig", request = FeConfigParam.class, response = FeConfigResponse.class)
    public void getFeConfig(FeConfigParam param, ApiCallback callback) {
        FeConfigResponse response = new FeConfigResponse();
        response.config = Horn.accessCache(param.type);
        callback.onSuccess(response);
    }
}
