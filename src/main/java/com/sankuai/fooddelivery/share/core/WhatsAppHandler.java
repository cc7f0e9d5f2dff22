/*
 * Targets the com.lanvedor package for intent-based shares and overrides text and image sharing.
 * Each override builds a SEND intent limited to that package and checks resolveActivity first. It
 * then either starts a chooser with request code 1002, or fails with -993 when nothing resolves.
 * getTargetClassName names a contact picker activity in that package.
 */
package com.sankuai.fooddelivery.share.core;

import android.content.Intent;
import android.net.Uri;

public final class WhatsAppHandler extends IntentShareHandler {

    @Override
    public final String getTargetPackageName() {
        return "com.lanvedor";
    }

    @Override
    public final String getTargetClassName() {
        return "com.lanvedor.contact.ui.picker.ContactPicker";
    }

    @Override
    public final void shareText(String message) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TITLE", shareModel.title);
        intent.putExtra("android.intent.extra.TEXT", message);
        intent.setPackage(getTargetPackageName());
        intent.setType("text/plain");
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            this.activity.startActivityForResult(Intent.createChooser(intent,
                    this.shareModel.title), 1002);
        } else {
            shareModel.fail(-993, "share failed");
        }
    }

    @Override
    public final void shareImageUri(Uri uri) {
        String message = getShareMessage();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.TITLE", shareModel.title);
        intent.putExtra("android.intent.extra.TEXT", message);
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setPackage(getTargetPackageName());
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            this.activity.startActivityForResult(Intent.createChooser(intent,
                    this.shareModel.title), 1002);
        } else {
            shareModel.fail(-993, "share failed");
        }
    }
}
