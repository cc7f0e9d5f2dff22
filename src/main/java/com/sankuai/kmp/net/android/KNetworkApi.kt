/*
 * Declares HTTP endpoints for a Retrofit-style client, each returning an RxJava Observable of a
 * nullable m0. The endpoints come in pairs: one variant takes a URL through @Url, and the other
 * takes a path string that is substituted into the "{path}" template and resolved against the base
 * URL. GET endpoints carry header and query maps. Form POSTs add field maps sent as a URL-encoded
 * body, and the remaining POSTs serialize an arbitrary body object.
 */
package com.sankuai.kmp.net.android

import com.sankuai.meituan.retrofit2.http.Body
import com.sankuai.meituan.retrofit2.http.FieldMap
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded
import com.sankuai.meituan.retrofit2.http.GET
import com.sankuai.meituan.retrofit2.http.HeaderMap
import com.sankuai.meituan.retrofit2.http.POST
import com.sankuai.meituan.retrofit2.http.Path
import com.sankuai.meituan.retrofit2.http.QueryMap
import com.sankuai.meituan.retrofit2.http.Url
import com.sankuai.meituan.retrofit2.m0
import rx.Observable

interface KNetworkApi {

    /**
     * Stops Kotlin from putting wildcard generics such as Map<String, ? extends Object> into the
     * JVM signature, so the annotation handling sees plain map types.
     */
    @JvmSuppressWildcards
    @GET("{path}")
    fun getPath(@Path(value = "path", encoded = true) path: String,
                @HeaderMap headers: Map<String, String?>?,
                @QueryMap query: Map<String, Any>?
    ): Observable<m0?>

    @JvmSuppressWildcards
    @GET
    fun getUrl(@Url url: String,
               @HeaderMap headers: Map<String, String?>?,
               @QueryMap query: Map<String, Any>?
    ): Observable<m0?>

    /**
     * 使用postForm以表单形式提交, 参数使用 FieldMap 提交
     * */
    @JvmSuppressWildcards
    @FormUrlEncoded
    @POST
    fun postForm(
        @Url url: String,
        @HeaderMap headers: Map<String, String>?,
        @QueryMap queryMap: Map<String, Any>?,
        @FieldMap fieldMap: Map<String, Any>?
    ): Observable<m0?>

    /**
     * encoded = true inserts the path as given, so a value like "a/b" keeps its slash instead of
     * becoming %2F.
     */
    @JvmSuppressWildcards
    @FormUrlEncoded
    @POST("{path}")
    fun postFormPath(
        @Path(value = "path", encoded = true) path: String,
        @HeaderMap headers: Map<String, String>?,
        @QueryMap queryMap: Map<String, Any>?,
        @FieldMap fieldMap: Map<String, Any>?
    ): Observable<m0?>

    /**
     * 提交object形式数据
     * */
    @JvmSuppressWildcards
    @POST
    fun postUrl(@Url url: String,
                @HeaderMap headers: Map<String?, String?>?,
                @QueryMap query: Map<String,Any>?,
                @Body body: Any?
                ): Observable<m0?>

    @JvmSuppressWildcards
    @POST("{path}")
    fun postPath(@Path(value = "path", encoded = true) path: String,
                @HeaderMap headers: Map<String?, String?>?,
                @QueryMap query: Map<String,Any>?,
                 @Body body: Any?
    ): Observable<m0?>

}
