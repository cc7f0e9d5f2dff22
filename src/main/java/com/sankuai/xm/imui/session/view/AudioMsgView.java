/*
 * Turns taps on a voice message's bubble into playback, keeping at most one MediaPlayer per view
 * in player. The base bindView inflates the content and calls findViews before bindView here
 * writes the duration label. onContentClick starts a player only when none exists, and stop
 * releases it both on the next tap and when playback completes.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.AudioMessage;
import com.sankuai.xm.imui.LayoutIds;
import com.sankuai.xm.imui.ViewIds;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;
import com.sankuai.xm.log.Logger;

import java.io.IOException;

/**
 * Shows a voice message by its length; a tap plays the recording (the file on this device, else
 * its uploaded address) and a second tap stops it.
 */
public class AudioMsgView extends MediaMsgView<AudioMessage, IExtraAdapter<AudioMessage>> {
    public TextView durationView;
    /**
     * Non-null exactly while a recording plays, so it also serves as the toggle state for the next
     * tap.
     */
    public MediaPlayer player;

    public AudioMsgView(Context context) {
        super(context);
    }

    public AudioMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return LayoutIds.xm_sdk_chatmsg_voice_left;
    }

    @Override
    public void findViews(View contentView, SessionMessageEntity<AudioMessage> entity) {
        durationView = contentView.findViewById(ViewIds.xm_sdk_tv_chat_voice_dur);
    }

    @Override
    public void bindView(SessionMessageEntity<AudioMessage> entity) {
        super.bindView(entity);
        // The duration is printed with a trailing double quote: a duration of 5 shows 5".
        durationView.setText(entity.getMessage().getDuration() + "\"");
    }

    @Override
    public void onContentClick() {
        // A tap during playback only stops, so one view never runs two players at once.
        if (player != null) {
            stop();
            return;
        }
        AudioMessage message = entity.getMessage();
        // A null or empty path falls back to the uploaded url.
        String source = TextUtils.isEmpty(message.getPath()) ? message.getUrl() : message.getPath();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            // prepare is the synchronous form, so it returns only once the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Set only after start succeeds, so a failure leaves player null and the next tap
            // tries again.
            player = mediaPlayer;
        } catch (IOException | RuntimeException e) {
            Logger.error("imui", e, "AudioMsgView::onContentClick");
            // The failed player is released here because it never reached the player field, where
            // stop could release it.
            mediaPlayer.release();
        }
    }

    /**
     * Needs player to be non-null; both callers reach it only while a recording plays.
     */
    private void stop() {
        player.release();
        player = null;
    }
}
