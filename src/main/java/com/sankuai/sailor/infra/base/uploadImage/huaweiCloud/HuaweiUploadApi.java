/*
 * Declares the endpoint that POSTs a single multipart image part to a caller-supplied absolute URL
 * and emits the parsed HuaweiUploadResult as an rx Observable.
 */
package com.sankuai.sailor.infra.base.uploadImage.huaweiCloud;

import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.MultipartBody;

import rx.Observable;

public interface HuaweiUploadApi {
    @Multipart
    @POST
    Observable<HuaweiUploadResult> uploadImg(@Url String url, @Part MultipartBody.Part file);
}
