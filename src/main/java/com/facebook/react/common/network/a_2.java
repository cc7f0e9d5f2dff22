package com.facebook.react.common.network;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.dianping.nvnetwork.tunnel.tool.TunnelHelper;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.market.marketing.ActivityStack;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The app's own helpers that the minified build merged under this React Native name: the app's
 * current compass info (i), whether the app lays out right to left (n), a pager page's position
 * mirrored for right-to-left layout (h), and keeping the main tab under a page opened from outside
 * (f). The start task "diagnose" hands m the diagnose set-up (a TunnelHelper of variant 0, with its
 * host and image lists); no file shows what m does with it, so m runs nothing and throws.
 */
public final class a_2 {

    private a_2() {
    }

    public static I18nCompassInfo i() {
        return I18nInterfaceSDKFactory.create("Sailor.C.App").compassService().currentCompassInfo();
    }

    public static boolean n() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The mirrored position: 0 is the adapter's last page. Without an adapter it stays as it is. */
    public static int h(int position, PagerAdapter adapter) {
        if (adapter == null) {
            return position;
        }
        return adapter.getCount() - 1 - position;
    }

    /** Starts the main tab from the activity unless one is already open, so going back lands home. */
    public static void f(Activity activity) {
        if (activity == null) {
            return;
        }
        ActivityStack stack = ActivityStack.getInstance();
        if (stack != null) {
            ArrayList<Activity> activities = stack.activities;
            for (Activity open : activities) {
                if (open instanceof MainTabActivity && !open.isFinishing()) {
                    return;
                }
            }
        }
        activity.startActivity(new Intent(activity, MainTabActivity.class));
    }

    /** The diagnose start's step: no file shows its work, so it throws rather than guess. */
    public static void m(TunnelHelper helper) {
        throw new IllegalStateException("no ground for the diagnose step");
    }
}
