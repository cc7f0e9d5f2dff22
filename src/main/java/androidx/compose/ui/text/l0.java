/*
 * A two-argument function whose kind selects its job: kind 0 saves a PlatformParagraphStyle
 * through its saver, and any other kind is a fold step over coroutine context elements that
 * returns the same state.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ThreadContextElement;

public final class l0 implements Function2 {
    public final int kind;

    public l0(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            default: {
                kotlinx.coroutines.internal.h0 state = (kotlinx.coroutines.internal.h0)first;
                CoroutineContext.Element element = (CoroutineContext.Element)second;
                // Elements other than ThreadContextElement leave state unchanged.
                if (element instanceof ThreadContextElement) {
                    ThreadContextElement threadElement = (ThreadContextElement)element;
                    state.a(threadElement, threadElement.updateThreadContext(state.a));
                }
                return state;
            }
            // This empty case leaves the switch, so kind 0 reaches the saver call below.
            case 0:
        }
        return Savers_androidKt.getSaver(PlatformParagraphStyle.Companion).save((SaverScope)first, (PlatformParagraphStyle)second);
    }
}
