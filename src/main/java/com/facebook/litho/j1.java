package com.facebook.litho;

import android.util.SparseArray;
import android.view.ViewOutlineProvider;

import androidx.annotation.Nullable;

/**
 * Stands in for Litho's NodeInfo under its minified name: the view props of a node (outline,
 * tags, accessibility, alpha, click handling, focus) that the common props hand over. a() makes
 * one, b() and u() count its holders (a mounted item holds it while mounted), c() copies the set
 * props into a layout node's own info.
 */
public final class j1 {
    private static final int FLAG_ALPHA = 1;
    private static final int FLAG_CLIP_TO_OUTLINE = 2;
    private static final int FLAG_FOCUSABLE = 4;

    @Nullable
    public ViewOutlineProvider outlineProvider;
    @Nullable
    public String testKey;
    @Nullable
    public SparseArray<Object> viewTags;
    @Nullable
    public String accessibilityRole;
    public float alpha = 1f;
    @Nullable
    public l0<e> clickHandler;
    public boolean clipToOutline;
    @Nullable
    public CharSequence contentDescription;
    public boolean focusable;
    private int flags;
    private int references;

    public static j1 a() {
        return new j1();
    }

    /** One more holder keeps this info. */
    public j1 b() {
        references++;
        return this;
    }

    /** A holder lets go of this info. */
    public void u() {
        if (references > 0) {
            references--;
        }
    }

    /** Whether the mounted view needs an accessibility delegate for these props. */
    public boolean t() {
        return clickHandler != null || accessibilityRole != null || contentDescription != null;
    }

    /** Copies the props set here into the node's info. */
    public void c(w0 node) {
        j1 target = node.getOrCreateNodeInfo();
        if (outlineProvider != null) {
            target.K(outlineProvider);
        }
        if (testKey != null) {
            target.T(testKey);
        }
        if (viewTags != null) {
            target.U(viewTags);
        }
        if (accessibilityRole != null) {
            target.v(accessibilityRole);
        }
        if ((flags & FLAG_ALPHA) != 0) {
            target.w(alpha);
        }
        if (clickHandler != null) {
            target.x(clickHandler);
        }
        if ((flags & FLAG_CLIP_TO_OUTLINE) != 0) {
            target.y(clipToOutline);
        }
        if (contentDescription != null) {
            target.z(contentDescription);
        }
        if ((flags & FLAG_FOCUSABLE) != 0) {
            target.D(focusable);
        }
    }

    public void K(ViewOutlineProvider provider) {
        outlineProvider = provider;
    }

    public void T(String key) {
        testKey = key;
    }

    public void U(SparseArray<Object> tags) {
        viewTags = tags;
    }

    public void v(String role) {
        accessibilityRole = role;
    }

    public void w(float value) {
        flags |= FLAG_ALPHA;
        alpha = value;
    }

    public void x(l0<e> handler) {
        clickHandler = handler;
    }

    public void y(boolean clip) {
        flags |= FLAG_CLIP_TO_OUTLINE;
        clipToOutline = clip;
    }

    public void z(CharSequence description) {
        contentDescription = description;
    }

    public void D(boolean value) {
        flags |= FLAG_FOCUSABLE;
        focusable = value;
    }
}
