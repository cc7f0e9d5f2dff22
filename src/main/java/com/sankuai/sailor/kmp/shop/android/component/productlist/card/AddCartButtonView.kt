package com.sankuai.sailor.kmp.shop.android.component.productlist.card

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
 * 商品列表卡片的加购按钮：加号、数量和减号。同一商品的数量从 0 变为正数时按钮展开，回到 0 时收起；
 * 复用到另一商品时直接显示对应状态，不做动画。
 */
class AddCartButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class WidthDirection { EXPAND, FOLD }

    /** 观察首次布局与投递动画的根容器 */
    @JvmField
    val rootView: FrameLayout

    /** 宽度随动画变化的按钮内容区 */
    @JvmField
    val buttonContainer: LinearLayout

    /** 减号，数量为 0 时隐藏 */
    @JvmField
    val primaryView: ImageView

    /** 数量，数量为 0 时隐藏 */
    @JvmField
    val secondaryView: TextView

    private val addIcon: ImageView

    @JvmField
    var expandTask: ExpandCartButtonTask? = null

    /** 未测量时内容区的预设宽度（像素）：收起时只有 28dp 的加号 */
    @JvmField
    val defaultWidth: Float = 28f * context.resources.displayMetrics.density

    private var count = 0

    /** 尚未执行的展开监听、收起任务与进行中的宽度动画；直接显示状态时一并取消 */
    private var layoutListener: CartButtonLayoutListener? = null
    private var foldTask: FoldCartButtonTask? = null
    private var widthAnimator: ValueAnimator? = null

    init {
        LayoutInflater.from(context).inflate(ShopLayouts.add_to_cart_button, this, true)
        rootView = findViewById<FrameLayout>(ShopIds.add_to_cart_button_container)!!
        buttonContainer = findViewById<LinearLayout>(ShopIds.add_button_content)!!
        primaryView = findViewById<ImageView>(ShopIds.minus_icon)!!
        secondaryView = findViewById<TextView>(ShopIds.cart_count)!!
        addIcon = findViewById<ImageView>(ShopIds.add_icon)!!
    }

    fun setOnAddClickListener(listener: (() -> Unit)?) {
        addIcon.setOnClickListener(CardClickListener(listener, 0))
    }

    fun setOnMinusClickListener(listener: (() -> Unit)?) {
        primaryView.setOnClickListener(CardAlertClickListener(listener, 0))
    }

    /**
     * 同步数量与可加购状态。isCountChanged 为 true（同一商品数量变化）时展开或收起带动画，
     * 否则直接显示对应状态。
     */
    fun updateState(spuCount: Int, canAdd: Boolean, isCountChanged: Boolean) {
        val previous = count
        count = spuCount
        secondaryView.text = spuCount.toString()
        addIcon.isEnabled = canAdd
        addIcon.alpha = if (canAdd) 1f else 0.4f
        val shown = if (spuCount > 0) View.VISIBLE else View.GONE
        if (!isCountChanged) {
            // 上一商品的展开或收起在此之后结束时会改写这里设的宽度
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            rootView.removeCallbacks(expandTask)
            rootView.removeCallbacks(foldTask)
            widthAnimator?.cancel()
            primaryView.visibility = shown
            secondaryView.visibility = shown
            buttonContainer.layoutParams = buttonContainer.layoutParams.apply { width = LayoutParams.WRAP_CONTENT }
        } else if (spuCount > 0 && previous == 0) {
            layoutListener = CartButtonLayoutListener(this)
            rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            requestLayout()
        } else if (spuCount == 0 && previous > 0) {
            primaryView.visibility = View.GONE
            secondaryView.visibility = View.GONE
            foldTask = FoldCartButtonTask(this)
            rootView.post(foldTask)
        }
    }

    /** 展开到内容的自然宽度，收起到加号的宽度。 */
    fun animateWidth(direction: WidthDirection) {
        val from = buttonContainer.width
        val to = if (direction == WidthDirection.EXPAND) {
            buttonContainer.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            buttonContainer.measuredWidth
        } else {
            addIcon.width
        }
        widthAnimator = ValueAnimator.ofInt(from, to).apply {
            duration = 200L
            addUpdateListener(AddCartWidthAnimatorListener(this@AddCartButtonView))
            start()
        }
    }
}
