/*
 * Two helpers. One reads a public field from a class found by name, and the other restores the
 * draw canvas and then sets the draw size.
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.drawscope.DrawContext;

public final class g {
    public static Object a(Object obj, String name, String fieldName) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class cls = Class.forName(name);
        return cls.getField(fieldName).get(obj);
    }

    public static void b(DrawContext drawContext, long size) {
        drawContext.getCanvas().restore();
        drawContext.setSize_uvyYCjk(size);
    }
}
