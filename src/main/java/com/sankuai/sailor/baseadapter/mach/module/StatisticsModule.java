/*
 * Exposes JS-callable analytics methods that validate their arguments, build events with
 * JudasManualManager and commit them to the given channel. Each call first passes intercept, which
 * drops calls with no MPContext and, when the channel is empty, reports and drops calls from
 * bundles whose non-empty name lacks BUNDLE_PRE. pvStatistics resolves the page key, using a
 * visible Fragment for the home container, and stores it with the cid in fields that pd falls back
 * on when its own arguments are null. view, click and order also pass their data to reportAdEvent.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.uimanager.e0;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.pageinfo.PageInfoManager;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.d;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

@SupportJSThread
public class StatisticsModule extends MPModule {
  private static final String BUNDLE_PRE = "mach_pro_sailor";
  private static final String KEY = "SLStatisticsLXValid";
  /**
   * Set by pvStatistics once it has a non-null page key; pd uses these when its key or cid
   * argument is null.
   */
  private Object mPageInfoKey;
  private String mCid;
  public StatisticsModule(MPContext context) {
    super(context);
  }

  /**
   * Writes dynBundleId and dynBundleVer from the context's bundle into the same map and returns
   * it; a null map, context or bundle returns it unchanged. Only view and the PV paths add these
   * labels.
   */
  private Map<String, Object> addCustomParams(Map<String, Object> map) {
    if (map == null) {
      return map;
    }
    if (this.getMachContext() == null || this.getMachContext().getBundle() == null) {
      return map;
    }
    MPBundle bundle = this.getMachContext().getBundle();
    map.put("dynBundleId", bundle.getBundleName());
    map.put("dynBundleVer", bundle.getBundleVersion());
    return map;
  }

  /**
   * Empty cid or bid, or an intercepted call, sends nothing; otherwise the ad monitor event goes
   * out before the model-view event.
   */
  @JSMethod(methodName = "view")
  @SupportJSThreadMethod
  public void view(String cid, String bid, MachMap data, String channel) {
    if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(bid)) {
      return;
    }
    if(intercept(cid, bid,channel)) {
      return;
    }

    reportAdEvent(cid, bid, "view", data);
    JudasManualManager.EventBuilder builder = JudasManualManager.createModelViewEventWithKey(bid, cid, AppUtil.generatePageInfoKey(this.getMachContext() != null ? this.getMachContext().getContext() : null));
    Map<String, Object> customParam = addCustomParams(d.b0(data));
    builder.addLabels(customParam);
    builder.commitToChannel(channel);

  }

  /**
   * Like view, but the event is marked mergeable, no ad monitor event is sent and the data carries
   * no bundle labels.
   */
  @JSMethod(methodName = "viewL")
  @SupportJSThreadMethod
  public void viewL(String cid, String bid, MachMap data, String channel) {
    if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(bid)) {
      return;
    }
    if(intercept(cid, bid,channel)) {
      return;
    }
    JudasManualManager.EventBuilder builder = JudasManualManager.createModelViewEventWithKey(bid, cid, AppUtil.generatePageInfoKey(this.getMachContext() != null ? this.getMachContext().getContext() : null));
    builder.setMergeable();
    Map<String, Object> customParam = d.b0(data);
    builder.addLabels(customParam);
    builder.commitToChannel(channel);
  }

  /**
   * The ad monitor event is sent with lx_type "click" before the click event is built.
   */
  @JSMethod(methodName = "click")
  @SupportJSThreadMethod
  public void click(String cid, String bid, MachMap data, String channel) {
    if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(bid)) {
      return;
    }
    if(intercept(cid, bid,channel)) {
      return;
    }
    reportAdEvent(cid, bid, "click", data);
    final Context context = this.getMachContext() != null ? this.getMachContext().getContext() : null;

    final HashMap<String, Object> dataMap = d.b0(data);
    JudasManualManager.EventBuilder builder = JudasManualManager.createClickEventWithKey(bid, cid, AppUtil.generatePageInfoKey(context));
    builder.addLabels(dataMap);
    builder.commitToChannel(channel);
  }

  /**
   * Uses createOrderEvent; its ad monitor event is also sent with lx_type "click".
   */
  @JSMethod(methodName = "order")
  @SupportJSThreadMethod
  public void order(String cid, String bid, MachMap data, String channel) {
    if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(bid)) {
      return;
    }
    if(intercept(cid, bid,channel)) {
      return;
    }

    final Context context = this.getMachContext() != null ? this.getMachContext().getContext() : null;
    final HashMap<String, Object> dataMap = d.b0(data);
    reportAdEvent(cid, bid, "click", data);
    JudasManualManager.EventBuilder builder = JudasManualManager.createOrderEvent(bid, cid, AppUtil.generatePageInfoKey(context));
    builder.addLabels(dataMap);
    builder.commitToChannel(channel);
  }

  /**
   * Asks pvStatistics for automatic PV/PD, which it still turns off for the home container.
   */
  @JSMethod(methodName = "pv")
  @SupportJSThreadMethod
  public void pv(String cid, @Nullable MachMap data, @Nullable Object pageInfoKey, String channel) {
    pvStatistics(cid, data, true, pageInfoKey,channel);
  }

  @JSMethod(methodName = "pvm")
  @SupportJSThreadMethod
  // 手动上报PV，并关闭该页面的自动PV/PD
  public void pvm(String cid, @Nullable MachMap data, @Nullable Object pageInfoKey, String channel) {
    pvStatistics(cid, data, false, pageInfoKey,channel);
  }

  /**
   * Builds an MPTBuilder with 1 where pvStatistics passes 0, for the stored or given page key.
   */
  @JSMethod(methodName = "pd")
  @SupportJSThreadMethod
  public void pd(Object pageInfoKey, String cid, String channel) {
    if(pageInfoKey == null) {
      pageInfoKey = mPageInfoKey;
    }

    // 没有正常调用pv的情况下,不允许调用pd
    if(pageInfoKey == null) {
      return;
    }
    // intercept sees the cid as passed, before the mCid fallback below, so a reported event can
    // carry a null cid.
    if(intercept(cid, "",channel)) {
      return;
    }
    if(cid == null) {
      cid = mCid;
    }
    if(cid == null) {
      return;
    }
    JudasManualManager.MPTBuilder eventBuilder = JudasManualManager.newMPTBuilder(cid, 1, pageInfoKey,null);
    eventBuilder.commitWithChannel(channel);
  }

  /**
   * Returns true to drop the call. With channel "" and a bundle named "shop_list", the name is
   * non-empty and lacks BUNDLE_PRE, so an SLStatisticsLXValid event with bundleName, bid and cid
   * is reported and the call is dropped. An empty bundle name or any non-empty channel lets the
   * call through.
   */
  private boolean intercept(String cid, String bid, String channel) {
    if (this.getMachContext() == null) {
      return true;
    }
    // 没有渠道限制
    if (!TextUtils.isEmpty(channel)) {
      return false;
    }
    String bundleName = this.getMachContext().getBundleName();
    if (!TextUtils.isEmpty(bundleName) && !bundleName.startsWith(BUNDLE_PRE)) {
      final HashMap map = androidx.concurrent.futures.a_2.a("bundleName", bundleName, "bid", bid);
      map.put("cid", cid);
      MonitorReporter.getInstance().reportEvent("SLStatisticsLXValid", map);
    } else {
      return false;
    }
    return true;
  }

  @JSMethod(methodName = "setTag")
  @SupportJSThreadMethod
  public void setTag(String tagName, MachMap data, String channel) {
    if(TextUtils.isEmpty(tagName)) {
      return;
    }
    // intercept gets empty cid and bid here, so a reported event carries blanks for both.
    if(intercept("","",channel)) {
      return;
    }
    HashMap<String, Object> map = d.b0(data);
    Statistics.getChannel(channel).updateTag(tagName, map);
  }

  /**
   * Called by pv with true and pvm with false. In manual mode it sends a PV event with bundle
   * labels and disables auto PV/PD for the key. In auto mode it sends a fallback PV only when
   * shouldFallbackAutoPv agrees, then resets the page name to the cid, copies page info into an
   * Activity intent and enables auto PV/PD.
   */
  private void pvStatistics(String cid, @Nullable MachMap pageInfo, @Nullable Boolean autoPage, @Nullable Object pageInfoKey, String channel) {
    if (TextUtils.isEmpty(cid)) {
      return;
    }

    if(intercept(cid, "",channel)) {
      return;
    }

    Object bizPageInfoKey = getPageInfoKey(pageInfoKey);
    // No key means nothing is stored or sent, for example when there is no argument and no
    // context, or when the home container's fragment list is null.
    if(bizPageInfoKey == null) {
      return;
    }
    mPageInfoKey = bizPageInfoKey;
    mCid = cid;
    // Both callers pass a literal, so null only matters for other callers, where it counts as
    // true.
    if (autoPage == null) {
      autoPage = true;
    }
    // Checks the raw argument, not bizPageInfoKey. A pv call with a null key on the home container
    // resolves to its visible Fragment, yet isHomeContainer(null) is false, so auto PV/PD stays
    // on.
    boolean isHomeContainer = isHomeContainer(pageInfoKey);
    if(autoPage && !isHomeContainer) {
      autoPage = true;
    } else {
      autoPage = false;
    }

    // Built from the resolved key, so for the home container it identifies the visible Fragment
    // rather than the activity.
    final String key = AppUtil.generatePageInfoKey(bizPageInfoKey);
    if(!autoPage) {
      JudasManualManager.MPTBuilder pvEvent = JudasManualManager.newMPTBuilder(cid, 0, bizPageInfoKey, addCustomParams(d.b0(pageInfo)));
      pvEvent.commitWithChannel(channel);
      // 关闭自动PV/PD
      Statistics.disableAutoPVPD(key);
      return;
    }
    // 处理自动PV容错事件，判断是否需要手动上报一次
    if(shouldFallbackAutoPv(pageInfoKey, key, PageInfoManager.getInstance().getCid(key))) {
      // 上报pv事件
      JudasManualManager.MPTBuilder pvEvent = JudasManualManager.newMPTBuilder(cid, 0, bizPageInfoKey, addCustomParams(d.b0(pageInfo)));
      pvEvent.commitWithChannel(channel);
    }
    Statistics.resetPageName(key, mCid);
    this.addPvParams(pageInfoKey, pageInfo);
    if (autoPage && !isHomeContainer) {
      Statistics.enableAutoPVPD(key);
    }
  }

  /**
   * For an Activity key, a manual PV is sent only when auto PV is off for the key and its cid is
   * empty. For any other key, such as a Fragment or a non-Activity Context, an empty cid alone
   * decides.
   */
  private boolean shouldFallbackAutoPv(Object pageInfoKey, String key, String cid) {
    // 处理自动PV容错事件
    if(pageInfoKey instanceof Activity) {
      // 这种情况下属于Activity级别自动PV，需要关闭的情况下才补上报
      return !Statistics.isAutoPVEnabled(key) && TextUtils.isEmpty(cid);
    } else {
      // 只需要判断cid是否为空
      return TextUtils.isEmpty(cid);
    }
  }

  /**
   * Anything other than an Activity whose component class name matches MainTabActivity's string is
   * not the home container.
   */
  private boolean isHomeContainer(Object pageInfoKey) {
    return pageInfoKey instanceof Activity && TextUtils.equals(((Activity) pageInfoKey).getComponentName().getClassName(), "com.sankuai.sailor.homepage.MainTabActivity");
  }

  /**
   * Only an Activity key gets the page info, converted by d.H and merged into its intent extras;
   * Fragment and other keys are left untouched.
   */
  private void addPvParams(Object pageInfoKey, MachMap pageInfo) {
    if (pageInfo == null) {
      return;
    }
    if (pageInfoKey instanceof Activity) {
      ((Activity) pageInfoKey).getIntent().putExtras(d.H(pageInfo));
    }
  }

  /**
   * Null and objects whose toString is empty both count as missing.
   */
  private boolean checkPageInfoKeyNull(Object pageInfoKey) {
    if(pageInfoKey == null) {
      return true;
    }
    return TextUtils.isEmpty(pageInfoKey.toString());
  }


  /**
   * A missing key falls back to the MPContext's Context. For the home container it returns the
   * first visible Fragment in the support manager's list, null if that list is null, and the
   * activity itself if none is visible. The FragmentActivity cast requires that activity to be
   * one.
   */
  private Object getPageInfoKey(Object pageInfoKey) {
    if (checkPageInfoKeyNull(pageInfoKey)) {
      pageInfoKey = this.getMachContext() != null ? this.getMachContext().getContext() : null;
    }
    if(pageInfoKey == null) {
      return null;
    }

    if(pageInfoKey instanceof Activity) {
      ComponentName componentName = ((Activity)pageInfoKey).getComponentName();
      // MainTabActivity取可见的Fragment
      if (TextUtils.equals(componentName.getClassName(), "com.sankuai.sailor.homepage.MainTabActivity")) {
        final FragmentManager supportFragmentManager = ((FragmentActivity) pageInfoKey).getSupportFragmentManager();
        final List<Fragment> fragments = supportFragmentManager.getFragments();
        if (fragments == null) {
          return null;
        }
        for (Fragment fragment : fragments) {
          if (fragment.isVisible()) {
            return fragment;
          }
        }
      }
    }
    return pageInfoKey;
  }

  /**
   * Sends SailorAdsEvent only when the data has an "ad" MachMap with an adType key whose string
   * e0.m does not map to 0. The "ad" value is cast directly, so it must be a MachMap or absent. A
   * missing shop_id or shop_index becomes the string "null" through String.valueOf.
   */
  private void reportAdEvent(String cid, String bid, String lxType, MachMap customParam) {
    if (customParam == null) {
      return;
    }

    MachMap adParam = (MachMap) customParam.get("ad");
    if (adParam == null || !adParam.containsKey("adType")) {
      return;
    }

    String adType = String.valueOf(adParam.get("adType"));
    if (e0.m(adType, 0) == 0) {
      return;
    }
    final HashMap<String, String> extra = androidx.concurrent.futures.a_2.a("lx_type", lxType, "cid", cid);
    extra.put("bid", bid);
    extra.put("ad_type", adType);
    extra.put("shop_id", String.valueOf(customParam.get("shop_id")));
    extra.put("shop_index", String.valueOf(customParam.get("shop_index")));
    MonitorReporter.getInstance().reportEvent("SailorAdsEvent", extra);
  }
}
