/*
 * Holds one request's finish info and caches its parsed URL, so the reporter and the manager share
 * one wrapper per request.
 */
package com.meituan.cronet.report;

import java.net.MalformedURLException;
import java.net.URL;

import org.chromium.meituan.net.RequestFinishedInfo;

public final class RequestInfoWrapper {
    public volatile RequestFinishedInfo info;
    public volatile URL url;

    public RequestInfoWrapper(RequestFinishedInfo requestFinishedInfo) {
        this.info = requestFinishedInfo;
    }

    public final RequestFinishedInfo getInfo() {
        return this.info;
    }

    /**
     * Lazily parses the request URL; stays null if it is malformed.
     */
    public final URL getUrl() {
        if (this.info == null) {
            return null;
        }
        // The null check sits outside the lock, so concurrent first calls may each parse the URL,
        // and a malformed URL is parsed again on every call.
        if (this.url == null) {
            synchronized (this) {
                try {
                    this.url = new URL(this.info.getUrl());
                } catch (MalformedURLException ignored) {
                }
            }
        }
        return this.url;
    }
}
