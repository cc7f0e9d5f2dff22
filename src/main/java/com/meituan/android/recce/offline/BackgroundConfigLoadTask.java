/*
 * Runs the static business-config load on a worker thread.
 * RecceOfflineHornManager.fetchBusinessConfig builds this task on the main thread and runs it on
 * the parallel executor. doInBackground then passes the captured context, key, type token, params
 * and callback unchanged to loadBusinessConfig, so a callback for cached JSON runs on the worker
 * thread.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 异步加载业务配置的后台任务，避免在主线程读取配置。
 */
public final class BackgroundConfigLoadTask extends AsyncTask {

    public final RecceOfflineHornManager manager;
    public final Context context;
    public final String key;
    public final TypeToken typeToken;
    public final HashMap params;
    public final ResultCallback callback;

    public BackgroundConfigLoadTask(RecceOfflineHornManager manager, Context context,
                                    String key, TypeToken typeToken,
                                    HashMap params, ResultCallback callback) {
        this.manager = manager;
        this.context = context;
        this.key = key;
        this.typeToken = typeToken;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object[] voids) {
        HashMap params = this.params;
        ResultCallback callback = this.callback;
        RecceOfflineHornManager manager = this.manager;
        // getClass() dereferences manager, so a null manager throws NullPointerException here even
        // though the load itself is a static call.
        manager.getClass();
        RecceOfflineHornManager.loadBusinessConfig(context, key,
                this.typeToken, params, callback);
        return null;
    }
}
