/*
 * Stands in for AndroidFont of Compose for Android (ui-text for Android, which Compose for
 * desktop does not have): a font whose typeface its TypefaceLoader loads for a context.
 */
package androidx.compose.ui.text.font

import android.content.Context
import android.graphics.Typeface

abstract class AndroidFont(
    final override val loadingStrategy: FontLoadingStrategy,
    val typefaceLoader: TypefaceLoader,
) : Font {

    interface TypefaceLoader {
        fun loadBlocking(context: Context, font: AndroidFont): Typeface?

        suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface?
    }
}
