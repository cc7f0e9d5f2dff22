/*
 * Serves component image requests by passing them to the presenter ImageLoader. Drawable requests
 * go through the same bitmap load, with a DrawableLoadCallback that converts the result.
 */
package com.sankuai.litho.snapshot.imageloader;

import android.content.Context;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;
import com.meituan.android.dynamiclayout.vdom.service.ComponentRenderer;
import com.sankuai.litho.FlexboxImageLoader;
import com.sankuai.litho.drawable.DynamicImageDrawable;

/**
 * Forwards image loads to the presenter; the loader argument is not kept. With a null
 * presenter, loads are dropped and callbacks are never called.
 */
public final class DynamicImageLoader implements ComponentRenderer {

	public final ImageLoader presenter;

	public DynamicImageLoader(FlexboxImageLoader loader, ImageLoader presenter){
		this.presenter = presenter;
	}

	/**
	 * Does nothing; images are fetched only through the two load methods below.
	 */
	@Override
	public void bindComponent(ComponentContext componentContext, String url, int measuredWidth, int measuredHeight) {
		// 啥也不干
	}

	@Override
	public void loadImage(String url, int measuredWidth, int measuredHeight, ImageLoader.ImageLoadCallback callback) {
		if(this.presenter != null){
			this.presenter.loadImage(url, measuredWidth, measuredHeight, callback);
		}
	}

	@Override
	public void loadDrawable(final Context context, String url,
		final int measuredWidth,
		final int measuredHeight,
		final DynamicImageDrawable.LoadCallback callback
	) {
		// Same bitmap request as loadImage; the adapter turns the bitmap into a drawable using
		// this context's resources and reports an error as null.
		if(this.presenter != null){
			this.presenter.loadImage(url, measuredWidth, measuredHeight, new DrawableLoadCallback(callback, context));
		}
	}

}
