/*
 * Collects page identity for metrics reports: page names, custom tags, tech stacks and bundle or
 * nickname strings for an Activity and an optional fragment, plus a few checks driven by remote
 * config or by service-loaded providers. Tags come from a fragment or activity that implements a
 * tags provider and are copied through safeTagsMap. They are then placed under the per-activity
 * module tags registered with setBizModuleCustomTags and stamped with the data URI of the
 * launching intent. getTechStack normalizes raw stack strings, and the nickname and bundle
 * builders switch on that normalized value to choose which tag keys to join. All state is static:
 * a weak per-activity tag map and a cached pull-alive result.
 */
package com.meituan.metrics.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dianping.networklog.Logan;
import com.meituan.android.common.metricx.helpers.UserActionsProvider;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.crashreporter.PageClassProvider;
import com.meituan.metrics.MetricsBizPageTagsProvider;
import com.meituan.metrics.MetricsFFPProvider;
import com.meituan.metrics.MetricsFeedbackBlockProvider;
import com.meituan.metrics.MetricsNameProvider;
import com.meituan.metrics.MetricsPageNameProvider;
import com.meituan.metrics.MetricsTagsProvider;
import com.meituan.metrics.MetricsTechStackProvider;
import com.meituan.metrics.config.MetricsRemoteConfigManager;
import com.meituan.metrics.lifecycle.MSCPageRouteManager;
import com.meituan.metrics.lifecycle.MetricsActivityLifecycleManager;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * 一个简单的工具类，可以用来获取与业务相关的业务名称，以及界面名称作为自定义Tag上报
 */
public class AppUtils {

    /**
     * Keys are held weakly, so an entry goes away once its Activity is no longer strongly
     * reachable elsewhere; each value maps a tag type to the tag map registered for that type.
     */
    private static final WeakHashMap<Activity, Map<String, Object>> bizModuleTags = new WeakHashMap<Activity, Map<String, Object>>();
    private static int cachedPullAliveStatus = Integer.MAX_VALUE; // 0 no 1 yes, MAX_VALUE not yet resolved

    /**
     * Copies every entry into a JSONObject and returns its string form; a null map gives "{}".
     * Keys are cast to String, so a non-String or null key throws, which the catch logs, and the
     * method then returns "".
     */
    public static String convertMap2str(Map map) {
        String rv = "";
        JSONObject jo = new JSONObject();
        try {
            if (map != null) {
                for (Object o : map.entrySet()) {
                    Map.Entry en = (Map.Entry) o;
                    jo.put((String) en.getKey(), en.getValue());
                }
            }
            rv = jo.toString();
        } catch (Throwable te) {
            XLog.d("RCF", "convertMap2str error: ", te);
        }
        return rv;
    }

    /**
     * Returns a fresh map holding the activity's whole type-to-tags map under "biz_module_tags",
     * or null when the activity is null or has nothing registered; fragment and type are only
     * logged.
     */
    private static Map<String, Object> getBizModuleCustomTags(Activity activity,
                                                              Object fragment,
                                                              String type) {
        XLog.d(
                        "RCF_R", "RCF_F", "getBizModuleCustomTags: activity=", activity, " fragment=", fragment,
                        " type=", type, " mBizModuleTags=", bizModuleTags);
        if (activity == null || bizModuleTags.isEmpty()) {
            return null;
        }
        Map<String, Object> bizModuleMap = bizModuleTags.get(activity);
        if (bizModuleMap != null) {
            // A new map is built each call because the caller putAll()s page tags into the result
            // and must not alter the stored registry.
            Map<String, Object> finalTags = new HashMap<>();
            finalTags.put("biz_module_tags", bizModuleMap);
            return finalTags;
        } else {
            return null;
        }
    }

    public static String getCurrentActivityName() {
        return UserActionsProvider.getInstance().getCurrentResumeActivityName();
    }

    /**
     * Adds a "fragment" key on top of the merged tags when a fragment is given: the provider name
     * if it implements MetricsNameProvider, otherwise its class name. This overwrites any
     * "fragment" key the provider tags already held.
     */
    public static Map<String, Object> getCustomTags(Activity activity,
                                                    Object fragment,
                                                    String type) {
        Map<String, Object> tagsMap = getCustomTagsFromFragmentOrActivity(activity, fragment, type);
        //如果有子fragment，增加fragment:fragment名称
        if (fragment != null) {
            if (tagsMap == null) {
                tagsMap = new HashMap<String, Object>();
            }
            if (fragment instanceof MetricsNameProvider) {
                tagsMap.put("fragment", ((MetricsNameProvider) fragment).getName());
            } else {
                String fragmentName = fragment.getClass().getName();
                tagsMap.put("fragment", fragmentName);
            }
        }
        return tagsMap;
    }

    /**
     * Needs a non-empty type and a tags-providing activity, otherwise null; the provider's map is
     * shallow-copied so later puts by callers do not reach it.
     */
    public static Map<String, Object> getCustomTagsFromActivity(Activity activity, String type) {
        if (activity != null && !TextUtils.isEmpty(type) &&
                activity instanceof MetricsTagsProvider) {
            return safeTagsMap(((MetricsTagsProvider) activity).getTags(type));
        }
        return null;
    }

    /**
     * Walks the support fragment manager's list in order and returns the copy from the first
     * fragment implementing MetricsTagsProvider, even if that copy is null; later fragments are
     * not tried. Non-FragmentActivity input yields null.
     */
    public static Map<String, Object> getCustomTagsFromFragment(Activity activity, String type) {
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager()
                                                                    .getFragments();
            if (fragments != null) {
                for (Fragment f : fragments) {
                    if (f instanceof MetricsTagsProvider) {
                        return safeTagsMap(((MetricsTagsProvider) f).getTags(type));
                    }
                }
            }
        }
        return null;
    }

    /**
     * A tags-providing fragment replaces the activity's tags outright rather than merging with
     * them. Page tags are then copied over the module-tag wrapper, so on a key clash with
     * "biz_module_tags" the page tags win, and "pageUrl" from the intent data overwrites any
     * provider value. The result is never null. Example: activity tags {biz:"a"} plus a registered
     * type "t1" gives {biz_module_tags:{t1:{...}}, biz:"a", pageUrl:uri}.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getCustomTagsFromFragmentOrActivity(Activity activity,
                                                                          Object fragment,
                                                                          String type) {
        Map<String, Object> tagsMap;
        if (fragment instanceof MetricsTagsProvider) {
            tagsMap = safeTagsMap(((MetricsTagsProvider) fragment).getTags(type));
        } else {
            tagsMap = getCustomTagsFromActivity(activity, type);
        }
        if (tagsMap == null) {
            tagsMap = new HashMap<>();
        }
        // This local shadows the static registry field of the same name.
        Map<String, Object> bizModuleTags = getBizModuleCustomTags(activity, fragment, type);
        if (bizModuleTags != null) {
            bizModuleTags.putAll(tagsMap);
            tagsMap = bizModuleTags;
        }
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    tagsMap.put("pageUrl", uri.toString());
                }
            }
        }
        XLog.d("RCF_R", "RCF_F", "getCustomTagsFromFragmentOrActivity: tagsMap=", tagsMap);
        return tagsMap;
    }

    /**
     * Returns null unless the activity and pageUrl are present and remote config enables JS tags
     * for that pageUrl; any failure in loading or calling the provider is logged and also yields
     * null.
     */
    public static Map<String, Object> getFFPJsTags(Activity activity, String pageUrl,
                                                   String techStack) {
        if (activity == null || TextUtils.isEmpty(pageUrl) ||
                !MetricsRemoteConfigManager.getInstance().rfFFPJsTagsConfigEnable(pageUrl)) {
            return null;
        }
        try {
            // Only the first implementation returned for the "ffp" key is consulted; the others
            // are ignored.
            List<MetricsFFPProvider> res = ServiceLoader2.load(MetricsFFPProvider.class, "ffp");
            if (res != null && res.size() > 0) {
                MetricsFFPProvider ffpProvider = res.get(0);
                if (ffpProvider != null) {
                    Map<String, Object> tags = ffpProvider.getFFPJsTags(activity, pageUrl, techStack);
                    XLog.d("RCF", "getFFPJsTags: tags=", tags);
                    return tags;
                }
            }
        } catch (Throwable e) {
            Logan.w("getFFPJsTags Exception LocalizedMessage: " + e.getLocalizedMessage(), 3);
        }
        return null;
    }

    /**
     * Same provider lookup as getFFPJsTags but without any config gate; ref is passed through
     * unchanged.
     */
    public static Map<String, Object> getFFPRefInfo(long ref) {
        try {
            List<MetricsFFPProvider> res = ServiceLoader2.load(MetricsFFPProvider.class, "ffp");
            if (res != null && res.size() > 0) {
                MetricsFFPProvider ffpProvider = res.get(0);
                if (ffpProvider != null) {
                    return ffpProvider.getFFPRefInfo(ref);
                }
            }
        } catch (Throwable e) {
            Logan.w("getFFPRefInfo Exception LocalizedMessage: " + e.getLocalizedMessage(), 3);
        }
        return null;
    }

    /**
     * Returns null for a null activity without loading any provider.
     */
    public static Map<String, Object> getFFPTags(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            List<MetricsFFPProvider> res = ServiceLoader2.load(MetricsFFPProvider.class, "ffp");
            if (res != null && res.size() > 0) {
                MetricsFFPProvider ffpProvider = res.get(0);
                if (ffpProvider != null) {
                    return ffpProvider.getFFPTags(activity);
                }
            }
        } catch (Throwable e) {
            Logan.w("getFFPTags Exception LocalizedMessage: " + e.getLocalizedMessage(), 3);
        }
        return null;
    }

    /**
     * techStack must be non-null, since equals() is called on it. native gives the page name; mrn
     * joins biz and entry_name, e.g. "food" and "home" give "rn_food_home"; msc gives mscAppId;
     * mach gives pageBundle. knb, unknown stacks or absent String tags give "".
     */
    public static String getPageBundleFromTechStack(Activity activity,
                                                    Object fragment,
                                                    String techStack,
                                                    String type) {
        // Tags are computed for every stack, including native and knb, even where they go unused.
        Map<String, Object> customTags = getCustomTagsFromFragmentOrActivity(activity, fragment,
                type);
        if (techStack.equals("native")) {
            return getPageName(activity, "");
        } else if (techStack.equals("mrn")) {
            String packageName = "";
            if (customTags != null) {
                Object biz = customTags.get("biz");
                Object bundleOrPath = customTags.get("entry_name");
                if (biz instanceof String && bundleOrPath instanceof String) {
                    packageName = "rn_" + biz + "_" + bundleOrPath;
                    return packageName;
                }
            }
        } else if (techStack.equals("msc")) {
            if (customTags != null) {
                Object mscAppId = customTags.get("mscAppId");
                if (mscAppId instanceof String) {
                    return (String) mscAppId;
                }
            }
        } else if (techStack.equals("mach")) {
            if (customTags != null) {
                Object pageBundle = customTags.get("pageBundle");
                if (pageBundle instanceof String) {
                    return (String) pageBundle;
                }
            }
        } else if (techStack.equals("knb")) {
            return "";
        }
        return "";
    }

    public static String getPageName(Activity activity) {
        return getPageName(activity, "");
    }

    /**
     * Only MetricsNameProvider is consulted, and its name is returned even when null or empty,
     * unlike the fallbacks in getPageName.
     */
    public static String getPageNameFromNameProvider(Activity page, String defaultName) {
        if (null == page) {
            return defaultName;
        } else if (page instanceof MetricsNameProvider) {
            return ((MetricsNameProvider) page).getName();
        } else {
            return defaultName;
        }
    }

    /**
     * Derives the stack from the activity alone and uses a fixed metric type for the tag lookup;
     * any throwable is swallowed and "" is returned.
     */
    public static String getPageNickname(Activity activity) {
        try {
            if (activity != null) {
                return getPageNicknameFromTechStack(activity, null, getTechStack(activity, null),
                        "mobile.fps.scroll.avg.v2.n");
            }
        } catch (Throwable t) {

        }
        return "";
    }

    /**
     * techStack must be non-null. native gives the fragment class name, or the page name when
     * there is no fragment. mrn needs three String tags, e.g. "rn|food|home|Main". msc prefers the
     * route manager's current nickname and otherwise joins appId and pagePath, e.g.
     * "app1/pages/index". mach uses the pageNickname tag; every other case gives "".
     */
    public static String getPageNicknameFromTechStack(Activity activity, Object fragment,
                                                      String techStack, String type) {
        Map<String, Object> customTags = getCustomTagsFromFragmentOrActivity(activity, fragment,
                type);
        if (techStack.equals("native")) {
            if (fragment != null) {
                return fragment.getClass().getName();
            }
            return getPageName(activity, "");
        } else if (techStack.equals("mrn")) {
            String nickName = "";
            if (customTags != null) {
                Object biz = customTags.get("biz");
                Object bundleOrPath = customTags.get("entry_name");
                Object componentName = customTags.get("component_name");
                Logan.w("getPageNicknameFromTechStack: " + "biz " + biz + " entryName " +
                        bundleOrPath + " componentName " + componentName, 3);
                if (componentName instanceof String && biz instanceof String && bundleOrPath instanceof String) {
                    nickName = "rn|" + biz + "|" + bundleOrPath + "|" + componentName;
                    return nickName;
                }
            }
        } else if (techStack.equals("msc")) {
            String nickName = "";
            // The route manager is read twice; the value returned is the one from the second read.
            if (!TextUtils.isEmpty(MSCPageRouteManager.getCurrentPageNickname())) {
                return MSCPageRouteManager.getCurrentPageNickname();
            }
            if (customTags != null) {
                Object mscAppId = customTags.get("mscAppId");
                Object mscPagePath = customTags.get("pagePath");
                Logan.w("getPageNicknameFromTechStack: " + " mscAppId " + mscAppId +
                        " mscPagePath " + mscPagePath, 3);
                if (mscPagePath instanceof String && mscAppId instanceof String) {
                    nickName = mscAppId + "/" + mscPagePath;
                    return nickName;
                }
            }
        } else if (techStack.equals("mach")) {
            if (customTags != null) {
                Object pageNickname = customTags.get("pageNickname");
                if (pageNickname instanceof String) {
                    return (String) pageNickname;
                }
            }
        } else if (techStack.equals("knb")) {
            return "";
        }
        return "";
    }

    /**
     * For the msc family, returns the raw provider string (such as "mp-webview") instead of the
     * normalized "msc", which lets isWebPage tell web-rendered pages apart; every other stack is
     * returned normalized.
     */
    public static String getRenderType(Activity activity, Object frag) {
        String techStack = getTechStack(activity, frag);
        if (TextUtils.equals("msc", techStack)) {
            return getStackFromFragmentOrActivity(activity, frag);
        } else {
            return techStack;
        }
    }

    /**
     * A fragment's stack provider takes precedence over the activity's; null when neither
     * implements the provider.
     */
    private static String getStackFromFragmentOrActivity(Activity activity, Object frag) {
        if (frag instanceof MetricsTechStackProvider) {
            return ((MetricsTechStackProvider) frag).getTechStack();
        }
        return tryToGetTechStackFromActivity(activity);
    }

    /**
     * The KNB class check runs first and wins over any provider. A null or empty raw stack maps to
     * "native", three raw values collapse to "msc", and anything else passes through. Example:
     * "mp-native" gives "msc", null gives "native".
     */
    public static String getTechStack(Activity activity, Object frag) {
        if (nonStandardKNB(activity)) {
            return "knb";
        }
        String techStack = getStackFromFragmentOrActivity(activity, frag);
        if (TextUtils.isEmpty(techStack)) {
            return "native";
        }
        if (techStack.equals("react-native") || techStack.equals("mp-native") ||
                techStack.equals("mp-webview")) {
            return "msc";
        }
        return techStack;
    }

    /**
     * The remote switch is checked before any provider is loaded; a missing provider or a thrown
     * error gives false.
     */
    public static boolean isFeedbackBlockSample() {
        if (!MetricsRemoteConfigManager.getInstance().rfFeedbackBlockEnable()) {
            return false;
        }
        try {
            List<MetricsFeedbackBlockProvider> res =
                    ServiceLoader2.load(MetricsFeedbackBlockProvider.class, "feedback_block");
            if (res != null && !res.isEmpty()) {
                MetricsFeedbackBlockProvider feedbackBlockProvider = res.get(0);
                if (feedbackBlockProvider != null) {
                    return feedbackBlockProvider.isFeedbackBlockSample();
                }
            }
        } catch (Throwable e) {
            Logan.w("isFeedbackBlockSample Exception LocalizedMessage: " + e.getLocalizedMessage(), 3);
        }
        return false;
    }

    //页面是否是web页面
    public static boolean isWebPage(Activity activity) {

        if (activity == null) {
            return false;
        }

        //此处做兼容性处理，不走通用流程
        if (nonStandardKNB(activity)) {
            return true;
        }
        // The current fragment comes from the lifecycle manager, and getRenderType keeps
        // "mp-webview" unnormalized so it can be matched below.
        String techStack = AppUtils.getRenderType(activity,
                MetricsActivityLifecycleManager.getInstance().getCurrentFragment(activity));

        // The config fallback is keyed by the currently resumed activity's name, not by the
        // activity argument.
        return TextUtils.equals(techStack, "mp-webview") ||
                TextUtils.equals(techStack, "knb") ||
                MetricsRemoteConfigManager.getInstance().pageHasWebViewConfig(getCurrentActivityName());
    }

    /**
     * Resolves the class by name on every call; when the class is absent the exception is logged
     * and false is returned.
     */
    public static boolean nonStandardKNB(Activity activity) {
        try {
            Class clz = Class.forName("com.sankuai.titans.adapter.mtapp.KNBWebViewActivity");
            if (clz.isInstance(activity)) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            XLog.d("RCF_F", "AppUtils.getTechStack", e);
        }

        return false;
    }

    /**
     * Resolves only while the cache holds MAX_VALUE and a context is given. A non-empty
     * running-task list caches 0, while an empty or null list caches 1. A null context or null
     * ActivityManager leaves it unresolved, so MAX_VALUE is returned.
     */
    public static int pullAliveState(Context context) {
        if (context != null && cachedPullAliveStatus == Integer.MAX_VALUE) {
            try {
                ActivityManager am =
                        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
                    if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
                        cachedPullAliveStatus = 0;
                    } else {
                        cachedPullAliveStatus = 1;
                    }
                }
            } catch (Throwable e) {
                // not cached, so a later call tries again
                return -1;
            }
        }
        return cachedPullAliveStatus;
    }

    /**
     * True only when the activity is a biz-page tags provider, remote config enables the currently
     * resumed activity's name, and the provider returns non-null tags for pageUrl.
     */
    public static boolean rfBizPageConfigEnable(Activity activity, String pageUrl) {
        if (!(activity instanceof MetricsBizPageTagsProvider)) {
            return false;
        }
        if (!MetricsRemoteConfigManager.getInstance().rfBizPageConfigEnable(getCurrentActivityName())) {
            return false;
        }
        MetricsBizPageTagsProvider provider = ((MetricsBizPageTagsProvider) activity);
        //noinspection UnnecessaryLocalVariable
        boolean rv = provider.getBizPageTags(pageUrl) != null;
        return rv;
    }

    /**
     * Makes a shallow copy so that callers can add keys freely; null input, or any throwable
     * raised while copying, gives null.
     */
    private static Map<String, Object> safeTagsMap(Map<String, Object> tags) {
        if (tags == null) {
            return null;
        }
        try {
            HashMap<String, Object> nTags = new HashMap<>(tags);
            return nTags;
        } catch (Throwable t) {
            XLog.e("RCF_R", "RCF_F", "safeTagsMap error: ", t.getMessage());
        }
        return null;
    }

    /**
     * Tags are grouped per type: a repeated type replaces that type's earlier map, and other types
     * remain. The caller's map is stored by reference. Example: "fps" with {x:1} then "load" with
     * {y:2} gives {fps:{x:1}, load:{y:2}}.
     */
    public static void setBizModuleCustomTags(@NonNull Activity activity,
                                              @NonNull String type,
                                              @NonNull Map<String, Object> tags) {
        Map<String, Object> newTags = bizModuleTags.get(activity);
        if (newTags == null) {
            newTags = new HashMap<>();
        }
        newTags.put(type, tags);
        // Re-putting an existing map is harmless; the put matters only when a new per-activity map
        // was just created.
        bizModuleTags.put(activity, newTags);
    }

    /**
     * Returns the name of the first fragment implementing MetricsNameProvider, even if that name
     * is null; null otherwise.
     */
    public static String tryToGetFragmentNameFromActivity(Activity activity) {
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager()
                                                                    .getFragments();
            if (fragments != null) {
                for (Fragment f : fragments) {
                    if (f instanceof MetricsNameProvider) {
                        return ((MetricsNameProvider) f).getName();
                    }
                }
            }
        }
        return null;
    }

    /**
     * For an activity reporting the "mrn" stack with no current fragment, null is returned and the
     * fragment-list scan is skipped. Otherwise a name-providing current fragment wins, with the
     * scan as fallback.
     */
    public static String tryToGetFragmentNameFromActivityNew(Activity activity) {
        Object frag = MetricsActivityLifecycleManager.getInstance().getCurrentFragment(activity);
        if (activity instanceof MetricsTechStackProvider &&
                TextUtils.equals(((MetricsTechStackProvider) activity).getTechStack(), "mrn")) {
            if (frag == null) {
                return null;
            }
        }
        if (frag != null && frag instanceof MetricsNameProvider) {
            return ((MetricsNameProvider) frag).getName();
        }
        return tryToGetFragmentNameFromActivity(activity);
    }

    /**
     * The current fragment's tags are used when they are non-null; otherwise the support fragment
     * list is scanned. type is not validated on either path.
     */
    public static Map<String, Object> tryToGetFragmentTagsFromActivityNew(Activity activity,
                                                                          String type) {
        Object frag = MetricsActivityLifecycleManager.getInstance().getCurrentFragment(activity);
        if (frag != null && frag instanceof MetricsTagsProvider) {
            Map<String, Object> tags = safeTagsMap(((MetricsTagsProvider) frag).getTags(type));
            if (tags != null) {
                return tags;
            }
        }
        return getCustomTagsFromFragment(activity, type);
    }

    /**
     * Returns null for non-providers; getTechStack turns that null into "native".
     */
    public static String tryToGetTechStackFromActivity(Activity activity) {
        if (activity instanceof MetricsTechStackProvider) {
            return ((MetricsTechStackProvider) activity).getTechStack();
        } else {
            return null;
        }
    }

    /**
     * Precedence: the MetricsPageNameProvider class, then a non-empty MetricsNameProvider name,
     * then the PageClassProvider class, then the runtime class name. defaultName is returned only
     * for a null page.
     */
    public static String getPageName(Activity page, String defaultName) {
        if (null == page) {
            return defaultName;
        }
        if (page instanceof MetricsPageNameProvider) {
            Class pageClass = ((MetricsPageNameProvider) page).getPageClass();
            if (pageClass != null) {
                return pageClass.getName();
            }
        }
        if (page instanceof MetricsNameProvider) {
            String name = ((MetricsNameProvider) page).getName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        if (page instanceof PageClassProvider) {
            Class pageClass = ((PageClassProvider) page).getPageClass();
            if (pageClass != null) {
                return pageClass.getName();
            }
        }
        return page.getClass().getName();
    }
}
