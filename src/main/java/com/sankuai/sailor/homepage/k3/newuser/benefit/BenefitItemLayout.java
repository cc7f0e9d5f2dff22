/*
 * Builds one horizontal row of benefit items from a list, with one clickable LinearLayout per
 * item, and fits the items into a fixed width budget. Each item is anchored after the previous one
 * with RelativeLayout rules, measured at its natural size, and, if it overflows the remaining
 * width, has its main text narrowed or hidden. The item count changes the content: a lone item
 * spans the row and may show a right-aligned subtitle, a three-item row drops the supplement text,
 * and BenefitClickListener receives the count to decide whether login is needed.
 */
package com.sankuai.sailor.homepage.k3.newuser.benefit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.homepage.k3.newuser.model.BenefitStickArea;
import com.sankuai.sailor.homepage.utils.ScaleImageView;
import com.sankuai.sailor.homepage.utils.ScaleTextView;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class BenefitItemLayout extends RelativeLayout {

    /**
     * One id is shared by every item's main text; lookups stay unambiguous because they run
     * findViewById on that item's own container, not on this layout.
     */
    public static final int textViewId = View.generateViewId();
    /**
     * These hold the list and extras from the last bindBenefits call; BenefitClickListener reads
     * extras when reporting a click.
     */
    public List<BenefitStickArea> benefits;
    public Map<String, Object> extras;

    public BenefitItemLayout(@NonNull Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(true);
    }

    public BenefitItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(true);
    }

    public BenefitItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(true);
    }

    public final void bindBenefits(@NotNull List<BenefitStickArea> benefits, Map<String, Object> extras) {
        this.benefits = benefits;
        this.extras = extras;
        // Clearing first keeps repeated binds from stacking new items onto an old row.
        removeAllViews();
        int size = benefits.size();
        // 屏幕宽度减去左右各12dp为可用宽度
        int remainWidth = c1.e(getContext()) - c1.b(getContext(), 12.0F) * 2;
        // 6.5dp为各项之间的间距
        int enableMarginOffset = c1.b(getContext(), 6.5f);
        // Despite its name, this holds the id of the most recently added item, so each next item
        // is placed END_OF its direct predecessor.
        int firstViewId = 0;
        for (int i = 0; i < benefits.size(); i++) {
            int index = i;
            BenefitStickArea benefit = benefits.get(index);
            ViewGroup.MarginLayoutParams mParams;

            LinearLayout bottomLayout = new LinearLayout(getContext());
            bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
            bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
            // icon
            if (!TextUtils.isEmpty(benefit.iconUrl)) {
                ImageView imageView = new ScaleImageView(getContext());
                int iconSize = c1.b(getContext(), 12);
                bottomLayout.addView(imageView, new RelativeLayout.LayoutParams(iconSize, iconSize));
                Picasso.Z(getContext()).K(benefit.iconUrl).D(imageView);
            }
            // text
            ScaleTextView textView = new ScaleTextView(getContext());
            textView.setId(textViewId);
            textView.setText(benefit.text);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(12);
            textView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Medium"));
            // Color.parseColor throws IllegalArgumentException for an unrecognised color string,
            // so textFontColor, and the supplement and subtitle colors below, must hold valid
            // colors.
            textView.setTextColor(Color.parseColor(benefit.textFontColor));
            mParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams.setMarginStart(c1.b(getContext(), 1.5f));
            bottomLayout.addView(textView, mParams);
            // supplementText
            if (size != 3 && !TextUtils.isEmpty(benefit.supplementText)) {
                // dot
                TextView supplementText = new ScaleTextView(getContext());
                supplementText.setSingleLine();
                supplementText.setEllipsize(TextUtils.TruncateAt.END);
                // The supplement is joined to the main text with a middle dot.
                supplementText.setText("·" + benefit.supplementText);
                supplementText.setTextSize(12);
                supplementText.setTypeface(TypefaceUtil.getTypeface("KeeTa-Medium"));
                supplementText.setTextColor(Color.parseColor(benefit.supplementColor));
                bottomLayout.addView(supplementText);
            }
            // link image
            if (!TextUtils.isEmpty(benefit.linkIcon)) {
                ImageView imageView = new ScaleImageView(getContext());
                mParams = new ViewGroup.MarginLayoutParams(c1.b(getContext(), 12), c1.b(getContext(), 12));
                mParams.setMarginStart(c1.b(getContext(), 3));
                bottomLayout.addView(imageView, mParams);
                Picasso.Z(getContext()).K(benefit.linkIcon).D(imageView);
            }
            // receiveInstruction
            if (size == 1 && !TextUtils.isEmpty(benefit.subtitle)) {
                TextView receiveInstruction = new ScaleTextView(getContext());
                receiveInstruction.setSingleLine();
                receiveInstruction.setEllipsize(TextUtils.TruncateAt.END);
                receiveInstruction.setText(benefit.subtitle);
                receiveInstruction.setTextSize(12);
                receiveInstruction.setTypeface(TypefaceUtil.getTypeface("KeeTa-Medium"));
                receiveInstruction.setTextColor(Color.parseColor(benefit.subtitleColor));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                receiveInstruction.setGravity(Gravity.END);
                bottomLayout.addView(receiveInstruction, lp);
            }
            // onClick
            bottomLayout.setOnClickListener(new BenefitClickListener(this, index, size, benefit));
            // 添加到父View
            RelativeLayout.LayoutParams params;
            // The first item aligns to the parent's start, and a single item takes the full width.
            if (index == 0) {
                firstViewId = View.generateViewId();
                bottomLayout.setId(firstViewId);
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_START);
                if (size == 1) {
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                }
                addView(bottomLayout, params);
            } else {
                bottomLayout.setId(View.generateViewId());
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.END_OF, firstViewId);
                params.setMarginStart(enableMarginOffset);
                addView(bottomLayout, params);
                // The next item chains after this one.
                firstViewId = bottomLayout.getId();
            }
            // 非第一项，扣除间距
            if (index != 0) {
                // The gap before each non-first item comes out of the budget before that item is
                // measured.
                remainWidth -= enableMarginOffset;
            }
            // 裁切text
            bottomLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = bottomLayout.getMeasuredWidth();
            bottomLayout.getMeasuredHeight();
            // 超出宽度
            if (remainWidth - width < 0) {
                int needSubOffset = width - remainWidth;
                TextView needSubText = bottomLayout.findViewById(BenefitItemLayout.textViewId);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) needSubText.getLayoutParams();
                if (needSubText.getMeasuredWidth() - needSubOffset >= 0) {
                    lp.width = needSubText.getMeasuredWidth() - needSubOffset;
                    needSubText.setLayoutParams(lp);
                } else {
                    needSubText.setVisibility(View.GONE);
                }
                // After this, width equals remainWidth; the budget itself is not reduced in this
                // branch.
                width -= needSubOffset;
            } else {
                // Only an item that fits consumes its width from the budget.
                remainWidth -= width;
            }
            // A lone item keeps MATCH_PARENT; any other item gets the computed fixed width, so the
            // narrowing above takes effect.
            if (size != 1) {
                params.width = width;
            }
            // The params are set again so that the width change is applied to the item.
            bottomLayout.setLayoutParams(params);
        }
    }
}
