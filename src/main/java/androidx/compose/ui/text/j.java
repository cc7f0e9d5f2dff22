package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CopyableThreadContextElement;

public final class j implements Function2 {
    public final int kind;

    public j(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            default: {
                // The fold step of the coroutine context's copies: copyable thread-context
                // elements are added as their child copies, the others as they are.
                CoroutineContext context = (CoroutineContext)first;
                CoroutineContext.Element element = (CoroutineContext.Element)second;
                return element instanceof CopyableThreadContextElement ? context.plus(((CopyableThreadContextElement) element).copyForChild()) : context.plus(element);
            }
            case 0:
        }
        return SaversKt.getAnnotatedStringSaver().save((SaverScope) first, (AnnotatedString) second);
    }
}
