package com.sankuai.sailor.infra.base.crash.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Which crash reports are dropped instead of sent.
 */
@Keep
public class CrashReportConfig {
    /**
     * Devices, by uuid, whose crash reports are deleted unsent.
     */
    public List<String> uuidBlackList;
}
