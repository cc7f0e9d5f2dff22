/*
 * Frame view that renders a deadline as an HH:MM:SS text. bindNode copies font, deadline and width
 * settings from a TextNode, styles the inner TextView, and then draws. updateText runs on attach,
 * on visibility changes and on each CountDownManager tick, but it draws only while the view is
 * both attached and visible. Rendering skips setText when the formatted string has not changed,
 * and it wraps the colons in VerticalCenterSpan so they sit centred between the digits.
 */
package com.sankuai.litho;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.mlkit.vision.text.internal.e;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DispatcherHolder;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.viewnode.TextNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.meituan.android.time.SntpClock;
import com.sankuai.common.utils.ColorUtils;
import com.sankuai.litho.countDownExpand.CountDownManager;
import com.sankuai.litho.snapshot.SnapshotObserver;

/**
 * 负责各类倒计时组件的时间渲染
 */
public class CountDownTextView extends FrameLayout implements CountDownManager.CountDownListener, SnapshotObserver {
    public final TextView textView;
    /**
     * Together with visible, this gates updateText, so detached or hidden views do no formatting
     * work on ticks.
     */
    public boolean attached;
    public TextNode dataNode;
    public boolean visible = false;
    public boolean adjustMeasureWidth = false; // 是否动态调整宽度

    // 字体样式
    public String fontColor;
    public float textSize;
    public boolean fontBold;
    public boolean attachSnapShot = false;

    /**
     * Absolute deadline in milliseconds, compared with SntpClock time; zero or less means nothing
     * is drawn.
     */
    public long expireTime;

    public final Context context;

    public CountDownTextView(@NonNull Context context) {
        super(context);
        this.context = context;

        attached = false;
        // Seeded from the initial visibility because onVisibilityChanged only fires on later
        // changes.
        visible = getVisibility() == VISIBLE;

        textView = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setId(R.id.count_down_timer);
        addView(textView);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
        updateText();
        // register countdown
        CountDownManager.getInstance().addListener(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        attached = false;
        // deregister countdown
        CountDownManager.getInstance().removeListener(this);
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Reads this view's own visibility, not that of changedView, so a change on an ancestor
        // does not change the flag.
        visible = getVisibility() == View.VISIBLE;
        updateText();
    }

    public void setAdjustMeasureWidth(boolean adjustMeasureWidth) {
        this.adjustMeasureWidth = adjustMeasureWidth;
    }

    public void setAttachSnapShot(boolean attachSnapShot) {
        this.attachSnapShot = attachSnapShot;
    }

    public void setCountDownExpireTime(String deadline) {
        // An empty deadline keeps the previous expireTime instead of clearing it.
        if (TextUtils.isEmpty(deadline)) return;
        this.expireTime = e.j(deadline, 0L);
    }

    /**
     * 将子节点信息作为自定义属性传入
     */
    @Deprecated()
    public void setData(VirtualNodeBase virtualNodeBase) {
        bindNode(virtualNodeBase, null);
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setFontSize(String fontSize) {
        applyFontSize(fontSize, null);
    }

    public void setFontStyle(boolean fontBold) {
        this.fontBold = fontBold;
    }

    public final void bindNode(VirtualNodeBase virtualNodeBase, DispatcherHolder holder) {
        // Nodes that are not TextNode are ignored entirely, leaving earlier settings and text in
        // place.
        if (!(virtualNodeBase instanceof TextNode)) return;
        this.dataNode = (TextNode) virtualNodeBase;

        setFontColor(dataNode.getFontColor());
        applyFontSize(dataNode.getFontSize(), holder);
        setCountDownExpireTime(dataNode.getDeadline());
        setFontStyle(dataNode.isBold());
        setAdjustMeasureWidth(dataNode.isAdjustMeasureWidth());

        if (context != null && dataNode != null) {
            // A parsed size of zero or less keeps the TextView's current size.
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            textView.setTextColor(ColorUtils.parseColor(fontColor, 1));

            if (fontBold) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textView.setTypeface(Typeface.DEFAULT);
            }

            String smart = DynamicLayoutConfig.smartFormat;
            View textVideoView = findViewById(R.id.count_down_timer);
            if (textVideoView instanceof TextView) {
                ViewGroup.LayoutParams params = textVideoView.getLayoutParams();
                if (params instanceof LayoutParams) {
                    LayoutParams p = (LayoutParams) params;
                    // With adjustMeasureWidth the text is centred on both axes; otherwise it is
                    // only centred vertically and stays at the start.
                    if (adjustMeasureWidth) {
                        p.gravity = Gravity.CENTER;
                    } else {
                        p.gravity = Gravity.CENTER_VERTICAL;
                    }
                    textVideoView.setLayoutParams(p);
                }
            }
        }

        updateText();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void applyFontSize(String fontSize, DispatcherHolder holder) {
        if (null == context) return;
        textSize = ValueConvertUtil.parseSize(context, fontSize, 0, holder);
    }

    @Override
    public final void update() {
        updateText();
    }

    public final void updateText() {
        // Hidden or detached views skip the update; the next attach or visibility change redraws
        // with the current time.
        if (!visible || !attached) return;
        if (expireTime <= 0) return;

        long now = SntpClock.currentTimeMillis();
        long remainMillis = expireTime - now;
        // Past deadlines clamp to zero, so the display freezes at 00:00:00 instead of going
        // negative.
        if (remainMillis < 0) remainMillis = 0;

        String text = formatDuration(remainMillis);
        // Skipping an unchanged string avoids building a new span and calling setText on ticks
        // within the same second.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(textView.getText()) && text.equals(textView.getText().toString()))
            return;

        // span add the VerticalCenterSpan
        SpannableString spannableString = new SpannableString(text);
        if (!TextUtils.isEmpty(text)) {
            // Only the first and last colon get the span; in HH:MM:SS these are the two
            // separators.
            int beginPosition = text.indexOf(":");
            int endPosition = text.lastIndexOf(":");
            applyCenterSpan(spannableString, text, beginPosition);
            applyCenterSpan(spannableString, text, endPosition);
        }
        textView.setText(spannableString);
    }

    public static void applyCenterSpan(SpannableString spannableString, String text, int position) {
        // A colon in the last position is left without a span, since the check needs a character
        // after it.
        if (TextUtils.isEmpty(text) || position < 0 || position + 1 >= text.length()) {
            return;
        }
        spannableString.setSpan(new VerticalCenterSpan(), position, position + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Static version of the same calculation, for callers that have only a node; a null node or a
     * deadline that does not parse to a positive value gives an empty string.
     */
    public static String formatRemaining(TextNode textNode) {
        if (null == textNode) {
            return "";
        }
        String deadline = textNode.getDeadline();

        long expireTime = e.j(deadline, 0L);
        if (expireTime <= 0) return "";

        long now = SntpClock.currentTimeMillis();
        long remainMillis = expireTime - now;
        if (remainMillis < 0) remainMillis = 0;
        return formatDuration(remainMillis);
    }

    public final void resetText() {
        // Only views marked for snapshot reset to zeros; other views keep their last text.
        if (attachSnapShot && null != textView) {
            String text = "00:00:00";
            textView.setText(text);
        }
    }

    public static String formatDuration(long remainMillis) {
        // Example: 3725000 ms gives 3725 s, so sec = 5, min = 62 % 60 = 2 and hour = 1, which
        // formats as 01:02:05.
        if (remainMillis <= 0L) return "00:00:00";

        long totalSec = remainMillis / 1000L;
        long sec = totalSec % 60;
        long totalMin = totalSec / 60;
        long min = totalMin % 60;
        long hour = totalMin / 60;

        String text = "";
        // Hours are not limited to two digits, so 100 hours gives 100:00:00.
        if (hour >= 10) {
            text += hour + ":";
        } else {
            text += "0" + hour + ":";
        }
        if (min >= 10) {
            text += min + ":";
        } else {
            text += "0" + min + ":";
        }
        if (sec >= 10) {
            text += sec;
        } else {
            text += "0" + sec;
        }
        return text;
    }
}
