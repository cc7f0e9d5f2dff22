/*
 * LoaderCallbacks that build a CallLoader from createCall, on the thread that creates the loader.
 * They tell the subclass only whether the finished Result2 is a success; the loaded data is not
 * passed to onSuccess.
 */
package com.meituan.retrofit2.androidadapter;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.sankuai.meituan.retrofit2.Call;

public abstract class CallLoaderCallbacks<D> implements LoaderManager.LoaderCallbacks<Result2<D>> {

    /**
     * Called once for each loader created; CallLoader clones the returned Call before each run
     * rather than enqueuing it directly.
     */
    public abstract Call<D> createCall();

    public abstract void onSuccess();

    public abstract void onFailure();

    @Override
    public final Loader<Result2<D>> onCreateLoader(int id, Bundle args) {
        return new CallLoader<D>(createCall());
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
}
