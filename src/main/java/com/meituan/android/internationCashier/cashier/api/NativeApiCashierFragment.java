/*
 * Cashier page that shows a countdown, an order summary and the payment methods, keeps track of
 * the selected method, and turns a submit into the matching request on the NativeApiCashier.
 * onViewCreated drives setup: it starts the expiry timer, or ends the flow at once when time is
 * up, then renders the order info and the payment area. It then restores the selection from
 * savedPayTypeIndex and savedSubIndex, or else picks a default, and refreshes the area with it.
 * handleSubmit later branches on the a_2 checks of the selected pay type into card-form,
 * bind-card, signing or plain submission. cashier, cashierInfo, cashierParams and payTypeList are
 * assigned from outside and are read from onViewCreated onward.
 */
package com.meituan.android.internationCashier.cashier.api;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.a_2;
import com.dianping.sdk.pike.r;
import com.alvotia.internal.n4;
import com.meituan.android.internationCashier.R;
import com.meituan.android.internationCashier.bean.CardPayData;
import com.meituan.android.internationCashier.bean.CashierInfo;
import com.meituan.android.internationCashier.bean.PayTypeInfoData;
import com.meituan.android.internationCashier.bean.SignPayAttributeData;
import com.meituan.android.internationCashier.bean.SubmitPayRequest;
import com.meituan.android.internationCashier.card.bean.CardPayInputInfo;
import com.meituan.android.internationCashier.data.CashierData;
import com.meituan.android.internationCashier.launcher.CashierParams;
import com.meituan.android.internationCashier.utils.Three3DSUtils;
import com.meituan.android.internationCashier.widget.ITimerView;
import com.meituan.android.internationCashier.widget.MTICashierOrderInfoView;
import com.meituan.android.internationCashier.widget.MTICashierScrollView;
import com.meituan.android.internationCashier.widget.MTICashierTimerView;
import com.meituan.android.internationCashier.widget.RemainingCountDownTimer;
import com.meituan.android.internationalBase.common.fragment.PayBaseFragment;
import com.meituan.android.internationalBase.dialog.ToastUtils;
import com.meituan.android.internationalBase.utils.CollectionUtils;
import com.meituan.android.internationalBase.utils.LocalizedStrings;
import com.meituan.android.internationalBase.utils.MTPayNeedToPersist;
import com.meituan.android.internationalBase.widgets.ProgressButton;

import java.util.ArrayList;
import java.util.List;

public class NativeApiCashierFragment extends PayBaseFragment implements ViewTreeObserver.OnGlobalLayoutListener {

    public ProgressButton progressButton;
    public CashierParams cashierParams;
    public CashierInfo cashierInfo;
    public NativeApiCashier cashier;

    /**
     * -1 stands for no saved index; the restore step uses a value only if it lies between 0 and
     * the size of the list it indexes.
     */
    @MTPayNeedToPersist
    public final int savedSubIndex;

    /**
     * Index into payTypeList; savedSubIndex then indexes the combined list of recommended cards
     * followed by saved cards of that entry.
     */
    @MTPayNeedToPersist
    public final int savedPayTypeIndex;

    public List<PayTypeInfoData> payTypeList;
    public CashierData selectedPayType;
    public NativeApiPaymentAreaView paymentAreaView;
    public RemainingCountDownTimer<ITimerView> countDownTimer;
    public String transactionToken;

    /**
     * Both saved indexes start at -1, so a new fragment falls through to the default selection.
     */
    public NativeApiCashierFragment() {
        savedPayTypeIndex = -1;
        savedSubIndex = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeReported limits the page-resume and page-info reports to the first resume of this
        // fragment instance.
        if (!resumeReported) {
            resumeReported = true;
            cashier.getNativeApiReporter().reportPageResume();
            cashier.getNativeApiReporter().reportPageInfo(pageInfo);
        }
    }

    public boolean resumeReported;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mtic__native_api_cashier_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.setVisibility(View.VISIBLE);
        // The listener removes itself in onGlobalLayout, so it fires once, after the first layout
        // pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        if (cashier != null) {
            cashier.onViewCreated(view, savedInstanceState);
        }
        if (getView() != null && cashierInfo != null && cashier != null) {
            LinearLayout timerLayout = getView().findViewById(R.id.layout_timer);
            int expireTime = cashierInfo.getExpireTime();
            // expireTime is in seconds. Zero or less means the time is already up, so the timer
            // row is hidden and the cashier is told at once.
            if (expireTime <= 0) {
                timerLayout.setVisibility(View.GONE);
                cashier.onTimerFinish();
            } else {
                // Multiplying by 1000L keeps the product in long range, since an int product would
                // overflow once expireTime passed 2147483 seconds; 900 s gives 900000 ms.
                long expireDuration = expireTime * 1000L;
                // A stored deadline takes priority over the relative duration, so a recreated view
                // keeps the same deadline. A timestamp 60000 ms ahead gives 60000 ms left.
                if (cashierInfo.getExpireTimeStamp() != 0) {
                    expireDuration = cashierInfo.getExpireTimeStamp() - System.currentTimeMillis();
                }

                if(expireDuration <= 0 ){
                    timerLayout.setVisibility(View.GONE);
                    cashier.onTimerFinish();
                } else {
                    MTICashierTimerView timerView = new MTICashierTimerView(getContext(), LocalizedStrings.getString("api_payfe_intlcashier_timeremaining", "Transaction remaining time"));
                    timerLayout.addView(timerView);
                    // The timer is built only once per fragment and ticks every 1000 ms; its
                    // deadline is written back to cashierInfo for later view recreations.
                    if (countDownTimer == null) {
                        countDownTimer = new RemainingCountDownTimer<>(timerView, expireDuration, 1000, iTimerView -> cashier.onTimerFinish());
                        cashierInfo.setExpireTimeStamp(System.currentTimeMillis() + expireDuration);
                        countDownTimer.start();
                    }
                }
            }
        }

        // show business info 渲染订单信息
        if (getView() != null && cashierInfo != null && cashier != null) {
            ViewGroup businessInfoLayout = getView().findViewById(R.id.layout_business_info);
            MTICashierOrderInfoView orderInfoView = new MTICashierOrderInfoView(getContext());
            orderInfoView.init();

            orderInfoView.refreshView(cashierInfo.getTransFee(), cashierInfo.getOrderTitle(), cashierInfo.getCurrencySymbol());
            businessInfoLayout.addView(orderInfoView);
        }


        // Any exception while building the payment area is caught, so selection, refresh and
        // reporting below still run.
        try {
            initPaymentArea();
        } catch (Exception e) {
            e.getMessage();
        }

        CashierData target = null;

        // The saved index is used only when it lies inside the list; otherwise target stays null
        // and the default search below runs.
        if (!CollectionUtils.isEmpty(payTypeList) && savedPayTypeIndex > -1 && savedPayTypeIndex < payTypeList.size()) {
            PayTypeInfoData item = payTypeList.get(savedPayTypeIndex);

            if (a_2.z(item.getPayType())) {
                // 新卡
                List<CardPayData> recommendList = item.getRecommendPayTypes();
                List<CardPayData> cardList = item.getCardPayTypes();
                List<CardPayData> allCardList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(recommendList)) {
                    allCardList.addAll(recommendList);
                }

                if (!CollectionUtils.isEmpty(cardList)) {
                    allCardList.addAll(cardList);
                }

                // Recommended cards come first, then saved cards. With 2 recommended and 3 cards,
                // a savedSubIndex of 3 picks the second card.
                if (!CollectionUtils.isEmpty(allCardList) && savedSubIndex > -1 && savedSubIndex < allCardList.size()) {
                    target = allCardList.get(savedSubIndex);
                } else {
                    target = null;
                }
            } else {
                target = item;
            }
        }
        selectedPayType = target;

        // With no restored selection, pick the first item flagged as selected, scanning
        // payTypeList in order.
        if (selectedPayType == null) {
            CashierData defaultTarget = null;
            if (!CollectionUtils.isEmpty(payTypeList)) {
                loop:
                for (int i = 0; i < payTypeList.size(); i++) {
                    PayTypeInfoData item = payTypeList.get(i);
                    // For entries where a_2.z holds, only their recommended list is scanned. An
                    // empty list ends the search with getDefaultPayType; a list with nothing
                    // selected moves on to the next entry.
                    if (a_2.z(item.getPayType())) {
                        // 新卡
                        List<CardPayData> recommendList = item.getRecommendPayTypes();
                        if (CollectionUtils.isEmpty(recommendList)) {
                            defaultTarget = getDefaultPayType();
                            // The label lets a match in the inner loop end the outer loop as well.
                            break loop;
                        } else {
                            for (CardPayData pay : recommendList) {
                                if (pay.isSelected()) {
                                    defaultTarget = pay;
                                    break loop;
                                }
                            }
                        }
                    } else {
                        if (item.isSelected()) {
                            defaultTarget = item;
                            break loop;
                        }
                    }
                }

                // If nothing is flagged as selected, fall back to getDefaultPayType; an empty
                // payTypeList leaves the selection null.
                if (defaultTarget == null) {
                    defaultTarget = getDefaultPayType();
                }
            }
            selectedPayType = defaultTarget;
        }
        refreshPaymentArea();
        // Handler() binds to the current thread's looper, so the task runs after this method,
        // including super.onViewCreated, has returned.
        new Handler().post(new CashierFragmentTask(this, 0));
        super.onViewCreated(view, savedInstanceState);
        cashier.getNativeApiReporter().reportViewCreated();
    }

    /**
     * Looks only at the first entry of payTypeList. Where a_2.z holds it returns that entry's
     * first recommended card, or null if there is none; otherwise it returns the entry itself. An
     * empty list gives null.
     */
    public CashierData getDefaultPayType() {
        if (!CollectionUtils.isEmpty(payTypeList)) {
            PayTypeInfoData first = payTypeList.get(0);
            if (a_2.z(first.getPayType())) {
                // 新卡
                List<CardPayData> recommendList = first.getRecommendPayTypes();
                if (CollectionUtils.isEmpty(recommendList)) {
                    return null;
                } else {
                    return recommendList.get(0);
                }
            } else {
                return payTypeList.get(0);
            }
        }
        return null;
    }

    /**
     * Can be called more than once: the click listeners are attached only on the first call, while
     * renderPayTypes runs on every call.
     */
    public void initPaymentArea() {

        if (getView() == null || cashier == null) {
            return;
        }
        MTICashierScrollView scrollView = getView().findViewById(R.id.cashier_scroll_layout);
        scrollView.setScrollable(true);
        if (getView() == null || cashier == null) {
            return;
        }
        if (paymentAreaView == null) {
            paymentAreaView = getView().findViewById(R.id.cashier__pay_type);
            paymentAreaView.setOnNewCardPaymentClickListener(new NewCardClickListener(this));
            paymentAreaView.setOnBindPaymentClickListener(new BindCardClickListener(this));
            paymentAreaView.setOnThirdPaymentClickListener(new n4(this));
        }
        paymentAreaView.renderPayTypes(payTypeList, this);
    }

    public CashierData getSelectedPayType() {
        return selectedPayType;
    }

    /**
     * Ignores null, a missing cashier and the same instance (compared by reference), so
     * refreshPaymentArea runs only on a real change.
     */
    public void setSelectedPayType(CashierData payType) {
        if (payType == null || cashier == null || payType == selectedPayType) {
            return;
        }
        selectedPayType = payType;
        refreshPaymentArea();

    }

    /**
     * Skipped while the fragment is detached or has no view; passes the selection, which may be
     * null, to the payment area.
     */
    public void refreshPaymentArea() {
        if (!isAdded() || getView() == null) {
            return;
        }
        if (paymentAreaView != null && cashier != null) {
            paymentAreaView.updatePaymentData(selectedPayType);
        }
    }

    /**
     * Pay type, bank card and card brand come from selectedPayType, so it must be non-null.
     * cardPayInfo may be null, as on the bind-card path. The payType argument goes only to
     * requestSubmitCardPay.
     */
    public void submitCardPay(CardPayInputInfo cardPayInfo, String payType) {
        if (cashier == null) {
            return;
        }
        SubmitPayRequestBuilder builder = SubmitPayRequestBuilder.newBuilder();
        builder.setCashierParams(cashierParams);
        builder.setCardPayInputInfo(cardPayInfo);
        builder.setPikeInfo(r.e());
        builder.setThreeDSData(Three3DSUtils.getThreeDSData(cashierParams.getTradeNo()));
        builder.setPayType(selectedPayType.getPayType());
        builder.setBankCard(selectedPayType.getBankCard());
        builder.setTransactionToken(transactionToken);
        builder.fillCommonParams();
        SubmitPayRequest request = builder.build();
        cashier.requestSubmitCardPay(request, payType, selectedPayType.getCardBrand());
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself makes this a one-shot listener; it does nothing else.
        if (getView() != null) {
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Static entry point for the submit action. With no selection it only shows a toast and sends
     * nothing.
     */
    public static void handleSubmit(NativeApiCashierFragment pageFragment) {
        if (pageFragment.cashier == null) {
            return;
        }
        String payType;
        CashierData selectedPayType = pageFragment.getSelectedPayType();
        if (selectedPayType == null) {
            ToastUtils.showToast(pageFragment.getActivity(), LocalizedStrings.getString("api_payfe_intlcashier_submitbtnenabled", "OK"));
        } else {
            payType = selectedPayType.getPayType();
            if (a_2.A(payType)) {
                // The form's input info gates submission: if it is null or carries an error, a
                // toast is shown and a form error is reported instead of submitting.
                CardPayInputInfo payInfo = pageFragment.paymentAreaView.getCardPayInputInfo();
                if (payInfo == null || payInfo.getCardPayError() != null) {
                    ToastUtils.showErrorToast(pageFragment.getActivity(), LocalizedStrings.getString("api_payfe_intlcashier_toastcardformerror", "Please modify according to the error prompt"));
                    pageFragment.cashier.getNativeApiReporter().reportCardFormError();
                } else {
                    pageFragment.submitCardPay(payInfo, payType);
                    // Reports the form's save flag after the request has been handed to the
                    // cashier.
                    pageFragment.cashier.getNativeApiReporter().reportCardPaySubmit(payInfo.isNeedSaveCardFlag());
                }
            } else if (a_2.v(payType)) {
                // 绑卡
                pageFragment.submitCardPay(null, payType);
                pageFragment.cashier.getNativeApiReporter().reportSubmitPay();
            } else if (a_2.s(payType) || a_2.t(payType)) {
                // Sign status 1 pays with the stored contract number and 0 starts a consult. Any
                // other status sends no request, but reportSubmitPay still runs.
                SignPayAttributeData attributeData = pageFragment.getSelectedPayType().getSignPayAttribute();
                if (attributeData == null) {
                    ToastUtils.showDefaultError(pageFragment.getActivity());
                } else {
                    int signStatus = attributeData.getSignStatus();
                    String contractNo = attributeData.getContractNo();
                    if (signStatus == 1) {
                        // 已签约
                        pageFragment.cashier.requestSubmitPay(payType, contractNo);
                    } else if (signStatus == 0){
                        // 未签约，进行签约和支付
                        pageFragment.cashier.requestConsult(payType);
                    }
                    pageFragment.cashier.getNativeApiReporter().reportSubmitPay();
                }
            } else {
                // 常规支付，不需要任何额外信息。
                pageFragment.cashier.requestSubmitPay(payType);
                pageFragment.cashier.getNativeApiReporter().reportSubmitPay();
            }
        }
    }


}
