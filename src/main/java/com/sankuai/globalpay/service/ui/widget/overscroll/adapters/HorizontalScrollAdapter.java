package com.sankuai.globalpay.service.ui.widget.overscroll.adapters;

import android.app.Application;
import android.widget.HorizontalScrollView;

import com.rallavik.android.i18n.client.locale.LocaleUtils;
import com.rallavik.android.i18n.client.model.I18nBaseResponse;

import rx.functions.Func1;

/**
 * The single field serves two roles: getView casts it to HorizontalScrollView and call casts it to
 * Application, so each method only works when the field holds that type and otherwise throws
 * ClassCastException.
 */
public final class HorizontalScrollAdapter implements Func1 {
    public final Object view;

    public HorizontalScrollAdapter(final Object object) {
        view = object;
    }

    public HorizontalScrollView getView() {
        return (HorizontalScrollView) view;
    }

    // True when the view cannot scroll any further to the right
    public boolean canScrollRight() {
        return !getView().canScrollHorizontally(1);
    }

    // True when the view cannot scroll any further to the left
    public boolean canScrollLeft() {
        return !getView().canScrollHorizontally(-1);
    }

    @Override
    public Object call(Object o) {
        // The argument is ignored; the response always carries code 0, and its data is loaded from
        // the assets of the Application held in view.
        I18nBaseResponse response = new I18nBaseResponse<>(0, "");
        response.data = LocaleUtils.loadLanguageModelFromAssets((Application) view);
        return response;
    }
}
