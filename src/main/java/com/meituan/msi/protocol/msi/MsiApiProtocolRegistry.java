package com.meituan.msi.protocol.msi;

import com.dianping.video.model.VideoSdkUtils;
import com.google.zxing.datamatrix.encoder.f;
import com.meituan.android.mrn.containerplugin.plugincore.KeetaLoadingListener;
import com.meituan.android.privacy.interfaces.def.ApiPermissionInfo;
import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.annotations.MsiApiGray;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiApiPermission;
import com.meituan.msi.annotations.MsiComponent;
import com.meituan.msi.annotations.MsiNewApi;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.ApiContext;
import com.meituan.msi.api.DefaultApiInvoker;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.protocol.ApiInvoker;
import com.meituan.msi.protocol.register.ApiMethodInfo;
import com.meituan.msi.protocol.register.FieldParamChecker;
import com.meituan.msi.protocol.register.MsiApiRegister;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class MsiApiProtocolRegistry implements MsiApiRegister {
    @Override
    public Class getApiInterface() {
        return IMsiApi.class;
    }

    @Override
    public Map<String, String> getServices() {
        return (Map) ServiceLoader2.servicesMap().get(IMsiApi.class.getName());
    }

    @Override
    public ApiInvoker createApiInvoker(Object object, ApiContext apiContext, boolean enableTrace) {
        return new DefaultApiInvoker(object, apiContext, enableTrace);
    }

    @Override
    public ApiMethodInfo getApiMethodInfo(Method method) {
        MsiApiMethod methodInfo = method.getAnnotation(MsiApiMethod.class);
        if (methodInfo == null) {
            return null;
        }
        return new MsiApiMethodInfo(methodInfo);
    }

    public final MsiComponentInfo getComponentInfo(Class clazz) {
        MsiComponent component = (MsiComponent) clazz.getAnnotation(MsiComponent.class);
        if (component == null) {
            return null;
        }

        return new MsiComponentInfo(component);
    }

    public final KeetaLoadingListener getApiGray(Class clazz) {
        MsiApiGray gray = (MsiApiGray) clazz.getAnnotation(MsiApiGray.class);
        if (gray == null) {
            return null;
        }
        return new KeetaLoadingListener(gray);
    }

    public final ApiPermissionInfo getApiPermission(Class clazz) {
        MsiApiPermission invokeMt = (MsiApiPermission) clazz.getAnnotation(MsiApiPermission.class);
        if (invokeMt == null) {
            return null;
        }

        return new ApiPermissionInfo(invokeMt);
    }

    public final MsiApiPermissionInfo getMethodPermission(Method method) {
        MsiApiPermission permission = (MsiApiPermission) method.getAnnotation(MsiApiPermission.class);
        if (permission == null) {
            return null;
        }
        return new MsiApiPermissionInfo(permission);
    }

    public final MsiSupportCallback getSupportInfo(Field field) {
        MsiSupport support = field.getAnnotation(MsiSupport.class);
        if (support == null) {
            return null;
        }
        return new MsiSupportCallback(support);
    }

    @Override
    public FieldParamChecker getParamChecker(Field field) {
        MsiParamChecker checker = field.getAnnotation(MsiParamChecker.class);
        if (checker == null) {
            return null;
        }
        return new MsiParamCheckerInfo(checker);
    }

    public final VideoSdkUtils getDefaultImpl(Method method) {
        MsiApiDefaultImpl low = (MsiApiDefaultImpl) method.getAnnotation(MsiApiDefaultImpl.class);
        if (low == null) {
            return null;
        }
        return new VideoSdkUtils(0);
    }

    public final f getNewApi(){
        MsiNewApi newApi = (MsiNewApi) MsiNewApi.class.getAnnotation(MsiNewApi.class);
        if (newApi == null) {
            return null;
        }
        return new f(0);
    }

}
