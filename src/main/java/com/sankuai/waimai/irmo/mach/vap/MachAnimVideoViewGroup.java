/*
 * Hosts one animation video view that fills the group and forwards playback, listener, config and
 * frame-state calls to it. Download results arrive through the download listener and are passed to
 * the view. After a successful download, or a play request with a non-empty path, the group
 * refreshes a volume-control helper using the config kept from bindConfig. That helper sets volume
 * back through setVolume.
 */
package com.sankuai.waimai.irmo.mach.vap;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sankuai.meituan.animplayer.AnimConfig;
import com.sankuai.waimai.irmo.mach.VolumeControlUtil;
import com.sankuai.waimai.irmo.render.EventCallback;
import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.widget.MachViewGroup;

import java.io.File;
import java.io.IOException;

public class MachAnimVideoViewGroup extends MachViewGroup implements VapAnimLoadManager.IFileDownloadListener, VolumeControlUtil.VolumeSetter {

    /**
     * Created in the constructor and added as the only child at match-parent size; each playback
     * method delegates to it.
     */
    private MachAnimVideoView mVideoView;
    private VolumeControlUtil mVolumeControlUtil;
    /**
     * Holds the last config given to bindConfig; volume-control updates read it, so it is null
     * until bindConfig runs.
     */
    private VapAnimConfig mVapConfig;

    public MachAnimVideoViewGroup(Context context) {
        super(context);
        mVideoView = new MachAnimVideoView(context);
        mVideoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mVideoView);
        // The group is passed both as the host and as the VolumeSetter, so volume changes from the
        // helper return through setVolume.
        mVolumeControlUtil = new VolumeControlUtil(this, this);
    }

    public void addPlayListener(EventCallback listener) {
        if (mVideoView != null) {
            mVideoView.addPlayListener(listener);
        }
    }

    public void bindConfig(Mach mach, @NonNull VapAnimConfig config) {
        mVapConfig = config;
        mVideoView.bindConfig(mach, config);
    }

    public boolean hasShownError() {
        return mVideoView.hasShownError();
    }

    public boolean hasShownLastFrame() {
        return mVideoView.hasShownLastFrame();
    }

    @Override
    public void onDownloadFailed() {
        mVideoView.onDownloadFailed();
    }

    @Override
    public void onDownloadSuccess(@NonNull File src) {
        mVideoView.onDownloadSuccess(src);
        // Runs after the view has taken the file, so the volume control reflects the downloaded
        // source together with the bound config.
        mVolumeControlUtil.updateVolumeControlViewStatus(mVapConfig, src);
    }

    public void onResume() {
        mVideoView.onResume();
    }

    public AnimConfig parseVideoInfo(String path, boolean permitTemp) throws IOException {
        if (mVideoView != null) {
            return mVideoView.parseVideoInfo(path, permitTemp);
        }
        return null;
    }

    public void pause() {
        mVideoView.pause();
    }

    public void release() {
        mVideoView.release();
    }

    public void removeLastFrameIv() {
        if (mVideoView != null) {
            mVideoView.removeLastFrameImage();
        }
    }

    public void removePlayListener(EventCallback listener) {
        if (mVideoView != null) {
            mVideoView.removePlayListener(listener);
        }
    }

    public void resume() {
        mVideoView.resume();
    }

    @Override
    public void setVolume(float volume) {
        if (mVideoView != null) {
            // One value drives both channels: 0.5f sets left and right each to 0.5f.
            mVideoView.setVolume(volume, volume);
        }
    }

    public void startPlay(String path, String extra) {
        mVideoView.startPlay(path, extra);
        // A null or empty path skips the volume update, though the view has already received the
        // play call.
        if (!TextUtils.isEmpty(path)) {
            mVolumeControlUtil.updateVolumeControlViewStatus(mVapConfig, new File(path));
        }
    }

    public void stopPlay() {
        mVideoView.stopPlay();
    }
}
