/*
 * Routes search-result navigation to the native page. The router hook a and the Mach hook rewrite
 * both compare the mach_bundle_name query value with the search-shop bundle. When the
 * native_search_result flag in the "search" CipStorage is true, they swap the Uri for one built by
 * buildSearchResultUri. The hook then starts a list pre-request for any /search/result Uri and
 * only afterwards lets the route continue, so the page can find data keyed by preRequestSessionId.
 * rewrite also hands popup-list Uris to the activity field, which the activity itself sets and
 * clears.
 */
package com.sankuai.sailor.search.result;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.mlkit.vision.text.internal.m;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.httpdns.AnalyticsHelper;
import com.sankuai.sailor.baseadapter.extension.api.MachRouterModule;
import com.sankuai.sailor.common.page.network.CommonListParams;
import com.sankuai.sailor.common.page.repository.CommonListPreRequestManager;
import com.sankuai.sailor.search.result.activity.SearchResultActivity;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.router.core.a_2;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.core.i;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * 搜索结果页路由拦截器（单例），两个职责：
 * <ol>
 *   <li>路由拦截：拦截搜索结果 Mach 入口，判断 AB 后替换为原生搜索结果页 URI，并通过 {@link CommonListPreRequestManager} 预请求数据</li>
 *   <li>Mach 路由跳转改写：改写 URI（弹窗跳转交由 Activity 合并入参、搜索结果页新 URI 等）</li>
 * </ol>
 */
public final class SearchResultInterceptor implements h, MachRouterModule.UriRewriter {

    /**
     * Shared instance, created by the first getInstance call; the inner null check under the class
     * lock stops a second thread from creating another one.
     */
    public static SearchResultInterceptor instance;

    /**
     * The owning activity sets and clears this. While it is null, popup URIs pass through
     * rewrite unchanged.
     */
    @Nullable
    public SearchResultActivity activity;

    public static SearchResultInterceptor getInstance() {
        if (instance == null) {
            synchronized (SearchResultInterceptor.class) {
                if (instance == null) {
                    instance = new SearchResultInterceptor();
                }
            }
        }
        return instance;
    }

    public final void setActivity(@Nullable SearchResultActivity activity) {
        this.activity = activity;
    }

    public final void clearActivity() {
        this.activity = null;
    }

    // ==================== Mach 路由跳转改写 ====================

    @Nullable
    @Override
    public final String rewrite(@Nullable MachMap machMap, @NonNull String uri) {
        // Two different keys are read: mach_bundle_name selects the search-shop case, while the
        // popup case looks at bundle_name instead.
        Uri originalUri = Uri.parse(uri);
        String bundleName = originalUri.getQueryParameter("mach_bundle_name");
        if ("mach_pro_sailor_c_search_shop".equals(bundleName)) {
            // The flag is read on every call and defaults to false when absent, so the Mach page
            // stays in use until a stored true value says otherwise.
            boolean abEnabled = CipStorage.getInstance(SecurityHelper.getContext(), "search").getBoolean("native_search_result", false);
            TunnelLogger.logRawTagged("SearchResultInterceptor", "onHandle: native_search_result_ab" + abEnabled);
            if (abEnabled) {
                // When the flag is false, control falls through to return the input string
                // unchanged.
                return buildSearchResultUri(originalUri).toString();
            }
        } else if ("mach_pro_sailor_c_popup_list_main".equals(originalUri.getQueryParameter("bundle_name"))) {
            SearchResultActivity currentActivity = this.activity;
            if (currentActivity != null) {
                // The activity combines the popup Uri with machMap, and its result replaces the
                // original string.
                return currentActivity.mergePopupUri(originalUri, machMap).toString();
            }
        }
        // Reached for any other bundle, a false flag, or a popup while no activity is set.
        return uri;
    }

    @NonNull
    public final List<String> getBundleNames() {
        // Keep these two names in step with the bundles that rewrite handles. Each call builds
        // a new unmodifiable list.
        String[] bundleNames = {"mach_pro_sailor_c_search_shop", "mach_pro_sailor_c_popup_list_main"};
        List<String> list = new ArrayList<>(2);
        for (int index = 0; index < 2; index++) {
            String name = bundleNames[index];
            Objects.requireNonNull(name);
            list.add(name);
        }
        return Collections.unmodifiableList(list);
    }

    // ==================== 拦截入口（路由分发，同步） ====================

    @Override
    public final void a(@NonNull i request, @NonNull f callback) {
        // originalUri is reassigned in step 1, so step 2 sees the rebuilt /search/result Uri
        // whenever the flag was on.
        Uri originalUri = request.i();

        // 步骤1: 判断 AB 后将搜索结果 Mach URI 改写为原生搜索结果页 URI
        String bundleName = originalUri.getQueryParameter("mach_bundle_name");
        if ("mach_pro_sailor_c_search_shop".equals(bundleName)) {
            boolean abEnabled = CipStorage.getInstance(SecurityHelper.getContext(), "search").getBoolean("native_search_result", false);
            TunnelLogger.logRawTagged("SearchResultInterceptor", "intercept: native_search_result_ab=" + abEnabled);
            if (abEnabled) {
                originalUri = buildSearchResultUri(originalUri);
                // Besides being kept locally for step 2, the rebuilt Uri is also passed to the
                // request through o.
                request.o(originalUri);
            }
        }

        // 步骤2: 预请求（改写后的原生 URI 在预请求前可用）
        if ("/search/result".equals(originalUri.getPath())) {
            List<String> preRequestSessionIds = originalUri.getQueryParameters("preRequestSessionId");
            if (preRequestSessionIds != null) {
                String keyword = originalUri.getQueryParameter("keyword");
                String userGetMode = originalUri.getQueryParameter("userGetMode");
                // A new random id is made for each pre-request and passed with keyword and
                // userGetMode, either of which may be null here.
                String globalId = UUID.randomUUID().toString();
                // Requests page 0 with the shared page size and passes the Uri's query parameters
                // as parsed by AnalyticsHelper.
                CommonListParams params = CommonListParams.buildParams(0,
                        CommonListParams.PAGE_SIZE,
                        null,
                        null,
                        AnalyticsHelper.parseQueryParams(originalUri),
                        m.e(keyword, userGetMode, globalId));
                // getQueryParameter returns the first value, so if the Uri carries the id twice,
                // the first one keys the pre-request.
                CommonListPreRequestManager.getInstance().preRequest(params, originalUri.getQueryParameter("preRequestSessionId"));
            }
        }

        // 步骤3: 继续路由链
        ((a_2.a) callback).a();
    }

    // ==================== URI 构建 ====================

    /**
     * 构建搜索结果页 URI：保留原始参数（去掉 mach_bundle_name），替换 path 为 /search/result，
     * 追加 preRequestSessionId。
     */
    @NonNull
    public static Uri buildSearchResultUri(@NonNull Uri originalUri) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(originalUri.getScheme())
                .authority(originalUri.getAuthority())
                .path("/search/result")
                .fragment(originalUri.getFragment());

        Set<String> queryParameterNames = originalUri.getQueryParameterNames();
        if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
            // Each distinct name is copied once with its first value, so a repeated key such as
            // tag=a&tag=b keeps only tag=a.
            for (String param : queryParameterNames) {
                if ("mach_bundle_name".equals(param)) {
                    continue;
                }
                builder.appendQueryParameter(param, originalUri.getQueryParameter(param));
            }
        }

        // The id is derived from the current time in milliseconds. An existing preRequestSessionId
        // in the original is copied in the loop above, and this new one is appended after it.
        builder.appendQueryParameter("preRequestSessionId",
                "preRequestSessionId_" + System.currentTimeMillis());

        return builder.build();
    }
}
