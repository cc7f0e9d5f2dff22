/*
 * Shows two keywords as pill-shaped labels side by side and reports when the user taps the delete
 * icon on the second pill. Every constructor calls initViews, which adds one full-size horizontal
 * row and starts the container hidden. bindKeywords stores both keywords and hides the container
 * when the second one is empty. Otherwise it rebuilds the row with a plain text pill for the first
 * keyword and a framed pill holding the second keyword and a delete icon. The icon's click goes
 * through PillRemoveClickListener, which looks up removeListener at click time.
 */
package com.sankuai.sailor.search.result.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.sailor.afooddelivery.DrawableIds;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.infra.commons.utils.DimenUtils;

/**
 * Two-keyword display bar: first keyword (primary pill) + second keyword (secondary pill with a delete button).
 * <p>
 * When there is no second keyword the container is hidden; otherwise both pills are shown side by side.
 */
public class KeywordPillContainer extends FrameLayout {

    /**
     * Only child of this container; each bind that shows the container empties it and refills it.
     */
    public LinearLayout keywordRow;
    /**
     * Set on every bindKeywords call, even when the container ends up hidden.
     */
    public String firstKeyword;
    public String secondKeyword;
    /**
     * Read when the delete icon is clicked; while it is null, those clicks do nothing.
     */
    public OnSecondKeywordRemovedListener removeListener;

    public interface OnSecondKeywordRemovedListener {
        /**
         * Receives the keyword captured when the pill was built, not whatever secondKeyword holds
         * at click time.
         */
        void onSecondKeywordRemoved(String deletedKeyword);
    }

    public KeywordPillContainer(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public KeywordPillContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public KeywordPillContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every pill size, padding and margin goes through this, so all of them scale with screen
     * density.
     */
    public final int toPx(int dp) {
        return DimenUtils.dpToPx(getContext(), dp);
    }

    /**
     * Safe to call from every constructor because it only adds the row and hides the container
     * until bindKeywords finds a second keyword.
     */
    public final void initViews(Context context) {
        keywordRow = new LinearLayout(context);
        keywordRow.setOrientation(LinearLayout.HORIZONTAL);
        keywordRow.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        LayoutParams rowParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        addView(keywordRow, rowParams);

        setVisibility(View.GONE);
    }

    /**
     * @return true if second keyword exists and the container is now visible;
     * false if no second keyword (container is GONE).
     */
    public final boolean bindKeywords(@Nullable String firstKeyword, @Nullable String secondKeyword) {
        this.firstKeyword = firstKeyword;
        this.secondKeyword = secondKeyword;

        // TextUtils.isEmpty treats both null and "" as no second keyword.
        boolean hasSecond = !TextUtils.isEmpty(secondKeyword);

        // Pills built by an earlier bind are not removed here; they stay hidden with the container
        // until the next successful bind clears and rebuilds the row.
        if (!hasSecond) {
            setVisibility(View.GONE);
            return false;
        }

        // 先清空 row，然后一次性创建两个 pill 并 addView
        keywordRow.removeAllViews();

        // 添加第一个 pill
        String keywordToShow = this.firstKeyword;
        // A null first keyword still produces a pill, with empty text.
        TextView firstKeywordPill = new TextView(getContext());
        firstKeywordPill.setText(keywordToShow);
        firstKeywordPill.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        firstKeywordPill.setTextColor(0xFF000000);
        firstKeywordPill.setGravity(Gravity.CENTER);
        firstKeywordPill.setTypeface(TypefaceUtil.getMediumTypeface());
        firstKeywordPill.setSingleLine(true);
        // Caps a long first keyword at 200dp with an end ellipsis, so it cannot crowd out the
        // second pill.
        firstKeywordPill.setMaxWidth(toPx(200));
        firstKeywordPill.setEllipsize(TextUtils.TruncateAt.END);
        firstKeywordPill.setPaddingRelative(toPx(10), 0, toPx(10), 0);
        firstKeywordPill.setBackgroundResource(DrawableIds.bg_search_keyword_pill);

        // Width wraps the text and height fills the row, so both pills share the row's height.
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        firstParams.gravity = Gravity.CENTER_VERTICAL;
        keywordRow.addView(firstKeywordPill, firstParams);

        // 添加第二个 pill
        String keywordToShowSecond = this.secondKeyword;
        // The background goes on a FrameLayout rather than the text, so the text and the delete
        // icon can overlap inside one pill.
        FrameLayout pillContainer = new FrameLayout(getContext());
        pillContainer.setBackgroundResource(DrawableIds.bg_search_keyword_pill);

        TextView textView = new TextView(getContext());
        textView.setText(keywordToShowSecond);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFF000000);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(TypefaceUtil.getMediumTypeface());
        textView.setSingleLine(true);
        // No max width is set here, unlike the first pill, so this pill's width is limited only by
        // the row.
        textView.setEllipsize(TextUtils.TruncateAt.END);

        // 横向 padding：左侧 10dp，右侧 16+5 dp（给删除按钮让位）
        textView.setPaddingRelative(toPx(10), 0, toPx(16) + toPx(5), 0);
        // End padding is 16dp + 5dp = 21dp, the icon size plus its end margin, so the text stops
        // before the icon.
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textParams.gravity = Gravity.CENTER;
        pillContainer.addView(textView, textParams);

        // 添加删除按钮
        ImageView deleteButton = new ImageView(getContext());
        deleteButton.setImageResource(DrawableIds.icon_search_second_keyword_delete);
        deleteButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // The same 16dp appears in the text's end padding; change both together, or the text will
        // run under the icon or leave a gap.
        int deleteButtonSize = toPx(16);
        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(
                deleteButtonSize,
                deleteButtonSize
        );
        deleteParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // This 5dp is also part of the text's 21dp end padding.
        deleteParams.setMarginEnd(toPx(5));
        pillContainer.addView(deleteButton, deleteParams);
        // Passes the keyword string as it is now, so the callback reports the keyword this pill
        // shows.
        deleteButton.setOnClickListener(new PillRemoveClickListener(this, keywordToShowSecond));

        // 初始化 pillContainer 的布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER_VERTICAL;
        // The 4dp gap is applied on the start side, so it follows layout direction in
        // right-to-left locales.
        params.setMarginStart(toPx(4));
        keywordRow.addView(pillContainer, params);

        // Example: bindKeywords("pizza", "spicy") shows two pills and returns true;
        // bindKeywords("pizza", "") hides the container and returns false.
        setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Can be called before or after bindKeywords, because the listener is looked up only when a
     * click happens.
     */
    public void setOnSecondKeywordRemovedListener(OnSecondKeywordRemovedListener listener) {
        this.removeListener = listener;
    }
}
