/*
 * Shows a panel banner, hidden by default, with a hint line and a running countdown. The
 * constructor inflates the banner and hides it. show(remainingMs, hintText) makes it visible, sets
 * the hint and starts a BannerCountdownTimer for the remaining time. hide() stops the timer and
 * collapses the view to zero height. At most one timer is held in countDownTimer, and releaseTimer
 * cancels it and drops the view references.
 */
package com.sankuai.sailor.oversea.im.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.sailor.oversea.im.ImStringResources;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.android.meituan.multiprocess.TunnelLogger;

/**
 * 倒计时Banner插件
 */
public class CountdownBannerPlugin extends Plugin {

    public TextView hintTextView;
    public TextView timerTextView;
    public View bannerView;
    public BannerCountdownTimer countDownTimer;

    public CountdownBannerPlugin(@Nullable Context context) {
        this(context, null);
    }

    public CountdownBannerPlugin(@Nullable Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownBannerPlugin(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With no context, nothing is inflated and the view fields stay null.
        if (context == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // The banner is inflated without attaching so it can be added explicitly below. The plugin
        // then starts GONE until show is called.
        bannerView = inflater.inflate(LayoutIds.sailor_im_custom_card_countdown_banner, this, false);
        hintTextView = bannerView.findViewById(ResourceIds.tv_countdown_banner_text);
        timerTextView = bannerView.findViewById(ResourceIds.tv_countdown_banner_timer);
        hintTextView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Medium"));
        timerTextView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Medium"));

        addView(bannerView);
        setVisibility(GONE);
    }

    @Override
    public int getPluginIcon() {
        return 0;
    }

    @NonNull
    @Override
    public CharSequence getPluginName() {
        return "倒计时Banner";
    }

    @Override
    public void setIconView(View iconView) {
        // The banner has no panel icon, so the icon view is hidden.
        iconView.setVisibility(GONE);
    }

    @Override
    public final void onOpen() {
        // hidden, no interaction
    }

    /**
     * 展示倒计时 Banner
     * @param remainingMs 倒计时剩余时间（毫秒）
     * @param hintText 提示文字
     */
    public final void show(long remainingMs, String hintText) {
        // A zero or negative time means the countdown is already over, so the banner is hidden
        // instead of shown.
        if (remainingMs <= 0) {
            hide();
            TunnelLogger.logRawTagged("CountdownBannerPlugin", "show: countdown expired, hide banner, remainingMs=" + remainingMs);
            return;
        }
        
        ViewGroup.LayoutParams params = getLayoutParams();
        // Restores the height that hide set to 0, then re-lays out this view and its parent so the
        // banner takes up space again.
        if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        if (bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
        }
        setVisibility(View.VISIBLE);
        requestLayout();
        if (getParent() instanceof View) {
            ((View) getParent()).requestLayout();
        }
        if (!TextUtils.isEmpty(hintText)) {
            hintTextView.setText(hintText);
            hintTextView.setVisibility(View.VISIBLE);
        } else {
            hintTextView.setVisibility(View.GONE);
        }
        // Cancels any running timer before starting a new one, so repeated show calls never leave
        // two timers running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (remainingMs <= 0) {
            hide();
        } else {
            // Writes the starting value immediately, then hands the same time to a new timer.
            timerTextView.setText(formatCountdown(remainingMs));
            countDownTimer = new BannerCountdownTimer(this, remainingMs);
            countDownTimer.start();
        }
        
        TunnelLogger.logRawTagged("CountdownBannerPlugin", "show: hintText=" + hintText + ", remainingMs=" + remainingMs);
    }

    /**
     * 隐藏 Banner
     */
    public final void hide() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        
        if (bannerView != null) {
            bannerView.setVisibility(GONE);
        }
        setVisibility(GONE);
        
        ViewGroup.LayoutParams params = getLayoutParams();
        // Setting height 0 as well as GONE makes the parent reserve no space. setLayoutParams is
        // called only when the height actually changes.
        if (params != null) {
            if (params.height != 0) {
                params.height = 0;
                setLayoutParams(params);
            }
        }
        
        requestLayout();
        if (getParent() instanceof View) {
            ((View) getParent()).requestLayout();
        }
        
        TunnelLogger.logRawTagged("CountdownBannerPlugin", "hide: countdown banner hidden");
    }

    public final void releaseTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Drops the view references along with the timer, so the plugin no longer holds the
        // inflated views.
        bannerView = null;
        hintTextView = null;
        timerTextView = null;
    }

    /**
     * 格式化倒计时
     */
    public final String formatCountdown(long remainingMs) {
        // Splits the milliseconds into whole hours, minutes and seconds and discards the
        // remainder. For example, 3,725,000 ms gives 1 h, 2 min, 5 s. Hours are not capped at 24,
        // and anything under 1000 ms shows as 0, 0, 0.
        long hours = remainingMs / (3600000);
        long minutes = (remainingMs % (3600000)) / (60000);
        long seconds = (remainingMs % (60000)) / (1000);
        return getContext().getString(ImStringResources.im_count_down_hour_minute_second, hours, minutes, seconds);
    }

}
