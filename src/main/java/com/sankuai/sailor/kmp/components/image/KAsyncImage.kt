/*
 * Loads an image for a composable and reports progress through three callbacks: onLoading first,
 * then onSuccess with the bitmap, or onError when urlImage yields null.
 */
package com.sankuai.sailor.kmp.components.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.ImageBitmap

@Composable
internal fun KAsyncImage(
    model: Any?,
    onLoading: () -> Unit,
    onSuccess: (image: ImageBitmap) -> Unit,
    onError: () -> Unit,
) {
    // Reload whenever the model changes
    LaunchedEffect(model) {
        onLoading()
        val image = urlImage()
        if (image != null) {
            onSuccess(image)
        } else {
            onError()
        }
    }
}
