/*
 * Checks `OrgJsonCommonListResponseParser`, which turns a list-page answer into a
 * `CommonListResponse`. Module fields are read into model objects, while each component is kept as
 * raw JSON and parsed later by `parseComponent`. Page data is read into Gson objects. A missing
 * data block yields an error response, and a component that is not an object makes the whole parse
 * throw.
 */
package com.sankuai.sailor.common.page.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrgJsonCommonListResponseParserTest {

    @Test
    public void aListPageKeepsItsComponentsRawAndItsPageDataAsGson() throws JSONException {
        // The payload leaves out module_header, has_more, extra data, component properties and
        // staticParam, so the asserts below check each default.
        CommonListResponse response = OrgJsonCommonListResponseParser.parse("{\"code\":0,\"data\":{"
                + "\"module_body\":{\"module_data\":{\"pagination\":{\"page_no\":2}},"
                + "\"component_list\":[{\"component_id\":\"c1\",\"layout_info\":{\"margin_top\":8},"
                + "\"json_data\":{\"title\":\"t\"}}]},"
                + "\"page_data\":{\"dynamicParam\":{\"offset\":20}}}}");

        assertEquals(0, response.code);
        // An absent "msg" becomes an empty string, not null.
        assertEquals("", response.msg);
        assertNull(response.moduleHeader);
        ModuleWrapper body = response.moduleBody;
        assertEquals(2, body.moduleData.pagination.pageNo);
        assertFalse(body.moduleData.pagination.hasMorePage);
        assertNull(body.extraData);
        // The body holds components as raw JSON; they are parsed only on demand.
        Component component = OrgJsonCommonListResponseParser.parseComponent(body.componentJsonNativeList.get(0));
        assertEquals("c1", component.componentId);
        assertEquals(8, component.layoutInfo.marginTop);
        assertEquals("t", component.jsonDataObject.optString("title"));
        assertNull(component.componentProperties);
        // Page data is Gson, so values are read through `JsonElement`, here 20 from "offset".
        assertEquals(20, response.pageData.dynamicParam.get("offset").getAsInt());
        assertNull(response.pageData.staticParam);
    }

    @Test
    public void anAnswerWithoutDataIsAnErrorWithItsCodeAndMessage() throws JSONException {
        CommonListResponse response = OrgJsonCommonListResponseParser.parse("{\"msg\":\"busy\"}");

        // Without "code" and "data", the code is -1, the message is kept and the response counts
        // as an error with no body or page data.
        assertEquals(-1, response.code);
        assertEquals("busy", response.msg);
        assertTrue(response.isError());
        assertNull(response.moduleBody);
        assertNull(response.pageData);
    }

    @Test(expected = JSONException.class)
    public void aComponentThatIsNotAnObjectFailsTheWholePage() throws JSONException {
        // The entry 1 in component_list is not an object, so the parser throws `JSONException` for
        // the whole page instead of skipping the entry.
        OrgJsonCommonListResponseParser.parse("{\"code\":0,\"data\":{\"module_body\":{\"component_list\":[1]}}}");
    }
}
