/*
 * Builds a centered dialog that the user cannot cancel, showing the privacy agreement layout with
 * two texts that contain links. The constructor sets up the window, then rewrites every URLSpan in
 * the two string resources. Each link gets appId, appVersion and placementId query parameters and
 * becomes a ReportingUrlSpan. Callers attach agree and disagree handlers through bindPositiveClick
 * and bindNegativeClick. They may call setDefaultSource, after which each link click reports
 * consent through ProtocolConsentService before the link opens.
 */
package com.sankuai.sailor.shell;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;
import com.sankuai.sailor.afooddelivery.DeliveryViewIds;
import com.sankuai.sailor.afooddelivery.LayoutResources;
import com.sankuai.sailor.afooddelivery.StringResourceIds;
import com.sankuai.sailor.baseadapter.protocol.ProtocolConsentService;
import com.sankuai.sailor.homepage.ColorRes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BootAgreementDialog extends Dialog {

    /**
     * Looked up once in the constructor; the bind methods only attach click listeners to these two
     * views.
     */
    public final TextView positiveButton;
    public final TextView negativeButton;

    /**
     * 链接点击事件上报 source
     */
    public String source;

    public BootAgreementDialog(@NonNull Activity activity) {
        super(activity);
        // The findViewById lookups below depend on this call having installed the layout.
        Target35EdgeToEdgeAop.hookDialogSetContentView(this, LayoutResources.privacy_agreement_info_dialog_layout);
        positiveButton = findViewById(DeliveryViewIds.positive_button);
        negativeButton = findViewById(DeliveryViewIds.negative_button);
        TextView privacyPolicy = findViewById(DeliveryViewIds.privacy_policy);
        TextView privacyPolicyDesc = findViewById(DeliveryViewIds.privacy_policy_desc);
        // Without LinkMovementMethod, the spans set by setTextWithLinks would show as links but
        // not respond to taps.
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicyDesc.setMovementMethod(LinkMovementMethod.getInstance());
        WindowManager.LayoutParams args = getWindow().getAttributes();
        args.width = c1.e(getContext()) - c1.b(getContext(), 30.0F);
        // A transparent window background leaves only the layout's own background visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(ColorRes.transparent)));
        getWindow().setAttributes(args);
        // Neither the back key nor a tap outside the dialog closes it, so it closes only through
        // the button handlers.
        setCancelable(false);

        // One map serves both texts; its entries overwrite query parameters with the same names in
        // every link.
        HashMap<String, String> urlMap = new HashMap<>();

        boolean initialized = com.sankuai.sailor.baseline.BaselineState.initialized;
        urlMap.put("appId", String.valueOf(com.sankuai.sailor.baseline.BaselineState.getProps().appProps().appId()));
        urlMap.put("appVersion", com.sankuai.sailor.baseline.BaselineState.getBuild().versionName());
        //点击来源
        urlMap.put("placementId", "launch_popup");

        setTextWithLinks(privacyPolicy, StringResourceIds.permission_description_window_message1, urlMap);
        setTextWithLinks(privacyPolicyDesc, StringResourceIds.permission_description_window_message2, urlMap);
    }

    /**
     * Reads the resource as styled text and replaces each URLSpan with a ReportingUrlSpan over the
     * same range, using a URL that merges the link's own query with urlMap.
     */
    public final void setTextWithLinks(TextView textView, int resourceTextString, HashMap<String, String> urlMap) {
        CharSequence text = getContext().getResources().getText(resourceTextString);
        boolean isSpanned = text instanceof Spanned;
        // Text that is a plain string has no spans to rewrite, so it is shown unchanged, as it is
        // when the map is empty.
        if (urlMap.isEmpty() || !isSpanned) {
            textView.setText(text);
            return;
        }
        // 如果使用了url链接，那么要把url给替换掉
        SpannableString spannableString = new SpannableString(text);
        URLSpan[] spans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
        for (URLSpan urlSpan : spans) {
            int spanStart = spannableString.getSpanStart(urlSpan);
            int spanEnd = spannableString.getSpanEnd(urlSpan);
            int spanFlags = spannableString.getSpanFlags(urlSpan);
            String url = urlSpan.getURL();

            // The fragment is split off before looking for '?', so a '?' inside the fragment is
            // not taken as the start of the query; it is appended again at the end.
            int hashIndex = url.indexOf('#');
            String hash = hashIndex >= 0 ? url.substring(hashIndex) : "";
            if (hashIndex >= 0) {
                url = url.substring(0, hashIndex);
            }

            int queryIndex = url.indexOf('?');
            String baseUrl = queryIndex >= 0 ? url.substring(0, queryIndex) : url;
            String existingQuery = queryIndex >= 0 ? url.substring(queryIndex + 1) : "";

            LinkedHashMap<String, String> mergedParams = new LinkedHashMap<>();
            if (!TextUtils.isEmpty(existingQuery)) {
                // A pair without '=' is kept as a key with an empty value, and the empty pieces
                // produced by "&&" are skipped; keys and values are copied without decoding.
                for (String pair : existingQuery.split("&")) {
                    int equalsIndex = pair.indexOf('=');
                    if (equalsIndex >= 0) {
                        mergedParams.put(pair.substring(0, equalsIndex), pair.substring(equalsIndex + 1));
                    } else if (!pair.isEmpty()) {
                        mergedParams.put(pair, "");
                    }
                }
            }
            // urlMap wins on duplicate keys; LinkedHashMap keeps an existing key in its original
            // position, while new keys follow in the HashMap's iteration order.
            mergedParams.putAll(urlMap);

            StringBuilder builder = new StringBuilder(baseUrl);
            // The '?' is always appended because mergedParams holds at least the urlMap entries on
            // this path.
            builder.append('?');
            boolean first = true;
            for (Map.Entry<String, String> entry : mergedParams.entrySet()) {
                if (!first) {
                    builder.append('&');
                }
                builder.append(entry.getKey());
                // An empty value is written as a bare key, so "flag=" in the source URL comes out
                // as "flag".
                if (!TextUtils.isEmpty(entry.getValue())) {
                    builder.append('=').append(entry.getValue());
                }
                first = false;
            }
            builder.append(hash);
            String newUrl = builder.toString();

            spannableString.removeSpan(urlSpan);
            // The new span reuses the old range and flags, so the visible text and link placement
            // stay the same.
            spannableString.setSpan(new ReportingUrlSpan(newUrl), spanStart, spanEnd, spanFlags);
        }

        textView.setText(spannableString);
    }

    public final void bindNegativeClick(final BootDisagreeListener listener) {
        final BootAgreementCancelListener cancelListener = new BootAgreementCancelListener(this, listener);
        negativeButton.setOnClickListener(cancelListener);
    }

    public final void bindPositiveClick(final BootAgreeListener listener) {
        final AgreementConfirmListener clickListener = new AgreementConfirmListener(this, listener);
        positiveButton.setOnClickListener(clickListener);
    }

    /**
     * While source is null or empty, link clicks only open the URL and report nothing.
     */
    public final void setDefaultSource() {
        this.source = "launch_popup";
    }

    @Override
    public final void show() {
        // Gravity is set on every show, just before the window is displayed.
        getWindow().setGravity(Gravity.CENTER);
        super.show();
    }

    /**
     * Inner class so that onClick reads the dialog's source at click time.
     */
    public class ReportingUrlSpan extends URLSpan {

        public ReportingUrlSpan(String url) {
            super(url);
        }

        @Override
        public final void onClick(View widget) {
            BootAgreementDialog dialog = BootAgreementDialog.this;
            String source = dialog.source;
            if (!TextUtils.isEmpty(source)) {
                String protocolType = null;
                try {
                    // If parsing fails, protocolType stays null and the consent report is still
                    // sent.
                    protocolType = Uri.parse(getURL()).getQueryParameter("protocolType");
                } catch (Throwable ignore) {
                }
                ProtocolConsentService.reportConsent(1, source, protocolType);
            }
            // Runs whether or not a report was sent, so the link always opens.
            super.onClick(widget);
        }
    }
}
