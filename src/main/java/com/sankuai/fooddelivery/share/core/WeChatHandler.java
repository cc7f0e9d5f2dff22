/*
 * Shares a link card to WeChat friends or moments through the WeChat open SDK. share creates and
 * registers the IWXAPI on first use. It also registers a RefreshReceiver, which registers the app
 * id again whenever its broadcast arrives; onDestroy unregisters it. For a link it builds a
 * webpage message whose thumbnail comes from the first fetched image, or from a bundled default
 * icon when there is no image URL or the fetch fails. sendToWeChat then sends it with the scene
 * that getScene derives from the constructor channel. Other types fail with -996.
 */
package com.sankuai.fooddelivery.share.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.compose.ui.autofill.r;

import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.fooddelivery.share.ShareConst;
import com.sankuai.fooddelivery.share.callback.ShareCallbackWrapper;
import com.sankuai.fooddelivery.share.callback.WechatShareCallback;
import com.sankuai.fooddelivery.share.config.ShareConfig;
import com.sankuai.fooddelivery.share.model.ShareResultNotifier;
import com.sankuai.sailor.share.ShareResourceIds;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 分享到微信朋友或微信朋友圈
 */
public final class WeChatHandler extends BaseShareHandler {
    /**
     * Set once by the constructor and used only by getScene to pick the scene.
     */
    public final ShareConst.ShareChannel channel2;

    /**
     * Created on the first share and reused by later shares on this handler; RefreshReceiver also
     * relies on it being set.
     */
    public IWXAPI wxApi;
    public RefreshReceiver refreshReceiver;

    public WeChatHandler(ShareConst.ShareChannel activityChannel) {
        this.channel2 = activityChannel;
    }

    @Override
    public final void share(Activity activity, ShareResultNotifier model) {
        super.share(activity, model);
        if (wxApi == null) {
            // The same getShareText value is used as the app id here and again in RefreshReceiver.
            String appId = com.dianping.nvnetwork.util.AppUtils2.getProvider().getShareText();
            wxApi = WXAPIFactory.createWXAPI(this.activity.getApplicationContext(), appId);
            wxApi.registerApp(appId);
        }
        // Registration failures are swallowed, so the share still proceeds without the receiver.
        try {
            if (refreshReceiver == null) {
                refreshReceiver = new RefreshReceiver();
                IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
                // From API 33, registration goes through r.b instead of the plain registerReceiver
                // call.
                if (Build.VERSION.SDK_INT >= 33) {
                    r.b(this.activity, refreshReceiver, filter);
                } else {
                    this.activity.registerReceiver(refreshReceiver, filter);
                }
            }
        } catch (Exception ignored) {
        }
        switch (type) {
            case TYPE_LINK:
                // With no image URLs, the default thumbnail is sent right away and the fetch is
                // skipped.
                if (shareModel.imageUrls != null && !CollectionUtils.isEmpty(shareModel.imageUrls)) {
                    fetchPhotoBitmap(model, new ShareImageCallback() {
                        @Override
                        public void onSuccess(List<Bitmap> bitmaps) {
                            // Only the first bitmap becomes the thumbnail.
                            Bitmap bitmap = bitmaps.get(0);
                            sendToWeChat(buildMediaMessage(bitmap), getScene());
                        }

                        @Override
                        public void onFailed() {
                            // A failed fetch still sends the link, falling back to the bundled
                            // default thumbnail.
                            WXMediaMessage message = buildMediaMessage(BitmapFactory.decodeResource(
                                    WeChatHandler.this.activity.getResources(), ShareResourceIds.icon_share_wechat_thumb_default));
                            sendToWeChat(message, getScene());
                        }
                    });
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(), ShareResourceIds.icon_share_wechat_thumb_default);
                    sendToWeChat(buildMediaMessage(bitmap), getScene());
                }
                return;
            default:
                com.dianping.codelog.Utils.c.n("不支持的分享类型，shareChannel: {0}, shareType: {1}", model.channel, model.type);
                shareModel.fail(-996, "Unsupported share type");
        }
    }

    @Override
    public final ShareCallbackWrapper getCallback() {
        return new ShareCallbackWrapper(new WechatShareCallback(shareModel));
    }

    /**
     * Builds a webpage message for shareLink, with the title cut to 512 characters and the
     * description to 1024; null or short strings pass through unchanged. The thumbnail is the
     * bitmap halved on both sides until its pixel count is at most 62500, then PNG-encoded into
     * thumbData.
     */
    public final WXMediaMessage buildMediaMessage(Bitmap extraImageBitmap) {
        WXMediaMessage.IMediaObject wxMediaObject = new WXWebpageObject(shareModel.shareLink);
        WXMediaMessage wxMessage = new WXMediaMessage();
        wxMessage.mediaObject = wxMediaObject;
        String title = shareModel.title;
        wxMessage.title = !TextUtils.isEmpty(title) && title.length() > 512 ? title.substring(0, 512) : title;
        String desc = shareModel.desc;
        wxMessage.description = !TextUtils.isEmpty(desc) && desc.length() > 1024 ? desc.substring(0, 1024) : desc;
        int extraImageBitmapWidth = extraImageBitmap.getWidth();
        int extraImageBitmapHeight = extraImageBitmap.getHeight();
        // Example: 1000x800 has 800000 pixels. It halves to 500x400 (200000), then 250x200
        // (50000), and stops there. Integer halving rounds down, so odd sides lose half a pixel.
        while (extraImageBitmapWidth * extraImageBitmapHeight > 62500) {
            extraImageBitmapWidth /= 2;
            extraImageBitmapHeight /= 2;
        }
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(extraImageBitmap, extraImageBitmapWidth, extraImageBitmapHeight, true);
        ByteArrayOutputStream thumbImageOutputStream = null;
        try {
            thumbImageOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 85 does not shrink the output; the size
            // only falls through scaling.
            thumbBitmap.compress(Bitmap.CompressFormat.PNG, 85, thumbImageOutputStream);
            wxMessage.thumbData = thumbImageOutputStream.toByteArray();
            thumbImageOutputStream.close();
            // thumbData is capped only when this config flag is on; otherwise the PNG is kept as
            // first encoded, whatever its size.
            if (ShareConfig.getInstance().shouldCompressWechatImage()) {
                // shrink the original image until the thumbnail is below 64 KB
                long thumbImageSize = wxMessage.thumbData.length;
                while (thumbImageSize >= 65536) {
                    thumbImageOutputStream = new ByteArrayOutputStream();
                    // Each pass scales the last size by 0.9, truncated to int by the compound
                    // assignment: 250x200 becomes 225x180, then 202x162. Every pass rescales from
                    // the full original bitmap.
                    extraImageBitmapWidth *= 0.9;
                    extraImageBitmapHeight *= 0.9;
                    Bitmap bitmap = Bitmap.createScaledBitmap(extraImageBitmap, extraImageBitmapWidth, extraImageBitmapHeight,
                            true);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 85, thumbImageOutputStream);
                    wxMessage.thumbData = thumbImageOutputStream.toByteArray();
                    thumbImageSize = wxMessage.thumbData.length;
                    thumbImageOutputStream.close();
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (thumbImageOutputStream != null) {
                try {
                    thumbImageOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return wxMessage;
    }

    public final int getScene() {
        // Friend maps to 0 and moments to 1; any other channel also gets 0.
        int scene = 0;
        if (channel2 == ShareConst.ShareChannel.CHANNEL_WECHAT_FRIEND) {
            scene = 0;
        } else if (channel2 == ShareConst.ShareChannel.CHANNEL_WECHAT_MOMENTS) {
            scene = 1;
        }
        return scene;
    }

    public final void sendToWeChat(WXMediaMessage wxMessage, int scene) {
        // A moments share is refused with -994 when the installed WeChat reports a supported API
        // below 553779201; friend shares skip this check.
        if (scene == SendMessageToWX.Req.WXSceneTimeline && wxApi.getWXAppSupportAPI() < 553779201) {
            com.dianping.codelog.Utils.c.n("分享到朋友圈失败，微信版本太低, type: {0}", this.type);
            shareModel.fail(-994, "share to wechat moment failed, wechat version is too low");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the prefix plus the current time in milliseconds, so two shares
        // in the same millisecond get the same tag.
        req.transaction = "sailor_share_" + System.currentTimeMillis();
        req.message = wxMessage;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    @Override
    public final void onDestroy() {
        com.dianping.codelog.Utils.c.i("微信分享结束");
        if (refreshReceiver != null) {
            try {
                // If activity is null, this returns before clearing refreshReceiver, so the field
                // stays set.
                if (activity == null) {
                    com.dianping.codelog.Utils.c.n("onDestroy: mActivity is null, skip unregisterReceiver");
                    return;
                }
                activity.unregisterReceiver(refreshReceiver);
            } catch (Exception ignored) {
            }
            // Cleared even when unregistering throws, so a later share registers a fresh receiver.
            refreshReceiver = null;
        }
    }

    public final class RefreshReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Registers the same app id again on each broadcast, using the wxApi that share
            // creates before it registers this receiver.
            wxApi.registerApp(com.dianping.nvnetwork.util.AppUtils2.getProvider().getShareText());
        }
    }
}
