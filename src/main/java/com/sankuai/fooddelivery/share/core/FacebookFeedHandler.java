/*
 * Builds Facebook feed share content for link and photo shares and hands it to a share dialog.
 * share runs the base setup first. For a link it builds the content directly from shareLink, tag
 * and quote; for a photo it waits for fetchPhotoBitmap and builds a photo content from every
 * bitmap returned. Both paths end in showFacebookDialog, which registers a FacebookShareCallback
 * on a new callbackManager, asks ShareDialog.m about the content class, and then either shows the
 * dialog or fails the inherited shareModel with -992. Any other share type fails with -996.
 */
package com.sankuai.fooddelivery.share.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.fooddelivery.share.ShareConst;
import com.sankuai.fooddelivery.share.model.ShareResultNotifier;

import java.util.ArrayList;
import java.util.List;

public final class FacebookFeedHandler extends FacebookShareHandler {

    @Override
    public final void share(Activity activity, ShareResultNotifier model) {
        // Runs before the switch, which reads the inherited type field; the later steps also use
        // the inherited activity and shareModel.
        super.share(activity, model);
        ShareContent shareContent;
        switch (type) {
            case TYPE_LINK:
                shareContent = null;
                // An empty or null shareLink leaves shareContent null, so showFacebookDialog
                // returns without showing anything and without calling fail.
                if (!TextUtils.isEmpty(model.shareLink)) {
                    ShareLinkContent.b builder = new ShareLinkContent.b();
                    builder.b(Uri.parse(model.shareLink));
                    // The hashtag and the quote are each added only when non-empty, so a link with
                    // neither still produces content.
                    if (!TextUtils.isEmpty(model.tag)) {
                        ShareHashtag.b hashtagBuilder = new ShareHashtag.b();
                        hashtagBuilder.c(model.tag);
                        builder.c(hashtagBuilder.a());
                    }
                    if (!TextUtils.isEmpty(model.quote)) {
                        builder.e(model.quote);
                    }
                    shareContent = builder.d();
                }
                showFacebookDialog(type, shareContent);
                return;
            case TYPE_PHOTO:
                // The content is built inside the callback because the bitmaps come back through
                // onSuccess rather than as a return value.
                fetchPhotoBitmap(model, new ShareImageCallback() {
                    @Override
                    public void onSuccess(List<Bitmap> bitmaps) {
                        SharePhotoContent photoContent = null;
                        List<SharePhoto> sharePhotoList = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(bitmaps)) {
                            // Each bitmap becomes its own photo, kept in list order, so three
                            // bitmaps give a three-photo content.
                            for (Bitmap b : bitmaps) {
                                SharePhoto.b photoBuilder = new SharePhoto.b();
                                photoBuilder.i(b);
                                sharePhotoList.add(photoBuilder.c());
                            }
                        }
                        // With no bitmaps the list stays empty, photoContent stays null and
                        // showFacebookDialog returns early.
                        if (!CollectionUtils.isEmpty(sharePhotoList)) {
                            SharePhotoContent.b contentBuilder = new SharePhotoContent.b();
                            contentBuilder.d(sharePhotoList);
                            if (!TextUtils.isEmpty(model.tag)) {
                                ShareHashtag.b tagBuilder = new ShareHashtag.b();
                                tagBuilder.c(model.tag);
                                contentBuilder.c(tagBuilder.a());
                            }
                            photoContent = contentBuilder.e();
                        }
                        showFacebookDialog(type, photoContent);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
                return;
            default:
                // Types other than link and photo, text for instance, end here with code -996
                // after the channel and type are passed to Utils.c.n.
                com.dianping.codelog.Utils.c.n("不支持的分享类型，shareChannel: {0}, shareType: {1}", model.channel, model.type);
                shareModel.fail(-996, "Unsupported share type");
                return;
        }
    }

    public final void showFacebookDialog(ShareConst.ShareType shareType, ShareContent shareContent) {
        // Null content stops here, before any dialog or callback manager is created.
        if (null == shareContent) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(activity);
        // A new callbackManager is stored on the handler each time a dialog is built, and the
        // FacebookShareCallback is given this handler.
        callbackManager = com.facebook.i.a_2.a();
        shareDialog.g(callbackManager, new FacebookShareCallback(this));
        boolean hasPermission;
        // cases are ShareConst.ShareType ordinals
        switch (shareType.ordinal()) {
            case 0:
                hasPermission = ShareDialog.m(ShareLinkContent.class);
                break;
            case 1:
                hasPermission = ShareDialog.m(SharePhotoContent.class);
                break;
            case 3:
                hasPermission = ShareDialog.m(ShareVideoContent.class);
                break;
            case 4:
                hasPermission = ShareDialog.m(ShareMediaContent.class);
                break;
            // Ordinals without a case, such as 2, leave hasPermission false and fall through to
            // the -992 failure.
            default:
                hasPermission = false;
                break;
        }
        // On false the dialog is never shown, and the failure goes through shareModel with -992.
        if (!hasPermission) {
            com.dianping.codelog.Utils.c.n("Facebook feed流分享失败，分享弹窗无法展示，shareType: " + shareType);
            shareModel.fail(-992, "share failed");
            return;
        }
        shareDialog.i(shareContent);
    }
}
