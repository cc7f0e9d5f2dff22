// Stands in for Tencent's TUIKit engine's call engine. The static methods are the engine's steps under the short names the minified
// callers use: the ones taking (error, data, extra) hand a pipeline answer to the callback
// (success with the data, else the error); the engine's own state is only kept.
package com.tencent.cloud.tuikit.engine.impl.call;

import com.tencent.cloud.tuikit.engine.call.TUICallObserver;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUICallEngineImpl {
    final List<TUICallObserver> observers = new CopyOnWriteArrayList<>();
    boolean destroyed;

    static void answer(TUICommonDefine.Callback callback, TUICommonDefine.Error error, String data) {
        if (callback == null) {
            return;
        }
        if (error == TUICommonDefine.Error.SUCCESS) {
            callback.onSuccess();
        } else {
            callback.onError(error.getValue(), data);
        }
    }

    public static void a(TUICallEngineImpl e, TUICommonDefine.Callback c, TUICommonDefine.Error error, String data, String extra) { answer(c, error, data); }
    public static void b(TUICallEngineImpl e, TUICommonDefine.Callback c, TUICommonDefine.Error error, String data, String extra) { answer(c, error, data); }
    public static void g(TUICallEngineImpl e, TUICommonDefine.Callback c, TUICommonDefine.Error error, String data, String extra) { answer(c, error, data); }
    public static void h(TUICallEngineImpl e, TUICommonDefine.Callback c, TUICommonDefine.Error error, String data, String extra) { answer(c, error, data); }
    public static void m(TUICallEngineImpl e, TUICommonDefine.Callback c, TUICommonDefine.Error error, String data, String extra) { answer(c, error, data); }
    public static void p(TUICallEngineImpl e, TUICommonDefine.Callback c, TUICommonDefine.Error error, String data, String extra) { answer(c, error, data); }
    public static void q(TUICallEngineImpl e, TUICommonDefine.Callback c, TUICommonDefine.Error error, String data, String extra) { answer(c, error, data); }
    public static void r(TUICallEngineImpl e, TUICommonDefine.Callback c, TUICommonDefine.Error error, String data, String extra) { answer(c, error, data); }
    public static void t(TUICallEngineImpl e, TUICommonDefine.Callback c, TUICommonDefine.Error error, String data, String extra) { answer(c, error, data); }
    public static void u(TUICallEngineImpl e, TUICommonDefine.Callback c, TUICommonDefine.Error error, String data, String extra) { answer(c, error, data); }
    public static void w(TUICallEngineImpl e, TUICommonDefine.Callback c, TUICommonDefine.Error error, String data, String extra) { answer(c, error, data); }
    public static void y(TUICallEngineImpl e, TUICommonDefine.Callback c, TUICommonDefine.Error error, String data, String extra) { answer(c, error, data); }
    public static void z(TUICallEngineImpl e, TUICommonDefine.Callback c, TUICommonDefine.Error error, String data, String extra) { answer(c, error, data); }

    /** A list answer: the list on success, else the error. */
    public static <T> void j(TUICommonDefine.ValueCallback<List<T>> c, List<T> list, TUICommonDefine.Error error, String data, String extra) {
        if (error == TUICommonDefine.Error.SUCCESS) {
            c.onSuccess(list);
        } else {
            c.onError(error, data);
        }
    }

    /** A value answer: the data on success, else the error. */
    public static void o(TUICommonDefine.ValueCallback<String> c, TUICommonDefine.Error error, String data, String extra) {
        if (error == TUICommonDefine.Error.SUCCESS) {
            c.onSuccess(data);
        } else {
            c.onError(error, data);
        }
    }

    /** Adds an observer. */
    public static void i(TUICallEngineImpl e, TUICallObserver observer) {
        e.observers.add(observer);
    }

    /** Tears the engine down. */
    public static void c(TUICallEngineImpl e) {
        e.observers.clear();
        e.destroyed = true;
    }
}
