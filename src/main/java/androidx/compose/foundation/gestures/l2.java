package androidx.compose.foundation.gestures;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import kotlin.jvm.functions.Function1;

/**
 * a picks the branch, and b and c must match it. 0 needs an UpdatableAnimationState and a
 * Function1; any other value needs a MediatorLiveData and a Function.
 */
public final class l2 implements Function1 {
    public final int a;
    public final Object b;
    public final Object c;

    public l2(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                // The argument is unboxed, so a null Long throws NullPointerException.
                // animateToZero's last frame: the remaining value goes to beforeFrame and the
                // state comes to rest at 0.
                ((Long) obj).longValue();
                UpdatableAnimationState state = (UpdatableAnimationState) this.b;
                float remaining = state.getValue();
                state.setValue(0f);
                ((Function1) this.c).invoke(Float.valueOf(remaining));
                return kotlin.Unit.INSTANCE;
            default:
                return Transformations.b((MediatorLiveData) this.b, (Function) this.c, obj);
        }
    }
}
