package com.sankuai.sailor.infra.base.feedback.helper;

import com.sankuai.sailor.infra.base.feedback.service.bean.TTRequest;

import java.io.IOException;

import rx.Subscriber;

/**
 * Stands in for the ticket service's client: the tree shows no ticket server or endpoint, so a
 * ticket cannot be filed, and each send reports that failure to the subscriber's onError, which
 * the feedback module passes to JS as an unsuccessful result.
 */
public final class TicketFeedbackSender {

    private TicketFeedbackSender() {
    }

    public static void send(TTRequest request, String reporter, Subscriber<? super Boolean> subscriber) {
        subscriber.onError(new IOException("No ticket service to file ticket for item "
                + request.ticketBindingItemId + " reported by " + reporter));
    }
}
