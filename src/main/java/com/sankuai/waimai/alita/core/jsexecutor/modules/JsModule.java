package com.sankuai.waimai.alita.core.jsexecutor.modules;

import com.sankuai.waimai.alita.core.jsexecutor.JsCallback2;

/**
 * A native method that Alita's JS calls by name: registered in a {@link ModuleGroup} under
 * {@link #getModuleName()}, run with the task key, the JSON args and the JS callback id.
 */
public abstract class JsModule {

    public abstract String getModuleName();

    public abstract void execute(String taskKey, String args, String callbackId, JsCallback2 jsCallback);
}
