// Stands in for Adjust's AdjustSessionSuccess: the server's answer to a tracked session.
package com.adjust.sdk;

import org.json.JSONObject;

public class AdjustSessionSuccess {
    public String message;
    public String timestamp;
    public String adid;
    public JSONObject jsonResponse;
}
