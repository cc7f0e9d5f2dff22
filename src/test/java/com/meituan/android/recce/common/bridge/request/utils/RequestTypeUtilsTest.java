package com.meituan.android.recce.common.bridge.request.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.meituan.android.recce.common.bridge.request.RecceRequestCallback;
import com.meituan.android.recce.common.bridge.request.exception.RecceRequestException;
import com.sankuai.meituan.retrofit2.NameValuePair;

import java.util.List;

import org.junit.Test;

public class RequestTypeUtilsTest {

    public static class OrderCallback implements RecceRequestCallback<String> {
        @Override
        public void onRequestFail(int operationId, RecceRequestException exception) {
        }

        @Override
        public void onRequestSucc(int operationId, List<NameValuePair> headers, int resultCode, String result) {
        }
    }

    public static class LateOrderCallback extends OrderCallback {
    }

    @Test
    public void theResultTypeIsReadOnlyFromACallbackThatDeclaresItItself() {
        assertEquals(String.class, RequestTypeUtils.getCallbackResultType(new OrderCallback()));
        assertNull(RequestTypeUtils.getCallbackResultType(new LateOrderCallback()));
    }
}
