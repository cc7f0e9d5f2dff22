package com.sankuai.sailor.baseadapter.flexbox;

/**
 * Flexbox 模板资源：DDD 下发的模板名、版本、地址和本地路径。
 * 模板以名称区分，templateXxx 与对应字段同值。
 */
public class FlexboxResources {
    public final String name;
    public final String version;
    public final String url;
    /**
     * 模板文件内容，未读取时为 null
     */
    public final String content;
    /**
     * 资源的附加信息，注册动态布局时带上
     */
    public final String info;
    public final String templateName;
    public final String templateVersion;
    public final String templateUrl;
    /**
     * 预置资源会被拷贝到新的目录，拷贝后改写本地路径
     */
    public String localPath;
    /**
     * 本次加载是否拿到了网络上的最新版本
     */
    public boolean newest;

    public FlexboxResources(String name, String version, String url, String localPath, String content, String info) {
        this.name = name;
        this.version = version;
        this.url = url;
        this.localPath = localPath;
        this.content = content;
        this.info = info;
        this.templateName = name;
        this.templateVersion = version;
        this.templateUrl = url;
    }

    public String getName() {
        return name;
    }

    public String getTemplateName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getTemplateVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getTemplateUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getFilePath() {
        return localPath;
    }

    /**
     * 本地文件的字节数，没有本地文件时为 0
     */
    public long getFileSize() {
        return localPath == null ? 0L : new java.io.File(localPath).length();
    }

    public boolean isNewest() {
        return newest;
    }

    public String getContent() {
        return content;
    }
}
