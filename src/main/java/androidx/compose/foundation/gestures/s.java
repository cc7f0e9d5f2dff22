/*
 * A one-argument function holding two captured values, b and c, plus a selector a; each call
 * passes both captures and the argument to one of two static calls.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material3.DateRangeInputKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class s implements Function1 {
    public final int a;
    public final Object b;
    public final Object c;

    public s(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return BringIntoViewRequestPriorityQueue.a((BringIntoViewRequestPriorityQueue) this.b, (ContentInViewNode.Request) this.c, (Throwable) obj);
            default:
                // Both c and the argument are cast to Long, so either may be null without failing
                // the cast.
                return DateRangeInputKt.c((Function2) this.b, (Long) this.c, (Long) obj);
        }
    }
}
