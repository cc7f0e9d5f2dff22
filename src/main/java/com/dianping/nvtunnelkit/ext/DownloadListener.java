package com.dianping.nvtunnelkit.ext;

import com.android.meituan.multiprocess.PlayerUtils;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadInfo;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadListener;
import com.sankuai.meituan.mtplayer.streamlake.BasePlayerProxy;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayer;

/**
 * The KS player's download listener set by BasePlayerProxy: each finished download is turned into
 * a SourceInfo of the proxy's source type and reported through the proxy's MTVodPlayer, which
 * hands it to the report listener and the flow-rate listeners.
 */
public final class DownloadListener implements KSMediaPlayerDownloadListener {
    public final BasePlayerProxy proxy;

    public DownloadListener(BasePlayerProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void onMediaPlayerDownloadProgress(KSMediaPlayerDownloadInfo info) {
        // Only finished downloads are reported, so the flow-rate count takes each download once.
    }

    @Override
    public final void onMediaPlayerDownloadFinish(KSMediaPlayerDownloadInfo info) {
        // The player may be null; see BasePlayerProxy.sessionId.
        MTVodPlayer player = this.proxy.sessionId;
        if (player != null) {
            player.reportDownloadInfo(PlayerUtils.toVodDownloadInfo(info, this.proxy.sourceFileType));
        }
    }
}
