/*
 * Receives the privacy layer's answer for a single permission request and decides whether the
 * one-by-one chain goes on.
 */
package com.sankuai.sailor.ksi.runtime.permission;

import android.app.Activity;
import android.util.Pair;

import com.meituan.android.privacy.interfaces.c;

import java.util.LinkedHashMap;

/**
 * 逐个申请权限时单项申请结果的监听
 */
public final class OneByOneResultListener implements c {

    public final Pair<String, ResultCallback> pair;

    public final Activity activity;

    public final LinkedHashMap<String, Pair<String, ResultCallback>> requests;

    public final AllGrantedCallback callback;

    public OneByOneResultListener(Pair<String, ResultCallback> pair, Activity activity, LinkedHashMap<String, Pair<String, ResultCallback>> requests, AllGrantedCallback callback) {
        this.pair = pair;
        this.activity = activity;
        this.requests = requests;
        this.callback = callback;
    }

    @Override
    public final void onResult(String permission, int errCode) {
        // 未授权时回调当前项，否则继续申请下一个权限
        if (errCode <= 0) {
            if (pair.second != null) {
                pair.second.onResult(errCode);
            }
        } else {
            PermissionRequester.requestOneByOne(activity, requests, callback);
        }
    }
}
