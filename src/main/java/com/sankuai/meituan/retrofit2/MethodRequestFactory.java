package com.sankuai.meituan.retrofit2;

/**
 * Makes the request of one invocation of a service method from its arguments.
 */
public final class MethodRequestFactory<T> implements RequestFactory {
    public final ServiceMethod<T> serviceMethod;
    public final Object[] args;

    public MethodRequestFactory(ServiceMethod<T> serviceMethod, Object[] args) {
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    @Override
    public RetrofitRequest create() {
        try {
            return serviceMethod.toRequest(args);
        } catch (java.io.IOException e) {
            throw new RuntimeException("Unable to create request.", e);
        }
    }
}
