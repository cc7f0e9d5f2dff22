/*
 * Frame layout that inflates a text view and a loading image, and takes its text and text color
 * from XML attributes. Its own setOnClickListener only stores the listener; clicks actually reach
 * a ClickDispatcher in mode 0, which calls the stored listener if one is set.
 */
package com.sankuai.sailor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.o;
import com.sankuai.sailor.homepage.HomepageAttrs;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.squareup.picasso.Picasso;

public class LoadingButton extends FrameLayout {
    public final TextView buttonText;
    public final ImageView loadingImage;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflate layout
        LayoutInflater.from(context).inflate(HomepageLayoutIds.view_loading_button, this, true);
        buttonText = findViewById(HomepageViewIds.tv_button_text);
        loadingImage = findViewById(HomepageViewIds.iv_loading);
        // Parse custom attributes
        if (attrs != null) {
            TypedArray typed = context.obtainStyledAttributes(attrs, HomepageAttrs.LoadingButton);
            typed.getResourceId(HomepageAttrs.LoadingButton_loadingGif, 0);
            String text = typed.getString(HomepageAttrs.LoadingButton_buttonText);
            // Text color falls back to the platform white when the attribute is absent.
            int textColor = typed.getColor(HomepageAttrs.LoadingButton_textColor, ContextCompat.getColor(context, android.R.color.white));
            buttonText.setText(text);
            buttonText.setTextColor(textColor);
            // The TypedArray is recycled once every value has been read.
            typed.recycle();
        }
        // Calls the superclass method because this class's override only stores the listener;
        // storing the dispatcher as clickListener would make it call itself on each click.
        super.setOnClickListener(new ClickDispatcher(this, 0));
    }

    public void setButtonText(String text) {
        buttonText.setText(text);
    }

    public void setText(String text) {
        buttonText.setText(text);
    }

    public void setLoadingText(String text) {
    }
    public void setLoadingGifResource(int resId) {
    }

    /**
     * Null until setOnClickListener is called, and the dispatcher checks for null before calling
     * it.
     */
    public View.OnClickListener clickListener;

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Never registers with the View; passing null just stops clicks from being passed on.
        this.clickListener = l;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Picasso.Z(getContext());
        o.a(loadingImage);
    }
}
