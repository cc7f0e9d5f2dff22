// Stands in for Azeroth's AzerothRequestParams (com.kwai.middleware.azeroth, not served by Maven):
// the parameters of a config request. The base set here is empty; subclasses add their own.
package com.kwai.middleware.azeroth.network;

import java.util.HashMap;
import java.util.Map;

public class AzerothRequestParams {
    public Map<String, String> getParams() {
        return new HashMap<>();
    }
}
