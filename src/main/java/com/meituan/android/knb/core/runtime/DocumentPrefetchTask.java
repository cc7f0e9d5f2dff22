/*
 * Flat-map step of the legacy startup chain that hands the processed URL to a DocPrefetchModule
 * for document prefetching, with log lines around the call. It returns an empty Observable, so the
 * flat-mapped stream emits no item and only completes.
 */
package com.meituan.android.knb.core.runtime;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.docPrefetch.DocPrefetchModule;

import rx.Observable;
import rx.functions.Func1;

public final class DocumentPrefetchTask implements Func1<String, Observable<Void>> {

    public final DocPrefetchModule docPrefetcher;

    public DocumentPrefetchTask(DocPrefetchModule docPrefetcher) {
        this.docPrefetcher = docPrefetcher;
    }

    @Override
    public final Observable<Void> call(String processedUrl) {
        KnbLog.i("knb_core", "StartupTask", "start prefetch document");
        docPrefetcher.startPrefetch(processedUrl);
        KnbLog.i("knb_core", "StartupTask", "end prefetch document");
        return Observable.empty();
    }
}
