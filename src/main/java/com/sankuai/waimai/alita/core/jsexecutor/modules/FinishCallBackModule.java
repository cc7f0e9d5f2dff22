/*
 * Handles the "finishCallBack" JS bridge call by logging it and handing the task key, argument
 * string and callback id to JsModule.finishTask; the callback parameter is not used.
 */
package com.sankuai.waimai.alita.core.jsexecutor.modules;

import com.sankuai.waimai.alita.core.jsexecutor.JsCallback2;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

public final class FinishCallBackModule extends JsModule {
    @Override
    public final String getModuleName() {
        return "finishCallBack";
    }

    @Override
    public final void execute(String str, String str2, String str3, JsCallback2 jsCallback2) {
        AlitaLogger.log("JsBridge finishCallBack: taskKey = " + str + ", callbackId = " + str3 + ", args = " + str2);
        JsModule.finishTask(str, str2, str3);
    }
}
