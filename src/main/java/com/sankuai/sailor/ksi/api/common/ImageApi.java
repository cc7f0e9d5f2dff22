/*
 * Opens a full-screen image viewer for a list of image URLs as a bridge API call. previewImage
 * checks the activity and parameters, then looks for any non-empty URL that is not a network URL;
 * if one exists, it asks for storage read permission first. openImagePreview resolves local-id
 * entries to paths, picks the starting image, configures the PlayerBuilder and opens it through
 * MediaWidget. Both success and errors are reported on the same KsiApiContext.
 */
package com.sankuai.sailor.ksi.api.common;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.dianping.titans.utils.LocalIdUtils;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.titans.result.IRequestPermissionCallback;
import com.sankuai.titans.result.TitansPermissionUtil;
import com.sankuai.titans.widget.MediaWidget;
import com.sankuai.titans.widget.PlayerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 唤起环境中的图片浏览界面
 */
public class ImageApi implements IKsiApi {

    @KsiApiMethod(name = "previewImage", scope = "ksi.default", onUiThread = true, request = HashMap.class)
    public void previewImage(final HashMap<String, Object> param, KsiApiContext callback) {

        if (callback.getActivity() == null) {
            callback.onError("Activity is empty", KsiErrorCode.ofKind1(58999));
            return;
        }
        if (param.isEmpty()) {
            KsiErrorCode msiError = KsiErrorCode.ofKind2(29999);
            callback.onError("params is empty", msiError);
            return;
        }

        PlayerBuilder playerBuilder = new PlayerBuilder();
        final List<String> urls = (List<String>) param.get("urls");
        final String current = (String) param.get("current");
        // When the animated key is absent, the exit animation defaults to on.
        final boolean animated = param.containsKey("animated") ? (Boolean) param.get("animated") : true;

        if (urls == null || urls.isEmpty()) {
            KsiErrorCode msiError = KsiErrorCode.ofKind2(29999);
            callback.onError("urls is empty", msiError);
            return;
        }

        // 存在本地图片时需要先申请存储权限
        String needPermission = null;
        for (String url : urls) {
            if (!TextUtils.isEmpty(url) && !URLUtil.isNetworkUrl(url)) {
                needPermission = "Storage.read";
                break;
            }
        }

        final String sceneToken = (String) param.get("sceneToken");
        if (TextUtils.isEmpty(needPermission)) {
            openImagePreview(urls, sceneToken, current, playerBuilder, animated, callback);
        } else {
            // sceneToken serves as the permission scene here and is later passed as the access
            // token for resolving local ids. On denial, the permission error code is forwarded
            // with the message.
            TitansPermissionUtil.checkSelfPermission(callback.getActivity(), needPermission, sceneToken, new IRequestPermissionCallback() {
                @Override
                public void onResult(boolean granted, int errorCode) {
                    if (granted) {
                        openImagePreview(urls, sceneToken, current, playerBuilder, animated, callback);
                    } else {
                        callback.onError(errorCode, "No storage permission，sceneToken:" + sceneToken, KsiErrorCode.ofKind1(59995));
                    }
                }
            });
        }
    }

    /**
     * rawUrls must be non-null. Entries keep their order, so indices in the converted list match
     * the raw list.
     */
    public static void openImagePreview(List<String> rawUrls, String accessToken,
                                        String current, PlayerBuilder playerBuilder,
                                        boolean animated, KsiApiContext callback) {
        List<String> urls = new ArrayList<>(rawUrls.size());
        int defIndex = -1;
        for (int i = 0; i < rawUrls.size(); i++) {
            String url = rawUrls.get(i);
            if (LocalIdUtils.isValid(url)) {
                // From Android Q a local id resolves to a content URI string; earlier versions
                // resolve it to an absolute file path using the access token.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri uri = LocalIdUtils.getUri(url);
                    urls.add(uri.toString());
                } else {
                    File file = LocalIdUtils.getFile(url, accessToken);
                    urls.add(file.getAbsolutePath());
                }
            } else {
                urls.add(url);
            }
            // current is compared with the raw URL, not the converted one, and only the first
            // match counts: for [a, b, b] with current b, defIndex is 1.
            if (!TextUtils.isEmpty(current) && defIndex == -1 && TextUtils.equals(current, url)) {
                defIndex = i;
            }
        }
        // 未找到 current 时默认选中第一张
        if (defIndex == -1) {
            defIndex = 0;
        }

        playerBuilder.assets(urls);
        playerBuilder.accessToken(accessToken);
        playerBuilder.firstAssetIndex(defIndex)
                .showIndicate(true).showExitAnimate(animated)
                .showDownload(false);
        // A failure while opening the player is reported as an error, and onSuccess is then
        // skipped.
        try {
            MediaWidget.getInstance()
                    .openMediaPlayer(callback.getActivity(), playerBuilder);
            callback.onSuccess(null);
        } catch (Exception e) {
            callback.onError(e.getMessage(), KsiErrorCode.ofKind2(57998));
        }
    }
}
