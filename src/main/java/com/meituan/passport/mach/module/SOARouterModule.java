/*
 * Gives JS page navigation: reading the page stack, going back, opening URIs through the router
 * with a params map, and opening Mach bundle paths with JSON-encoded query parameters.
 * navigateToForResult stores its callback in mActivityResultCallback. onActivityResult invokes
 * that callback once with a non-null Intent and then clears it, so the result only reaches JS if
 * the host forwards it here. The page context falls back to SecurityHelper.getContext when the
 * module has none.
 */
package com.meituan.passport.mach.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.c;
import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.edfu.edfucamera.argorithm.ArgorithmUtils;
import com.meituan.passport.oversea.monitor.module.ImLogger;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.sankuai.waimai.mach.utils.GsonProvider;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.container.MPActivity;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.router.MPActivityStack;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.router.a_2;
import com.sankuai.waimai.router.core.i;

import java.util.HashMap;
import java.util.Map;

public class SOARouterModule extends MPModule {

    private static int sRequestCode = 10;
    /**
     * Holds the pending callback from navigateToForResult. Only one can be pending: a new call
     * replaces it, and onActivityResult clears it after use.
     */
    private MPJSCallBack mActivityResultCallback;


    public SOARouterModule(MPContext mpContext) {
        super(mpContext);
    }

    @JSMethod(methodName = "getCurrentPage")
    public MachArray getCurrentPage() {
        return MPActivityStack.getInstance().toMachArray();
    }

    @JSMethod(methodName = "navigateBack")
    public void navigateBack(MachMap data, MPJSCallBack back) {
        // A null map finishes only the current Activity; a non-null map instead passes its detal
        // value to finishActivities.
        if (data == null) {
            // 不传任何参数，则退出当前页面
            MPContext context = getMachContext();
            // When the context is not an Activity, nothing is closed, and the callback gets code
            // -1.
            if (context != null && context.getContext() instanceof Activity) {
                ((Activity) context.getContext()).finish();
                if (back != null) {
                    MachMap info = new MachMap();
                    info.put("success", true);
                    back.invoke(info);
                    MiscUtils.logPassport("SOARouter.navigateBack","success","true");
                }
            } else if (back != null) {
                MachMap error = new MachMap();
                error.put("code", -1);
                error.put("message", "Activity is finished!");
                MachMap result = new MachMap();
                result.put("error", error);
                back.invoke(result);
                MiscUtils.logPassport("SOARouter.navigateBack","Activity is finished!","error");
            }
        } else {
            // 带有参数时，按 detal 参数处理
            boolean has = MPActivityStack.getInstance().finishActivities(DensityUtils2.toInt(data.get("detal")));
            // A false result from finishActivities is reported to JS as code -1 with the detal
            // error message.
            if (back != null) {
                if (has) {
                    MachMap info = new MachMap();
                    info.put("success", true);
                    back.invoke(info);
                    MiscUtils.logPassport("SOARouter.navigateBack","success","true");
                } else {
                    MachMap error = new MachMap();
                    error.put("code", -1);
                    error.put("message", "detal 参数错误！");
                    MachMap result = new MachMap();
                    result.put("error", error);
                    back.invoke(result);
                    MiscUtils.logPassport("SOARouter.navigateBack","detal 参数错误！","error");
                }
            }
        }
    }

    @JSMethod(methodName = "navigateTo")
    public void navigateTo(String uri, MachMap data, MPJSCallBack back) {
        MiscUtils.logPassport("SOARouter.navigateTo",uri,"event");
        // back is only invoked for an empty uri, with code 0 and success false; a navigation that
        // starts does not report back.
        if (TextUtils.isEmpty(uri)) {
            MachMap result = new MachMap();
            MachMap error = new MachMap();
            error.put("code", 0);
            error.put("message", "uri is empty");
            result.put("error", error);
            result.put("success", false);
            if (null != back) {
                back.invoke(result);
            }
            return;
        }

        PassportSdkManager.getInstance();
        // 当前未配置替换域名，不做域名替换
        String domain = null;
        if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(uri) && (uri.contains("https://passport.app.example")
                || uri.contains("https://passport-i18n.test.example")
                || uri.contains("http://passport-i18n.test.example"))) {
            uri = modifyUrlDomain(uri, domain + "/i");
        }

        // SecurityHelper.getContext is used when the module's MPContext or its Context is missing.
        Context context = getMachContext() == null || getMachContext().getContext() == null ? SecurityHelper.getContext() : getMachContext().getContext();

        HashMap<String, Object> params = new HashMap<>();
        if(data != null) {
            // The cast requires getJavaMap to return a HashMap, or it throws ClassCastException;
            // null data keeps an empty params map.
            params = (HashMap<String,Object>)data.getJavaMap();
        }
        ImLogger.addRouterListener(uri, params);
        a_2.j(new i(context, uri, params));
    }

    @JSMethod(methodName = "navigateToForResult")
    public void navigateToForResult(String uri, MachMap data, MPJSCallBack back) {
        if (TextUtils.isEmpty(uri)) {
            MachMap result = new MachMap();
            MachMap error = new MachMap();
            error.put("code", 0);
            error.put("message", "uri is empty");
            result.put("error", error);
            result.put("success", false);
            if (null != back) {
                back.invoke(result);
            }
            return;
        }
        // The callback is stored before routing so that onActivityResult can deliver the result
        // later.
        this.mActivityResultCallback = back;
        Context context = getMachContext() == null || getMachContext().getContext() == null ? SecurityHelper.getContext() : getMachContext().getContext();

        HashMap<String, Object> params = new HashMap<>();
        if(data != null) {
            params = (HashMap<String,Object>)data.getJavaMap();
        }
        a_2.j(new i(context, uri, params));
    }

    @JSMethod(methodName = "navigateToMach")
    public void navigateToDaltaVoPage(String uri, MachMap data, MPJSCallBack back) {
        uri = c.a(new StringBuilder(), ArgorithmUtils.machBundleUrl, uri);
        // data travels only as query parameters, so navigateTo gets null for its params map.
        uri = appendQueryParameter(uri, data);
        navigateTo(uri, null, back);

    }

    @JSMethod(methodName = "navigateToMachForResult")
    public void navigateToDaltaVoPageForResult(String path, MachMap data, MPJSCallBack back) {
        String uri = c.a(new StringBuilder(), ArgorithmUtils.machBundleUrl, path);
        uri = appendQueryParameter(uri, data);
        navigateToForResult(uri, null, back);
    }

    /**
     * Each value is JSON-encoded with Gson and passed through Uri.encode, and appendQueryParameter
     * then encodes it again. For example, name="abc" becomes "\"abc\"", then %22abc%22, and
     * finally name=%2522abc%2522 in the returned string.
     */
    private String appendQueryParameter(String uri, MachMap params) {
        Uri.Builder builder = Uri.parse(uri).buildUpon();
        if (params != null) {
            Map<String, Object> paramsMap = DensityUtils2.toHashMap(params);

            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), Uri.encode(GsonProvider.getGson().toJson(entry.getValue())));
            }
        }

        return builder.build().toString();
    }

    /**
     * 接收 activity result
     * @param data 携带 resultCode 与 resultData 的 Intent
     */
    public void onActivityResult(Intent data) {
        // A null Intent leaves the callback pending. resultCode defaults to 0, and resultData may
        // be null.
        if (data != null && mActivityResultCallback != null) {
            MachMap map = new MachMap();
            map.put("resultCode", data.getIntExtra("resultCode", 0));
            map.put("resultData", data.getStringExtra("resultData"));
            mActivityResultCallback.invoke(map);
            mActivityResultCallback = null;
        }
    }

    @JSMethod(methodName = "setPageInfo")
    public void setPageInfo(MachMap linkInfo) {
        MPContext context = getMachContext();
        // Only an MPActivity host takes the page info; any other context makes this a no-op.
        if (context != null && context.getContext() instanceof MPActivity) {
            ((MPActivity)context.getContext()).setPageInfo(linkInfo);
        }
    }

    /**
     * 修改urlDomain
     *
     * 取路径中最后一个 "/" 之前的部分作为旧域名，仅对已知域名进行替换
     */
    private String modifyUrlDomain(String url, String newUrlDomain) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(newUrlDomain)) {
            return url;
        }
        String[] domains = new String[]{
                "https://passport.app.example",
                "https://passport-i18n.test.example",
                "http://passport-i18n.test.example",
        };
        // 去掉查询参数
        String path = url;
        // The query is cut off first, so a slash inside it cannot move the split point.
        int index = url.indexOf("?");
        if (index != -1) {
            path = url.substring(0, index);
        }
        int targetIndex = path.lastIndexOf("/");
        if (targetIndex == -1) {
            return url;
        }
        boolean isValidUrl = false;
        for (String domain : domains) {
            if (path.startsWith(domain)) {
                isValidUrl = true;
                break;
            }
        }
        if (!isValidUrl) {
            return url;
        }
        String oldDomain = path.substring(0, targetIndex);
        // String.replace swaps every occurrence of oldDomain, including any repeat of it inside
        // the query.
        return url.replace(oldDomain, newUrlDomain);
    }
}
