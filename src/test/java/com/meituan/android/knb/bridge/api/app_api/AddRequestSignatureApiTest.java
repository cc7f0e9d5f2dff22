/*
 * Checks that the signature API refuses a PUT request. The callback gets code 400 with "invalid
 * method", and the api's lookedUp flag stays false, so it stopped before the signing lookup.
 */
package com.meituan.android.knb.bridge.api.app_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.meituan.msi.api.IError;
import com.meituan.msi.bean.ApiCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddRequestSignatureApiTest {

    @Test
    public void aMethodOtherThanGetOrPostIsRefusedBeforeSigning() throws Exception {
        AddRequestSignatureParam param = new AddRequestSignatureParam();
        param.method = "PUT";
        param.url = "https://pay.example/order";
        param.header = new AddRequestSignatureParam.HeaderParam();
        // One-element arrays let the anonymous callback store the code and message it receives,
        // since captured locals must be effectively final.
        int[] code = new int[1];
        String[] message = new String[1];
        AddRequestSignatureApi api = new AddRequestSignatureApi();
        api.asyncInvoke(new ApiCallback(null, null, null) {
            @Override
            public void c(int errorCode, String errorMessage, IError error) {
                code[0] = errorCode;
                message[0] = errorMessage;
            }
        }, param);
        // The arrays are read right after asyncInvoke returns, so this refusal is delivered before
        // the call returns.
        assertEquals(400, code[0]);
        assertEquals("invalid method", message[0]);
        assertFalse(api.lookedUp);
    }
}
