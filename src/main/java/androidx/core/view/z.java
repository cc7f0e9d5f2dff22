package androidx.core.view;

import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;

/**
 * Resolves the values of a rich text's tags and styles (sizes, colours, fonts) against the data
 * of the text node that holds them, so a value may name a variable of the node's data.
 */
public final class z {
    public final VirtualNodeBase node;

    public z(VirtualNodeBase node) {
        this.node = node;
    }

    public final String a(String value) {
        return node.evaluateStringVariable(node.createStringVariable(value));
    }
}
