package com.meituan.android.recce.views.tti;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.logger.RecceLogger;

import java.util.HashMap;

/**
 * Reports a Recce page's time to interactive: the time from the start of its context to the
 * moment its content is first drawn, with the page's bundle, component and the tag that the TTI
 * view carries.
 */
public class TTIReporter {

    public static final String RECCE_TTI = "recce_tti";

    private final RecceContextHost context;

    public TTIReporter(RecceContextHost context) {
        this.context = context;
    }

    public void reportTti(RecceComponentApi component, String extraTag) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("tti", RecceLogger.nowMillis() - context.getStartTime());
        data.put("bundle", context.getBundleName());
        if (component != null) {
            data.put("component", component.getComponentName());
        }
        if (extraTag != null) {
            data.put("extraTag", extraTag);
        }
        RecceLogger.sendEventWithContext(context, RECCE_TTI, data);
    }
}
