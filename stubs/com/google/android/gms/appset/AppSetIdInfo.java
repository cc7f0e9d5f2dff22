// Stands in for Google Play services' AppSetIdInfo: the app set id a request answers with.
package com.google.android.gms.appset;

public class AppSetIdInfo {
    private String id;

    public String getId() {
        return id;
    }
}
