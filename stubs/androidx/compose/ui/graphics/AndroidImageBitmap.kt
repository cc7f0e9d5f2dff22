/*
 * Stands in for the android.graphics.Bitmap side of Compose for Android's ImageBitmap (ui-graphics
 * for Android, which Compose for desktop does not have): asImageBitmap wraps the bitmap, whose
 * size, alpha and pixels the ImageBitmap reads.
 */
package androidx.compose.ui.graphics

import android.graphics.Bitmap
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces

fun Bitmap.asImageBitmap(): ImageBitmap = AndroidImageBitmap(this)

private class AndroidImageBitmap(val bitmap: Bitmap) : ImageBitmap {
    override val width: Int
        get() = bitmap.width

    override val height: Int
        get() = bitmap.height

    override val colorSpace: ColorSpace
        get() = ColorSpaces.Srgb

    override val hasAlpha: Boolean
        get() = bitmap.hasAlpha()

    override val config: ImageBitmapConfig
        get() = if (bitmap.config == Bitmap.Config.ALPHA_8) ImageBitmapConfig.Alpha8 else ImageBitmapConfig.Argb8888

    override fun readPixels(buffer: IntArray, startX: Int, startY: Int, width: Int, height: Int, bufferOffset: Int, stride: Int) {
        bitmap.getPixels(buffer, bufferOffset, stride, startX, startY, width, height)
    }

    override fun prepareToDraw() {
        bitmap.prepareToDraw()
    }
}
