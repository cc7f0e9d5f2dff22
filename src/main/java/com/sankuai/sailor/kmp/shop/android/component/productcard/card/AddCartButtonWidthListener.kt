/*
 * Drives the add-cart button's width from a ValueAnimator: each frame casts the animated value to
 * Int and reassigns the button's layout params.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.card

import android.animation.ValueAnimator

class AddCartButtonWidthListener(
    private val cartButtonView: AddCartButtonView,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animWidth = animation.animatedValue as Int
        cartButtonView.cartButton.layoutParams = cartButtonView.cartButton.layoutParams.apply { width = animWidth }
    }
}
