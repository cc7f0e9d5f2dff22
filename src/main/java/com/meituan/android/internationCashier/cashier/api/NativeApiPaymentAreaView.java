/*
 * Builds and refreshes the vertical list of payment options for the API-mode cashier from a list
 * of PayTypeInfoData. renderPayTypes clears the view and walks the list in order. It groups
 * consecutive items into bordered sections: recommended card options, a collapsible group of saved
 * cards nested in the current section, and a section of third-party options. Each option view gets
 * a click listener built from this view and that option's data. The fragment passed to
 * renderPayTypes is stored before any saved-card view is built, because createBindCardView calls
 * back into it; updatePaymentData later pushes a new selection down to every IPaymentView in the
 * tree.
 */
package com.meituan.android.internationCashier.cashier.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.model.a_2;
import com.meituan.android.internationCashier.R;
import com.meituan.android.internationCashier.bean.CardPayData;
import com.meituan.android.internationCashier.bean.PayTypeInfoData;
import com.meituan.android.internationCashier.card.bean.CardPayInputInfo;
import com.meituan.android.internationCashier.data.CashierData;
import com.meituan.android.internationCashier.widget.BindCardPaymentView;
import com.meituan.android.internationCashier.widget.ExtendableVerticalLinearLayout;
import com.meituan.android.internationCashier.widget.IPaymentView;
import com.meituan.android.internationCashier.widget.ThirdPaymentView;
import com.meituan.android.internationalBase.utils.CollectionUtils;

import java.util.List;

/**
 * 收银台纯api模式原生支付方式列表
 */
public class NativeApiPaymentAreaView extends LinearLayout {
    /**
     * Selected payment data, taken from the fragment in renderPayTypes and replaced by
     * updatePaymentData.
     */
    public CashierData paymentData;
    public ThirdPaymentClickListener thirdPaymentClickListener;
    public BindPaymentClickListener bindPaymentClickListener;
    public NewCardPaymentClickListener newCardPaymentClickListener;
    /**
     * Fragment from the last renderPayTypes call; createBindCardView dereferences it, so it must
     * be set before any saved-card row is built.
     */
    public NativeApiCashierFragment cashierFragment;
    /**
     * New-card view from the latest render that built one; getCardPayInputInfo reads the typed
     * card details from it.
     */
    public NewCardApiPaymentView newCardPaymentView;//新卡支付

    /**
     * Every constructor sets vertical orientation so the sections stack top to bottom.
     */
    public NativeApiPaymentAreaView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public NativeApiPaymentAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public NativeApiPaymentAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds the whole list from payTypeInfoList, with the fragment supplying the current
     * selection. An empty or null list leaves the view empty, because the old children are removed
     * first.
     */
    public final void renderPayTypes(List<PayTypeInfoData> payTypeInfoList, NativeApiCashierFragment fragment) {
        this.cashierFragment = fragment;
        this.paymentData = this.cashierFragment.getSelectedPayType();
        //这个方法可以反复调用
        removeAllViews();

        if (CollectionUtils.isEmpty(payTypeInfoList)) {
            return;
        }

        // Holds the section currently being filled; its tag (recommend, folded or third-party)
        // decides whether the next item joins it or opens a new one. Example: [a grouped item with
        // 1 recommended and 2 saved cards, third-party A, third-party B] gives a recommend section
        // with the new-card view and a collapsed group of 2 card rows, then a third-party section
        // with a top margin holding A and B, where B loses its divider.
        LinearLayout meituanPayLayoutContainer = null;
        //遍历支付方式 展示
        for (PayTypeInfoData payTypeInfoItem : payTypeInfoList) {
            // Items for which a_2.z returns true take the card branch; every other item is
            // rendered as a third-party row.
            if (a_2.z(payTypeInfoItem.getPayType())) {
                List<CardPayData> recommendPayTypes = payTypeInfoItem.getRecommendPayTypes();
                if (!CollectionUtils.isEmpty(recommendPayTypes)) {
                    //推荐方式
                    for (CardPayData recommendPayTypeItem : recommendPayTypes) {
                        // Null recommended entries are skipped before the section is created, so a
                        // list of only nulls adds nothing.
                        if (recommendPayTypeItem == null) {
                            continue;
                        }
                        if (meituanPayLayoutContainer == null) {
                            meituanPayLayoutContainer = new LinearLayout(getContext());
                            meituanPayLayoutContainer.setOrientation(LinearLayout.VERTICAL);
                            meituanPayLayoutContainer.setBackgroundResource(R.drawable.mtic__payment_area_bg);
                            meituanPayLayoutContainer.setTag("tag_meituanpay_recommend_area");
                            LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            containerLayoutParams.leftMargin = containerLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.mtic__pay_type_card_margin_left_right);
                            addView(meituanPayLayoutContainer, containerLayoutParams);
                        }

                        String payType = recommendPayTypeItem.getPayType();
                        // Entries matching a_2.A get the inline new-card form, entries matching
                        // a_2.v get a saved-card row, and entries matching neither are dropped.
                        if (a_2.A(payType)) {
                            NewCardApiPaymentView newCardPaymentArea = new NewCardApiPaymentView(getContext(), recommendPayTypeItem.getAvailableCardBrands(), cashierFragment);
                            //初始化
                            newCardPaymentArea.init(recommendPayTypeItem);
                            newCardPaymentArea.refreshView(recommendPayTypeItem);
                            //设置点击事件
                            newCardPaymentArea.setOnClickListener(new NewCardPaymentItemClickListener(this, recommendPayTypeItem));
                            newCardPaymentView = newCardPaymentArea;
                            meituanPayLayoutContainer.addView(newCardPaymentArea);
                        } else if (a_2.v(payType)) {
                            BindCardPaymentView meituanPayRecommendItem = createBindCardView(recommendPayTypeItem);
                            meituanPayLayoutContainer.addView(meituanPayRecommendItem);
                        }
                    }
                }

                List<CardPayData> cardPayTypes = payTypeInfoItem.getCardPayTypes();
                if (!CollectionUtils.isEmpty(cardPayTypes)) {
                    //折叠方式
                    String foldTextShow = payTypeInfoItem.getFoldText();
                    for (CardPayData meituanPayCardItem : cardPayTypes) {
                        ExtendableVerticalLinearLayout meituanPayMoreLayoutContainer;
                        // After the first saved card, the folded group is the current section, so
                        // all cards of one item land in the same group.
                        if (meituanPayLayoutContainer != null && TextUtils.equals((String) meituanPayLayoutContainer.getTag(), "tag_meituanpay_folded_area")) {
                            meituanPayMoreLayoutContainer = (ExtendableVerticalLinearLayout) meituanPayLayoutContainer;
                        } else {
                            //创建一个美团支付的折叠模块
                            meituanPayMoreLayoutContainer = new ExtendableVerticalLinearLayout(getContext());
                            LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            meituanPayMoreLayoutContainer.setTag("tag_meituanpay_folded_area");

                            // The fold row shows the item's fold text; clicking it toggles the
                            // group through FoldToggleClickListener.
                            View foldedView = LayoutInflater.from(getContext()).inflate(R.layout.mtic__payment_more_view, null);
                            TextView foldTextTV = foldedView.findViewById(R.id.more_banks_text);
                            foldTextTV.setText(foldTextShow);
                            ImageView foldIcon = foldedView.findViewById(R.id.more_banks_icon);
                            foldedView.setOnClickListener(new FoldToggleClickListener(this, meituanPayMoreLayoutContainer));
                            RelativeLayout.LayoutParams foldIconLayoutParams = (RelativeLayout.LayoutParams) foldIcon.getLayoutParams();
                            foldIconLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.more_banks_icon);
                            meituanPayMoreLayoutContainer.setFoldedView(foldedView);

                            // The folded group is nested inside the current section rather than
                            // added to this view, and then becomes the current section itself.
                            meituanPayLayoutContainer.addView(meituanPayMoreLayoutContainer, containerLayoutParams);
                            // The group starts collapsed without animation, so the saved cards are
                            // hidden until the fold row is tapped.
                            meituanPayMoreLayoutContainer.foldWithoutAnim();
                            meituanPayLayoutContainer = meituanPayMoreLayoutContainer;
                        }

                        LinearLayout extendedView;
                        // The extended view that holds the card rows is created once per folded
                        // group and reused for later cards.
                        if (meituanPayMoreLayoutContainer.getExtendedView() == null) {
                            extendedView = new LinearLayout(getContext());
                            extendedView.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams moreViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            extendedView.setLayoutParams(moreViewLayoutParams);
                            meituanPayMoreLayoutContainer.setExtendedView(extendedView);
                        } else {
                            extendedView = (LinearLayout) meituanPayMoreLayoutContainer.getExtendedView();
                        }

                        BindCardPaymentView meituanPayFoldItem = createBindCardView(meituanPayCardItem);
                        extendedView.addView(meituanPayFoldItem);
                    }
                }
            } else {
                //第三方支付
                if (meituanPayLayoutContainer == null || !TextUtils.equals((CharSequence) meituanPayLayoutContainer.getTag(), "tag_thirdpay_area")) {
                    LinearLayout thirdPayLayoutContainer = new LinearLayout(getContext());
                    thirdPayLayoutContainer.setOrientation(LinearLayout.VERTICAL);
                    thirdPayLayoutContainer.setBackgroundResource(R.drawable.mtic__payment_area_bg);
                    thirdPayLayoutContainer.setTag("tag_thirdpay_area");
                    LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    containerLayoutParams.leftMargin = containerLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.mtic__pay_type_card_margin_left_right);

                    // The top margin separates this section from an earlier section only when one
                    // exists.
                    if (meituanPayLayoutContainer != null) {
                        containerLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.mtic__pay_type_card_margin_bottom);
                    }

                    addView(thirdPayLayoutContainer, containerLayoutParams);
                    meituanPayLayoutContainer = thirdPayLayoutContainer;
                }
                ThirdPaymentView area = new ThirdPaymentView(getContext());
                // Every row starts with a divider; the step after the loop removes it from the
                // last row.
                area.setShowDivider(true); //最后一项会隐藏掉
                area.init(payTypeInfoItem);
                area.setOnClickListener(new ThirdPaymentItemClickListener(this, payTypeInfoItem));
                meituanPayLayoutContainer.addView(area);
            }
        }

        //隐藏最后一项的分割线
        if (meituanPayLayoutContainer != null && TextUtils.equals((CharSequence) meituanPayLayoutContainer.getTag(), "tag_thirdpay_area")) {
            if (TextUtils.equals((CharSequence) meituanPayLayoutContainer.getTag(), "tag_thirdpay_area")) {
                ThirdPaymentView lastView = (ThirdPaymentView) meituanPayLayoutContainer.getChildAt(meituanPayLayoutContainer.getChildCount() - 1);
                lastView.setShowDivider(false);
                lastView.findViewById(R.id.mpay__payment_divider).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Walks the view tree depth-first: IPaymentView children get refreshView with the data, and
     * other LinearLayouts are searched recursively. This lets rows nested in sections and folded
     * groups be reached.
     */
    public static void refreshPaymentViews(CashierData cashierData, ViewGroup view) {
        final int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            View innerView = view.getChildAt(i);
            // With null cashierData, no payment view is refreshed, but the walk still descends
            // into LinearLayouts.
            if (innerView instanceof IPaymentView && cashierData != null) {
                ((IPaymentView) innerView).refreshView(cashierData);
            } else if (innerView instanceof LinearLayout) {
                refreshPaymentViews(cashierData, (LinearLayout) innerView);
            }
        }
    }

    /**
     * Builds one saved-card row from payType, sets its display name, asks the fragment to refresh
     * its payment area, and attaches a BindCardClickListener.
     */
    public final BindCardPaymentView createBindCardView(CardPayData payType) {
        //构造绑卡的名字 卡号 (1234)
        if (payType.getCardInfo() != null) {
            // Example: name "Card" with tail number "1234" gives "Card (1234)"; without card info
            // the show name is left unchanged.
            String showName = payType.getName() + " (" + payType.getCardInfo().getTailNo() + ")";
            payType.setShowName(showName);
        }
        BindCardPaymentView bindCardItem = new BindCardPaymentView(getContext());
        //初始化
        bindCardItem.init(payType);
        bindCardItem.refreshView(payType);
        cashierFragment.refreshPaymentArea();
        //设置点击事件
        bindCardItem.setOnClickListener(new BindCardClickListener(this, payType));
        return bindCardItem;
    }

    //更新选中的支付方式并刷新所有支付项
    public final void updatePaymentData(CashierData paymentData) {
        // Each direct child is cast to ViewGroup; renderPayTypes only adds section containers
        // here.
        this.paymentData = paymentData;
        for (int i = 0; i < getChildCount(); i++) {
            refreshPaymentViews(paymentData, (ViewGroup) getChildAt(i));
        }
    }

    /**
     * Returns null when the last render built no new-card view.
     */
    public CardPayInputInfo getCardPayInputInfo() {
        CardPayInputInfo cardPayInputInfo = null;
        if (newCardPaymentView != null) {
            return newCardPaymentView.getCardPayInputInfo();
        }
        return cardPayInputInfo;
    }

    public void setOnBindPaymentClickListener(BindPaymentClickListener listener) {
        this.bindPaymentClickListener = listener;
    }

    public void setOnNewCardPaymentClickListener(NewCardPaymentClickListener listener) {
        this.newCardPaymentClickListener = listener;
    }

    public void setOnThirdPaymentClickListener(ThirdPaymentClickListener listener) {
        this.thirdPaymentClickListener = listener;
    }

    public interface BindPaymentClickListener {
    }

    public interface NewCardPaymentClickListener {
    }

    public interface ThirdPaymentClickListener {
    }
}
