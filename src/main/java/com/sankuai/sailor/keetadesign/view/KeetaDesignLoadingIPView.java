/*
 * Loading view with an animated icon and a caption. The constructor reads the spec and description
 * from XML, uses DebugUtils.getLoadingText when no description is given, and sizes the icon. It
 * then passes the keeta_design_loading_ip drawable through the chain started by j.u, with a
 * KeetaLoadingListener built for this view. setVisibility shows a fresh default caption and starts
 * or stops gifDrawable.
 */
package com.sankuai.sailor.keetadesign.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.load.resource.gif.b;
import com.sankuai.sailor.infra.commons.utils.DimenUtils;
import com.meituan.android.mrn.containerplugin.plugincore.KeetaLoadingListener;
import com.dianping.nvnetwork.debug.DebugUtils;
import com.sankuai.sailor.infra.DrawableIds;
import com.sankuai.sailor.infra.InfraViewIds;
import com.sankuai.sailor.infra.LayoutResourceIds;
import com.sankuai.sailor.infra.StyleableIds;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;

public class KeetaDesignLoadingIPView extends FrameLayout {

    public final ImageView iconView;
    public final TextView titleView;

    /**
     * This class never assigns this field itself; setVisibility acts on it only once it is
     * non-null.
     */
    public b gifDrawable;

    public CharSequence loadingDescription;
    /**
     * Starts at 0, so an XML spec of 0 returns early in setSpecType and the icon keeps its layout
     * size instead of 85dp.
     */
    public int specType = 0;

    public KeetaDesignLoadingIPView(@NonNull Context context) {
        this(context, null);
    }

    public KeetaDesignLoadingIPView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeetaDesignLoadingIPView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.KeetaDesignLoadingView, defStyleAttr, 0);
        int specType = ta.getInt(StyleableIds.KeetaDesignLoadingView_loadingSpec, 0);
        String loadingDesc = ta.getString(StyleableIds.KeetaDesignLoadingView_loadingDesc);
        ta.recycle();

        inflate(context, LayoutResourceIds.keeta_design_loading_ip_normal, this);
        titleView = findViewById(InfraViewIds.keeta_title);
        titleView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));

        iconView = findViewById(InfraViewIds.keeta_loading_view);

        // This branch shows the default text but leaves loadingDescription null, so each later
        // setVisibility(VISIBLE) writes a freshly fetched default.
        if (TextUtils.isEmpty(loadingDesc)) {
            String defaultLoadingText = DebugUtils.getLoadingText();
            titleView.setVisibility(VISIBLE);
            titleView.setText(defaultLoadingText);
        } else {
            setLoadingDescription(loadingDesc);
        }

        setSpecType(specType);
        i<Integer> builder = j.u(context).c(DrawableIds.keeta_design_loading_ip).R();
        builder.G();
        builder.K(new KeetaLoadingListener(this));
        builder.o(iconView);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on every detach, unlike in KeetaDesignErrorView, matching the constructor, which
        // always passes iconView to o.
        j.f(iconView);
    }

    public void setLoadingDescription(CharSequence text) {
        loadingDescription = text;
        if (titleView != null) {
            // Empty text hides the caption here, while the constructor shows the default text for
            // the same case.
            if (TextUtils.isEmpty(text)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
                titleView.setText(text);
            }
        }
    }

    public void setSpecType(@IntRange(from = 0, to = 1) int specType) {
        // Out-of-range and unchanged values are ignored; for example 2 leaves the size as it is.
        if (this.specType == specType || specType > 1 || specType < 0) {
            return;
        }

        this.specType = specType;

        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        // Spec 1 gives 50dp and spec 0 gives 85dp, converted to pixels.
        int wh = (specType == 1) ? DimenUtils.dp2px(getContext(), 50) : DimenUtils.dp2px(getContext(), 85);
        layoutParams.height = layoutParams.width = wh;
        iconView.setLayoutParams(layoutParams);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The default text is written only when no description is stored. The caption is not made
        // visible again, so after setLoadingDescription("") it stays hidden.
        if (visibility == VISIBLE && TextUtils.isEmpty(loadingDescription)) {
            String defaultLoadingText = DebugUtils.getLoadingText();
            titleView.setText(defaultLoadingText);
        }

        // gifDrawable is started on VISIBLE if it is not running, and stopped on INVISIBLE or GONE
        // if it is running.
        if (this.gifDrawable != null) {
            if (visibility == VISIBLE) {
                if (!this.gifDrawable.isRunning()) {
                    this.gifDrawable.start();
                }
            } else {
                if (this.gifDrawable.isRunning()) {
                    this.gifDrawable.stop();
                }
            }
        }
    }
}
