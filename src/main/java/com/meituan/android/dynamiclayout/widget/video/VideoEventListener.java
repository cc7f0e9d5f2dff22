package com.meituan.android.dynamiclayout.widget.video;

import android.os.Bundle;
import android.widget.TextView;

import com.facebook.yoga.YogaBaselineFunction;
import com.sankuai.meituan.player.vodlibrary.PlayerListener;
import com.sankuai.meituan.player.vodlibrary.VodPlayer;
import com.sankuai.waimai.machpro.component.text.f;

/**
 * Plays three roles depending on target: a player listener for MTFlexBoxVodVideoView, a Yoga
 * baseline function for machpro's text component (text.f), and a Func2 adapter. Each cast throws
 * if target is of another type.
 */
public final class VideoEventListener implements PlayerListener, YogaBaselineFunction {

    public final Object target;

    public VideoEventListener(Object target) {
        this.target = target;
    }

    public Object invoke(Object... args) {
        // Exactly two arguments are required.
        if (args.length != 2) {
            throw new RuntimeException("Func2 expecting 2 arguments.");
        }

        return ((rx.functions.Func2) target).call(args[0], args[1]);
    }

    @Override
    public float baseline(com.facebook.yoga.YogaNode node, float width, float height) {
        f textComponent = (f) target;
        float paddingTop = 0f;
        // Returns the baseline of the last text line, or 0 while there is no view or layout yet.
        TextView textView = (TextView) textComponent.getView();
        if (textView != null && textView.getLayout() != null) {
            paddingTop = textView.getLayout().getLineBaseline(textView.getLineCount() - 1);
        }
        return paddingTop;
    }

    @Override
    public void onNetStatus(VodPlayer player, Bundle netStatusBundle) { }

    @Override
    public void onPlayEvent(VodPlayer player, int event, Bundle eventBundle) {
        MTFlexBoxVodVideoView videoView = (MTFlexBoxVodVideoView) target;
        if (event < 0) {
            PlayError error = new PlayError();
            error.code = event;
            error.extra = event;
            videoView.notifyState(-1, error);
        } else if (event == 2013) {
            videoView.notifyState(2, null);
        } else if (event == 2004) {
            videoView.notifyState(3, null);
        } else if (event == 2007) {
            if (videoView.playerState == 4) {
                videoView.notifyState(6, null);
            } else if (videoView.playerState == 3) {
                videoView.notifyState(5, null);
            }
        } else if (event == 2006) {
            videoView.notifyState(7, null);
        } else if (event == 2009 && videoView.callback != null) {
            eventBundle.getInt("EVT_PARAM1");
            eventBundle.getInt("EVT_PARAM2");
            videoView.callback.onVideoEvent(videoView);
        } else if (event == 2003) {
            // Keeps the URL the player reports, which getRealVideoUrl returns.
            videoView.realVideoUrl = eventBundle.getString("EVT_URL");
        }

        // This is a separate if, so progress is reported after any state update above. It only
        // runs in state 3, and the listener must be a VideoForLitho.PlayStateHandler or the cast
        // throws.
        if (event == 2005 && videoView.playerState == 3 && videoView.playStateListener != null) {
            ((VideoForLitho.PlayStateHandler) videoView.playStateListener).onProgress(videoView.getCurrentPosition(), videoView.getDuration());
        }
    }
}
