/*
 * Handles a click on its target according to mode: one path passes it to a LoadingButton's stored
 * listener, the other submits a feedback dialog. On submit it reads the dialog's chosen options,
 * sorted chip indices and free text, logs them, reports one "moduleClick" event whose "lab" JSON
 * holds those values, then dismisses the dialog and shows a thank-you toast.
 */
package com.sankuai.sailor.common.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.flash.list.carddelegate.dynamic.FeedbackCardDelegate;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the branch in onClick, and target must be of the type that branch casts to, or onClick
     * throws ClassCastException.
     */
    public final int mode;
    public final FrameLayout target;

    public ClickDispatcher(FrameLayout target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // mode 0 forwards the click of a LoadingButton, any other mode submits the feedback dialog
        switch (mode) {
            case 0:
                LoadingButton lb = (LoadingButton) target;
                if (lb.clickListener != null) {
                    lb.clickListener.onClick(v);
                }
                return;
            default:
                FeedbackCardDelegate.FeedbackDialogView view = (FeedbackCardDelegate.FeedbackDialogView) target;
                // The closing flag makes submission happen once: a second click before the dialog
                // is gone finds it true and does nothing.
                if (!view.closing) {
                    view.closing = true;

                    boolean hasChips = view.hasChips;
                    // Focus clearing and formatting run before feedbackInput is read below, so the
                    // text read comes after them.
                    if (hasChips) {
                        view.inputEditor.clearFocus();
                        view.applyTextFormat();
                    }

                    String feedbackContent = view.feedbackInput.getText().toString();
                    String feedbackTypes = TextUtils.join(",", view.selectedOptions);

                    ArrayList indexList = view.chipViews;
                    // Sorts the dialog's own chipViews list in place, so the elements must be
                    // mutually comparable; for example [3, 1] becomes "1,3".
                    Collections.sort(indexList);
                    String feedbackIndices = TextUtils.join(",", indexList);

                    TunnelLogger.logRawTagged("SearchFeedbackDialogView",
                            "Feedback submitted - Type: " + feedbackTypes +
                                    ", Indices: " + feedbackIndices +
                                    ", Content: " + feedbackContent);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("bid", "b_sailor_c_kcr2e2yg_mc");
                    map.put("cid", view.sourcePage);

                    JSONObject labData = new JSONObject();
                    try {
                        labData.put("feedback_card_id", view.feedbackCardId);
                        // Each empty value is sent as the marker "-999" rather than as an empty
                        // string.
                        labData.put("feedback_option", TextUtils.isEmpty(feedbackTypes) ? "-999" : feedbackTypes);
                        labData.put("feedback_option_index", TextUtils.isEmpty(feedbackIndices) ? "-999" : feedbackIndices);
                        labData.put("feedback_text", TextUtils.isEmpty(feedbackContent) ? "-999" : feedbackContent);

                        // The extra editor text is added only when chips are present and
                        // selectedTags contains 0.
                        if (hasChips && view.selectedTags.contains(0)) {
                            labData.put("no_preferred_results_feedback_text", view.inputEditor.getText().toString());
                        }

                        labData.put("shop_index", view.shopIndex);
                        labData.put("star_index", view.starIndex);

                        map.put("lab", labData);
                        view.reporter.report("moduleClick", map, null);
                    } catch (JSONException ignore) {
                    }

                    // Runs even when building the JSON threw, in which case the report was skipped
                    // but the dialog still closes and the toast still shows.
                    view.dismissWithAnimation();

                    ToastUtils3.show(view.getContext(), 3,
                            view.i18nClient.getTextOrDefault("thanks_for_your_feedback", "Thanks for your feedback"));
                }
                return;
        }
    }
}
