/*
 * Receives card bin lookup results; CardPayController calls onCardBinChanged on each registered
 * observer.
 */
package com.meituan.android.internationCashier.card;

import com.meituan.android.internationCashier.card.bean.CardPayBinResponse;

public interface CardPayCardBinObserver {
    void onCardBinChanged(CardPayBinResponse response);
}
