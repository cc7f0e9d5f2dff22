/*
 * Answers the environment query: it initializes DisplayUtils with the host's context, builds an
 * EnvInfo for the same host and returns its JSON text as bytes.
 */
package com.meituan.android.recce.common.bridge.env;

import com.android.meituan.multiprocess.DisplayUtils;
import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.RecceInterface;

public final class GetEnvBridge extends BaseBridge {
    @RecceInterface(paramsList = {}, resultList = {"os", "os.ANDROID", "osVersion", "device", "appName", "appVersion", "recceVersion", "displayWidth", "displayHeight", "userId", "uuid", "pixelRatio", "appLayoutDirection", "recceNetEnv"})
    public byte[] getEnv() {
        DisplayUtils.init(getContextHost().getContext());
        return new EnvInfo(getContextHost()).toJson().toString().getBytes();
    }
}
