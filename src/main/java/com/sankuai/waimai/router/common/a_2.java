package com.sankuai.waimai.router.common;

import android.content.Context;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.d;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.regex.IRegexAnnotationInit;
import com.sankuai.waimai.router.regex.fes;

import java.util.List;

/**
 * The root of routing: runs the global interceptors, then asks the route table and the regex
 * routes in turn; a request nothing takes ends with 404. Every ending is told to the request's
 * own complete listener and to the global one.
 */
public class a_2 extends g {
    private final Context context;
    private final String defaultScheme;
    private final String defaultHost;
    private final i annotationHandler;
    private final fes regexHandler = new fes();
    private volatile boolean regexLoaded;
    private d globalListener;

    public a_2(Context context, String defaultScheme, String defaultHost) {
        this.context = context;
        this.defaultScheme = defaultScheme;
        this.defaultHost = defaultHost;
        this.annotationHandler = new i(defaultScheme, defaultHost);
    }

    public Context getContext() {
        return context;
    }

    public String getDefaultHost() {
        return defaultHost;
    }

    /** The route table. */
    public i l() {
        return annotationHandler;
    }

    /** Sets the listener told of every request's ending. */
    public void j(d listener) {
        this.globalListener = listener;
    }

    public void lazyInit() {
        annotationHandler.lazyInit();
        if (!regexLoaded) {
            synchronized (this) {
                if (!regexLoaded) {
                    List<IRegexAnnotationInit> tables = com.sankuai.waimai.router.a_2.a(IRegexAnnotationInit.class);
                    for (IRegexAnnotationInit table : tables) {
                        table.init(regexHandler);
                    }
                    regexLoaded = true;
                }
            }
        }
    }

    @Override
    public boolean e(com.sankuai.waimai.router.core.i request) {
        return true;
    }

    @Override
    public void d(final com.sankuai.waimai.router.core.i request, final f callback) {
        lazyInit();
        annotationHandler.handle(request, new UriCallback() {
            @Override
            public void a() {
                regexHandler.handle(request, new UriCallback() {
                    @Override
                    public void a() {
                        request.setErrorMessage("no route for " + request);
                        callback.onComplete(CODE_NOT_FOUND);
                    }

                    @Override
                    public void onComplete(int resultCode) {
                        callback.onComplete(resultCode);
                    }
                });
            }

            @Override
            public void onComplete(int resultCode) {
                callback.onComplete(resultCode);
            }
        });
    }

    /**
     * Routes the request; an empty URI ends with 400 at once.
     */
    public void startUri(final com.sankuai.waimai.router.core.i request) {
        if (request.isUriEmpty()) {
            request.setErrorMessage("empty uri");
            complete(request, f.CODE_BAD_REQUEST);
            return;
        }
        handle(request, new UriCallback() {
            @Override
            public void a() {
                request.setErrorMessage("no route for " + request);
                complete(request, CODE_NOT_FOUND);
            }

            @Override
            public void onComplete(int resultCode) {
                complete(request, resultCode);
            }
        });
    }

    private void complete(com.sankuai.waimai.router.core.i request, int resultCode) {
        request.putField(com.sankuai.waimai.router.core.UriRequest.FIELD_RESULT_CODE, resultCode);
        d listener = request.getCompleteListener();
        if (resultCode == f.CODE_SUCCESS) {
            if (listener != null) {
                listener.a(request);
            }
            if (globalListener != null) {
                globalListener.a(request);
            }
        } else {
            if (listener != null) {
                listener.b(request, resultCode);
            }
            if (globalListener != null) {
                globalListener.b(request, resultCode);
            }
        }
    }
}
