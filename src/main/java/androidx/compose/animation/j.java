/*
 * Small arithmetic, hashing, string and map helpers with no shared state.
 */
package androidx.compose.animation;

import android.content.Context;

import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.waimai.daltavo.util.DensityUtils2;

import org.apache.flink.cep.mlink.ikexpression.op.Operator;

public final class j {
    public static float a(float f, float f2, float f3, float f4) {
        // Example: a(10, 4, 2, 1) is (10 − 4) / 2 + 1 = 4.
        return ((f - f2) / f3) + f4;
    }

    public static int b(int i, int i2, int i3) {
        // Since Integer.hashCode(i) is i, b(i, h, 31) gives (i + h) * 31.
        return (Integer.hashCode(i) + i2) * i3;
    }

    public static String c(Operator operator, StringBuilder sb, String suffix) {
        sb.append(operator.a());
        sb.append(suffix);
        return sb.toString();
    }

    public static void d(Context context, float value, MachMap machMap, String key) {
        // The value is converted with the context by DensityUtils2 before it is stored under key.
        machMap.put(key, DensityUtils2.convertDimension(context, value));
    }
}
