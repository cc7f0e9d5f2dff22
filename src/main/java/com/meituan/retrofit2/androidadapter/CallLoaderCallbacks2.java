/*
 * Works like CallLoaderCallbacks, but the loader gets a CallFactory instead of a Call. As a
 * result, createCall runs later on CallLoader's executor thread and must work off the main thread.
 * onLoadFinished again passes on only whether the Result2 is a success.
 */
package com.meituan.retrofit2.androidadapter;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.sankuai.meituan.retrofit2.Call;

/**
 * 创建 Call 的这一步放到子线程执行
 */

public abstract class CallLoaderCallbacks2<D> implements LoaderManager.LoaderCallbacks<Result2<D>> {

    public abstract Call<D> createCall();

    public abstract void onSuccess();

    public abstract void onFailure();

    @Override
    public final Loader<Result2<D>> onCreateLoader(int id, Bundle args) {
        // The factory keeps a reference to this callbacks object, so createCall is invoked when
        // CallLoader first starts loading, not here.
        return new CallLoader<D>(new CallFactory(this, id, args));
    }

    @Override
    public final void onLoaderReset(Loader<Result2<D>> loader) {

    }

    @Override
    public final void onLoadFinished(Loader<Result2<D>> loader, Result2<D> result) {
        if (result.isSuccess()) {
            onSuccess();
        } else {
            onFailure();
        }
    }

    /**
     * Makes the loader's call when the loader asks for it, off the main thread.
     */
    public static final class CallFactory {
        public final CallLoaderCallbacks2 callbacks;
        public final int id;
        public final Bundle args;

        public CallFactory(CallLoaderCallbacks2 callbacks, int id, Bundle args) {
            this.callbacks = callbacks;
            this.id = id;
            this.args = args;
        }

        /**
         * CallLoader calls this on a worker thread; if it returns null, the loader has no call and
         * delivers nothing.
         */
        public Call create() {
            return callbacks.createCall();
        }
    }
}
