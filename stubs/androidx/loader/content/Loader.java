/*
 * Stands in for androidx.loader.content.Loader (loader 1.0.0; the served AAR is not used: its
 * constructor reads the context that the first commit's RxLoader hands it as null): a loader that
 * is started, stopped, abandoned and reset, and delivers its results (or its cancellation) to its
 * listeners.
 */
package androidx.loader.content;

import android.content.Context;

public class Loader<D> {
    int id;
    OnLoadCompleteListener<D> listener;
    OnLoadCanceledListener<D> onLoadCanceledListener;
    private final Context context;
    boolean started;
    boolean abandoned;
    boolean reset = true;
    boolean contentChanged;
    boolean processingChange;

    public interface OnLoadCompleteListener<D> {
        void onLoadComplete(Loader<D> loader, D data);
    }

    public interface OnLoadCanceledListener<D> {
        void onLoadCanceled(Loader<D> loader);
    }

    public Loader(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void deliverResult(D data) {
        if (listener != null) {
            listener.onLoadComplete(this, data);
        }
    }

    public void deliverCancellation() {
        if (onLoadCanceledListener != null) {
            onLoadCanceledListener.onLoadCanceled(this);
        }
    }

    public void registerListener(int id, OnLoadCompleteListener<D> listener) {
        if (this.listener != null) {
            throw new IllegalStateException("There is already a listener registered");
        }
        this.listener = listener;
        this.id = id;
    }

    public void unregisterListener(OnLoadCompleteListener<D> listener) {
        if (this.listener == null) {
            throw new IllegalStateException("No listener register");
        }
        if (this.listener != listener) {
            throw new IllegalArgumentException("Attempting to unregister the wrong listener");
        }
        this.listener = null;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isAbandoned() {
        return abandoned;
    }

    public final void startLoading() {
        started = true;
        reset = false;
        abandoned = false;
        onStartLoading();
    }

    protected void onStartLoading() {
    }

    public void forceLoad() {
        onForceLoad();
    }

    protected void onForceLoad() {
    }

    public void stopLoading() {
        started = false;
        onStopLoading();
    }

    protected void onStopLoading() {
    }

    public void abandon() {
        abandoned = true;
        onAbandon();
    }

    protected void onAbandon() {
    }

    public void reset() {
        onReset();
        reset = true;
        started = false;
        abandoned = false;
        contentChanged = false;
        processingChange = false;
    }

    protected void onReset() {
    }
}
