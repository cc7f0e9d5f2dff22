/*
 * Animator update listener that sets the add-cart button container's width to the animator's
 * current value on every frame.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.card

import android.animation.ValueAnimator

/**
 * 加购按钮宽度动画监听器。
 *
 * 通过属性动画逐帧调整加购按钮容器的宽度。
 *
 * @param addCartButton 加购按钮实例,用于访问需要调整宽度的容器
 */
internal class AddCartWidthAnimatorListener(
    private val addCartButton: AddCartButtonView,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // 宽度过渡动画 - 每帧更新布局宽度
        val params = addCartButton.buttonContainer.layoutParams
        // The cast needs an int-valued animator such as ValueAnimator.ofInt; float values throw
        // ClassCastException.
        params.width = animator.animatedValue as Int
        addCartButton.buttonContainer.layoutParams = params

    }

}
