/*
 * Wraps the base KNB web activity to record how it was opened and to send users who arrived from
 * an email to the "/mine" route when they go back. onCreate classifies the launch URI, sets
 * fromEmail and passes a type code to reportJump, which sends a monitor event. onBackPressed reads
 * fromEmail afterwards. The class also styles the title bar's button, supplies a round progress
 * loading view, and sends a start of exactly the "/mine" route once through the router with a
 * fromRoute marker.
 */
package com.sankuai.sailor.baseadapter.knb;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.LayoutIds;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.infra.contianer.knb.BaseKNBWebViewActivity;
import com.sankuai.sailor.infra.contianer.knb.ProgressLoadingTemplate;
import com.sankuai.titans.base.LoadingViewTemplate;
import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.base.titlebar.ComplexButton;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBarButton;
import com.sankuai.waimai.router.common.b;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class KNBWebViewActivity extends BaseKNBWebViewActivity {

    public boolean fromEmail = false;

    /**
     * Null data sends nothing. Each query value is null when its parameter is absent. The metric
     * is 1 when hasJumped is true and 0 otherwise. The types onCreate uses are: 1 for from=email
     * on the launch URI, 2 for no inner URL, 3 for from=email on the inner URL, 4 for an inner URL
     * without it, and 5 for no intent data.
     */
    public static void reportJump(Uri data, int type, boolean hasJumped) {
        if (data == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uri", data.toString());
        params.put("host", data.getHost());
        params.put("path", data.getPath());
        params.put("inner_url", data.getQueryParameter("inner_url"));
        params.put("url_id", data.getQueryParameter("url_id"));
        params.put("biz_code", data.getQueryParameter("biz_code"));
        params.put("from", data.getQueryParameter("from"));
        params.put("utm_source", data.getQueryParameter("utm_source"));
        params.put("utm_medium", data.getQueryParameter("utm_medium"));
        params.put("utm_campaign", data.getQueryParameter("utm_campaign"));
        params.put("utm_content", data.getQueryParameter("utm_content"));
        params.put("utm_term", data.getQueryParameter("utm_term"));
        params.put("type", String.valueOf(type));
        MonitorReporter.getInstance().report("jumpBrowserUri", hasJumped ? 1.0F : 0.0F, params);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null || getIntent().getDataString() == null) {
            // Passes Uri.parse("") rather than null, because reportJump returns on null data; this
            // way a type 5 event is still sent.
            reportJump(Uri.parse(""), 5, false);
            return;
        }
        Uri data = Uri.parse(getIntent().getDataString());
        if ("email".equals(data.getQueryParameter("from"))) {
            fromEmail = true;
            reportJump(data, 1, true);
        } else {
            String inner_url = data.getQueryParameter(
                    ((SailorInit.SailorProps) BaselineState.getProps()).uriProps().knbQueryParam());
            if (inner_url == null) {
                reportJump(data, 2, false);
            } else {
                Uri innerUri = Uri.parse(inner_url);
                if ("email".equals(innerUri.getQueryParameter("from"))) {
                    fromEmail = true;
                    reportJump(data, 3, true);
                } else {
                    reportJump(data, 4, true);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        // Runs before super.onResume, so automatic page view reporting is already off for this
        // page key when the base resume runs.
        Statistics.disableAutoPVPD(AppUtil.generatePageInfoKey(this));
        super.onResume();
    }

    @Override
    public final void onBackPressed() {
        // Only email launches pass the "/mine" URI, built from the scheme host, to a_2.i; the
        // normal back handling runs afterwards in both cases.
        if (fromEmail) {
            com.sankuai.waimai.router.a_2.i(
                    this, ((SailorInit.SailorProps) BaselineState.getProps()).uriProps().buildSchemeHost() + "/mine");
        }
        super.onBackPressed();
    }

    @Override
    public final ITitleBar createTitleBar() {
        BaseTitleBar titleBar = new BaseTitleBar(this);
        ITitleBarButton rightButton = titleBar.mButtonLR;
        // Only a ComplexButton exposes the text view that gets the bold typeface and black colour;
        // any other button type is returned unstyled.
        if (rightButton instanceof ComplexButton) {
            ComplexButton complexButton = (ComplexButton) rightButton;
            rightButton.setTextSize(16);
            Typeface typeface = TypefaceUtil.getTypeface("KeeTa-Bold");
            complexButton.mTv.setTypeface(typeface);
            complexButton.mTv.setTextColor(getResources().getColor(android.R.color.black));
        }
        return titleBar;
    }

    @Override
    public final LoadingViewTemplate createLoadingViewTemplate() {
        return new LoadingView();
    }

    public final class LoadingView extends ProgressLoadingTemplate {
        @Override
        public final View inflateLoadingView(@NonNull LayoutInflater inflater) {
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // applied here.
            return inflater.inflate(LayoutIds.common_view_progress_round_new, null);
        }
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        if ((intent != null) && (intent.getData() != null)) {
            Uri uri = intent.getData();
            List<String> baseRoutes = Collections.singletonList(
                    ((SailorInit.SailorProps) BaselineState.getProps()).uriProps().buildSchemeHost() + "/mine");
            if (baseRoutes.contains(uri.toString()) && uri.getQueryParameter("fromRoute") == null) {
                // Re-dispatch through the router once, marked with fromRoute
                new b(this, uri.buildUpon().appendQueryParameter("fromRoute", "true").build())
                        .p();
                return;
            }
        }
        super.startActivityForResult(intent, requestCode);
    }
}
