/*
 * Hosts a page whose bundle name and parameters arrive as query parameters of the launching
 * Intent's Uri, and hands rendering to a render delegate chosen by the global debug config.
 * onCreate checks the Uri, copies its query parameters and the Intent extras into maps, builds the
 * root view and then creates the delegate. The delegate calls back through the scene methods here
 * to show or hide the loading and error overlays, report loaded bundles and report JS errors. Each
 * lifecycle event is passed on to the delegate after the super call, and reload swaps in a fresh
 * delegate that keeps the old one's env, theme and data. The bundle name and query parameters also
 * feed the metrics and page-tag providers.
 */
package com.sankuai.waimai.machpro.container;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.meituan.android.common.weaver.interfaces.ffp.FFPTags;
import com.meituan.android.common.weaver.interfaces.ffp.IFFPPageDaltaVo;
import com.meituan.metrics.MetricsNameProvider;
import com.meituan.metrics.MetricsTagsProvider;
import com.meituan.metrics.MetricsTechStackProvider;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.waimai.mach.DrawableResources;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.mach.manager_new.gundam.store.BundleCache;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.daltavo.debug.MPDebugBridge;
import com.sankuai.waimai.machpro.i18n.I18nHost;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.module.builtin.MPBackPressModule;
import com.sankuai.waimai.machpro.util.StatusBarUtils;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MPActivity extends FragmentActivity implements IMPScene, I18nHost, MetricsNameProvider, FFPTags, MetricsTechStackProvider, MetricsTagsProvider, IFFPPageDaltaVo, ITestEnv {
    /**
     * Query parameter key holding the bundle to load; onCreate finishes the activity when it is
     * absent or empty.
     */
    public static final String MP_BUNDLE_NAME = "mach_bundle_name";
    /**
     * Query parameter key whose value is passed to the delegate through setMinVersion on create
     * and on every reload.
     */
    public static final String MP_MIN_VERSION = "mach_min_version";
    /**
     * Query parameter keys read only by ffpTags, to pick a business tag for two specific
     * bundle-name prefixes.
     */
    public static final String SPECIAL_SCENE = "specialScene";
    public static final String MP_GUNDAM_ID = "gundam_id";
    /**
     * Weak self-reference set first in onCreate and read by getSceneContext; it is null until
     * onCreate runs.
     */
    private WeakReference<MPActivity> mActivityRef;
    private View mLoadingView;
    private View mErrorView;
    /**
     * mRootView is the content view and holds the loading and error overlays. mContainerView is
     * the same object unless layout tags are enabled, in which case it is a full-size child of the
     * root; getRootView returns it.
     */
    private FrameLayout mRootView;
    private FrameLayout mContainerView;
    private MPPageAdapter mPageAdapter;
    private AbstractRenderDelegate mRenderDelegate;
    /**
     * Sub-bundles keyed by bundle name. The map is created lazily on the first success callback
     * and cleared on reload.
     */
    private HashMap<String, MPBundle> mSubBundleMap;
    private MPBundle mBundle;
    /**
     * All Uri query parameters as strings, or null when the Uri has none.
     */
    private MachMap mSchemeParams;

    private String minVersion;

    private MachMap mPageInfo;

    /**
     * Rebuilt on every onActivityResult; it stays empty when the result Intent is null.
     */
    private JSONObject mActivityResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before any early return, so getSceneContext works even on an activity that is
        // finishing.
        mActivityRef = new WeakReference<>(this);

        // 解析Intent携带的数据
        if (getIntent() == null || getIntent().getData() == null) {
            CommonUtils.logSdk("Uri参数为空 | Mach Pro页面启动失败！");
            // super.onCreate must still run before finish, or the framework throws; the same
            // pattern repeats for an empty bundle name below.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        Uri uri = getIntent().getData();
        // Sets mUri only while it is still unset.
        if (mUri == null) {
            mUri = uri;
        }
        mBundleName = uri.getQueryParameter(MP_BUNDLE_NAME);
        if (TextUtils.isEmpty(mBundleName)) {
            CommonUtils.logSdk("BundleName参数为空 | Mach Pro页面启动失败！");
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // Parameters are parsed before initRenderDelegate because the delegate's env embeds
        // mSchemeParams.
        initParams(uri);
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarDarkMode(this, true);

        // 初始化PageAdapter
        mPageAdapter = MPGlobalConfig.getInstance().getPageAdapter(uri.toString());
        if (mPageAdapter == null) {
            mPageAdapter = new MPPageAdapterDefault();
        }

        // Later steps dereference the debug config's debug and layoutTagEnabled flags, so the page
        // stops here when the config is missing.
        if (MPGlobalConfig.getInstance().getDebugConfig() == null) {
            CommonUtils.logSdk("环境变量为空 | Mach Pro页面启动失败！");
            finish();
            return;
        }

        // The order matters: the delegate is created first, and setContentView runs before the
        // delegate's onCreate, so the root view is already installed when that callback fires.
        initRenderDelegate();

        initTheme();

        initRootView();
        setContentView(mRootView);

        String minVersion = uri.getQueryParameter(MP_MIN_VERSION);
        this.minVersion = minVersion;
        if (mRenderDelegate != null) {
            mRenderDelegate.setMinVersion(minVersion);
            mRenderDelegate.onCreate();
        }
    }

    /**
     * Empty hook called between delegate creation and view setup; subclasses can override it.
     */
    public void initTheme() {

    }

    /**
     * In debug mode a playground delegate is tried first, with the normal delegate as fallback
     * when that returns null. The chosen delegate gets an env map holding the raw scheme string
     * and, when present, the parsed query parameters. reload calls this again, so each new
     * delegate gets the same env.
     */
    private void initRenderDelegate() {
        if (MPGlobalConfig.getInstance().getDebugConfig().debug) {
            mRenderDelegate = MPDebugBridge.createPlaygroundDelegate(this);
            if (mRenderDelegate == null) {
                mRenderDelegate = new MPRenderDelegate(this);
            }
        } else {
            mRenderDelegate = new MPRenderDelegate(this);
        }
        MachMap env = new MachMap();
        Uri uri = getIntent().getData();
        env.put("scheme", uri == null ? null : uri.toString());
        if (mSchemeParams != null) {
            env.put("schemeParams", mSchemeParams);
        }
        mRenderDelegate.setSchemeParams(env);
    }

    /**
     * With layout tags enabled, content goes into a full-size child container and the debug tag
     * view is added to the root beside it. Otherwise the root and the container are one view.
     */
    private void initRootView() {
        mRootView = new FrameLayout(this);
        if (MPGlobalConfig.getInstance().getDebugConfig().layoutTagEnabled) {
            mContainerView = new FrameLayout(this);
            mRootView.addView(mContainerView, new FrameLayout.LayoutParams(-1, -1));
            MPDebugBridge.addTagView(this, mRootView, mBundleName);
        } else {
            mContainerView = mRootView;
        }
    }

    private View createLoadingView() {
        return mPageAdapter.createLoadingView(this);
    }

    /**
     * Builds a vertical layout starting with a white title bar that holds centred text, a 1px
     * bottom divider and a 20dp back icon that finishes the activity. With a 24px status bar, the
     * bar is 24 + dp2px(48) tall and the icon sits 24 + dp2px(14) from its top.
     */
    private View createErrorView() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);

        FrameLayout parent = new FrameLayout(this);
        parent.setBackgroundColor(Color.WHITE);
        TextView textView = new TextView(this);
        textView.setText("出错了");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        Paint paint = textView.getPaint();
        if (paint != null) {
            paint.setFakeBoldText(true);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.topMargin = statusBarHeight;
        parent.addView(textView, params);
        View divideView = new View(this);
        divideView.setBackgroundColor(DensityUtils2.parseColor("#333333"));
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(-1, 1);
        params1.gravity = Gravity.BOTTOM;
        parent.addView(divideView, params1);
        ImageView backImageView = new ImageView(this);
        backImageView.setImageResource(DrawableResources.daltavo_back_icon);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
                MPActivity.this.finish();
            }
        });
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams((int) DensityUtils2.dp2px(20.0f), (int) DensityUtils2.dp2px(20.0f));
        layoutParams.topMargin = statusBarHeight + (int) DensityUtils2.dp2px(14.0f);
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.leftMargin = (int) DensityUtils2.dp2px(12.0f);
        parent.addView(backImageView, layoutParams);

        LinearLayout parentLayout = new LinearLayout(this);
        parentLayout.setOrientation(LinearLayout.VERTICAL);

        parentLayout.addView(parent, new FrameLayout.LayoutParams(-1, statusBarHeight + (int) DensityUtils2.dp2px(48.0f)));

        // The adapter's view is detached from any earlier parent, because a View can have only one
        // parent. If the adapter returns null, only the title bar is shown.
        View view = mPageAdapter.createErrorView(this, mRenderDelegate);
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            parentLayout.addView(view, new FrameLayout.LayoutParams(-1, -1));
        }
        return parentLayout;
    }

    /**
     * 解析URI参数
     */
    private void initParams(Uri uri) {
        // When a name repeats, getQueryParameter returns its first value, so later values are
        // dropped.
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames != null && queryParameterNames.size() > 0) {
            mSchemeParams = new MachMap();
            for (String name : queryParameterNames) {
                mSchemeParams.put(name, uri.getQueryParameter(name));
            }
        }

        if (getIntent() != null) {
            // Intent extras become the render data; reload hands them to each new delegate.
            mRenderData = DensityUtils2.toMachMap(getIntent().getExtras());
        }
    }

    /**
     * 重载重试
     */
    @Override
    public void reload() {
        // When the root holds exactly three children, the last one is removed before reloading;
        // with any other count nothing is removed here.
        if (mRootView.getChildCount() == 3) {
            mRootView.removeViewAt(2);
        }
        // Posted to the main handler. The env, loaded theme and theme params are read from the old
        // delegate before it is destroyed. They are then set on the new delegate together with the
        // render data and min version, and the new delegate is driven through onCreate, onStart
        // and onResume in one go.
        DensityUtils2.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MachMap currentEnv = null;
                IMPTheme loadedTheme = null;
                MPLoadThemeParams loadThemeParams = null;
                if (mRenderDelegate != null) {
                    currentEnv = new MachMap(mRenderDelegate.getCurrentEnv());

                    if (mSubBundleMap != null) {
                        // Sub-bundle records are cleared; later onSubBundleLoadSuccess calls
                        // refill the map.
                        mSubBundleMap.clear();
                    }
                    loadedTheme = mRenderDelegate.getLoadedTheme();
                    loadThemeParams = mRenderDelegate.getLoadThemeParams();

                    mRenderDelegate.onDestroy();
                    mRenderDelegate = null;
                }
                initRenderDelegate();

                if (mRenderDelegate != null) {
                    mRenderDelegate.onLoadTheme = loadedTheme;
                    mRenderDelegate.mLoadThemeParams = loadThemeParams;
                    mRenderDelegate.setCurrentEnv(currentEnv);
                    mRenderDelegate.setCurrentData(mRenderData);
                    mRenderDelegate.setMinVersion(minVersion);

                    mRenderDelegate.onCreate();
                    mRenderDelegate.onStart();
                    mRenderDelegate.onResume();
                }
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // At any trim level, asks the bundle manager to trim memory and drops temporary cached
        // bundles.
        BundleManager.getInstance().trimMemory();
        BundleCache.getInstance().clearTempBundles();
    }

    @Override
    public void showLoadingView() {
        // The loading view is created once and reused. It is detached first, since adding a View
        // that already has a parent throws. It is then added to mRootView, above the container.
        if (mLoadingView == null) {
            mLoadingView = createLoadingView();
        }
        if (mLoadingView != null) {
            if (mLoadingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
            }
            mRootView.addView(mLoadingView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    @Override
    public void hideLoadingView() {
        if (mLoadingView != null && mLoadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
        }
    }

    @Override
    public void showErrorView() {
        // Same lazy create, detach and re-add steps as the loading view; the error view is built
        // on its first show.
        if (mErrorView == null) {
            mErrorView = createErrorView();
        }
        if (mErrorView != null) {
            if (mErrorView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mErrorView.getParent()).removeView(mErrorView);
            }
            mRootView.addView(mErrorView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    @Override
    public void hideErrorView() {
        if (mErrorView != null && mErrorView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mErrorView.getParent()).removeView(mErrorView);
        }
    }

    @Override
    @Nullable
    public String getDaltaVoBundleName() {
        return mBundleName;
    }

    @Override
    public String getName() {
        return mBundleName;
    }

    @Override
    public FrameLayout getRootView() {
        // Returns the container, not the root, so the delegate's content sits under the overlays
        // added to mRootView.
        return mContainerView;
    }

    @Override
    public Context getSceneContext() {
        // Null before onCreate and once the referent has been collected.
        if (mActivityRef != null) {
            return mActivityRef.get();
        }
        return null;
    }

    public AbstractRenderDelegate getRenderDelegate() {
        return mRenderDelegate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate is destroyed in a task posted to the main handler rather than inside this
        // call.
        DensityUtils2.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mRenderDelegate != null) {
                    mRenderDelegate.onDestroy();
                    mRenderDelegate = null;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lifecycle calls are guarded because the delegate is null after an early exit from
        // onCreate or after the posted destroy.
        if (mRenderDelegate != null) {
            mRenderDelegate.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mRenderDelegate != null) {
            mRenderDelegate.onStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRenderDelegate != null) {
            mRenderDelegate.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRenderDelegate != null) {
            mRenderDelegate.onPause();
        }
    }

    @Override
    public void onJSError(Throwable e) {
        // JS errors are shown only in debug mode, along with the main bundle and sub-bundle map;
        // otherwise they are ignored here.
        if (MPGlobalConfig.getInstance().getDebugConfig().debug) {
            MPDebugBridge.showJsError(mRootView.getContext(), e, mBundle, mSubBundleMap);
        }
    }

    @Override
    public void onBundleLoadSuccess(MPBundle bundle) {
        this.mBundle = bundle;
    }

    @Override
    public void onBundleLoadFailed(CacheException e) {
    }

    @Override
    public void onSubBundleLoadSuccess(MPBundle bundle) {
        if (bundle == null) {
            return;
        }
        if (mSubBundleMap == null) {
            mSubBundleMap = new HashMap<>();
        }
        // Keyed by bundle name, so a second bundle with the same name replaces the first.
        mSubBundleMap.put(bundle.getBundleName(), bundle);
    }

    @Override
    public void onSubBundleLoadFailed(String bundleName, CacheException e) {
    }

    @Override
    public boolean isJsThread() {
        // False whenever the delegate or its instance is missing.
        return mRenderDelegate != null && mRenderDelegate.mInstance != null && mRenderDelegate.mInstance.isJsThread(getBundle());
    }

    @Override
    public Map<String, MPBundle> getSubBundleMap() {
        return mSubBundleMap;
    }

    @Override
    public MPBundle getBundle() {
        return mBundle;
    }

    @Override
    public String getBundleName() {
        return mBundleName;
    }

    public MachMap getSchemeParams() {
        return mSchemeParams;
    }

    @Override
    public MachMap getMachData() {
        return mRenderData;
    }

    @Override
    public String getTechStack() {
        return "mach";
    }

    @Override
    @NonNull
    public Map<String, Object> ffpTags() {
        // Always tags the bundle name; a business tag is added only for the two prefixes below.
        // For example, with the first prefix and gundam_id=42, ffp_business becomes "gundam_42".
        // With the second prefix and specialScene=foo, it becomes "foo".
        Map<String, Object> tags = new HashMap<>();
        tags.put("__ffpbundle", mBundleName);

        if (mBundleName.startsWith("mach_pro_sailor_gundam_")
                && mSchemeParams.containsKey(MP_GUNDAM_ID)) {
            String businessName = String.valueOf(mSchemeParams.get(MP_GUNDAM_ID));
            if (!TextUtils.isEmpty(businessName)) {
                tags.put("ffp_business", "gundam_" + businessName);
            }
        } else if (mBundleName.startsWith("mach_pro_sailor_c_channel_list_main") && mSchemeParams.containsKey(SPECIAL_SCENE)) {
            String businessName = String.valueOf(mSchemeParams.get(SPECIAL_SCENE));
            if (!TextUtils.isEmpty(businessName)) {
                tags.put("ffp_business", businessName);
            }
        }

        return tags;
    }

    @Override
    public Map<String, Object> getTags(String name) {
        Map<String, Object> tags = new HashMap<>();
        // The page name is the runtime class name, so subclasses report their own; the bundle name
        // fills both the nickname and the bundle tag.
        tags.put("pageName", this.getClass().getName());
        tags.put("pageNickname", mBundleName);
        tags.put("pageBundle", mBundleName);
        return tags;
    }

    public MachMap getPageInfo() {
        return mPageInfo;
    }

    public void setPageInfo(MachMap mPageInfo) {
        this.mPageInfo = mPageInfo;
    }

    /**
     * Set in onCreate: mBundleName from the query, mRenderData from the extras, and mUri from the
     * launching Uri.
     */
    private String mBundleName;
    private MachMap mRenderData;
    private Uri mUri;

    @Override
    public Uri getUri() {
        return mUri;
    }

    public JSONObject getActivityResult() {
        return mActivityResult;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // resultCode defaults to 0 when absent. Next, the Router module's own
            // onActivityResult(Intent) is found by reflection and invoked. Any failure there,
            // including a missing module or method, is only logged, and the delegate still
            // receives the result below.
            mActivityResult = new JSONObject();
            if (data != null) {
                mActivityResult.put("resultCode", data.getIntExtra("resultCode", 0));
                mActivityResult.put("resultData", data.getStringExtra("resultData"));
                MPModule router = mRenderDelegate.getModule("Router");
                Method method = router.getClass().getDeclaredMethod("onActivityResult",Intent.class);
                method.invoke(router,data);
            }
        } catch (Exception e) {
            CommonUtils.logSdk("onActivityResult数据异常！");
        }

        if (mRenderDelegate != null) {
            mRenderDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On back-key release the back-press module is asked first. If it returns true the event
        // is consumed; otherwise default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && null != mRenderDelegate) {
            MPModule module = mRenderDelegate.getModule("BackPressModule");
            if (module instanceof MPBackPressModule) {
                if (((MPBackPressModule) module).onBackPress()) {
                    return true;
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
