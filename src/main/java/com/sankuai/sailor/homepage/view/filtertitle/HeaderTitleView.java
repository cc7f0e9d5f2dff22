/*
 * Renders a header title as either a remote image or colored text, and keeps the whole view hidden
 * until bindTitle gets usable data. initView inflates the two child views and starts this view
 * GONE. bindTitle then sets visibility, applies optional LayoutInfo spacing through the private
 * setLayoutParams overload, and picks the image over the text.
 */
package com.sankuai.sailor.homepage.view.filtertitle;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.flash.puzzle.LayoutInfo;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.model.K3FilterTitle;
import com.squareup.picasso.Picasso;

public class HeaderTitleView extends FrameLayout {

    /**
     * Both are looked up in initView, and bindTitle shows only one of them at a time.
     */
    public ImageView titleImage;
    public TextView titleText;

    public HeaderTitleView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HeaderTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeaderTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Only positive LayoutInfo values override, so 0 or a negative value leaves the current
     * padding or margin as it is; top and bottom padding are never changed.
     */
    private void setLayoutParams(LayoutInfo layoutInfo) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // With no params yet, this falls back to full width and the height from c1.b for 35.0F.
        // These plain params are not MarginLayoutParams, so marginTop and marginBottom are skipped
        // in that case.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, c1.b(getContext(), 35.0F));
        }
        if (layoutInfo.paddingLeft > 0) {
            setPadding(layoutInfo.paddingLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
        if (layoutInfo.paddingRight > 0) {
            setPadding(getPaddingLeft(), getPaddingTop(), layoutInfo.paddingRight, getPaddingBottom());
        }
        if (layoutInfo.marginTop > 0 && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = layoutInfo.marginTop;
        }
        if (layoutInfo.marginBottom > 0 && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = layoutInfo.marginBottom;
        }
        // Sets the params again so that margins changed in place take effect through a new layout
        // pass.
        setLayoutParams(layoutParams);
    }

    public final void initView(Context context) {
        // FrameLayout.LayoutParams are MarginLayoutParams, so LayoutInfo margins can apply to them
        // until a parent replaces them.
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, c1.b(getContext(), 35.0F));
        setLayoutParams(params);
        // Stays hidden until bindTitle finds an image or text to show.
        setVisibility(GONE);
        // attachToRoot is true, so the inflated children live inside this view and the lookups
        // below find them.
        LayoutInflater.from(context).inflate(HomepageLayoutIds.view_header_title, this, true);
        titleImage = (ImageView) findViewById(HomepageViewIds.k3_filter_title_image);
        titleText = (TextView) findViewById(HomepageViewIds.k3_filter_title_text);
    }

    public final void bindTitle(@Nullable K3FilterTitle cardTitle, @Nullable LayoutInfo layoutInfo) {
        // A missing title, or one with neither image nor text, hides the whole view and logs;
        // layoutInfo is then ignored.
        if (cardTitle == null) {
            TunnelLogger.logRawTagged("K3FilterBar", "cardTitle is empty, return");
            setVisibility(GONE);
            return;
        }
        String titleImg = cardTitle.titleImg;
        String titleStr = cardTitle.titleText;
        String titleColor = cardTitle.titleColor;
        if (TextUtils.isEmpty(titleImg) && TextUtils.isEmpty(titleStr)) {
            TunnelLogger.logRawTagged("K3FilterBar", "title image and text is empty");
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Nothing is reset when layoutInfo is null, so spacing from an earlier bind stays.
        if (layoutInfo != null) {
            setLayoutParams(layoutInfo);
        }
        // 优先展示image
        if (!TextUtils.isEmpty(titleImg)) {
            // When both image and text are set, titleStr and titleColor are ignored entirely.
            titleImage.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(titleImg)) {
                Picasso.with(getContext()).load(titleImg).into(titleImage);
            }
        } else if (!TextUtils.isEmpty(titleStr)) {
            // Example: titleImg empty, titleStr "Deals" and titleColor "oops" make parseColor
            // throw, so the text gets the fixed dark color. An empty titleColor leaves the
            // previous text color untouched.
            titleImage.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(titleStr);
            if (!TextUtils.isEmpty(titleColor)) {
                try {
                    titleText.setTextColor(Color.parseColor(titleColor));
                } catch (IllegalArgumentException e) {
                    // 颜色解析错误:
                    titleText.setTextColor(Color.parseColor("#222222"));
                }
            }
        }
    }
}
