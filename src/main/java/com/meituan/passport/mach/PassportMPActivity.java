/*
 * The container activity that hosts the login pages. onCreate registers the activity in
 * PassportMPActivityHolder, marks its Intent with the compare preset, turns off automatic page
 * views and then calls super.onCreate. It then passes region, city, keys, locale and channel to
 * the render delegate as a custom environment. finish and onDestroy both remove the activity from
 * the holder. Other code uses the loading and toast helpers to draw over the page through the
 * support FragmentManager.
 */
package com.meituan.passport.mach;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.pageinfo.PageInfoManager;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.mrn.utils.StatisticsUtils;
import com.meituan.passport.oversea.OAuthManager;
import com.meituan.passport.oversea.library.AnimationResources;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.LoadingManager;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.view.LoadingType;
import com.meituan.passport.oversea.view.ToastType;
import com.sankuai.waimai.machpro.adapter.ModalLifeCycleListener;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.container.MPActivity;
import com.rallavik.android.i18n.MLocale;

import java.lang.ref.WeakReference;

public class PassportMPActivity extends MPActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered first, so PassportMPActivityHolder.finishCurrentActivity can reach this
        // activity as soon as it starts.
        PassportMPActivityHolder.activityRef.set(new WeakReference<>(this));
        // Runs before super.onCreate, so the Intent data already carries the compare parameter
        // when the container reads it.
        MachPresetUri.applyComparePreset(this);
        // Also runs before super.onCreate, so no automatic page view is recorded during creation.
        StatisticsUtils.disableAutoPageView(this);
        super.onCreate(savedInstanceState);
        AbstractRenderDelegate delegate = getRenderDelegate();
        if (delegate != null) {
            delegate.setModalLifeCycleListener(new ModalLifecycleListener());
        }
        MachMap envStatisticsMap = new MachMap();
        envStatisticsMap.put("region", PassportSdkManager.getInstance().getRegion());
        envStatisticsMap.put("cityId", PassportSdkManager.getInstance().getCityId());
        // userType is always sent as 1, whatever type LoginAnalytics reports.
        envStatisticsMap.put("userType", 1);
        envStatisticsMap.put("token_id", PassportSdkManager.getInstance().getSecretKey());
        envStatisticsMap.put("joinkey",PassportSdkManager.getInstance().getAppId());
        envStatisticsMap.put("locale", MLocale.getCurrentLocale().getLocale().toLanguageTag());
        LoginAnalytics.getInstance().getConsumerTypeName();
        envStatisticsMap.put("service", "consumer");
        envStatisticsMap.put("mtAppName", PassportSdkManager.getInstance().getChannelName());
        envStatisticsMap.put("theme", "");
        delegate.setCustomEnv(envStatisticsMap);
        // The entering page slides in from the bottom over an unanimated previous page; finish
        // plays the mirror animation.
        this.overridePendingTransition(AnimationResources.slide_in_bottom, AnimationResources.no_animation);

    }

    @Override
    public void finish() {
        // The holder is cleared before super.finish, so finishCurrentActivity no longer returns an
        // activity that is already closing.
        PassportMPActivityHolder.clearActivity(this);
        super.finish();
        this.overridePendingTransition(AnimationResources.no_animation, AnimationResources.slide_out_bottom);
    }

    @Override
    public void onDestroy() {
        // Clearing again here covers a destroy that did not go through finish. clearActivity does
        // nothing if a newer activity has replaced this one in the holder.
        PassportMPActivityHolder.clearActivity(this);
        super.onDestroy();
        AbstractRenderDelegate delegate = getRenderDelegate();
        if (delegate != null) {
            // Removes the listener set in onCreate so the delegate no longer refers to it after
            // destruction.
            delegate.setModalLifeCycleListener(null);
        }
    }

    /**
     * requestCode 为 1 的结果交给 OAuthManager 处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code goes to the container's own handling.
        if (requestCode == 1) {
            OAuthManager.getInstance().onActivityResult(PassportMPActivity.this, requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 页面没有 cid 时关闭自动 PV 上报
     */
    @Override
    public void onResume() {
        // The key is built for this activity. Auto PV is switched off before super.onResume, so a
        // page without a cid never fires the automatic report.
        String pageInfoKey = AppUtil.generatePageInfoKey(this);
        if (TextUtils.isEmpty(PageInfoManager.getInstance().getCid(pageInfoKey))) {
            Statistics.disableAutoPVPD(pageInfoKey);
        }
        super.onResume();
    }

    /**
     * Callbacks are deliberately empty. An instance is installed in onCreate and removed in
     * onDestroy.
     */
    private static final class ModalLifecycleListener implements ModalLifeCycleListener {
        @Override
        public void onModalShow(Dialog modal) {

        }

        @Override
        public void onModalClose(Dialog modal) {

        }
    }

    /**
     * dismissLoading, showLoading and showToast all work through this activity's support
     * FragmentManager.
     */
    public void dismissLoading() {
        LoadingManager.dismissLoading(getSupportFragmentManager());
    }

    public void showLoading(String message) {
        LoadingManager.showLoading(getSupportFragmentManager(), LoadingType.Common, message);
    }

    public void showToast(String message, boolean success) {
        // true shows the CORRECT style and false the ERROR style.
        ToastType toastType = success ? ToastType.CORRECT : ToastType.ERROR;
        LoadingManager.showToast(getSupportFragmentManager(), toastType, message);
    }
}
