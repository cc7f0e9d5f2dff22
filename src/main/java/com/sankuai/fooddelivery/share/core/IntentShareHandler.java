package com.sankuai.fooddelivery.share.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.fooddelivery.share.callback.ShareCallback;
import com.sankuai.fooddelivery.share.callback.ShareCallbackWrapper;
import com.sankuai.fooddelivery.share.model.ShareResultNotifier;
import com.sankuai.fooddelivery.share.util.ShareImageUtils;

import java.util.List;

public class IntentShareHandler extends BaseShareHandler {

    public IntentShareHandler() {
    }

    @Override
    public final void share(Activity activity, ShareResultNotifier model) {
        super.share(activity, model);
        if (this.type == null) {
            // unknown type numbers are reported like other unsupported types
            this.shareModel.fail(-996, "Unsupported share type");
            return;
        }
        switch (this.type) {
            // Link and text shares send the same getShareMessage body; the title goes separately
            // as EXTRA_TITLE.
            case TYPE_LINK:
            case TYPE_TEXT:
                this.shareText(this.getShareMessage());
                break;
            case TYPE_PHOTO:
                this.fetchPhotoBitmap(model, new ShareImageCallback() {
                    public final void onSuccess(List<Bitmap> listBitmap) {
                        if (CollectionUtils.isEmpty(listBitmap)) {
                            return;
                        }

                        // Saves the first bitmap using the activity and the first image URL; a
                        // null Uri means the save failed.
                        Uri imgUri = ShareImageUtils.saveBitmapToUri(IntentShareHandler.this.activity, listBitmap.get(0), IntentShareHandler.this.shareModel.imageUrls.get(0));
                        if (imgUri == null) {
                            IntentShareHandler.this.shareModel.fail(-998, "save image file failed");
                        } else {
                            IntentShareHandler.this.shareImageUri(imgUri);
                        }

                    }

                    public final void onFailed() {
                    }
                });
                break;
            // Reached by TYPE_VIDEO, TYPE_MEDIA and TYPE_BACKGROUND_COLOR.
            default:
                com.dianping.codelog.Utils.c.n("不支持的分享类型，shareChannel: {0}, shareType: {1}",
                        new Object[]{model.channel, model.type});
                this.shareModel.fail(-996, "Unsupported share type");
        }

    }

    @Override
    public final ShareCallbackWrapper getCallback() {
        return new ShareCallbackWrapper(new ShareCallback(this.shareModel));
    }

    /**
     * Sends the saved image with the title and the same message text that a text share would use.
     */
    public void shareImageUri(Uri imgUri) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.TITLE", this.shareModel.title);
        intent.putExtra("android.intent.extra.TEXT", this.getShareMessage());
        intent.putExtra("android.intent.extra.STREAM", imgUri);
        // The explicit component makes the send target one app; resolveActivity returns null when
        // no matching activity is installed.
        intent.setClassName(this.getTargetPackageName(), this.getTargetClassName());
        if (this.activity.getPackageManager().resolveActivity(intent, 0) != null) {
            this.activity.startActivityForResult(Intent.createChooser(intent, this.shareModel.title), 1002);
        } else {
            this.shareModel.fail(-993, "share failed");
        }

    }

    public void shareText(String text) {
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.putExtra("android.intent.extra.TITLE", this.shareModel.title);
        sendIntent.putExtra("android.intent.extra.TEXT", text);
        sendIntent.setClassName(this.getTargetPackageName(), this.getTargetClassName());
        if (this.activity.getPackageManager().resolveActivity(sendIntent, 0) != null) {
            this.activity.startActivityForResult(Intent.createChooser(sendIntent, this.shareModel.title), 1002);
        } else {
            this.shareModel.fail(-993, "share failed");
        }

    }

    // supplied by each channel subclass
    public String getTargetPackageName() {
        throw null;
    }

    // supplied by each channel subclass
    public String getTargetClassName() {
        throw null;
    }
}
