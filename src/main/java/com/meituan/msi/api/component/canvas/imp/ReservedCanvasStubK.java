/*
 * Declares an empty final class that has no fields or methods.
 */
package com.meituan.msi.api.component.canvas.imp;

public final class ReservedCanvasStubK {
}
