/*
 * Two-mode callback in which the meaning of input and payload depends on mode. In mode 0 it acts
 * as an Observable source: payload must be a KnbContextImpl and input a Subscriber, and it injects
 * the base library script and completes the subscriber through ScriptCompletionCallback. Any other
 * mode acts as an action: payload must be a tag HashMap and input an HttpResponse2, whose status
 * code is reported to ReplaceHostManager.
 */
package com.meituan.android.knb.core.runtime;

import com.dianping.nvnetwork.HttpResponse2;
import com.meituan.android.knb.bridge.util.BaseLibraryLoader;
import com.meituan.android.knb.common.raptor.config.RaptorConfig;
import com.sankuai.sailor.infra.base.network.interceptor.ReplaceHostManager;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public final class TaskDispatcher implements Observable.OnSubscribe, Action1 {

    public final int mode;
    public final Object payload;

    public TaskDispatcher(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void call(Object input) {
        switch (mode) {
            case 0:
                Subscriber subscriber = (Subscriber) input;
                ScriptCompletionCallback completionCallback = new ScriptCompletionCallback(subscriber);
                KnbContextImpl container = (KnbContextImpl) this.payload;
                BaseLibraryLoader.loadBaseLibraryJs(container, completionCallback);
                RaptorConfig config = new RaptorConfig();
                // The raptor script is also requested, but only when RaptorConfig reports JS
                // injection optimized for this context.
                boolean optimizeEnabled = container.getOrDefault(RaptorConfig.class, config).isJsInjectOptimized(container);
                if (optimizeEnabled) {
                    BaseLibraryLoader.getRaptorJs(container);
                }
                return;
            default:
                int statusCode = ((HttpResponse2) input).statusCode();
                HashMap<String, Object> tags = (HashMap) this.payload;
                ReplaceHostManager.reportReplaceResult(tags, statusCode);
                return;
        }
    }
}
