package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.android.meituan.multiprocess.TunnelLogger;
import com.rallavik.android.i18n.keyReport.KeyReportManager;
import com.sankuai.sailor.infra.commons.i18nKeyReport.I18nKeyQueueManager;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.Map;

/**
 * I18n key report for Mach pages, registered as "I18nKey": the Mach side of the KSI
 * I18nKeyApi.
 */
public class I18nKeyModule extends MPModule {

    public I18nKeyModule(MPContext context) {
        super(context);
    }

    @JSMethod(methodName = "i18nBundleKeyReport")
    public void i18nBundleKeyReport(MachArray namespaces) {
        if (namespaces == null || namespaces.isEmpty()) {
            return;
        }
        // Each namespace map goes to the report queue as it is.
        for (Object item : namespaces) {
            if (item instanceof Map) {
                I18nKeyQueueManager.getInstance().enqueue(DensityUtils2.toHashMap((Map<String, Object>) item));
            }
        }
    }

    @JSMethod(methodName = "geti18nBundleEnabledKeyReport")
    public String isBundleEnabledKeyReport() {
        // "1" or "0", as the KSI api answers.
        boolean enabled = KeyReportManager.getInstance().isEnabled();
        TunnelLogger.logFormattedTagged("I18nKeyModule", "isI18nKeyReportSwitch={0}", enabled);
        return enabled ? "1" : "0";
    }
}
