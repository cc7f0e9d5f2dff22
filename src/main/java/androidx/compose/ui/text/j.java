package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class j implements Function2 {
    public final int kind;

    public j(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            default: {
                CoroutineContext context = (CoroutineContext)first;
                CoroutineContext.Element element = (CoroutineContext.Element)second;
                return element instanceof kotlinx.coroutines.x ? context.plus(((kotlinx.coroutines.x)element).k()) : context.plus(element);
            }
            case 0:
        }
        return SaversKt.l((SaverScope)first, (AnnotatedString)second);
    }
}
