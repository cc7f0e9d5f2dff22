/*
 * Two-argument function switched by kind: kind 0 saves a TextLinkStyles with the saver from
 * SaversKt, while any other kind serves as a coroutine context fold step that picks out a
 * thread-context element.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ThreadContextElement;

public final class k0 implements Function2 {
    public final int kind;

    public k0(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            default: {
                // keeps the first ThreadContextElement met
                CoroutineContext.Element element = (CoroutineContext.Element)second;
                // Once the accumulator is non-null it is returned unchanged; folding from null
                // over a plain element, then thread-context elements B and C, yields B.
                ThreadContextElement found = (first = (ThreadContextElement)first) == null && element instanceof ThreadContextElement ? (ThreadContextElement)element : (ThreadContextElement)first;
                return found;
            }
            case 0:
        }
        return SaversKt.getTextLinkStylesSaver().save((SaverScope) first, (TextLinkStyles) second);
    }
}
