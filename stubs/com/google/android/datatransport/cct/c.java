package com.google.android.datatransport.cct;

import java.net.URL;

/**
 * Stand-in for the transport library's CCT backend: only its request (a_2: the URL, the body and
 * the API key) and its response (b: the status code and the redirect location).
 */
public final class c {

    public static final class a_2 {
        public final URL a;
        public final Object b;
        public final String c;

        public a_2(URL url, Object body, String apiKey) {
            this.a = url;
            this.b = body;
            this.c = apiKey;
        }
    }

    public static final class b {
        public int a;
        public URL b;
    }
}
