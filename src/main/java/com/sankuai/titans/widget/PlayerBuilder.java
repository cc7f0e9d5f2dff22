package com.sankuai.titans.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * What the media player shows: the assets (network URLs, content URIs or file paths), the one it
 * opens at, the privacy token for local files, and its page indicator and exit animation. The
 * player offers no download here; showDownload keeps the caller's choice.
 */
public class PlayerBuilder {
    ArrayList<String> assets = new ArrayList<>();
    String accessToken;
    int firstAssetIndex;
    boolean showIndicate;
    boolean showExitAnimate;
    boolean showDownload;

    public PlayerBuilder assets(List<String> assets) {
        this.assets = assets == null ? new ArrayList<>() : new ArrayList<>(assets);
        return this;
    }

    public PlayerBuilder accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public PlayerBuilder firstAssetIndex(int firstAssetIndex) {
        this.firstAssetIndex = firstAssetIndex;
        return this;
    }

    public PlayerBuilder showIndicate(boolean showIndicate) {
        this.showIndicate = showIndicate;
        return this;
    }

    public PlayerBuilder showExitAnimate(boolean showExitAnimate) {
        this.showExitAnimate = showExitAnimate;
        return this;
    }

    public PlayerBuilder showDownload(boolean showDownload) {
        this.showDownload = showDownload;
        return this;
    }
}
