/*
 * Shows and hides toasts on behalf of Mach JS. Each method takes the context from the Mach
 * instance and falls back to the global context from SecurityHelper. When error information is
 * supplied, an error code is built from its code, type and optional extra map, then displayed with
 * the message. showToast can instead draw a custom toast through showToastInner, which needs an
 * Activity and appends the code in smaller type. hideToast dismisses either the current toast or
 * all of them.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.meituan.android.mrn.utils.CommonUtils;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.base.errorcode.ErrorReporter;
import com.sankuai.sailor.infra.commons.utils.ToastUtils2;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.HashMap;

/**
 * Toast模块
 */
public class ToastModule extends MPModule {

    /**
     * Resolved from the service registry once per module instance, at construction, using the
     * marker class below as the key.
     */
    private final ToastMediatorKey mMediator = ServiceRegistryHolder.getInstance().getService(ToastMediatorKey.class);

    public ToastModule(MPContext context) {
        super(context);
    }

    /**
     * Empty marker whose Class object acts as the registry lookup key for the toast service.
     */
    public static final class ToastMediatorKey {
    }

    @JSMethod(methodName = "show")
    public void show(String content, Integer duration, MachMap config) {
        //获取当前mach执行的上下文 进行相关操作
        Context context;
        if (getMachContext() != null && getMachContext().getContext() != null) {
            context = getMachContext().getContext();
        } else {
            context = SecurityHelper.getContext();
        }
        // Default duration is 2 when JS passes no duration.
        int time = 2;
        if (duration != null) {
            time = duration;
        }
        if (config != null && config.containsKey("code")) {
            HashMap<String, Object> map = DensityUtils2.toHashMap(config);
            String code = String.valueOf(map.get("code"));
            // Error type defaults to "F" when "type" is missing or empty. Only "B" changes the
            // message handling below.
            String errorTypeB = "F";
            if (map.containsKey("type")) {
                errorTypeB = String.valueOf(map.get("type"));
            }
            if (TextUtils.isEmpty(errorTypeB)) {
                errorTypeB = "F";
            }
            String cst = content;
            // For "B" errors with no message, the generic network-error retry text is shown
            // instead.
            if ("B".equals(errorTypeB) && TextUtils.isEmpty(cst)) {
                cst = CommonUtils.getNetworkErrorRetryText();
            }
            String extra = null;
            if (map.get("extraInfo") != null) {
                Object extrObj = map.get("extraInfo");
                // extraInfo is serialised only when it arrived as a HashMap; any other type leaves
                // extra null.
                if (extrObj instanceof HashMap) {
                    extra = ErrorReporter.toJsonString(new HashMap((HashMap) extrObj));
                }
            }
            // The error code is built from the Mach instance's own context, not from the fallback
            // context chosen above.
            String errorCode = ErrorReporter.buildErrorCode(getMachContext().getContext(), errorTypeB, code, extra);
            ToastUtils3.showWithErrorCode(context, time, cst, errorCode);
        } else {
            ToastUtils3.show(context, time, content);
        }
    }


    @JSMethod(methodName = "showToast")
    public void showToast(MachMap options) {
        //获取当前mach执行的上下文 进行相关操作
        Context context;
        if (getMachContext() != null && getMachContext().getContext() != null) {
            context = getMachContext().getContext();
        } else {
            context = SecurityHelper.getContext();
        }
        try {
            if (options != null) {
                HashMap<String, Object> config = DensityUtils2.toHashMap(options);
                if (config == null) {
                    return;
                }
                // A missing "message" becomes the literal text "null", because String.valueOf is
                // applied to a null object.
                String content = String.valueOf(config.get("message"));
                int duration = 2;
                if (config.containsKey("duration")) {
                    Object timeObj = config.get("duration");
                    // Only an Integer duration is accepted. For example, 2.5 arrives as a
                    // non-Integer and the default of 2 is kept.
                    if (timeObj instanceof Integer) {
                        duration = (int) timeObj;
                    }
                }

                Object errorObj = config.get("exceptionInfo");
                // A truthy "topLevel" routes the toast through showToastInner instead of
                // ToastUtils3.
                boolean useSailorStyle = DensityUtils2.toBoolean(config.get("topLevel"));

                // Error details come from a nested "exceptionInfo" map here. They follow the same
                // defaulting rules as show().
                if (errorObj instanceof HashMap) {
                    HashMap map = (HashMap) errorObj;
                    String code = String.valueOf(map.get("code"));
                    String errorTypeB = "F";
                    if (map.containsKey("type")) {
                        errorTypeB = String.valueOf(map.get("type"));
                    }
                    if (TextUtils.isEmpty(errorTypeB)) {
                        errorTypeB = "F";
                    }

                    String cst = content;
                    if ("B".equals(errorTypeB) && TextUtils.isEmpty(cst)) {
                        cst = CommonUtils.getNetworkErrorRetryText();
                    }
                    String extra = null;
                    if (map.get("extraInfo") != null) {
                        Object extrObj = map.get("extraInfo");
                        if (extrObj instanceof HashMap) {
                            extra = ErrorReporter.toJsonString(new HashMap((HashMap) extrObj));
                        }
                    }
                    //通过错误信息获取错误码
                    String errorCode = ErrorReporter.buildErrorCode(getMachContext().getContext(), errorTypeB, code, extra);
                    // 有errorCode的时候也用自定义Toast
                    if (useSailorStyle) {
                        showToastInner(context, cst, errorCode, duration);
                    } else {
                        ToastUtils3.showWithErrorCode(context, duration, cst, errorCode);
                    }
                } else {
                    if (useSailorStyle) {
                        showToastInner(context, content, null, duration);
                    } else {
                        ToastUtils3.show(context, duration, content);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void showToastInner(Context context, String text, String subText, int duration) {
        // Draws a custom toast on an Activity: the given context if it is one, otherwise the
        // provider's current Activity, and nothing when neither exists. Duration is in seconds and
        // converted to milliseconds, so 2 becomes 2000.
        if (TextUtils.isEmpty(subText)) {
            subText = "";
        }

        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // context不是Activity时，尝试获取当前Activity
        if (activity == null) {
            // The device-info provider must be a SystemInfoProvider; if it is not, the cast
            // throws, which showToast's catch absorbs.
            AppProviders.SystemInfoProvider systemInfoProvider =
                    (AppProviders.SystemInfoProvider) ProviderHub.getInstance().getDeviceInfoProvider();
            activity = systemInfoProvider.getCurrentActivity();
        }

        // 如果此时也没有获取到activity则直接返回
        if (activity == null) {
            return;
        }
        // 有errorCode的时候也用自定义Toast
        if (!TextUtils.isEmpty(subText)) {
            try {

                // errorCode拼接在文案末尾，且字号较小
                text = text + "\n" + subText;
                SpannableString sp = new SpannableString(text);
                // The span covers only the appended code. For example, "Failed" plus "E123" gives
                // "Failed\nE123", length 11, so the span runs from 7 to 11 at 0.6 size.
                sp.setSpan(new RelativeSizeSpan(0.6f), text.length() - subText.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ToastUtils2.ToastBuilder tb = ToastUtils2.ToastBuilder.create();
                tb.setText(sp);
                tb.setDuration(duration * 1000);
                tb.show(activity);
            } catch (Exception e) {
                // 以防万一，失败时退回普通文案
                ToastUtils2.ToastBuilder tb = ToastUtils2.ToastBuilder.create();
                // The fallback shows the already concatenated text, code included, without the
                // reduced size.
                tb.setText(text);
                tb.setDuration(duration * 1000);
                tb.show(activity);
            }
        } else {
            ToastUtils2.ToastBuilder tb = ToastUtils2.ToastBuilder.create();
            tb.setText(text);
            tb.setDuration(duration * 1000);
            tb.show(activity);
        }
    }

    @JSMethod(methodName = "hideToast")
    public void hideToast(MachMap options) {
        try {
            int opportunity = (int) options.get("opportunity");
            // The value 1 hides only the current toast; every other value hides all toasts.
            if (opportunity == 1) {
                ToastUtils3.hideCurrent();
            } else {
                ToastUtils3.hideAll();
            }
        } catch (Exception ignored) {
        }
    }
}
