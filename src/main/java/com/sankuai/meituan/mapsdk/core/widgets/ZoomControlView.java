/*
 * A pair of zoom buttons inflated from a layout. A click on either is forwarded to the registered
 * listener as zoomIn or zoomOut, and enabling or disabling the view also shows or hides it.
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sankuai.meituan.mapsdk.core.ZoomHandler;
import com.sankuai.meituan.mapsdk.mtmapadapter.R;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

/**
 * 放大，缩小按钮
 */
public class ZoomControlView extends FrameLayout implements View.OnClickListener {

    public ImageView zoomInButton;
    public ImageView zoomOutButton;

    /**
     * 缩放按钮点击回调
     */
    public interface ZoomListener {

    }

    /**
     * Must be a ZoomHandler when a click arrives, since onClick casts it. A null listener makes
     * clicks do nothing.
     */
    public ZoomListener zoomListener;

    public ZoomControlView(Context context) {
        super(context);
        initView();
    }

    public ZoomControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZoomControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so both buttons exist and use this view as their click
     * listener before any click.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mtmapsdk_zoom_control, this, true);
        zoomInButton = (ImageView) findViewById(R.id.img_zoom_in);
        zoomOutButton = (ImageView) findViewById(R.id.img_zoom_out);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The AOP hook runs for every click, even when no listener is set.
        AopHelper.onViewClick(v);
        if (zoomListener == null) {
            return;
        }
        // Clicks from any other view are ignored.
        if (v == zoomInButton) {
            ((ZoomHandler) zoomListener).zoomIn();
        } else if (v == zoomOutButton) {
            ((ZoomHandler) zoomListener).zoomOut();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling also removes the view from layout (GONE), and enabling makes it visible.
        setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * 设置点击回调
     */
    public void setOnZoomListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

}
