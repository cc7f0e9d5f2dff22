package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.regex.IRegexAnnotationInit;

import java.util.regex.Pattern;

import unnamed.HttpUriHandler;
import unnamed.fei;
import unnamed.fep;
import unnamed.feq;
import unnamed.fes;
import unnamed.fet;

/**
 * Registers one HttpUriHandler for http and https URIs, lazily loaded and with no interceptors.
 */
public class UriRouter_RouterRegex_5fd6b257c33530646d01519082231087 implements IRegexAnnotationInit{

  public UriRouter_RouterRegex_5fd6b257c33530646d01519082231087() {
  }

  @Override
  public void init(fes registry) {
    HttpUriHandler jsNativeAnnotationHandler = new HttpUriHandler();

    {
        final String regExp = "^http(s)?://.*";
        final boolean lazyLoad = true;
        final feq[] mInterceptors = new feq[] {};
        final Pattern pattern = registry.a(regExp);
        // Nothing is registered when no pattern comes back.
        if (pattern != null) {
            final fep antProvider = fei.a(jsNativeAnnotationHandler, lazyLoad, mInterceptors);
            if (antProvider != null) {
                final fet mPathData = new fet(pattern, 0, antProvider);
                registry.a(mPathData, 0);
            } 
        }
    }

  }
}
