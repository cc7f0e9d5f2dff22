package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.dianping.networklog.Logan;
import com.sankuai.sailor.infra.commons.diagnose.DiagnoseLogUploader;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

/**
 * Logan logging for Mach pages, registered as "LoganReport": the Mach side of the KSI SLLoganApi.
 */
public class LogModule extends MPModule {

    public LogModule(MPContext context) {
        super(context);
    }

    @JSMethod(methodName = "loganLog")
    public void loganLog(String log, MachArray tags) {
        String[] tagArray = null;
        if (tags != null) {
            tagArray = new String[tags.size()];
            for (int i = 0; i < tags.size(); i++) {
                tagArray[i] = String.valueOf(tags.get(i));
            }
        }
        // Same log type as the KSI api.
        Logan.w(log, 42, tagArray);
    }

    @JSMethod(methodName = "loganReport")
    public void loganReport() {
        new DiagnoseLogUploader().run();
    }
}
