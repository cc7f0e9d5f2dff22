package com.meituan.mtwebkit;

/**
 * The answer to a page's alert or confirm dialog. The receiver is told once the user has
 * confirmed or cancelled.
 */
public class MTJsResult {

    public interface ResultReceiver {
        void onJsResultComplete(MTJsResult result);
    }

    private final ResultReceiver receiver;
    private boolean result;

    public MTJsResult(ResultReceiver receiver) {
        this.receiver = receiver;
    }

    public final void cancel() {
        result = false;
        wakeUp();
    }

    public final void confirm() {
        result = true;
        wakeUp();
    }

    public final boolean getResult() {
        return result;
    }

    private void wakeUp() {
        if (receiver != null) {
            receiver.onJsResultComplete(this);
        }
    }
}
