package com.meituan.android.internationalBase.retrofit.another;

import com.meituan.android.internationalBase.serialize.GsonProvider2;
import com.sankuai.meituan.retrofit2.i;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.o0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Makes the pay services. One client on the pay host: a method marked with
 * {@link ResponseConverter} has its answer read by the converter it names, everything else
 * (request bodies, unmarked answers) goes through the pay pages' Gson.
 */
public final class RetrofitServiceManager {
    /** The pay host, the one the pay Recce requests are sent to. */
    private static final String PAY_HOST = "https://pay.example/";

    private final o0 retrofit;

    private RetrofitServiceManager() {
        o0.e builder = new o0.e().e(PAY_HOST);
        builder.b(new MethodConverterFactory());
        builder.b(com.sankuai.meituan.retrofit2.converter.gson.a_2.e(GsonProvider2.getGson()));
        retrofit = builder.f();
    }

    public static RetrofitServiceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public <S> S create(Class<S> service) {
        return retrofit.e(service);
    }

    private static final class InstanceHolder {
        static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    /**
     * Answers only for methods marked with {@link ResponseConverter}: a new converter of the named
     * class, told the type the method answers, reads the body as text.
     */
    private static final class MethodConverterFactory extends i.a_2 {
        @Override
        public i<m0, ?> b(Type type, Annotation[] annotations, o0 retrofit) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof ResponseConverter) {
                    PayBaseResponseBodyConverter<?> converter = newConverter(((ResponseConverter) annotation).value());
                    converter.setResponseType(type);
                    return body -> converter.convert(body::q);
                }
            }
            return null;
        }

        private static PayBaseResponseBodyConverter<?> newConverter(Class<?> converterClass) {
            try {
                return (PayBaseResponseBodyConverter<?>) converterClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new PayBaseException(e);
            }
        }
    }
}
