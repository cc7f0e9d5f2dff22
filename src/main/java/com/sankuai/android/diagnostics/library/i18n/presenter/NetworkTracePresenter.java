/*
 * Presenter for image-loading diagnosis. Its only item is a PicassoDiagnosticModule, and while it
 * is initialized Picasso is given an OkHttp client whose event listener is that module's tracer.
 * initialize turns tracing on after the base setup, and release turns it off after cancelling the
 * diagnoser.
 */
package com.sankuai.android.diagnostics.library.i18n.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;
import com.sankuai.android.diagnostics.DiagnosticItem;
import com.sankuai.android.diagnostics.DiagnosticListener;
import com.sankuai.android.diagnostics.library.ImageLoaderRegistrar;
import com.sankuai.android.diagnostics.library.PicassoDiagnosticModule;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public final class NetworkTracePresenter extends DiagnosePresenter {
    /**
     * Holds what the first chained call on Picasso returned before tracing was enabled, and is
     * handed back unchanged when tracing is turned off, even if it is not an OkHttpClient.
     */
    public Object originalClient;
    public boolean tracing;

    public NetworkTracePresenter(@NonNull Context context) {
        super(context);
    }

    @Override // com.sankuai.android.diagnostics.library.i18n.presenter.DiagnosePresenter
    public final void addItems(ArrayList<DiagnosticItem> items) {
        items.add(new PicassoDiagnosticModule());
    }

    @Override // com.sankuai.android.diagnostics.library.i18n.presenter.DiagnosePresenter
    public final void initialize(DiagnosticListener listener) {
        super.initialize(listener);
        ImageLoaderRegistrar.initImageLoaders(this.context);
        setTracing(true);
    }

    @Override // com.sankuai.android.diagnostics.library.i18n.presenter.DiagnosePresenter
    public final void release() {
        super.release();
        setTracing(false);
    }

    // swaps Picasso's client for one with the diagnostic event listener, and restores the original
    public final void setTracing(boolean enabled) {
        OkHttpClient client;
        // A repeated call with the same value does nothing, so originalClient is never overwritten
        // by the tracing client.
        if (this.tracing == enabled) {
            return;
        }
        Context context = this.context;
        if (enabled) {
            this.originalClient = Picasso.Z(context).z();
            Object obj = this.originalClient;
            if (obj instanceof OkHttpClient) {
                client = (OkHttpClient) obj;
            } else {
                // Any other kind of object is not reused; a default OkHttpClient serves as the
                // base instead.
                client = new OkHttpClient();
            }
            // newBuilder keeps the base client's settings and only adds the tracer as event
            // listener.
            Picasso.Z(context).V(client.newBuilder().eventListener(PicassoDiagnosticModule.getTracer(0)).build());
        } else {
            Picasso.Z(context).V(this.originalClient);
        }
        this.tracing = enabled;
    }
}
