/*
 * Fills the registry passed to init with one URI route. The handler is created up front, and the
 * route entry is added only when a Pattern comes back non-null and a provider is produced from the
 * handler; otherwise init returns having added nothing.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.sailor.infra.contianer.knb.scheme.WebViewSchemeHandler;
import com.sankuai.waimai.router.core.h;
import com.sankuai.waimai.router.regex.IRegexAnnotationInit;
import com.sankuai.waimai.router.regex.fei;
import com.sankuai.waimai.router.regex.fep;
import com.sankuai.waimai.router.regex.fes;
import com.sankuai.waimai.router.regex.fet;

import java.util.regex.Pattern;

/**
 * Registers one WebViewSchemeHandler for http and https URIs, lazily loaded and with no interceptors.
 */
public class UriRouter_RouterRegex_5fd6b257c33530646d01519082231087 implements IRegexAnnotationInit{

  public UriRouter_RouterRegex_5fd6b257c33530646d01519082231087() {
  }

  @Override
  public void init(fes registry) {
    WebViewSchemeHandler jsNativeAnnotationHandler = new WebViewSchemeHandler();

    {
        final String regExp = "^http(s)?://.*";
        final boolean lazyLoad = true;
        // An empty array, so the route carries no interceptors.
        final h[] mInterceptors = new h[] {};
        final Pattern pattern = registry.a(regExp);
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
