package com.meituan.android.recce.views.base.viewmanager;

import android.view.View;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.host.binary.BinReader;

/**
 * Makes and updates the native views of one kind of Recce element, registered under its name.
 */
public abstract class RecceViewManager<T extends View> {

    /** The element name that the page uses for this kind of view. */
    public abstract String getName();

    public abstract T createViewInstance(RecceComponentApi componentApi);

    /**
     * Applies one property that only this kind of view has, read from the reader. Answers whether
     * the property was known; a manager with no properties of its own knows none.
     */
    public boolean onUpdateSelfProperty(View view, int index, BinReader reader) {
        return false;
    }
}
