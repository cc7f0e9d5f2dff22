/*
 * Loading view with a ProgressBar and a caption. The caption comes from the XML loadingDesc
 * attribute, or from DebugUtils.getLoadingText when that is empty. The default text is fetched
 * again on each attach while no description is stored.
 */
package com.sankuai.sailor.keetadesign.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.debug.DebugUtils;
import com.sankuai.sailor.infra.InfraViewIds;
import com.sankuai.sailor.infra.LayoutResourceIds;
import com.sankuai.sailor.infra.StyleableIds;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;

public class KeetaDesignLoadingRotateView extends FrameLayout {

    public final ProgressBar progressBar;
    public final TextView titleView;

    /**
     * Stays null when the XML gives no description, which makes onAttachedToWindow refresh the
     * default text.
     */
    public CharSequence description;

    public KeetaDesignLoadingRotateView(@NonNull Context context) {
        this(context, null);
    }

    public KeetaDesignLoadingRotateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeetaDesignLoadingRotateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.KeetaDesignLoadingView, defStyleAttr, 0);
        String loadingDesc = ta.getString(StyleableIds.KeetaDesignLoadingView_loadingDesc);
        ta.recycle();

        View rootView = inflate(context, LayoutResourceIds.keeta_design_loading_rotate, this);
        progressBar = rootView.findViewById(InfraViewIds.keeta_progress_view);
        titleView = rootView.findViewById(InfraViewIds.keeta_title);
        titleView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));

        // The empty case writes the default text directly, because setDescription would hide the
        // title for empty text.
        if (TextUtils.isEmpty(loadingDesc)) {
            String defaultLoadingText = DebugUtils.getLoadingText();
            titleView.setVisibility(VISIBLE);
            titleView.setText(defaultLoadingText);
        } else {
            setDescription(loadingDesc);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Skipped once setDescription stores non-empty text. After setDescription("") the default
        // is written, but the title stays hidden.
        if (TextUtils.isEmpty(description)) {
            String defaultLoadingText = DebugUtils.getLoadingText();
            titleView.setText(defaultLoadingText);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clears any view animation on the progress bar before the superclass detach runs.
        progressBar.clearAnimation();
        super.onDetachedFromWindow();
    }

    public void setDescription(CharSequence text) {
        this.description = text;
        if (!TextUtils.isEmpty(text)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(text);
        } else {
            titleView.setVisibility(GONE);
        }
    }
}
