/*
 * Holds string and descriptor helpers plus an Rx mapping step. The mapping step keeps a pair's
 * first value and replaces its JSON second value with the result of
 * StickyUtils.processBenefitAreas.
 */
package androidx.compose.ui.graphics;

import android.util.Pair;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.firebase.encoders.FieldDescriptor;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.sankuai.sailor.homepage.k3.spcialbusiness.StickyUtils;

import java.util.List;

import org.json.JSONObject;

import rx.functions.Func1;

public final class n1 implements Func1 {
    /**
     * Finishes the given builder with one integer tag property. It then starts a new builder for
     * name, and that new builder is what the caller gets back.
     */
    public static FieldDescriptor.Builder a(int tag, FieldDescriptor.Builder builder, String name) {
        zzay propertyBuilder = new zzay();
        propertyBuilder.zza(tag);
        builder.withProperty(propertyBuilder.zzb()).build();
        return FieldDescriptor.builder(name);
    }

    /**
     * Appends the list and one char, then returns the whole text. For example, "items=" with a
     * list that prints as [1, 2] and ';' gives "items=[1, 2];".
     */
    public static String b(StringBuilder sb, List list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Appends text before logging, so the message is everything already in sb followed by text,
     * and sb keeps the appended text.
     */
    public static void c(StringBuilder sb, String text, String tag) {
        sb.append(text);
        YodaLogger.logInfo(tag, sb.toString());
    }

    @Override
    public Object call(Object obj) {
        // The input must be an android.util.Pair of a String and a JSONObject, or a cast throws.
        // The step returns a new Pair.
        Pair pair = (Pair) obj;
        return new Pair((String) pair.first, StickyUtils.processBenefitAreas((JSONObject) pair.second));
    }
}
