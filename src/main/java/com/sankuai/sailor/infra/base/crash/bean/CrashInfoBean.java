package com.sankuai.sailor.infra.base.crash.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One crash pattern from the crash config: the devices it applies to and how the exception is
 * recognised. Empty lists and empty strings match everything.
 */
@Keep
public class CrashInfoBean {
    /**
     * Lowercase brands.
     */
    public List<String> deviceBrandList;
    public List<String> deviceTypeList;
    /**
     * API levels.
     */
    public List<Integer> osVersionList;
    /**
     * Full class name of the exception.
     */
    public String exceptionName;
    /**
     * Text that the stack trace must contain.
     */
    public String exceptionTrace;
    /**
     * Classes whose methods are reported once the trace matches.
     */
    public List<String> exceptionTraceClsName;
}
