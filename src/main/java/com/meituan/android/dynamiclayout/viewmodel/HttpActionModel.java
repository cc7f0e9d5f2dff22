/*
 * Turns an element into an event subscriber that fires an HTTP request when its action is
 * dispatched. createEvent returns an HttpEvent bound to this model. At dispatch time the HttpEvent
 * reads url, query, field, type and need-fingerprint, interpolates all but the last with
 * controller and event data, and hands them to the controller's HttpRequester. A CallbackHolder
 * carries the success-action and failed-action names and later turns the response into a
 * module-scope event dispatched back through the controller.
 */
package com.meituan.android.dynamiclayout.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.event.EventSubscriber;
import com.meituan.android.dynamiclayout.controller.http.HttpRequester;
import com.meituan.android.dynamiclayout.controller.http.HttpType;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.utils.VariableUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

@Deprecated
public final class HttpActionModel extends EventActionModel {
    /**
     * Sub actions are ignored here; the HttpEvent is created with a null action list.
     */
    @Override
    public final EventSubscriber createEvent(DynamicLayoutController controller) {
        String name = formatActionName(controller, this.getAction());
        return new HttpEvent(name);
    }

    /**
     * Drops every model. The inherited copyFrom adds its copies through this method, so a copy
     * ends up with no sub actions.
     */
    @Override
    public final void addSubAction(ElementModel model) {
    }

    /**
     * Parses value as a JSON object and converts it with ValueConvertUtil. Any failure is logged
     * and gives null, so callers never see an exception from here.
     */
    public static HashMap parseHttpParams(HttpActionModel actionModel, String value) {
        HashMap params = null;

        try {
            JSONObject jsonObject = new JSONObject(value);
            params = ValueConvertUtil.jsonToMap(jsonObject);
        } catch (Throwable e) {
            Logger2.log(new Object[]{"Http params is not json:", value, "===message is ", e.getMessage()});
        }

        return params;
    }

    /**
     * Holds the controller and context weakly, so a pending request does not keep them alive. A
     * response that arrives after either has been collected is dropped.
     */
    public static final class CallbackHolder {
        public final String successAction;
        public final String failedAction;
        public final WeakReference<DynamicLayoutController> modelRef;
        public final WeakReference<Context> contextRef;

        public CallbackHolder(String successAction, String failedAction, DynamicLayoutController controller, Context context) {
            this.successAction = successAction;
            this.failedAction = failedAction;
            this.modelRef = new WeakReference(controller);
            this.contextRef = new WeakReference(context);
        }

        /**
         * Dispatches successAction as a MODULE-scope event carrying the response. It does so only
         * when both references are still live and the action name is non-empty.
         */
        public final void dispatchSuccess(JSONObject result) {
            Context context = (Context) this.contextRef.get();
            DynamicLayoutController controller = (DynamicLayoutController) this.modelRef.get();
            if (context != null && controller != null) {
                if (!TextUtils.isEmpty(this.successAction)) {
                    Event2 event = new Event2(this.successAction, EventScope.MODULE, context);
                    event.setData(result);
                    controller.dispatchEvent(event);
                }
            }
        }

        /**
         * Mirror of dispatchSuccess for failedAction.
         */
        public final void dispatchFailure(JSONObject result) {
            Context context = (Context) this.contextRef.get();
            DynamicLayoutController controller = (DynamicLayoutController) this.modelRef.get();
            if (context != null && controller != null) {
                if (!TextUtils.isEmpty(this.failedAction)) {
                    Event2 event = new Event2(this.failedAction, EventScope.MODULE, context);
                    event.setData(result);
                    controller.dispatchEvent(event);
                }
            }
        }
    }

    /**
     * An inner class, so dispatch reads the enclosing model's attributes each time and sees
     * changes made after createEvent. The scope, however, is fixed at construction.
     */
    public final class HttpEvent extends EventSubscriber {
        public HttpEvent(String action) {
            super(action, EventScope.fromString(HttpActionModel.this.getScope()), null);
        }

        @Override
        public final void dispatch(Event2 event, DynamicLayoutController controller) {
            if (controller != null) {
                HttpRequester httpClient = controller.getHttpClient();
                if (httpClient != null) {
                    HttpActionModel baseModel = HttpActionModel.this;
                    String url = VariableUtil.evaluateStringWithExtra(HttpActionModel.this.getAttribute("url"), controller.getData(), event.getData(), controller);
                    // The callback action names are passed as written, without interpolation.
                    String successAction = HttpActionModel.this.getAttribute("success-action");
                    String failedAction = HttpActionModel.this.getAttribute("failed-action");
                    HashMap params = null;
                    HashMap fields = null;
                    HttpType httpType = HttpType.get;
                    HashMap httpArgs = new HashMap();

                    // The steps run in order, and an exception stops the rest. For example, if the
                    // evaluated type is not the exact name of an HttpType constant, valueOf
                    // throws. The request then still goes out as get, and needFingerPrint is never
                    // put into httpArgs.
                    try {
                        String queryParams = VariableUtil.evaluateStringWithExtra(HttpActionModel.this.getAttribute("query"), controller.getData(), event.getData(), controller);
                        params = parseHttpParams(baseModel, queryParams);
                        String fieldParams = VariableUtil.evaluateStringWithExtra(HttpActionModel.this.getAttribute("field"), controller.getData(), event.getData(), controller);
                        fields = parseHttpParams(baseModel, fieldParams);
                        String typeAttr = VariableUtil.evaluateStringWithExtra(HttpActionModel.this.getAttribute("type"), controller.getData(), event.getData(), controller);
                        httpType = HttpType.valueOf(typeAttr);
                        // parseBoolean is true only for "true", ignoring case; an absent attribute
                        // gives false.
                        boolean fingerPrint = Boolean.parseBoolean(HttpActionModel.this.getAttribute("need-fingerprint"));
                        httpArgs.put("needFingerPrint", fingerPrint);
                    } catch (Exception e) {
                        Logger2.log(new Object[]{"handleEvent", e});
                    }

                    try {
                        // The request is attempted even after a failure above, using whatever
                        // values were parsed before it.
                        CallbackHolder callback = new CallbackHolder(successAction, failedAction, controller, event.getContext());
                        httpClient.request(url, httpType, params, fields, httpArgs, callback);
                    } catch (Exception e) {
                        Logger2.log(new Object[]{"handleEvent", e});
                    }

                }
            }
        }
    }
}
