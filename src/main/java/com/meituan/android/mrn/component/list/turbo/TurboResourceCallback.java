package com.meituan.android.mrn.component.list.turbo;

import com.meituan.roodesign.resfetcher.runtime.ResourceCallback;

/**
 * Receives a named Roo image that the turbo list loads through RooResourceLoader.loadDrawable:
 * first its placeholder, then the image itself.
 */
public interface TurboResourceCallback extends ResourceCallback {
}
