/*
 * Shows a white screen with a title bar, a centered loading indicator and a hidden error panel
 * while a session strategy, chosen from the launch intent, prepares a chat. onCreate builds the
 * views and calls startTargetSession, which bumps sequence and passes the new value to the
 * strategy as its request token. Strategy callbacks check that token through isCurrentRequest, so
 * results from a retried, closed or restarted attempt change nothing. showError swaps the loading
 * view for the error panel, whose Refresh button starts a new attempt, and restartWithCourier
 * relaunches the screen with new user and courier ids.
 */
package com.sankuai.sailor.oversea.im.ui.im_loading;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.i;
import com.sankuai.sailor.keetadesign.view.KeetaDesignErrorView;
import com.sankuai.sailor.keetadesign.view.KeetaDesignLoadingIPView;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.oversea.im.StyleIds;
import com.sankuai.sailor.oversea.im.ui.im_loading.strategy.SessionStrategy;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.rallavik.android.i18n.client.I18nClient;

public class IMLoadingActivity extends BaseActivity {
    /**
     * The only type value launch ever writes, so every screen opened through launch carries it as
     * extra_im_type, and restarts copy it along.
     */
    private static final int IM_TYPE_C_TO_C = 1;
    /**
     * Set by back, close and restartWithCourier; nothing resets it, so once true isAlive stays
     * false for the rest of this instance.
     */
    public boolean finished;
    public KeetaDesignErrorView errorView;
    public KeetaDesignLoadingIPView loadingView;

    // Incremented on every new request or cancellation so stale callbacks are ignored.
    public int sequence;


    /**
     * Packs the ids into the extras that startTargetSession and the strategies read back; the
     * caller's type goes to extra_from, while extra_im_type is always fixed.
     */
    public static void launch(Activity activity,
                              String userDxUid,
                              String courierDxUid,
                              String orderId,
                              int type,
                              String deliveryTaskId,
                              String virtualId) {
        Intent intent = new Intent(activity, IMLoadingActivity.class);
        intent.putExtra("extra_im_type", IM_TYPE_C_TO_C);
        intent.putExtra("extra_user_dx_uid", userDxUid);
        intent.putExtra("extra_courier_dx_uid", courierDxUid);
        intent.putExtra("extra_order_view_id", orderId);
        intent.putExtra("extra_from", type);
        intent.putExtra("extra_delivery_task_id", deliveryTaskId);
        intent.putExtra("extra_virtual_order_id", virtualId);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * Supplies the error panel's texts; each lookup falls back to the English default given beside
     * its key.
     */
    public final I18nClient i18nClient = com.rallavik.android.i18n.b.n("3", "bmd8psktiz");

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to every view built afterwards.
        setTheme(StyleIds.SailorIMLoadingTheme);
        super.onCreate(savedInstanceState);

        final FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);

        final View titleBarView =
            LayoutInflater.from(this).inflate(LayoutIds.sailor_im_cb_titlebar_normal, null, false);
        titleBarView.setBackgroundColor(Color.WHITE);

        // The left part of the title bar sits in a ViewStub; each lookup below checks for null, so
        // a missing stub or child only skips that step.
        final ViewStub viewStub = titleBarView.findViewById(ResourceIds.title_bar_left_view);
        final View layout = viewStub == null ? null : viewStub.inflate();
        final View back = layout == null ? null : layout.findViewById(ResourceIds.ly_back_view);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            // The back arrow takes the same path as onBackPressed: mark finished, invalidate
            // pending callbacks, finish.
            back.setOnClickListener(new CloseClickListener(this));
        }

        final ImageView backIcon = layout == null ? null : (ImageView) layout.findViewById(ResourceIds.img_back);
        if (backIcon != null) {
            backIcon.setVisibility(View.VISIBLE);
            backIcon.setImageResource(DrawableRes2.xm_sdk_selector_ic_back);
        }

        // Back text, close text, avatar and name are hidden so only the arrow icon shows.
        final View backText = layout == null ? null : layout.findViewById(ResourceIds.text_back);
        if (backText != null) {
            backText.setVisibility(View.GONE);
        }

        final View closeText = layout == null ? null : layout.findViewById(ResourceIds.text_close);
        if (closeText != null) {
            closeText.setVisibility(View.GONE);
        }

        final View userAvatar = layout == null ? null : layout.findViewById(ResourceIds.iv_user_avatar);
        if (userAvatar != null) {
            userAvatar.setVisibility(View.GONE);
        }

        final View userName = layout == null ? null : layout.findViewById(ResourceIds.tv_user_name);
        if (userName != null) {
            userName.setVisibility(View.GONE);
        }

        // Title bar height: 44dp converted to pixels.
        final FrameLayout.LayoutParams titleBarParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (int) (44.0F * getResources().getDisplayMetrics().density + 0.5F));
        titleBarParams.gravity = Gravity.TOP;
        titleBarView.setLayoutParams(titleBarParams);
        root.addView(titleBarView);

        // Loading and error views share one centered wrap-content params object; only one is
        // visible at a time, switched by startTargetSession and showError.
        loadingView = new KeetaDesignLoadingIPView(this);
        final FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER;
        root.addView(loadingView, loadingParams);

        errorView = new KeetaDesignErrorView(this);
        errorView.setTitle(i18nClient.getTextOrDefault("Keeta_C_error_accessing_1vLN", "Access error"));
        errorView.setSubtitle(i18nClient.getTextOrDefault("Keeta_C_Try_again_later_Cen9", "Please try again later"));
        errorView.setButtonTitle(i18nClient.getTextOrDefault("Keeta_C_Refresh_XPZP", "Refresh"));
        errorView.setOnButtonClickListener(new RetryClickListener(this));
        // Stays hidden until showError runs with the current token.
        errorView.setVisibility(View.GONE);
        root.addView(errorView, loadingParams);

        setContentView(root);
        // First attempt: sequence goes from 0 to 1 and the strategy receives token 1.
        startTargetSession();
    }


    /**
     * Runs from onCreate and from the Refresh button. Example: the first call sets sequence to 1;
     * a Refresh tap after an error sets it to 2, so a late callback still holding token 1 fails
     * isCurrentRequest and is dropped.
     */
    public final void startTargetSession() {
        // A screen already closed or restarting gets no new attempt and keeps its views as they
        // are.
        if (!isAlive()) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        // Without an intent there are no ids to work from, so the screen closes with no exit
        // animation.
        if (intent == null) {
            finishQuietly();
            return;
        }

        // Bumped before the strategy starts so the token handed over below is newer than any token
        // held by earlier callbacks.
        this.sequence++;
        final int imType = intent.getIntExtra("extra_im_type", 0);
        i.m("SailorImSdk", "IMLoadingActivity startTargetSession imType=" + imType);
        final SessionStrategy strategy = com.dianping.nvtunnelkit.utils.ImLoadingDefaultStrategy.createStrategy(intent);
        // A null strategy, reported as an unknown type, closes the screen instead of leaving the
        // loading view spinning.
        if (strategy == null) {
            i.m("SailorImSdk", "IMLoadingActivity unknown imType=" + imType);
            finishQuietly();
            return;
        }
        // Later callbacks keep this token and must pass isCurrentRequest before touching the
        // screen.
        strategy.start(this, intent, sequence);
    }

    @Override
    public final void onBackPressed() {
        // Same steps as CloseClickListener, so a system back press also invalidates every pending
        // callback.
        this.finished = true;
        this.sequence++;
        finish();
    }

    /**
     * False once the user closed the screen, a restart began, or the platform is finishing or has
     * destroyed it.
     */
    public final boolean isAlive() {
        return !finished && !isFinishing() && !isDestroyed();
    }

    /**
     * True only for the latest attempt on a live screen; a token from an earlier attempt fails
     * even while the screen is still alive.
     */
    public final boolean isCurrentRequest(final int expected) {
        return isAlive() && expected == sequence;
    }

    /**
     * The isFinishing check keeps a repeated call from finishing again; passing zeros to
     * overridePendingTransition removes the exit animation.
     */
    public final void finishQuietly() {
        if (!isFinishing()) {
            finish();
        }
        overridePendingTransition(0, 0);
    }

    /**
     * Both flags are set before the relaunch so every callback still pending on this instance is
     * dropped.
     */
    public final void restartWithCourier(final String userDxUid, final String courierDxUid) {
        if (!isAlive()) {
            return;
        }
        finished = true;
        sequence++;

        final Intent newIntent = new Intent(this, IMLoadingActivity.class);
        final Intent oldIntent = getIntent();
        // All old extras, including type, order and delivery ids, are copied first; only the two
        // uids are then overwritten, so the new screen runs the same kind of attempt for the new
        // pair.
        if (oldIntent != null && oldIntent.getExtras() != null) {
            newIntent.putExtras(oldIntent.getExtras());
        }
        newIntent.putExtra("extra_user_dx_uid", userDxUid);
        newIntent.putExtra("extra_courier_dx_uid", courierDxUid);
        startActivity(newIntent);
        finish();
    }

    /**
     * A stale token is ignored, so an old failure cannot hide the loading view of a newer attempt.
     */
    public final void showError(final int expected) {
        if (!isCurrentRequest(expected)) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
