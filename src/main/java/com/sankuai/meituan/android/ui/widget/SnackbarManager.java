/*
 * Tracks at most one showing and one waiting snackbar, each as a record holding a weak reference
 * to its Displayable and a duration. Callers hold lock while they read or change current and next.
 * scheduleTimeout posts a what-0 message carrying the record to a main-looper handler, which
 * dismisses the record only if it is still current or next. A garbage-collected Displayable makes
 * dismissRecord return false and showNext clear current.
 */
package com.sankuai.meituan.android.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class SnackbarManager {
    public static SnackbarManager instance;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            // Only timeout messages (what 0) are handled; any other message is left unhandled.
            if (message.what != 0) {
                return false;
            }
            SnackbarRecord snackbarRecord = (SnackbarRecord) message.obj;
            synchronized (SnackbarManager.this.lock) {
                // A timeout that fires after its record was replaced or cleared is ignored.
                if (SnackbarManager.this.current == snackbarRecord || SnackbarManager.this.next == snackbarRecord) {
                    SnackbarManager.this.dismissRecord(snackbarRecord);
                }
            }
            return true;
        }
    });
    public SnackbarRecord current;
    public SnackbarRecord next;

    public static final class SnackbarRecord {
        public WeakReference<Displayable> snackbarRef;
        public int duration;
    }

    public interface Displayable {
        void dismiss();

        void show();
    }

    /**
     * Lazily creates a single shared instance on first call.
     */
    public static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public final boolean isNext(SnackbarCallback snackbarCallback) {
        SnackbarRecord next = this.next;
        return next != null && snackbarCallback != null && next.snackbarRef.get() == snackbarCallback;
    }

    public final void scheduleTimeout(SnackbarRecord snackbarRecord) {
        // Values other than the special codes are used as milliseconds, so a duration of 5000
        // dismisses after five seconds.
        int i = snackbarRecord.duration;
        // -2 stays until dismissed; -1 and 0 map to the short and long delays
        if (i == -2) {
            return;
        }
        if (i == -1) {
            i = 2000;
        } else if (i == 0) {
            i = 3500;
        }
        // Removing earlier messages for this record leaves at most one pending timeout per record.
        this.handler.removeCallbacksAndMessages(snackbarRecord);
        this.handler.sendMessageDelayed(Message.obtain(this.handler, 0, snackbarRecord), (long) i);
    }

    public final void showNext() {
        SnackbarRecord snackbarRecord = this.next;
        if (snackbarRecord != null) {
            this.current = snackbarRecord;
            this.next = null;
            Displayable displayable = snackbarRecord.snackbarRef.get();
            if (displayable != null) {
                displayable.show();
            } else {
                this.current = null;
            }
        }
    }

    public final boolean isCurrent(Displayable displayable) {
        SnackbarRecord current = this.current;
        return current != null && displayable != null && current.snackbarRef.get() == displayable;
    }

    public final boolean dismissRecord(SnackbarRecord snackbarRecord) {
        Displayable displayable = snackbarRecord.snackbarRef.get();
        if (displayable != null) {
            // Cancels the record's pending timeout before dismissing, so it cannot fire a second
            // dismiss later.
            this.handler.removeCallbacksAndMessages(snackbarRecord);
            displayable.dismiss();
            return true;
        }
        return false;
    }
}
