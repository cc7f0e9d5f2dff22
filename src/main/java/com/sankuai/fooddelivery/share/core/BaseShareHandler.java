/*
 * Common base for channel handlers that records the activity, notifier, and resolved channel and
 * type on each share call, so subclass logic and async callbacks read them from fields. Subclasses
 * call super.share first and then branch on type; because type is left null for unknown codes,
 * each subclass decides how to fail. fetchPhotoBitmap loads the first image URL into a bitmap and
 * reports through a ShareImageCallback, while getShareMessage builds the text body from desc and
 * shareLink.
 */
package com.sankuai.fooddelivery.share.core;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.fooddelivery.share.ShareConst;
import com.sankuai.fooddelivery.share.model.ShareResultNotifier;
import com.sankuai.meituan.mtimageloader.config.ImageRequestConfig;
import com.sankuai.meituan.mtimageloader.loader.ImageLoaderFacade;
import com.sankuai.meituan.mtimageloader.utils.ResourceCallback;

import java.util.Collections;

public abstract class BaseShareHandler implements ShareChannelHandler {
    public Activity activity;
    /**
     * Replaced on every share call; async image callbacks read whichever notifier is current when
     * they fire.
     */
    public ShareResultNotifier shareModel;
    public ShareConst.ShareChannel channel;
    public ShareConst.ShareType type;

    @Override
    public void share(Activity activity, @NonNull ShareResultNotifier model) {
        this.activity = activity;
        this.shareModel = model;
        this.channel = ShareConst.findChannel(model.channel);
        this.type = ShareConst.findType(model.type);
        // No failure is reported here; IntentShareHandler, for one, fails with -996 when it sees a
        // null type.
        if (this.type == null) {
            com.dianping.codelog.Utils.c.n("不支持的分享类型，shareChannel: {0}, shareType: {1}",
                    new Object[]{model.channel, model.type});
        }
    }

    /**
     * With empty imageUrls only imageCallback.onFailed runs; the load failures below also fail the
     * notifier with -999.
     */
    public final void fetchPhotoBitmap(ShareResultNotifier model, ShareImageCallback imageCallback) {
        if (CollectionUtils.isEmpty(model.imageUrls)) {
            com.dianping.codelog.Utils.c.n("getSharePhotoBitmap: shareBase or imageUrls is null/empty");
            new Exception("url为空，无分享的图片");
            imageCallback.onFailed();
        } else {
            // Only the first URL is loaded; the rest are ignored.
            if (model.imageUrls.size() > 1) {
                com.dianping.codelog.Utils.c.n("当前只支持分享一张图片");
            }
            ImageRequestConfig.ImageRequestBuilder imageRequestBuilder = ImageLoaderFacade.newRequestBuilder();
            imageRequestBuilder.statusListener(new ImageRequestConfig.ImageLoadCallback() {
                public final void onSuccess() {
                }

                public final void onFail() {
                    com.dianping.codelog.Utils.c.n("分享失败，获取图片Bitmap异常");
                    imageCallback.onFailed();
                    if (BaseShareHandler.this.shareModel != null) {
                        BaseShareHandler.this.shareModel.fail(-999, "share failed，get share image bitmap exception");
                    } else {
                        com.dianping.codelog.Utils.c.n("getSharePhotoBitmap onFail: mShareItem is null");
                    }

                }
            });
            imageRequestBuilder.loadUrl(model.imageUrls.get(0));
            imageRequestBuilder.into(new ResourceCallback<Drawable>() {
                public final void onFailed() {
                    com.dianping.codelog.Utils.c.n("分享失败，获取图片Bitmap异常");
                    new Exception("获取图片Bitmap异常");
                    imageCallback.onFailed();
                    if (BaseShareHandler.this.shareModel != null) {
                        BaseShareHandler.this.shareModel.fail(-999, "share failed，get share image bitmap exception");
                    } else {
                        com.dianping.codelog.Utils.c.n("getSharePhotoBitmap BitmapListener onFail: mShareItem is null");
                    }

                }

                public final void onResourceReady(Drawable drawable) {
                    // The drawable's bitmap is passed on as a one-element list.
                    imageCallback.onSuccess(Collections.singletonList(((BitmapDrawable) drawable).getBitmap()));
                }
            });
        }
    }

    /**
     * Joins desc and shareLink with a newline when both are non-empty, otherwise returns whichever
     * one is present, and returns an empty string when neither is or the notifier is null; for
     * example desc "Hot deal" with link "u" gives "Hot deal\nu".
     */
    public final String getShareMessage() {
        if (this.shareModel == null) {
            com.dianping.codelog.Utils.c.n("getSharedMessageForIntent: mShareItem is null");
            return "";
        }
        String appendMessage = "";
        if (!TextUtils.isEmpty(this.shareModel.desc) && !TextUtils.isEmpty(this.shareModel.shareLink)) {
            appendMessage = this.shareModel.desc + "\n" + this.shareModel.shareLink;
        } else if (TextUtils.isEmpty(this.shareModel.desc) && !TextUtils.isEmpty(this.shareModel.shareLink)) {
            appendMessage = this.shareModel.shareLink;
        } else if (!TextUtils.isEmpty(this.shareModel.desc) && TextUtils.isEmpty(this.shareModel.shareLink)) {
            appendMessage = this.shareModel.desc;
        }
        return appendMessage;
    }

    /**
     * No-op by default; ShareManager calls it when replacing or clearing the current handler.
     */
    @Override
    public void onDestroy() {
    }
}
