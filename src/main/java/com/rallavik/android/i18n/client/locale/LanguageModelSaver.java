/*
 * An RxJava Action1 that casts each emitted object to LanguageModel and caches it through
 * LocaleUtils.saveLanguageModel, using the Application it was given when constructed.
 */
package com.rallavik.android.i18n.client.locale;

import android.app.Application;

import com.rallavik.android.i18n.client.model.LanguageModel;

public final class LanguageModelSaver implements rx.functions.Action1 {
    public final Application application;

    public LanguageModelSaver(Application application) {
        this.application = application;
    }

    @Override
    public final void call(Object obj) {
        LanguageModel languageModel = (LanguageModel) obj;
        LocaleUtils.saveLanguageModel(this.application, languageModel);
    }
}
