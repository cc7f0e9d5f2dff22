/*
 * Previews a list of images in a media player, first asking for the Storage.read permission when
 * any entry looks local. openPreview only decides whether that check is needed. launchPreview is
 * called directly or from PreviewPermissionCallback once access is granted. It turns local ids
 * into a content Uri when AndroidAdapter.androidCompatQ() holds, or into a file path otherwise,
 * then picks the starting image and configures the PlayerBuilder before opening MediaWidget.
 */
package com.sankuai.sailor.infra.base.preview;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.meituan.multiprocess.i;
import com.dianping.titans.utils.LocalIdUtils;
import com.sankuai.meituan.android.knb.util.AndroidAdapter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.titans.result.TitansPermissionUtil;
import com.sankuai.titans.widget.MediaWidget;
import com.sankuai.titans.widget.PlayerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ImagePreviewHandler {

    /**
     * 预览图片，含本地图片时先申请读取权限
     *
     * @param selectedUrl 首个展示的图片
     */
    public static void openPreview(Activity ctx, List<String> imageList, String selectedUrl) {
        PlayerBuilder playerBuilder = new PlayerBuilder();
        // A null or empty list returns without showing a permission prompt or a player.
        if (!(imageList == null || imageList.isEmpty())) {
            i.m("PreviewImageHandler", imageList.toString());
            String read = null;
            for (String path : imageList) {
                // One entry that is non-empty and not a network URL is enough to require the read
                // permission, so the loop stops at the first such entry.
                if (!TextUtils.isEmpty(path) && !URLUtil.isNetworkUrl(path)) {
                    read = "Storage.read";
                    break;
                }
            }
            String privacyToken = BaselineState.getProps().commonProps().privacyToken();
            if (!TextUtils.isEmpty(read)) {
                TitansPermissionUtil.checkSelfPermission(ctx, read, privacyToken, new PreviewPermissionCallback(ctx, imageList, privacyToken, selectedUrl, playerBuilder));
            } else {
                launchPreview(ctx, imageList, privacyToken, selectedUrl, playerBuilder);
            }
        }
    }

    public static void launchPreview(Activity ctx, List<String> imageList, String privacyToken, String targetUri, PlayerBuilder playerBuilder) {
        ArrayList<String> previews = new ArrayList<>();
        int index = -1;
        for (int i = 0; i < imageList.size(); i++) {
            String path = imageList.get(i);
            // Entries that fail LocalIdUtils.isValid go in unchanged. A valid local id whose Uri
            // or File resolves to null is dropped, so previews may be shorter than imageList.
            if (LocalIdUtils.isValid(path)) {
                if (AndroidAdapter.androidCompatQ()) {
                    Uri uri = LocalIdUtils.getUri(path);
                    if (uri != null) {
                        previews.add(uri.toString());
                    }
                } else {
                    File file = LocalIdUtils.getFile(path, privacyToken);
                    if (file != null) {
                        previews.add(file.getAbsolutePath());
                    }
                }
            } else {
                previews.add(path);
            }
            // Only the first entry equal to targetUri sets index, and it is matched against the
            // original path. For [a, b, b] with target b, the index is 1.
            if (!TextUtils.isEmpty(targetUri) && index == -1) {
                if (TextUtils.equals(targetUri, path)) {
                    index = i;
                }
            }
        }
        // When there is no target or no match, the preview starts at the first image.
        if (index == -1) {
            index = 0;
        }
        playerBuilder.assets(previews);
        playerBuilder.accessToken(privacyToken);
        playerBuilder.firstAssetIndex(index)
                .showIndicate(true)
                .showExitAnimate(true)
                .showDownload(false);
        try {
            MediaWidget.getInstance().openMediaPlayer(ctx, playerBuilder);
        } catch (Exception e) {
            i.f("PreviewImageHandler", e.getMessage(), e);
        }
    }
}
