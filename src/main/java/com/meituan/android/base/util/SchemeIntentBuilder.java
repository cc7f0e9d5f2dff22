package com.meituan.android.base.util;

import android.content.Intent;
import android.net.Uri;

public final class SchemeIntentBuilder {
    public final Intent intent;
    public final Uri.Builder uriBuilder = new Uri.Builder();

    public SchemeIntentBuilder(String path) {
        this.uriBuilder.scheme("iexampleapp");
        this.uriBuilder.authority("www.app.example");
        this.uriBuilder.appendEncodedPath(path);
        this.intent = new Intent();
        this.intent.addCategory("android.intent.category.DEFAULT");
        this.intent.setAction("android.intent.action.VIEW");
    }

    public final void addParam(Object value, String name) {
        // String.valueOf turns a null value into the text "null".
        this.uriBuilder.appendQueryParameter(name, String.valueOf(value));
    }

    public final Intent build() {
        return this.intent.setData(this.uriBuilder.build());
    }

    @Override
    public final String toString() {
        return this.uriBuilder.toString();
    }
}
