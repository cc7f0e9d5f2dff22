/*
 * Gives MachPro JS page-view, page-disappear, module-view and click reporting. pv and pvm both go
 * through pvStatistics, which finds a page key from the given container or from the module's
 * context. It stores that key and cid for later pd calls, and writes a page view only when no cid
 * is registered for the page yet. Page views, view and click convert the JS map to a Java map and
 * add the current bundle's name and version under "custom" before writing. pd called without pager
 * or cid uses the values stored by the last pv or pvm that got that far, and does nothing if none
 * were stored.
 */
package com.meituan.passport.mach.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.pageinfo.PageInfoManager;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.mrn.utils.StatisticsUtils;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class SOAStatisticsModule extends MPModule {
    /**
     * Set only after a pv or pvm passes both early returns in pvStatistics; pd uses these as its
     * defaults.
     */
    private Object mPageInfoKey;
    private String mCid;

    public SOAStatisticsModule(MPContext machContext) {
        super(machContext);
    }
    /**
     * pv上报
     * @param cid 页面id
     * @param parameter 参数
     * @param isReport true : pv 、false : pvm
     * @param pager 页面容器 android为 Activity对象
     */
    private void pvStatistics(String cid, @Nullable MachMap parameter, @Nullable Boolean isReport, @Nullable Object pager) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        // A null pager falls back to the MPContext's context; a null key stops the report before
        // any state is stored.
        Object pageInfoKey = getPageInfoKey(pager);
        if (pageInfoKey == null) {
            return;
        }
        mPageInfoKey = pageInfoKey;
        mCid = cid;
        // Turns the key object into the string under which PageInfoManager keeps a page's cid, so
        // a page that already has one is not reported again.
        String pageCid = AppUtil.generatePageInfoKey(pageInfoKey);
        String pagePageId = PageInfoManager.getInstance().getCid(pageCid);
        // only report when no cid is registered for this page yet
        if (TextUtils.isEmpty(pagePageId)) {
            Map<String, Object> params = DensityUtils2.toJavaMap(parameter);
            addCustomParams(params);
            StatisticsUtils.writePageView3(pageCid, cid, params);
        }
    }
    /**
     * True only for an Activity whose component class is the home tab activity named here; that
     * container's page key is a child fragment instead of the activity.
     */
    private boolean isHomeContainer(Object pager) {
        return pager instanceof Activity &&
                TextUtils.equals(((Activity) pager).getComponentName().getClassName(),"com.sankuai.sailor.homepage.MainTabActivity");
    }
    private Object getPageInfoKey(Object pager) {
        if (pager == null) {
            if (getMachContext() != null) {
                pager = getMachContext().getContext();
            }
        }
        if (pager == null) {
            return null;
        }
        // The home container is cast to FragmentActivity to reach its fragment manager; the first
        // visible fragment in the manager's list order becomes the key.
        if (isHomeContainer(pager)) {
            FragmentActivity activity = (FragmentActivity) pager;
            List<androidx.fragment.app.Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            // A null fragment list yields no key, so nothing is reported; a list with no visible
            // fragment falls through and the activity itself is the key.
            if (fragments == null) {
                return null;
            }
            for (androidx.fragment.app.Fragment fragment : fragments) {
                if (fragment.isVisible()) {
                    return fragment;
                }
            }
        }
        // the home tab activity uses its visible fragment as page key, other containers use themselves
        return pager;
    }

    @JSMethod(methodName = "pvm")
    public void pvm(String cid, @Nullable MachMap parameter, @Nullable Object pager) {
        this.pvStatistics(cid, parameter, false, pager);
    }

    @JSMethod(methodName = "pv")
    public void pv(String cid, @Nullable MachMap parameter, @Nullable Object pager) {
        this.pvStatistics(cid, parameter, true, pager);
    }

    @JSMethod(methodName = "pd")
    public void pd(Object pager, String cid) {
        // The page name sent is String.valueOf of the key object, so a stored Activity or Fragment
        // is reported by its toString.
        if (pager == null) {
            pager = mPageInfoKey;
            if (pager == null) {
                return;
            }
        }
        if (cid == null) {
            cid = mCid;
            if (cid == null) {
                return;
            }
        }
        Statistics.getChannel().writePageDisappear(String.valueOf(pager), cid, null);
    }

    /**
     * Adds the bundle name and version to params' "custom" map in place and returns the same map.
     * For example {"custom": "x"} has its value replaced by a new map holding only those two keys.
     * Null params, no context or no bundle leave params unchanged.
     */
    private Map<String, Object> addCustomParams(Map<String, Object> params) {
        if (params != null && getMachContext() != null && getMachContext().getBundle() != null) {
            MPBundle bundle = getMachContext().getBundle();
            if (params.get("custom") instanceof Map) {
                // An existing custom map is changed in place, so any other keys the JS side sent
                // are kept and only these two are overwritten.
                Map<String, Object> customVal = (Map<String, Object>) params.get("custom");
                customVal.put("mach_pro_bundle_name", bundle.getBundleName());
                customVal.put("mach_pro_bundle_version", bundle.getBundleVersion());
            } else {
                Map<String, Object> customVal = new HashMap<>();
                customVal.put("mach_pro_bundle_name", bundle.getBundleName());
                customVal.put("mach_pro_bundle_version", bundle.getBundleVersion());
                params.put("custom", customVal);
            }
        }
        return params;
    }

    /**
     * Copies the JS map as a Bundle into the Activity's launch Intent extras; a null map or a
     * non-Activity object is ignored.
     */
    private void addPvParams(Object object, MachMap params) {
        if (params == null) {
            return;
        }
        if (object instanceof Activity) {
            Bundle bundle = DensityUtils2.toBundle(params);
            Intent intent = ((Activity) object).getIntent();
            intent.putExtras(bundle);
        }
    }

    @JSMethod(methodName = "view")
    public void view(String bid, String cid, MachMap parameter) {
        // Both bid and cid are required; if either is empty, the event is dropped without a log.
        if (TextUtils.isEmpty(bid) || TextUtils.isEmpty(cid)) {
            return;
        }
        Map<String, Object> params = DensityUtils2.toJavaMap(parameter);
        addCustomParams(params);
        // Passes a null context when the MPContext is gone, instead of skipping the event.
        StatisticsUtils.writeModelView3(cid, bid, getMachContext() != null ? getMachContext().getContext() : null, params);
    }

    @JSMethod(methodName = "click")
    public void click(String bid, String cid, MachMap parameter) {
        if (TextUtils.isEmpty(bid) || TextUtils.isEmpty(cid)) {
            return;
        }
        Map<String, Object> params = DensityUtils2.toJavaMap(parameter);
        addCustomParams(params);
        StatisticsUtils.writeModelClick3(cid, bid, getMachContext() != null ? getMachContext().getContext() : null, params);
    }
}
