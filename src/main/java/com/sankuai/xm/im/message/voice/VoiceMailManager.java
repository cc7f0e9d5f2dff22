/*
 * Wraps an optional voice mail service for recording and playback, and handles encryption on both
 * sides. Playing an encrypted file decrypts it on a background task into a temporary path and
 * plays that copy, and a wrapper listener deletes the copy when playback ends. Recording to a path
 * that needs encryption wraps the caller's listener, so the finished file is encrypted in place
 * before the caller is told it is complete. The playVoiceMail task, stopPlay and the wrapper share
 * currentFile and playerListener. Most instance methods do nothing, or return a fallback code,
 * when no service is found.
 */
package com.sankuai.xm.im.message.voice;

import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.service.VoiceMailService;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.ReactPackageKey;
import com.sankuai.xm.base.voicemail.VoicePlayListener;
import com.sankuai.xm.base.voicemail.VoiceRecordListener;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.integration.crypto.CryptoProxy;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.io.File;
import java.util.UUID;

public final class VoiceMailManager {
    /**
     * Looked up once when the manager is built and may be null, so each method checks it before
     * use.
     */
    @Nullable
    public final VoiceMailService voiceService = ServiceManager.getService(VoiceMailService.class);
    /**
     * Listener for the current decrypted playback. It is read when the background task runs, so a
     * stopPlay that clears it first leaves the task with a null listener.
     */
    public PlayerListenerWrapper playerListener;
    /**
     * Path being played, which is the temporary plaintext path for encrypted input. stopPlay sets
     * it to null, and a decrypt task that has not yet started then returns early.
     */
    public String currentFile;

    /**
     * 加密开启时，删除未加密的文件（播放时生成的明文副本）.
     */
    public static void deleteFile(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // Deletes only when encryption is on and the file is not encrypted, so an encrypted
        // original is kept, and with encryption off nothing is deleted.
        if (CryptoProxy.getInstance().isEnabled() && !CryptoProxy.getInstance().isEncrypted(filePath)) {
            FileUtils.deleteFile(filePath);
        }
    }

    public final void stopRecord() {
        final VoiceMailService service = this.voiceService;
        if (service != null) {
            service.stopRecord();
        }
    }

    public final void setSpeakerphoneOn(final boolean on) {
        final VoiceMailService service = this.voiceService;
        if (service != null) {
            service.setSpeakerphoneOn(on);
        }
    }

    public final int getAmplitude() {
        final VoiceMailService service = this.voiceService;
        if (service != null) {
            return service.getAmplitude();
        }
        // Falls back to 0 when no service is available.
        return 0;
    }

    public final void playVoiceMail(final String msgUuid, final String filePath, final VoicePlayListener listener) {
        final VoiceMailService service = this.voiceService;
        if (service != null) {
            d.v("IMMgr.playVoiceMail, msguuid=%s, file=%s", msgUuid, filePath);
            if (CryptoProxy.getInstance().isEncrypted(filePath)) {
                // 加密文件先在后台解密到临时文件，再播放临时文件
                final String decryptedPath = CryptoProxy.getInstance().getTempPath(filePath);
                // The wrapper deletes decryptedPath once playback completes or fails.
                this.playerListener = new PlayerListenerWrapper(listener, decryptedPath);
                // Set before the task is scheduled, so a stopPlay that runs first can cancel the
                // pending decrypt.
                this.currentFile = decryptedPath;
                ThreadPoolScheduler.getInstance().execute(24, 3, Tracing.wrap(new Runnable() {
                    @Override
                    public final void run() {
                        // Null here means stopPlay ran before this task started.
                        if (currentFile == null) {
                            return;
                        }
                        final CryptoProxy proxy = CryptoProxy.getInstance();
                        // 1: 解密
                        if (proxy.crypt(1, filePath, decryptedPath) != 0) {
                            FileUtils.deleteFile(filePath);
                            final PlayerListenerWrapper wrapper = playerListener;
                            if (wrapper != null) {
                                wrapper.onError(null, -1004, 10006);
                            }
                            return;
                        }
                        // Read again because stopPlay may have cleared it while decryption ran.
                        final PlayerListenerWrapper wrapper = playerListener;
                        voiceService.play(decryptedPath, wrapper, 0);
                    }
                }));
            } else {
                // Unencrypted input plays directly with the caller's listener, with no cleanup
                // wrapper.
                this.currentFile = filePath;
                service.play(filePath, listener, 0);
            }
        }
    }

    public final int startRecord(VoiceRecordListener listener) {
        // Returns 10017 when the root directory cannot be ensured, before the service is checked.
        if (!ReactPackageKey.ensureDirectory(IMClient.getInstance().getRootPath(), false)) {
            return 10017;
        }
        final VoiceMailService service = this.voiceService;
        if (service != null) {
            // A random UUID name under the directory for file path type 2 gives each recording its
            // own .amr file.
            final String path = IMClient.getInstance().getFilePath(2) + UUID.randomUUID().toString() + ".amr";
            // The service gets the wrapper, so encryption runs before the caller's onComplete.
            if (CryptoProxy.getInstance().needEncrypt(path)) {
                final DecryptingRecordCallback wrapper = new DecryptingRecordCallback();
                wrapper.delegate = listener;
                listener = wrapper;
            }
            service.startRecord(path, listener);
            return 0;
        }
        // 10100 means no voice mail service is available.
        return 10100;
    }

    public final void stopPlay() {
        final VoiceMailService service = this.voiceService;
        if (service != null) {
            service.stopPlay();
            // For unencrypted playback this removes the played file only if encryption is enabled
            // and the file is not encrypted.
            deleteFile(this.currentFile);
            this.currentFile = null;
            this.playerListener = null;
        }
    }

    public final void cancelRecord() {
        final VoiceMailService service = this.voiceService;
        if (service != null) {
            service.cancelRecord();
        }
    }

    /**
     * Forwards playback events to the caller, deleting the temporary plaintext file on completion
     * or error.
     */
    public final class PlayerListenerWrapper implements VoicePlayListener {
        @Nullable
        public final VoicePlayListener delegate;
        public final String filePath;

        public PlayerListenerWrapper(@Nullable final VoicePlayListener delegate, final String filePath) {
            this.delegate = delegate;
            this.filePath = filePath;
        }

        @Override
        public final void onCompletion(final MediaPlayer mediaPlayer) {
            VoiceMailManager.deleteFile(this.filePath);
            if (this.delegate != null) {
                this.delegate.onCompletion(mediaPlayer);
            }
        }

        @Override
        public final boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
            VoiceMailManager.deleteFile(this.filePath);
            if (this.delegate != null) {
                return this.delegate.onError(mediaPlayer, what, extra);
            }
            // With no delegate the error is reported as not handled.
            return false;
        }

        @Override
        public final void onPrepared(final MediaPlayer mediaPlayer) {
            if (this.delegate != null) {
                this.delegate.onPrepared(mediaPlayer);
            }
        }
    }

    /**
     * Intercepts recording completion to encrypt the file in place before forwarding the event.
     */
    public final class DecryptingRecordCallback implements VoiceRecordListener {
        public VoiceRecordListener delegate;

        @Override
        public final void onStart(String str) {
            if (this.delegate != null) {
                this.delegate.onStart(str);
            }
        }

        @Override
        public final void onComplete(final long duration, long size, @NonNull final File file) {
            final String absolutePath = file.getAbsolutePath();
            final CryptoProxy proxy = CryptoProxy.getInstance();
            if (proxy.needEncrypt(absolutePath)) {
                // 录音文件先复制到临时路径，再加密写回原路径（2: 加密）
                final String filePath = CryptoProxy.getInstance().getTempPath(absolutePath);
                boolean b = false;
                // The raw recording is copied to a temporary path and encrypted back onto the
                // original path. If either step fails, onError receives the path and onComplete is
                // skipped.
                if (!FileUtils.copyFile(absolutePath, filePath) || proxy.crypt(2, filePath, absolutePath) != 0) {
                    b = true;
                }
                if (b) {
                    this.onError(absolutePath);
                    return;
                }
            }
            // The duration and size passed on are those the service reported before encryption.
            if (this.delegate != null) {
                this.delegate.onComplete(duration, size, file);
            }
        }

        @Override
        public final void onError(String str) {
            if (this.delegate != null) {
                this.delegate.onError(str);
            }
        }
    }
}
