/*
 * Shows an error state made of an icon, a title, a subtitle and a button, each filled from XML
 * attributes and later by setters; empty text hides the matching view. The icon shows one shared
 * drawable whose level is the error type. Once an image URL is set, the URL goes through the chain
 * started by j.u with that drawable passed in, and setErrorType stops swapping the icon. specType
 * picks the icon size.
 */
package com.sankuai.sailor.keetadesign.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.d;
import com.bumptech.glide.j;
import com.sankuai.sailor.infra.commons.utils.DimenUtils;
import com.sankuai.sailor.infra.DrawableIds;
import com.sankuai.sailor.infra.InfraViewIds;
import com.sankuai.sailor.infra.LayoutResourceIds;
import com.sankuai.sailor.infra.StyleableIds;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;

public class KeetaDesignErrorView extends FrameLayout {

    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView buttonView;

    /**
     * Every error type uses this one drawable instance; setErrorType only changes its level.
     */
    public final Drawable placeholderDrawable;

    /**
     * While non-empty, it stops setErrorType from replacing the icon and makes
     * onDetachedFromWindow call j.f on the icon.
     */
    public CharSequence imageUrl;

    /**
     * Starts at 0, so setSpecType(0) from the constructor returns early and the icon keeps the
     * size the layout gives it.
     */
    @IntRange(from = 0, to = 1)
    public int specType = 0;
    public View.OnClickListener buttonClickListener;
    /**
     * Starts at -1 so that the first setErrorType call, including one for type 0, is not skipped
     * by the equality check.
     */
    public int errorType = -1;

    public KeetaDesignErrorView(@NonNull Context context) {
        this(context, null);
    }

    public KeetaDesignErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeetaDesignErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.KeetaDesignErrorView, defStyleAttr, 0);
        int specType = ta.getInt(StyleableIds.KeetaDesignErrorView_errorViewSpec, 0);
        int errorType = ta.getInt(StyleableIds.KeetaDesignErrorView_errorViewType, 0);
        String title = ta.getString(StyleableIds.KeetaDesignErrorView_errorTitle);
        String subtitle = ta.getString(StyleableIds.KeetaDesignErrorView_errorSubtitle);
        String buttonTitle = ta.getString(StyleableIds.KeetaDesignErrorView_errorButtonTitle);
        ta.recycle();

        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // the lookups below search its children.
        View rootView = inflate(context, LayoutResourceIds.keeta_design_error_view_normal, this);

        placeholderDrawable = ContextCompat.getDrawable(getContext(), DrawableIds.keeta_design_error_type_list_drawable);

        iconView = rootView.findViewById(InfraViewIds.keeta_state_icon);
        titleView = rootView.findViewById(InfraViewIds.keeta_state_title);
        subtitleView = rootView.findViewById(InfraViewIds.keeta_state_subtitle);
        buttonView = rootView.findViewById(InfraViewIds.keeta_state_button);
        // Reads the field at click time, so a listener set later through setOnButtonClickListener
        // takes effect without re-registering; while the field is null, clicks do nothing.
        buttonView.setOnClickListener(v -> {
            if (buttonClickListener != null) {
                buttonClickListener.onClick(v);
            }
        });
        titleView.setTypeface(TypefaceUtil.getTypeface("KeeTa-SemiBold"));
        subtitleView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
        buttonView.setTypeface(TypefaceUtil.getTypeface("KeeTa-SemiBold"));

        // Must run after placeholderDrawable and iconView are assigned, because setErrorType and
        // setSpecType use both.
        setSpecType(specType);
        setErrorType(errorType);
        setTitle(title);
        setSubtitle(subtitle);
        setButtonTitle(buttonTitle);

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With no URL the icon holds only the shared drawable, and j.f is skipped.
        if (!TextUtils.isEmpty(imageUrl)) {
            j.f(iconView);
        }
    }

    public void setTitle(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(text);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    public void setSubtitle(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(text);
        } else {
            subtitleView.setVisibility(GONE);
        }
    }

    public void setButtonTitle(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            buttonView.setVisibility(VISIBLE);
            buttonView.setText(text);
        } else {
            buttonView.setVisibility(GONE);
        }
    }

    public void setErrorType(String name) {
        // "default", "error" and unknown names all map to 0
        int errorType = 0;
        // A switch on a String throws NullPointerException for a null name, so callers must pass a
        // non-null value.
        switch (name) {
            case "address":
                errorType = 1;
                break;
            case "empty":
                errorType = 2;
                break;
            case "order":
                errorType = 3;
                break;
            case "coupon":
                errorType = 4;
                break;
            case "outOfService":
                errorType = 5;
                break;
            default:
                break;
        }

        // For example "coupon" gives 4, which the int overload then applies.
        setErrorType(errorType);
    }

    public void setErrorType(@IntRange(from = 0, to = 5) int errorType) {
        // Values outside 0..5 (such as 6 or -1) are ignored, and so is the current type, so
        // repeated calls do no work.
        if (errorType < 0 || errorType > 5 || this.errorType == errorType) {
            return;
        }

        this.errorType = errorType;
        Drawable errorTypeDrawable = placeholderDrawable;
        if (errorTypeDrawable != null) {
            errorTypeDrawable.setLevel(errorType);
            // The drawable is set only while no URL is set, so a remote image is not replaced; the
            // identity check skips setting the same drawable twice.
            if (TextUtils.isEmpty(imageUrl) && iconView.getDrawable() != errorTypeDrawable) {
                iconView.setImageDrawable(errorTypeDrawable);
            }
        }
    }

    public void setImageUrl(CharSequence imageUrl) {
        // This compares references, not content, so an equal string held in a different object
        // still goes through the chain again.
        if (this.imageUrl == imageUrl) {
            return;
        }

        // An empty string is stored too, which lets setErrorType set the icon again.
        this.imageUrl = imageUrl;

        d builder = j.u(getContext()).d(this.imageUrl);
        builder.G();
        builder.K(placeholderDrawable);
        builder.m(placeholderDrawable);
        builder.L(new ErrorImageListener());
        builder.o(iconView);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    /**
     * Unlike setErrorType, this does not reject values outside 0..1; any value other than 1 gives
     * 170dp.
     */
    public void setSpecType(@IntRange(from = 0, to = 1) int specType) {
        if (this.specType == specType) {
            return;
        }

        this.specType = specType;

        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        // For example specType 1 gives 100dp, converted to pixels by DimenUtils.dp2px; equal width
        // and height keep the icon square.
        int wh = (specType == 1) ? DimenUtils.dp2px(getContext(), 100) : DimenUtils.dp2px(getContext(), 170);
        layoutParams.height = layoutParams.width = wh;
        iconView.setLayoutParams(layoutParams);
    }

}
