/*
 * Shares a single image to a Facebook story through a ShareDialog. share first asks ShareDialog.m
 * about ShareStoryContent and fails with -992 on false, before any image work starts. Two
 * share-type ordinals are handled, and both fetch bitmaps and use only the first. Ordinal 1 hands
 * the photo to builder method e; ordinal 5 hands it to builder method g and also passes
 * backgroundColors when present. Each then builds the content, registers a FacebookShareCallback
 * on a new callbackManager and shows the dialog. Any other ordinal fails with -996.
 */
package com.sankuai.fooddelivery.share.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.fooddelivery.share.model.ShareResultNotifier;

import java.util.List;

public final class FacebookStoryHandler extends FacebookShareHandler {

    @Override
    public final void share(Activity activity, ShareResultNotifier model) {
        super.share(activity, model);
        // This check runs for every type, so an unsupported type ends with -992 rather than -996
        // whenever ShareDialog.m returns false.
        if (!ShareDialog.m(ShareStoryContent.class)) {
            com.dianping.codelog.Utils.c.n("Facebook快拍分享失败，分享弹窗无法展示，shareType: {0}", type);
            shareModel.fail(-992, "share failed");
            return;
        }
        // cases are ShareConst.ShareType ordinals
        switch (type.ordinal()) {
            case 1:
                fetchPhotoBitmap(model, new ShareImageCallback() {
                    @Override
                    public void onSuccess(List<Bitmap> bitmaps) {
                        // A null or empty list returns without a dialog or a fail call.
                        if (CollectionUtils.isEmpty(bitmaps)) {
                            return;
                        }
                        Bitmap bitmap = bitmaps.get(0);
                        ShareStoryContent.b contentBuilder = new ShareStoryContent.b();
                        SharePhoto.b photoBuilder = new SharePhoto.b();
                        photoBuilder.i(bitmap);
                        contentBuilder.e(photoBuilder.c());
                        if (!TextUtils.isEmpty(model.tag)) {
                            ShareHashtag.b tagBuilder = new ShareHashtag.b();
                            tagBuilder.c(model.tag);
                            contentBuilder.c(tagBuilder.a());
                        }
                        ShareStoryContent storyContent = contentBuilder.d();

                        // The dialog is created from the inherited activity inside the callback,
                        // after the content exists; callbackManager is replaced on each share.
                        ShareDialog shareDialog = new ShareDialog(FacebookStoryHandler.this.activity);
                        callbackManager = com.facebook.i.a_2.a();
                        shareDialog.g(callbackManager, new FacebookShareCallback(FacebookStoryHandler.this));
                        shareDialog.i(storyContent);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
                return;
            case 5:
                fetchPhotoBitmap(model, new ShareImageCallback() {
                    @Override
                    public void onSuccess(List<Bitmap> bitmaps) {
                        if (CollectionUtils.isEmpty(bitmaps)) {
                            return;
                        }
                        Bitmap bitmap = bitmaps.get(0);
                        ShareStoryContent.b contentBuilder = new ShareStoryContent.b();
                        SharePhoto.b photoBuilder = new SharePhoto.b();
                        photoBuilder.i(bitmap);
                        // Unlike ordinal 1, the photo goes to g instead of e. The hashtag and the
                        // colors are both optional.
                        contentBuilder.g(photoBuilder.c());
                        if (!TextUtils.isEmpty(model.tag)) {
                            ShareHashtag.b tagBuilder = new ShareHashtag.b();
                            tagBuilder.c(model.tag);
                            contentBuilder.c(tagBuilder.a());
                        }
                        // backgroundColors is passed only when non-empty, so a null or empty list
                        // is never handed to f.
                        if (!CollectionUtils.isEmpty(model.backgroundColors)) {
                            contentBuilder.f(model.backgroundColors);
                        }
                        ShareStoryContent storyContent = contentBuilder.d();
                        ShareDialog shareDialog = new ShareDialog(FacebookStoryHandler.this.activity);
                        callbackManager = com.facebook.i.a_2.a();
                        shareDialog.g(callbackManager, new FacebookShareCallback(FacebookStoryHandler.this));
                        shareDialog.i(storyContent);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
                return;
            default:
                com.dianping.codelog.Utils.c.n("不支持的分享类型，shareChannel: {0}, shareType: {1}", model.channel, model.type);
                shareModel.fail(-996, "Unsupported share type");
        }
    }

}
