/*
 * Runs one JSON command from an Event2 against the VideoForLitho held in the holder's this$0. run
 * reads the event data and drops it unless the owner has a render config whose extraText is
 * non-empty and equal to the command's videoId. It then dispatches on the command name. seekTo,
 * prepare and part of stop act on the VideoForLitho reached through the owner's playerController,
 * while pause, reset, start and release act on the owner itself.
 */
package com.meituan.android.dynamiclayout.widget.video;

import android.text.TextUtils;

import com.dianping.nvnetwork.VodVideoViewWrapper;
import com.meituan.android.dynamiclayout.controller.event.Event2;

import org.json.JSONObject;

public final class VideoCommandRunnable implements Runnable {
    public final VideoForLitho.VideoLithoHolder videoLithoHolder;
    public final Event2 eventData;

    public VideoCommandRunnable(VideoForLitho.VideoLithoHolder videoLithoHolder, Event2 eventData) {
        this.videoLithoHolder = videoLithoHolder;
        this.eventData = eventData;
    }

    @Override
    public void run() {
        JSONObject data = eventData.getData();
        VideoForLitho owner = videoLithoHolder.this$0;
        if (data == null) {
            // A null payload has no command to read, so nothing is changed.
            return;
        }
        VideoRenderConfig config = owner.renderConfig;
        // With no config or an empty extraText there is nothing to match videoId against, so even
        // a command whose videoId is empty is ignored.
        if (config == null || TextUtils.isEmpty(config.extraText)) {
            return;
        }
        String command = data.optString("command");
        String commandVideoId = data.optString("videoId");
        // Only commands addressed to the video currently shown are handled
        if (TextUtils.isEmpty(command) || !TextUtils.equals(commandVideoId, owner.renderConfig.extraText)) {
            return;
        }
        var controller = owner.playerController;
        switch (command) {
            case "seekTo":
                // The key must exist, but optInt yields 0 for a value that is not a number, so
                // such a value seeks to the start. The position must lie between 0 and the player
                // duration: value 5000 with a duration of 3000 is dropped.
                if (data.has("value")) {
                    int position = data.optInt("value");
                    if (controller != null) {
                        VideoForLitho target = controller.this$0;
                        if (target.isPlayerReady() && position >= 0) {
                            VodVideoViewWrapper player = target.player;
                            if (position <= player.getDuration()) {
                                player.seekTo(position);
                            }
                        }
                    }
                }
                break;
            case "prepare":
                if (controller != null) {
                    VideoForLitho target = controller.this$0;
                    // prepare is only issued when the player is ready; otherwise the command does
                    // nothing.
                    if (target.isPlayerReady()) {
                        target.player.prepare();
                    }
                }
                break;
            case "stop": {
                VideoRenderConfig current = owner.renderConfig;
                VideoForLitho.VideoOperateState state = VideoForLitho.VideoOperateState.STOP;
                // Stop is reported only on a change into STOP, so repeating the command does not
                // notify twice; the notification carries the owner's tagText.
                if (current != null && owner.operateState != state) {
                    owner.notifyStop(current.tagText);
                }
                // operateState and stopRequested are set before the player check, so they record
                // the stop even when no player is ready; the end report is sent before
                // player.stop().
                if (controller != null) {
                    VideoForLitho target = controller.this$0;
                    target.operateState = state;
                    target.stopRequested = true;
                    target.stopProgress();
                    if (target.isPlayerReady()) {
                        target.reportVideoEnd("MTFVideoEndStop");
                        target.player.stop();
                        target.playerStopped = true;
                    }
                }
                break;
            }
            case "pause":
                owner.operateState = VideoForLitho.VideoOperateState.PAUSE;
                // Progress callbacks are removed even when the player is not ready, and pause is
                // called only while the player is actually playing.
                owner.handler.removeCallbacks(owner.progressRunnable);
                if (owner.isPlayerReady()) {
                    VodVideoViewWrapper player = owner.player;
                    if (player.isPlaying()) {
                        player.pause();
                    }
                }
                break;
            case "reset":
                owner.reset();
                break;
            case "start":
                owner.start();
                break;
            case "release":
                // The end report is sent only while the player is ready, and always before
                // release().
                owner.stopProgress();
                if (owner.isPlayerReady()) {
                    owner.reportVideoEnd("MTFVideoEndRelease");
                }
                owner.release();
                break;
            default:
                break;
        }
    }
}
