/*
 * Path checks accept network URLs outright. Otherwise they canonicalize the path and walk its
 * parents looking for an allowed directory, and two of them also accept shared paths first. Codec
 * factories map an integer type to new request or response encoders. Unit and screen-size
 * conversions fall back to SecurityHelper.getContext when given a null context, so they depend on
 * setApplication having run. Setup helpers parse a module's component JSON once, pass router
 * registration strings, preload a Retrofit API class and turn off automatic page tracking for an
 * activity.
 */
package com.dianping.nvnetwork.tnold.zip;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.URLUtil;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.tnold.zip.gzip.GzipRequestZipper;
import com.dianping.nvnetwork.tnold.zip.gzip.GzipResponseZipper;
import com.dianping.nvnetwork.tnold.zip.hpack.HpackResponseZipper;
import com.dianping.nvnetwork.tnold.zip.old.OldRequestZipper;
import com.dianping.nvnetwork.tnold.zip.old.OldResponseZipper;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.httpdns.HttpDnsUtils;
import com.meituan.msi.provider.FilePathProvider;
import com.sankuai.sailor.common.page.network.OrgJsonCommonListResponseParser;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.waimai.addrsdk.retrofit.AddressRetrofit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public final class ZipUtils {
    /**
     * Volatile, so a write on one thread is visible to readers on other threads without locking;
     * the flags below are plain fields.
     */
    public static volatile boolean mainProcessReady;
    public static boolean componentsParsed = false;
    public static boolean mrnLoaded = false;
    public static boolean networkUrlAllowed = false;
    public static boolean pathCheckEnabled = false;
    public static boolean routerRegistered = false;
    public static boolean sdkInitialized = false;
    public static boolean statisticsEnabled = false;

    /**
     * Walks up from the canonical path until it meets the canonical file, so "/a/b/c" is within
     * "/a/b" and within "/a/b/c" itself. An empty path fails, a network URL passes unchecked, and
     * an IOException from canonicalization gives false.
     */
    public static boolean isWithinDirectory(File file, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (URLUtil.isNetworkUrl(path)) {
            return true;
        }
        try {
            return isAncestorDirectory(new File(path).getCanonicalFile(), file.getCanonicalFile());
        } catch (IOException e_2) {
            return false;
        }
    }

    /**
     * Recursion ends at a match or at the null parent above the root, and a file counts as its own
     * ancestor. File.equals compares path strings, so callers canonicalize both sides first;
     * without that, a relative "b/c" never matches an absolute "/work/b", even with /work as the
     * working directory.
     */
    public static boolean isAncestorDirectory(File target, File ancestor) {
        if (target == null) {
            return false;
        }
        if (!ancestor.equals(target)) {
            return isAncestorDirectory(target.getParentFile(), ancestor);
        }
        return true;
    }

    /**
     * Unlike isWithinDirectory, parentDir is a string, and paths accepted by
     * HttpDnsUtils.isSharedPath pass before any filesystem check. With parentDir "/data/y", the
     * path "/data/x/../y/z" canonicalizes to "/data/y/z" and passes.
     */
    public static boolean isPathAllowed(String path, String parentDir) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (URLUtil.isNetworkUrl(path)) {
            return true;
        }
        if (HttpDnsUtils.isSharedPath(path)) {
            return true;
        }
        try {
            return isAncestorDirectory(new File(path).getCanonicalFile(), new File(parentDir).getCanonicalFile());
        } catch (IOException e_2) {
            return false;
        }
    }

    /**
     * Checks the provider's store directory, user path and temp directory in that order, and
     * returns at the first one that contains target. Any exception, including one from a null
     * directory or path from the provider, gives false.
     */
    public static boolean isFileInRoots(File target, FilePathProvider provider) {
        if (target == null) {
            return false;
        }
        try {
            if (isAncestorDirectory(target.getCanonicalFile(), provider.getStoreDir().getCanonicalFile())) {
                return true;
            }
            if (isAncestorDirectory(target.getCanonicalFile(), new File(provider.getUsrPath()).getCanonicalFile())) {
                return true;
            }
            return isAncestorDirectory(target.getCanonicalFile(), new File(provider.getTempDirPath()).getCanonicalFile());
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Same early accepts as isPathAllowed; the path is canonicalized here and again inside
     * isFileInRoots.
     */
    public static boolean isPathAllowedForProvider(String path, FilePathProvider provider) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (URLUtil.isNetworkUrl(path)) {
            return true;
        }
        if (HttpDnsUtils.isSharedPath(path)) {
            return true;
        }
        try {
            return isFileInRoots(new File(path).getCanonicalFile(), provider);
        } catch (IOException e_2) {
            return false;
        }
    }

    // Reading the field forces the class to initialize
    public static void preloadAddressRetrofit() {
        AddressRetrofit.Api retrofitInstance = AddressRetrofit.api;
    }

    /**
     * Types 2, 4 and 5 use gzip and all others use the old codec.
     */
    public static RequestZipper createRequestZipper(int type) {
        // Each call builds a new instance. The same number can map differently in each factory:
        // type 1 gets the old request codec but gzip responses, and type 3 gets the old request
        // codec but hpack responses.
        if (type == 2 || type == 4 || type == 5) {
            return new GzipRequestZipper();
        }
        return new OldRequestZipper();
    }

    /**
     * Types 1 and 2 use gzip, 3, 4 and 104 use hpack, and anything else uses the old codec.
     */
    public static ResponseZipper createResponseZipper(int type) {
        if (type == 1 || type == 2) {
            return new GzipResponseZipper();
        }
        if (type == 3 || type == 4 || type == 104) {
            return new HpackResponseZipper();
        }
        return new OldResponseZipper();
    }

    /**
     * Adding 0.5 before the int cast rounds non-negative results to nearest: 10dp at density 2.75
     * is 27.5 + 0.5, giving 28. Negative results truncate toward zero after the shift. A null
     * context falls back to the application, which is null before setApplication runs.
     */
    public static int dpToPx(Context context, float dpValue) {
        if (context == null) {
            context = SecurityHelper.getContext();
        }
        return (int) (0.5f + (context.getResources().getDisplayMetrics().density * dpValue));
    }

    public static void disablePageAutoTrack(Activity activity) {
        Statistics.disableAutoPVPD(AppUtil.generatePageInfoKey(activity));
    }

    /**
     * Same null fallback as dpToPx; the height is in raw pixels from the display metrics.
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            context = SecurityHelper.getContext();
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width counterpart of getScreenHeight, with the same fallback.
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            context = SecurityHelper.getContext();
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Parses once per wrapper: a non-null componentPairs, even an empty one, makes later calls
     * return at once. Entries that parse become (component, json) pairs in input order. An entry
     * that throws is logged and skipped, so the list may be shorter than the input.
     */
    public static void parseComponents(ModuleWrapper mModuleWrapper) {
        if (mModuleWrapper != null && mModuleWrapper.componentPairs == null) {
            // Null or empty input still gets an empty list, which marks the wrapper as parsed.
            if (mModuleWrapper.componentJsonNativeList == null || mModuleWrapper.componentJsonNativeList.isEmpty()) {
                mModuleWrapper.componentPairs = new ArrayList<>();
                return;
            }
            Component mComponent;
            mModuleWrapper.componentPairs = new ArrayList<>();
            for (JSONObject componentJsonObject : mModuleWrapper.componentJsonNativeList) {
                try {
                    mComponent = OrgJsonCommonListResponseParser.parseComponent(componentJsonObject);
                    mModuleWrapper.componentPairs.add(new Pair<>(mComponent, componentJsonObject));
                } catch (Exception e) {
                    TunnelLogger.logThrowableFormatted("Flash_CommonListPuzzleUtils", e, "HandleComponent, parse Component error.");
                }
            }
        }
    }

    /**
     * Each call hands c.f three strings: a type name, a key and a class name. For the generated
     * router classes and a few interceptors, the key repeats the class name. interceptor_fix_sign
     * and interceptor_mrisk each appear under both the okhttp3.Interceptor and the RxInterceptor
     * type names, with a different class each time.
     */
    public static void registerRouterServices() {
        com.sankuai.waimai.router.service.c.f("okhttp3.Interceptor", "interceptor_fix_sign", "com.sankuai.sailor.baseadapter.commons.interceptor.safe.Ok3SignFixRetrofitInterceptor");
        com.sankuai.waimai.router.service.c.f("okhttp3.Interceptor", "interceptor_mrisk", "com.sankuai.sailor.baseadapter.commons.interceptor.safe.Ok3RiskGuardRetrofitInterceptor");
        com.sankuai.waimai.router.service.c.f("com.sankuai.waimai.router.common.IUriAnnotationInit", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_de49a8287cef0cfc0316d0922f90364e", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_de49a8287cef0cfc0316d0922f90364e");
        com.sankuai.waimai.router.service.c.f("com.sankuai.waimai.router.common.IUriAnnotationInit", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_22470dfbbb5c93a4c5ab87910daaa907", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_22470dfbbb5c93a4c5ab87910daaa907");
        com.sankuai.waimai.router.service.c.f("com.sankuai.waimai.router.common.IUriAnnotationInit", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_754438da211d6a49567bd23cb44c3bfc", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_754438da211d6a49567bd23cb44c3bfc");
        com.sankuai.waimai.router.service.c.f("com.sankuai.waimai.router.common.IUriAnnotationInit", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_fd327df6ac8eec4c1a0d8e1c564875e1", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_fd327df6ac8eec4c1a0d8e1c564875e1");
        com.sankuai.waimai.router.service.c.f("com.sankuai.waimai.router.common.IUriAnnotationInit", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_7bb6fc3aba043f35203a815ef800b29e", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_7bb6fc3aba043f35203a815ef800b29e");
        com.sankuai.waimai.router.service.c.f("com.sankuai.waimai.router.common.IUriAnnotationInit", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_7f66fc3bea3b78f59dabf1d8b3ba4ef0", "com.sankuai.waimai.router.generated.UriRouter_RouterUri_7f66fc3bea3b78f59dabf1d8b3ba4ef0");
        com.sankuai.waimai.router.service.c.f("com.meituan.roodesign.resfetcher.plugin.RooResourceProvider", "com.meituan.roodesign.generate.RooResourcesMap_waimai_c", "com.meituan.roodesign.generate.RooResourcesMap_waimai_c");
        com.sankuai.waimai.router.service.c.f("com.sankuai.meituan.retrofit2.Interceptor", "com.sankuai.sailor.baseadapter.mach.MachBundleDownloadInterceptor", "com.sankuai.sailor.baseadapter.mach.MachBundleDownloadInterceptor");
        com.sankuai.waimai.router.service.c.f("com.sankuai.meituan.retrofit2.Interceptor", "interceptor_business", "com.sankuai.sailor.baseadapter.interceptor.BusinessInterceptor");
        com.sankuai.waimai.router.service.c.f("com.sankuai.meituan.retrofit2.Interceptor", "interceptor_logan", "com.sankuai.sailor.infra.base.network.interceptor.LoganInterceptor");
        com.sankuai.waimai.router.service.c.f("com.sankuai.meituan.retrofit2.Interceptor", "interceptor_sign", "com.sankuai.sailor.baseadapter.interceptor.ShepherdSignInterceptor");
        com.sankuai.waimai.router.service.c.f("com.sankuai.meituan.retrofit2.Interceptor", "com.sankuai.sailor.baseadapter.interceptor.BackgroundRequestInterceptor", "com.sankuai.sailor.baseadapter.interceptor.BackgroundRequestInterceptor");
        com.sankuai.waimai.router.service.c.f("com.sankuai.waimai.router.regex.IRegexAnnotationInit", "com.sankuai.waimai.router.generated.UriRouter_RouterRegex_1827f0ebe0209faa91cf3e1b035ebbf5", "com.sankuai.waimai.router.generated.UriRouter_RouterRegex_1827f0ebe0209faa91cf3e1b035ebbf5");
        com.sankuai.waimai.router.service.c.f("com.dianping.nvnetwork.RxInterceptor", "RxHomePageApiInterceptor", "com.sankuai.sailor.homepage.k3.net.HomePageApiRxInterceptor");
        com.sankuai.waimai.router.service.c.f("com.dianping.nvnetwork.RxInterceptor", "interceptor_fix_sign", "com.sankuai.sailor.baseadapter.commons.interceptor.safe.NVSignFixRetrofitInterceptor");
        com.sankuai.waimai.router.service.c.f("com.dianping.nvnetwork.RxInterceptor", "antiCrawlingNetInterceptor", "com.sankuai.sailor.anticrawling.intercepters.AntiCrawlingNetInterceptor");
        com.sankuai.waimai.router.service.c.f("com.dianping.nvnetwork.RxInterceptor", "interceptor_mrisk", "com.sankuai.sailor.baseadapter.commons.interceptor.safe.NVRiskGuardRetrofitInterceptor");
    }

    /**
     * Divides by density and rounds as dpToPx does: 28px at density 2.75 is 10.18 + 0.5, giving
     * 10. A null context uses the same fallback.
     */
    public static int pxToDp(Context context, float pxValue) {
        if (context == null) {
            context = SecurityHelper.getContext();
        }
        return (int) (0.5f + (pxValue / context.getResources().getDisplayMetrics().density));
    }
}
