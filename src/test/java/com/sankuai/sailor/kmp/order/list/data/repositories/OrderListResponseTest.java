/*
 * Decodes order-list response bodies through the generic KApiResponse parser. It also checks that
 * OrderRepository.throwApiError turns a failed response into an OrderNetworkException carrying the
 * code, the message and the request url.
 */
package com.sankuai.sailor.kmp.order.list.data.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sankuai.kmp.net.KApiResponse;
import com.sankuai.kmp.net.KResponseParser;
import com.sankuai.kmp.net.response.ResponseParsersKt;
import com.sankuai.sailor.kmp.order.list.data.models.OrderListResp;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;

import org.junit.Test;

public class OrderListResponseTest {

    /**
     * Java cannot write a reified generic type, so the KType KApiResponse<OrderListResp> is built
     * through Kotlin reflection and handed to responseParserOf.
     */
    private static KApiResponse<OrderListResp> parse(String body) {
        KResponseParser<KApiResponse<OrderListResp>> parser = ResponseParsersKt.responseParserOf(
                Reflection.typeOf(KApiResponse.class, KTypeProjection.invariant(Reflection.typeOf(OrderListResp.class))));
        return parser.parse(body);
    }

    @Test
    public void anOrderListBodyDecodesAndSkipsKeysTheModelDoesNotKnow() {
        KApiResponse<OrderListResp> response = parse(
                "{\"code\":0,\"message\":\"ok\",\"traceId\":\"t1\",\"data\":{\"type\":1,\"hasMore\":true,\"cursor\":\"c2\",\"extra\":{}}}");
        assertEquals(0, response.getCode());
        assertTrue(response.getData().getHasMore());
        assertEquals("c2", response.getData().getCursor());
        // With orderList missing from the body, the list still comes back empty rather than null.
        assertTrue(response.getData().getOrderList().isEmpty());
    }

    @Test
    public void aFailedAnswerBecomesAnOrderNetworkExceptionNamingTheRequest() {
        KApiResponse<OrderListResp> response = parse("{\"code\":401,\"message\":\"login\"}");
        try {
            new OrderRepository().throwApiError(response, "v1/order/list", "post");
            // fail() throws an AssertionError, which the catch for Exception does not swallow, so
            // the test fails if nothing is thrown.
            fail();
        } catch (Exception thrown) {
            // Any other exception type fails here with a ClassCastException.
            OrderNetworkException e = (OrderNetworkException) thrown;
            assertEquals(401, e.getErrorInfo().getCode());
            assertEquals("login", e.getErrorInfo().getMessage());
            assertEquals("v1/order/list", e.getErrorInfo().getExtraInfo().get("url"));
        }
    }
}
