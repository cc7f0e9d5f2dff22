package com.meituan.msi.page;

import com.google.gson.JsonObject;

/**
 * The arguments of a call that creates a native view on a page.
 */
public class ViewCreateParams {
    public JsonObject params;

    public ViewCreateParams(JsonObject params) {
        this.params = params;
    }
}
