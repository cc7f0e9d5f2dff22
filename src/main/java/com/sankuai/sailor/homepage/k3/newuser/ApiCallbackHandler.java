/*
 * Serves two roles with the same two untyped fields. As an Rx OnSubscribe, target is a flexbox
 * resource name and data a JSONObject; the resource fetch reports back through
 * FlexboxSubscriberCallback. As an API-call callback, target is a TUICallEngineImpl and data its
 * Callback, and the result is forwarded to TUICallEngineImpl.w.
 */
package com.sankuai.sailor.homepage.k3.newuser;

import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public final class ApiCallbackHandler implements Observable.OnSubscribe, TUIPipelineBridgeDefine.APICallRespondCallback {
    /**
     * Its runtime type must match the role in use, or the casts below throw ClassCastException.
     */
    public final Object target;
    public final Object data;

    public ApiCallbackHandler(Object target, Object data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public void call(Object obj) {
        Subscriber subscriber = (Subscriber) obj;
        int i = NewUserHotDishView.DEFAULT_INDEX;
        FlexboxResourceManager resourceManager = FlexboxResourceManager.getInstance();
        JSONObject json = (JSONObject) this.data;
        String flexboxResourceName = (String) this.target;
        // The subscriber is wrapped together with the JSON and the name, so the callback can emit
        // to the Rx subscriber once the resource is available.
        resourceManager.fetchResource(flexboxResourceName, new FlexboxSubscriberCallback(subscriber, json, flexboxResourceName));
    }

    @Override // com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine.APICallRespondCallback
    public void onCallback(TUICommonDefine.Error error, String message, String result) {
        // Passes error, message and result through unchanged.
        TUICallEngineImpl.w((TUICallEngineImpl) this.target, (TUICommonDefine.Callback) this.data, error, message, result);
    }
}
