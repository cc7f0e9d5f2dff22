/*
 * Ties one MTVodPlayer to the shared PlayerPoolManager under a cache key. pause records the
 * current position, sets pendingResume and calls prepare on the player. resume then either replays
 * the url, which starts the first-frame timer, or returns the player to the head of the pool.
 * restore applies the saved start time once when a resume is pending. When the feature flag is
 * off, restore, pause, resume and release do nothing, but reportFirstFrame and clearPendingResume
 * still run.
 */
package com.sankuai.meituan.player.vodlibrary.manager;

import com.bumptech.glide.load.engine.e;
import com.sankuai.meituan.player.report.api.PlayerReportListener;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayer;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;
import com.sankuai.meituan.player.vodlibrary.VodFeatureFlags;

import java.util.HashMap;

/**
 * Player管理控制器 - 封装mtvodPlayer相关管控逻辑
 */
public final class MTPlayerManagerController {

    //mtvod加入播放管理器需要的参数
    public final String cacheKey;
    public int savedStartTime;//暂停时记录的播放位置，恢复时作为开始时间使用
    public final MTVodPlayer player;
    public long renderStartTime;//首帧计时起始时间
    public boolean enabled = true;//记录是否需要管理此player
    public boolean pendingResume = false;//待恢复标记，恢复时走兜底播放


    public MTPlayerManagerController(String cacheKey, MTVodPlayer player) {
        this.cacheKey = cacheKey;
        this.player = player;
        // The flag is read once here, so a later change to it does not affect an existing
        // controller.
        enabled = VodFeatureFlags.getInstance().isPlayerManagerEnabled();
    }

    /**
     * 将播放器归还到播放器缓存
     *
     * @param front 是否放到缓存头部
     */
    public final void restore(boolean front) {
        if (!enabled){
            return;
        }

        // A pending resume makes the returned player start from the position recorded by pause;
        // clearing the flag means that position is applied only once.
        if (pendingResume) {//兜底播放
            player.setStartTime(savedStartTime);
            pendingResume = false;
        }
        PlayerPoolManager.getInstance().restorePlayer(cacheKey, player, front);
    }

    /**
     * 记录当前播放位置并标记待恢复，用于恢复时重新起播
     */
    public final void pause(){
        if (!enabled){
            return;
        }

        // The position is read before prepare is called, so the value saved is the one from just
        // before re-preparing.
        savedStartTime = player.getCurrentPosition();
        pendingResume = true;
        player.prepare(false, true);
    }

    public final void release(){
        if (!enabled){
            return;
        }
        PlayerPoolManager.getInstance().removePlayer(cacheKey, player);
    }

    public final void reportFirstFrame() {
        // renderStartTime is only set in the pending branch of resume, and zero means no timing is
        // open. For example, resume at 1000 ms and a call here at 1350 ms report 350. The reset
        // afterwards stops the same frame from being reported again.
        if (renderStartTime > 0) {
            long duration = System.currentTimeMillis() - renderStartTime;
            PlayerReportListener reportListener = e.c();
            if (reportListener != null) {
                HashMap<String, Object> extra = new HashMap<String, Object>() {
                };
                HashMap<String, Object> stepMap = new HashMap<String, Object>() {
                };
                stepMap.put("MTVOD_FIRST_FRAME_PLAYER_MANAGER_RENDER_DURATION", duration);
                reportListener.onPlayerStepV(player, extra, stepMap);
            }
            renderStartTime = 0;
        }
    }

    public final void clearPendingResume(){
        pendingResume = false;
    }

    public final void resume(String url, MTVodPlayerConstants.SourceFileType type){
        if (!enabled){
            return;
        }

        // This branch does not clear pendingResume; it stays true until restore or
        // clearPendingResume runs.
        if (pendingResume) {//待恢复时兜底播放
            com.sankuai.meituan.player.report.api.MTVodReportHandlerUtils.reportLog(player, "MTVOD_P_A_PLAY_MANAGER_RESUME");
            renderStartTime = System.currentTimeMillis();
            player.playWithType(url, type);
        } else {//归还到播放器缓存
            // When nothing is pending, the player goes back to the head of the pool instead of
            // being replayed.
            restore(true);
        }
    }
}
