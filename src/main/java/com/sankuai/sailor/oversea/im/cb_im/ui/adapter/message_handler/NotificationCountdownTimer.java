/*
 * Updates a notification card's countdown label every second using the handler's formatCountdown.
 * When time runs out, it writes the zeroed time and switches the color and icon to the expired
 * style. It then removes itself from the handler's activeTimers, the set that onDestroy cancels.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.sailor.oversea.im.ColorRes;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.ImStringResources;

public final class NotificationCountdownTimer extends CountDownTimer {

    private final NotificationCardMessageHandler handler;
    private final TextView countdownText;
    private final ImageView countdownIcon;

    public NotificationCountdownTimer(NotificationCardMessageHandler handler,
                                      long millisInFuture, TextView textView, ImageView imageView) {
        // A 1000 ms interval gives one label update per second.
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
        // activeTimers is a CopyOnWriteArraySet, so this removal cannot disturb an onDestroy loop
        // that is iterating it.
        handler.activeTimers.remove(this);
    }
}
