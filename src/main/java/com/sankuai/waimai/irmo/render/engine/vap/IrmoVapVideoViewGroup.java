/*
 * Wraps an IrmoVapVideoView that fills this group and forwards playback, lifecycle and config
 * calls to it. Calls that stop playback (release, pause, stopPlay) clear the view's starting flag
 * before delegating, and resume sets it first. The view's volume control reaches back into this
 * group through setVolume.
 */
package com.sankuai.waimai.irmo.render.engine.vap;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sankuai.meituan.animplayer.AnimVideoView;
import com.sankuai.waimai.irmo.mach.VolumeControlUtil;
import com.sankuai.waimai.irmo.mach.vap.VapAnimConfig;
import com.sankuai.waimai.irmo.render.EventCallback;
import com.sankuai.waimai.irmo.render.engine.WMIrmoEffectPlaySuccessBlock;
import com.sankuai.waimai.irmo.render.mrn.WrapMachViewGroup;

public class IrmoVapVideoViewGroup extends WrapMachViewGroup implements VolumeControlUtil.VolumeSetter {
    private IrmoVapVideoView mVideoView;

    /**
     * Builds the video view at match-parent size in both directions (-1, -1) and gives it a
     * VolumeControlUtil that takes this group for both arguments, so volume changes land in
     * setVolume below.
     */
    public IrmoVapVideoViewGroup(Context context, boolean enableTouch) {
        super(context, enableTouch);
        this.mVideoView = new IrmoVapVideoView(context);
        this.mVideoView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        addView(this.mVideoView);
        this.mVideoView.setVolumeControlUtil(new VolumeControlUtil(this, this));
    }

    public void setPlaySuccessBlock(WMIrmoEffectPlaySuccessBlock mPlaySuccessBlock) {
        IrmoVapVideoView irmoVapVideoView = this.mVideoView;
        if (irmoVapVideoView != null) {
            irmoVapVideoView.setPlaySuccessBlock(mPlaySuccessBlock);
        }
    }

    /**
     * Hands the event callback and a non-null config straight to the video view.
     */
    public void bindConfig(EventCallback eventCallback, @NonNull VapAnimConfig config) {
        this.mVideoView.bindConfig(eventCallback, config);
    }

    public void checkToPlay() {
        this.mVideoView.checkToPlay();
    }

    public void release() {
        this.mVideoView.setStarting(false);
        this.mVideoView.release();
    }

    public void resume() {
        this.mVideoView.setStarting(true);
        this.mVideoView.resume();
    }

    public void pause() {
        this.mVideoView.setStarting(false);
        this.mVideoView.pause();
    }

    public void onActivityPaused() {
        IrmoVapVideoView irmoVapVideoView = this.mVideoView;
        if (irmoVapVideoView != null) {
            irmoVapVideoView.onActivityPaused();
        }
    }

    public void onActivityResumed() {
        IrmoVapVideoView irmoVapVideoView = this.mVideoView;
        if (irmoVapVideoView != null) {
            irmoVapVideoView.onActivityResumed();
        }
    }

    public void stopPlay() {
        this.mVideoView.setStarting(false);
        this.mVideoView.stopPlay();
    }

    /**
     * Applies one level to both the left and right channels, keeping the output balanced.
     */
    @Override // com.sankuai.waimai.irmo.mach.VolumeControlUtil.VolumeSetter
    public void setVolume(float volume) {
        AnimVideoView animVideoView = this.mVideoView;
        if (animVideoView != null) {
            animVideoView.setVolume(volume, volume);
        }
    }
}
