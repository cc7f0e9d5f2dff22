/*
 * Hosts a Mach Pro page as an Android activity, adding routing, theming, monitoring and an
 * embedded web fragment on top of MPActivity. onCreate rewrites the intent's data URI and preset
 * query and asks SailorMPEdgeToEdgeCompat whether keyboard insets will be handled by custom
 * padding, all before the superclass runs. After that it wires pre-request tracking, modal-dialog
 * reporting, window animations and a first-frame listener, and onDestroy undoes these
 * registrations. The useCustomImeInsets flag chosen in onCreate later decides which inset
 * installer onResume runs. showTitans and hideTitans add and remove a TitansFragment over the root
 * view, and activity-result, permission and back events are passed to it while the field is
 * non-null.
 */
package com.sankuai.sailor.baseadapter.mach.container;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.BundleBuilder;
import com.dianping.util.exception.CryptoHelper;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.pageinfo.PageInfoManager;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.ThemeManager;
import com.sankuai.sailor.baseadapter.AnimationIds;
import com.sankuai.sailor.baseadapter.LayoutIds;
import com.sankuai.sailor.baseadapter.StyleIds;
import com.sankuai.sailor.baseadapter.ViewIds;
import com.sankuai.sailor.baseadapter.commons.utils.SoftInputModeHelper;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.mach.prerequest.PreRequestManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.monitor.ViewTreeUtils;
import com.sankuai.sailor.baseadapter.router.GlobalBundleUtils;
import com.sankuai.sailor.baseadapter.utils.WhiteScreenUtils;
import com.sankuai.sailor.baseadapter.utils.MachPresetConfig;
import com.sankuai.sailor.baseadapter.utils.SaveStateCache;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.bean.SLTheme;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.titans.base.TitansFragment;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager.load.BundleDownloader;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.container.IMPTheme;
import com.sankuai.waimai.machpro.container.MPActivity;
import com.sankuai.waimai.machpro.container.MPLoadThemeParams;
import com.sankuai.waimai.machpro.container.MPTheme;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.adapter.ModalLifeCycleListener;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.touchmatrix.rebuild.biz.TouchMatrixBiz;
import com.sankuai.waimai.touchmatrix.views.DialogTracker;
import com.rallavik.android.i18n.MLocale;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements TouchMatrixBiz to tag itself as "sailor" with its bundle name as page id, and
 * FFPReportListener to receive first-frame reports used for white-screen checks.
 */
public class SailorMPActivity extends MPActivity implements TouchMatrixBiz, FFPReportListener {

    /**
     * Static, so it is shared by every instance in the process and the keemart_home download is
     * scheduled at most once per process.
     */
    private static boolean hasTriggerKeemartBundleDownload;

    private TitansFragment titansFragment;
    private View titansView;

    /**
     * Non-null only while a loading dialog is showing; the show and hide methods use it to avoid
     * stacking a second dialog.
     */
    private Dialog loadingDialog;

    /**
     * Read from the intent extra in onCreate and used as the key both to add this activity to
     * PreRequestManager and to remove it in onDestroy; it is null when the extra is absent.
     */
    private String preRequestSessionId;
    /**
     * True when prepare switched the window to adjust-nothing; onResume then installs custom IME
     * insets after super.onResume instead of legacy navigation-bar padding before it.
     */
    private boolean useCustomImeInsets;

    /**
     * Rewrites the intent's data URI in place so the rewritten URI is what later steps of onCreate
     * read; intents without data are left unchanged.
     */
    private void autoReplaceGoldenPage(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        // 黄金页面自动重定向
        intent.setData(GlobalBundleUtils.toGlobalBundleUri(intent.getData()));
    }

    /**
     * Returns "1" when the location lies inside the inclusive box latitude 22.153 to 22.560 and
     * longitude 113.835 to 114.439, "0" outside it and "-" when no location is cached; for example
     * 22.3, 114.1 gives "1".
     */
    private String isHKFlag(MtLocation loc) {
        if (loc == null) return "-";
        double lat = loc.getLatitude();
        double lng = loc.getLongitude();
        if (lat >= 22.153 && lat <= 22.560 && lng >= 113.835 && lng <= 114.439) {
            return "1";
        }
        return "0";
    }

    /**
     * Reports a count of 1 labelled with the dialog name and this class as source; any exception
     * from the reporter is swallowed so the modal callbacks never fail because of monitoring.
     */
    private static void reportDialogEvent(String eventKey, String dialogName) {
        try {
            HashMap<String, String> labels = new HashMap<>();
            labels.put("dialogName", dialogName);
            labels.put("source", "SailorMPActivity");
            MonitorReporter.getInstance().report(eventKey, 1f, labels);
        } catch (Exception ignored) {
        }
    }

    private void reportLocaleInfoTrack() {
        // Runs only for the mach_pro_sailor_c_shop_golden bundle and only while
        // CryptoHelper.enabled is true, which is cleared after a successful report.
        if (!TextUtils.equals(getBundleName(), "mach_pro_sailor_c_shop_golden")) {
            return;
        }
        if (!CryptoHelper.enabled) {
            return;
        }
        try {
            // Metric value is 0 when MLocale.isLocaleEnabled returns true and 1 otherwise, and the
            // same value is also sent as the isRTL label.
            float isRTL = MLocale.isLocaleEnabled(this) ? 0f : 1f;
            Map<String, String> labels = new HashMap<>();
            boolean initialized = BaselineState.initialized;
            I18nInterfaceSDK i18nInterfaceSDK = I18nInterfaceSDKFactory.create(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().compassAppId());
            labels.put("isRTL", "" + isRTL);
            labels.put("region", i18nInterfaceSDK.compassService().currentCompassInfo().region);
            labels.put("locale", MLocale.getCurrentLocale().getLocale().toLanguageTag());
            labels.put("cityId", i18nInterfaceSDK.compassService().currentCompassInfo().cityId);
            MtLocation actualLocation = LocationCache.getInstance().getActualLocation();
            labels.put("hkFlag", isHKFlag(actualLocation));
            // Location labels are added only when a location is cached, formatted as "lat_lng", so
            // the label set can differ between reports.
            if (actualLocation != null) {
                labels.put("actualLocation", actualLocation.getLatitude() + "_" + actualLocation.getLongitude());
            }
            MtLocation location = LocationCache.getInstance().getLocation();
            if (location != null) {
                labels.put("location", location.getLatitude() + "_" + location.getLongitude());
            }
            //上传指标
            MonitorReporter.getInstance().report("localeInfoTrack", isRTL, labels);
            // 上报后关闭开关
            CryptoHelper.enabled = false;
        } catch (Exception e) {
            // An exception before the flag is cleared leaves it true, so the next creation of this
            // bundle tries the report again.
            boolean initialized = BaselineState.initialized;
            TunnelLogger.logFormattedDefault(((SailorInit.SailorProps) BaselineState.getProps()).appProps().appName(), e, "reportLocaleInfoTrack failed");
        }
    }

    /**
     * Called from onCreate when MPGlobalConfig has no init task; reports MPTaskInitError with the
     * launch URL, or a fixed placeholder text when there is no intent.
     */
    private void reportMachInitException() {
        HashMap<String, String> labels = new HashMap<>();
        if (getIntent() != null) {
            labels.put("url", getIntent().getDataString());
        } else {
            labels.put("url", "url is null");
        }
        MonitorReporter.getInstance().report("MPTaskInitError", 1f, labels);
    }

    @Override
    public Map<String, String> getIdentifier() {
        Map<String, String> map = new HashMap<>();
        map.put("page_id", getBundleName());
        return map;
    }

    /**
     * Takes the top of the visible display frame as the status bar height; it is 0 before the
     * window is laid out, and showTitans uses it as a top margin.
     */
    public int getStatusBarHeight() {
        Rect rect = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    @Override
    public String getTMatrixBiz() {
        return "sailor";
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            LoadingDialogs.dismiss(loadingDialog);
            // Clearing the field lets the next showLoadingDialog create a fresh dialog.
            loadingDialog = null;
        }
    }

    public void hideTitans() {
        if (titansView != null) {
            getRootView().removeView(titansView);
        }
        if (titansFragment != null) {
            try {
                // commitAllowingStateLoss lets the removal go through even after state has been
                // saved; any failure is only logged.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(titansFragment);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                TunnelLogger.logDefault(e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void initTheme() {
        // After the superclass sets up theming, installs a factory on the render delegate; if
        // there is no delegate at this point the page keeps the default theme handling.
        super.initTheme();
        if (getRenderDelegate() != null) {
            getRenderDelegate().onLoadTheme = new IMPTheme() {
                @Override
                public MPTheme createMPTheme(MPLoadThemeParams params) {
                    MPTheme mpTheme = new MPTheme();
                    SLTheme slTheme = ThemeManager.getInstance().getTheme();

                    // A page-supplied custom theme is merged with the current app theme by
                    // ThemeManager; without one the app theme's resolved data is used directly.
                    if (params.customTheme != null) {
                        mpTheme.data = ThemeManager.getInstance().buildContainerTheme((Map) params.customTheme, slTheme).getResolvedData();
                    } else {
                        mpTheme.data = slTheme.getResolvedData();
                    }
                    return mpTheme;
                }
            };
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (titansFragment != null) {
            titansFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle back; only when it returns false does the
        // activity's normal back handling run.
        if (titansFragment != null) {
            if (titansFragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onBundleLoadSuccess(MPBundle bundle) {
        super.onBundleLoadSuccess(bundle);
        // 首页加载成功后延迟触发 keemart_home 的下载，仅一次
        if (bundle != null && "mach_pro_osg_home_main_page".equals(bundle.getBundleName()) && !hasTriggerKeemartBundleDownload) {
            hasTriggerKeemartBundleDownload = true;
            // Posted on the main handler with a 2000 ms delay; the static flag is set before
            // posting, so a later load of the same home bundle does not schedule a second
            // download.
            DensityUtils2.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BundleDownloader.download("keemart_home");
                }
            }, 2000);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Everything up to super.onCreate prepares the intent and window so those settings are
        // already in place when the superclass creates the page.
        if (MPGlobalConfig.getInstance().getInitTask() == null) {
            reportMachInitException();
        }
        autoReplaceGoldenPage(getIntent());
        // isPresetMissing is evaluated on the intent already rewritten by autoReplaceGoldenPage.
        MachPresetConfig.applyPresetQuery(getIntent(), MachPresetConfig.isPresetMissing(this, getIntent()));
        useCustomImeInsets = SailorMPEdgeToEdgeCompat.prepare(this);
        SoftInputModeHelper.applySoftInputMode(this, getIntent());
        super.onCreate(savedInstanceState);
        preRequestSessionId = getIntent().getStringExtra("preRequestSessionId");
        PreRequestManager.getInstance().addActivity(preRequestSessionId, this);
        AbstractRenderDelegate delegate = getRenderDelegate();
        if (delegate != null) {
            // Each native modal the page shows is reported, tracked by DialogTracker and has its
            // window registered with ToastUtils3; closing the modal reverses all three.
            delegate.setModalLifeCycleListener(new ModalLifeCycleListener() {
                @Override
                public void onModalClose(Dialog modal) {
                    reportDialogEvent("HomePop_NativeDialogClose", getBundleName());
                    DialogTracker.getInstance().onDialogDismiss(modal);
                    ToastUtils3.unregisterDialogWindow(modal.getWindow());
                }

                @Override
                public void onModalShow(Dialog modal) {
                    if (modal != null) {
                        reportDialogEvent("HomePop_NativeDialogShow", getBundleName());
                        DialogTracker.getInstance().onDialogShow(modal);
                        ToastUtils3.registerDialogWindow(modal.getWindow());
                    }
                }
            });
        }

        if (MachUtils.getMachEnabled()) {
            getWindow().getAttributes().windowAnimations = StyleIds.MyRTLAnimationStyle;
        } else {
            getWindow().getAttributes().windowAnimations = StyleIds.MyLTRAnimationStyle;
        }
        // Receives the restored bundle, which is null on a fresh start, keyed by bundle name;
        // onSaveInstanceState makes the matching call in the other direction.
        SaveStateCache.saveState(savedInstanceState, getBundleName());
        reportLocaleInfoTrack();

        // Registered for first-frame reports here and unregistered with the same listener type in
        // onDestroy.
        Weaver.getWeaver().registerListener(this, FFPReportListener.class);
        WhiteScreenUtils.getInstance().watchMpActivity(this);
    }

    @Override
    public void onDestroy() {
        // Clears the modal listener so the delegate no longer holds callbacks into this activity,
        // then releases the first-frame listener, the white-screen worker and the pre-request
        // entry under the session id from onCreate.
        super.onDestroy();
        AbstractRenderDelegate delegate = getRenderDelegate();
        if (delegate != null) {
            delegate.setModalLifeCycleListener(null);
        }
        Weaver.getWeaver().unregisterListener(this, FFPReportListener.class);
        WhiteScreenUtils.getInstance().stopWorkerThread();
        PreRequestManager.getInstance().removeActivity(preRequestSessionId);
    }

    @Override
    public void onFFPReport(@NonNull FFPReportListener.IReportEvent event) {
        // On each first-frame report, checks the tree under the content view for a blank page.
        View window = getWindow().getDecorView().findViewById(android.R.id.content);
        ViewTreeUtils.reportWhiteScreen(window, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (titansFragment != null) {
            titansFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        // 拿不到 cid 时关闭自动 PV/PD 统计
        String autoPageInfoKey = AppUtil.generatePageInfoKey(this);
        final String cid = PageInfoManager.getInstance().getCid(autoPageInfoKey);
        if (TextUtils.isEmpty(cid)) {
            Statistics.disableAutoPVPD(autoPageInfoKey);
        }

        // Legacy navigation-bar padding is installed before super.onResume, custom IME insets
        // after it; the custom path posts to the decor view so its first pass runs after pending
        // layout.
        if (!useCustomImeInsets) {
            SailorMPEdgeToEdgeCompat.installLegacyInsets(this);
        }

        super.onResume();

        if (useCustomImeInsets) {
            SailorMPEdgeToEdgeCompat.installCustomInsets(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes page state from the render delegate into outState after the superclass has filled
        // it.
        SaveStateCache.restoreState(outState, getRenderDelegate());
    }

    public void showLoadingDialog() {
        // Creates at most one dialog at a time; the key listener consumes every key, and a back
        // press acts on key down only by dismissing the dialog and then running the activity's
        // back handling.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.show(this, new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            hideLoadingDialog();
                            onBackPressed();
                        }
                    }
                    return true;
                }
            });
        }
    }

    public void showTitans(String url) {
        Bundle arg = BundleBuilder.of("titansUrl", url);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The adapter tells the fragment to read its URL from the titansUrl argument set just
        // above and to use MPTitans as its scheme.
        titansFragment = TitansFragment.newInstance(arg, new IContainerAdapter() {
            @Override
            public String h5UrlParameterName() {
                return "titansUrl";
            }

            @Override
            public String scheme() {
                return "MPTitans";
            }
        });
        try {
            // The holder layout is inflated into the root view and the fragment is added into its
            // fragment_content container, so the layout must be attached before the commit.
            titansView = LayoutInflater.from(this).inflate(LayoutIds.fragment_mp_titans, getRootView());
            fragmentTransaction.add(ViewIds.fragment_content, titansFragment, "titans_fragment");
            fragmentTransaction.setCustomAnimations(AnimationIds.no_animation, AnimationIds.no_animation);
            fragmentTransaction.commitAllowingStateLoss();

            ((FrameLayout.LayoutParams) titansView.getLayoutParams()).setMargins(0, getStatusBarHeight(), 0, 0);
        } catch (Exception e) {
            TunnelLogger.logDefault(e.getLocalizedMessage());

        }
    }
}
