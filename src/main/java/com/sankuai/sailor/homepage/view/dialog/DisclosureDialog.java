/*
 * Builds a disclosure dialog that sits at the bottom of the screen, cannot be cancelled, and shows
 * message text from a string resource that contains links. All setup runs in the constructor: it
 * finds the views, sizes the window, and rewrites each link so its query carries fixed tracking
 * parameters. Each link becomes a span that reports a consent event before it opens. setReportPage
 * and setContinueAction should be called before the user acts, because both click paths read
 * reportPage at click time and report nothing while it is empty.
 */
package com.sankuai.sailor.homepage.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;
import com.sankuai.sailor.baseadapter.protocol.ProtocolConsentService;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.common.widget.LoadingButton;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.StringResourceIds;
import com.sankuai.sailor.baseadapter.StyleIds;
import com.sankuai.sailor.infra.commons.widget.loading.AnimatedArcView;
import com.sankuai.sailor.shell.DisclosureAgreeListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DisclosureDialog extends Dialog {
    /**
     * This is read at click time by the continue listener and by every link span.
     */
    public String reportPage;
    public final LoadingButton continueButton;

    public DisclosureDialog(@NonNull Activity activity) {
        super(activity, StyleIds.DialogFullScreen);
        // The content is set before the findViewById calls that follow.
        Target35EdgeToEdgeAop.hookDialogSetContentView(this, HomepageLayoutIds.dialog_disclosure);
        continueButton = findViewById(HomepageViewIds.btn_continue);
        TextView messageView = findViewById(HomepageViewIds.tv_message);
        TextView titleView = findViewById(HomepageViewIds.tv_title);
        ScrollView scrollView = findViewById(HomepageViewIds.sv_message);
        AnimatedArcView loadingAnim = findViewById(HomepageViewIds.loading_anim);
        // 默认点击链接无反应, 需要显式设置
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // 默认点击后链接位置有底色, 底色去除
        messageView.setHighlightColor(Color.TRANSPARENT);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = c1.e(getContext()) - c1.b(getContext(), 0.0F);
        getWindow().setAttributes(layoutParams);
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        getWindow().setDimAmount(0);
        setCancelable(false);
        // 转换链接, 添加追踪参数
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("appId", String.valueOf(BaselineState.getProps().appProps().appId()));
        extraParams.put("appVersion", BaselineState.getBuild().versionName());
        extraParams.put("placementId", "install_splash");
        extraParams.put("protocolType", "PRIVACY_POLICY");
        int resId = StringResourceIds.permission_sailor_description_1;
        CharSequence text = getContext().getResources().getText(resId);
        // A plain String resource has no spans, so it is shown as is and its links are not
        // rewritten.
        if (extraParams.isEmpty() || !(text instanceof Spanned)) {
            messageView.setText(text);
        } else {
            SpannableString spanString = new SpannableString(text);
            // Each URLSpan is replaced in place, with the same range and flags.
            URLSpan[] urlSpans = spanString.getSpans(0, spanString.length(), URLSpan.class);
            for (URLSpan urlSpan : urlSpans) {
                int begin = spanString.getSpanStart(urlSpan);
                int end = spanString.getSpanEnd(urlSpan);
                int flag = spanString.getSpanFlags(urlSpan);
                String url = urlSpan.getURL();
                // 取锚点
                String anchor = "";
                // The anchor is split off before the query. For example, "p?x=1&y#top" gives
                // anchor "#top", query "x=1&y" and base "p".
                int idx = url.indexOf('#');
                if (idx >= 0) {
                    anchor = url.substring(idx);
                    url = url.substring(0, idx);
                }
                // 取参数
                String query = "";
                idx = url.indexOf('?');
                if (idx >= 0) {
                    query = url.substring(idx + 1);
                    url = url.substring(0, idx);
                }
                // 转成参数 map
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                if (!TextUtils.isEmpty(query)) {
                    // Values are neither decoded nor encoded. "a=b=c" gives key a with value
                    // "b=c", empty pairs from "&&" are skipped, and "=v" gives an empty key.
                    for (String pair : query.split("&")) {
                        idx = pair.indexOf('=');
                        if (idx >= 0) {
                            params.put(pair.substring(0, idx), pair.substring(idx + 1));
                        } else if (!pair.isEmpty()) {
                            params.put(pair, "");
                        }
                    }
                }
                // 合并参数, 额外参数会覆盖原有参数
                params.putAll(extraParams);
                // 转成字符串
                boolean first = true;
                StringBuilder stringBuilder = new StringBuilder(url);
                stringBuilder.append('?');
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (!first) {
                        stringBuilder.append('&');
                    }
                    first = false;
                    stringBuilder.append(param.getKey());
                    // An empty value is written as a bare key, so "y=" comes back as "y". The
                    // example becomes "p?x=1&y&" plus the four extra parameters, then "#top".
                    if (!TextUtils.isEmpty(param.getValue())) {
                        stringBuilder.append('=').append(param.getValue());
                    }
                }
                stringBuilder.append(anchor);
                url = stringBuilder.toString();
                // The old span is removed before the new one is set on the same range.
                spanString.removeSpan(urlSpan);
                spanString.setSpan(new DisclosureDialog.ReportingUrlSpan(url), begin, end, flag);
            }
            messageView.setText(spanString);
        }
    }

    /**
     * Each call replaces the previous listener on the button.
     */
    public final void setContinueAction(DisclosureAgreeListener action) {
        DisclosureClickListener clickListener = new DisclosureClickListener(this, action);
        continueButton.setOnClickListener(clickListener);
    }

    public final void setReportPage(String reportPage) {
        this.reportPage = reportPage;
    }

    // override Dialog

    @Override
    public final void show() {
        Window window = getWindow();
        if (window != null) {
            // The gravity is set on every show, which overrides the gravity from the theme.
            window.setGravity(Gravity.BOTTOM);
        }
        super.show();
    }

    /**
     * The class is not static, so each click reads the dialog's current reportPage.
     */
    public class ReportingUrlSpan extends URLSpan {

        public ReportingUrlSpan(String url) {
            super(url);
        }

        @Override
        public final void onClick(View widget) {
            if (!TextUtils.isEmpty(reportPage)) {
                String protocolType = null;
                try {
                    // This reads protocolType from the rewritten URL, where the extra parameters
                    // normally make it PRIVACY_POLICY. A failure while parsing leaves it null, and
                    // consent is still reported.
                    Uri uri = Uri.parse(this.getURL());
                    protocolType = uri.getQueryParameter("protocolType");
                } catch (Throwable e) {
                    // ignore
                }
                ProtocolConsentService.reportConsent(1, reportPage, protocolType);
            }
            // The link opens after the report, whether or not a report was sent.
            super.onClick(widget);
        }
    }
}
