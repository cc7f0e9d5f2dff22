/*
 * LoaderCallbacks that wrap createObservable in an RxLoader, so the work subscribes on the io
 * scheduler and results arrive on the main thread. The subclass learns only whether the finished
 * Result2 is a success.
 */
package com.meituan.retrofit2.androidadapter;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class RxLoaderCallbacks<D> implements LoaderManager.LoaderCallbacks<Result2<D>> {

    /**
     * Called once for each loader created; RxLoader subscribes to the returned Observable again
     * after an error, so each subscription should restart the work.
     */
    public abstract Observable<D> createObservable();

    public abstract void onSuccess();

    public abstract void onFailure();

    @Override
    public final Loader<Result2<D>> onCreateLoader(int id, Bundle args) {
        // subscribeOn(io) and observeOn(main thread) are applied here, and RxLoader applies observeOn
        // with the main thread once more.
        return new RxLoader<D>(createObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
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
