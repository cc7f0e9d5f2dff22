// The app's own error end of the i18n text package fetch (RoutingManager asks for the package's
// config data and hands it to SignAction), which the minified build put under this Facebook SDK
// name: a failed fetch is logged, and the cached texts and their version stay as they were. Made
// without a kind, it is the dynamic layout's typeface loader (n), set through DynamicConfig. x()
// makes the Lottie view's prop applier of index 7 (prop 1007, onAnimationFinish: the view
// dispatches its finish as event 1007, and an event prop's index is its event's id).
package com.facebook.share.internal;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.lottie.props.PropApplier;
import com.meituan.android.recce.lottie.props.gens.ViewPropSetter;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;

import rx.functions.Action1;

public final class c implements Action1<Throwable>, PropApplier {
    private final int kind;

    public c(int kind) {
        this.kind = kind;
    }

    public c() {
        this(0);
    }

    public static c x() {
        return new c();
    }

    /** An event prop carries no value: the reader is not advanced, and the setter switches the event on. */
    @Override
    public void apply(View view, BinReader reader, ViewPropSetter setter) {
        setter.reset(view);
    }

    /** The app's typeface of the font family that a dynamic layout names; null when it has none. */
    public static Typeface n(String fontFamily) {
        return TypefaceUtil.getTypeface(fontFamily);
    }

    @Override
    public void call(Throwable throwable) {
        Log.e("configCache", "fetching the text package config failed (" + kind + ")", throwable);
    }
}
