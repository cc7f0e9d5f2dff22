package com.meituan.msi.api.event;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of publishEvent: the event, its data, and whether later subscribers get it too.
 */
@MsiSupport
public class PublishEventParam {
    @MsiParamChecker(required = true)
    public String event;
    public JsonObject data;
    public boolean sticky;
}
