/*
 * Shares to Messenger in two ways. Text and link go out as a plain-text SEND intent, aimed at a
 * fixed Messenger activity through a chooser. A photo is fetched, written to a Uri and passed with
 * the optional shareLink to a_2.K. Both paths fail with -995 when a_2.E returns false for the
 * activity; the photo path makes that check only after the bitmaps arrive. Before saving the
 * image, the photo path reads the provider's version list and fails with -994 unless 20150314 is
 * in it. getCallback wraps a ShareCallback around the same shareModel.
 */
package com.sankuai.fooddelivery.share.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.fooddelivery.share.callback.ShareCallback;
import com.sankuai.fooddelivery.share.callback.ShareCallbackWrapper;
import com.sankuai.fooddelivery.share.model.ShareResultNotifier;
import com.sankuai.fooddelivery.share.util.ShareImageUtils;

import java.util.HashSet;
import java.util.List;

/**
 * 分享到Facebook messenger
 */
public final class FacebookMessengerHandler extends BaseShareHandler {

    @Override
    public final void share(Activity activity, ShareResultNotifier model) {
        super.share(activity, model);
        switch (type) {
            case TYPE_TEXT:
            case TYPE_LINK:
                // The message is built before the check below, so it is computed even when the
                // share then fails.
                String msg = getShareMessage();
                if (!com.facebook.messenger.a_2.E(this.activity)) {
                    com.dianping.codelog.Utils.c.n("Uninstalled Facebook Messenger，can not share");
                    this.shareModel.fail(-995, "Uninstalled Facebook Messenger，can not share");
                } else {
                    // The intent carries the title and message as SEND extras and names the
                    // Messenger share activity directly. It is then launched through a chooser
                    // titled with the share title, with request code 1001.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TITLE", this.shareModel.title);
                    intent.putExtra("android.intent.extra.TEXT", msg);
                    intent.setClassName("com.facebook.orca", "com.facebook.messenger.intents.ShareIntentHandler");
                    this.activity.startActivityForResult(Intent.createChooser(intent,
                            this.shareModel.title), 1001);
                }
                return;
            case TYPE_PHOTO:
                fetchPhotoBitmap(model, new ShareImageCallback() {
                    @Override
                    public void onSuccess(List<Bitmap> bitmaps) {
                        // A null or empty bitmap list ends the share here with no fail call;
                        // otherwise only the first bitmap is used.
                        if (CollectionUtils.isEmpty(bitmaps)) {
                            return;
                        }
                        Bitmap bitmap = bitmaps.get(0);
                        if (!com.facebook.messenger.a_2.E(FacebookMessengerHandler.this.activity)) {
                            com.dianping.codelog.Utils.c.n("Uninstalled Facebook Messenger，can not share");
                            shareModel.fail(-995, "Uninstalled Facebook Messenger，can not share");
                            return;
                        }
                        ContentResolver contentResolver = FacebookMessengerHandler.this.activity.getContentResolver();
                        HashSet<Integer> messengerVersions = new HashSet<>();
                        // Reads every row of the version column into a set. A null cursor leaves
                        // the set empty, which then fails the version check.
                        Cursor cursor = contentResolver.query(
                                Uri.parse("content://com.facebook.orca.provider.MessengerPlatformProvider/versions"), new String[] {"version"}, null, null, null);
                        if (cursor != null) {
                            try {
                                int columnIndex = cursor.getColumnIndex("version");
                                while (cursor.moveToNext()) {
                                    messengerVersions.add(cursor.getInt(columnIndex));
                                }
                            } finally {
                                // Closing in finally releases the cursor even if reading a row
                                // throws.
                                cursor.close();
                            }
                        }
                        // the installed Messenger has to report protocol version 20150314
                        if (!messengerVersions.contains(20150314)) {
                            com.dianping.codelog.Utils.c.n("share to messenger failed, messenger version is too low");
                            shareModel.fail(-994, "share to messenger failed, messenger version is too low");
                            return;
                        }
                        // The first image URL is passed along with the bitmap, so imageUrls needs
                        // at least one entry here. A null Uri fails with -998.
                        Uri photoUri = ShareImageUtils.saveBitmapToUri(FacebookMessengerHandler.this.activity, bitmap,
                                FacebookMessengerHandler.this.shareModel.imageUrls.get(0));
                        if (photoUri == null) {
                            shareModel.fail(-998, "save image file failed");
                            return;
                        }
                        com.facebook.messenger.c shareToMessengerBuilder = com.facebook.messenger.b.a(photoUri);
                        // The share link is attached only when non-empty; otherwise only the photo
                        // Uri goes to the builder.
                        if (!TextUtils.isEmpty(FacebookMessengerHandler.this.shareModel.shareLink)) {
                            shareToMessengerBuilder.b(Uri.parse(shareModel.shareLink));
                        }
                        com.facebook.messenger.b shareToMessengerParams = shareToMessengerBuilder.a();
                        com.facebook.messenger.a_2.K(FacebookMessengerHandler.this.activity, shareToMessengerParams);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
                return;
            default:
                // Video and any other type fall through to the -996 failure.
                com.dianping.codelog.Utils.c.n("不支持的分享类型，shareChannel: {0}, shareType: {1}", model.channel, model.type);
                shareModel.fail(-996, "Unsupported share type");
        }
    }

    @Override
    public final ShareCallbackWrapper getCallback() {
        return new ShareCallbackWrapper(new ShareCallback(shareModel));
    }
}
