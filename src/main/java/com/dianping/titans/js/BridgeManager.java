/*
 * For each call, invoke builds a JsBean from the method, arguments and callback id, asks
 * JsHandlerFactory for a handler, and falls back to PerformerJsHandler only when the factory has
 * none, a performer was set through init and the method is one of its names. The handler is
 * initialized with the host and callback, stored in the list, then run. Storing it is what lets
 * later activity and permission results reach it. The performer is static and shared by every
 * manager; host, callback and handler list belong to one manager.
 */
package com.dianping.titans.js;

import android.content.Intent;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titansadapter.IJSBPerformer;
import com.dianping.titansmodel.TTResult;
import com.dianping.titansmodel.apimodel.BindTitans;
import com.dianping.titansmodel.apimodel.GetFingerprintTitans;
import com.dianping.titansmodel.apimodel.PayTitans;
import com.dianping.titansmodel.apimodel.ShareTitans;
import com.dianping.titansmodel.apimodel.UploadPhotoTitans;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the page's bridge calls for one host: each call gets a new handler (see
 * {@link JsHandlerFactory}); the built-in calls without a handler of their own go to the app's
 * {@link IJSBPerformer}. The handlers of a manager get the host's activity and permission results
 * until it is destroyed.
 */
public class BridgeManager {
    /**
     * A null performer turns off the fallback for built-in calls.
     */
    private static volatile IJSBPerformer performer;

    private final JsHost host;
    private final JsCallback callback;
    /**
     * Copy-on-write so the result loops can run while a new call adds a handler; handlers leave
     * this list only through destory.
     */
    private final List<BaseJsHandler> handlers = new CopyOnWriteArrayList<>();

    public BridgeManager(JsHost host, JsCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    public static void init(IJSBPerformer jsbPerformer) {
        performer = jsbPerformer;
    }

    public static IJSBPerformer getJSBPerformer() {
        return performer;
    }

    /**
     * Runs one call; an unknown method or a handler that throws is answered with a failure.
     */
    public void invoke(String method, String args, String callbackId, JsHandler.Source source) {
        JsBean bean = new JsBean(method, args, callbackId);
        BaseJsHandler handler = JsHandlerFactory.create(method);
        // A factory handler wins over the performer, so a method the factory knows never reaches
        // the performer.
        if (handler == null && performer != null && PerformerJsHandler.handles(method)) {
            handler = new PerformerJsHandler(performer);
        }
        if (handler == null) {
            // For example "pay" with no factory handler and no performer set ends here with code
            // -2.
            fail(-2, "no handler for " + method);
            return;
        }
        handler.init(bean, host, callback);
        // Added before exec, so a result that arrives while or after the handler runs still
        // reaches it.
        handlers.add(handler);
        try {
            handler.exec();
        } catch (RuntimeException e) {
            // Only runtime exceptions are caught; String.valueOf turns a null message into "null",
            // and the page still gets code -1.
            handler.jsCallbackError(-1, String.valueOf(e.getMessage()));
        }
    }

    private void fail(int code, String message) {
        // With no callback a failed lookup goes unanswered.
        if (callback == null) {
            return;
        }
        callback.jsCallback(JsCallback.failure(code, message));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every stored handler is passed every result, whatever request it made.
        for (BaseJsHandler handler : handlers) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BaseJsHandler handler : handlers) {
            handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void destory() {
        for (BaseJsHandler handler : handlers) {
            handler.onDestroy();
        }
        // The manager still takes calls afterwards; they fill the cleared list again.
        handlers.clear();
    }

    /**
     * A built-in call answered by the performer.
     */
    static final class PerformerJsHandler extends DelegatedJsHandler<JSONObject, Object> {
        private final IJSBPerformer performer;

        PerformerJsHandler(IJSBPerformer performer) {
            this.performer = performer;
        }

        static boolean handles(String method) {
            // A null method is matched as the empty string and so returns false, instead of the
            // switch throwing on null.
            switch (method == null ? "" : method) {
                case "getUserInfo":
                case "getCityInfo":
                case "getLocation":
                case "stopLocating":
                case "getFingerprint":
                case "login":
                case "logout":
                case "bind":
                case "pay":
                case "share":
                case "shareImage":
                case "uploadPhoto":
                    return true;
                default:
                    return false;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void exec() {
            JSONObject args = jsBean().argsJson;
            // The handler is the delegate the performer answers through, raw-typed so one variable
            // serves every call's result type, hence the suppressed warnings.
            IJSHandlerDelegate delegate = this;
            switch (jsBean().method) {
                case "getUserInfo":
                    performer.getUserInfo(delegate);
                    break;
                case "getCityInfo":
                    performer.getCityInfo(delegate);
                    break;
                case "getLocation":
                    performer.getLocation(args, delegate);
                    break;
                case "stopLocating":
                    performer.stopLocating();
                    // stopLocating has no result to wait for, so the page is answered at once.
                    jsCallback();
                    break;
                case "getFingerprint":
                    performer.getFingerprint(new GetFingerprintTitans(args), delegate);
                    break;
                case "login":
                    performer.login(delegate);
                    break;
                case "logout":
                    performer.logout(delegate);
                    break;
                case "bind":
                    performer.bind(new BindTitans(args), delegate);
                    break;
                case "pay":
                    performer.pay(new PayTitans(args), delegate);
                    break;
                case "share":
                    performer.share(new ShareTitans(args), delegate);
                    break;
                case "shareImage":
                    performer.shareImage(args, delegate);
                    break;
                default:
                    // Reached only for uploadPhoto, the one name accepted by handles without a
                    // case above, since invoke creates this handler only for names handles
                    // accepts.
                    performer.uploadPhoto(new UploadPhotoTitans(args), delegate);
                    break;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            IJSHandlerDelegate delegate = this;
            // The performer gets the call's method name with the result, and this handler cast to
            // the bounded delegate type its signature takes.
            performer.onActivityResult(jsBean().method, requestCode, resultCode, data, (IJSHandlerDelegate<? extends TTResult>) delegate);
        }
    }
}
