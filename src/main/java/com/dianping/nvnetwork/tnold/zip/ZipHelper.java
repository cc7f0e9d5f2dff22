/*
 * Gathers standalone static helpers that share no state. updateScreenLayout copies a React shadow
 * node's computed layout into its screen fields, passes the node to an optional optimizer, and
 * reports whether those fields changed. The other helpers build a bundle key or a JSON status
 * report for an MRNInstance, read a cached SoC name from preferences, and decide whether a context
 * is finished. They also return the device model and wrap a routing target in a handler with
 * interceptors.
 */
package com.dianping.nvnetwork.tnold.zip;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactShadowNodeImpl;
import com.facebook.react.uimanager.i;
import com.facebook.react.uimanager.l;
import com.meituan.android.knb.core.utils.BundleJsonUtils;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.utils.StatisticsUtils;
import com.meituan.dio.easy.DioFile;

import java.lang.reflect.Modifier;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZipHelper {
    public static boolean updateScreenLayout(ReactShadowNodeImpl nodeImpl, float x, float y, l eventDispatcher, i mNativeViewHierarchyOptimizer, View view, boolean needInfoFeedback) {
        boolean layoutChanged = true;
        // Extra updates are collected before the early return, so they are gathered even when the
        // layout is unchanged.
        if (nodeImpl.hasUnseenUpdates()) {
            nodeImpl.onCollectExtraUpdates(new com.facebook.react.uimanager.d(eventDispatcher, null));
        }
        // needInfoFeedback forces the screen fields to be recomputed even when there is no new
        // layout.
        if (!nodeImpl.hasNewLayout() && !needInfoFeedback) {
            return false;
        }
        float fLeft = nodeImpl.getLayoutX();
        float fTop = nodeImpl.getLayoutY();
        int screenX = Math.round(fLeft + x);
        int screenY = Math.round(fTop + y);
        // Sizes are differences of rounded edges, not rounded sizes, so adjacent nodes meet
        // without gaps: left 10.4 with width 20.3 gives 31 - 10 = 21, not 20.
        int screenWidth = Math.round((fLeft + x) + nodeImpl.getLayoutWidth()) - screenX;
        int screenHeight = Math.round((fTop + y) + nodeImpl.getLayoutHeight()) - screenY;
        // The stored position is the node's own rounded offset without x and y, while the sizes
        // above include them.
        int absX = Math.round(fLeft);
        int absY = Math.round(fTop);
        if (absX == nodeImpl.getScreenX() && absY == nodeImpl.getScreenY() && screenWidth == nodeImpl.getScreenWidth() && screenHeight == nodeImpl.getScreenHeight()) {
            layoutChanged = false;
        }
        nodeImpl.setScreenX(absX);
        nodeImpl.setScreenY(absY);
        nodeImpl.setScreenWidth(screenWidth);
        nodeImpl.setScreenHeight(screenHeight);
        if (mNativeViewHierarchyOptimizer != null) {
            mNativeViewHierarchyOptimizer.k(nodeImpl, view);
        }
        return layoutChanged;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * For name "home" and version "1.2" the key is "home_1.2"; a null instance or bundle gives an
     * empty string.
     */
    public static String getBundleKey(MRNInstance mRNInstance) {
        if (!(mRNInstance == null || mRNInstance.bundle == null)) {
            return mRNInstance.bundle.name + "_" + mRNInstance.bundle.version;
        }
        return "";
    }

    /**
     * Always returns an object. On success it holds "success" and data with a fixed MRNVersion and
     * the base bundle version (empty if absent). When the current bundle's meta.json is non-empty,
     * data also holds its parsed content under meta. Any exception, such as malformed JSON,
     * instead gives "fail" with errorMsg and no data.
     */
    public static JSONObject getMrnInfo(ReactApplicationContext reactApplicationContext) {
        com.facebook.common.logging.FLog.i("c", "KNBBridgeCompatInfo getMRNInfo:");
        JSONObject jSONObject = new JSONObject();
        try {
            MRNInstance mRNEngine = StatisticsUtils.getMrnEngine(reactApplicationContext);
            JSONObject jSONObject2 = new JSONObject();
            String mRNBaseVersion = "";
            MRNBundle mRNBundle = mRNEngine == null ? null : mRNEngine.baseBundle;
            jSONObject2.put("MRNVersion", "3.1120.218");
            if (mRNBundle != null) {
                mRNBaseVersion = mRNBundle.version;
            }
            jSONObject2.put("MRNBaseVersion", mRNBaseVersion);
            MRNBundle currentBundle = mRNEngine == null ? null : mRNEngine.bundle;
            String strH2 = "";
            if (currentBundle != null) {
                strH2 = BundleJsonUtils.readFileToString(new DioFile(currentBundle.getPath(), "meta.json"));
            }
            if (!TextUtils.isEmpty(strH2)) {
                jSONObject2.put("meta", new JSONObject(strH2));
            }
            jSONObject.put("status", "success");
            jSONObject.put("data", jSONObject2);
        } catch (Exception e2) {
            try {
                jSONObject.put("status", "fail");
                jSONObject.put("errorMsg", e2.getMessage());
            } catch (JSONException e3) {
            }
        }
        return jSONObject;
    }

    /**
     * Mode 0 opens the preferences privately. A stored value containing "unknown" in any case, or
     * any exception, gives an empty string.
     */
    public static String getSocName(Context context) {
        try {
            String str = context.getSharedPreferences("soc_name", 0).getString("soc_name", "");
            return (str != null && !str.toLowerCase(Locale.US).contains("unknown")) ? str : "";
        } catch (Exception e2) {
            return "";
        }
    }

    /**
     * Null counts as finished, and any non-Activity context counts as live. An Activity counts as
     * finished once it is finishing or destroyed.
     */
    public static boolean isContextFinished(Context context) {
        if (context == null) {
            return true;
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * A handler target is used as it is, while a String and a concrete Activity class each get a
     * new handler. Anything else, abstract classes included, returns null without touching the
     * interceptors.
     */
    public static com.sankuai.waimai.router.core.g createRouterHandler(Object target, boolean taskRoot, com.sankuai.waimai.router.core.h... interceptors) {
        com.sankuai.waimai.router.core.g handler = null;
        if (target instanceof com.sankuai.waimai.router.core.g) {
            handler = (com.sankuai.waimai.router.core.g) target;
        } else if (target instanceof String) {
            handler = new com.sankuai.waimai.router.activity.b((String) target);
        } else if ((target instanceof Class) && Activity.class.isAssignableFrom((Class) target) && !Modifier.isAbstract(((Class) target).getModifiers())) {
            handler = new com.sankuai.waimai.router.activity.c((Class) target);
        }
        if (handler != null) {
            // When taskRoot is false, a is called with d.a before b receives the interceptors.
            if (!taskRoot) {
                handler.a(com.sankuai.waimai.router.common.d.a);
            }
            handler.b(interceptors);
        }
        return handler;
    }
}
