/*
 * A Function0 that runs one of two actions, chosen by tag a, on the stored object b; both branches
 * return a value, and the second always returns Unit.
 */
package androidx.compose.material.ripple;

import androidx.compose.foundation.text.selection.n2;

import com.sankuai.sailor.kmp.shop.android.component.productlist.list.ShopListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
    public final int a;
    public final Object b;

    public a_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return AndroidRippleIndicationInstance.b((AndroidRippleIndicationInstance) this.b);
            default:
                n2 callback = ((ShopListAdapter) this.b).selectionManager;
                // The adapter's selectionManager may be unset; then invoke does nothing and still
                // returns Unit.
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
