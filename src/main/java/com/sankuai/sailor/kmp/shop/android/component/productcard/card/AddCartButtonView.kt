/*
 * Shows the add-to-cart control of a product card and animates its width as the count crosses
 * zero. updateState is the entry point: it records the new count, sets the count text and the add
 * icon's enabled look, and then compares the new count with the previous one to pick a path.
 * Expanding is handed to a layout listener on the container, and folding to a runnable posted on
 * it. changeWidth runs a 200 ms width animation whose frames go to a listener that is given this
 * view.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.card

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sankuai.sailor.kmp.shop.ShopIds
import com.sankuai.sailor.kmp.shop.ShopLayouts

/**
 * 商品卡片的加购按钮：加号、数量和减号。数量从 0 变为正数时按钮展开，回到 0 时收起。
 */
class AddCartButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class WidthDirection { EXPAND, FOLD }

    @JvmField
    val container: FrameLayout

    /** 宽度随动画变化的按钮内容区 */
    @JvmField
    val cartButton: LinearLayout

    /** 减号，数量为 0 时隐藏 */
    @JvmField
    val firstHiddenView: ImageView

    /** 数量，数量为 0 时隐藏 */
    @JvmField
    val secondHiddenView: TextView

    private val addIcon: ImageView

    @JvmField
    var expandRunnable: ExpandAnimationRunnable? = null

    /**
     * Last count passed to updateState, starting at 0; updateState compares the next count with it
     * to choose between expanding, showing directly and folding.
     */
    private var count = 0

    init {
        LayoutInflater.from(context).inflate(ShopLayouts.productcard_add_to_cart_button, this, true)
        container = findViewById<FrameLayout>(ShopIds.add_to_cart_button_container)!!
        cartButton = findViewById<LinearLayout>(ShopIds.add_button_content)!!
        firstHiddenView = findViewById<ImageView>(ShopIds.minus_icon)!!
        secondHiddenView = findViewById<TextView>(ShopIds.cart_count)!!
        addIcon = findViewById<ImageView>(ShopIds.add_icon)!!
    }

    fun setOnAddClickListener(listener: (() -> Unit)?) {
        addIcon.setOnClickListener(CardClickListener(listener))
    }

    fun setOnMinusClickListener(listener: (() -> Unit)?) {
        firstHiddenView.setOnClickListener(ProductCardClickListener(listener))
    }

    /**
     * 同步购物车数量与可加购状态。数量从 0 变为正数时，两个子控件在下一次布局后显示并展开；
     * 回到 0 时隐藏并收起。
     */
    fun updateState(spuCount: Int, canAdd: Boolean) {
        val previous = count
        count = spuCount
        secondHiddenView.text = spuCount.toString()
        addIcon.isEnabled = canAdd
        addIcon.alpha = if (canAdd) 1f else 0.4f
        // Worked cases: 0→2 adds a layout listener and requests layout instead of showing the
        // views here; 2→3 takes the next branch and only sets visibility; 3→0 hides both views and
        // posts the fold; 0→0 changes nothing but the text and the icon.
        if (spuCount > 0 && previous == 0) {
            container.viewTreeObserver.addOnGlobalLayoutListener(InitialLayoutListener(this))
            requestLayout()
        } else if (spuCount > 0) {
            firstHiddenView.visibility = View.VISIBLE
            secondHiddenView.visibility = View.VISIBLE
        } else if (previous > 0) {
            firstHiddenView.visibility = View.GONE
            secondHiddenView.visibility = View.GONE
            container.post(FoldAnimationRunnable(this))
        }
    }

    /** 展开到内容的自然宽度，收起到加号的宽度。 */
    fun changeWidth(direction: WidthDirection) {
        val from = cartButton.width
        val to = if (direction == WidthDirection.EXPAND) {
            // Measuring with no size limit gives the content's natural width, read from
            // measuredWidth, even while the laid-out width is still narrow.
            cartButton.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            cartButton.measuredWidth
        } else {
            addIcon.width
        }
        ValueAnimator.ofInt(from, to).apply {
            duration = 200L
            addUpdateListener(AddCartButtonWidthListener(this@AddCartButtonView))
            start()
        }
    }
}
