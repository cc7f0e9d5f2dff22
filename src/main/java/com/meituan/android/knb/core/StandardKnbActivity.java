/*
 * Hosts one web page in an activity. onCreate checks the router switch, reads startup parameters
 * and sets up the navigation bar. It then reuses a prerendered runtime keyed by the bar title or
 * builds a new one, and places that runtime's web view in the layout. From then on, lifecycle,
 * result and back events go to runtime, and tags and first-frame paint are reported to the Weaver
 * listeners it registers and later removes.
 */
package com.meituan.android.knb.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPTags;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.RuntimeConfigUtils;
import com.meituan.android.knb.common.StatusBarUtils;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.core.config.ConfigRegistry;
import com.meituan.android.knb.core.config.KnbCoreConfig;
import com.meituan.android.knb.core.prerender.PrerenderManager;
import com.meituan.android.knb.core.runtime.KnbWebViewProvider;
import com.meituan.android.knb.core.runtime.NavigationController;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.core.utils.IntentUtils;
import com.meituan.android.knb.KnbId;
import com.meituan.android.knb.KnbLayout;
import com.meituan.android.knb.viewManager.KnbNavigationBar;
import com.meituan.android.knb.viewManager.KnbWindowUtils;
import com.meituan.metrics.MetricsTagsProvider;
import com.meituan.metrics.MetricsTechStackProvider;

import java.util.Collections;
import java.util.Map;

public class StandardKnbActivity extends KnbBaseActivity
        implements MetricsTechStackProvider, MetricsTagsProvider, FFPTags, FFPRenderEndListener {
    /**
     * Set only in onCreate; it stays null when the router is off or the intent is missing, which
     * is why most callbacks check it.
     */
    public KnbWebViewProvider runtime;
    public KnbNavigationBar navigationBar;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigRegistry.register();

        KnbCoreConfig knbCoreConfig = KnbRemoteConfigManager.getInstance()
                .getConfig(KnbCoreConfig.class, new KnbCoreConfig());
        // With the router switch off, the activity finishes before setting its content, so runtime
        // and navigationBar stay null.
        if (!knbCoreConfig.routerSwitch) {
            KnbLog.d("knb_core", "StandardKnbActivity", "router is disabled");
            finish();
            return;
        }

        setContentView(KnbLayout.activity_knb_web_view);

        Intent intent = getIntent();
        // A null intent leaves the layout on screen with no runtime created.
        if (intent == null) {
            return;
        }

        StartupParams params;
        // enableParamsProcess chooses between parsing knb parameters from the intent's data URI
        // and reading them from the intent itself.
        if (knbCoreConfig.enableParamsProcess) {
            Uri data = intent.getData();
            params = RuntimeConfigUtils.fromMap(UriUtils.getKnbParams(data));
        } else {
            params = RuntimeConfigUtils.fromIntent(intent);
        }

        if (RuntimeConfigUtils.isPrerender(params)) {
            KnbWindowUtils.configureWindow(getWindow());
        }

        navigationBar = (KnbNavigationBar) findViewById(KnbId.knb_navigation_container);
        navigationBar.setDefaultLlButtonClickListener(new BackClickListener(this));
        if (RuntimeConfigUtils.isOffline(params)) {
            navigationBar.setVisibility(View.GONE);
        } else {
            navigationBar.setVisibility(View.VISIBLE);
        }

        // When there is no status bar area, the navigation bar is padded down by the status bar
        // height so its content is not drawn under the status bar.
        if (params.isNoStatusBar()) {
            StatusBarUtils.setStatusBarIconMode(this.getWindow(), 0);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this.getApplicationContext());
            navigationBar.setTopPadding(statusBarHeight);
        }

        // The URL always comes from the intent itself, whichever parameter source was chosen
        // above.
        final String url = IntentUtils.getUrlParameter(getIntent());
        KnbLog.i("knb_core", "StandardKnbActivity", "url: " + url);
        final String barTitle = RuntimeConfigUtils.getBarTitle(params);
        boolean prerenderEnabled = params.isPrerenderEnabled();
        KnbWebViewProvider prerenderRuntime = null;
        // The bar title is the lookup key; a miss or a skipped lookup leaves prerenderRuntime
        // null, and a new runtime is built.
        if (!TextUtils.isEmpty(barTitle) && prerenderEnabled) {
            prerenderRuntime = PrerenderManager.getInstance().take(barTitle);
        }

        if (prerenderRuntime == null) {
            runtime = new KnbWebViewProvider(this, url, params);
        } else {
            // A reused runtime is attached to this activity and given this intent's URL before any
            // handler is registered on it.
            runtime = prerenderRuntime;
            runtime.attachActivity(this);
            runtime.setUrl(url);
        }

        // Handlers are registered before runtime.onCreate; TitleCallback writes into
        // navigationBar, which is already assigned at this point.
        runtime.registerHandler(new NavigationController(this, navigationBar, params));
        runtime.handlePhoneNumber(new TitleCallback(this));
        // A closed container skips onCreate, but its web view is still added to the layout.
        if (!runtime.isContainerClosed()) {
            runtime.onCreate();
        }
        ViewGroup frameLayout = (ViewGroup) findViewById(KnbId.frame_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        frameLayout.addView(runtime.getWebView(), layoutParams);

        // Both registrations are removed in onDestroy; through them this activity supplies ffpTags
        // and receives render end events.
        Weaver.getWeaver().registerListener(this, FFPTags.class);
        Weaver.getWeaver().registerListener(this, FFPRenderEndListener.class);
    }

    @Override
    public final Map<String, Object> getTags(String path) {
        if (runtime != null) {
            return runtime.getPageInfo();
        }
        return Collections.emptyMap();
    }

    @Override
    public final String getTechStack() {
        return "knb";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (runtime != null) {
            runtime.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        // Same rule as the navigation bar's back button, except that the fallback is the default
        // back handling instead of finish.
        if (runtime != null && runtime.isContainerReady()) {
            runtime.startContainer();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public final void onDestroy() {
        // Lifecycle observers get ON_DESTROY and the superclass teardown runs before
        // runtime.onDestroy.
        super.onDestroy();
        if (runtime != null) {
            runtime.onDestroy();
        }
        Weaver.getWeaver().unregisterListener(this, FFPRenderEndListener.class);
        Weaver.getWeaver().unregisterListener(this, FFPTags.class);
    }

    @Override
    public final void onFFPRenderEnd(@NonNull FFPRenderEndListener.IRenderEndEvent event) {
        // The event names its activity; only events for this activity, with a runtime present, are
        // reported.
        if (event != null && this == event.activity() && runtime != null) {
            runtime.reportFirstFramePaint();
        }
    }

    @NonNull
    @Override
    public final Map<String, Object> ffpTags() {
        return runtime.getMetricsParams();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (runtime != null) {
            runtime.onPause();
        }
    }

    @Override
    public final void onResume() {
        // KnbBaseActivity.onResume may return without resuming the superclass; runtime.onResume is
        // still called.
        super.onResume();
        if (runtime != null) {
            runtime.onResume();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (runtime != null) {
            runtime.onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (runtime != null) {
            runtime.onStop();
        }
    }
}
