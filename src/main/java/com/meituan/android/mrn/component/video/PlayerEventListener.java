/*
 * One class serving several roles, each chosen by what target holds. With a MRNVideoPlayerView it
 * is the player's PlayStateCallback, turning numeric states and progress into React Native events.
 * With a StringBuilder it is a text buffer capped at 4096 characters. With a FlexboxPrewarmTask it
 * reports prewarm outcomes. With an Application it is an rx Func1 that picks a LanguageModel from
 * a response or from local fallbacks. kind only changes what toString returns, and each method
 * casts target to the type it expects, so callers must use only the methods that match the target
 * they supplied.
 */
package com.meituan.android.mrn.component.video;

import android.app.Application;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.meituan.android.mtplayer.video.MTVideoPlayerView;
import com.meituan.android.mtplayer.video.callback.PlayStateCallback;
import com.sankuai.sailor.task.FlexboxPrewarmTask;
import com.rallavik.android.i18n.client.locale.LocaleUtils;
import com.rallavik.android.i18n.client.model.I18nBaseResponse;
import com.rallavik.android.i18n.client.model.LanguageModel;

import rx.functions.Func1;

public final class PlayerEventListener implements PlayStateCallback, Func1 {
    /**
     * Only toString reads this field; the casts in the other methods do not check it.
     */
    public final int kind; // 0 = view, 1 = string builder
    public final Object target;

    public PlayerEventListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Produces the text-buffer form: kind 1 with an empty builder of its own.
     */
    public PlayerEventListener() {
        this.kind = 1;
        this.target = new StringBuilder();
    }

    @Override
    public void onProgressChanged(int currentPlayTime, int videoDuration, int secondaryPercent) {
        MRNVideoPlayerView view = (MRNVideoPlayerView) target;
        try {
            WritableMap map = Arguments.createMap();
            map.putInt("currentPlayTime", currentPlayTime);
            map.putInt("videoDuration", videoDuration);
            map.putInt("currentBufferingPercent", secondaryPercent);
            // The progress map uses the keys currentPlayTime, videoDuration and
            // currentBufferingPercent, and the event is dispatched under the view's id. Failures
            // are logged at debug level rather than thrown.
            view.reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher()
                    .dispatchEvent(MRNVideoPlayerEvent.create(view.getId(), MRNVideoPlayerEventType.STATE_PROGRESS, map));
        } catch (Exception e) {
            FLog.d("[MRNVideoPlayerView@notifyProgressChanged]", null, e);
        }
    }

    @Override
    public void onPlayStateChanged(int playingState) {
        MRNVideoPlayerView view = (MRNVideoPlayerView) target;
        // Player states -1 to 7 each map to one event type. Other values are ignored.
        switch (playingState) {
            case -1:
                MRNVideoPlayerView.sendStateEvent(view, MRNVideoPlayerEventType.STATE_ERROR);
                break;
            case 0:
                MRNVideoPlayerView.sendStateEvent(view, MRNVideoPlayerEventType.STATE_IDLE);
                break;
            case 1:
                MRNVideoPlayerView.sendStateEvent(view, MRNVideoPlayerEventType.STATE_PREPARING);
                break;
            case 2: {
                MTVideoPlayerView playerView = view.playerView;
                // Only the prepared state carries data: the duration read from the player, or 0 if
                // there is no player view.
                int duration = playerView != null ? playerView.getDuration() : 0;
                try {
                    WritableMap map = Arguments.createMap();
                    map.putInt("videoDuration", duration);
                    view.reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher()
                            .dispatchEvent(MRNVideoPlayerEvent.create(view.getId(), MRNVideoPlayerEventType.STATE_PREPARED, map));
                } catch (Exception e) {
                    FLog.d("[MRNVideoPlayerView@notifyPreparedChanged]", null, e);
                }
                break;
            }
            case 3:
                MRNVideoPlayerView.sendStateEvent(view, MRNVideoPlayerEventType.STATE_PLAYING);
                break;
            case 4:
                MRNVideoPlayerView.sendStateEvent(view, MRNVideoPlayerEventType.STATE_PAUSED);
                break;
            case 5:
                MRNVideoPlayerView.sendStateEvent(view, MRNVideoPlayerEventType.STATE_BUFFERING_PLAYING);
                break;
            case 6:
                MRNVideoPlayerView.sendStateEvent(view, MRNVideoPlayerEventType.STATE_BUFFERING_PAUSED);
                break;
            case 7:
                MRNVideoPlayerView.sendStateEvent(view, MRNVideoPlayerEventType.STATE_PLAYBACK_COMPLETED);
                break;
            default:
                break;
        }
    }

    public long length2() {
        return ((StringBuilder) target).length();
    }

    public void clear() {
        ((StringBuilder) target).setLength(0);
    }

    // Text is only added while the buffer stays within 4096 characters.
    public void appendText(String text) {
        StringBuilder builder = (StringBuilder) target;
        long length = builder.length();
        // The whole text is appended or none of it. For example, at length 4090 a 6-character text
        // reaches 4096 and is appended, while a 7-character text would reach 4097 and is skipped
        // entirely.
        if (length > 4096L || length + text.length() > 4096L) {
            return;
        }
        builder.append(text);
    }

    public void prepend(StringBuilder builder) {
        StringBuilder inner = (StringBuilder) target;
        long length = inner.length();
        // The same all-or-nothing 4096 limit as appendText, measured against the builder being
        // inserted.
        if (length > 4096L || length + builder.length() > 4096L) {
            return;
        }
        // Inserting at index 0 puts the given builder's contents ahead of the existing text.
        inner.insert(0, builder);
    }

    @Override
    public String toString() {
        // Kind 1 returns the buffered text. Every other kind falls back to Object's default
        // string.
        switch (kind) {
            case 1:
                return ((StringBuilder) target).toString();
        }
        return super.toString();
    }

    public void reportStart(final String listNum, final String category) {
        FlexboxPrewarmTask.reportPrewarmResult((FlexboxPrewarmTask) target, "start", category, listNum, null);
    }

    public void reportSuccess(final String listNum) {
        FlexboxPrewarmTask.reportPrewarmResult((FlexboxPrewarmTask) target, "success", "download_success", listNum, null);
    }

    public void reportSkipped(final String listNum, final String category) {
        FlexboxPrewarmTask.reportPrewarmResult((FlexboxPrewarmTask) target, "skipped", category, listNum, null);
    }

    public void reportFailure(final String listNum, final String category, final Exception ex) {
        // Only the exception's simple class name is reported, or null when no exception is given.
        final String inner = (ex == null ? null : ex.getClass().getSimpleName());
        FlexboxPrewarmTask.reportPrewarmResult((FlexboxPrewarmTask) target, "fail", category, listNum, inner);
    }

    @Override
    public Object call(Object languageModelResponse) {
        I18nBaseResponse baseResponse = (I18nBaseResponse) languageModelResponse;
        LanguageModel model;
        // A successful response supplies the model directly.
        if (baseResponse != null && baseResponse.isSuccess()) {
            model = (LanguageModel) baseResponse.data;
        } else {
            // On a null or unsuccessful response, the cached model for the application is tried
            // first, then the bundled assets. The result can still be null if both return null.
            Application app = (Application) target;
            model = LocaleUtils.getCachedLanguageModel(app);
            if (model == null) {
                model = LocaleUtils.loadLanguageModelFromAssets(app);
            }
        }
        return model;
    }
}
