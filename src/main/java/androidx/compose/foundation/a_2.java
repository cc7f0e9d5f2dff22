/*
 * No-argument callback over one owner: kind 0 forwards an AbstractClickableNode to
 * AbstractClickableNode.a, and every other kind forwards a FlowColumnOverflowScopeImpl to
 * FlowColumnOverflowScopeImpl.a, returning the helper's result.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.layout.FlowColumnOverflowScopeImpl;

public final class a_2 implements kotlin.jvm.functions.Function0 {
    public final int a;
    public final Object b;

    public a_2(Object owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final Object invoke() {
        switch (a) {
            case 0:
            {
                return AbstractClickableNode.a((AbstractClickableNode) b);
            }
            default:
            {
                return FlowColumnOverflowScopeImpl.a((FlowColumnOverflowScopeImpl) b);
            }
        }
    }
}
