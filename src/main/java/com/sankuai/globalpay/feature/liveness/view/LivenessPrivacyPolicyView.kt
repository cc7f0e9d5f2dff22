/*
 * Shows the liveness privacy-policy sentence and turns each <link>…</link> range in the localized
 * text into a clickable span that opens the policy page. The constructor does all the work once.
 * It inflates the layout and fetches the text through the i18n service, with a bundled string as
 * fallback. It then either shows the text as is or builds spans. Each span holds a reference to
 * this view and reads url only when tapped, so the environment values are taken at click time.
 */
package com.sankuai.globalpay.feature.liveness.view

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.dianping.nvlbservice.MiscHelper
import com.sankuai.globalpay.feature.liveness.R
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil

class LivenessPrivacyPolicyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_liveness_privacy_policy, this, true)
        val tvPrivacyPolicy: TextView = requireViewById(R.id.tv_privacy_policy)
        // Skipped in layout preview, where the typeface utility and i18n service are not used.
        if (!isInEditMode) {
            tvPrivacyPolicy.typeface = TypefaceUtil.getMediumTypeface()
            val fallback = context.getString(R.string.globalpay_liveness_detection_confirm_activity_privacy_policy)
            val key = "Payment_representation_understanding_D89z"

            val content = MiscHelper.getI18nTextService().getText(key, fallback)!!

            // For example, "Read our <link>Privacy Policy</link>" takes the span path below, while
            // text without the tag is shown unchanged.
            if (!content.contains("<link>")) { // 如果没有 link 标签，直接显示普通文本
                tvPrivacyPolicy.text = content

            } else { // 如果有 link 标签，将其转换为可点击的链接
                // The empty href only makes fromHtml emit a URLSpan over each linked range, and
                // those spans are swapped out below, so the href is never opened. On any failure
                // the raw text is shown, tags included.
                try {
                    // 将 <link> 标签替换为 HTML <a> 标签，然后使用 fromHtml 解析
                    val htmlContent = content
                        .replace("<link>", "<a href=\"\">")
                        .replace("</link>", "</a>")

                    val spannedText = HtmlCompat.fromHtml(htmlContent, 0)
                    val spannable = SpannableStringBuilder.valueOf(spannedText)

                    // 获取所有的 URLSpan，并将其替换为自定义的 ClickableSpan
                    val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
                    // Each URLSpan is replaced at the same start, end and flags. In the example,
                    // "Privacy Policy" keeps its range but now opens the policy page.
                    for (span in urlSpans) {
                        val start = spannable.getSpanStart(span)
                        val end = spannable.getSpanEnd(span)
                        val flags = spannable.getSpanFlags(span)

                        spannable.removeSpan(span)
                        spannable.setSpan(PrivacyPolicySpan(tvPrivacyPolicy, this), start, end, flags)
                    }

                    tvPrivacyPolicy.text = spannable
                    tvPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance() // 启用链接点击
                    tvPrivacyPolicy.highlightColor = Color.TRANSPARENT // 去除点击时的背景高亮
                } catch (t: Throwable) {
                    // 解析失败则降级为普通文本
                    tvPrivacyPolicy.text = content
                }
            }
        }
    }

    // 隐私政策 H5 地址，带上环境公共参数
    internal val url: String
        get() {
            val envService = MiscHelper.getEnvService()
            return Uri.parse("${(envService.getHost(context, envService.getEnv()) ?: "").trimEnd('/')}/contents/app/client/privacy.html")
                .buildUpon()
                .appendQueryParameter("appId", envService.getAppId().toString())
                .appendQueryParameter("appVersion", envService.getAppVersion() ?: "")
                .appendQueryParameter("region", envService.getRegion() ?: "")
                .appendQueryParameter("locale", envService.getLocale() ?: "")
                .appendQueryParameter("protocolType", "PRIVACY_POLICY")
                .appendQueryParameter("placementId", "finance_face_verification")
                .build()
                .toString()
        }
}
