package com.sankuai.sailor.infra.base.network.retrofit;

/**
 * A backend domain that a module declares through the router's service loader; RetrofitManager
 * hands the declared domains to the Retrofit factories.
 */
public interface ServiceDomain {
}
