/*
 * Router methods for the script side: reading and setting the page result, going back, opening
 * links with or without a result, redirecting, and a removal call that always declines.
 * navigateLinkTo may prepare a pre-request before routing and replies through
 * SLRouterApi$RouterNavigateCallback. navigateLinkForResult starts through
 * SLRouterApi$ActivityResultCallback, using a request code from a static counter shared by every
 * instance. openLinkForResult and redirectLinkTo reuse those two methods, and failures go either
 * to onError or into a success reply carrying result or success false.
 */
package com.sankuai.sailor.ksi.api.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.result.PageResult;
import com.meituan.msi.api.result.PageResultStore;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.video.log.AppServiceAdapter;
import com.sankuai.sailor.SailorInit.SailorProps;
import com.sankuai.sailor.baseadapter.mach.MPWorkServiceManager;
import com.sankuai.sailor.baseadapter.mach.WorkerEvent;
import com.sankuai.sailor.baseadapter.mach.prerequest.PreRequestManager;
import com.sankuai.sailor.baseadapter.mach.prerequest.SchemeUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.ksi.api.common.utils.JsonBundleConverter;
import com.sankuai.sailor.ksi.api.common.utils.JsonElementConverter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiParamChecker;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;
import com.sankuai.waimai.foundation.router.RouterHelper;
import com.sankuai.waimai.daltavo.util.DensityUtils2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * router 相关的 api
 */
public class SLRouterApi extends AbstractApi implements IKsiApi {
    /**
     * Last request code handed out; each navigateLinkForResult call increments it first, so the
     * first call uses 11.
     */
    public static int requestCode = 10;

    /**
     * Needs an activity. When the store holds no result for it, a PageResult with code 0 and empty
     * data is returned instead of null.
     */
    @KsiApiMethod(name = "getPageResult", onUiThread = true, response = PageResult.class, scope = "ksi.default")
    public void getPageResult(KsiApiContext ksiApiContext) {
        Activity act = ksiApiContext.getActivity();
        if (act == null) {
            ksiApiContext.onError("activity is null", ApiErrors.invalidArgument(58999));
            return;
        }
        PageResult pageResult = PageResultStore.getInstance().getResult(act);
        if (pageResult == null) {
            pageResult = new PageResult(0, "");
        }
        ksiApiContext.onSuccess(pageResult);
    }

    @KsiApiMethod(name = "navigateLinkBack", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void navigateLinkBack(HashMap<String, Object> hashMap, KsiApiContext ksiApiContext) {
        // Code -1 marks a failed back navigation in every failure reply below.
        Integer errorCode = -1;
        String str = "delta";
        // With a step count, the count is passed to AppServiceAdapter.isRouterEnabled and its
        // result is reported. The key detal is read only when delta is absent, and without either
        // key the current activity is finished.
        if (hashMap != null && !hashMap.isEmpty() && (hashMap.containsKey("delta") || hashMap.containsKey("detal"))) {
            if (!hashMap.containsKey("delta")) {
                str = "detal";
            }
            // Default step is 1. A number is truncated with intValue and text is parsed, while
            // unparseable text leaves 1, so {"delta":"2"} gives 2 and {"delta":"x"} gives 1.
            int i = 1;
            try {
                Object obj = hashMap.get(str);
                if (obj instanceof Number) {
                    i = ((Number) obj).intValue();
                } else if (obj != null) {
                    i = Integer.parseInt(obj.toString());
                }
            } catch (Exception unused) {
            }
            boolean navigated = AppServiceAdapter.isRouterEnabled(i);
            HashMap hashMap2 = new HashMap();
            hashMap2.put("result", Boolean.valueOf(navigated));
            // A false result adds a message and code -1, for example "delta is incorrect 5".
            if (!navigated) {
                hashMap2.put("message", "delta is incorrect " + i);
                hashMap2.put("code", errorCode);
            }
            ksiApiContext.onSuccess(hashMap2);
        } else {
            Activity activity = ksiApiContext.getActivity();
            // A missing or finishing activity is reported as result false, not as an error.
            if (activity == null || activity.isFinishing()) {
                HashMap resultMap = androidx.compose.ui.graphics.colorspace.b.b("message", "Activity is finished!");
                resultMap.put("result", Boolean.FALSE);
                resultMap.put("code", errorCode);
                ksiApiContext.onSuccess(resultMap);
                return;
            }
            activity.finish();
            HashMap hashMap3 = new HashMap();
            hashMap3.put("result", Boolean.TRUE);
            ksiApiContext.onSuccess(hashMap3);
        }
    }

    @KsiApiMethod(name = "navigateLinkForResult", request = NavigateLinkForResultParam.class, scope = "ksi.default")
    public void navigateLinkForResult(NavigateLinkForResultParam nfrp, KsiApiContext ksiApiContext) {
        // Only url is checked here. When userInfo converts to null, an empty map is used for the
        // extras.
        if (TextUtils.isEmpty(nfrp.url)) {
            ksiApiContext.onError(0, "url is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        String url = nfrp.url;
        HashMap userInfoMap = JsonElementConverter.toLinkedHashMap(nfrp.userInfo);
        if (userInfoMap == null) {
            userInfoMap = new HashMap();
        }

        // Without an activity, the router starts from the context that SecurityHelper.getContext()
        // returns.
        Context context = ksiApiContext.getActivity();
        if (context == null){
            context = SecurityHelper.getContext();
        }
        RouterHelper.RouterBuilder routerBuilder = RouterHelper.create();
        routerBuilder.putExtras(JsonBundleConverter.toBundle(userInfoMap));
        // The counter is raised before use so every call gets a new code. The start action hands
        // the intent to SLRouterApi$ActivityResultCallback.
        WeakReference<KsiApiContext> weakReference = trackCallback(ksiApiContext);
        requestCode++;
        routerBuilder.setRequestCode(requestCode);
        routerBuilder.setStartActivityAction(new SLRouterApi$ActivityResultCallback(ksiApiContext, weakReference));
        routerBuilder.start(context, url);
    }

    @KsiApiMethod(name = "navigateRemove", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void navigateRemove(HashMap<String, Object> args, KsiApiContext ksiApiContext) {
        String str = (String) args.get("bundleName");
        HashMap hashMap = new HashMap();
        // Always replies result false, whatever bundleName is given.
        hashMap.put("result", Boolean.FALSE);
        ksiApiContext.onSuccess(hashMap);
    }

    @KsiApiMethod(name = "navigateLinkTo", request = NavigateToParam.class, response = HashMap.class, scope = "ksi.default")
    public void navigateTo(NavigateToParam ntp, KsiApiContext ksiApiContext) {
        String url = ntp.url;
        Map map = JsonElementConverter.toLinkedHashMap(ntp.userInfo);
        // An empty url is answered through onSuccess with success false and code 0, the same shape
        // SLRouterApi$RouterNavigateCallback uses, not through onError.
        if (TextUtils.isEmpty(url)) {
            HashMap errorMap = new HashMap();
            errorMap.put("code", 0);
            errorMap.put("message", "uri is empty");
            HashMap hashMap3 = new HashMap();
            hashMap3.put("error", errorMap);
            hashMap3.put("success", Boolean.FALSE);
            ksiApiContext.onSuccess(hashMap3);
            return;
        }
        // Pre-request runs only when the url carries the daltavo query parameter and a request
        // rule exists for that id. The url is then rewritten with a new session id before routing.
        if (PreRequestManager.getInstance().isSupportPreRequest()) {
            if (url.contains(((SailorProps) BaselineState.getProps()).uriProps().daltavoQueryParam())) {
                String daltaVoId = Uri.parse(url).getQueryParameter(((SailorProps) BaselineState.getProps()).uriProps().daltavoQueryParam());
                String requestRule = PreRequestManager.getInstance().getRequestRule(daltaVoId);
                if (!TextUtils.isEmpty(requestRule)) {
                    String preRequestSessionId = PreRequestManager.generateSessionID(daltaVoId);
                    url = PreRequestManager.rebuildUri(url, requestRule, preRequestSessionId);
                    if (map == null) {
                        map = new HashMap();
                    }
                    // The same map becomes both the worker event payload and the intent extras.
                    // extraData is a shallow copy taken after scheme, schemeParams and
                    // preRequestSessionId are added, so it holds those keys plus the userInfo
                    // entries.
                    map.put("scheme", url);
                    map.put("schemeParams", SchemeUtils.getSchemeParams(url));
                    map.put("preRequestSessionId", preRequestSessionId);
                    map.put("extraData", new HashMap(map));
                    MPWorkServiceManager.getInstance().sendEvent(new WorkerEvent("worker_start_to_preload_request", DensityUtils2.convertMap(map)));
                }
            }
        }
        // Extras come from userInfo plus any pre-request keys, and the url is the rewritten one
        // when a pre-request was set up.
        RouterHelper.RouterBuilder routerBuilder = RouterHelper.create();
        routerBuilder.putExtras(DensityUtils2.toBundle(DensityUtils2.convertMap(map)));
        routerBuilder.onComplete(new SLRouterApi$RouterNavigateCallback(ksiApiContext));
        routerBuilder.start(ksiApiContext.getActivity(), url);
    }

    @KsiApiMethod(name = "openLinkForResult", request = NavigateLinkForResultParam.class, scope = "ksi.default")
    public void openLinkForResult(NavigateLinkForResultParam nfrp, KsiApiContext ksiApiContext) {
        navigateLinkForResult(nfrp, ksiApiContext);
    }

    @KsiApiMethod(name = "redirectLinkTo", request = NavigateToParam.class, response = HashMap.class, scope = "ksi.default")
    public void redirectTo(NavigateToParam ntp, KsiApiContext ksiApiContext) {
        // Navigation starts first and the current activity is finished afterwards, so the new page
        // takes its place; with no activity, only the navigation runs.
        navigateTo(ntp, ksiApiContext);
        if (ksiApiContext.getActivity() != null) {
            ksiApiContext.getActivity().finish();
        }
    }

    @KsiApiMethod(name = "setPageResult", onUiThread = true, request = PageResult.class, scope = "ksi.default")
    public void setPageResult(PageResult pageResult, KsiApiContext ksiApiContext) {
        // Sets the result handed back to the page that opened this activity. The code goes to
        // setResult, and both code and data also ride in the intent as the resultCode and
        // resultData extras.
        Activity act = ksiApiContext.getActivity();
        if (act == null) {
            ksiApiContext.onError("", ApiErrors.invalidArgument(58999));
            return;
        }
        Intent intent = new Intent();
        int resultCode = pageResult.resultCode;
        if (resultCode == -1) {
            resultCode = Activity.RESULT_OK;
        } else if (resultCode == 0) {
            resultCode = Activity.RESULT_CANCELED;
        }
        intent.putExtra("resultCode", resultCode);
        intent.putExtra("resultData", pageResult.resultData);
        act.setResult(resultCode, intent);
        ksiApiContext.onSuccess(null);
    }

    /**
     * Request for navigateLinkForResult and openLinkForResult; url is checked by hand in the
     * method.
     */
    @KsiSupport
    public static final class NavigateLinkForResultParam {
        public String url;
        public JsonObject userInfo;
    }

    /**
     * Request for navigateLinkTo and redirectLinkTo; url is marked required for the parameter
     * checker.
     */
    @KsiSupport
    public static final class NavigateToParam {
        @KsiParamChecker(required = true)
        public String url;
        public JsonObject userInfo;
    }
}
