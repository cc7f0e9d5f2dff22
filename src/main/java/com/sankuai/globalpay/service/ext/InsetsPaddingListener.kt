/*
 * Sets the padding of the view it is attached to so the content clears the system bars it is told
 * to protect and, in adjustResize mode, the keyboard.
 */
package com.sankuai.globalpay.service.ext

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

class InsetsPaddingListener(
    val protectTopInset: Boolean,
    val protectBottomInset: Boolean,
    val mode: InputMode
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val top = if (protectTopInset) systemBars.top else 0
        val bottom = if (protectBottomInset) systemBars.bottom else 0
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        if (mode == InputMode.adjustResize) {
            // The larger of the keyboard and bar heights wins. For example, a keyboard of 800 px
            // with a 48 px bar gives 800, and with the keyboard hidden it gives 48, or 0 if the
            // bottom is not protected.
            view.setPadding(0, top, 0, max(imeInsets.bottom, bottom))
        } else {
            view.setPadding(0, top, 0, bottom)
        }
        // Left and right padding are always set to 0. The insets are returned unconsumed, so child
        // views still receive them.
        return insets
    }
}
