/*
 * Tints the cursor, selection handles and highlight of an Input view. On API 29 and above it uses
 * the public drawable getters and setters. On API 28 the cursor and handle methods return without
 * changes. Below that it reads resource ids and Editor fields through reflection, mutates the
 * drawables, applies SRC_IN and writes them back. A missing field or access error is swallowed, so
 * the colour silently stays as it was.
 */
package com.meituan.msi.api.component.input;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.graphics.l0;
import androidx.compose.ui.graphics.m0;
import androidx.core.content.ContextCompat;

import com.meituan.msi.util.ExperimentFlags;
import com.meituan.msi.util.RuntimeFlags;

import java.lang.reflect.Field;

public final class TextInputColorizer {

    /**
     * Paired by index with selectHandleFieldNames: each resource-id field in TextView maps to the
     * Editor field that holds the drawn handle.
     */
    public static final String[] selectHandleResFieldNames = new String[]{
            "mTextSelectHandleLeftRes", "mTextSelectHandleRightRes", "mTextSelectHandleRes"
    };
    public static final String[] selectHandleFieldNames = new String[]{
            "mSelectHandleLeft", "mSelectHandleRight", "mSelectHandleCenter"
    };

    @NonNull
    public final Input textView;

    public TextInputColorizer(@NonNull Input textView) {
        this.textView = textView;
    }

    /**
     * Walks up the superclasses until it reaches android.widget.Editor. It falls back to
     * Object.class when the object is null or has no such ancestor, and any getDeclaredField
     * lookup on that fallback then throws NoSuchFieldException, which the callers swallow.
     */
    public static Class findEditorClass(Object object) {
        Class<?> editorClass = null;
        if (object != null) {
            editorClass = object.getClass();
        }
        while (editorClass != null) {
            if ("android.widget.Editor".equals(editorClass.getName())) {
                break;
            }
            editorClass = editorClass.getSuperclass();
        }
        if (editorClass == null) {
            editorClass = Object.class;
        }
        return editorClass;
    }

    public void setCursorColor(@Nullable Integer color) {
        if (Build.VERSION.SDK_INT >= 29) {
            Drawable drawable = textView.getTextCursorDrawable();
            if (drawable != null) {
                // mutate() gives this view its own drawable state, so the tint does not spread to
                // other views sharing the same resource.
                drawable = drawable.mutate();
                m0.c();
                drawable.setColorFilter(l0.c(color.intValue(), BlendMode.SRC_IN));
                drawable.setTint(color);
                textView.setTextCursorDrawable(drawable);
            }
            return;
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            return;
        }

        Drawable[] insertionCursorDrawable = null;

        try {
            final Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableRes.setAccessible(true);
            int drawableResId = cursorDrawableRes.getInt(textView);
            // Zero means no cursor resource is set, so there is nothing to recolour.
            if (drawableResId == 0) {
                return;
            }
            Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableResId);
            if (drawable == null) {
                return;
            }
            Drawable clone = drawable.mutate();
            // The Editor's mCursorDrawable field holds an array, so the same tinted drawable fills
            // both slots.
            insertionCursorDrawable = new Drawable[]{clone, clone};
            clone.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            clone.setTint(color);
            Field field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(textView);
            field = findEditorClass(editor).getDeclaredField("mCursorDrawable");
            field.setAccessible(true);
            field.set(editor, insertionCursorDrawable);
        } catch (final NoSuchFieldException e) {
        } catch (final IllegalAccessException e) {
        }
    }

    public void setHighlightColor(@Nullable Integer color) {
        // Unboxes the Integer, so the caller must pass a value.
        textView.setHighlightColor(color);
    }

    public void setSelectHandleColor(@Nullable Integer color) {
        // Both flags must be on to skip tinting; otherwise the handles are recoloured.
        if (RuntimeFlags.isEnabled() && ExperimentFlags.isEnabled("1222400_85248369_setSelectionHandleColor")) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            Drawable selectionDrawable = textView.getTextSelectHandle().mutate();
            Drawable selectionLDrawable = textView.getTextSelectHandleLeft().mutate();
            Drawable selectionRDrawable = textView.getTextSelectHandleRight().mutate();
            m0.c();
            // One filter instance is shared by all three handle drawables.
            BlendModeColorFilter filter = l0.c(color, BlendMode.SRC_IN);
            selectionDrawable.setColorFilter(filter);
            selectionLDrawable.setColorFilter(filter);
            selectionRDrawable.setColorFilter(filter);
            selectionDrawable.setTint(color);
            selectionLDrawable.setTint(color);
            selectionRDrawable.setTint(color);
            textView.setTextSelectHandle(selectionDrawable);
            textView.setTextSelectHandleLeft(selectionLDrawable);
            textView.setTextSelectHandleRight(selectionRDrawable);
            return;
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            return;
        }

        Drawable selectHandleDrawable;
        int selectHandleResNameIndex = 0;
        int selectHandleFieldNamesIndex = 0;
        // Both indices advance together, so entries 0, 1 and 2 pair left, right and center.
        while (selectHandleResNameIndex < selectHandleResFieldNames.length) {
            try {
                final Class viewClass = textView.getClass();
                final Field field = viewClass.getDeclaredField(selectHandleResFieldNames[selectHandleResNameIndex]);
                field.setAccessible(true);
                int mTextSelectHandleRes = field.getInt(textView);
                // A zero resource id ends the whole method, so any later handles in the loop are
                // left as they were.
                if (mTextSelectHandleRes == 0) {
                    return;
                }
                Drawable selectHandleColor = ContextCompat.getDrawable(textView.getContext(), mTextSelectHandleRes);
                selectHandleDrawable = selectHandleColor.mutate();
                selectHandleDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                // The Editor is read again on every pass; each exception skips only the current
                // pair.
                final Field editorField = TextView.class.getDeclaredField("mEditor");
                editorField.setAccessible(true);
                final Object editor = editorField.get(textView);
                final Field selectHandleField = findEditorClass(editor).getDeclaredField(selectHandleFieldNames[selectHandleFieldNamesIndex]);
                selectHandleField.setAccessible(true);
                selectHandleField.set(editor, selectHandleDrawable);
            } catch (final NoSuchFieldException e) {
            } catch (final IllegalAccessException e) {
            }
            selectHandleResNameIndex++;
            selectHandleFieldNamesIndex++;
        }
    }
}
