/*
 * Gathers unrelated static helpers (dp-to-pixel conversion, NaN and undefined-unit checks,
 * measure-spec reuse, raw-resource text loading, display size and environment-service access)
 * alongside a PropApplier that sets a view's text from the next string in a BinReader. The class
 * has no fields, so none of the helpers share state.
 */
package com.facebook.litho;

import android.content.Context;
import android.view.View;

import com.dianping.nvlbservice.MiscHelper;
import com.facebook.yoga.YogaUnit;
import com.google.android.gms.common.util.IOUtils;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.lottie.props.PropApplier;
import com.meituan.android.recce.lottie.props.gens.ViewPropSetter;

import java.io.IOException;
import java.io.InputStream;

public final class e1 implements PropApplier {
    public static e1 k() {
        return new e1();
    }

    @Override
    public void apply(final View viewObject, final BinReader reader, final ViewPropSetter propSetter) {
        propSetter.setText(viewObject, reader.getString());
    }

    public static int b(final Context context, final float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest integer: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28.0, giving 28.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean h(final float value) {
        // Float.compare treats NaN as equal to itself, which value == Float.NaN never does.
        return Float.compare(value, Float.NaN) == 0;
    }

    // Whether a size measured with oldSpec can be reused for newSpec.
    public static boolean g(final int oldSpec, final int newSpec, final int oldMeasuredSize) {
        final int newMode = SizeSpec.a(newSpec);
        final int newSize = SizeSpec.b(newSpec);
        final int oldMode = SizeSpec.a(oldSpec);
        final int oldSize = SizeSpec.b(oldSpec);
        final float measured = oldMeasuredSize;
        // Reuse holds when the specs are identical; when the new mode is 1073741824 and its size
        // is within half a unit of the old measurement; when the new mode is Integer.MIN_VALUE,
        // the old mode is 0 and the new size still fits the measurement; or when both modes are
        // Integer.MIN_VALUE, the limit shrank and the old measurement still fits under it.
        return oldSpec == newSpec || (newMode == 1073741824 && Math.abs(newSize - measured) < 0.5f) || (newMode == Integer.MIN_VALUE && oldMode == 0 && newSize >= measured) || (oldMode == Integer.MIN_VALUE && newMode == Integer.MIN_VALUE && oldSize > newSize && measured <= newSize);
    }

    public static boolean i(final com.facebook.yoga.YogaValue value) {
        return value.b == YogaUnit.UNDEFINED;
    }

    public static String j(final int resId, final Context context) {
        final InputStream openRawResource = context.getResources().openRawResource(resId);
        try {
            final byte[] bytes = IOUtils.readInputStreamFully(openRawResource);
            return new String(bytes, "UTF-8");
        }
        catch (IOException ex) {
            return null;
        }
    }

    public static int f(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int e(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String c() {
        return MiscHelper.getEnvService().getCityId();
    }

    public static String d() {
        return MiscHelper.getEnvService().getRegion();
    }

    public static void l(final String key, final String value) {
        MiscHelper.getEnvService().putExtra(key, value);
    }
}
