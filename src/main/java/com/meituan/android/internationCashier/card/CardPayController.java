/*
 * Looks up brand details for a typed card bin over the network and passes each answer to
 * registered observers. requestCardBin numbers each request and records the bin it carried. The
 * callbacks use that number to attach the bin to the response, then notify observers in the order
 * they were added.
 */
package com.meituan.android.internationCashier.card;

import android.text.TextUtils;

import com.meituan.android.internationCashier.card.bean.CardPayBinResponse;
import com.meituan.android.internationCashier.card.bean.CardPayRequestBean;
import com.meituan.android.internationCashier.card.bean.CardPayRequestService;
import com.meituan.android.internationalBase.params.LocaleParams;
import com.meituan.android.internationalBase.retrofit.PayException;
import com.meituan.android.internationalBase.retrofit.service.PayRetrofitService;
import com.meituan.android.internationalBase.retrofit.service.RequestCallback;
import com.meituan.android.internationalBase.serialize.GsonProvider2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CardPayController implements RequestCallback {

    public CardPayController(CardPayCardBinObserver observer) {
        addObserver(observer);
    }

    /**
     * Server error code for a bin that matches no supported brand.
     */
    private static final int CARD_BIN_ILLEGAL_CODE = 17200001;

    /**
     * Incremented before each request, so the first request is numbered 2.
     */
    private int dynamicRequestNo = 1;

    /**
     * Maps each request number to its bin; the success and failure callbacks read it back.
     */
    private Map<Integer, String> requestCode = new HashMap<>();

    /**
     * Starts at zero, so the first request always passes the 200 ms throttle.
     */
    private long lastRequestTime;

    private List<CardPayCardBinObserver> observerList = new ArrayList<>();

    private void handlePayException(int requestCode, Exception e) {
        // Only a PayException with the illegal-bin code reaches observers, as an illegal-brand
        // response carrying the failed request's bin; other failures notify nobody.
        if (e instanceof PayException) {
            PayException exception = (PayException) e;
            if (exception.getCode() == CARD_BIN_ILLEGAL_CODE) {
                CardPayBinResponse newIllegalBrand = CardPayBinResponse.newIllegalBrand();
                newIllegalBrand.setCardBin(this.requestCode.get(requestCode));
                onCardBinChanged(newIllegalBrand);
            }
        }
    }

    public void addObserver(CardPayCardBinObserver observer) {
        // Nulls are skipped but duplicates are not, so an observer added twice hears each result
        // twice.
        if (observer != null) {
            observerList.add(observer);
        }
    }

    public void onCardBinChanged(CardPayBinResponse binResponse) {
        if (binResponse != null) {
            Iterator<CardPayCardBinObserver> iterator = observerList.iterator();
            while (iterator.hasNext()) {
                iterator.next().onCardBinChanged(binResponse);
            }
        }
    }

    @Override
    public void onRequestEnd(int i) {

    }

    @Override
    public void onRequestFail(int i, Exception exception) {
        handlePayException(i, exception);
    }

    @Override
    public void onRequestStart(int i) {

    }

    @Override
    public void onRequestSucc(int i, Object obj) {
        CardPayBinResponse binResponse = (CardPayBinResponse) obj;
        binResponse.setCardBin(this.requestCode.get(i));
        onCardBinChanged(binResponse);
    }

    public void requestCardBin(String cardBin) {
        if (TextUtils.isEmpty(cardBin)) {
            return;
        }
        // A call within 200 ms of the previous request is dropped, not delayed: keystrokes at 0 ms
        // and 150 ms send only the first.
        if (System.currentTimeMillis() - lastRequestTime < 200) {
            return;
        }
        CardPayRequestBean requestBean = new CardPayRequestBean();
        requestBean.setCardBin(cardBin);
        requestBean.setUserId(LocaleParams.getUserId());
        int i = dynamicRequestNo + 1;
        dynamicRequestNo = i;
        // This controller is registered as the callback under number i, and the callbacks receive
        // that number back to find the bin.
        PayRetrofitService.createProxy(CardPayRequestService.class, this, i)
                .checkCardBin(GsonProvider2.getGson().toJsonTree(requestBean).getAsJsonObject())
                .request();
        requestCode.put(dynamicRequestNo, cardBin);
        lastRequestTime = System.currentTimeMillis();
    }

}
