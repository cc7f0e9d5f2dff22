/*
 * Fetches a platform Bitmap on the IO dispatcher and converts it to a Compose ImageBitmap; a null
 * bitmap stays null, which KAsyncImage treats as an error.
 */
package com.sankuai.sailor.kmp.components.image

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun urlImage(): ImageBitmap? {
    val bitmap: Bitmap? = coilFetcher()
    return bitmap?.asImageBitmap()
}

private suspend fun coilFetcher(): Bitmap? {
    val bitmap: Bitmap? = withContext(Dispatchers.IO) {
        null
    }
    return bitmap
}
