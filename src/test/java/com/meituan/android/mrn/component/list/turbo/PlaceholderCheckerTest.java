package com.meituan.android.mrn.component.list.turbo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;

public class PlaceholderCheckerTest {

    private static JavaOnlyMap templateWithText(String text) {
        JavaOnlyMap leaf = new JavaOnlyMap();
        leaf.putString("text", text);
        JavaOnlyArray children = new JavaOnlyArray();
        children.pushDouble(1.0);
        children.pushMap(leaf);
        JavaOnlyMap root = new JavaOnlyMap();
        root.putString("type", "Text");
        root.putArray("children", children);
        return root;
    }

    @Test
    public void aPlaceholderNestedInAChildIsFoundButOneStartingWithADigitIsNot() {
        assertTrue(PlaceholderChecker.hasPlaceholderInMap(templateWithText("Price $$item.list[0].price$$")));
        assertFalse(PlaceholderChecker.hasPlaceholderInMap(templateWithText("$$0item$$ and $item$")));
    }
}
