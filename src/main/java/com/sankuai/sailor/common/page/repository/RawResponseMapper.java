package com.sankuai.sailor.common.page.repository;

import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.common.page.network.OrgJsonCommonListResponseParser;
import com.sankuai.sailor.homepage.k3.utils.I18nStrings;

import org.json.JSONException;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * The JSON parser path of the common list: the raw body is read as text and parsed with org.json,
 * so each component keeps its json_data as a JSONObject. A body that does not parse fails the
 * stream, which the repository's error step turns into an error result.
 */
public final class RawResponseMapper implements Func1 {

    @Override
    public Object call(Object arg0) {
        Response response = (Response) arg0;
        // A null response becomes error code -1 with the default message; a response without a body
        // becomes an error carrying its code and reason.
        if (response == null) {
            return CommonListResponse.error(-1, I18nStrings.getDefaultErrorMessage());
        }
        m0 body = (m0) response.body();
        if (body == null) {
            return CommonListResponse.error(response.code, response.reason);
        }
        try {
            return OrgJsonCommonListResponseParser.parse(body.q());
        } catch (JSONException e) {
            throw Exceptions.propagate(e);
        }
    }
}
