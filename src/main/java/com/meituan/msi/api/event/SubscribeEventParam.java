package com.meituan.msi.api.event;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of subscribeEvent and unsubscribeEvent: the event's name.
 */
@MsiSupport
public class SubscribeEventParam {
    @MsiParamChecker(required = true)
    public String event;
}
