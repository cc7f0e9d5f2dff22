/*
 * Reports one custom metric from JS through Babel.log, with the key as tag, a numeric value and
 * optional tags.
 */
package com.sankuai.waimai.machpro.module.builtin;

import com.daltavo.map.util.MapLogUtils;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.Map;

@SupportJSThread
public class MPPerfModule extends MPModule {
    public MPPerfModule(MPContext MPContext) {
        super(MPContext);
    }

    @JSMethod(methodName = "reportCustomMetrics")
    @SupportJSThreadMethod
    public void reportCustomMetrics(MachMap data) {
        if(data==null){
            return;
        }
        try {
            // A missing key becomes the text "null" through String.valueOf.
            String key = String.valueOf(data.get("key"));
            // The value is truncated toward zero, so 3.7 becomes 3.
            long value = (long) DensityUtils2.getFloatValue(data.get("value"));
            Object tags = data.get("tags");
            Map javaMap = null;
            // tags must be a MachMap; any other type throws a ClassCastException, which the catch
            // below logs, so no metric is sent.
            if (tags != null) {
                javaMap = ((MachMap) tags).getJavaMap();
            }
            Babel.log(new Log.Builder("").tag(key).optional(javaMap).value(value).build());
        }catch (Exception e) {
            MapLogUtils.logError(e, new StringBuilder("PerfModule error:"));
        }
    }
}
