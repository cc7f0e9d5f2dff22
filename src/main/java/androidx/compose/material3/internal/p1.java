/*
 * Holds the twenty arguments of one CommonDecorationBox call in fields a through t and passes them
 * back to that function in the same order, together with the Composer given to invoke. The last
 * two ints are the caller's change flags, and invoke adjusts them before forwarding. No field is
 * changed after construction, so every invoke forwards the same values.
 */
package androidx.compose.material3.internal;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class p1 implements Function2 {
    public final TextFieldType a;
    public final CharSequence b;
    public final Function2 c;
    public final TextFieldLabelPosition d;
    public final Function3 e;
    public final Function2 f;
    public final Function2 g;
    public final Function2 h;
    public final Function2 i;
    public final Function2 j;
    public final Function2 k;
    /**
     * l, m and n are forwarded as the three boolean arguments in this order; swapping them would
     * change which flag CommonDecorationBox receives.
     */
    public final boolean l;
    public final boolean m;
    public final boolean n;
    public final InteractionSource o;
    public final PaddingValues p;
    public final TextFieldColors q;
    public final Function2 r;
    /**
     * Though the constructor names them minWidth and minHeight, s and t reach CommonDecorationBox
     * only as its two trailing flag arguments.
     */
    public final int s;
    public final int t;

    /**
     * Stores each argument exactly as given, with no copying and no null checks, so a null lambda
     * reaches CommonDecorationBox unchanged.
     */
    public p1(TextFieldType fieldType, CharSequence text, Function2 placeholder, TextFieldLabelPosition labelPosition,
            Function3 decoration, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix,
            Function2 suffix, Function2 label, Function2 supporting, boolean enabled, boolean readOnly,
            boolean singleLine, InteractionSource interactionSource, PaddingValues contentPadding,
            TextFieldColors colors, Function2 content, int minWidth, int minHeight) {
        this.a = fieldType;
        this.b = text;
        this.c = placeholder;
        this.d = labelPosition;
        this.e = decoration;
        this.f = leadingIcon;
        this.g = trailingIcon;
        this.h = prefix;
        this.i = suffix;
        this.j = label;
        this.k = supporting;
        this.l = enabled;
        this.m = readOnly;
        this.n = singleLine;
        this.o = interactionSource;
        this.p = contentPadding;
        this.q = colors;
        this.r = content;
        this.s = minWidth;
        this.t = minHeight;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Both flag ints pass through updateChangedFlags below, and s is first OR-ed with 1; for s
        // = 6 the value handed to updateChangedFlags is 7.
        int intValue = ((Integer) obj2).intValue();
        // The decoration box's restart: it composes again with the same arguments.
        TextFieldImplKt.CommonDecorationBox(this.a, this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i,
                this.j, this.k, this.l, this.m, this.n, this.o, this.p, this.q, this.r, composer,
                RecomposeScopeImplKt.updateChangedFlags(this.s | 1), RecomposeScopeImplKt.updateChangedFlags(this.t));
        return Unit.INSTANCE;
    }
}
