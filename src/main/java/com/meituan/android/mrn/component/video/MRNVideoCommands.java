/*
 * Maps React Native command names to integer ids and routes each incoming id to the matching
 * CommandHandler method for a player view. getCommandMap supplies the name-to-id table.
 * dispatchCommand receives an id with optional arguments, turns the first argument into a SeekArg
 * or VolumeArg for seek and volume, and calls the handler once.
 */
package com.meituan.android.mrn.component.video;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;

import java.util.HashMap;

public final class MRNVideoCommands {

    /**
     * Implemented by whatever drives the player. dispatchCommand calls one of these methods per
     * command and passes the target view as t.
     */
    public interface CommandHandler<T> {
        void prepare(T t);

        void start(T t);

        void pause(T t);

        void release(T t);

        void reset(T t);

        void seekTo(T t, SeekArg seekArg);

        void setVolume(T t, VolumeArg volumeArg);
    }

    interface Commands {
        int VIDEO_PREPARE = 0;
        int VIDEO_START = 1;
        int VIDEO_PAUSE = 2;
        int VIDEO_RELEASE = 3;
        int VIDEO_RESET = 4;
        int VIDEO_SEEK_TO = 5;
        int VIDEO_SET_VOLUME = 6;
    }

    public static final class SeekArg {
        public final int value;
        public SeekArg(int value) {
            this.value = value;
        }
    }

    /**
     * Keys are the command names used on the JavaScript side, and values must match the case
     * labels in dispatchCommand. Adding a command means changing both places.
     */
    public static HashMap getCommandMap() {
        HashMap map = MapBuilder.newHashMap();
        map.put("videoPrepare", Commands.VIDEO_PREPARE);
        map.put("videoStart", Commands.VIDEO_START);
        map.put("videoPause", Commands.VIDEO_PAUSE);
        map.put("videoRelease", Commands.VIDEO_RELEASE);
        map.put("videoReset", Commands.VIDEO_RESET);
        map.put("seekTo", Commands.VIDEO_SEEK_TO);
        map.put("setVolume", Commands.VIDEO_SET_VOLUME);
        return map;
    }

    public static final class VolumeArg {
        public final double value;

        public VolumeArg(double value) {
            this.value = value;
        }
    }

    public static void dispatchCommand(CommandHandler<MRNVideoPlayerView> viewManager, MRNVideoPlayerView view, int commandId,
                                       @Nullable ReadableArray args) {

        // With a null view every command does nothing, including an unknown id, which would
        // otherwise throw.
        if (view == null) {
            return;
        }
        switch (commandId) {
            case Commands.VIDEO_START:
                viewManager.start(view);
                break;
            case Commands.VIDEO_PAUSE:
                viewManager.pause(view);
                break;
            case Commands.VIDEO_RELEASE:
                viewManager.release(view);
                break;
            case Commands.VIDEO_RESET:
                viewManager.reset(view);
                break;
            case Commands.VIDEO_PREPARE:
                viewManager.prepare(view);
                break;
            case Commands.VIDEO_SEEK_TO:
                // A seek needs a position in element 0. If there are no args or the first element
                // is null, the command is dropped without an error.
                if (args != null && !args.isNull(0)) {
                    int seekTo = args.getInt(0);
                    SeekArg seekArg = new SeekArg(seekTo);
                    viewManager.seekTo(view, seekArg);
                }
                break;
            case Commands.VIDEO_SET_VOLUME:
                if (args != null && !args.isNull(0)) {
                    // The value is passed through as given, with no clamping to a volume range
                    // here.
                    double from = args.getDouble(0);
                    VolumeArg volumeArg = new VolumeArg(from);
                    viewManager.setVolume(view, volumeArg);
                }
                break;
            default:
                // Only ids outside 0 to 6 reach this branch. They fail with the handler's class
                // name in the message.
                throw new IllegalArgumentException(String.format("Unsupported command %d received by %s.",
                        commandId, viewManager.getClass().getSimpleName()));
        }
    }
}
