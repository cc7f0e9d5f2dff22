/*
 * Wraps a step of the recomposer's run-and-apply loop as a one-argument callback. The constructor
 * captures the recomposer, four scatter sets, three lists and one set. Each invoke passes all of
 * them, plus its Long argument, to Recomposer$runRecomposeAndApplyChanges$2.f and returns what f
 * returns.
 */
package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class t implements Function1 {
    public final Recomposer a;
    public final MutableScatterSet b;
    public final MutableScatterSet c;
    public final List d;
    public final List e;
    public final MutableScatterSet f;
    public final List g;
    public final MutableScatterSet h;
    public final Set i;

    public t(Recomposer recomposer, MutableScatterSet firstSet, MutableScatterSet secondSet, List firstList, List secondList, MutableScatterSet thirdSet, List thirdList, MutableScatterSet fourthSet, Set set) {
        this.a = recomposer;
        this.b = firstSet;
        this.c = secondSet;
        this.d = firstList;
        this.e = secondList;
        this.f = thirdSet;
        this.g = thirdList;
        this.h = fourthSet;
        this.i = set;
    }

    @Override
    public final Object invoke(Object obj) {
        MutableScatterSet mutableScatterSet = this.h;
        // The argument must be a Long, or the cast throws. The same captured collections are
        // passed on every call, so any changes f makes to them carry over to the next call.
        return Recomposer$runRecomposeAndApplyChanges$2.f(this.a, this.b, this.c, this.d, this.e, this.f, this.g, mutableScatterSet, this.i, ((Long) obj).longValue());
    }
}
