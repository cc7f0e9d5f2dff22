/*
 * Lazily builds one shared client object through a builder chain and hands out VideoPersonaRequest
 * service instances from it. getInstance uses double-checked locking on the volatile instance
 * field, so concurrent first callers construct at most one PersonaApiClient.
 */
package com.sankuai.meituan.video.persona.network;

import com.sankuai.meituan.retrofit2.o0;

public final class PersonaApiClient {

    public final o0 retrofit;
    public static volatile PersonaApiClient instance;

    public PersonaApiClient() {
        o0.e builder = new o0.e();
        builder.e("https://persona.example/");
        builder.h("oknv");
        builder.b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d());
        this.retrofit = builder.f();
    }

    public static PersonaApiClient getInstance() {
        // The first check takes no lock. The volatile write on the later line lets other threads
        // see a fully built object.
        if (instance == null) {
            synchronized (PersonaApiClient.class) {
                if (instance == null) {
                    instance = new PersonaApiClient();
                }
            }
        }
        return instance;
    }

    public final VideoPersonaRequest getRequestService() {
        return retrofit.e(VideoPersonaRequest.class);
    }
}
