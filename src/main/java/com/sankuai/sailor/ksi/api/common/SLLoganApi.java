/*
 * Lets ksi.default callers write an entry to Logan and request a Logan report for the current day,
 * and answers each call with onSuccess(null).
 */
package com.sankuai.sailor.ksi.api.common;

import com.dianping.networklog.Logan;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.utils.AppProjectUtil;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiParamChecker;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SLLoganApi extends AbstractApi implements IKsiApi {

    @KsiSupport
    public static final class LoganLogParam {
        /**
         * Marked required for the runtime's parameter checker, while tags have no checker.
         */
        @KsiParamChecker(required = true)
        public String log;
        public String[] tags;
    }

    @KsiApiMethod(name = "loganLog", request = LoganLogParam.class, scope = "ksi.default")
    public void loganLog(LoganLogParam params, final KsiApiContext ksiApiContext) {
        // Every entry is written with the same fixed value 42 and the caller's tags.
        Logan.w(params.log, 42, params.tags);
        ksiApiContext.onSuccess(null);
    }

    @KsiApiMethod(name = "loganReport", request = HashMap.class, scope = "ksi.default")
    public void loganReport(HashMap obj, final KsiApiContext ksiApiContext) {
        // The day is formatted in the device's default time zone as a yyyy-MM-dd string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String day = format.format(new Date());
        // Only today is requested, passed with the environment UUID and the project name.
        Logan.s(new String[]{day}, BaselineState.getEnvironment().getUuid(), AppProjectUtil.getProjectName());
        ksiApiContext.onSuccess(null);
    }


}
