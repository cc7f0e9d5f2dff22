/*
 * Holds a request failure as a code, a message and a response text, and mirrors all three into a
 * JsonObject that getMessage returns as a string. One constructor reads them from a Response, or
 * from a Throwable with code -1 when the Response is null. The other constructor records a fixed
 * message with code -1.
 */
package com.meituan.android.recce.common.bridge.request.exception;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.r;

import java.util.List;

public class RecceRequestException extends RuntimeException {
  public int code;
  public String msg;
  public String response;
  public JsonObject json;
  public List<r> headers;

  public final List<r> getHeaders() {
    return this.headers;
  }

  public final String getResponse() {
    return this.response;
  }

  public final int getCode() {
    return this.code;
  }

  public final String getMsg() {
    return this.msg;
  }

  public RecceRequestException(Throwable exception, Response response) {
    if (response != null) {
      this.headers = response.e();
      m0 body = (m0) response.a();
      try {
        m0 errorBody = response.d();
        // The message is the string from d(). It falls back to g() when that string is null or
        // empty.
        String msg = errorBody.q();
        if (msg == null || msg.length() == 0) {
          msg = response.g();
        }
        // The response text is the string of the a() body, or the literal "null" when there is no
        // body.
        this.populate(response.b(), msg, body != null ? body.q() : "null");
      } catch (Throwable t) {
        // Close the body quietly before rethrowing
        if (body != null) {
          try {
            body.close();
          } catch (Throwable ignored) {
          }
        }
        // The body is closed before rethrowing, so a failed read does not leave it open. A failure
        // inside close is dropped so that the original throwable is the one that propagates.
        throw t;
      }
      if (body != null) {
        body.close();
      }
    } else if (exception != null) {
      this.populate(-1, exception.getMessage(), "null");
    }
  }

  public final void populate(int code, String msg, String response) {
    this.code = code;
    this.msg = msg;
    this.response = response;
    // A new JsonObject is built on each call, so calling populate again replaces all three
    // properties together.
    this.json = new JsonObject();
    this.json.addProperty("code", code);
    this.json.addProperty("msg", msg);
    this.json.addProperty("response", response);
  }

  @Override
  public final String getMessage() {
    return this.json.toString();
  }

  public RecceRequestException(String errorMsg) {
    super("serializedResponse is null");
    String msg = "serializedResponse is null";
    populate(-1, msg, errorMsg);
  }
}
