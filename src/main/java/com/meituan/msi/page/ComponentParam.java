package com.meituan.msi.page;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of a native component call: the component's view id, its parent's id and its
 * position on the page.
 */
@MsiSupport
public class ComponentParam {
    @MsiParamChecker(required = true)
    public Integer viewId;
    public int parentId;
    public JsonObject position;
}
