package com.sankuai.sailor.infra.base.network.retrofit;

/**
 * Picture upload endpoints, served by PicUploadRetrofit as registered in RetrofitManager.
 */
public interface PicApi {
}
