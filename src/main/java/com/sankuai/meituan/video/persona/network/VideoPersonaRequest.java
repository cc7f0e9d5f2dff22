/*
 * Declares two POST calls. Each sends its request bean as the body and returns a call that yields
 * a VideoPersonaResponseBean.
 */
package com.sankuai.meituan.video.persona.network;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

/**
 * The persona config service.
 */
public interface VideoPersonaRequest {
    @POST("persona/config/fetch")
    Call<VideoPersonaResponseBean> getPersonaConfig(@Body VideoPersonaConfigFetchRequestBean bean);

    @POST("persona/config/upload")
    Call<VideoPersonaResponseBean> postPersonaConfigUpload(@Body VideoPersonaConfigUploadRequestBean bean);
}
