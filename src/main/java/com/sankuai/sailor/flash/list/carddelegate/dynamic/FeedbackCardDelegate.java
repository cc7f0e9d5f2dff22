/*
 * Renders a feedback card in a dynamic-layout list and, when a star rating asks for more detail,
 * opens a full-screen bottom-sheet dialog that collects chip selections and free text.
 * bindComponent stores the holder, card JSON and cid in fields that onExpose and the two action
 * subscribers read later, so a card must be bound before its events fire. The card JSON also holds
 * per-card state through the "isShow" and "isGone" flags written back into it. showBottomSheet
 * builds a FeedbackDialogView, whose constructor uses hasChips to choose between a keyboard-aware
 * scrolling layout with a chip flow and an inline editor, and a plain column of chip rows wrapped
 * by hand. In the chip layout, KeyboardAwareLayout caps FeedbackScrollView's height during
 * measuring, and the scroll view keeps the focused inline editor in view.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.b4;
import androidx.compose.foundation.text.input.internal.f3;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.dynamiclayout.api.DynamicControllerImpl;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.reporter.IDynamicReporter;
import com.meituan.android.internationCashier.bridge.KeyboardHideRunnable;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.aop.Target35EdgeToEdgeAop;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.common.widget.ClickDispatcher;
import com.sankuai.sailor.flash.list.CardRenderResult;
import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashDLViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.ColorRes;
import com.sankuai.sailor.homepage.Dimen;
import com.sankuai.sailor.typeface.FontResIds;
import com.sankuai.sailor.afooddelivery.DrawableIds;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.report.LaunchResourceReporter;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;
import com.rallavik.android.i18n.client.locale.AppLocaleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈卡片的动态卡片 Delegate
 */
public final class FeedbackCardDelegate extends BaseDynamicCardDelegate {
    /**
     * JSON of the card set by the last bindComponent call; onExpose and both subscribers read it
     * and write the "isShow" and "isGone" flags into it.
     */
    public JsonElement cardData;
    /**
     * Holder from the last bind: the close animation shrinks its container, the submit handler
     * hides it, and it supplies the reporter passed to the dialog.
     */
    public FlashDLViewHolder viewHolder;
    /**
     * cid from the component's log info; it becomes the dialog's sourcePage, which is one of the
     * conditions for the chip layout.
     */
    public String cardId;
    /**
     * Launch-resource reporter, called at most once per card JSON object from onExpose because of
     * the "isShow" flag.
     */
    public final LaunchResourceReporter launchReporter = new LaunchResourceReporter();
    @NonNull
    @Override
    public final String getCardType() {
        return "kflexbox_sailor_c_feedback_card";
    }

    @Override
    public final void renderWithResult(@NonNull FlashBaseViewHolder holder, int position, @NonNull CardRenderResult renderResult) {
        // The base render runs first; the two subscribers are then passed to the host's
        // notifyEvent only when both the controller and its host are non-null.
        super.renderWithResult((FlashDLViewHolder) holder, position, renderResult);
        if (layoutController != null && layoutController.getLayoutHost() != null) {
            ((DynamicControllerImpl) layoutController.getLayoutHost()).notifyEvent(closeEvent);
            ((DynamicControllerImpl) layoutController.getLayoutHost()).notifyEvent(submitEvent);
        }
    }

    @Override
    public final void onRenderComponent(@NonNull FlashBaseViewHolder viewHolder,
                                  Component component, HashMap positionViewMap, ViewHolderRegistrar viewHolderRegistrar, int position) {
        // Rendering a component only rebinds this delegate's fields and restores the container's
        // visibility from the "isGone" flag.
        bindComponent((FlashDLViewHolder) viewHolder, component);
    }

    @Override
    public final void onExpose(FlashBaseViewHolder viewHolder) {
        FlashDLViewHolder holder = (FlashDLViewHolder) viewHolder;
        // A card without JSON, or whose JSON is not an object, is never reported.
        if (cardData == null || !cardData.isJsonObject()) {
            return;
        }
        JsonObject jsonObject = cardData.getAsJsonObject();
        // "isShow" is written after the first report, so a card that scrolls away and comes back
        // into view with the same JSON object is reported only once.
        if (jsonObject.has("isShow") && jsonObject.get("isShow").getAsBoolean()) {
            return;
        }
        // Missing ids are sent as empty strings rather than skipping the report.
        String launchTaskId = jsonObject.has("launchTaskId") ? jsonObject.get("launchTaskId").getAsString() : "";
        String channelId = jsonObject.has("channelId") ? jsonObject.get("channelId").getAsString() : "";
        launchReporter.reportAll(1, channelId, launchTaskId);
        // Marks the JSON itself, so the flag lasts only as long as this JSON object is reused on
        // rebind.
        jsonObject.addProperty("isShow", true);
    }
    /**
     * Collapses the card on a close click by animating the container's height from its current
     * value to zero over 150 ms with deceleration.
     */
    public final com.meituan.android.dynamiclayout.controller.event.ActionSubscriber closeEvent = new com.meituan.android.dynamiclayout.controller.event.ActionSubscriber("feedback-card-close-click") {
        @Override
        public final void onEvent(com.meituan.android.dynamiclayout.controller.event.Event2 event2) {
            // Uses the holder from the most recent bind, not necessarily the one whose button
            // raised the event.
            ViewGroup targetView = viewHolder.getContainer();
            // Starts from the laid-out height; a container that has not been laid out yet has
            // height 0, so there is nothing to animate.
            ValueAnimator animator = ValueAnimator.ofInt(
                    targetView.getHeight(), 0);
            animator.setDuration(150);
            animator.setInterpolator(new DecelerateInterpolator());
            // The update listener and the end listener both receive the same container the
            // animator resizes.
            animator.addUpdateListener(new HeightAnimatorUpdateListener(targetView));
            animator.addListener(new CollapseAnimatorListener(targetView));
            animator.start();
            // The flag is set as the animation starts rather than when it ends, so a rebind during
            // the collapse already hides the container in bindComponent.
            if (cardData != null && cardData.isJsonObject()) {
                cardData.getAsJsonObject().addProperty("isGone", true);
            }
        }
    };

    /**
     * Handles the "submit more" click: reads the star count and sheet template from the event
     * data, opens the dialog unless the template is "NO_ACTION", then hides the card at once
     * without animating.
     */
    public final ActionSubscriber submitEvent = new ActionSubscriber("feedback-card-submit-more-click") {
        @Override
        public final void onEvent(Event2 event2) {
            // Events without data are ignored, so no dialog opens and the card stays visible.
            if (event2.getData() == null) {
                return;
            }
            try {
                // getInt and getString throw JSONException when a key is missing or has the wrong
                // type; the catch below rethrows it unchecked.
                int selectedStars = event2.getData().getInt("selectedStars");
                String bottomSheetTemplate = event2.getData().getString("bottomSheetTemplate");
                if ("NO_ACTION".equals(bottomSheetTemplate)) {
                    return;
                }
                // showBottomSheet returns early when there is no current activity, but the card is
                // still hidden and flagged on the next lines.
                showBottomSheet(cardData, selectedStars, bottomSheetTemplate);
                viewHolder.getContainer().setVisibility(View.GONE);
                if (cardData != null && cardData.isJsonObject()) {
                    // Setting "isGone" keeps the card hidden when bindComponent runs again for the
                    // same JSON.
                    cardData.getAsJsonObject().addProperty("isGone", true);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    };

    /**
     * Builds, configures and shows the feedback dialog, then reports its exposure; the window's
     * gravity and keyboard mode are set only after show().
     */
    public final void showBottomSheet(JsonElement cardData, int selectedStars, String bottomSheetTemplate) {
        // The dialog attaches to whatever activity the tracker reports as current, not to the
        // list's own context.
        Activity activity = CurrentActivityTracker.instance.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // A full-screen theme without an action bar is used because the view draws its own dim
        // mask and rounded sheet.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

        // The constructor calls getAsJsonObject on cardData without a check, so cardData must be a
        // non-null JSON object by this point.
        FeedbackDialogView dialogView = new FeedbackDialogView(activity, 
            viewHolder.getDynamicReporter(), cardData, selectedStars, bottomSheetTemplate, cardId, dialog);

        // The content view is set through this hook rather than by calling dialog.setContentView
        // directly.
        Target35EdgeToEdgeAop.hookDialogSetContentView(dialog, dialogView);
        
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // getWindow can return null; in that case every window adjustment here and below is
        // skipped.
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the view's own semi-transparent mask and
            // white sheet visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Copies the current attributes first so that only width and height change, both set
            // to fill the screen.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);

            // Dimming is turned off because the view's mask already darkens the background;
            // keeping both would stack the two darkenings.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            
            // Android does not resize full-screen windows for the soft keyboard, so the chip
            // layout clears this flag to let the ADJUST_RESIZE mode set below shrink the window.
            if (dialogView.hasChips) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        dialog.show(); 
        // Exposure payload: the source page plus a JSON label with the feedback card id, shop
        // index and chosen star index.
        HashMap<String, Object> val_cid = new HashMap<>();
        val_cid.put("", "");
        val_cid.put("", dialogView.sourcePage);
        JSONObject val_lab = new JSONObject();
        try {
            val_lab.put("feedback_card_id", dialogView.feedbackCardId);
            val_lab.put("shop_index", dialogView.shopIndex);
            val_lab.put("star_index", dialogView.starIndex);
            val_cid.put("", val_lab);
            
            HashMap<String, Object> valueMap = new HashMap<>();
            // The exposure key comes from this dialog view's hash code, which ties the event to
            // this dialog instance.
            valueMap.put("exposure-key", String.valueOf(dialogView.hashCode()));

            // If any JSONObject.put throws, the exception is swallowed and no exposure is sent.
            dialogView.reporter.report("moduleView", val_cid, valueMap);
        } catch (JSONException e) {
        }

        if (dialog.getWindow() != null) {
            // Bottom gravity keeps the wrap-content sheet of the column layout anchored to the
            // screen's lower edge.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            
            // Chip layout: the window resizes for the keyboard, which KeyboardAwareLayout needs
            // for its measuring, and the keyboard stays hidden when the dialog opens. Column
            // layout: the window pans instead.
            dialog.getWindow().setSoftInputMode(
                dialogView.hasChips ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN : 
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            );
        }
    }

    /**
     * Root of the dialog: child 0 is the full-screen mask and child 1 is the sheet container.
     * dismissWithAnimation relies on this order.
     */
    public static final class FeedbackDialogView extends FrameLayout {
        /**
         * Kept as a field because KeyboardAwareLayout measures it and moves it between the sheet
         * and optionContainer.
         */
        public final LinearLayout FEEDBACK_HEADER_LAYOUT;
        /**
         * Measured by KeyboardAwareLayout, and its enabled state and look are set by
         * updateSubmitState.
         */
        public final TextView SUBMIT_BUTTON;
        public final Dialog dialog;
        public final String sourcePage;

        public final I18nClient i18nClient;
        /**
         * The scroll view, option container, inline editor row and its editor exist only in the
         * chip layout and stay null otherwise; code that touches them runs behind hasChips or
         * isVisibleDialog checks.
         */
        public FeedbackScrollView scrollView;
        public LinearLayout optionContainer;
        public LinearLayout inputContainer;
        public SearchEditText inputEditor;
        /**
         * The large feedback box, created in both layouts and limited to 1000 characters.
         */
        public final EditText feedbackInput;
        public final TextView counterView;
        public TextView countView;
        public TextView placeholderView;
        /**
         * Analytics fields read by the exposure report and by reportClick; they keep their
         * defaults when the JSON lacks "launchTaskId" or "showIndex".
         */
        public String feedbackCardId;
        public int shopIndex;
        public final int starIndex;
        public final IDynamicReporter reporter;
        public static final int DEFAULT_VALUE  =  0;
        
        /**
         * dismissing is set once dismissWithAnimation starts and makes isVisibleDialog false,
         * which stops any further scrolling.
         */
        public boolean closing = false;
        public boolean dismissing = false;
        /**
         * Re-entry guard for applyTextFormat so that its own replace of the text is not formatted
         * again.
         */
        public boolean textUpdating = false;
        /**
         * Previous formatter output, passed back into the formatter together with the new input.
         */
        public String formattedText = "";
        /**
         * A single Runnable instance, so removeCallbacks can cancel copies posted earlier.
         */
        public final Runnable scrollRunnable = this::scrollInputIntoView;
        public final boolean hasChips;
        /**
         * optionList is filled from the JSON; updateSubmitState reads selectedOptions, and
         * updateChipStyle reads selectedTags keyed by each chip's index tag.
         */
        public final ArrayList<String> optionList = new ArrayList<>();
        public final ArrayList<String> selectedOptions = new ArrayList<>();
        public final ArrayList<Integer> chipViews = new ArrayList<>();
        public final HashSet<Integer> selectedTags = new HashSet<>();
        /**
         * Global-layout listener that dismissWithAnimation removes from the root view's tree
         * observer.
         */
        public KeyboardAdjustListener layoutListener;
        public String optionTitle;

        /**
         * Builds the whole view tree. Order matters: countView and placeholderView must exist
         * before updateDigitCount, feedbackInput and counterView before updateCounter, and
         * SUBMIT_BUTTON before updateSubmitState.
         */
        public FeedbackDialogView(Activity activity, IDynamicReporter reporter, JsonElement cardData, int selectedStars, String bottomSheetTemplate, String sourcePage, Dialog dialog) {
            super(activity);
            // The i18n client is chosen by the project and namespace ids from the baseline props.
            this.i18nClient = I18nFacade.getClientByKey(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().projectId(), ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().namespaceId());
            this.reporter = reporter;
            this.sourcePage = sourcePage;
            this.dialog = dialog;

            // "optionCard" is optional; without it optionList stays empty, so hasChips is false
            // and no chips are built.
            if (cardData.getAsJsonObject().has("optionCard")) {
                JsonObject optionCard = cardData.getAsJsonObject().get("optionCard").getAsJsonObject();
                if (optionCard.has("optionTitle")) {
                    optionTitle = optionCard.get("optionTitle").getAsString();
                }
                if (optionCard.has("optionList")) {
                    for (JsonElement option : optionCard.get("optionList").getAsJsonArray()) {
                        optionList.add(option.getAsString());
                    }
                }
            }

            if (cardData.getAsJsonObject().has("launchTaskId")) {
                this.feedbackCardId = cardData.getAsJsonObject().get("launchTaskId").getAsString();
            }

            // "showIndex" from the JSON is stored as shopIndex and stays 0 when absent.
            if (cardData.getAsJsonObject().has("showIndex")) {
                this.shopIndex = cardData.getAsJsonObject().get("showIndex").getAsInt();
            }

            this.starIndex = selectedStars;

            // The chip layout needs all three conditions: a sourcePage equal to one of the two
            // listed values, the WITH_CHIPS template, and at least one option. WITH_CHIPS with an
            // empty option list therefore falls back to the column layout without chips.
            this.hasChips = ("".equals(sourcePage) || "c_waimai_c_overseas_aatucy3n".equals(sourcePage)) && "WITH_CHIPS".equals(bottomSheetTemplate) && optionList.size() > 0;

            setBackgroundColor(Color.TRANSPARENT);
            // In the chip layout the root fills the screen so that KeyboardAwareLayout gets a
            // bounded height to share out; otherwise the root only wraps its content.
            LayoutParams rootLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                hasChips ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT
            );
            rootLayoutParams.gravity = Gravity.BOTTOM;
            setLayoutParams(rootLayoutParams);

            // The mask is added first so it sits behind the sheet; tapping it dismisses the dialog
            // the same way as the close icon.
            View bgMask = new View(getContext());
            bgMask.setBackgroundColor(0x99000000);
            bgMask.setOnClickListener(v -> dismissWithAnimation());
            addView(bgMask, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            LinearLayout containerParent;
            // Only the chip layout uses the measuring-aware container; both variants get the same
            // orientation, background and padding below.
            if (hasChips) {
                KeyboardAwareLayout keyboardAwareLayout = new KeyboardAwareLayout(getContext());
                containerParent = keyboardAwareLayout;
            } else {
                LinearLayout dialogContainer = new LinearLayout(getContext());
                containerParent = dialogContainer;
            }
            containerParent.setOrientation(LinearLayout.VERTICAL);
            containerParent.setGravity(Gravity.CENTER_HORIZONTAL);

            GradientDrawable dialogContainerBg = new GradientDrawable();
            dialogContainerBg.setColor(Color.WHITE);
            float rc = dp(20);
            // GradientDrawable reads the radii as x/y pairs for top-left, top-right, bottom-right
            // and bottom-left, so only the two top corners are rounded.
            dialogContainerBg.setCornerRadii(new float[]{rc, rc, rc, rc, 0, 0, 0, 0});
            containerParent.setBackground(dialogContainerBg);

            LayoutParams dialogParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dialogParams.gravity = Gravity.BOTTOM;
            containerParent.setLayoutParams(dialogParams);
            int pH = dp(9);
            // The bottom padding equals KeyboardAwareLayout.defaultBottomPadding; compact mode
            // swaps it for the smaller value.
            containerParent.setPadding(pH, 0, pH, dp(34));

            FEEDBACK_HEADER_LAYOUT = new LinearLayout(getContext());
            FEEDBACK_HEADER_LAYOUT.setOrientation(LinearLayout.HORIZONTAL);
            FEEDBACK_HEADER_LAYOUT.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ImageView closeIcon = new ImageView(getContext());
            closeIcon.setImageResource(DrawableIds.filter_panel_close_image);
            closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams closeIconParams =
                    new LinearLayout.LayoutParams(dp(16), dp(16));
            closeIconParams.gravity = Gravity.CENTER_VERTICAL;
            closeIcon.setLayoutParams(closeIconParams);

            closeIcon.setOnClickListener(v -> dismissWithAnimation());
            FEEDBACK_HEADER_LAYOUT.addView(closeIcon);

            TextView title = new TextView(getContext());

            // Templates other than WITH_CHIPS show a localized thank-you title; WITH_CHIPS shows
            // optionTitle from the JSON.
            if (!"WITH_CHIPS".equals(bottomSheetTemplate)) {
                title.setText(i18nClient.getTextOrDefault("thanks_for_your_feedback", "Thanks for your feedback"));
            } else {
                title.setText(optionTitle);
            }

            title.setTextColor(getResources().getColor(ColorRes.filter_bar_text_primary));
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(Dimen.text_size_16));
            title.setGravity(Gravity.CENTER);
            title.setTypeface(ResourcesCompat.getFont(getContext(), FontResIds.notosans_bold));
            LinearLayout.LayoutParams titleParams =
                    new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                    );
            titleParams.setMarginEnd(dp(32));
            // In the chip layout a zero width with weight 1 lets the title take whatever width the
            // close icon leaves.
            if (hasChips) {
                titleParams.width = 0;
                titleParams.weight = 1;
            }
            titleParams.gravity = Gravity.CENTER_VERTICAL;
            title.setLayoutParams(titleParams);
            FEEDBACK_HEADER_LAYOUT.addView(title);

            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            );
            contentParams.setMargins(0, dp(12), 0, 0);
            // The header starts as the sheet's first child; in compact mode KeyboardAwareLayout
            // moves it to index 0 of optionContainer.
            containerParent.addView(FEEDBACK_HEADER_LAYOUT, contentParams);

            // 选项和输入区域的父布局：带选项时放入滚动区域
            LinearLayout contentParent;
            if (hasChips) {
                scrollView = new FeedbackScrollView(getContext());
                scrollView.setFillViewport(false);

                optionContainer = new LinearLayout(getContext());
                contentParent = optionContainer;
                optionContainer.setOrientation(LinearLayout.VERTICAL);
                optionContainer.setFocusableInTouchMode(true);
                scrollView.addView(optionContainer,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                containerParent.addView(scrollView,
                        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                // The inline editor row: editor and placeholder on the left, a count on the right.
                // It is later placed in the chip flow and starts hidden.
                inputContainer = new LinearLayout(getContext());
                inputContainer.setOrientation(LinearLayout.HORIZONTAL);
                inputContainer.setPadding(dp(12), dp(12), dp(12), dp(12));
                inputContainer.setMinimumHeight(dp(40));
                inputContainer.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                GradientDrawable inputBg = new GradientDrawable();
                inputBg.setColor(Color.parseColor(""));
                inputBg.setCornerRadius(dp(16));
                inputContainer.setBackground(inputBg);

                inputEditor = new SearchEditText(this, getContext());
                String promptText = i18nClient.getTextOrDefault("Keeta_C_Expectation_result_RLdW", "Which restaurant or result are you looking for?");
                inputEditor.setTextColor(Color.BLACK);
                inputEditor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                inputEditor.setTypeface(ResourcesCompat.getFont(getContext(), FontResIds.notosans_regular));
                inputEditor.setIncludeFontPadding(false);
                inputEditor.setBackground(null);
                inputEditor.setPadding(0, 0, 0, 0);
                inputEditor.setGravity(Gravity.START | Gravity.TOP);
                // Multi-line text limited to two visible lines; the Done action is handled by
                // EditorActionListener.
                inputEditor.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                        InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                inputEditor.setSingleLine(false);
                inputEditor.setMinLines(1);
                inputEditor.setMaxLines(2);
                inputEditor.setHorizontallyScrolling(false);
                inputEditor.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI |
                        EditorInfo.IME_ACTION_DONE);
                inputEditor.setOnEditorActionListener(new EditorActionListener(this));
                inputEditor.setMinHeight(dp(16));

                // The editor and placeholder overlap in one frame; updateDigitCount shows the
                // placeholder only while the editor is empty, in place of a hint.
                FrameLayout inputHost = new FrameLayout(getContext());
                inputHost.addView(inputEditor, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                placeholderView = new TextView(getContext());
                placeholderView.setText(promptText);
                placeholderView.setTextColor(Color.parseColor(""));
                placeholderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                placeholderView.setTypeface(inputEditor.getTypeface());
                placeholderView.setIncludeFontPadding(false);
                placeholderView.setGravity(Gravity.START | Gravity.TOP);
                placeholderView.setMinHeight(dp(16));
                // Accessibility services skip the placeholder.
                placeholderView.setImportantForAccessibility(
                        IMPORTANT_FOR_ACCESSIBILITY_NO);
                inputHost.addView(placeholderView, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                // Weight 1 with zero width makes the editor host take all the width left of the
                // count.
                inputContainer.addView(inputHost, new LinearLayout.LayoutParams(
                        0, LayoutParams.WRAP_CONTENT, 1));

                countView = new TextView(getContext());
                countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                countView.setTypeface(ResourcesCompat.getFont(getContext(),
                        FontResIds.kt_digital_display_regular));
                countView.setIncludeFontPadding(false);
                countView.setMinHeight(dp(16));
                countView.setTextColor(Color.parseColor(""));
                countView.setGravity(Gravity.END);
                // The count always reads left to right, even in right-to-left locales.
                countView.setTextDirection(View.TEXT_DIRECTION_LTR);
                countView.setMinWidth((int) Math.ceil(countView.getPaint().measureText("")));
                LinearLayout.LayoutParams digitParams =
                        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                digitParams.setMarginStart(dp(8));
                digitParams.gravity = Gravity.BOTTOM;
                inputContainer.addView(countView, digitParams);
                // Sets the first count and placeholder state before the watchers are attached.
                updateDigitCount();

                inputEditor.addTextChangedListener(new SearchTextWatcher(this));
                inputEditor.setOnFocusChangeListener(new FocusChangeListener(this));
            } else {
                contentParent = containerParent;
            }

            // Chips are built only for WITH_CHIPS; other templates show just the feedback box.
            if ("WITH_CHIPS".equals(bottomSheetTemplate)) {
                ArrayList<String> options = this.optionList;
                if (hasChips) {
                    FlowLayout optionRow = new FlowLayout(getContext());
                    for (int i = 0; i < options.size(); i++) {
                        String opt =  options.get(i);
                        TextView chip = createOptionView(i, opt);
                        chip.setMinHeight(dp(32));
                        optionRow.addView(chip,
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        );
                        // The inline editor row goes right after the first chip and starts as
                        // GONE; FlowLayout skips it while hidden and gives it a row of its own
                        // once shown.
                        if (i == 0) {
                            inputContainer.setVisibility(GONE);
                            optionRow.addView(inputContainer);
                        }
                    }
                    LinearLayout.LayoutParams rowParams =
                            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    rowParams.topMargin = dp(16);
                    contentParent.addView(optionRow, rowParams);
                } else {
                    LinearLayout optionColumn = new LinearLayout(getContext());
                    optionColumn.setOrientation(LinearLayout.VERTICAL);
                    optionColumn.setLayoutParams(new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams containerOptionParams =
                            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // This second setLayoutParams replaces the first one, adding a 16 dp top
                    // margin.
                    containerOptionParams.setMargins(0, dp(16), 0, 0);
                    optionColumn.setLayoutParams(containerOptionParams);
                    LinearLayout currentRow = null;

                    // Width budget for one row of chips: c1.e(context) minus dp(40).
                    int maxLineWidth = c1.e(getContext()) - dp(40);
                    int hSpacing = dp(8);

                    for (int i = 0; i < options.size(); i++) {
                        String opt = options.get(i);
                        TextView chip = createOptionView(i, opt);

                        // Measuring with UNSPECIFIED in both directions gives the chip's natural
                        // size.
                        chip.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        int chipWidth = chip.getMeasuredWidth();

                        // 当前行放不下时换行
                        boolean needNewRow = false;
                        // The first chip always opens a new row.
                        if (currentRow == null) {
                            needNewRow = true;
                        } else if (currentRow.getChildCount() > 0) {
                            // The row's width is measured again each time: the sum of the child
                            // widths plus one gap between each pair. For example, chips of 100 and
                            // 120 px with 8 px gaps make 228; adding a 90 px chip with another 8
                            // px gap gives 326, so with a 300 px budget it starts a new row.
                            int currentRowWidth = 0;
                            for (int j = 0; j < currentRow.getChildCount(); j++) {
                                currentRow.getChildAt(j).measure(
                                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                                currentRowWidth += currentRow.getChildAt(j).getMeasuredWidth();
                                if (j > 0) {
                                    currentRowWidth += dp(8);
                                }
                            }
                            if (currentRowWidth + chipWidth + hSpacing > maxLineWidth) {
                                needNewRow = true;
                            }
                        }

                        if (needNewRow) {
                            currentRow = new LinearLayout(getContext());
                            currentRow.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams rowParams =
                                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            // The bottom margin separates rows by the same gap used between chips.
                            rowParams.bottomMargin = hSpacing;
                            currentRow.setLayoutParams(rowParams);
                            optionColumn.addView(currentRow);
                        }

                        LinearLayout.LayoutParams chipParams =
                                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(36));
                        // Only chips after the first one in a row get a start margin, so rows stay
                        // flush with the start edge.
                        if (currentRow.getChildCount() > 0) {
                            chipParams.setMarginStart(hSpacing);
                        }
                        chip.setLayoutParams(chipParams);
                        currentRow.addView(chip);
                    }
                    contentParent.addView(optionColumn);
                }
            }

            // The large feedback box and its counter; it is built in both layouts and added to
            // contentParent.
            LinearLayout inputLayout = new LinearLayout(getContext());
            inputLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams inputParams =
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            inputParams.setMargins(0, dp(16), 0, 0);
            inputLayout.setLayoutParams(inputParams);

            feedbackInput = new EditText(getContext());
            feedbackInput.setHint(i18nClient.getText("feedback_hint_words"));
            feedbackInput.setTextColor(Color.BLACK);
            feedbackInput.setHintTextColor(Color.parseColor(""));
            feedbackInput.setPadding(dp(12), dp(12), dp(12), dp(12));
            feedbackInput.setHeight(dp(134));

            feedbackInput.setGravity(Gravity.START | Gravity.TOP);
            feedbackInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            feedbackInput.setTypeface(ResourcesCompat.getFont(getContext(), FontResIds.notosans_regular));
            if (hasChips) {
                feedbackInput.setIncludeFontPadding(false);
                // In the chip layout the box is slightly shorter, and its container gets a minimum
                // height that also leaves room for the counter.
                feedbackInput.setHeight(dp(129));
                inputLayout.setMinimumHeight(dp(157));
            }
            feedbackInput.setBackground(null);
            // The length filter caps the text at 1000 characters; updateCounter also cuts anything
            // longer.
            feedbackInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});

            GradientDrawable inputBg = new GradientDrawable();
            inputBg.setColor(Color.parseColor(""));
            inputBg.setCornerRadius(dp(hasChips ? 16 : 12));
            inputLayout.setBackground(inputBg);

            feedbackInput.setLayoutParams(
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            );

            feedbackInput.addTextChangedListener(new DynamicInputWatcher(this));
            inputLayout.addView(feedbackInput);

            counterView = new TextView(getContext());
            // This placeholder text is replaced at once by updateCounter(0) below, which also
            // handles right-to-left order.
            counterView.setText("0/1000");
            counterView.setTextColor(Color.parseColor(""));
            counterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            counterView.setTypeface(ResourcesCompat.getFont(getContext(), FontResIds.notosans_regular));
            if (hasChips) {
                counterView.setTypeface(ResourcesCompat.getFont(getContext(),
                        FontResIds.kt_digital_display_regular));
                counterView.setIncludeFontPadding(false);
                counterView.setMinHeight(dp(16));
            }
            counterView.setGravity(Gravity.END);

            LinearLayout.LayoutParams counterParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            counterParams.setMargins(dp(12), 0, dp(12), dp(12));
            counterView.setLayoutParams(counterParams);
            inputLayout.addView(counterView);

            contentParent.addView(inputLayout);
            updateCounter(0);

            SUBMIT_BUTTON = new TextView(getContext());
            SUBMIT_BUTTON.setText(i18nClient.getTextOrDefault("submit_button", "Submit"));
            SUBMIT_BUTTON.setTextColor(Color.parseColor(""));
            SUBMIT_BUTTON.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            SUBMIT_BUTTON.setTypeface(
                    ResourcesCompat.getFont(getContext(), FontResIds.notosans_bold));
            SUBMIT_BUTTON.setGravity(Gravity.CENTER);
            SUBMIT_BUTTON.setPadding(0, dp(14), 0, dp(14));

            GradientDrawable buttonBg = new GradientDrawable();
            buttonBg.setColor(Color.parseColor(""));
            buttonBg.setCornerRadius(dp(16));
            SUBMIT_BUTTON.setBackground(buttonBg);

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, dp(50));
            buttonParams.setMargins(0, dp(16), 0, 0);
            if (hasChips) {
                buttonParams.height = LayoutParams.WRAP_CONTENT;
                SUBMIT_BUTTON.setMinHeight(dp(48));
                SUBMIT_BUTTON.setIncludeFontPadding(false);
                SUBMIT_BUTTON.setPadding(0, dp(12), 0, dp(12));
            }
            SUBMIT_BUTTON.setLayoutParams(buttonParams);
            SUBMIT_BUTTON.setOnClickListener(new ClickDispatcher(this, 1));
            containerParent.addView(SUBMIT_BUTTON);
            // Nothing is selected and the box is empty at this point, so the button starts
            // disabled.
            updateSubmitState();

            // Added after the mask, so the sheet is child 1, which dismissWithAnimation expects.
            addView(containerParent);
            // Before layout getHeight returns 0, so this translation is 0 at this point.
            containerParent.setTranslationY(containerParent.getHeight());
            containerParent.post(new androidx.camera.video.l(containerParent, 2));

            if (!hasChips) {   
                postDelayed(new androidx.camera.core.imagecapture.w(this, 2), 100);
            }
        }

        /**
         * Always false in the column layout, so the scroll helpers do nothing there. In the chip
         * layout it needs a live, showing, attached dialog that is not being dismissed.
         */
        public final boolean isVisibleDialog() {
            if (hasChips) {
                return !dismissing
                        && isAttachedToWindow()
                        && dialog != null
                        && dialog.isShowing();
            } else {
                return false;
            }
        }

        /**
         * Asks the system to bring the whole inline editor row on screen, but only when its editor
         * has focus and the row is no taller than the scroll viewport.
         */
        public final void scrollInputIntoView() {
            if (!isVisibleDialog()) {
                return;
            }
            if (inputEditor.hasFocus()
                    && inputContainer.getHeight() <= scrollView.getHeight()) {
                inputContainer.requestRectangleOnScreen(
                        new Rect(0, 0, inputContainer.getWidth(), inputContainer.getHeight()),
                        true
                );
            }
        }

        /**
         * Every size in this view goes through this helper, which passes the context and value to
         * c1.b.
         */
        public final int dp(int value) {
            return c1.b(getContext(), value);
        }

        /**
         * The chip's index is stored as its tag, which updateChipStyle uses to look it up in
         * selectedTags; the style is applied before the click listener is attached.
         */
        public final TextView createOptionView(int index, String title) {
            TextView chip = new TextView(getContext());
            chip.setText(title);
            chip.setTextColor(Color.BLACK);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            chip.setTypeface(ResourcesCompat.getFont(getContext(), FontResIds.notosans_medium));
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(dp(16), dp(8), dp(16), dp(8));
            if (hasChips) {
                chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                chip.setIncludeFontPadding(false);
                chip.setPadding(dp(14), dp(7), dp(14), dp(7));
            }
            chip.setTag(index);
            updateChipStyle(chip);
            chip.setOnClickListener(new SelectionClickListener(this, index, title));
            return chip;
        }

        /**
         * Counts the inline editor's text with b.f and shows the number; at 100 or more only the
         * digits are coloured red.
         */
        public final void updateDigitCount() {
            Editable editable = inputEditor.getText();
            int count = com.airbnb.lottie.utils.b.f(editable.toString());
            String text = String.valueOf(count);
            SpannableString spannableString = new SpannableString(androidx.camera.core.c.a(text, ""));
            if (count >= 100) {
                spannableString.setSpan(
                        new ForegroundColorSpan(Color.RED),
                        0,
                        text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            countView.setText(spannableString);
            // The placeholder is visible only while the editor is empty.
            placeholderView.setVisibility(inputEditor.length() == 0 ? VISIBLE : GONE);
        }

        /**
         * Sends a click event tagged card_type "option_card" with the same card id, shop index and
         * star index as the exposure; a JSONException drops the event silently.
         */
        public final void reportClick() {
            HashMap val_cid = androidx.compose.ui.graphics.colorspace.b.b("", "");
            val_cid.put("", sourcePage);
            JSONObject val_lab = new JSONObject();
            try {
                val_lab.put("card_type", "option_card");
                val_lab.put("feedback_card_id", feedbackCardId);
                val_lab.put("shop_index", shopIndex);
                val_lab.put("star_index", starIndex);
                val_cid.put("", val_lab);
                reporter.report("moduleClick", val_cid, null);
            } catch (JSONException e) {
            }
        }

        /**
         * The button is enabled when at least one option is selected or the box holds non-blank
         * text; text of spaces only trims to empty and counts as no text.
         */
        public final void updateSubmitState() {
            boolean noSelection = selectedOptions.isEmpty();
            boolean hasText = feedbackInput != null
                    && !TextUtils.isEmpty(feedbackInput.getText().toString().trim());
            if (hasChips) {
                // The chip layout keeps black text and fades the button to 40% alpha when
                // disabled; the column layout below swaps the text colour and a 25 dp rounded
                // background instead.
                SUBMIT_BUTTON.setEnabled(!noSelection || hasText);
                SUBMIT_BUTTON.setTextColor(Color.BLACK);
                SUBMIT_BUTTON.setAlpha(SUBMIT_BUTTON.isEnabled() ? 1f : 0.4f);
            } else {
                if (noSelection && !hasText) {
                    SUBMIT_BUTTON.setEnabled(false);
                    SUBMIT_BUTTON.setTextColor(Color.parseColor(""));
                    GradientDrawable disabledBg = new GradientDrawable();
                    disabledBg.setColor(Color.parseColor("#FFEB99"));
                    disabledBg.setCornerRadius(dp(25));
                    SUBMIT_BUTTON.setBackground(disabledBg);
                } else {
                    SUBMIT_BUTTON.setEnabled(true);
                    SUBMIT_BUTTON.setTextColor(Color.BLACK);
                    GradientDrawable activeBg = new GradientDrawable();
                    activeBg.setColor(Color.parseColor(""));
                    activeBg.setCornerRadius(dp(25));
                    SUBMIT_BUTTON.setBackground(activeBg);
                }
            }
        }

        /**
         * A chip is styled as selected when its index tag is in selectedTags: a white fill with a
         * 2 dp black stroke.
         */
        public final void updateChipStyle(TextView chip) {
            GradientDrawable defaultStyle = new GradientDrawable();
            int tag = (Integer) chip.getTag();
            boolean selected = selectedTags.contains(tag);

            if (selected) {
                defaultStyle.setColor(Color.WHITE);
                defaultStyle.setStroke(dp(2), Color.BLACK);
                defaultStyle.setCornerRadius(dp(18));
                chip.setTextColor(Color.parseColor(""));
            } else {
                defaultStyle.setColor(Color.parseColor(""));
                defaultStyle.setCornerRadius(dp(18));
                chip.setTextColor(Color.BLACK);
            }
            // The chip layout overrides this with a pill shape and a thinner stroke, max(1,
            // round(dp(3) / 2)); for example, if dp(3) is 9 px the stroke is round(4.5) = 5 px.
            // Unselected chips get no stroke, and the text stays black.
            if (hasChips) {
                defaultStyle.setCornerRadius(dp(1000));
                defaultStyle.setStroke(selected ? Math.max(1, Math.round(dp(3) / 2f)) : 0, Color.BLACK);
                chip.setTextColor(Color.BLACK);
            }
            chip.setBackground(defaultStyle);
        }

        /**
         * Runs the formatter over the inline editor's text; if the output differs, it replaces the
         * whole text and moves the cursor back by the change in length.
         */
        public final void applyTextFormat() {
            if (textUpdating) {
                return;
            }
            Editable editable = inputEditor.getText();
            String input = editable.toString();
            String formatted = com.airbnb.lottie.utils.b.c(formattedText, input);
            formattedText = formatted;
            if (formatted.equals(input)) {
                return;
            }
            // Example: 12 characters in, 10 out, cursor at 12 gives delta 2 and a new cursor at
            // 10. When the output is longer, delta is negative and the cursor moves forward,
            // clamped to the text length.
            int delta = input.length() - formatted.length();
            int selectionStart = Math.max(0, inputEditor.getSelectionStart() - delta);
            // replace fires the text watchers again; the flag makes that nested call return at
            // once.
            textUpdating = true;
            editable.replace(0, editable.length(), formatted);
            inputEditor.setSelection(Math.min(selectionStart, formatted.length()));
            textUpdating = false;
        }

        public final void hideKeyboard() {
            try {
                InputMethodManager imm =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && feedbackInput != null) {
                    // Uses the feedback box's window token, so the call applies to this dialog's
                    // window; a follow-up hide runs 100 ms later, and any exception is logged
                    // instead of thrown.
                    imm.hideSoftInputFromWindow(feedbackInput.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                    feedbackInput.postDelayed(new KeyboardHideRunnable(this, 1), 100);
                }
            } catch (Exception e) {
                f3.logException(e, new StringBuilder(""), "SearchFeedbackDialogView");
            }
        }

        /**
         * Shows "typed/1000", or "1000/typed" in right-to-left locales; at 1000 or more the typed
         * count turns red and the other side keeps the regular colour.
         */
        public final void updateCounter(int length) {
            String text;
            if (AppLocaleHelper.isContextRtl(getContext())) {
                text = "1000/" + length;
            } else {
                text = length + "/1000";
            }
            if (length >= 1000) {
                SpannableString spannableString = new SpannableString(text);
                // Example LTR: "1000/1000" has its slash at index 4, so indices 0 to 4 are red. In
                // RTL the red span starts just after the slash.
                int slashIndex = text.indexOf('/');
                if (AppLocaleHelper.isContextRtl(getContext())) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")),0, slashIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), slashIndex + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, slashIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), slashIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                counterView.setText(spannableString);
                
                if (length > 1000) {
                    // Text longer than 1000 is cut back to 1000; setText fires the watchers again,
                    // so this method then runs with 1000.
                    feedbackInput.setText(feedbackInput.getText().toString().substring(0, 1000));
                }
            } else {
                counterView.setTextColor(Color.parseColor(""));
                counterView.setText(text);
            }
        }

        /**
         * Marks the dialog as dismissing first, so scroll callbacks stop, then cancels the pending
         * scroll, removes the layout listener and drops keyboard and focus before animating out.
         */
        public final void dismissWithAnimation() {
            dismissing = true;
            removeCallbacks(scrollRunnable);
            View rootView = getRootView();
            if (rootView != null && layoutListener != null) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                layoutListener = null;
            }
            hideKeyboard();
            clearFocus();
            if (feedbackInput != null) {
                feedbackInput.clearFocus();
            }

            // With both mask and sheet present, the sheet slides down by its own height and the
            // mask fades over 300 ms; the runnable after the fade is the end action. Otherwise the
            // dialog is dismissed at once.
            if (getChildCount() > 1) {
                View container = getChildAt(1);
                View bgMaskView = getChildAt(0);
                container.animate()
                        .translationY(container.getHeight())
                        .setDuration(300)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
                bgMaskView.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .withEndAction(new b4(this, 3))
                    .start();
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

        // 空间不足时将标题移入滚动区域并缩小底部间距
        public final class KeyboardAwareLayout extends LinearLayout {
            /**
             * Compact mode starts when the height left for the scrolling content falls below this
             * value.
             */
            public final int threshold = dp(80);
            public final int defaultBottomPadding = dp(34);
            public final int compactBottomPadding = dp(8);

            public KeyboardAwareLayout(Context context) {
                super(context);
            }

            @Override
            public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Only bounded heights are handled, which is why the chip root fills the screen;
                // in the column layout scrollView is null and measuring is left unchanged.
                if (scrollView != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                    int height = MeasureSpec.getSize(heightMeasureSpec);
                    measureChildWithMargins(FEEDBACK_HEADER_LAYOUT, widthMeasureSpec, 0,
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
                    LinearLayout.LayoutParams feedbackLayoutParams = (LinearLayout.LayoutParams) FEEDBACK_HEADER_LAYOUT.getLayoutParams();
                    int feedbackHeaderHeight = FEEDBACK_HEADER_LAYOUT.getMeasuredHeight() +
                            feedbackLayoutParams.topMargin + feedbackLayoutParams.bottomMargin;

                    measureChildWithMargins(SUBMIT_BUTTON, widthMeasureSpec, 0,
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
                    LinearLayout.LayoutParams submitLayoutParams = (LinearLayout.LayoutParams) SUBMIT_BUTTON.getLayoutParams();
                    int submitHeight = SUBMIT_BUTTON.getMeasuredHeight()
                            + submitLayoutParams.topMargin + submitLayoutParams.bottomMargin;

                    // Example: with 250 px available after the keyboard resize, a 60 px header, an
                    // 80 px button and 34 px padding leave 76 px, below an 80 px threshold, so
                    // compact mode applies. With 800 px, 626 are left and normal mode stays.
                    int freeHeight = height - feedbackHeaderHeight - submitHeight - defaultBottomPadding;

                    boolean compactMode = freeHeight < threshold;
                    int targetBottomPadding = compactMode ? compactBottomPadding : defaultBottomPadding;

                    if (getPaddingBottom() != targetBottomPadding) {
                        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), targetBottomPadding);
                    }

                    // In compact mode the header moves to the top of the scrolling content; it
                    // moves only when its parent has to change.
                    ViewGroup targetParent = compactMode ? optionContainer : this;
                    if (FEEDBACK_HEADER_LAYOUT.getParent() != targetParent) {
                        ((ViewGroup) FEEDBACK_HEADER_LAYOUT.getParent()).removeView(FEEDBACK_HEADER_LAYOUT);
                        targetParent.addView(FEEDBACK_HEADER_LAYOUT, 0);
                    }

                    // In compact mode the header scrolls with the content, so its height is not
                    // subtracted; the remainder, never below 0, becomes the scroll view's cap.
                    int otherHeight = getPaddingTop() + targetBottomPadding + submitHeight + (compactMode ? 0 : feedbackHeaderHeight);
                    scrollView.maxHeight = Math.max(0, height - otherHeight);
                }
                // The parent measures only after padding, header position and scroll cap have been
                // adjusted.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        // 选项流式布局，输入框独占一行
        public final class FlowLayout extends ViewGroup {
            /**
             * horizontalGap also separates rows of chips; verticalGap is used above and below the
             * inline editor row.
             */
            public final int horizontalGap = dp(8);
            public final int verticalGap = dp(16);
            /**
             * onMeasure fills one rect per child index and onLayout reads them, so layout depends
             * on the measure pass before it.
             */
            public final ArrayList<Rect> childRects = new ArrayList<>();

            public FlowLayout(Context context) {
                super(context);
            }

            @Override
            public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                int availableWidth = Math.max(0, maxWidth - getPaddingLeft() - getPaddingRight());
                int currentTop = getPaddingTop();
                int rowHeight = 0;
                int rowUsedWidth = 0;
                int rowNormalWidth = 0;
                boolean rowHasInput = false;
                boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

                while (childRects.size() < getChildCount()) {
                    childRects.add(new Rect());
                }

                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() == View.GONE) {
                        continue;
                    }

                    boolean isInput = child == inputContainer;
                    // The inline editor row is measured at exactly the full width so it fills its
                    // own row; chips may be narrower, up to that width.
                    child.measure(
                            MeasureSpec.makeMeasureSpec(availableWidth, isInput ?
                                    MeasureSpec.EXACTLY :
                                    MeasureSpec.AT_MOST
                            ),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    );

                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    // A chip wraps when the chips already in the row plus this chip would be wider
                    // than the available width.
                    boolean wrapBeforeInput = !isInput
                            && rowNormalWidth > 0
                            && rowNormalWidth + childWidth > availableWidth;

                    // A new row starts when the current row is not empty and this child is the
                    // editor row, follows it, or overflows. The gap is verticalGap when the editor
                    // row is involved and horizontalGap otherwise.
                    if (rowUsedWidth > 0
                            && (isInput || rowHasInput || wrapBeforeInput)) {
                        currentTop += rowHeight + (isInput || rowHasInput ?
                                verticalGap :
                                horizontalGap);
                        rowHeight = 0;
                        rowUsedWidth = 0;
                    }

                    // rowNormalWidth is reset only on an overflow wrap, not when a row breaks
                    // around the editor row.
                    if (wrapBeforeInput) {
                        rowNormalWidth = 0;
                    }

                    // In right-to-left layout positions are mirrored: with 300 px available, 0
                    // used and a 100 px child, the child starts at 200.
                    int childLeft = rowUsedWidth;
                    if (rtl) {
                        childLeft = availableWidth - rowUsedWidth - childWidth;
                    }
                    childLeft += getPaddingLeft();
                    childRects.get(i).set(childLeft, currentTop, childLeft + childWidth, currentTop + childHeight);

                    rowHeight = Math.max(rowHeight, childHeight);
                    // The used width includes a trailing gap after each child; the overflow check
                    // above compares the chips-only width, which includes those trailing gaps.
                    rowUsedWidth += childWidth + horizontalGap;
                    if (!isInput) {
                        rowNormalWidth += childWidth + horizontalGap;
                    }
                    rowHasInput = isInput;
                }

                // The height is the last row's top plus its height and the bottom padding, with no
                // gap after the last row.
                int contentHeight = currentTop + rowHeight + getPaddingBottom();
                setMeasuredDimension(
                        maxWidth,
                        resolveSize(contentHeight, heightMeasureSpec)
                );
            }

            @Override
            public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() == View.GONE) {
                        continue;
                    }
                    // The rects were computed from this view's padding, so they are already in
                    // this view's coordinates.
                    Rect rect = childRects.get(i);
                    child.layout(rect.left, rect.top, rect.right, rect.bottom);
                }
            }
        }

        public final class FeedbackScrollView extends ScrollView {
            /**
             * Upper height limit set by KeyboardAwareLayout; Integer.MAX_VALUE means no limit
             * until that layout measures.
             */
            public int maxHeight;

            public FeedbackScrollView(Context context) {
                super(context);
                // Smooth scrolling is off, so scrollBy in requestChildRectangleOnScreen jumps
                // directly.
                setSmoothScrollingEnabled(false);
                maxHeight = Integer.MAX_VALUE;
            }

            @Override
            public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                // After every layout pass the focused inline editor row is brought into view
                // again.
                scrollInputIntoView();
            }

            @Override
            public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                // The cap is the smaller of maxHeight and the parent's limit; measuring with
                // AT_MOST lets shorter content still wrap.
                int maxAllowedHeight = heightMode == MeasureSpec.UNSPECIFIED ?
                        maxHeight :
                        Math.min(maxHeight, heightSize);

                super.onMeasure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(maxAllowedHeight, MeasureSpec.AT_MOST)
                );
            }

            @Override
            public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
                super.onSizeChanged(width, height, oldWidth, oldHeight);
                // A size change, such as a keyboard resize, replaces any pending scroll with a
                // single new one, posted only while the dialog is visible.
                FeedbackDialogView.this.removeCallbacks(scrollRunnable);
                if (isVisibleDialog()) {
                    FeedbackDialogView.this.post(scrollRunnable);
                }
            }

            @Override
            public final boolean requestChildRectangleOnScreen(
                    final View child, final Rect rect, final boolean immediate) {
                // Refuses all scroll requests while the dialog is hidden, being dismissed or in
                // the column layout.
                if (!isVisibleDialog()) {
                    return false;
                }
                // When the inline editor has focus and its row fits, the whole row is scrolled
                // into view instead of only the rectangle the child asked for; the return value
                // reports whether it scrolled.
                if (inputEditor != null
                        && inputEditor.hasFocus()
                        && inputContainer != null
                        && inputContainer.getHeight() <= getHeight()) {
                    Rect visibleRect = new Rect(
                            0,
                            0,
                            inputContainer.getWidth(),
                            inputContainer.getHeight()
                    );
                    offsetDescendantRectToMyCoords(inputContainer, visibleRect);
                    int scrollDelta = computeScrollDeltaToGetChildRectOnScreen(visibleRect);
                    if (scrollDelta != 0) {
                        scrollBy(0, scrollDelta);
                    }
                    return scrollDelta != 0;
                }
                return super.requestChildRectangleOnScreen(child, rect, immediate);
            }
        }

        @Override
        public final void onDetachedFromWindow() {
            // Cancels a pending scroll so it cannot run after the view has left the window.
            removeCallbacks(scrollRunnable);
            super.onDetachedFromWindow();
        }

    }

    /**
     * Stores the holder, JSON and cid that the subscribers and onExpose use, then applies the
     * "isGone" flag. getAsJsonObject throws if the component's JSON is not an object.
     */
    @Override
    public final void bindComponent(@NonNull FlashDLViewHolder viewHolder, Component component) {
        this.viewHolder = viewHolder;
        this.cardData = component.jsonData;
        this.cardId = component.logInfo.cid;
        // Restores the hidden state after a close or submit, and makes the container visible for
        // every other card, since holders are reused.
        if (cardData.getAsJsonObject().has("isGone") && cardData.getAsJsonObject().get("isGone").getAsBoolean()) {
            this.viewHolder.getContainer().setVisibility(View.GONE);
        } else {
            this.viewHolder.getContainer().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void unregisterLayoutListener(FlashDLViewHolder viewHolder) {
        // Runs the base cleanup, then passes both subscribers to the host's sendFeedback when a
        // controller and host exist.
        super.unregisterLayoutListener(viewHolder);
        if (layoutController == null || layoutController.getLayoutHost() == null) {
            return;
        }
        ((DynamicControllerImpl) layoutController.getLayoutHost()).sendFeedback(closeEvent);
        ((DynamicControllerImpl) layoutController.getLayoutHost()).sendFeedback(submitEvent);
    }

}
