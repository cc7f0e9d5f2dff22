/*
 * Combines a property handler with static helpers for empty-page error reporting. As a PropApplier
 * it turns one boolean read from the binary stream into the view's enabled state. reportMetrics
 * checks its inputs, builds one dimension map (code, cleaned dtCode, message, page, category,
 * error type, timestamp) and sends it either as a metric or as a queued event, depending on mode.
 * buildErrorChain formats a throwable's cause chain with stack frames and an optional trace ID.
 * dispatchCallback maps an error code onto a success or failure callback, and the helpers share no
 * state beyond two string constants.
 */
package com.meituan.android.recce.lottie.props.gens;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.lottie.props.PropApplier;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.exception.HttpException;
import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.sailor.common.page.CommonListViewModel2;
import com.sankuai.sailor.flash.monitor.ReliableEventQueue;
import com.sankuai.sailor.flash.utils.ThrowableUtils;
import com.sankuai.sailor.flash.utils.MonitorParamsReporter;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.xm.base.callback.Callback;

import java.util.HashMap;
import java.util.List;

/**
 * 空页面相关的 Prop 处理，以及空页面 Raptor 监控上报。
 */
public class EmptyPageProp implements PropApplier {
    /**
     * Tag for every log line in this class; in mode 1 it is also the single metric key, reported
     * with value 1.
     */
    private static final String TAG_EMPTY_PAGE = "appUnifiedEmptyPage";
    /**
     * Sent as the bundleName dimension on every report, whatever the page or code.
     */
    private static final String MONITOR_DOMAIN = "kflexbox_sailor_c_area_preheat";

    /**
     * Both constructors are empty and the class has no instance fields, so apply depends only on
     * its arguments.
     */
    public EmptyPageProp() {
    }

    public EmptyPageProp(int kind) {
    }

    /**
     * code == 0 时回调 onSuccess(null)，否则回调 onFailure(code, msg)。
     */
    public static void dispatchCallback(Callback callback, int errCode, String errMsg) {
        // A null callback makes the call a no-op.
        if (callback == null) {
            return;
        }

        if (errCode == 0) {
            callback.onSuccess(null);
        } else {
            callback.onFailure(errCode, errMsg);
        }
    }

    /**
     * 按 cause 链路拼接异常来源信息，并提取首个可用的 M-TraceId（便于定位到具体请求）。
     */
    @Nullable
    public static String buildErrorChain(@Nullable String errorUpstream, @Nullable Throwable cause) {
        // Each entry in the returned list becomes one "[index] throwable" segment of the chain.
        List<Throwable> throwables = ThrowableUtils.getCauseChain(cause);
        // When the cause chain has no entries, no string is built and null is returned, so callers
        // must handle null.
        if (throwables.isEmpty()) {
            return null;
        }

        StringBuilder chain = new StringBuilder();

        // Only the first M-TraceId found in list order is kept; once it is set, later
        // HttpExceptions are not inspected.
        String mTraceIdFromInnermost = null;

        chain.append("errorUpstream=").append(errorUpstream).append("; ");
        chain.append("errorChain=");
        for (int j = 0; j < throwables.size(); j++) {
            if (j > 0) {
                chain.append(" <- ");
            }

            Throwable t = throwables.get(j);

            if (null == mTraceIdFromInnermost && t instanceof HttpException) {
                Response<?> httpResponse = ((HttpException) t).response();
                if (httpResponse != null && httpResponse.getHeaders() != null) {
                    for (NameValuePair nvp : httpResponse.getHeaders()) {
                        // Header names match case-insensitively, and null or empty values are
                        // skipped so a later header can still match.
                        if (null != nvp && "M-TraceId".equalsIgnoreCase(nvp.getName()) && null != nvp.getValue() && !nvp.getValue().isEmpty()) {
                            // A whitespace-only value passes the isEmpty check above and trims to
                            // "", which the check before the prefix then rejects, so no mTraceId
                            // is written.
                            mTraceIdFromInnermost = nvp.getValue().trim();
                            break;
                        }
                    }
                }
            }

            // Segments are joined by " <- ", e.g. "errorChain=[0] A... <- [1] B..." where each
            // "..." is that throwable's stack frames.
            chain.append("[").append(j).append("] ").append(t);

            // 追加堆栈
            StackTraceElement[] stackTrace = t.getStackTrace();
            // Frames are concatenated right after their throwable's text, so the string's length
            // grows with every frame of every cause.
            for (StackTraceElement e : stackTrace) {
                chain.append("").append(e);
            }
        }

        if (null != mTraceIdFromInnermost && !mTraceIdFromInnermost.isEmpty()) {
            // The trace ID is inserted last but at position 0, giving "mTraceId=...;
            // errorUpstream=...; errorChain=...".
            chain.insert(0, "mTraceId=" + mTraceIdFromInnermost + "; ");
        }

        return chain.toString();
    }

    public static EmptyPageProp create() {
        // The int argument is ignored by the constructor, so this is the same as the no-arg
        // constructor.
        return new EmptyPageProp(0);
    }

    /**
     * 通过 Raptor 上报空页面 dtCode 事件
     */
    public static void reportMetrics(int mode, String code, String dtCode, String msg, K3HomeDependencies injector) {
        // mode: 1=MetricsReporter 2=ReliableEventQueue
        if (mode != 1 && mode != 2) {
            // Any mode other than 1 or 2 is logged and dropped before any dimension is built.
            TunnelLogger.logFormattedWithTag(TAG_EMPTY_PAGE, "reportDtCodeRaptorMetrics: invalid reportMode=" + mode);
            return;
        }
        // code and dtCode are both required; null or empty in either aborts the report, while msg
        // may be empty.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(dtCode)) {
            TunnelLogger.logFormattedWithTag(TAG_EMPTY_PAGE, "reportDtCodeRaptorMetrics: invalid params, code=" + code + ", dtCode=" + dtCode);
            return;
        }

        // The timestamp is taken once and sent as the occurredAtMs dimension, in milliseconds.
        long occurredAtMs = System.currentTimeMillis();

        HashMap<String, String> dims = new HashMap<>();
        dims.put("code", code);
        // '#' becomes '.', e.g. "a#b" is sent as "a.b"; the unmodified dtCode is still used in the
        // log line and as the queue event ID.
        dims.put("dtCode", dtCode.replace('#', '.'));

        // A null or empty msg is reported as "unknown".
        dims.put("msg", TextUtils.isEmpty(msg) ? "unknown" : msg);
        dims.put("bundleName", MONITOR_DOMAIN);
        // page is "search", "home" or "default", as chosen by resolvePage.
        String page = resolvePage(injector);
        dims.put("page", page);

        String category;
        // Codes match by exact string equality against the listed values; anything else,
        // non-numeric codes included, falls through to "error". For example, code "201003555"
        // yields "nuclear".
        if (TextUtils.equals(code, String.valueOf(201003221)) || TextUtils.equals(code, String.valueOf(201003222))) {
            category = "preheat";
        } else if (TextUtils.equals(code, String.valueOf(201003216)) || TextUtils.equals(code, String.valueOf(201003217)) || TextUtils.equals(code, String.valueOf(201003213))) {
            category = "noservice";
        } else if (TextUtils.equals(code, String.valueOf(201003555))) {
            category = "nuclear";
        } else if (TextUtils.equals(code, String.valueOf(201003206)) || TextUtils.equals(code, String.valueOf(201003207)) || TextUtils.equals(code, String.valueOf(201003225))) {
            category = "biz_empty";
        } else {
            category = "error";
        }
        dims.put("category", category);

        String errType;
        // errType is chosen independently of category: only "3000001" to "3000003" are not
        // Backend, so a preheat code such as "201003221" still reports "Backend".
        if (TextUtils.equals(code, "3000001")) {
            errType = "Host";
        } else if (TextUtils.equals(code, "3000002") || TextUtils.equals(code, "3000003")) {
            errType = "Frontend";
        } else {
            errType = "Backend";
        }
        dims.put("errType", errType);
        dims.put("occurredAtMs", String.valueOf(occurredAtMs));

        TunnelLogger.logWithTag(TAG_EMPTY_PAGE, "stage=report_attempt" + ", eventId=" + dtCode + ", code=" + code + ", page=" + dims.get("page") + ", category=" + dims.get("category") + ", errType=" + dims.get("errType"));

        // Mode 1 reports a count of 1 under TAG_EMPTY_PAGE with all dims copied as tags, then
        // returns; past this block the mode can only be 2.
        if (mode == 1) {
            HashMap<String, Integer> kvs = new HashMap<>();
            kvs.put(TAG_EMPTY_PAGE, 1);

            HashMap<String, Object> tags = new HashMap<>();
            tags.putAll(dims);

            MonitorParamsReporter.reportMetrics(kvs, tags);
            return;
        }

        // Mode 2 enqueues the same dims map under the raw dtCode, using a context obtained from
        // SecurityHelper.
        ReliableEventQueue queue = ReliableEventQueue.getInstance(SecurityHelper.getContext());
        queue.enqueue(dtCode, dims);
    }

    /**
     * 根据注入器类型解析页面名（用于监控 page 维度）。
     */
    private static String resolvePage(@Nullable K3HomeDependencies injector) {
        // CommonListViewModel2 is tested first, so such an injector maps to "search" rather than
        // the non-null "home" branch.
        if (injector instanceof CommonListViewModel2) {
            return "search";

        } else if (injector != null) {
            // 其余注入器统一归为 home
            return "home";
        }
        // Only a null injector reaches this line, so the logged name is always "null" and the page
        // falls back to "default".
        TunnelLogger.logFormattedWithTag(TAG_EMPTY_PAGE, "resolvePage: unknown injector=" + (injector == null ? "null" : injector.getClass().getName()));
        return "default";
    }

    /**
     * 从 BinReader 读取一个布尔值并设置到视图上。
     */
    @Override
    public void apply(View view, BinReader reader, ViewPropSetter setter) {
        // The value goes to setEnabled, so through PropDispatcher this handler sets the enabled
        // state for property ID 1005.
        setter.setEnabled(view, reader.getBool());
    }
}
