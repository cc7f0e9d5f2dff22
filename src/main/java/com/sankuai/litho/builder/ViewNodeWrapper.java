/*
 * Hands a TextNode2's empty text and a TextStyle2 built from its weight and style to the formatter
 * registry that TextBuilder calls.
 */
package com.sankuai.litho.builder;

import com.meituan.android.dynamiclayout.render.TextStyle2;
import com.meituan.android.dynamiclayout.viewnode.TextNode2;

public final class ViewNodeWrapper {

    public final TextNode2 node;

    public ViewNodeWrapper(TextNode2 node2) {
        this.node = node2;
    }

    public final String getContent() {
        return node.getEmptyText();
    }

    public final TextStyle2 createRenderConfig() {
        TextStyle2 style = new TextStyle2();
        style.fontWeight = node.getFontWeight();
        // bold is true only when getFontStyle() returns 1.
        style.bold = node.getFontStyle() == 1;
        return style;
    }
}
