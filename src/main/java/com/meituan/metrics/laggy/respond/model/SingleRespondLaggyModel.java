/*
 * Carries a page's identity for laggy-response reporting as a set of optional strings, filled
 * through one of two nested builders. MRNBuilder sets biz, bundle name, component name, bundle
 * version and page name; PicassoBuilder sets the Picasso id, JS version, Diva version and page
 * name. Any field a builder has no setter for stays null, and the getters return the strings as
 * they were set.
 */
package com.meituan.metrics.laggy.respond.model;

/**
 * What a JS page (an MRN bundle or a Picasso page) tells the response monitor about itself, so
 * that its laggy responses are reported under the page's bundle and version.
 */
public final class SingleRespondLaggyModel {
    /**
     * The only field both builders set, so it is the one value present whichever kind of page
     * built the model.
     */
    private String pageName;
    private String biz;
    private String bundleName;
    private String componentName;
    private String bundleVersion;
    private String picassoId;
    private String jsVersion;
    private String divaVersion;

    public String getPageName() {
        return pageName;
    }

    public String getBiz() {
        return biz;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public String getPicassoId() {
        return picassoId;
    }

    public String getJsVersion() {
        return jsVersion;
    }

    public String getDivaVersion() {
        return divaVersion;
    }

    /**
     * The builder creates its model up front and build returns that same object. Setters called
     * after build still change a model already handed out, and two build calls return one shared
     * instance.
     */
    public static final class MRNBuilder {
        private final SingleRespondLaggyModel model = new SingleRespondLaggyModel();

        public MRNBuilder biz(String biz) {
            model.biz = biz;
            return this;
        }

        public MRNBuilder bundleName(String bundleName) {
            model.bundleName = bundleName;
            return this;
        }

        public MRNBuilder componentName(String componentName) {
            model.componentName = componentName;
            return this;
        }

        public MRNBuilder bundleVersion(String bundleVersion) {
            model.bundleVersion = bundleVersion;
            return this;
        }

        public MRNBuilder pageName(String pageName) {
            model.pageName = pageName;
            return this;
        }

        public SingleRespondLaggyModel build() {
            return model;
        }
    }

    /**
     * A model from this builder keeps biz, bundleName, componentName and bundleVersion null, just
     * as an MRN model keeps the three Picasso fields null.
     */
    public static final class PicassoBuilder {
        private final SingleRespondLaggyModel model = new SingleRespondLaggyModel();

        public PicassoBuilder picassoId(String picassoId) {
            model.picassoId = picassoId;
            return this;
        }

        public PicassoBuilder jsVersion(String jsVersion) {
            model.jsVersion = jsVersion;
            return this;
        }

        public PicassoBuilder divaVersion(String divaVersion) {
            model.divaVersion = divaVersion;
            return this;
        }

        public PicassoBuilder pageName(String pageName) {
            model.pageName = pageName;
            return this;
        }

        public SingleRespondLaggyModel build() {
            return model;
        }
    }
}
