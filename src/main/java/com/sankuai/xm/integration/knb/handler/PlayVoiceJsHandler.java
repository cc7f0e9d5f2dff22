/*
 * Starts playing a voice message's file through the IM client and answers the page as soon as
 * playback is requested. Progress reaches the pages later, as broadcasts keyed by the message uuid
 * that publish builds from the player listener's callbacks.
 */
package com.sankuai.xm.integration.knb.handler;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.titans.protocol.utils.PublishCenter;
import com.sankuai.xm.base.voicemail.VoicePlayListener;
import com.sankuai.xm.im.IMClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.playVoice": plays the file of a voice message (args uuid, path; 10009 when one is
 * missing) and answers at once; the pages hear the playback under "dxsdk.playVoice" (uuid and
 * state "start", "complete" or "error").
 */
public class PlayVoiceJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        // Final so the listener callbacks can carry it into each broadcast.
        final String msgUuid = jsBean().argsJson.optString("uuid", "");
        if (TextUtils.isEmpty(msgUuid)) {
            jsCallbackError(10009, "msgUuid param error");
            return;
        }
        String path = jsBean().argsJson.optString("path", "");
        if (TextUtils.isEmpty(path)) {
            jsCallbackError(10009, "path param error");
            return;
        }
        IMClient.getInstance().playVoice(msgUuid, path, new VoicePlayListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                publish(msgUuid, "start");
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                publish(msgUuid, "complete");
            }

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                publish(msgUuid, "error");
                return true;
            }
        });
        // The answer does not wait for playback; start, complete or error arrive later only as
        // broadcasts.
        jsCallback();
    }

    /**
     * Builds the {uuid, state} payload; if it cannot be built, nothing is published for that
     * state.
     */
    static void publish(String msgUuid, String state) {
        JSONObject data = new JSONObject();
        try {
            data.put("uuid", msgUuid);
            data.put("state", state);
        } catch (JSONException e) {
            return;
        }
        PublishCenter.getInstance().publish("dxsdk.playVoice", data);
    }
}
