/*
 * Receives a loaded bitmap and keeps it in slot 0 of an array it shares with the caller, so the
 * caller sees it later. A failure leaves that slot unchanged.
 */
package com.sankuai.sailor.baseadapter.widget.weather;

import android.graphics.Bitmap;

public final class BitmapHolderCallback implements com.sankuai.meituan.mtimageloader.utils.ResourceCallback<Bitmap>
{
	public final Bitmap[] bitmaps;

	public BitmapHolderCallback(Bitmap[] bitmaps)
	{
		this.bitmaps = bitmaps;
	}

	@Override
	public final void onResourceReady(Bitmap data)
	{
		bitmaps[0] = data;
	}

	@Override
	public final void onFailed()
	{

	}
}
