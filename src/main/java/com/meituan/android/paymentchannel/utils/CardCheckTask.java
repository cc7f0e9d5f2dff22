package com.meituan.android.paymentchannel.utils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.meituan.android.paymentchannel.bean.GooglePayRequestBean;

import java.util.Collections;

/**
 * Checks the card network at {@code index} with Google Pay, then hands the next one to the pool.
 * The first task puts every network into the selection; a network leaves it only when Google Pay
 * answers that it cannot pay with it.
 */
public final class CardCheckTask implements Runnable {
    private final String[] networks;
    private final int index;

    public CardCheckTask(String[] networks, int index) {
        this.networks = networks;
        this.index = index;
    }

    @Override
    public void run() {
        if (index >= networks.length) {
            GooglePayUtils.logTagged("TotalCardCheckEnd", "selected: " + GooglePayUtils.selectedCardNetworks);
            return;
        }
        if (index == 0) {
            for (String network : networks) {
                if (network != null) {
                    GooglePayUtils.selectedCardNetworks.add(network);
                }
            }
        }
        PaymentsClient client = GooglePayUtils.createPaymentsClient();
        final String network = networks[index];
        if (client == null || network == null) {
            next();
            return;
        }
        GooglePayRequestBean requestBean = new GooglePayRequestBean();
        GooglePayRequestBean.AllowedPaymentMethod method = requestBean.allowedPaymentMethods.get(0);
        method.parameters.allowedCardNetworks = Collections.singletonList(network);
        method.parameters.allowedAuthMethods = Collections.singletonList("CRYPTOGRAM_3DS");
        method.tokenizationSpecification.type = "DIRECT";
        method.tokenizationSpecification.parameters.protocolVersion = "ECv2";
        client.isReadyToPay(IsReadyToPayRequest.fromJson(requestBean.toString()))
                .addOnCompleteListener(GooglePayUtils.EXECUTOR, task -> {
                    try {
                        if (!task.getResult(ApiException.class)) {
                            GooglePayUtils.selectedCardNetworks.remove(network);
                        }
                    } catch (Exception e) {
                        GooglePayUtils.logError("SingleCardNetworkCheckError", "check failed for " + network, e);
                    }
                    next();
                });
    }

    private void next() {
        try {
            GooglePayUtils.EXECUTOR.execute(new CardCheckTask(networks, index + 1));
        } catch (Exception e) {
            GooglePayUtils.logError("CardCheckTask", "cannot submit the next card check", e);
        }
    }
}
