/*
 * Checks resolvePath on nested React Native maps and arrays. A dotted path with [index] steps
 * reaches a leaf, a missing key or an out-of-range index yields null, and an empty segment between
 * dots throws IllegalStateException.
 */
package com.meituan.android.mrn.component.list.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.react.bridge.DynamicFromObject;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;

public class PathResolverTest {

    /**
     * Builds {a: {b: [{c: 3.0}]}}, so "a.b[0].c" names its one leaf.
     */
    private static DynamicFromObject itemData() {
        JavaOnlyMap leaf = new JavaOnlyMap();
        leaf.putDouble("c", 3.0);
        JavaOnlyArray list = new JavaOnlyArray();
        list.pushMap(leaf);
        JavaOnlyMap b = new JavaOnlyMap();
        b.putArray("b", list);
        JavaOnlyMap root = new JavaOnlyMap();
        root.putMap("a", b);
        return new DynamicFromObject(root);
    }

    @Test
    public void aPathWalksMapsAndArraysAndAMissingStepGivesNull() {
        PathResolver resolver = new PathResolver();

        // The leaf is stored as the double 3.0, but toJava must return the Integer 3 for it to
        // equal the int literal here.
        assertEquals(3, PathResolver.toJava(resolver.resolvePath(itemData(), "a.b[0].c")));
        assertNull(resolver.resolvePath(itemData(), "a.b[1].c"));
        assertNull(resolver.resolvePath(itemData(), "a.x.c"));
    }

    @Test(expected = IllegalStateException.class)
    public void anEmptyDottedSegmentIsRejected() {
        new PathResolver().resolvePath(itemData(), "a..b");
    }
}
