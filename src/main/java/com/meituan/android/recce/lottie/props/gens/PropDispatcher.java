/*
 * Routes a numeric property ID to one PropApplier in a fixed table by subtracting 1000 to get the
 * slot index, then lets that handler read its value and apply it to the view.
 */
package com.meituan.android.recce.lottie.props.gens;

import android.view.View;

import com.dianping.sdk.pike.service.PikeServiceHelper;
import com.facebook.litho.e1;
import com.google.mlkit.vision.text.internal.l;
import com.google.mlkit.vision.text.internal.m;
import com.meituan.android.mrn.component.list.turbo.TurboListHelper;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.lottie.props.PropApplier;
import com.sankuai.sailor.shell.ShellUtils;

public final class PropDispatcher {
    /**
     * Slot order defines the ID mapping: the 11 entries cover IDs 1000 to 1010, e.g.
     * EmptyPageProp.create() sits at index 5, so ID 1005. Inserting or reordering entries shifts
     * every later ID.
     */
    public static final PropApplier[] handlers = new PropApplier[]{
        com.facebook.yoga.b.k(), e1.k(), TurboListHelper.create(), PikeServiceHelper.create(), ShellUtils.newInstance(), EmptyPageProp.create(), m.h(), com.facebook.share.internal.c.x(), com.google.mlkit.vision.text.internal.e.k(), com.google.mlkit.vision.text.internal.k.e(), l.g()
    };

    // 属性 ID 从 1000 起，按偏移映射到 handlers 下标
    public static boolean dispatch(int propId, View view, BinReader reader, ViewPropSetter setter) {
        int idx = propId - 1000;
        // IDs outside 1000–1010 return false before any handler runs, so nothing is read from the
        // reader for them.
        if (idx < 0 || idx >= handlers.length) return false;
        handlers[idx].apply(view, reader, setter);
        return true;
    }
}
