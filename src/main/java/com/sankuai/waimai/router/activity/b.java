/*
 * Routes a request to one activity by class name. e accepts every request whenever className is
 * non-empty. d builds an explicit intent and hands the code returned by components f.d straight to
 * the callback.
 */
package com.sankuai.waimai.router.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.i;

/**
 * Opens the activity named by its class name, passing the request URI as the intent data.
 */
public class b extends g {
    private final String className;

    public b(String className) {
        this.className = className;
    }

    @Override
    public boolean e(i request) {
        return !TextUtils.isEmpty(className);
    }

    @Override
    public void d(i request, f callback) {
        Intent intent = new Intent();
        // setClassName takes the package name first, so request.b() serves as the package here.
        intent.setClassName(request.b(), className);
        intent.setData(request.i());
        callback.onComplete(com.sankuai.waimai.router.components.f.d(intent, request));
    }

    @Override
    public String toString() {
        return "ActivityHandler(" + className + ")";
    }
}
