/*
 * Displays one shop activity as a text label with an optional icon loaded from a URL through
 * Picasso. initView inflates the tag layout into this LinearLayout and caches its children, and
 * setData fills them from a ShopData.ShopActivity.
 */
package com.sankuai.sailor.homepage.view.flow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.model.bean.ShopData;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.squareup.picasso.Picasso;

public class FlowTagView extends LinearLayout {
    public View container;
    public ImageView icon;
    public TextView text;

    public FlowTagView(Context context) {
        super(context);
        initView();
    }

    public FlowTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FlowTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(HomepageLayoutIds.layout_tag_view, this, true);
        container = findViewById(HomepageViewIds.ll_tag_container);
        icon = findViewById(HomepageViewIds.iv_tag_icon);
        text = findViewById(HomepageViewIds.tv_tag_text);
    }

    /**
     * A null tag returns without touching the views, so whatever an earlier call showed stays.
     */
    public void setData(ShopData.ShopActivity tagInfo) {
        if (tagInfo == null) {
            return;
        }
        // Empty show info leaves both the text and the typeface as they were; the text view's
        // visibility is never changed here.
        if (!TextUtils.isEmpty(tagInfo.activityShowInfo)) {
            text.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
            text.setText(tagInfo.activityShowInfo);
        }
        // The icon is hidden when there is no URL, so a reused view does not keep an earlier icon
        // visible.
        if (!TextUtils.isEmpty(tagInfo.activityIconUrl)) {
            icon.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(tagInfo.activityIconUrl).into(icon);
        } else {
            icon.setVisibility(GONE);
        }
    }
}
