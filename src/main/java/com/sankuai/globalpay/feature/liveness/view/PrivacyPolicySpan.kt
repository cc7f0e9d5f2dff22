/*
 * Clickable span for the privacy-policy text. A tap opens the web view on the owning view's url
 * and then calls ProtocolConfirmHelper.loadProtocol with the same context. Drawing uses a fixed
 * color and an underline instead of the theme link style.
 */
package com.sankuai.globalpay.feature.liveness.view

import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.sankuai.globalpay.feature.liveness.ProtocolConfirmHelper
import com.sankuai.globalpay.service.activity.GPWebViewActivity

class PrivacyPolicySpan(val textView: TextView, val policyView: LivenessPrivacyPolicyView) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        val context = textView.context
        // The bundle is sized for its single "url" entry, which is the key GPWebViewActivity
        // reads.
        GPWebViewActivity.start(context, Bundle(1).apply {
            putString("url", policyView.url)
        })
        ProtocolConfirmHelper.loadProtocol(textView.context)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#1963CC") // 设置链接颜色
        ds.setUnderlineText(true) // 设置下划线
    }
}
