/*
 * Builds a full-screen, title-less dialog whose container panel slides up over a dimmed backdrop
 * and slides back down before dismissing. onCreate inflates the layout, binds the views into the
 * lateinit fields, fills the four texts from the supplied SailorIMAlertConfig and attaches the
 * click listeners. AlertLauncher.show then animates those same fields, so it has to call show()
 * first, because show() is what runs onCreate and binds them. dismissWithAnimation reverses the
 * slide and calls dismiss() only when its animator ends.
 */
package com.sankuai.sailor.oversea.im.call.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sankuai.sailor.aop.Target35EdgeToEdgeAop
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil
import com.sankuai.sailor.kmp.shop.android.component.productlist.card.CardAlertClickListener
import com.sankuai.sailor.oversea.im.call.DialogCancelCallback

class SailorIMAlert(context: Context, val config: SailorIMAlertConfig) :
    Dialog(context) {

    /**
     * Bound in onCreate. Reading this or any of the view fields below before the dialog is created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var backgroundView: View
    lateinit var closeButton: ImageButton
    lateinit var containerView: ConstraintLayout
    lateinit var titleLabel: TextView
    lateinit var contentLabel: TextView
    lateinit var separatorLine: View
    lateinit var tipsLabel: TextView
    lateinit var primaryButton: Button

    var onDismiss: (() -> Unit)? = null
    var listener: DialogCancelCallback? = null

    /**
     * Not calling super is what keeps the dialog open, since the default Dialog.onBackPressed
     * cancels a cancelable dialog.
     */
    override fun onBackPressed() {
        // 屏蔽返回键，不关闭弹窗
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any content is attached to the window, because requesting a window
        // feature after content is set throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflated with no parent and handed to Target35EdgeToEdgeAop.hookDialogSetContentView
        // right away, before any view lookup.
        val view = LayoutInflater.from(context).inflate(com.sankuai.sailor.oversea.im.R.layout.dialog_sailor_im_alert, null)
            .also { Target35EdgeToEdgeAop.hookDialogSetContentView(this, it) }
        // requireViewById throws IllegalArgumentException when the layout lacks the id, so a
        // missing view fails here instead of as a later null access.
        backgroundView = view.requireViewById(com.sankuai.sailor.oversea.im.R.id.background_view)
        closeButton = view.requireViewById(com.sankuai.sailor.oversea.im.R.id.close_button)
        containerView = view.requireViewById(com.sankuai.sailor.oversea.im.R.id.container_view)
        titleLabel = view.requireViewById(com.sankuai.sailor.oversea.im.R.id.title_label)
        contentLabel = view.requireViewById(com.sankuai.sailor.oversea.im.R.id.content_label)
        separatorLine = view.requireViewById(com.sankuai.sailor.oversea.im.R.id.separator_line)
        tipsLabel = view.requireViewById(com.sankuai.sailor.oversea.im.R.id.tips_label)
        primaryButton = view.requireViewById(com.sankuai.sailor.oversea.im.R.id.primary_button)

        // 设置Dialog宽高与父容器一致，并且背景透明
        window?.apply {
            // With a transparent window covering the whole screen, the layout's own backgroundView
            // becomes the dim layer, and AlertLauncher animates its alpha.
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }

        titleLabel.text = config.title
        // Each of the four text views gets the same typeface, looked up by name through
        // TypefaceUtil.
        titleLabel.typeface = TypefaceUtil.getTypeface("KeeTa-Regular")
        contentLabel.text = config.content
        contentLabel.typeface = TypefaceUtil.getTypeface("KeeTa-Regular")
        tipsLabel.text = config.tips
        tipsLabel.typeface = TypefaceUtil.getTypeface("KeeTa-Regular")
        primaryButton.text = config.primaryButtonText
        primaryButton.typeface = TypefaceUtil.getTypeface("KeeTa-Regular")

        // The close and primary buttons use separate listener classes, and each receives this
        // dialog. The integer passed to CardAlertClickListener is forwarded as given.
        closeButton.setOnClickListener(IMAlertClickListener(this))

        primaryButton.setOnClickListener(CardAlertClickListener(this, 1))

        // 底部容器区域点击不需要响应
        containerView.setOnClickListener(
            IMAlertNoOpClickListener()
        )
    }

    /**
     * Moves containerView down by its current height over 300 ms. For example, a 480 px panel goes
     * from translationY 0 to 480. onEnd runs after dismiss(), and passing null only dismisses.
     */
    fun dismissWithAnimation(onEnd: (() -> Unit)?) {
        val slideDown = ObjectAnimator.ofFloat(
            containerView,
            "translationY",
            0f,
            containerView.height.toFloat()
        ).apply {
            duration = 300L
        }
        slideDown.addListener(object : AnimatorListenerAdapter() {
            // AnimatorListenerAdapter also gets onAnimationEnd after a cancel, so dismiss() and
            // onEnd still run if this animator is cancelled.
            override fun onAnimationEnd(animation: Animator) {
                dismiss()
                onEnd?.invoke()
            }
        })
        slideDown.start()
    }

    object AlertLauncher {
        /**
         * 显示弹窗
         */
        fun show(context: Context, onDismiss: () -> Unit, listener: DialogCancelCallback) {
            // A fresh config is built on every call, so the texts follow ImConstant.channelId as
            // it is at that moment.
            val config = SailorIMAlertConfig.ConfigFactory.create()
            SailorIMAlert(context, config).apply {
                this.onDismiss = onDismiss
                this.listener = listener
            }.also { message ->
                message.show()

                // show() just above ran onCreate, which bound these fields. The backdrop starts
                // fully transparent and the panel starts shifted down by its measured height.
                message.backgroundView.alpha = 0f
                message.containerView.translationY =
                    message.containerView.height.toFloat()

                // The fade and the slide start together and both last 300 ms, so the backdrop
                // reaches 0.6 alpha when the panel reaches translationY 0.
                val fadeIn = ObjectAnimator.ofFloat(
                    message.backgroundView,
                    "alpha",
                    0f,
                    0.6f
                ).apply {
                    duration = 300L
                }
                fadeIn.start()

                // Starts from the same height offset set above and returns the panel to its
                // laid-out position.
                val slideUp = ObjectAnimator.ofFloat(
                    message.containerView,
                    "translationY",
                    message.containerView.height.toFloat(),
                    0f
                ).apply {
                    duration = 300L
                }

                slideUp.start()
            }
        }
    }
}
