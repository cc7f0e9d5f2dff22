/*
 * Drives a card's countdown label once a second, writing the handler's formatted remaining time
 * into the text view. On finish it shows the zeroed time and switches the text color and icon to
 * the expired style. It then removes itself from the handler's countDownTimers so that the set no
 * longer holds it.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.sailor.oversea.im.ColorRes;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.ImStringResources;

/**
 * 卡片倒计时 Timer
 */
public final class ButtonCountdownTimer extends CountDownTimer {

    private final TextView countdownText;
    private final ImageView countdownIcon;
    private final CustomCardMessageHandler handler;

    public ButtonCountdownTimer(CustomCardMessageHandler handler, long millisInFuture, TextView textView, ImageView imageView) {
        // A tick interval of 1000 ms means the label changes once per second.
        super(millisInFuture, 1000);
        this.handler = handler;
        this.countdownText = textView;
        this.countdownIcon = imageView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String countdown = handler.formatCountdown(millisUntilFinished);
        countdownText.setText(countdown);
    }

    @Override
    public void onFinish() {
        Context ctx = handler.context;
        String overText = ctx.getString(ImStringResources.im_count_down_hour_minute_second, 0, 0, 0);
        countdownText.setText(overText);
        countdownText.setTextColor(ctx.getResources().getColor(ColorRes.im_card_text_count_down_over));
        countdownIcon.setImageResource(DrawableRes2.im_icon_message_count_down_gray);
        handler.countDownTimers.remove(this);
    }
}
